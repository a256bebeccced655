/*
 * Turns one tournament-list JSON object into display values for a row in the tournaments list.
 * Most fields are copied as strings. Place falls back to 0 when it cannot be read as an int, and
 * the start date and time are reparsed from New York time into the device's zone in the app's
 * language.
 */
package com.syvavex.base.info;

import com.syvavex.base.BaseApplication;
import com.syvavex.base.ResourceIds2;
import com.zenberel.utils.ParseUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

final class TournamentSummary {
	private static SimpleDateFormat SOURCE_DATE_FORMAT;
	private static SimpleDateFormat DISPLAY_DATE_FORMAT;
	
	static  {
		SOURCE_DATE_FORMAT = new SimpleDateFormat("MMM dd','yyyy h:mma", Locale.US);
		SOURCE_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("America/New_York"));
		String locale = BaseApplication.getInstance().getString(ResourceIds2.localeLanguage);
		DISPLAY_DATE_FORMAT = new SimpleDateFormat("MMM dd h:mma", new Locale(locale));
		DISPLAY_DATE_FORMAT.setTimeZone(TimeZone.getDefault());
	}
	
	final String tourneyId;
	final String prize;
	final int place;
	final String rivalCount;
	final String gameName;
	final String type;
	final String entryFee;
	final String startTime;
	
	TournamentSummary(JSONObject obj) throws JSONException {
		tourneyId =  obj.getString("TourneyID");
		// A JSON null prize stays a Java null instead of becoming the string "null".
		prize = obj.isNull("Prize") ? null : obj.getString("Prize");
		
		int p = 0;
		try {
			p = obj.getInt("Place");
		} catch (Exception ex) {
		}
		
		place = p;
		rivalCount = ParseUtils.objToStr(obj.get("NRivals"));
		gameName = obj.getString("GameName");
		type = obj.getString("Type");
		entryFee = obj.getString("EntryFee");
		
		// The source pattern expects a comma between day and year with no space. If parsing fails,
		// the joined text is kept as-is with "EST" appended directly, without a space.
		String s = obj.getString("StartDate") + " " + obj.getString("StartTime");
		
		String time;
		try {
			time = DISPLAY_DATE_FORMAT.format(SOURCE_DATE_FORMAT.parse(s));
		} catch (ParseException e) {
			time = s + "EST";
		}
		startTime = time;
	}
}
