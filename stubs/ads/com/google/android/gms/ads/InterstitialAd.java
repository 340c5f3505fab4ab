// Stand-in for the ads SDK: a plain stand-in that lets the app's code run; not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * The old interstitial, used by MainTabActivity. It never loads: loadAd does nothing, isLoaded
 * stays false and show does nothing.
 */
public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
