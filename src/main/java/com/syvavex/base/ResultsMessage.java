/*
 * Message that, when shown, starts ResultsActivity with its title and message as intent extras
 * instead of opening a dialog.
 */
package com.syvavex.base;

import android.content.Context;
import android.content.Intent;

import com.syvavex.base.game.ResultsActivity;

import java.util.LinkedList;

public final class ResultsMessage extends MessageDialog {
    public ResultsMessage(String title, String message) {
         super(title, message, new LinkedList(), null, null, null);
    }

    @Override
    public final void show(Context context) {
        // The context must be able to start activities; MessageDispatcher passes the resumed
        // activity.
        Intent intent = new Intent(context, ResultsActivity.class);
        intent.putExtra(ResultsActivity.EXTRA_TITLE, title);
        intent.putExtra(ResultsActivity.EXTRA_MESSAGE, super.message);
        context.startActivity(intent);
    }
}
