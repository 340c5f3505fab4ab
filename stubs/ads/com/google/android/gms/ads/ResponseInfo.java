// Stand-in for the ads SDK: a plain stand-in that lets the app's code run; not the real SDK.
package com.google.android.gms.ads;

/** Describes which adapter served an ad; here always the stand-in. */
public final class ResponseInfo {
    private final String mediationAdapterClassName;

    public ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }

    @Override
    public String toString() {
        return "ResponseInfo{adapter=" + mediationAdapterClassName + "}";
    }
}
