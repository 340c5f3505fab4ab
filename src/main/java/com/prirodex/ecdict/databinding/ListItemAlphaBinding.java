/*
 * Wraps one inflated list_item_alpha row, holding its root LinearLayout and its four child views
 * so callers reach them as fields instead of through id lookups. Both inflate overloads end in
 * bind, which finds each child, casts the root and either returns a fully populated instance or
 * throws, so an instance never has a null field.
 */
package com.prirodex.ecdict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirodex.ecdict.R;

/**
 * A view binding class for the layout file {@code list_item_alpha.xml}.
 */
public final class ListItemAlphaBinding implements ViewBinding {
  /**
   * Root of the row; bind casts the view it was given to LinearLayout and stores it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alpha;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView word;

  private ListItemAlphaBinding(@NonNull LinearLayout rootView, @NonNull TextView alpha,
      @NonNull ImageView ivDel, @NonNull LinearLayout llItem, @NonNull TextView word) {
    this.rootView = rootView;
    this.alpha = alpha;
    this.ivDel = ivDel;
    this.llItem = llItem;
    this.word = word;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and gets no layout params from a parent.
   */
  @NonNull
  public static ListItemAlphaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only to resolve the root's layout params; attaching is done by
   * the explicit addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ListItemAlphaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_alpha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAlphaBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Labelled block: a failed lookup breaks out with id still naming the missing view, e.g. if
    // alpha and iv_del are found but ll_item is absent, id is R.id.ll_item at the throw and word
    // is never looked up.
    missingId: {
      id = R.id.alpha;
      TextView alpha = ViewBindings.findChildViewById(rootView, id);
      if (alpha == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.word;
      TextView word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }

      return new ListItemAlphaBinding((LinearLayout) rootView, alpha, ivDel, llItem, word);
    }
    // The resource name is fully qualified, for example "com.prirodex.ecdict:id/word".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
