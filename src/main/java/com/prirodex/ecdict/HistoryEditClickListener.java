/*
 * Flips HistoryActivity.editMode, shows or hides the select-all and delete buttons, and switches
 * the edit button's label. It then redraws the rows so HistoryListAdapter shows or hides their
 * marks.
 */
package com.prirodex.ecdict;

import android.view.View;

/** Enters or leaves edit mode, which starts with nothing selected. */
class HistoryEditClickListener implements View.OnClickListener {
	private final HistoryActivity activity;

	HistoryEditClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editMode = !activity.editMode;
		// Clearing on both entering and leaving edit mode means a selection never survives a mode
		// change.
		activity.historyMap.clear();
		int visibility = activity.editMode ? View.VISIBLE : View.GONE;
		activity.selectAllButton.setVisibility(visibility);
		activity.deleteButton.setVisibility(visibility);
		activity.editButton.setText(activity.editMode ? R.string.history_done : R.string.history_edit);
		activity.historyAdapter.notifyDataSetChanged();
	}
}
