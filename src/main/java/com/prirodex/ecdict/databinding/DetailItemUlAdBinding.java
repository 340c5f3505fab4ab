/*
 * Binds the detail_item_ul_ad layout, whose root is a NativeAdView from the Google Mobile Ads
 * library holding an advertiser text, body text, call-to-action button, title text and icon image.
 * inflate builds the layout and passes its root to bind, which looks up each view in a fixed order
 * and throws naming the first one missing. The root is exposed twice, through getRoot and as
 * nativeAdContainer.
 */
package com.prirodex.ecdict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirodex.ecdict.R;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class DetailItemUlAdBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView nativeAdAdvertiser;

  @NonNull
  public final TextView nativeAdBody;

  @NonNull
  public final Button nativeAdCallToAction;

  /**
   * The same object as the root, because bind casts rootView rather than looking this view up.
   */
  @NonNull
  public final NativeAdView nativeAdContainer;

  @NonNull
  public final TextView nativeAdTitle;

  @NonNull
  public final ImageView nativeIconView;

  private DetailItemUlAdBinding(@NonNull NativeAdView rootView,
      @NonNull TextView nativeAdAdvertiser, @NonNull TextView nativeAdBody,
      @NonNull Button nativeAdCallToAction, @NonNull NativeAdView nativeAdContainer,
      @NonNull TextView nativeAdTitle, @NonNull ImageView nativeIconView) {
    this.rootView = rootView;
    this.nativeAdAdvertiser = nativeAdAdvertiser;
    this.nativeAdBody = nativeAdBody;
    this.nativeAdCallToAction = nativeAdCallToAction;
    this.nativeAdContainer = nativeAdContainer;
    this.nativeAdTitle = nativeAdTitle;
    this.nativeIconView = nativeIconView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemUlAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemUlAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the NativeAdView root and not the parent; attaching
    // is done below when requested.
    View root = inflater.inflate(R.layout.detail_item_ul_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemUlAdBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so when a lookup fails it still names the view the
    // exception reports.
    int id;
    // Stops at the first null in the order advertiser, body, call to action, title, icon; a layout
    // lacking both the body and the icon fails naming native_ad_body.
    missingId: {
      id = R.id.native_ad_advertiser;
      TextView nativeAdAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdAdvertiser == null) {
        break missingId;
      }

      id = R.id.native_ad_body;
      TextView nativeAdBody = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdBody == null) {
        break missingId;
      }

      id = R.id.native_ad_call_to_action;
      Button nativeAdCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdCallToAction == null) {
        break missingId;
      }

      // findChildViewById never matches rootView itself, so the root is cast; a root that is not a
      // NativeAdView throws ClassCastException.
      NativeAdView nativeAdContainer = (NativeAdView) rootView;

      id = R.id.native_ad_title;
      TextView nativeAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdTitle == null) {
        break missingId;
      }

      id = R.id.native_icon_view;
      ImageView nativeIconView = ViewBindings.findChildViewById(rootView, id);
      if (nativeIconView == null) {
        break missingId;
      }

      return new DetailItemUlAdBinding((NativeAdView) rootView, nativeAdAdvertiser, nativeAdBody,
          nativeAdCallToAction, nativeAdContainer, nativeAdTitle, nativeIconView);
    }
    // Converts the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
