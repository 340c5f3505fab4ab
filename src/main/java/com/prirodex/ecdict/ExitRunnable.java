package com.prirodex.ecdict;

import android.app.Activity;
import android.os.Process;

/** Ends the app's process; MainTabActivity posts it one second after finishing. */
class ExitRunnable implements Runnable {

	ExitRunnable(Activity activity) {
	}

	@Override
	public void run() {
		Process.killProcess(Process.myPid());
	}
}
