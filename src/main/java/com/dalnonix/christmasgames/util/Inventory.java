package com.dalnonix.christmasgames.util;

// SKELETON: to be written for real (issue 3)
public class Inventory {
	public Purchase getPurchase(String sku) { return null; }
	public SkuDetails getSkuDetails(String sku) { return null; }
}
