package com.dalnonix.christmasgames;

import android.app.Activity;
import android.app.Application;

import com.flurry.android.FlurryAgent;

/**
 * The application. UnityPlayerActivity reports its creation and destruction here, and the
 * analytics session follows that activity.
 */
public class GameAppClass extends Application {

	private Activity flurryActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		FlurryAgent.init(this, UnityPlayerActivity.MY_FLURRY_APIKEY);
	}

	public void FlurryActCreated(Activity activity) {
		flurryActivity = activity;
		FlurryAgent.onStartSession(activity);
	}

	public void FlurryActDestroyed() {
		if (flurryActivity != null)
			FlurryAgent.onEndSession(flurryActivity);
		flurryActivity = null;
	}
}
