/*
 * Gives typed access to each view of the main layout, whose LinearLayout root holds two parallel
 * groups of views, one under the ai ids with an EditText and a RecyclerView and one under the dict
 * and ec ids with an EditText and a ListView, plus several image buttons, a progress bar and the
 * llAdview container. The inflate methods build the layout and hand its root to bind, and callers
 * holding an inflated root call bind directly. bind looks up twenty-two children one after another
 * and constructs the binding only when all are present, so every public field of a finished
 * binding is non-null.
 */
package com.prirodex.ecdict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirodex.ecdict.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The same object as main; both are the view that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aiButton;

  /**
   * Declared as plain View, so any view class carrying the aiRedLine id is accepted; dictRedLine
   * is likewise untyped.
   */
  @NonNull
  public final View aiRedLine;

  @NonNull
  public final TextView aiText;

  @NonNull
  public final LinearLayout dictButton;

  @NonNull
  public final View dictRedLine;

  @NonNull
  public final TextView dictText;

  @NonNull
  public final EditText etAi;

  @NonNull
  public final EditText etEc;

  @NonNull
  public final ImageButton favoriteButton;

  @NonNull
  public final ImageButton ibtnCancel;

  @NonNull
  public final ImageButton ibtnOption;

  @NonNull
  public final ImageButton ibtnRecord;

  @NonNull
  public final ImageButton ibtnSend;

  /**
   * Required like every other field, so a layout variant without ll_adview makes bind fail.
   */
  @NonNull
  public final LinearLayout llAdview;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ImageButton optionsButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout viewAi;

  @NonNull
  public final LinearLayout viewAiEt;

  /**
   * The only RecyclerView here; the matching ec list is a ListView, so the two groups are driven
   * through different adapter types.
   */
  @NonNull
  public final RecyclerView viewAiList;

  @NonNull
  public final RelativeLayout viewEc;

  @NonNull
  public final LinearLayout viewEcEt;

  @NonNull
  public final ListView viewEcList;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout aiButton,
      @NonNull View aiRedLine, @NonNull TextView aiText, @NonNull LinearLayout dictButton,
      @NonNull View dictRedLine, @NonNull TextView dictText, @NonNull EditText etAi,
      @NonNull EditText etEc, @NonNull ImageButton favoriteButton, @NonNull ImageButton ibtnCancel,
      @NonNull ImageButton ibtnOption, @NonNull ImageButton ibtnRecord,
      @NonNull ImageButton ibtnSend, @NonNull LinearLayout llAdview, @NonNull LinearLayout main,
      @NonNull ImageButton optionsButton, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout viewAi, @NonNull LinearLayout viewAiEt,
      @NonNull RecyclerView viewAiList, @NonNull RelativeLayout viewEc,
      @NonNull LinearLayout viewEcEt, @NonNull ListView viewEcList) {
    this.rootView = rootView;
    this.aiButton = aiButton;
    this.aiRedLine = aiRedLine;
    this.aiText = aiText;
    this.dictButton = dictButton;
    this.dictRedLine = dictRedLine;
    this.dictText = dictText;
    this.etAi = etAi;
    this.etEc = etEc;
    this.favoriteButton = favoriteButton;
    this.ibtnCancel = ibtnCancel;
    this.ibtnOption = ibtnOption;
    this.ibtnRecord = ibtnRecord;
    this.ibtnSend = ibtnSend;
    this.llAdview = llAdview;
    this.main = main;
    this.optionsButton = optionsButton;
    this.progressBar = progressBar;
    this.viewAi = viewAi;
    this.viewAiEt = viewAiEt;
    this.viewAiList = viewAiList;
    this.viewEc = viewEc;
    this.viewEcEt = viewEcEt;
    this.viewEcList = viewEcList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout rather than View, so callers can use LinearLayout methods on the root
    // without casting.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root with no parent-derived layout parameters, to be set as content or
    // attached later by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent while attachToRoot is false lets it size the root for that
    // container yet still return the root itself, which the next step adds only on request.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when any lookup returns null the break carries the
    // last assigned id to the error code below the block.
    missingId: {
      id = R.id.aiButton;
      // findChildViewById returns null for an absent id; a view found under the id but of another
      // class fails this assignment with ClassCastException instead of reaching the missing-view
      // error.
      LinearLayout aiButton = ViewBindings.findChildViewById(rootView, id);
      if (aiButton == null) {
        break missingId;
      }

      id = R.id.aiRedLine;
      View aiRedLine = ViewBindings.findChildViewById(rootView, id);
      if (aiRedLine == null) {
        break missingId;
      }

      id = R.id.aiText;
      TextView aiText = ViewBindings.findChildViewById(rootView, id);
      if (aiText == null) {
        break missingId;
      }

      id = R.id.dictButton;
      LinearLayout dictButton = ViewBindings.findChildViewById(rootView, id);
      if (dictButton == null) {
        break missingId;
      }

      id = R.id.dictRedLine;
      View dictRedLine = ViewBindings.findChildViewById(rootView, id);
      if (dictRedLine == null) {
        break missingId;
      }

      id = R.id.dictText;
      TextView dictText = ViewBindings.findChildViewById(rootView, id);
      if (dictText == null) {
        break missingId;
      }

      id = R.id.et_ai;
      EditText etAi = ViewBindings.findChildViewById(rootView, id);
      if (etAi == null) {
        break missingId;
      }

      id = R.id.et_ec;
      EditText etEc = ViewBindings.findChildViewById(rootView, id);
      if (etEc == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.ibtn_cancel;
      ImageButton ibtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (ibtnCancel == null) {
        break missingId;
      }

      id = R.id.ibtn_option;
      ImageButton ibtnOption = ViewBindings.findChildViewById(rootView, id);
      if (ibtnOption == null) {
        break missingId;
      }

      id = R.id.ibtn_record;
      ImageButton ibtnRecord = ViewBindings.findChildViewById(rootView, id);
      if (ibtnRecord == null) {
        break missingId;
      }

      id = R.id.ibtn_send;
      ImageButton ibtnSend = ViewBindings.findChildViewById(rootView, id);
      if (ibtnSend == null) {
        break missingId;
      }

      id = R.id.ll_adview;
      LinearLayout llAdview = ViewBindings.findChildViewById(rootView, id);
      if (llAdview == null) {
        break missingId;
      }

      // Taken from the root, not looked up; the cast throws ClassCastException when the root is
      // not a LinearLayout, after the fourteen lookups above and before the eight below.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.optionsButton;
      ImageButton optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // For example, with view_ai absent the sixteen lookups above and the root cast succeed, this
      // lookup returns null and the break leaves id as R.id.view_ai.
      id = R.id.view_ai;
      RelativeLayout viewAi = ViewBindings.findChildViewById(rootView, id);
      if (viewAi == null) {
        break missingId;
      }

      id = R.id.view_ai_et;
      LinearLayout viewAiEt = ViewBindings.findChildViewById(rootView, id);
      if (viewAiEt == null) {
        break missingId;
      }

      id = R.id.view_ai_list;
      RecyclerView viewAiList = ViewBindings.findChildViewById(rootView, id);
      if (viewAiList == null) {
        break missingId;
      }

      id = R.id.view_ec;
      RelativeLayout viewEc = ViewBindings.findChildViewById(rootView, id);
      if (viewEc == null) {
        break missingId;
      }

      id = R.id.view_ec_et;
      LinearLayout viewEcEt = ViewBindings.findChildViewById(rootView, id);
      if (viewEcEt == null) {
        break missingId;
      }

      id = R.id.view_ec_list;
      ListView viewEcList = ViewBindings.findChildViewById(rootView, id);
      if (viewEcList == null) {
        break missingId;
      }

      // rootView is cast again here, which cannot fail, since the same cast already succeeded when
      // main was taken.
      return new ActivityMainBinding((LinearLayout) rootView, aiButton, aiRedLine, aiText,
          dictButton, dictRedLine, dictText, etAi, etEc, favoriteButton, ibtnCancel, ibtnOption,
          ibtnRecord, ibtnSend, llAdview, main, optionsButton, progressBar, viewAi, viewAiEt,
          viewAiList, viewEc, viewEcEt, viewEcList);
    }
    // The name comes out in "package:type/name" form, for example com.prirodex.ecdict:id/view_ec_list.
    // The exception is unchecked, so callers need no throws clause.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported; ids checked after it are never looked
    // up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
