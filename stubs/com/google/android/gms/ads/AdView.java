package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ads SDK's banner, which is not served: a plain view that
 * takes a listener and a request and never loads an ad, so it stays hidden.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
	}

	/**
	 * Unlike the SDK, this loads no ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
