/*
 * Binds the chat_item_user layout, a LinearLayout root holding one required TextView, messageText.
 * inflate builds the layout, optionally adds it to a parent, and hands the root to bind, which
 * looks up messageText and either returns a binding or throws naming the missing ID.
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

public final class ChatItemUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  private ChatItemUserBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_item_user, parent, false);
    // Attaching happens here rather than inside inflate, so the returned root is the layout's own
    // view and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemUserBinding bind(@NonNull View rootView) {
    // The lookup covers only views below rootView; a null result means the layout lacks
    // messageText and ends in the exception below.
    TextView messageText = ViewBindings.findChildViewById(rootView, R.id.messageText);
    if (messageText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.messageText)));
    }

    // Requires a LinearLayout root; any other root type throws ClassCastException.
    return new ChatItemUserBinding((LinearLayout) rootView, messageText);
  }
}
