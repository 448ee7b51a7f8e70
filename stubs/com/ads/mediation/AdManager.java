/*
 * Stand-in for the ad mediation service: it keeps the JSON config given to init and hands back a
 * LoadedAd for a key that the config holds, null for any other. It shows no ad.
 */
package com.ads.mediation;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdManager {

	private static AdManager instance = null;

	private JSONObject config = null;

	public static synchronized AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	/**
	 * A config that is not JSON leaves no key, so every later load hands back null.
	 */
	public void init(Context context, String jsonConfig) {
		try {
			config = new JSONObject(jsonConfig);
		} catch (JSONException e) {
			config = null;
		}
	}

	public void loadAd(Activity activity, String key, AdLoadListener listener) {
		listener.onAdLoaded(config != null && config.has(key) ? new LoadedAd(key) : null);
	}
}
