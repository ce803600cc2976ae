/*
 * Stand-in for the ad SDK's banner view, with only what JumblesSolverActivity calls.
 * It shows nothing and reaches no network: no ads are served here.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	/**
	 * adSize and adUnitId are ignored here; the SDK's view takes its size and ad unit from them.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
