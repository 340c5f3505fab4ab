/*
 * Gives typed access to the views of one list_item_date row: the root LinearLayout, the datetime
 * and word text views, the iv_del image and the ll_item layout. inflate creates the row and hands
 * it to bind, which resolves each child by id in a fixed order. bind returns an instance only when
 * all four were found, otherwise it throws with the first missing id's resource name.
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
 * A view binding class for the layout file {@code list_item_date.xml}.
 */
public final class ListItemDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView datetime;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView word;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private ListItemDateBinding(@NonNull LinearLayout rootView, @NonNull TextView datetime,
      @NonNull ImageView ivDel, @NonNull LinearLayout llItem, @NonNull TextView word) {
    this.rootView = rootView;
    this.datetime = datetime;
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
   * Parentless inflate: the returned root is not attached and carries no layout params from a
   * parent.
   */
  @NonNull
  public static ListItemDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent lets the inflater build layout params for the root; attaching is left to the
   * explicit addView, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ListItemDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDateBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run datetime, iv_del, ll_item, word; the first absent one ends the block with id
    // still set to it, so a row lacking both iv_del and word reports iv_del.
    missingId: {
      id = R.id.datetime;
      TextView datetime = ViewBindings.findChildViewById(rootView, id);
      if (datetime == null) {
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

      // The cast requires the root passed to bind to be a LinearLayout.
      return new ListItemDateBinding((LinearLayout) rootView, datetime, ivDel, llItem, word);
    }
    // The resource name is fully qualified, for example "com.prirodex.ecdict:id/word".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
