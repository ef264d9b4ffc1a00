package com.dalnonix.christmasgames.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

// SKELETON: to be written for real (issue 3)
public class IabHelper {
	public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
	public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }
	public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }
	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }
	public IabHelper(Context ctx, String base64PublicKey) { }
	public void startSetup(OnIabSetupFinishedListener listener) { listener.onIabSetupFinished(new IabResult()); }
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) { }
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) { }
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) { }
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) { return false; }
	public void dispose() { }
}
