/*
 * Gives typed access to the views of the activity_remind_fill layout. inflate builds the tree and
 * optionally attaches it; bind finds each required child by id and only then calls the private
 * constructor. A missing child ends bind with a NullPointerException naming that id, so a returned
 * instance never holds a null view. The root LinearLayout is both getRoot() and main.
 */
package com.prirodex.ecdict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirodex.ecdict.R;

public final class ActivityRemindFillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageButton btnReturn;

  @NonNull
  public final ImageButton btnSound;

  @NonNull
  public final CheckBox cbOption1;

  @NonNull
  public final CheckBox cbOption2;

  @NonNull
  public final CheckBox cbOption3;

  @NonNull
  public final CheckBox cbOption4;

  @NonNull
  public final CheckBox cbOption5;

  @NonNull
  public final CheckBox cbOption6;

  @NonNull
  public final ImageButton ibtnBookmarkadd;

  /**
   * The root view itself, not a looked-up child; the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvChinese;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWord;

  /**
   * Only bind calls this, once every lookup has succeeded. The six CheckBox arguments share a
   * type, so their order must match the fields or each option would be bound to the wrong box.
   */
  private ActivityRemindFillBinding(@NonNull LinearLayout rootView, @NonNull Button btnDone,
      @NonNull Button btnNext, @NonNull ImageButton btnReturn, @NonNull ImageButton btnSound,
      @NonNull CheckBox cbOption1, @NonNull CheckBox cbOption2, @NonNull CheckBox cbOption3,
      @NonNull CheckBox cbOption4, @NonNull CheckBox cbOption5, @NonNull CheckBox cbOption6,
      @NonNull ImageButton ibtnBookmarkadd, @NonNull LinearLayout main,
      @NonNull ProgressBar progressBar, @NonNull TextView tvChinese, @NonNull TextView tvTitle,
      @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnNext = btnNext;
    this.btnReturn = btnReturn;
    this.btnSound = btnSound;
    this.cbOption1 = cbOption1;
    this.cbOption2 = cbOption2;
    this.cbOption3 = cbOption3;
    this.cbOption4 = cbOption4;
    this.cbOption5 = cbOption5;
    this.cbOption6 = cbOption6;
    this.ibtnBookmarkadd = ibtnBookmarkadd;
    this.main = main;
    this.progressBar = progressBar;
    this.tvChinese = tvChinese;
    this.tvTitle = tvTitle;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemindFillBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemindFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params can be built from it. Attaching is done
    // separately so that bind receives the layout's root rather than parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_remind_fill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemindFillBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    // Ids are tried in field order, so if btn_done is absent it is the one reported, even when
    // later ids such as tv_word are also missing.
    missingId: {
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_return;
      ImageButton btnReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.btn_sound;
      ImageButton btnSound = ViewBindings.findChildViewById(rootView, id);
      if (btnSound == null) {
        break missingId;
      }

      id = R.id.cb_option1;
      // A view found under this id but of another class fails the inferred cast with
      // ClassCastException, not the missing-view message.
      CheckBox cbOption1 = ViewBindings.findChildViewById(rootView, id);
      if (cbOption1 == null) {
        break missingId;
      }

      id = R.id.cb_option2;
      CheckBox cbOption2 = ViewBindings.findChildViewById(rootView, id);
      if (cbOption2 == null) {
        break missingId;
      }

      id = R.id.cb_option3;
      CheckBox cbOption3 = ViewBindings.findChildViewById(rootView, id);
      if (cbOption3 == null) {
        break missingId;
      }

      id = R.id.cb_option4;
      CheckBox cbOption4 = ViewBindings.findChildViewById(rootView, id);
      if (cbOption4 == null) {
        break missingId;
      }

      id = R.id.cb_option5;
      CheckBox cbOption5 = ViewBindings.findChildViewById(rootView, id);
      if (cbOption5 == null) {
        break missingId;
      }

      id = R.id.cb_option6;
      CheckBox cbOption6 = ViewBindings.findChildViewById(rootView, id);
      if (cbOption6 == null) {
        break missingId;
      }

      id = R.id.ibtn_bookmarkadd;
      ImageButton ibtnBookmarkadd = ViewBindings.findChildViewById(rootView, id);
      if (ibtnBookmarkadd == null) {
        break missingId;
      }

      // Cast, not looked up; a root of another class throws ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_chinese;
      TextView tvChinese = ViewBindings.findChildViewById(rootView, id);
      if (tvChinese == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // Reached only when no break fired, so every argument is non-null.
      return new ActivityRemindFillBinding((LinearLayout) rootView, btnDone, btnNext, btnReturn,
          btnSound, cbOption1, cbOption2, cbOption3, cbOption4, cbOption5, cbOption6,
          ibtnBookmarkadd, main, progressBar, tvChinese, tvTitle, tvWord);
    }
    // Only reached through a break, so id is the missing view's id; getResourceName gives its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
