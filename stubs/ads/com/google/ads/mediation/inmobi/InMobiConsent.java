// Stand-in for the ads SDK: a plain stand-in that lets the app's code run; not the real SDK.
package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

/** InMobi consent setting; it only remembers the value. */
public final class InMobiConsent {
    private static volatile JSONObject consent;

    private InMobiConsent() {
    }

    public static void updateGDPRConsent(JSONObject consentObject) {
        consent = consentObject;
    }
}
