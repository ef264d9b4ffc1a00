/*
 * Plain stand-in for the Play Store's in-app billing service, not Google's code. It serves
 * SkuDetails for the products put into its catalogue (addProduct) and answers unpaid: nobody owns
 * anything, and its buy screen ends with the user-cancelled answer (USER_CANCELLED_RESULT with
 * userCancelled()). It makes no key and signs nothing: only a test's own call (addOwnedPurchase)
 * hands it an owned purchase, with the purchase JSON and signature that test gives.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayStoreBillingStandIn extends IInAppBillingService.Stub {
	/** The result code the buy screen closes with. */
	public static final int USER_CANCELLED_RESULT = Activity.RESULT_CANCELED;

	private final Context context;
	private final Map<String, String> catalogue = new LinkedHashMap<String, String>();
	private final List<String[]> owned = new ArrayList<String[]>();

	public PlayStoreBillingStandIn(Context context) {
		this.context = context;
	}

	public synchronized void addProduct(String sku, String price) {
		catalogue.put(sku, price);
	}

	/** For a test's own call only: an owned purchase as (INAPP_PURCHASE_DATA, INAPP_DATA_SIGNATURE). */
	public synchronized void addOwnedPurchase(String purchaseData, String signature) {
		owned.add(new String[] { purchaseData, signature });
	}

	/** The data the buy screen closes with: RESPONSE_CODE 1, the user cancelled. */
	public static Intent userCancelled() {
		return new Intent().putExtra("RESPONSE_CODE", 1);
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
	}

	@Override
	public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<String>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			if (catalogue.containsKey(sku))
				details.add("{\"productId\":" + JSONObject.quote(sku) + ",\"type\":\"inapp\",\"price\":"
						+ JSONObject.quote(catalogue.get(sku)) + "}");
		}
		Bundle b = answer(0);
		b.putStringArrayList("DETAILS_LIST", details);
		return b;
	}

	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		if (!catalogue.containsKey(sku))
			return answer(4); // item unavailable
		Intent buyScreen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending").putExtra("sku", sku);
		Bundle b = answer(0);
		b.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buyScreen, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		return b;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> items = new ArrayList<String>(), data = new ArrayList<String>(), signatures = new ArrayList<String>();
		for (String[] p : owned) {
			items.add(field(p[0], "productId"));
			data.add(p[0]);
			signatures.add(p[1]);
		}
		Bundle b = answer(0);
		b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
		b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return b;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		for (Iterator<String[]> it = owned.iterator(); it.hasNext();) {
			if (field(it.next()[0], "purchaseToken").equals(purchaseToken)) {
				it.remove();
				return 0;
			}
		}
		return 8; // item not owned
	}

	private static Bundle answer(int responseCode) {
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", responseCode);
		return b;
	}

	private static String field(String json, String name) {
		try {
			return new JSONObject(json).optString(name);
		} catch (JSONException e) {
			return "";
		}
	}
}
