package com.prirodex.ecdict;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's action key opens the first result, as tapping it does. */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
	private final DictionaryActivity activity;

	SearchEditorActionListener(DictionaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (activity.wordList.size() > 0) {
			activity.resultListView.performItemClick(null, 0, 0);
		}
		return true;
	}
}
