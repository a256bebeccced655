/*
 * Parses one prize entry from JSON into the player name and the prize as styled money text, using
 * promo style when PROMO is "1".
 */
package com.syvavex.base.info;

import com.syvavex.base.protocol.Money;

import org.json.JSONException;
import org.json.JSONObject;

final class PrizeRow {
	final String playerName;
	final String prize;
	
	PrizeRow(JSONObject json) throws JSONException {
		playerName = json.getString("PLAYER");
		prize = new Money(json.getString("PRIZE")).toStyledString(json.getString("PROMO").equals("1")).toString();
	}
}
