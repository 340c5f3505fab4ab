/*
 * Swaps the two languages and texts of TranslationActivity by reading and writing its spinners and
 * text views directly.
 */
package com.prirodex.ecdict;

import android.view.View;

/** Swaps the source and target languages (not when detecting the source) and the two texts. */
class SwapClickListener implements View.OnClickListener {
	private final TranslationActivity activity;

	SwapClickListener(TranslationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int source = activity.sourceSpinner.getSelection();
		// Source positions run one ahead of target positions, so source 3 trades places with
		// target 2; at source 0 only the texts are swapped.
		if (source > 0) {
			activity.sourceSpinner.setSelection(activity.targetSpinner.getSelection() + 1);
			activity.targetSpinner.setSelection(source - 1);
		}
		String input = activity.inputText.getText().toString();
		activity.inputText.setText(activity.resultText.getText());
		activity.resultText.setText(input);
		activity.radio2Button.setEnabled(input.length() > 0);
		activity.copy2Button.setEnabled(input.length() > 0);
	}
}
