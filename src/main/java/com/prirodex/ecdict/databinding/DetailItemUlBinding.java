/*
 * Binds the detail_item_ul layout, a LinearLayout root holding one required TextView, tvTxt.
 * inflate builds the layout, optionally adds it to a parent, and passes the root to bind, which
 * finds tvTxt or throws a NullPointerException naming the missing ID.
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

public final class DetailItemUlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTxt;

  private DetailItemUlBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTxt) {
    this.rootView = rootView;
    this.tvTxt = tvTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemUlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemUlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root for bind, with a non-null
    // parent still supplying layout parameters.
    View root = inflater.inflate(R.layout.detail_item_ul, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemUlBinding bind(@NonNull View rootView) {
    TextView tvTxt = ViewBindings.findChildViewById(rootView, R.id.tv_txt);
    // A missing tv_txt throws here, so a returned binding never holds a null tvTxt.
    if (tvTxt == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.tv_txt)));
    }

    // Requires a LinearLayout root; any other root type throws ClassCastException.
    return new DetailItemUlBinding((LinearLayout) rootView, tvTxt);
  }
}
