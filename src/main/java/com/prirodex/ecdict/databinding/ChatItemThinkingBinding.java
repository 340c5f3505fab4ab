/*
 * Binds the chat_item_thinking layout, a LinearLayout root holding one required TextView,
 * messageText. inflate builds the layout, adds it to the parent only when attachToParent is true,
 * and hands the root to bind, which finds messageText beneath the root and either returns a
 * binding or throws.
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

public final class ChatItemThinkingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  private ChatItemThinkingBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemThinkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemThinkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's root instead of
    // the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.chat_item_thinking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemThinkingBinding bind(@NonNull View rootView) {
    // findChildViewById searches only the root's descendants, so messageText must sit below the
    // root, not be the root.
    TextView messageText = ViewBindings.findChildViewById(rootView, R.id.messageText);
    if (messageText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.messageText)));
    }

    // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
    return new ChatItemThinkingBinding((LinearLayout) rootView, messageText);
  }
}
