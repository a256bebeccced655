/*
 * Reacts to LoginCallback events from the login screen. Every outcome restores the login button
 * and hides the progress bar. After a successful login, if a tournament was last played by the
 * current user, it points the TCP client at that tournament, connects, and opens the game
 * activity.
 */
package com.syvavex.base.authorization;

import android.content.Intent;
import android.view.View;

import com.syvavex.base.account.Account;
import com.syvavex.base.game.ModelFactory;
import com.syvavex.base.protocol.TcpClient;
import com.syvavex.base.protocol.Tournament;

/**
 * Defines the basic logic after login, initiated by LoginActivity
 */
final class LoginStateListener implements LoginCallback {
	
	final LoginActivity activity;
	
    LoginStateListener(LoginActivity activity) {
    	this.activity = activity;
    }
    
    private void showLoginForm() {
    	activity.progressBar.setVisibility(View.INVISIBLE);
        activity.loginButton.setVisibility(View.VISIBLE); 	
    }

	@Override
	public void onLoginStarted() {
	}
	
	@Override
	public void onLoginFailed() {
		showLoginForm();
	}
	
	@Override
	public void onLoginSucceeded() {
		showLoginForm();
        // Account.getCurrent() is set by LoginTask.navigateAfterLogin before onLoginSucceeded is
        // called.
        Tournament lastTournament = Tournament.findLastPlayed(Account.getCurrent().getUserName());
        if( lastTournament != null ) {	            
            TcpClient.getInstance().setTournament(lastTournament);
            TcpClient.getInstance().connect();
            Intent i = new Intent(activity, ModelFactory.getInstance().getGameActivityClass());
            activity.startActivity(i);
        }
	}
	
	@Override
	public void onLoginCancelled() {
		showLoginForm();
	}
}
