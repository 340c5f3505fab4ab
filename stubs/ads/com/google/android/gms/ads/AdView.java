// Stand-in for the ads SDK: a plain stand-in that lets the app's code run; not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner. loadAd shows a small grey "AD" placeholder inside the view and reports onAdLoaded on
 * the main thread.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private ResponseInfo responseInfo;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /** Null until an ad has loaded. */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        StubAds.postToMain(() -> {
            if (destroyed) {
                return;
            }
            showPlaceholder();
            responseInfo = new ResponseInfo(StubAds.ADAPTER_NAME);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    private void showPlaceholder() {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("AD");
        label.setTextSize(12);
        label.setTextColor(Color.DKGRAY);
        label.setBackgroundColor(Color.LTGRAY);
        label.setGravity(Gravity.CENTER);
        int heightDp = adSize != null ? adSize.getHeight() : AdSize.ANCHORED_HEIGHT;
        int heightPx = Math.round(heightDp * getResources().getDisplayMetrics().density);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, heightPx));
    }

    /** After destroy a pending load reports nothing. */
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
