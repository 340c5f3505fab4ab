/*
 * Sends GET requests to the translate and speech endpoints under Config.serverUrl, each carrying a
 * value computed by DecryptDB from the text. Both public methods build the URL with buildUrl and
 * pass it to send, which enqueues it on one shared OkHttp client. A BodyReader turns the response
 * body into a result string on OkHttp's worker thread; then a MainAction and the caller's
 * NetworkCallback run on the main thread through mainHandler. Server errors, connection failures
 * and exceptions from the reader or action reach onError as a message string.
 */
package com.prirodex.ecdict.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.prirodex.ecdict.Config;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the translate and audio server at Config.serverUrl. Every callback runs on the main
 * thread.
 */
public class NetworkUtils {

    /**
     * The caller's result sink; both methods are invoked on the main thread.
     */
    public interface NetworkCallback {
        void onSuccess(String result);

        void onError(String error);
    }

    /**
     * One client for every request, so connections and its dispatcher threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Moves results from OkHttp's threads onto the main thread's queue.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Translates text from src to dst ("auto" detects the source); hands back the translation. */
    public static void getTranslateRequest(String src, String dst, String text, final NetworkCallback callback) {
        // buildUrl has already called onError when the base does not parse, so nothing is sent.
        HttpUrl url = buildUrl("translate", callback);
        if (url == null) return;
        url = url.newBuilder().addQueryParameter("sl", src).addQueryParameter("tl", dst)
                .addQueryParameter("tk", DecryptDB.A_token(text)).addQueryParameter("q", text).build();
        // The body must be a JSON object with a string translation; a missing key throws inside
        // the reader and ends in onError.
        send(url, callback, body -> new JSONObject(new String(body, "UTF-8")).getString("translation"));
    }

    /**
     * Fetches speech audio of words in lang ("auto" detects it; toEnglish asks for the English
     * voice) and plays it.
     */
    public static void getAudioRequest(String words, String lang, boolean toEnglish, final NetworkCallback callback) {
        HttpUrl url = buildUrl("tts", callback);
        if (url == null) return;
        // With toEnglish, lang is ignored and both the tl parameter and the signature use "en".
        String tl = toEnglish ? "en" : lang;
        url = url.newBuilder().addQueryParameter("tl", tl)
                .addQueryParameter("sign", DecryptDB.C_sign(words, tl)).addQueryParameter("q", words).build();
        send(url, callback, body -> {
            // Runs on the worker thread: the audio goes into a temp file whose path becomes the
            // result, and a failed write ends in onError.
            File file = File.createTempFile("tts", ".wav");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(body);
            }
            return file.getPath();
        }, path -> {
            // Runs on the main thread before onSuccess; if setDataSource, prepare or start throws,
            // the caller gets onError instead.
            MediaPlayer player = new MediaPlayer();
            // Each player plays once, then releases itself and deletes its temp file.
            player.setOnCompletionListener(mp -> {
                mp.release();
                new File(path).delete();
            });
            player.setDataSource(path);
            player.prepare();
            player.start();
        });
    }

    private interface BodyReader {
        String read(byte[] body) throws Exception;
    }

    private interface MainAction {
        void run(String result) throws Exception;
    }

    /**
     * Returns null after reporting onError when Config.serverUrl is not a valid HTTP URL.
     */
    private static HttpUrl buildUrl(String path, NetworkCallback callback) {
        HttpUrl base = HttpUrl.parse(Config.serverUrl);
        if (base == null) {
            callback.onError("No server: " + Config.serverUrl);
            return null;
        }
        // Resolved like a relative link: a base ending in "/api/" gives "/api/translate", while
        // "/api" without the slash gives "/translate".
        return base.resolve(path);
    }

    /**
     * For results that need no main-thread work besides the callback.
     */
    private static void send(HttpUrl url, NetworkCallback callback, BodyReader reader) {
        send(url, callback, reader, result -> {
        });
    }

    /** reader runs on the network thread, action and the callback on the main thread. */
    private static void send(HttpUrl url, final NetworkCallback callback, final BodyReader reader, final MainAction action) {
        // enqueue returns at once; the callback below runs later on an OkHttp thread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection problems such as a refused port land here; String.valueOf turns a
                // null message into "null".
                mainHandler.post(() -> callback.onError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Exactly one of result and error is set by the branches below.
                String result, error = null;
                try {
                    // The whole body is read before the status check, so an error response's text
                    // can go into the message.
                    byte[] body = response.body().bytes();
                    if (response.isSuccessful()) {
                        result = reader.read(body);
                    } else {
                        result = null;
                        // For example a 404 with body "nope" gives "404 nope".
                        error = response.code() + " " + new String(body, "UTF-8");
                    }
                } catch (Exception e) {
                    result = null;
                    error = String.valueOf(e.getMessage());
                } finally {
                    // Closed on every path, including when reading the body throws.
                    response.close();
                }
                // Effectively final copies, because the lambda cannot capture variables assigned
                // in several branches.
                final String r = result, err = error;
                mainHandler.post(() -> {
                    // An error here skips the action, so nothing is played.
                    if (err != null) {
                        callback.onError(err);
                        return;
                    }
                    try {
                        // The action comes first, so playback has started before onSuccess; an
                        // exception from either the action or onSuccess is passed to onError.
                        action.run(r);
                        callback.onSuccess(r);
                    } catch (Exception e) {
                        callback.onError(String.valueOf(e.getMessage()));
                    }
                });
            }
        });
    }
}
