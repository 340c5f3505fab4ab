/*
 * Holds typed references to the views of the dialog_remind_score layout: score, best-score, level
 * and right and error count texts, an alert text, a new-record image, enlarge, over and reset
 * buttons, and an ad container. A caller gets an instance from inflate, which builds the layout
 * and hands its root to bind, or from bind on an existing tree. bind checks each view in turn and
 * throws naming the first one missing, so every field of a returned binding is non-null and fixed.
 */
package com.prirodex.ecdict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirodex.ecdict.R;

/**
 * Built only by bind through the private constructor, so each binding holds views that bind has
 * already checked.
 */
public final class DialogRemindScoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnEnlarge;

  @NonNull
  public final Button btnOver;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final ImageView ivNew;

  /**
   * A LinearLayout looked up like any other view; bind requires it to be present in the layout.
   */
  @NonNull
  public final LinearLayout llAdContainer;

  @NonNull
  public final LinearLayout llScore;

  @NonNull
  public final TextView tvBestScore;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvScore1;

  @NonNull
  public final TextView tvScore2;

  @NonNull
  public final TextView tvScoreAlert;

  @NonNull
  public final TextView tvScoreError;

  @NonNull
  public final TextView tvScoreRight;

  /**
   * Only stores the views bind found, in the same order as the fields.
   */
  private DialogRemindScoreBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnEnlarge, @NonNull Button btnOver, @NonNull Button btnReset,
      @NonNull ImageView ivNew, @NonNull LinearLayout llAdContainer, @NonNull LinearLayout llScore,
      @NonNull TextView tvBestScore, @NonNull TextView tvLevel, @NonNull TextView tvScore1,
      @NonNull TextView tvScore2, @NonNull TextView tvScoreAlert, @NonNull TextView tvScoreError,
      @NonNull TextView tvScoreRight) {
    this.rootView = rootView;
    this.btnEnlarge = btnEnlarge;
    this.btnOver = btnOver;
    this.btnReset = btnReset;
    this.ivNew = ivNew;
    this.llAdContainer = llAdContainer;
    this.llScore = llScore;
    this.tvBestScore = tvBestScore;
    this.tvLevel = tvLevel;
    this.tvScore1 = tvScore1;
    this.tvScore2 = tvScore2;
    this.tvScoreAlert = tvScoreAlert;
    this.tvScoreError = tvScoreError;
    this.tvScoreRight = tvScoreRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemindScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back detached and without a parent's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemindScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's LinearLayout root rather than the
    // parent; attaching is done below when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_remind_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // With attachToParent true, bind runs after the root is added, so a missing view throws with
    // the root left in the parent.
    return bind(root);
  }

  @NonNull
  public static DialogRemindScoreBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; when a lookup fails the block is left with id still set,
    // giving the exception its view.
    int id;
    // Lookups run from btn_enlarge through tv_score_right and stop at the first null, so a layout
    // lacking both iv_new and tv_level fails naming iv_new.
    missingId: {
      id = R.id.btn_enlarge;
      ImageButton btnEnlarge = ViewBindings.findChildViewById(rootView, id);
      if (btnEnlarge == null) {
        break missingId;
      }

      id = R.id.btn_over;
      Button btnOver = ViewBindings.findChildViewById(rootView, id);
      if (btnOver == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.iv_new;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.ll_ad_container;
      LinearLayout llAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAdContainer == null) {
        break missingId;
      }

      id = R.id.ll_score;
      LinearLayout llScore = ViewBindings.findChildViewById(rootView, id);
      if (llScore == null) {
        break missingId;
      }

      id = R.id.tv_best_score;
      TextView tvBestScore = ViewBindings.findChildViewById(rootView, id);
      if (tvBestScore == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_score1;
      TextView tvScore1 = ViewBindings.findChildViewById(rootView, id);
      if (tvScore1 == null) {
        break missingId;
      }

      id = R.id.tv_score2;
      TextView tvScore2 = ViewBindings.findChildViewById(rootView, id);
      if (tvScore2 == null) {
        break missingId;
      }

      id = R.id.tv_score_alert;
      TextView tvScoreAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreAlert == null) {
        break missingId;
      }

      id = R.id.tv_score_error;
      TextView tvScoreError = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreError == null) {
        break missingId;
      }

      id = R.id.tv_score_right;
      TextView tvScoreRight = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreRight == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast requires the root to be a
      // LinearLayout or throws ClassCastException.
      return new DialogRemindScoreBinding((LinearLayout) rootView, btnEnlarge, btnOver, btnReset,
          ivNew, llAdContainer, llScore, tvBestScore, tvLevel, tvScore1, tvScore2, tvScoreAlert,
          tvScoreError, tvScoreRight);
    }
    // Converts the failing ID into its resource name so the message names the view rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
