/*
 * Launches the system speech recognizer in free-form mode with request code 0; the recognized
 * speech returns to TranslationActivity.onActivityResult under that code.
 */
package com.prirodex.ecdict;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

/** Asks for speech input; TranslationActivity.onActivityResult takes result 0. */
class RecordClickListener implements View.OnClickListener {
	private final TranslationActivity activity;

	RecordClickListener(TranslationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		// Started from the activity rather than the view, so the result is delivered to
		// TranslationActivity.
		activity.startActivityForResult(intent, 0);
	}
}
