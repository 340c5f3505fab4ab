/*
 * Selects every history word in historyMap, or clears the selection when its size already equals
 * the row count, then redraws the rows.
 */
package com.prirodex.ecdict;

import android.view.View;

/** Selects every row, or none when all are selected. */
class HistorySelectAllClickListener implements View.OnClickListener {
	private final HistoryActivity activity;

	HistorySelectAllClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The size check assumes each selected key is one of the rows; putting an existing key
		// again leaves the size unchanged.
		if (activity.historyMap.size() == activity.historyItems.size()) {
			activity.historyMap.clear();
		} else {
			for (Object item : activity.historyItems) {
				activity.historyMap.put(((Object[]) item)[0], Boolean.TRUE);
			}
		}
		activity.historyAdapter.notifyDataSetChanged();
	}
}
