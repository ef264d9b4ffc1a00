package com.dalnonix.christmasgames.util;

// SKELETON: to be written for real (issue 3)
public class Purchase {
	public String getSku() { return null; }
}
