package com.google.android.gms.ads;

// SKELETON: stand-in to be written (issue 5)
public final class AdSize {
	public static final AdSize BANNER = new AdSize();
}
