/*
 * Dialog button handler shown when a tournament is cancelled. It brings the main hall activity to
 * the front from whatever activity is current, closing any activities above it. It then tells the
 * shared TCP client to quit the tournament.
 */
package com.syvavex.solitaire.game.session;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.mainhall.MainHallActivity;
import com.syvavex.base.protocol.TcpClient;

final class MainHallClickListener implements DialogInterface.OnClickListener {
    final SolitaireGameModel model;

    MainHallClickListener(SolitaireGameModel model) {
        this.model = model;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The current activity serves both as the intent's context and as the starter, so one must
        // be live when the button is pressed.
        Context context = BaseActivity.getCurrentActivity();
        Intent intent = new Intent(context, MainHallActivity.class);
        // Activities above an existing main hall are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        TcpClient.getInstance().quitTournament();
    }
}
