/*
 * Quit-dialog handler for the finish button; it calls finishGame on the activity's current model,
 * which must be set.
 */
package com.syvavex.base.game;

import android.content.DialogInterface;

final class FinishGameListener implements DialogInterface.OnClickListener {

    final BaseGameActivity activity; 
            
    FinishGameListener(BaseGameActivity pActivity) {
        activity = pActivity;
    }

    public final void onClick(android.content.DialogInterface dialog, int which) {
        activity.model.finishGame();
    }
    
}
