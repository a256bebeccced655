/*
 * Screen that shows top-player rankings. onResume starts a TopPlayersLoader when a connection
 * exists. The loader fills pages with HTML table fragments, sets up webView and shows the first
 * fragment, and the button handlers switch which stored fragment the WebView displays.
 */
package com.syvavex.base.highscore;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.LayoutResources;
import com.syvavex.base.ResourceIds2;
import com.zenberel.utils.InternetConnection;

public class TopPlayersActivity extends BaseActivity 
{
	public static final int GAME_ID = 5;
    /**
     * GAME_ID goes into the query string when the class loads.
     */
    public static final String TOP_PLAYERS_URL = "http://www.boardhall.example/cgi-bin/top_players.plx?gameid="+GAME_ID+"&partner=GC";
	
	ProgressDialog progressDialog;
	
	WebView webView;
	Button freeGamesButton;
	Button tourneysButton;
	Button miniTourneysButton;
	
	/**
	 * Holds one HTML fragment per ranking table, filled by the loader in the order the tables
	 * appear in the downloaded page.
	 */
	String[] pages = new String[3];
	
    @Override
	protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(LayoutResources.top_players);
        
        // The loader dismisses this in onPostExecute, on success and on failure alike; onResume
        // dismisses it when there is no connection and the loader does not run.
        this.progressDialog = ProgressDialog.show(this, getResources().getString(ResourceIds2.top_players_progress_title), getResources().getString(ResourceIds2.top_players_progress_message));
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	// Runs on every resume, so returning to the screen downloads the rankings again.
    	if (!InternetConnection.notifyUserIfNoConnection(this))
    	{
	    	TopPlayersLoader loader = new TopPlayersLoader(this);
	    	loader.execute();
    	}
    	else
    	{
    		this.progressDialog.dismiss();
    	}
    }
    
    /**
     * Needs webView, which the loader assigns only after a successful download; index 0, 1 and 2
     * map to mini tourneys, tourneys and free games.
     */
    private void loadPage(int pageIndex)
    {
    	webView.loadDataWithBaseURL("http://www.boardhall.example/", pages[pageIndex], "text/html", "UTF-8", null);
    }
    
    public void showMiniTourneys(View view)
    {
    	loadPage(0);
    }
    
    public void showTourneys(View view)
    {
    	loadPage(1);
    }
    
    public void showFreeGames(View view)
    {
    	loadPage(2);
    }
    
}
