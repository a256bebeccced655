package com.syvavex.base.game;

import com.syvavex.base.account.Account;
import com.syvavex.base.protocol.TcpClient;
import com.syvavex.base.protocol.Tournament;

/**
 * Periodic task for BaseGameActivity. It saves only while the model reports the game in play, but
 * always reschedules itself.
 */
final class AutoSaveTask implements Runnable {

    final BaseGameActivity activity;

    AutoSaveTask(BaseGameActivity pActivity) {
        activity = pActivity;
    }

    public final void run() {
        
        Tournament tournament = TcpClient.getInstance().getTournament();
        Account account = Account.getCurrent();
        
        // Stores the remaining time in milliseconds for the current user
        if (activity.model != null && account != null && activity.model.isPlaying() && tournament != null) {
            // Example: 5 minutes with 42000 elapsed gives 300000 − 42000 = 258000.
            Tournament.saveLastPlayed(
                    account.getUserName(),
                    tournament,
                    (activity.model.getTableSettings().timeLimit * 60 * 1000) - activity.model.getClock().getElapsed()
            );
        }
        
        // Reposts the activity's own autoSaveTask instance, so onPause's removeCallbacks stops the
        // cycle.
        BaseGameActivity.mainHandler.postDelayed(activity.autoSaveTask, 30000);
    }
    
}
