/*
 * Starts OptionsActivity from the dictionary screen with a plain explicit intent that carries no
 * extras.
 */
package com.prirodex.ecdict;

import android.content.Intent;
import android.view.View;

/** Opens the options screen. */
class OptionsButtonListener implements View.OnClickListener {
	private final DictionaryActivity activity;

	OptionsButtonListener(DictionaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, OptionsActivity.class));
	}
}
