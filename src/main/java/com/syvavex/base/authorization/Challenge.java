package com.syvavex.base.authorization;

import com.syvavex.base.GameProvider;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

final public class Challenge implements Serializable {
	private static final long serialVersionUID = 1L;

	private String challengeId;

	private String issuerName;

	private int gameId;

	/**
	 * Constructor
	 * 
	 * @throws JSONException
	 */
	public Challenge(final JSONObject json) throws JSONException {
		this.challengeId = json.getString("ChallengeID");
		this.issuerName = json.getString("IssuerName");
		this.gameId = json.getInt("GameID");
	}

	/**
	 * @return True if challenge is for current game
	 */
	public final boolean isCurrentGame() {
		return GameProvider.getInstance().getGameId() == gameId;
	}

	/**
	 * @return Returns the issuerName.
	 */
	public final String getIssuerName() {
		return issuerName;
	}

	/**
	 * @return Returns the challengeId.
	 */
	public final String getChallengeId() {
		return challengeId;
	}
}
