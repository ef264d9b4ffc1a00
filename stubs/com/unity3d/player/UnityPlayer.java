/*
 * Plain stand-in for the Unity engine's UnityPlayer, not Unity's code. It is a FrameLayout with the
 * members UnityPlayerActivity calls; it renders nothing. UnitySendMessage logs each message and
 * keeps it in order in MESSAGES, so a run or a test can read what the game was told.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {

	/** Every message sent to the game, as "object.method(text)", oldest first. */
	public static final List<String> MESSAGES = new ArrayList<String>();

	/** What reached the engine from the activity: lifecycle calls and input events, oldest first. */
	public final List<Object> received = new ArrayList<Object>();

	public UnityPlayer(Context context) {
		super(context);
	}

	public static synchronized void UnitySendMessage(String gameObject, String method, String text) {
		String message = gameObject + "." + method + "(" + text + ")";
		Log.i("Unity", "UnitySendMessage " + message);
		MESSAGES.add(message);
	}

	public void quit() {
		received.add("quit");
	}

	public void pause() {
		received.add("pause");
	}

	public void resume() {
		received.add("resume");
	}

	public void configurationChanged(Configuration newConfig) {
		received.add(newConfig);
	}

	public void windowFocusChanged(boolean hasFocus) {
		received.add("focus " + hasFocus);
	}

	public boolean injectEvent(InputEvent event) {
		received.add(event);
		return true;
	}
}
