/*
 * Shared object that initializes the mobile ads SDK, loads and shows banner, native and rewarded
 * ads, and tracks whether a rewarded view has turned ads off. Public requests are wrapped in an
 * ExecuteTask and passed to executeAdmobRequest, which runs them at once when the SDK is ready or
 * queues them until its initialization listener fires. Native ads move through native_status:
 * requestAdmobNative loads one, and addNativeAd consumes it and then requests the next. A
 * completed rewarded view either stores a timestamp that getValidDay and showAD read for 30 days,
 * or clears the stored AI token count.
 */
package com.prirodex.ecdict.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.prirodex.ecdict.Config;
import com.prirodex.ecdict.R;
import com.google.ads.mediation.inmobi.InMobiConsent;
import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.vungle.ads.VunglePrivacySettings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 负责Admob广告（横幅、原生、激励视频）的管理类。
 *
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class AdManage {
    // Milliseconds in a day (86,400,000); used to build the 30-day ad-free window and to turn a
    // remaining span into whole days.
    private final long oneDay = 1000 * 60 * 60 * 24;

    // Requests waiting for SDK initialization; filled while admob_sdkInit_status is Loading and
    // run in order by the initialization listener.
    private final List<ExecuteTask> list_admob_tasks = new ArrayList<>();

    // Ad unit ids passed to the banner view, the native loader and the rewarded load.
    private String admob_Banner_ID = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    // Built on the first native request and reused for every later load.
    private AdLoader admob_Loader = null;
    private AdView admob_BannerAd = null;
    private String admob_Native_ID = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
    private NativeAd admob_NativeAd = null;
    private String admob_Rewarded_ID = "YOUR_ADMOB_REWARDED_AD_UNIT_ID";
    private RewardedAd admob_RewardedAd = null;

    public enum AdStatus {
        NoReady,//未准备好
        Ready,//准备好了
        Loading//加载中
    }

    // Goes from NoReady to Loading when initialization starts and to Ready in the completion
    // listener; nothing here sets it back to NoReady, so initialization starts at most once per
    // instance.
    public AdStatus admob_sdkInit_status = AdStatus.NoReady;

    // Loading while a native request is out, Ready once admob_NativeAd holds an unshown ad,
    // NoReady after that ad is consumed, a load fails or destroy runs.
    public AdStatus native_status = AdStatus.NoReady;

    // Lazily creates the shared instance on first call; all ad state lives on that one object.
    public static AdManage getInstance() {
        if (adManage == null) {
            adManage = new AdManage();
        }
        return adManage;
    }

    private static AdManage adManage;

    // Defers the banner request until the SDK is initialized; each call creates a new banner view
    // and adds it to ll_content.
    public void showBanner(final Activity activity, final LinearLayout ll_content) {
        executeAdmobRequest(activity, new ExecuteTask() {
            @Override
            public void execute() {
                requestAdmobBanner(activity, ll_content);
            }
        });
    }

    public void updateNative(final Activity activity) {
        executeAdmobRequest(activity, new ExecuteTask() {
            @Override
            public void execute() {
                requestAdmobNative(activity);
            }
        });
    }

    // Returns true only when a loaded native ad was placed into container. The ad is then
    // forgotten and native_status reset before updateNative, because requestAdmobNative starts a
    // load only from NoReady; without the reset no replacement would be fetched.
    public boolean addNativeAd(final Activity activity, final LinearLayout container) {
        Config.log("add NativeAd : " + activity.getClass() + " native_status:" + native_status + " admob_NativeAd:" + admob_NativeAd);
        if (native_status == AdStatus.Ready && admob_NativeAd != null) {
            Config.log("add admob NativeAd:" + admob_NativeAd.getResponseInfo().getMediationAdapterClassName());
            addAdmobNativeAd(activity, container);
            admob_NativeAd = null;
            native_status = AdStatus.NoReady;
            updateNative(activity);
            return true;
        } else {
            Config.log("no fill to add NativeAd ");
            return false;
        }
    }

    // Starts a rewarded load once the SDK is ready; the positive button of noAdDialog serves as a
    // status label for that load.
    public void requestRewarded(final Activity activity, final AlertDialog noAdDialog) {
        executeAdmobRequest(activity, new ExecuteTask() {
            @Override
            public void execute() {
                requestAdmobRewarded(activity, noAdDialog);
            }
        });
    }

    // Does nothing unless requestRewarded has already produced an ad. Dismissal clears the stored
    // ad, so each ad shows once and another requestRewarded is needed before the next show.
    public void showRewardedAd(final Activity activity) {
        if (admob_RewardedAd != null) {
            admob_RewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    Config.log("admob reward onAdShowedFullScreenContent");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError e) {
                    Config.log("admob reward onAdFailedToShowFullScreenContent err:" + e.getMessage() + " code:" + e.getCode());
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Config.log("admob reward onAdDismissedFullScreenContent");
                    admob_RewardedAd = null;
                }
            });
            admob_RewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    Config.log("admob reward onUserEarnedReward: " + rewardItem.getType() + "  amount: " + rewardItem.getAmount());
                    // Earning the reward turns ads off for 30 days through handleNoAD.
                    handleNoAD(activity);
                }
            });
        }
    }

    // Same show flow as showRewardedAd, but the reward resets the AI token counter instead of
    // turning ads off.
    public void showAiRewardedAd(final Activity activity) {
        if (admob_RewardedAd != null) {
            admob_RewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    Config.log("admob reward onAdShowedFullScreenContent");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError e) {
                    Config.log("admob reward onAdFailedToShowFullScreenContent err:" + e.getMessage() + " code:" + e.getCode());
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Config.log("admob reward onAdDismissedFullScreenContent");
                    admob_RewardedAd = null;
                }
            });
            admob_RewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    Config.log("admob reward onUserEarnedReward: " + rewardItem.getType() + "  amount: " + rewardItem.getAmount());
                    // Clears the in-memory count and also removes its saved key from
                    // AppPreferences.
                    Config.aiTokensCount = 0;
                    activity.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).edit().remove("aiTokensCount").apply();
                }
            });
        }
    }

    // A deferred ad request, run either at once or from the initialization listener.
    private interface ExecuteTask {
        void execute();
    }

    // Three-way dispatch on admob_sdkInit_status. From NoReady it sets the mediation adapters'
    // consent values, marks Loading, starts initialization on a new thread and queues the task;
    // from Ready it runs the task now; from Loading it only queues it, so requests made during
    // startup all run once initialization completes.
    private void executeAdmobRequest(final Context context, ExecuteTask executeTask) {
        if (admob_sdkInit_status == AdStatus.NoReady) {
            PangleMediationAdapter.setGDPRConsent(1);
            PangleMediationAdapter.setPAConsent(1);
            VunglePrivacySettings.setCCPAStatus(true);
            JSONObject consentObject = new JSONObject();
            try {
                consentObject.put("gdpr_consent_available", true);
                consentObject.put("gdpr", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            InMobiConsent.updateGDPRConsent(consentObject);
            Config.log("admob sdk init begin");
            // Set before the thread starts so any request arriving meanwhile takes the Loading
            // branch and is queued instead of starting a second initialization.
            admob_sdkInit_status = AdStatus.Loading;
            list_admob_tasks.clear();
            new Thread(() -> {
                MobileAds.initialize(context, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                        // Marked Ready before the queue is drained, so requests made after this
                        // point run directly instead of being queued.
                        admob_sdkInit_status = AdStatus.Ready;
                        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                        for (String adapterClass : statusMap.keySet()) {
                            AdapterStatus status = statusMap.get(adapterClass);
                            Config.log("ads init " +
                                    "Adapter name: " + adapterClass +
                                    " status: " + status.getInitializationState().name() +
                                    " Description: " + status.getDescription() +
                                    " Latency: " + status.getLatency());
                        }
                        Config.log("Admob sdk init over");
                        for (int j = 0; j < list_admob_tasks.size(); j++) {
                            list_admob_tasks.get(j).execute();
                        }
                    }
                });
            }).start();
            // Queued after the thread is started; it runs when the listener drains
            // list_admob_tasks.
            list_admob_tasks.add(executeTask);
        } else if (admob_sdkInit_status == AdStatus.Ready) {
            executeTask.execute();
        } else if (admob_sdkInit_status == AdStatus.Loading) {
            list_admob_tasks.add(executeTask);
        }
    }

    // Each call replaces admob_BannerAd with a new view, so destroy only reaches the newest
    // banner; the view is added to ll_content before loadAd is called.
    private void requestAdmobBanner(final Activity activity, final LinearLayout ll_content) {
        Config.log("admob banner begin request");
        admob_BannerAd = new AdView(activity);
        admob_BannerAd.setAdUnitId(admob_Banner_ID);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, 360);
        admob_BannerAd.setAdSize(adSize);
        admob_BannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Config.log("admob banner onAdLoaded :" + Objects.requireNonNull(admob_BannerAd.getResponseInfo()).getMediationAdapterClassName());
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Config.log("admob banner onAdFailedToLoad:" + adError.getMessage() + " code:" + adError.getCode());
            }
        });
        ll_content.addView(admob_BannerAd);
        AdRequest.Builder builder = new AdRequest.Builder();
        admob_BannerAd.loadAd(builder.build());
    }

    // Starts a native load only from NoReady, so a call while a load is out or an unshown ad is
    // Ready is ignored. The loader and its listeners are created once; the listeners set
    // native_status to Ready with the ad, or back to NoReady on failure. The isLoading check keeps
    // a new request from overlapping one still in flight.
    private void requestAdmobNative(final Activity activity) {
        Config.log("admob native begin request : " + activity.getClass() + " native_status:" + native_status + " admob_NativeAd:" + admob_NativeAd);
        if (native_status == AdStatus.NoReady) {
            native_status = AdStatus.Loading;
            if (admob_Loader == null) {
                AdLoader.Builder builder = new AdLoader.Builder(activity, admob_Native_ID);
                NativeAdOptions options = new NativeAdOptions.Builder().setAdChoicesPlacement(2).build();
                builder.withNativeAdOptions(options);

                builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        Config.log("admob native onNativeAdLoaded:" + nativeAd.getResponseInfo().getMediationAdapterClassName());
                        admob_NativeAd = nativeAd;
                        native_status = AdStatus.Ready;
                    }
                });
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        Config.log("admob native onAdFailedToLoad:" + adError.getMessage() + " code:" + adError.getCode());
                        admob_NativeAd = null;
                        native_status = AdStatus.NoReady;
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Config.log("admob native onAdClicked");
                    }
                });
                admob_Loader = builder.build();
            }

            if (!admob_Loader.isLoading()) {
                AdRequest.Builder builder = new AdRequest.Builder();
                admob_Loader.loadAd(builder.build());
            }
        }
    }

    // Requires admob_NativeAd to be non-null, as addNativeAd checks. Each asset view is registered
    // with the NativeAdView before its content is set, and setNativeAd then ties the ad to the
    // filled view.
    private void addAdmobNativeAd(final Activity activity, final LinearLayout container) {
        // Inflated without a parent; layout params come from container.addView. The casts below
        // require the layout's asset views to be TextView, Button and ImageView.
        @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.detail_item_ul_ad, null);
        adView.setHeadlineView(adView.findViewById(R.id.native_ad_title));
        adView.setIconView(adView.findViewById(R.id.native_icon_view));
        adView.setBodyView(adView.findViewById(R.id.native_ad_body));
        adView.setAdvertiserView(adView.findViewById(R.id.native_ad_advertiser));
        adView.setCallToActionView(adView.findViewById(R.id.native_ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(admob_NativeAd.getHeadline());
        ((TextView) adView.getHeadlineView()).setTextSize(GenerateDetail.fSize1_2);
        ((TextView) adView.getHeadlineView()).setTextColor(GenerateDetail.cCixing);
        ((TextView) adView.getBodyView()).setText("•\t\t" + admob_NativeAd.getBody());
        ((TextView) adView.getBodyView()).setTextSize(GenerateDetail.fSize1_0);
        ((TextView) adView.getBodyView()).setTextColor(GenerateDetail.cJieshi);
        ((Button) adView.getCallToActionView()).setText(admob_NativeAd.getCallToAction());
        ((Button) adView.getCallToActionView()).setTextSize(GenerateDetail.fSize1_0);
        ((Button) adView.getCallToActionView()).setTextColor(GenerateDetail.cCixing);
        // An ad without an icon hides the icon view rather than leaving an empty image.
        if (admob_NativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(admob_NativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(admob_NativeAd);
        container.addView(adView);
    }

    // Drops any earlier ad so showRewardedAd has nothing to show while this load runs, and
    // relabels the dialog's positive button through the load: loading first, then watch_video on
    // success or the load error with its code on failure. The positive button must already exist
    // when this runs.
    private void requestAdmobRewarded(final Activity activity, final AlertDialog noAdDialog) {
        Config.log("admob reward begin request");
        admob_RewardedAd = null;
        noAdDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(R.string.loading);
        RewardedAd.load(activity, admob_Rewarded_ID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                admob_RewardedAd = rewardedAd;
                Config.log("admob reward onAdLoaded");
                noAdDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(R.string.watch_video);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                admob_RewardedAd = null;
                Config.log("admob reward onAdFailedToLoad:" + loadAdError.getMessage() + " code:" + loadAdError.getCode());
                String err = activity.getString(R.string.loaderror) + "：" + loadAdError.getCode();
                noAdDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(err);
            }
        });
    }

    // True when no ad-free window is active, since getValidDay returns -1 exactly then. A window
    // with under one day left yields 0 and still counts as ad-free.
    public boolean showAD(final Context context) {
        return getValidDay(context) < 0;
    }

    // The banner is removed from its parent before being destroyed so no destroyed view stays in
    // the layout. native_status is reset even when no ad is held, letting the next updateNative
    // start a fresh load.
    public void destroy() {
        if (admob_BannerAd != null) {
            if (admob_BannerAd.getParent() instanceof ViewGroup) {
                ((ViewGroup) admob_BannerAd.getParent()).removeView(admob_BannerAd);
            }
            admob_BannerAd.destroy();
            admob_BannerAd = null;
        }
        native_status = AdStatus.NoReady;
        if (admob_NativeAd != null) {
            admob_NativeAd.destroy();
            admob_NativeAd = null;
        }
    }

    // Returns whole days left in the 30-day window that starts at the time stored under ad_video,
    // or -1 outside it. Example: a time stored 5.5 days ago leaves 24.5 days, truncated to 24. A
    // missing key reads 0, whose window ended 30 days after the epoch, so the result is -1; a
    // stored time in the future also gives -1.
    public int getValidDay(final Context context) {
        long now = new Date().getTime();
        long lastTime = context.getSharedPreferences("config", Context.MODE_PRIVATE).getLong("ad_video", 0);
        long expireTime = lastTime + oneDay * 30;
        if (lastTime < now && now < expireTime) {
            Config.log("Valid_Day:" + new Date(lastTime).toLocaleString() + " ~ " + new Date(expireTime).toLocaleString());
            return (int) ((expireTime - now) / oneDay);
        } else {
            return -1;
        }
    }

    // Records the reward time that getValidDay reads, shows the end of the 30-day window, and
    // tears down banner and native ads through destroy.
    private void handleNoAD(final Activity activity) {
        Config.showAD = false;
        activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putLong("ad_video", (new Date()).getTime()).apply();
        long expireTime = (new Date()).getTime() + oneDay * 30;
        Toast.makeText(activity, "Thanks ! Valid to:" + (new Date(expireTime).toLocaleString()), Toast.LENGTH_SHORT).show();
        destroy();
    }

    // Banner width in dp: the window bounds width on API 30 and above, otherwise the display
    // width, divided by density. Example: 1080 px at density 2.75 gives 392 dp.
    private AdSize getAdSize(final Activity activity) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;

        int naturalAdWidth = widthPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            naturalAdWidth = bounds.width();
        }
        int adWidth = (int) (naturalAdWidth / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

}
