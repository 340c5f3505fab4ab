// Stand-in for the ads SDK: a plain stand-in that lets the app's code run; not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

/** SDK start-up; completion is reported on the main thread with one ready adapter. */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = new InitializationStatus(Collections.singletonMap(
                MobileAds.class.getName(),
                new AdapterStatus(AdapterStatus.State.READY, "Stand-in ready.", 0)));
        StubAds.postToMain(() -> {
            if (listener != null) {
                listener.onInitializationComplete(status);
            }
        });
    }
}
