package com.dalnonix.christmasgames.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells its listener when the Play Store reports that the user's purchases changed, so the app queries them again. */
public class IabBroadcastReceiver extends BroadcastReceiver {
	public interface IabBroadcastListener { void receivedBroadcast(); }

	private final IabBroadcastListener mListener;

	public IabBroadcastReceiver(IabBroadcastListener listener) { mListener = listener; }

	@Override
	public void onReceive(Context context, Intent intent) {
		if (mListener != null && "com.android.vending.billing.PURCHASES_UPDATED".equals(intent.getAction()))
			mListener.receivedBroadcast();
	}
}
