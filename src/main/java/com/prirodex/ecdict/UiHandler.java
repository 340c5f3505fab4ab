/*
 * Lets work off the main thread drive DictionaryActivity's installing dialog by sending messages,
 * since the handler runs on the main looper; the dialog is kept in the activity's progressDialog
 * field so message 1 can close it.
 */
package com.prirodex.ecdict;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Message 0 shows DictionaryActivity's installing progress, 1 hides it and frees the orientation. */
class UiHandler extends Handler {
	private final DictionaryActivity activity;

	UiHandler(DictionaryActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// Indeterminate and not cancelable, so it stays up until message 1 arrives.
			activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.dict_installing), true, false);
		} else if (msg.what == 1 && activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			// Lets the activity follow the device orientation again once installing ends.
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}
}
