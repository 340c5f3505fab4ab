// Stand-in for the ads SDK: a plain stand-in that lets the app's code run; not the real SDK.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The adapters' states at the end of start-up, by adapter class name. */
public final class InitializationStatus {
    private final Map<String, AdapterStatus> adapterStatusMap;

    public InitializationStatus(Map<String, AdapterStatus> adapterStatusMap) {
        this.adapterStatusMap = Collections.unmodifiableMap(new LinkedHashMap<>(adapterStatusMap));
    }

    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return adapterStatusMap;
    }
}
