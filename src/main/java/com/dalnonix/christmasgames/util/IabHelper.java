/*
 * Talks to the Play Store billing service through IInAppBillingService. startSetup binds the
 * service and stores mService, which every later call uses, so queries, consumes and purchases
 * need setup to have succeeded first. Inventory queries and consumes run one after another on
 * AsyncTask.SERIAL_EXECUTOR and post their results to the main-thread handler. A purchase starts
 * in launchPurchaseFlow and ends in handleActivityResult, which needs the activity result passed
 * in; the pending request code and listener are the state the two share. Purchases, whether owned
 * or just bought, are kept only when verifyPurchase accepts their signature.
 */
package com.dalnonix.christmasgames.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing (Play Billing API 3, type "inapp") through the Play Store's billing service.
 * Queries and consumes run off the UI thread, in order on AsyncTask.SERIAL_EXECUTOR, and their
 * listeners are called on the UI thread. A purchase counts only when its signature verifies
 * (SHA1withRSA) with the app's base64 X.509 public key.
 */
public class IabHelper {
	public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
	public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inv); }
	public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }
	public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }

	// Play Billing response codes
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	/**
	 * Also reported when no billing service can be found or bound.
	 */
	static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	// the helper's own
	static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	/**
	 * Stands for answers the helper cannot read: a missing result Intent, a non-numeric
	 * RESPONSE_CODE, or purchase JSON that does not parse.
	 */
	static final int IABHELPER_BAD_RESPONSE = -1002;
	static final int IABHELPER_VERIFICATION_FAILED = -1003;
	/**
	 * Reported when the buy screen ends without RESULT_OK but the store's own code is OK.
	 */
	static final int IABHELPER_USER_CANCELLED = -1005;

	private static final String TAG = "IabHelper";
	private static final int API = 3;
	private static final String INAPP = "inapp";

	private final Context mContext;
	private final String mSignatureBase64;
	/**
	 * Background work posts its callbacks here, so listeners run on the main thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;
	/**
	 * Request code and listener of the purchase flow in progress; a new launch overwrites both.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		// Binding, unbinding and package lookups all go through the application context.
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	/** Binds the Play Store's billing service and reports whether it supports in-app billing; no service is a failure. */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		// The explicit package makes the bind intent target only the Play Store app.
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
				int response;
				try {
					// Asks whether API 3 "inapp" billing is supported for this package. Any
					// exception, such as a RemoteException, becomes IABHELPER_REMOTE_EXCEPTION.
					response = mService.isBillingSupported(API, mContext.getPackageName(), INAPP);
				} catch (Exception e) {
					response = IABHELPER_REMOTE_EXCEPTION;
				}
				// Any non-zero response, including the helper's negative codes, is a failure in
				// IabResult.
				listener.onIabSetupFinished(new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
						? "Setup successful" : "In-app billing v3 not supported"));
			}

			@Override
			public void onServiceDisconnected(ComponentName name) { mService = null; }
		};
		// If no service matches or the bind is refused, BILLING_UNAVAILABLE is reported at once on
		// the calling thread. onServiceConnected then never runs, and mService stays null.
		if (mContext.getPackageManager().queryIntentServices(intent, 0).isEmpty()
				|| !mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			mServiceConn = null;
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device"));
		}
	}

	public void dispose() {
		// mServiceConn is nulled afterwards, so a second dispose does not unbind again.
		if (mServiceConn != null) mContext.unbindService(mServiceConn);
		mServiceConn = null;
		mService = null;
		mPurchaseListener = null;
	}

	/** Queries the owned purchases and, when querySkuDetails, the details of moreSkus. */
	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus, final QueryInventoryFinishedListener listener) {
		// The serial executor keeps queries and consumes from overlapping and runs them in the
		// order they were submitted.
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			public void run() {
				final Inventory inv = new Inventory();
				IabResult result;
				try {
					result = queryPurchases(inv);
					// Details are queried only after the purchase query succeeds; otherwise the
					// listener gets that failure with an empty inventory.
					if (result.isSuccess() && querySkuDetails) result = querySkuDetails(inv, moreSkus);
				} catch (Exception e) {
					// A null mService (setup not done) or a failing store call ends up here as
					// IABHELPER_REMOTE_EXCEPTION.
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error refreshing inventory: " + e);
				}
				final IabResult r = result;
				mHandler.post(new Runnable() {
					public void run() {
						listener.onQueryInventoryFinished(r, inv);
					}
				});
			}
		});
	}

	private IabResult queryPurchases(Inventory inv) throws Exception {
		// The continuation token is null, so only the first page of owned items is read.
		Bundle b = mService.getPurchases(API, mContext.getPackageName(), INAPP, null);
		int response = responseCode(b);
		if (response != BILLING_RESPONSE_RESULT_OK) return new IabResult(response, "Error querying owned items");
		ArrayList<String> data = b.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		ArrayList<String> signatures = b.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
		// The two lists are parallel: entry i of the data list belongs to entry i of the signature
		// list. A purchase whose signature fails is logged and left out, so the game is not told
		// about it; BillingTest's bad-signature case checks this.
		for (int i = 0; i < data.size(); i++) {
			if (verifyPurchase(data.get(i), signatures.get(i))) inv.addPurchase(new Purchase(data.get(i)));
			else Log.w(TAG, "Purchase signature verification FAILED, not added: " + data.get(i));
		}
		return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful");
	}

	private IabResult querySkuDetails(Inventory inv, List<String> skus) throws Exception {
		Bundle query = new Bundle();
		// The SKUs are copied into an ArrayList because putStringArrayList takes one.
		query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
		Bundle b = mService.getSkuDetails(API, mContext.getPackageName(), INAPP, query);
		int response = responseCode(b);
		if (response != BILLING_RESPONSE_RESULT_OK) return new IabResult(response, "Error querying product details");
		// Each entry is stored under its productId, so a SKU the store does not list has no entry
		// in the inventory.
		for (String json : b.getStringArrayList("DETAILS_LIST")) inv.addSkuDetails(new SkuDetails(json));
		return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful");
	}

	/** Consumes an owned purchase, so the product can be bought again. */
	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			public void run() {
				int response;
				try {
					// The purchaseToken from the purchase JSON tells the store which purchase to
					// consume.
					response = mService.consumePurchase(API, mContext.getPackageName(), purchase.mToken);
				} catch (Exception e) {
					response = IABHELPER_REMOTE_EXCEPTION;
				}
				final IabResult r = new IabResult(response, "Consuming " + purchase.mSku);
				mHandler.post(new Runnable() {
					public void run() {
						listener.onConsumeFinished(purchase, r);
					}
				});
			}
		});
	}

	/** Starts the store's buy screen for result; the answer comes back through handleActivityResult. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		IabResult result;
		try {
			// extraData goes to the store with the buy-intent request.
			Bundle b = mService.getBuyIntent(API, mContext.getPackageName(), sku, INAPP, extraData);
			int response = responseCode(b);
			if (response == BILLING_RESPONSE_RESULT_OK) {
				PendingIntent buyIntent = b.getParcelable("BUY_INTENT");
				// These are stored before the buy screen starts so handleActivityResult can match
				// the result that comes back.
				mRequestCode = requestCode;
				mPurchaseListener = listener;
				act.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
				return;
			}
			result = new IabResult(response, "Unable to buy item " + sku);
		} catch (Exception e) {
			// Cleared so that a later result with this request code is not taken as the end of
			// this flow.
			mPurchaseListener = null;
			result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Failed to start the purchase of " + sku + ": " + e);
		}
		// Failures reach the listener synchronously with a null purchase; on success the method
		// returns without calling it.
		listener.onIabPurchaseFinished(result, null);
	}

	/** Ends the purchase flow started with this request code, else returns false. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning false leaves other results to the caller. The listener is cleared before it is
		// called, so a flow is ended only once.
		if (requestCode != mRequestCode || mPurchaseListener == null) return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		// A null Intent counts as BAD_RESPONSE, while a missing RESPONSE_CODE extra counts as OK
		// (see responseCode).
		int response = data == null ? IABHELPER_BAD_RESPONSE : responseCode(data.getExtras());
		IabResult result;
		Purchase purchase = null;
		if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
			String json = data.getStringExtra("INAPP_PURCHASE_DATA");
			String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			try {
				if (verifyPurchase(json, signature)) purchase = new Purchase(json);
				result = purchase != null ? new IabResult(response, "Success")
						: new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed");
			} catch (JSONException e) {
				result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data");
			}
		} else {
			// Example: the user backs out, so resultCode is RESULT_CANCELED (0) with no
			// RESPONSE_CODE, and the result is IABHELPER_USER_CANCELLED (-1005). A non-zero store
			// code is passed through as it is.
			result = new IabResult(response != BILLING_RESPONSE_RESULT_OK ? response : IABHELPER_USER_CANCELLED,
					"Purchase not completed, result code " + resultCode);
		}
		listener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	/** RESPONSE_CODE of a store answer; the store leaves it out when it is OK. */
	private static int responseCode(Bundle b) {
		Object o = b == null ? null : b.get("RESPONSE_CODE");
		// An absent code means OK, and any Number (Integer or Long) is accepted. Anything else,
		// such as a String, gives BAD_RESPONSE.
		if (o == null) return BILLING_RESPONSE_RESULT_OK;
		return o instanceof Number ? ((Number) o).intValue() : IABHELPER_BAD_RESPONSE;
	}

	/** True only when signature is the store's SHA1withRSA signature of data under the app's key. */
	private boolean verifyPurchase(String data, String signature) {
		try {
			// The key is decoded and parsed on every call. Any failure, including a malformed key
			// or signature, returns false instead of throwing.
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT))));
			sig.update(data.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			Log.w(TAG, "Signature not verified: " + e);
			return false;
		}
	}
}
