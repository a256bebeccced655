/*
 * Describes one tournament offer and lets the app resume the last one a user joined. create picks
 * the subclass from the tournament type, and the protected constructor reads the shared template
 * id and entry fee from JSON. saveLastPlayed writes the login, join time and remaining time to
 * shared preferences and the object itself to a file; findLastPlayed reads the object back only
 * for the same login while that time has not run out since the join. The game model and its
 * listeners are transient and rebuilt lazily after deserialization.
 */
package com.syvavex.base.protocol;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvavex.base.BaseApplication;
import com.syvavex.base.game.ModelFactory;
import com.syvavex.base.game.model.GameBase;
import com.zenberel.utils.Log;
import com.zenberel.utils.Serializer;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class Tournament implements Serializable, Comparable {

	@Override
	public int compareTo(Object another) {
		// Orders first by TournamentType declaration order, then by entry fee through
		// Money.compareAmount; a non-Tournament argument throws ClassCastException.
		Tournament other = (Tournament) another;
		int a = this.type.compareTo(other.type);
		if (a == 0) {
			return this.entryFee.compareAmount(other.entryFee);
		}
		return a;
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Fetched when the class is first loaded, so BaseApplication must already be available by
	 * then.
	 */
	public static SharedPreferences lastTournamentPrefs = BaseApplication.getInstance().getSharedPreferences("last_tournament",
			Context.MODE_PRIVATE);

	public static final Tournament findLastPlayed(String login) {
		Log.d("Trying to find last played tournament for player " + login);
		String lastPlayedUser = lastTournamentPrefs.getString("user_login", "");
		Tournament tournament = null;
		// Case is ignored, so logins differing only in letter case share one saved record.
		if (lastPlayedUser.equalsIgnoreCase(login)) {
			long joinDate = lastTournamentPrefs.getLong("join_date", 0);
			long now = new Date().getTime();
			long timeRemaining = lastTournamentPrefs.getLong("time_remaining", 0);
			// Example: joined at 1000 with 60000 ms remaining, a check at 50000 sees 49000 < 60000
			// and restores; at 62000 the elapsed 61000 expires it. With no stored values both read
			// 0, and 0 < 0 fails.
			if (now - joinDate < timeRemaining) {
				Log.d("Found last played tournament for user " + login + ", reconnectiong");
				// Reads the same file name saveLastPlayed writes; transient fields come back null
				// until first use.
				tournament = (Tournament) Serializer.restoreFromFile("tournament");
			} else {
				Log.d("Last played tournament for user " + login + " has expired, joinDate: " + joinDate + " time remaining: "
						+ timeRemaining);
			}
		} else {
			Log.d("No records about last played tournament for player " + login);
		}
		return tournament;
	}

	public static final void saveLastPlayed(String login, Tournament tournament, long timeRemaining) {
		Log.d("Saving last played tournament for user: " + login + " time remaining: " + timeRemaining);
		if(tournament == null) {
			// A null tournament clears every saved key; the tournament file is not touched here.
			lastTournamentPrefs.edit().clear().commit();
		} else {
			// The join time is stamped now, and findLastPlayed measures the remaining time from
			// this moment.
			lastTournamentPrefs.edit().putLong("join_date", new Date().getTime()).putString("user_login", login)
					.putLong("time_remaining", timeRemaining).commit();
			try {
				Serializer.serializeToFile(tournament, "tournament");
			} catch (Serializer.SerializationException e) {
				// Without the saved tournament there is nothing to resume.
				lastTournamentPrefs.edit().clear().commit();
			}
		}
	}

	public static Tournament create(final TournamentType type, final JSONObject o) throws JSONException {
		final Tournament tournament;
		// Progressive types build a JackpotTournament and limited-entry types an
		// InstantTournament; any other type throws RuntimeException.
		if (type == TournamentType.PROGRESSIVE_TABLE || type == TournamentType.PROGRESSIVE_BONUS_TABLE) {
			tournament = new JackpotTournament(type, o);
		} else if (type == TournamentType.LIMITED_ENTRY_TABLE || type == TournamentType.LIMITED_ENTRY_BONUS_TABLE) {
			tournament = new InstantTournament(type, o);
		} else {
			throw new RuntimeException("No implemented for type " + type);
		}
		return tournament;
	}

	private TournamentType type;
	private int templateId;
	private Money entryFee;
	private long remainingTime;

	/**
	 * Subclasses call this first and then read their own keys from the same object; remainingTime
	 * stays 0 until setRemainingTime.
	 */
	protected Tournament(final TournamentType type, final JSONObject o) throws JSONException {
		this.type = type;
		templateId = o.getInt("TMPL_ID");
		entryFee = new Money(o.getString("EntryFee"));
	}
	
	/**
	 * Builds a limited-entry tournament without JSON; the bonus flag picks the bonus type.
	 */
	private Tournament(int templateId, Money entryFee, boolean bonus) {
		this.type = bonus ? TournamentType.LIMITED_ENTRY_BONUS_TABLE : TournamentType.LIMITED_ENTRY_TABLE;
		this.templateId = templateId;
		this.entryFee = entryFee;
	}

	private transient GameBase gameModel;
	private transient LinkedList gameListeners;

	final void notifyGameChanged() {
		GameBase oldModel = gameModel;
		// A fresh model is always built; listeners get the previous one, which is null if none was
		// built yet, and the new one.
		gameModel = ModelFactory.getInstance().createModel(this);
		// The list exists only after a first add or remove, so null means nobody has registered.
		if (gameListeners != null) {
			for (TournamentGameListener listener : (LinkedList<TournamentGameListener>) gameListeners) {
				listener.onGameChanged(oldModel, gameModel);
			}
		}
	}

	public final GameBase getGameModel() {
		// Lazy creation covers both first use and a deserialized object whose transient model is
		// null.
		if (gameModel == null) {
			gameModel = ModelFactory.getInstance().createModel(this);
		}
		return gameModel;
	}

	private int compareToTournament(Tournament another) {
		int a = this.type.compareTo(another.type);
		if (a == 0) {
			return this.entryFee.compareAmount(another.entryFee);
		}
		return a;
	}

	public final TournamentType getType() {
		return type;
	}

	public final int getTemplateId() {
		return templateId;
	}

	public final Money getEntryFee() {
		return entryFee;
	}

	@Override
	public String toString() {
		return "type=" + type + ", templateId=" + templateId + ", entryFee=" + entryFee;
	}

	public final long getRemainingTime() {
		return remainingTime;
	}

	public final void setRemainingTime(long remainingTime) {
		this.remainingTime = remainingTime;
	}

	public final void addGameListener(final TournamentGameListener listener) {
		if (gameListeners == null) {
			gameListeners = new LinkedList();
		}
		gameListeners.add(listener);
	}

	public final void removeGameListener(final TournamentGameListener listener) {
		// Creating the list here makes a removal before any add a no-op instead of a
		// NullPointerException.
		if (gameListeners == null) {
			gameListeners = new LinkedList();
		}
		gameListeners.remove(listener);
	}

}
