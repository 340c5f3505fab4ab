package com.prirodex.ecdict;

/** Re-runs the search for the text in the box. */
class DelayedSearchRunnable implements Runnable {
	private final DictionaryActivity activity;

	DelayedSearchRunnable(DictionaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new SearchTextWatcher(activity).afterTextChanged(activity.searchText.getText());
	}
}
