/*
 * Holds one results-table row parsed from JSON. SCORE and RANK are read as raw values and
 * converted with ParseUtils.objToStr, while PLAYER is read with getString.
 */
package com.syvavex.base.info;

import com.zenberel.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ResultRow {
	final String score;
	final String playerName;
	final String rank;
	
	ResultRow(JSONObject json) throws JSONException {
		score = ParseUtils.objToStr(json.get("SCORE"));
		playerName = json.getString("PLAYER");
		rank = ParseUtils.objToStr(json.get("RANK"));
	}
}
