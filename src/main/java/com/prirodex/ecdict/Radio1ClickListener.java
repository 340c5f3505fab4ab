/*
 * Passes the input box's text and the source spinner's language code to
 * NetworkUtils.getAudioRequest. Success needs no handling here, and an error is shown as a long
 * toast.
 */
package com.prirodex.ecdict;

import android.view.View;
import android.widget.Toast;

import com.prirodex.ecdict.util.NetworkUtils;

/** Reads the input text aloud in its language through NetworkUtils. */
class Radio1ClickListener implements View.OnClickListener {
	private final TranslationActivity activity;

	Radio1ClickListener(TranslationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The text is sent untrimmed, unlike in ExchangeClickListener, and the code comes from
		// LANGUAGE_CODES at the source spinner's position.
		NetworkUtils.getAudioRequest(activity.inputText.getText().toString(),
				TranslationActivity.LANGUAGE_CODES[activity.sourceSpinner.getSelection()], false, new NetworkUtils.NetworkCallback() {
			@Override
			public void onSuccess(String result) {
			}

			@Override
			public void onError(String error) {
				Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
			}
		});
	}
}
