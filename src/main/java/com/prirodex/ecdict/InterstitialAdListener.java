package com.prirodex.ecdict;

import android.os.Handler;

import com.google.android.gms.ads.AdListener;

/**
 * Closing the exit ad ends the app as MainTabActivity's exit does; closing the periodic ad loads
 * the next one.
 */
class InterstitialAdListener extends AdListener {
	private final MainTabActivity activity;

	InterstitialAdListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
		if (MainTabActivity.showAdOnExit) {
			activity.finish();
			new Handler().postDelayed(new ExitRunnable(activity), 1000);
		} else {
			activity.interstitialAd.loadAd(MainTabActivity.adRequest);
		}
	}
}
