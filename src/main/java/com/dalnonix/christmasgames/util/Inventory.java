package com.dalnonix.christmasgames.util;

import java.util.HashMap;
import java.util.Map;

/** What a query found: the owned purchases whose signatures verify and, when asked, the SkuDetails of the products. */
public class Inventory {
	private final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	/** The owned purchase of this product, or null. */
	public Purchase getPurchase(String sku) { return mPurchaseMap.get(sku); }

	/** This product's details, or null when they were not queried or the store does not list it. */
	public SkuDetails getSkuDetails(String sku) { return mSkuMap.get(sku); }

	void addPurchase(Purchase p) { mPurchaseMap.put(p.mSku, p); }
	void addSkuDetails(SkuDetails d) { mSkuMap.put(d.mSku, d); }
}
