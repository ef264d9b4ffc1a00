package com.dalnonix.christmasgames.util;

// SKELETON: to be written for real (issue 3)
public class IabResult {
	public boolean isSuccess() { return false; }
	public boolean isFailure() { return !isSuccess(); }
}
