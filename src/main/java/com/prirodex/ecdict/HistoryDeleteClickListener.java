/*
 * Removes every word selected in historyMap from the "history" preferences, clears the selection
 * and has HistoryActivity reload its list.
 */
package com.prirodex.ecdict;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/** Deletes the selected words from the "history" preferences and lists the rest. */
class HistoryDeleteClickListener implements View.OnClickListener {
	private final HistoryActivity activity;

	HistoryDeleteClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences.Editor editor = activity.getSharedPreferences("history", Context.MODE_PRIVATE).edit();
		// Only the keys of historyMap mark a selection; their Boolean values are never read.
		for (Object word : activity.historyMap.keySet()) {
			editor.remove((String) word);
		}
		// commit blocks until the removals are saved, before the list reloads.
		editor.commit();
		activity.historyMap.clear();
		activity.loadHistory();
	}
}
