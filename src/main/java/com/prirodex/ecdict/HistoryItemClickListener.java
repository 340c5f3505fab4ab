package com.prirodex.ecdict;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** In edit mode a tap selects or unselects the row; otherwise it opens the detail screen on the history list. */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	private final HistoryActivity activity;

	HistoryItemClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String word = (String) ((Object[]) activity.historyItems.get(position))[0];
		if (activity.editMode) {
			if (activity.historyMap.remove(word) == null) {
				activity.historyMap.put(word, Boolean.TRUE);
			}
			activity.historyAdapter.notifyDataSetChanged();
			return;
		}
		Config.c_wordList.clear();
		for (Object item : activity.historyItems) {
			Config.c_wordList.add((String) ((Object[]) item)[0]);
		}
		Config.c_wordIndex = position;
		activity.startActivity(new Intent(activity, DetailActivity.class));
	}
}
