/*
 * Stand-in for the ad mediation service's load callback.
 */
package com.ads.mediation;

public interface AdLoadListener {
	/**
	 * Called with the ad for the key asked for, or null when the config holds no such key.
	 */
	void onAdLoaded(LoadedAd result);
}
