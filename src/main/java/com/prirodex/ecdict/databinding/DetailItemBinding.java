/*
 * Binds the detail_item layout, a ScrollView root wrapping one required LinearLayout, llContent.
 * inflate builds the layout, optionally adds it to a parent, and passes the root to bind, which
 * finds llContent or throws naming the missing ID.
 */
package com.prirodex.ecdict.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirodex.ecdict.R;

public final class DetailItemBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout llContent;

  private DetailItemBinding(@NonNull ScrollView rootView, @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the ScrollView itself comes back for bind, with layout parameters
    // taken from a non-null parent.
    View root = inflater.inflate(R.layout.detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemBinding bind(@NonNull View rootView) {
    LinearLayout llContent = ViewBindings.findChildViewById(rootView, R.id.ll_content);
    // A missing ll_content throws NullPointerException, so a returned binding always has a usable
    // llContent.
    if (llContent == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.ll_content)));
    }

    // Requires the root to be a ScrollView; any other root type throws ClassCastException here.
    return new DetailItemBinding((ScrollView) rootView, llContent);
  }
}
