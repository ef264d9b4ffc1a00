package com.dalnonix.christmasgames;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// SKELETON: to be written for real (issue 7)
public class MyReceiver extends BroadcastReceiver {
	@Override public void onReceive(Context context, Intent intent) { }
}
