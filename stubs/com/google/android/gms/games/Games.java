package com.google.android.gms.games;

import com.google.android.gms.games.video.Videos;

// SKELETON: stand-in to be written (issue 8)
public final class Games {
	public static final Videos Videos = null;
}
