package com.dalnonix.christmasgames.util;

import org.json.JSONException;
import org.json.JSONObject;

/** A product's listing in the store, from one DETAILS_LIST entry. */
public class SkuDetails {
	final String mSku;
	private final String mPrice;

	public SkuDetails(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		mSku = o.optString("productId");
		mPrice = o.optString("price");
	}

	/** The price formatted by the store, currency included. */
	public String getPrice() { return mPrice; }
}
