// Stand-in for the ads SDK: a plain stand-in that lets the app's code run; not the real SDK.
package com.google.android.gms.ads;

/** Events of a full-screen ad; every method does nothing by default. */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
