package com.prirodex.ecdict;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A search result opens the detail screen on the result list at that row. */
class ResultItemClickListener implements AdapterView.OnItemClickListener {
	private final DictionaryActivity activity;

	ResultItemClickListener(DictionaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Config.c_wordList.clear();
		Config.c_wordList.addAll(activity.wordList);
		Config.c_wordIndex = position;
		activity.startActivity(new Intent(activity, DetailActivity.class));
	}
}
