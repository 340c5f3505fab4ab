/*
 * Sends the trimmed input text to NetworkUtils.getTranslateRequest, with the source and target
 * codes chosen in the two spinners. On success it shows the result and enables the second speak
 * button and the second copy button; on failure it shows the error as a long toast.
 */
package com.prirodex.ecdict;

import android.view.View;
import android.widget.Toast;

import com.prirodex.ecdict.util.NetworkUtils;

/** Translates the input from the source to the target language through NetworkUtils. */
class ExchangeClickListener implements View.OnClickListener {
	private final TranslationActivity activity;

	ExchangeClickListener(TranslationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.inputText.getText().toString().trim();
		// Input made only of whitespace counts as empty, and nothing is sent.
		if (text.length() == 0) {
			return;
		}
		activity.inputMethodManager.hideSoftInputFromWindow(activity.inputText.getWindowToken(), 0);
		// Spinner positions index the code arrays directly, so each array must follow its
		// spinner's item order; the target side uses its own array.
		String source = TranslationActivity.LANGUAGE_CODES[activity.sourceSpinner.getSelection()];
		String target = TranslationActivity.TARGET_LANGUAGE_CODES[activity.targetSpinner.getSelection()];
		NetworkUtils.getTranslateRequest(source, target, text, new NetworkUtils.NetworkCallback() {
			@Override
			public void onSuccess(String result) {
				// Output arrives only through this callback, and the result replaces any earlier
				// translation.
				activity.resultText.setText(result);
				activity.radio2Button.setEnabled(true);
				activity.copy2Button.setEnabled(true);
			}

			@Override
			public void onError(String error) {
				Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
			}
		});
	}
}
