/*
 * Puts the current text of the translation screen's input box on the clipboard as a plain-text
 * clip labelled "text", then confirms with a short toast.
 */
package com.prirodex.ecdict;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/** Copies the input text to the clipboard. */
class Copy1ClickListener implements View.OnClickListener {
	private final TranslationActivity activity;

	Copy1ClickListener(TranslationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// An empty box still produces a clip, holding empty text, and it becomes the primary clip.
		clipboard.setPrimaryClip(ClipData.newPlainText("text", activity.inputText.getText()));
		Toast.makeText(activity, R.string.copied, Toast.LENGTH_SHORT).show();
	}
}
