/* Plain stand-in for Facebook Audience Network's AdListener, not Facebook's code. */
package com.facebook.ads;

public interface AdListener {
	void onError(Ad ad, AdError error);

	void onAdLoaded(Ad ad);
}
