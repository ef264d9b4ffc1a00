package com.dalnonix.christmasgames.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// SKELETON: to be written for real (issue 3)
public class IabBroadcastReceiver extends BroadcastReceiver {
	public interface IabBroadcastListener { void receivedBroadcast(); }
	public IabBroadcastReceiver(IabBroadcastListener listener) { }
	@Override public void onReceive(Context context, Intent intent) { }
}
