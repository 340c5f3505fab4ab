package com.prirodex.ecdict;

import android.view.View;

/** Clears the search box, and with it the results. */
class DeleteTextListener implements View.OnClickListener {
	private final DictionaryActivity activity;

	DeleteTextListener(DictionaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchText.setText("");
	}
}
