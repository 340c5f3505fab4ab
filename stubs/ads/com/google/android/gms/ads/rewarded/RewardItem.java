// Stand-in for the ads SDK: a plain stand-in that lets the app's code run; not the real SDK.
package com.google.android.gms.ads.rewarded;

/** The reward a user earned by watching a rewarded ad. */
public interface RewardItem {
    String getType();

    int getAmount();
}
