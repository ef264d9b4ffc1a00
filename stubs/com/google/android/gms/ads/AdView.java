package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

// SKELETON: stand-in to be written (issue 5)
public class AdView extends View {
	public AdView(Context context) { super(context); }
	public void setAdSize(AdSize size) { }
	public void setAdUnitId(String id) { }
	public void setAdListener(AdListener listener) { }
	public void loadAd(AdRequest request) { }
}
