package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Google's banner view, which no registry here serves: an empty view that the list
 * layouts hold. loadAd shows no ad.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Google's AdView requests an ad here.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
