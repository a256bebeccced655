/*
 * Runs a login request on a background thread, then builds the Account on the UI thread. From the
 * same response it takes pager messages, bonus, tournaments and server info. A tries value of -1
 * finishes the login at once; any other value hands off to AccountCheckTask, which reads this
 * task's account, tries, loginComplete, listener and context. Failure codes show dialogs and
 * report onLoginFailed. setShowProgress must be called before execute.
 */
package com.syvavex.base.authorization;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.BaseApplication;
import com.syvavex.base.GameProvider;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.Account;
import com.syvavex.base.account.SyvaVexApi;
import com.syvavex.base.mainhall.MainHallActivity;
import com.syvavex.base.protocol.TcpClient;
import com.syvavex.base.protocol.TournamentManager;
import com.zenberel.utils.Log;
import com.zenberel.utils.MessageBox;
import com.zenberel.utils.UDID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * Task for communicating with server for account login
 *
 */
final class LoginTask extends AsyncTask {
	
	/**
	 * host and port come from parseServerInfo and are used by navigateAfterLogin to configure the
	 * TCP client.
	 */
	private String username, password, sid, bonusEndDate;
	private String host;
	private int port;

	/**
	 * Parsed from "tries". If the value is missing or not a number it stays 0, so AccountCheckTask
	 * runs. AccountCheckTask offers VIP signup when this is above 3 and the login is not complete.
	 */
	int tries;
	/**
	 * True when tries is -1. AccountCheckTask also sets it, and it then decides the hidden flag.
	 */
	boolean loginComplete;
	Context context;

	private boolean showProgress;
	private boolean hasPromotion;

	/**
	 * May be null; every call site checks it.
	 */
	LoginCallback listener;
	Account account;
	private ProgressDialog progressDialog;
	/**
	 * Set only when the pager JSON parses and yields at least one message or current-game
	 * challenge.
	 */
	private boolean hasPager;
	
	private ArrayList messages = new ArrayList(), challenges = new ArrayList();
	
    public static final String SESSION_EXTRA = "session";
    public static final String USER_EXTRA = "user";
    public static final String SET_SESSION_ACTION = "com.lirina.gamesuite.SET_SESSION";

    /**
     * Passes no session id or callback, so the password must be non-empty, or requestLogin sends a
     * null sid.
     */
    public LoginTask(Activity activity, String username, String password ) {
		this( activity, username, password, null, null );
	}

	/**
	 * Needs either a password or sessionId; an empty password makes requestLogin send sid
	 * instead.
	 */
	public LoginTask(Activity activity, String username, String password, String sessionId, LoginCallback callback) {		
		context = activity;
		this.username = username;
		this.password = password;
		sid = sessionId;
		listener = callback;
		Log.d("Creating login task with params: "+username);
	}
	
	/**
	 * Read once in onPreExecute, so it has no effect after execute.
	 */
	public final void setShowProgress() {
		showProgress = true;
	}

	private void showProgressDialog() {
		progressDialog = ProgressDialog.show(context, context.getString(ResourceIds2.progressTitle), context.getString(ResourceIds2.loginProgress));
	}
	
