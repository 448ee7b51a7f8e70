/*
 * Stand-in for an ad the mediation service has loaded: show() only logs that it was asked to show.
 */
package com.ads.mediation;

import android.util.Log;

public final class LoadedAd {

	private final String key;

	LoadedAd(String key) {
		this.key = key;
	}

	public void show() {
		Log.i("AdManager", "show " + key + " (stand-in: no ad is shown)");
	}
}
