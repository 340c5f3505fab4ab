/*
 * Starts HistoryActivity from the dictionary screen with a plain explicit intent that carries no
 * extras.
 */
package com.prirodex.ecdict;

import android.content.Intent;
import android.view.View;

/** Opens the history screen. */
class HistoryButtonListener implements View.OnClickListener {
	private final DictionaryActivity activity;

	HistoryButtonListener(DictionaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, HistoryActivity.class));
	}
}
