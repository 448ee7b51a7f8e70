/*
 * Stand-in for the session statistics service: it notes when each screen resumed and logs the
 * time spent on it at pause. Nothing leaves the device.
 */
package com.stats.session;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class SessionTracker {

	private static final Map<String, Long> resumedAt = new HashMap<String, Long>();

	public static synchronized void onResume(Context context) {
		resumedAt.put(context.getClass().getName(), SystemClock.elapsedRealtime());
	}

	public static synchronized void onPause(Context context) {
		String screen = context.getClass().getName();
		Long start = resumedAt.remove(screen);
		if (start != null) {
			Log.i("SessionTracker", screen + " " + (SystemClock.elapsedRealtime() - start) + " ms");
		}
	}
}
