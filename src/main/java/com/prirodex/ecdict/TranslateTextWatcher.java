/*
 * Enables or disables the input-side play and copy buttons of TranslationActivity after every
 * edit, going by whether the input is empty; the other two callbacks do nothing.
 */
package com.prirodex.ecdict;

import android.text.Editable;
import android.text.TextWatcher;

/** The input side can be played and copied once it holds text. */
class TranslateTextWatcher implements TextWatcher {
	private final TranslationActivity activity;

	TranslateTextWatcher(TranslationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text turns both buttons off; one character is enough to turn them on.
		activity.radio1Button.setEnabled(s.length() > 0);
		activity.copy1Button.setEnabled(s.length() > 0);
	}
}
