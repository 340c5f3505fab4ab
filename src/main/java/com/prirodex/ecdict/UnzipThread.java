package com.prirodex.ecdict;

/** Installs DictionaryActivity's databases off the main thread. */
class UnzipThread extends Thread {
	private final DictionaryActivity activity;

	UnzipThread(DictionaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.installDictionary();
	}
}
