/*
 * Plain stand-in for Firebase Analytics, not Google's code: it sends nothing anywhere. Each event is
 * recorded locally, in EVENTS, with its parameters, so a run or a test can read them.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

	public static final List<String> EVENTS = new ArrayList<String>();
	private static FirebaseAnalytics instance;

	private FirebaseAnalytics() {
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new FirebaseAnalytics();
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		synchronized (EVENTS) {
			EVENTS.add(name + (params == null ? "" : " " + params));
		}
	}
}
