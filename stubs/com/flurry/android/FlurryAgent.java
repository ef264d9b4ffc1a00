/*
 * Plain stand-in for Flurry Analytics, not Flurry's code: it sends nothing anywhere. It keeps the
 * session state and records each event locally, in EVENTS, so a run or a test can read them.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FlurryAgent {

	public static final List<String> EVENTS = new ArrayList<String>();
	private static String apiKey;
	private static Context sessionContext;

	private FlurryAgent() {
	}

	public static void init(Context context, String key) {
		apiKey = key;
	}

	public static void onStartSession(Context context) {
		sessionContext = context;
		Log.i("FlurryAgent", "session started, key " + apiKey);
	}

	public static void onEndSession(Context context) {
		if (sessionContext == context) {
			sessionContext = null;
			Log.i("FlurryAgent", "session ended");
		}
	}

	public static synchronized void logEvent(String eventId) {
		EVENTS.add(eventId);
	}
}
