/*
 * Button handler for the final results dialog. It returns to the main hall, closing any activities
 * above it, then opens the tournament info screen and quits the tournament through the TCP client.
 * The info screen is started second, so it ends up in front of the main hall.
 */
package com.syvavex.solitaire.game.session;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.info.TournamentInfoActivity;
import com.syvavex.base.mainhall.MainHallActivity;
import com.syvavex.base.protocol.TcpClient;

final class TournamentResultClickListener implements DialogInterface.OnClickListener {
    final SolitaireGameModel model;

    TournamentResultClickListener(SolitaireGameModel model) {
        this.model = model;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = BaseActivity.getCurrentActivity();
        Intent mainHallIntent = new Intent(context, MainHallActivity.class);
        mainHallIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mainHallIntent);
        Intent infoIntent = new Intent(context, TournamentInfoActivity.class);
        // The id extra is the decimal text of the tournament's remaining time, the value the START
        // handler sets from the START text.
        infoIntent.putExtra(TournamentInfoActivity.EXTRA_TOURNAMENT_ID, Long.toString(this.model.tournament
                .getRemainingTime()));
        context.startActivity(infoIntent);
        TcpClient.getInstance().quitTournament();
    }
}
