/*
 * Plain stand-in for Play Games services' Games entry point, not Google's code: only its Videos.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.video.Videos;

public final class Games {
	public static final Videos Videos = new Videos();
}
