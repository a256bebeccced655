package com.syvavex.base.support;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the other-games list ("Games" in the other_games reply or the cached list).
 */
final class MoreGame {
	private final String name;
	private final String iconUrl;
	private final String packageName;

	MoreGame(JSONObject json) throws JSONException {
		this.name = json.getString("Name");
		this.iconUrl = json.getString("Icon");
		this.packageName = json.getString("Package");
	}

	final String getName() {
		return name;
	}

	final String getIconUrl() {
		return iconUrl;
	}

	final String getPackageName() {
		return packageName;
	}
}
