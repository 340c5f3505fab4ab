/*
 * Puts the current text of the translation screen's result view on the clipboard as a plain-text
 * clip labelled "text", then confirms with a short toast.
 */
package com.prirodex.ecdict;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/** Copies the translated text to the clipboard. */
class Copy2ClickListener implements View.OnClickListener {
	private final TranslationActivity activity;

	Copy2ClickListener(TranslationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// resultText is filled by ExchangeClickListener after a successful translation; before
		// that, its current content is copied as it stands.
		clipboard.setPrimaryClip(ClipData.newPlainText("text", activity.resultText.getText()));
		Toast.makeText(activity, R.string.copied, Toast.LENGTH_SHORT).show();
	}
}
