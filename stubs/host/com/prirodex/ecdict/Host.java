package com.prirodex.ecdict;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.provider.Settings;
import android.speech.RecognizerIntent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of the start and the tests (a stand-in for what a device provides): the
 * stand-in servers and providers that the app talks to, and the settings pointing at them.
 */
public final class Host {
    private static StandInServer server;

    private Host() {
    }

    public static void start() {
        Robolectric.setupContentProvider(MediaStoreStub.class, "media");
        try {
            if (server == null) server = new StandInServer();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Config.chatUrl = server.url();
        Config.serverUrl = server.url();
        // Media: every data source plays for one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Voice input: a default recognizer and a recognition service that SpeechRecognizer binds.
        ComponentName recognizer = new ComponentName("com.prirodex.host", "com.prirodex.host.Recognizer");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "voice_recognition_service", recognizer.flattenToString());
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = recognizer.getPackageName();
        service.serviceInfo.name = recognizer.getClassName();
        service.nonLocalizedLabel = "Recognizer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("android.speech.RecognitionService"), service);
        // and the voice input screen that the older TranslationActivity asks for a result.
        ResolveInfo voiceInput = new ResolveInfo();
        voiceInput.activityInfo = new ActivityInfo();
        voiceInput.activityInfo.packageName = recognizer.getPackageName();
        voiceInput.activityInfo.name = "com.prirodex.host.VoiceInput";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), voiceInput);
    }
}
