package com.prirodex.ecdict;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Locale;

/** Message 2 (the first dictionary install) sets the speech language of MainTabActivity.tts. */
class TtsHandler extends Handler {

	TtsHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2 && MainTabActivity.tts != null) {
			MainTabActivity.tts.setLanguage(MainTabActivity.speakMode == 1 ? Locale.UK : Locale.US);
		}
	}
}
