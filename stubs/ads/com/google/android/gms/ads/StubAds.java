// Stand-in for the ads SDK: a plain stand-in that lets the app's code run; not the real SDK.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Shared helpers of the stand-in: callbacks go to the main thread, as the real SDK's do. */
public final class StubAds {
    /** Adapter name reported in every ResponseInfo and in the initialization status. */
    public static final String ADAPTER_NAME = "stub";
    /** Error domain of the stand-in's errors. */
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private StubAds() {
    }

    /** Runs the action later on the main thread. */
    public static void postToMain(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }
}
