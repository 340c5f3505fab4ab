package com.prirodex.ecdict;

import android.view.View;

/** Leaves the history screen with the slide-out animation, as the back key does. */
class HistoryBackClickListener implements View.OnClickListener {
	private final HistoryActivity activity;

	HistoryBackClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.delayanim, R.anim.push_up_out);
	}
}
