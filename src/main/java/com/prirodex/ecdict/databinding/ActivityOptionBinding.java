/*
 * Gives typed access to the views of the activity_option layout. inflate builds the view tree from
 * that layout, optionally adds it to a parent, and hands the root to bind. bind looks up each
 * required child by resource id in a fixed order and, only when all are found, passes them to the
 * private constructor, which stores them in public final fields. If any lookup returns null, bind
 * throws instead of returning, so an instance never holds a null view. The root LinearLayout is
 * exposed twice, through getRoot and through the main field, as the same object.
 */
package com.prirodex.ecdict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirodex.ecdict.R;

/**
 * Instances never change after construction; callers read the public fields directly to reach each
 * view of the layout.
 */
public final class ActivityOptionBinding implements ViewBinding {
  /**
   * Root of the inflated tree; the ViewBinding contract requires it to be returned from getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnReturn;

  @NonNull
  public final ImageView ivDisplay;

  @NonNull
  public final ImageView ivFsize;

  @NonNull
  public final ImageView ivLang;

  @NonNull
  public final ImageView ivQuery;

  @NonNull
  public final ImageView ivQuick;

  @NonNull
  public final ImageView ivRemovead;

  @NonNull
  public final ImageView ivSpeak;

  @NonNull
  public final ImageView ivUi;

  /**
   * Not looked up by id: bind fills it with the root view itself, so main and getRoot() refer to
   * one LinearLayout.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RelativeLayout rlComment;

  @NonNull
  public final RelativeLayout rlDisplay;

  @NonNull
  public final RelativeLayout rlExport;

  @NonNull
  public final RelativeLayout rlFeedback;

  @NonNull
  public final RelativeLayout rlFsize;

  @NonNull
  public final RelativeLayout rlImport;

  @NonNull
  public final RelativeLayout rlLanguage;

  @NonNull
  public final RelativeLayout rlPrivacyPolicy;

  @NonNull
  public final RelativeLayout rlQuery;

  @NonNull
  public final RelativeLayout rlQuick;

  @NonNull
  public final RelativeLayout rlRemovead;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final RelativeLayout rlSpeak;

  @NonNull
  public final RelativeLayout rlUi;

  @NonNull
  public final TextView tvDisplay;

  @NonNull
  public final TextView tvFsize;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvQuery;

  @NonNull
  public final TextView tvQuick;

  @NonNull
  public final TextView tvRemovead;

  @NonNull
  public final TextView tvSpeak;

  @NonNull
  public final TextView tvTitleversion;

  @NonNull
  public final TextView tvUi;

  /**
   * Private so that bind is the only way to build an instance, and bind calls it only after every
   * lookup succeeded. Arguments must follow the field order exactly: many share a type, so a
   * swapped pair would still compile but bind the wrong view.
   */
  private ActivityOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnReturn,
      @NonNull ImageView ivDisplay, @NonNull ImageView ivFsize, @NonNull ImageView ivLang,
      @NonNull ImageView ivQuery, @NonNull ImageView ivQuick, @NonNull ImageView ivRemovead,
      @NonNull ImageView ivSpeak, @NonNull ImageView ivUi, @NonNull LinearLayout main,
      @NonNull RelativeLayout rlComment, @NonNull RelativeLayout rlDisplay,
      @NonNull RelativeLayout rlExport, @NonNull RelativeLayout rlFeedback,
      @NonNull RelativeLayout rlFsize, @NonNull RelativeLayout rlImport,
      @NonNull RelativeLayout rlLanguage, @NonNull RelativeLayout rlPrivacyPolicy,
      @NonNull RelativeLayout rlQuery, @NonNull RelativeLayout rlQuick,
      @NonNull RelativeLayout rlRemovead, @NonNull RelativeLayout rlShare,
      @NonNull RelativeLayout rlSpeak, @NonNull RelativeLayout rlUi, @NonNull TextView tvDisplay,
      @NonNull TextView tvFsize, @NonNull TextView tvLanguage, @NonNull TextView tvQuery,
      @NonNull TextView tvQuick, @NonNull TextView tvRemovead, @NonNull TextView tvSpeak,
      @NonNull TextView tvTitleversion, @NonNull TextView tvUi) {
    this.rootView = rootView;
    this.btnReturn = btnReturn;
    this.ivDisplay = ivDisplay;
    this.ivFsize = ivFsize;
    this.ivLang = ivLang;
    this.ivQuery = ivQuery;
    this.ivQuick = ivQuick;
    this.ivRemovead = ivRemovead;
    this.ivSpeak = ivSpeak;
    this.ivUi = ivUi;
    this.main = main;
    this.rlComment = rlComment;
    this.rlDisplay = rlDisplay;
    this.rlExport = rlExport;
    this.rlFeedback = rlFeedback;
    this.rlFsize = rlFsize;
    this.rlImport = rlImport;
    this.rlLanguage = rlLanguage;
    this.rlPrivacyPolicy = rlPrivacyPolicy;
    this.rlQuery = rlQuery;
    this.rlQuick = rlQuick;
    this.rlRemovead = rlRemovead;
    this.rlShare = rlShare;
    this.rlSpeak = rlSpeak;
    this.rlUi = rlUi;
    this.tvDisplay = tvDisplay;
    this.tvFsize = tvFsize;
    this.tvLanguage = tvLanguage;
    this.tvQuery = tvQuery;
    this.tvQuick = tvQuick;
    this.tvRemovead = tvRemovead;
    this.tvSpeak = tvSpeak;
    this.tvTitleversion = tvTitleversion;
    this.tvUi = tvUi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Same LinearLayout that was inflated or passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the tree is inflated standalone and not attached, so the caller
    // must attach getRoot() itself, for example by passing it to Activity.setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. Passing parent lets the inflater
    // build layout params for the root from it, while inflate then returns the layout's own root
    // rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_option, parent, false);
    // Attaching is done by hand afterwards; parent must be non-null whenever attachToParent is
    // true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw, so an inflated but incomplete layout is never returned.
    return bind(root);
  }

  @NonNull
  public static ActivityOptionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    // Lookups run in the same order as the fields; when several ids are absent only the first is
    // reported, e.g. with iv_fsize and rl_ui both gone the message names iv_fsize.
    missingId: {
      id = R.id.btn_return;
      // The view's type is inferred from the variable, so a view with this id but of another class
      // fails with ClassCastException rather than the missing-view message.
      ImageButton btnReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.iv_display;
      ImageView ivDisplay = ViewBindings.findChildViewById(rootView, id);
      if (ivDisplay == null) {
        break missingId;
      }

      id = R.id.iv_fsize;
      ImageView ivFsize = ViewBindings.findChildViewById(rootView, id);
      if (ivFsize == null) {
        break missingId;
      }

      id = R.id.iv_lang;
      ImageView ivLang = ViewBindings.findChildViewById(rootView, id);
      if (ivLang == null) {
        break missingId;
      }

      id = R.id.iv_query;
      ImageView ivQuery = ViewBindings.findChildViewById(rootView, id);
      if (ivQuery == null) {
        break missingId;
      }

      id = R.id.iv_quick;
      ImageView ivQuick = ViewBindings.findChildViewById(rootView, id);
      if (ivQuick == null) {
        break missingId;
      }

      id = R.id.iv_removead;
      ImageView ivRemovead = ViewBindings.findChildViewById(rootView, id);
      if (ivRemovead == null) {
        break missingId;
      }

      id = R.id.iv_speak;
      ImageView ivSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeak == null) {
        break missingId;
      }

      id = R.id.iv_ui;
      ImageView ivUi = ViewBindings.findChildViewById(rootView, id);
      if (ivUi == null) {
        break missingId;
      }

      // Cast rather than found; a root that is not a LinearLayout throws ClassCastException here,
      // before any later ids are checked.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.rl_comment;
      RelativeLayout rlComment = ViewBindings.findChildViewById(rootView, id);
      if (rlComment == null) {
        break missingId;
      }

      id = R.id.rl_display;
      RelativeLayout rlDisplay = ViewBindings.findChildViewById(rootView, id);
      if (rlDisplay == null) {
        break missingId;
      }

      id = R.id.rl_export;
      RelativeLayout rlExport = ViewBindings.findChildViewById(rootView, id);
      if (rlExport == null) {
        break missingId;
      }

      id = R.id.rl_feedback;
      RelativeLayout rlFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedback == null) {
        break missingId;
      }

      id = R.id.rl_fsize;
      RelativeLayout rlFsize = ViewBindings.findChildViewById(rootView, id);
      if (rlFsize == null) {
        break missingId;
      }

      id = R.id.rl_import;
      RelativeLayout rlImport = ViewBindings.findChildViewById(rootView, id);
      if (rlImport == null) {
        break missingId;
      }

      id = R.id.rl_language;
      RelativeLayout rlLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rlLanguage == null) {
        break missingId;
      }

      id = R.id.rl_privacy_policy;
      RelativeLayout rlPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.rl_query;
      RelativeLayout rlQuery = ViewBindings.findChildViewById(rootView, id);
      if (rlQuery == null) {
        break missingId;
      }

      id = R.id.rl_quick;
      RelativeLayout rlQuick = ViewBindings.findChildViewById(rootView, id);
      if (rlQuick == null) {
        break missingId;
      }

      id = R.id.rl_removead;
      RelativeLayout rlRemovead = ViewBindings.findChildViewById(rootView, id);
      if (rlRemovead == null) {
        break missingId;
      }

      id = R.id.rl_share;
      RelativeLayout rlShare = ViewBindings.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.rl_speak;
      RelativeLayout rlSpeak = ViewBindings.findChildViewById(rootView, id);
      if (rlSpeak == null) {
        break missingId;
      }

      id = R.id.rl_ui;
      RelativeLayout rlUi = ViewBindings.findChildViewById(rootView, id);
      if (rlUi == null) {
        break missingId;
      }

      id = R.id.tv_display;
      TextView tvDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplay == null) {
        break missingId;
      }

      id = R.id.tv_fsize;
      TextView tvFsize = ViewBindings.findChildViewById(rootView, id);
      if (tvFsize == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_query;
      TextView tvQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvQuery == null) {
        break missingId;
      }

      id = R.id.tv_quick;
      TextView tvQuick = ViewBindings.findChildViewById(rootView, id);
      if (tvQuick == null) {
        break missingId;
      }

      id = R.id.tv_removead;
      TextView tvRemovead = ViewBindings.findChildViewById(rootView, id);
      if (tvRemovead == null) {
        break missingId;
      }

      id = R.id.tv_speak;
      TextView tvSpeak = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeak == null) {
        break missingId;
      }

      id = R.id.tv_titleversion;
      TextView tvTitleversion = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleversion == null) {
        break missingId;
      }

      id = R.id.tv_ui;
      TextView tvUi = ViewBindings.findChildViewById(rootView, id);
      if (tvUi == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; rootView is passed once as the root and
      // again through main.
      return new ActivityOptionBinding((LinearLayout) rootView, btnReturn, ivDisplay, ivFsize,
          ivLang, ivQuery, ivQuick, ivRemovead, ivSpeak, ivUi, main, rlComment, rlDisplay, rlExport,
          rlFeedback, rlFsize, rlImport, rlLanguage, rlPrivacyPolicy, rlQuery, rlQuick, rlRemovead,
          rlShare, rlSpeak, rlUi, tvDisplay, tvFsize, tvLanguage, tvQuery, tvQuick, tvRemovead,
          tvSpeak, tvTitleversion, tvUi);
    }
    // Reached only via a break, so id holds the last id tried, which is the missing one;
    // getResourceName turns the integer into its package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
