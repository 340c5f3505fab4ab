/*
 * Binds the chat_item_ai layout, whose LinearLayout root holds one required TextView, messageText.
 * inflate builds the layout, optionally adds it to a parent, and passes the root to bind, which
 * finds messageText and returns a binding or throws.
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

public final class ChatItemAiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  private ChatItemAiBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs, while a
    // non-null parent still supplies its layout parameters.
    View root = inflater.inflate(R.layout.chat_item_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemAiBinding bind(@NonNull View rootView) {
    TextView messageText = ViewBindings.findChildViewById(rootView, R.id.messageText);
    // A missing messageText throws NullPointerException carrying the ID's resource name, so no
    // binding ever holds a null messageText.
    if (messageText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.messageText)));
    }

    // The layout's root must be a LinearLayout; any other root type throws ClassCastException at
    // this cast.
    return new ChatItemAiBinding((LinearLayout) rootView, messageText);
  }
}
