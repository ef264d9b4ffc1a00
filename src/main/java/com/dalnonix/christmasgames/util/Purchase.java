package com.dalnonix.christmasgames.util;

import org.json.JSONException;
import org.json.JSONObject;

/** An in-app purchase, from the store's purchase JSON (INAPP_PURCHASE_DATA) whose signature verified. */
public class Purchase {
	final String mSku;
	final String mToken;

	public Purchase(String jsonPurchaseInfo) throws JSONException {
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mSku = o.optString("productId");
		mToken = o.optString("purchaseToken");
	}

	public String getSku() { return mSku; }
}
