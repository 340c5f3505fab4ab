/*
 * Holds the root LinearLayout of a list_item_normal row together with its tv_sub and word text
 * views. Callers either inflate or bind; inflate reduces to bind, which looks up tv_sub and then
 * word and throws a NullPointerException naming the first one not found.
 */
package com.prirodex.ecdict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirodex.ecdict.R;

/**
 * A view binding class for the layout file {@code list_item_normal.xml}.
 */
public final class ListItemNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSub;

  @NonNull
  public final TextView word;

  /**
   * Only reached from bind after both children were found.
   */
  private ListItemNormalBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSub,
      @NonNull TextView word) {
    this.rootView = rootView;
    this.tvSub = tvSub;
    this.word = word;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, since the root is added to it by
   * addView after inflation; the inflater gets the parent only for layout params.
   */
  @NonNull
  public static ListItemNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNormalBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // If tv_sub is missing, id is R.id.tv_sub when the block is left and word is never looked up.
    missingId: {
      id = R.id.tv_sub;
      TextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.word;
      TextView word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }

      // Casting the root means bind fails with a ClassCastException if given a view that is not a
      // LinearLayout.
      return new ListItemNormalBinding((LinearLayout) rootView, tvSub, word);
    }
    // The resource name is fully qualified, for example "com.prirodex.ecdict:id/tv_sub".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
