package com.prirodex.ecdict;

import android.view.MotionEvent;
import android.view.View;

/** Touching the result list hides the keyboard; the list still scrolls and takes clicks. */
class ListTouchListener implements View.OnTouchListener {
	private final DictionaryActivity activity;

	ListTouchListener(DictionaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.inputMethodManager.hideSoftInputFromWindow(activity.searchText.getWindowToken(), 0);
		return false;
	}
}
