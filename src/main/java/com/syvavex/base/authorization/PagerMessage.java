/*
 * Serializable pager entry built from a server JSON object. The constructor reads the message
 * text, an optional age and a timestamp parsed with PagerActivity's full date format, and
 * getFormattedTime renders that timestamp with PagerActivity's short format.
 */
package com.syvavex.base.authorization;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

final public class PagerMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	private int age;

	private String message;

	private Date timestamp;

	/**
	 * @throws JSONException
	 */
	public PagerMessage(final JSONObject json) throws JSONException {
		// Age is optional; without the key the field stays 0.
		if (json.has("Age")) {
			this.age = json.getInt("Age");
		}
		this.message = json.getString("Message");
		try {
			// A missing TimeStamp key still throws JSONException out of the constructor; only a
			// present but unparseable value is handled below.
			this.timestamp = PagerActivity.fullDateFormat.parse(json.getString("TimeStamp"));
		} catch (final ParseException e) {
			// An unparseable timestamp falls back to the current time instead of failing the whole
			// message.
			this.timestamp = new Date();
		}
	}

	private int getAge() {
		return this.age;
	}

	/**
	 * @return Returns the message.
	 */
	public final String getMessage() {
		return this.message;
	}

	private Date getTimestamp() {
		return this.timestamp;
	}

	/**
	 * @return The formatted time
	 */
	public final String getFormattedTime() {
		return PagerActivity.shortDateFormat.format(this.timestamp);
	}
}
