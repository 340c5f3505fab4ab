package com.prirodex.ecdict;

import android.app.Application;

/** The app's start: loads the saved settings into Config before any screen runs. */
public class EcdictApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Config.load(this);
    }
}
