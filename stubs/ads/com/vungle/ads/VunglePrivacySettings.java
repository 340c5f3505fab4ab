// Stand-in for the ads SDK: a plain stand-in that lets the app's code run; not the real SDK.
package com.vungle.ads;

/** Vungle privacy setting; it only remembers the value. */
public final class VunglePrivacySettings {
    private static volatile Boolean ccpaStatus;

    private VunglePrivacySettings() {
    }

    public static void setCCPAStatus(boolean optedIn) {
        ccpaStatus = optedIn;
    }
}