	/**
	 * Does nothing when no dialog is showing. AccountCheckTask also calls it once its request
	 * returns.
	 */
	final void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if(showProgress) {
			progressDialog = ProgressDialog.show(context, context.getString(ResourceIds2.progressTitle), context.getString(ResourceIds2.loginProgress));
		}
	}
	
	@Override
	protected final void onCancelled() {
		super.onCancelled();
		dismissProgressDialog();
		if(listener != null) {
			listener.onLoginCancelled();
		}
	}

	@Override
	protected final Map doInBackground( Object[] params ) {		
		return requestLogin();		
	}
	
	/**
	 * Example: password "pw" sends usr and password; an empty or null password sends sid instead.
	 * Game id, app name, language and device id are always added.
	 */
	private Map requestLogin() {
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put("usr", username);
		if( !TextUtils.isEmpty(password) )
			attrs.put("password", password);
		else
			attrs.put("sid", sid);
		attrs.put("game_id", Integer.toString(GameProvider.getInstance().getGameId()));
		attrs.put("app", GameProvider.getInstance().getGameName());
		attrs.put("lang", BaseApplication.getInstance().getString(ResourceIds2.languageCode));
		attrs.put("udid", UDID.id());
		try {
        	// Clears the API's stored user name and session id; onPostExecute sets them from the
        	// new account on success.
        	SyvaVexApi.setUserName(null);
        	SyvaVexApi.setSessionId(null);
			return SyvaVexApi.request("login", attrs);
		} catch( Exception e ) {
			if (Log.LOG_ENABLED) {
				Log.e("Failed to login");
				e.printStackTrace();
			}
		}
		
		return null;
	}

	@Override
	protected final void onPostExecute( Object o ) {
		Map response = (Map) o;
		super.onPostExecute( response );
		if( response == null ) {
			dismissProgressDialog();
			showErrorDialog(context);
			if(listener != null)
				listener.onLoginFailed();
			return;
		}

		// Success needs code ≤ 0 and a non-empty session, for example code "0" with session
		// "ab12". Code "0" with an empty session takes the failure branch.
		int code = Integer.parseInt( (String) response.get("code") );
		if( code <= 0 && response.containsKey("session") && ((String) response.get("session")).length() != 0 ) {
			account = new Account( Long.parseLong((String)response.get("user_id")), (String)response.get("usr"), (String)response.get("session") );
			// Kept so AccountCheckTask and the signup screens can pass it on; after a session
			// login it may be empty.
			account.setPassword( password );
			SyvaVexApi.setSessionId(account.getSessionId());
			SyvaVexApi.setUserName(account.getUserName());
			// A non-zero sign_needed makes the account a moderator; without the key it is not one.
			if( response.containsKey("sign_needed") ) {
				int sign_needed = Integer.parseInt( (String) response.get("sign_needed") );
				account.setModerator( sign_needed != 0 );
			}
			else
				account.setModerator(false);
			// These flags start cleared; parseServerInfo or AccountCheckTask sets hidden and e-mail verified
			// afterwards.
			account.setEmailVerified(false);
			account.setHidden(false);
			account.updateStatus(response);

            parsePagerMessages(response);
			parseBonus(response);
	        
			// A tournament parsing error is only logged, so the login goes on.
			try {
				TournamentManager.getInstance().update(response);
			} catch(Exception e) {
				if( Log.LOG_ENABLED ) {
					Log.e("Cannot parse tournaments from login method");
					e.printStackTrace();
				}
			}
			// Runs last because it may navigate at once, and navigation reads the pager and bonus
			// state parsed above.
			parseServerInfo(response);
        }
		else {
			dismissProgressDialog();
			// Code 2 means access denied, and 75 opens the update dialog. Codes 22 and 23 show
			// "restricted" and other codes show "failed", both only when a "descr" key exists. The
			// listener gets onLoginFailed in every case.
			if( code == 2 ) {
				MessageBox.show(ResourceIds2.errorTitle, ResourceIds2.loginDenied);
			}
			else if (code == 75) { // Обновление версии приложения
				showUpdateDialog(context, (String) response.get("google_play"));
			} else {
				if( response.containsKey("descr") ) {
					String description = (code == 22 || code == 23) ? context.getString(ResourceIds2.loginRestricted) : context.getString(ResourceIds2.loginFailed);
					MessageBox.show(ResourceIds2.errorTitle, description);
				}
			}	
			
			if( listener != null )
				listener.onLoginFailed();
		}
	}

    /**
     * Expects "pager" to hold a JSON string with "messages" and "challenges" arrays. An exception
     * ends parsing and skips the hasPager check, so hasPager is set only when both arrays parse.
     */
    private void parsePagerMessages(Map response) {
    	try {
    		String jsonString = (String) response.get("pager");
    		JSONObject json = new JSONObject( jsonString );
    		JSONArray jsonArray = json.getJSONArray("messages");
    		for( int i = 0; i < jsonArray.length(); i++ ) {
    			JSONObject obj = jsonArray.getJSONObject(i);
    			PagerMessage msg = new PagerMessage(obj);
    			messages.add(msg);
    		}
    		jsonArray = json.getJSONArray("challenges");
    		for( int i = 0; i < jsonArray.length(); i++ ) {
    			JSONObject obj = jsonArray.getJSONObject(i);
    			Challenge challenge = new Challenge(obj);
    			// Only challenges for the current game are kept.
    			if( challenge.isCurrentGame() )
    				challenges.add(challenge);
    		}
    		if( challenges.size() > 0 || messages.size() > 0 ) {
    			hasPager = true;
    		}
    	} catch( Exception e ) {
    		if( Log.LOG_ENABLED ) {
    			Log.e("Cannot parse pager messages");
    			e.printStackTrace();
    		}
    	}
	}
	
    private static final String bonusEndDateField = "bonus";
    
	/**
	 * hasPromotion becomes true only for a present, non-empty "bonus" value.
	 */
	private void parseBonus(Map response) {
    	if(response.containsKey(bonusEndDateField)) {
    		bonusEndDate = (String) response.get(bonusEndDateField);
    		if(!TextUtils.isEmpty(bonusEndDate)) {
    			hasPromotion = true;
    		}
    	}
	}
	
    private void parseServerInfo( Map response ) {
        host = (String)response.get("host");
        // Unlike tries, a missing or malformed port is not caught here.
        port = Integer.parseInt( (String) response.get("port") );

        try {
        	tries = Integer.parseInt( (String)response.get("tries"));
        }
        catch (NumberFormatException e) {
        	Log.w("No tries flag in login response"); 
        }
        // On the direct path the account is marked hidden and e-mail verified. Otherwise the
        // progress dialog stays open until AccountCheckTask's result arrives.
        loginComplete = tries == -1;
        if( loginComplete ) {
        	dismissProgressDialog();
        	account.setHidden(loginComplete);
        	account.setEmailVerified(loginComplete);
        	navigateAfterLogin();
        	if(listener != null) {
        		listener.onLoginSucceeded();
        	}
        }
        else {
            new AccountCheckTask(this).execute();
        }
    }

	/**
	 * Shared by both completion paths. It sets the current account, announces the session by
	 * broadcast and configures the TCP server. It then opens the main hall, and the pager and
	 * promotion screens, when present, open on top in that order.
	 */
	final void navigateAfterLogin() {
		Account.setCurrent(account);
	    
	    try {
	    	Intent saveSessionIntent = new Intent(SET_SESSION_ACTION);
	    	saveSessionIntent.putExtra(USER_EXTRA, account.getUserName());
	    	saveSessionIntent.putExtra(SESSION_EXTRA, account.getSessionId());
	    	// Only receivers holding the named permission get the user and session; a send error
	    	// is only logged.
	    	BaseApplication.getInstance().sendBroadcast(saveSessionIntent, "com.lirina.gamesuite.SINGLE_SIGN_ON");
	    } catch( Exception e ) {
	    	Log.w("Cannot send single sign-on notification");
	    }
	    
	    try {
	        TcpClient.getInstance().setServer(host, port);
	        // From another screen, LoginActivity is first brought to the top with CLEAR_TOP, so
	        // the main hall opens above it.
	        if( !(BaseActivity.getCurrentActivity() instanceof LoginActivity) ) {
	        	Intent logoutIntent = new Intent(context, LoginActivity.class);
	        	logoutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	context.startActivity(logoutIntent);
	        }
	        Intent intent = new Intent(context, MainHallActivity.class);
	        context.startActivity(intent);
	    } catch( Exception e ) {
	        MessageBox.show(ResourceIds2.errorTitle, ResourceIds2.loginFailed);
	    }
	    
	    if (hasPager) {
	    	Intent pagerIntent = new Intent(context, PagerActivity.class);
	    	pagerIntent.putExtra(PagerActivity.MESSAGES_EXTRA, messages);
	    	pagerIntent.putExtra(PagerActivity.CHALLENGES_EXTRA, challenges);
	    	context.startActivity(pagerIntent);
	    }
	    
	    if(hasPromotion) {
	    	Intent bonusIntent = new Intent(context, PromotionActivity.class);
	    	bonusIntent.putExtra(PromotionActivity.END_DATE_EXTRA, bonusEndDate);
	    	context.startActivity(bonusIntent);
	    }
	   
	}

	/**
	 * A null context skips the dialog. The positive button opens the "google_play" URL, and
	 * "later" just closes it.
	 */
	private void showUpdateDialog(Context context, final String googlePlayUrl) {
		if (context != null) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle(ResourceIds2.updateTitle).setMessage(ResourceIds2.updateMessage)
					.setPositiveButton(ResourceIds2.updateButton, new OpenUrlClickListener(this, googlePlayUrl, context))
					.setNeutralButton(ResourceIds2.updateLater, null).show();
		}
	}

	/**
	 * Shown when the request failed with no response. The positive button opens wireless settings
	 * and the negative one closes the dialog.
	 */
	private void showErrorDialog(Context context) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(ResourceIds2.errorTitle);
		dialog.setMessage(ResourceIds2.loginFailed);
		dialog.setIcon(android.R.drawable.ic_dialog_alert);
		dialog.setPositiveButton(ResourceIds2.networkSettings, new WirelessSettingsClickListener(this, context));
		dialog.setNegativeButton(ResourceIds2.cancel, new DismissClickListener(this));
		dialog.create().show();
	}
}
