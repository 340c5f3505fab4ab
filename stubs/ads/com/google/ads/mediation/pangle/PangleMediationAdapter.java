// Stand-in for the ads SDK: a plain stand-in that lets the app's code run; not the real SDK.
package com.google.ads.mediation.pangle;

/** Pangle consent settings; it only remembers the values. */
public final class PangleMediationAdapter {
    private static volatile int gdprConsent = -1;
    private static volatile int paConsent = -1;

    private PangleMediationAdapter() {
    }

    public static void setGDPRConsent(int consent) {
        gdprConsent = consent;
    }

    public static void setPAConsent(int consent) {
        paConsent = consent;
    }
}
