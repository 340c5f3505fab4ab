package com.prirodex.ecdict;

import android.view.View;

/** Ends the search: clears the box, hides the keyboard and brings the navigation bar back. */
class CancelClickListener implements View.OnClickListener {
	private final DictionaryActivity activity;

	CancelClickListener(DictionaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchText.setText("");
		activity.inputMethodManager.hideSoftInputFromWindow(activity.searchText.getWindowToken(), 0);
		activity.cancelButton.setVisibility(View.GONE);
		activity.navigationBar.setVisibility(View.VISIBLE);
	}
}
