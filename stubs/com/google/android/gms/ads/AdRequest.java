package com.google.android.gms.ads;

// SKELETON: stand-in to be written (issue 5)
public final class AdRequest {
	public static final class Builder {
		public AdRequest build() { return new AdRequest(); }
	}
}
