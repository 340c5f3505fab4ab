package com.prirodex.ecdict;

import android.view.View;

/** A click in the search box shows the cancel button in place of the navigation bar. */
class SearchClickListener implements View.OnClickListener {
	private final DictionaryActivity activity;

	SearchClickListener(DictionaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cancelButton.setVisibility(View.VISIBLE);
		activity.navigationBar.setVisibility(View.GONE);
	}
}
