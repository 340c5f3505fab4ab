package com.prirodex.ecdict;

import org.robolectric.Robolectric;

/**
 * The host's part of the start and the tests (a stand-in for what a device provides): the
 * stand-in servers and providers that the app talks to, and the settings pointing at them.
 */
public final class Host {
    private Host() {
    }

    public static void start() {
        Robolectric.setupContentProvider(MediaStoreStub.class, "media");
    }
}
