package com.dalnonix.christmasgames.util;

// SKELETON: to be written for real (issue 3)
public class SkuDetails {
	public String getPrice() { return null; }
}
