/*
 * Gives typed access to each view of the detail layout: a LinearLayout root holding a word label,
 * four image buttons, a progress bar and a DetailViewPager. The inflate methods build the layout
 * and pass its root to bind, or a caller can pass an inflated root straight to bind. bind finds
 * every required child before constructing, so a finished binding never holds a null field.
 */
package com.prirodex.ecdict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.common.ecdict.DetailViewPager;
import com.prirodex.ecdict.R;

public final class ActivityDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnReturn;

  @NonNull
  public final ImageButton ibtnBookmarkadd;

  @NonNull
  public final ImageButton ibtnCopy;

  @NonNull
  public final ImageButton ibtnRadio;

  /**
   * Same object as rootView, exposed under its layout id.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final DetailViewPager vpDetail;

  private ActivityDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnReturn,
      @NonNull ImageButton ibtnBookmarkadd, @NonNull ImageButton ibtnCopy,
      @NonNull ImageButton ibtnRadio, @NonNull LinearLayout main, @NonNull ProgressBar progressBar,
      @NonNull TextView tvWord, @NonNull DetailViewPager vpDetail) {
    this.rootView = rootView;
    this.btnReturn = btnReturn;
    this.ibtnBookmarkadd = ibtnBookmarkadd;
    this.ibtnCopy = ibtnCopy;
    this.ibtnRadio = ibtnRadio;
    this.main = main;
    this.progressBar = progressBar;
    this.tvWord = tvWord;
    this.vpDetail = vpDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to build layout parameters from, and the root
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false sizes the root for that parent without adding it, so
    // the returned view is the layout's own root.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves this labeled block with id
    // still naming the view that was absent.
    missingId: {
      id = R.id.btn_return;
      ImageButton btnReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.ibtn_bookmarkadd;
      ImageButton ibtnBookmarkadd = ViewBindings.findChildViewById(rootView, id);
      if (ibtnBookmarkadd == null) {
        break missingId;
      }

      id = R.id.ibtn_copy;
      ImageButton ibtnCopy = ViewBindings.findChildViewById(rootView, id);
      if (ibtnCopy == null) {
        break missingId;
      }

      id = R.id.ibtn_radio;
      ImageButton ibtnRadio = ViewBindings.findChildViewById(rootView, id);
      if (ibtnRadio == null) {
        break missingId;
      }

      // The root is itself the main view, so a root that is not a LinearLayout throws
      // ClassCastException here, before the remaining lookups.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.vp_detail;
      DetailViewPager vpDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpDetail == null) {
        break missingId;
      }

      return new ActivityDetailBinding((LinearLayout) rootView, btnReturn, ibtnBookmarkadd,
          ibtnCopy, ibtnRadio, main, progressBar, tvWord, vpDetail);
    }
    // Reached only by a break; for example, with tv_word absent the five earlier steps succeed, id
    // ends as R.id.tv_word and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
