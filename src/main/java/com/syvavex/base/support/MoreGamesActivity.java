/*
 * Shows a grid of other games. onCreate fills the adapter from JSON cached in the more_games
 * preferences, or from a built-in list when no cache exists, and then starts MoreGamesLoadTask.
 * The static helpers read, write and parse that cache, so they work without an activity instance.
 * showGames replaces the adapter's contents.
 */
package com.syvavex.base.support;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.GridView;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.BaseApplication;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreGamesActivity extends BaseActivity {

	private GridView gamesGrid;
	
	MoreGamesAdapter gamesAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.moreGames);
		
		gamesGrid = (GridView)findViewById(IdResources.gamesGrid);
		
		gamesAdapter = new MoreGamesAdapter(this);
		gamesGrid.setAdapter(gamesAdapter);
		gamesGrid.setOnItemClickListener(new MoreGamesItemClickListener(this));
		
		// A cached string that fails to parse ends onCreate with a RuntimeException, and the load
		// task is then not started.
		try {
			List<MoreGame> games = parseGames(
					getGamesPreferences().getString("cache", 
			"{\"Games\":[{\"Icon\":\"http://games.example/andr/BG_GAME.png\",\"Package\":\"com.example.backgammonlive\",\"Name\":\"Backgammon Live\",\"GameID\":5},{\"Icon\":\"http://games.example/andr/mahjong_icon.png\",\"Package\":\"org.example.mahjongsolitaire\",\"Name\":\"Mahjong Solitaire\",\"GameID\":28},{\"Icon\":\"http://games.example/andr/crib/crib_icon.jpg\",\"Package\":\"com.example.cribbage\",\"Name\":\"Cribbage Live\",\"GameID\":4},{\"Icon\":\"http://games.example/andr/pyr/pyr_android.jpg\",\"Package\":\"org.example.pyramids\",\"Name\":\"Pyramids Rush\",\"GameID\":25}],\"code\":0}"));
			showGames(games);
		} catch (Exception e) {
			throw new RuntimeException();
		}
		new MoreGamesLoadTask(this).execute();
	}
	
	/**
	 * Clears before adding, so a second call replaces the list instead of appending to it;
	 * notifyDataSetChanged then redraws the grid once.
	 */
	void showGames(List<MoreGame> games) {
		gamesAdapter.clear();
		for (MoreGame game: games) {
			gamesAdapter.add(game);
		}
		gamesAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Uses the application context so the static helpers need no activity; MODE_PRIVATE keeps the
	 * file private to this app.
	 */
	static SharedPreferences getGamesPreferences() {
		return BaseApplication.getInstance().getSharedPreferences("more_games",
				MODE_PRIVATE);
	}

	@SuppressWarnings("unused")
	private static String loadCachedJson() {
		return getGamesPreferences()
				.getString(
						"cache",
						"{\"Games\":[{\"Icon\":\"http://games.example/andr/BG_GAME.png\",\"Package\":\"com.example.backgammonlive\",\"Name\":\"Backgammon Live\",\"GameID\":5},{\"Icon\":\"http://games.example/andr/mahjong_icon.png\",\"Package\":\"org.example.mahjongsolitaire\",\"Name\":\"Mahjong Solitaire\",\"GameID\":28},{\"Icon\":\"http://games.example/andr/crib/crib_icon.jpg\",\"Package\":\"com.example.cribbage\",\"Name\":\"Cribbage Live\",\"GameID\":4},{\"Icon\":\"http://games.example/andr/pyr/pyr_android.jpg\",\"Package\":\"org.example.pyramids\",\"Name\":\"Pyramids Rush\",\"GameID\":25}],\"code\":0}");
	}

	static void saveCache(String json) {
		// commit() writes synchronously, and the boolean it returns is ignored.
		getGamesPreferences().edit().putString("cache", json).commit();
	}

	/**
	 * Expects an object with code 0 and a Games array, and any other code throws JSONException.
	 * Each array entry becomes one MoreGame in array order, so an empty array yields an empty
	 * list.
	 */
	static List<MoreGame> parseGames(String json) throws JSONException {
		List<MoreGame> result = new ArrayList<MoreGame>();

		JSONObject obj = new JSONObject(json);

		if (obj.getInt("code") != 0) {
			throw new JSONException("Code is not equal to 0");
		}

		JSONArray jsonGames = obj.getJSONArray("Games");
		for (int i = 0; i < jsonGames.length(); ++i) {
			result.add(new MoreGame(jsonGames.getJSONObject(i)));
		}

		return result;
	}
	
}
