/*
 * Drives MainActivity's AI tab under Robolectric against the servers Host starts: Markdown chat
 * replies, translation, speech playback, copying, voice input, the usage count limit and error
 * texts. Each test builds a fresh activity, opens the tab with aiTab and sends prompts with send,
 * which polls the main looper until the progress bar hides, because answers arrive from real
 * network threads. setUp saves the Config fields the tests change and tearDown puts them back,
 * also zeroing aiTokensCount and removing the media player hook, so one test leaves nothing behind
 * for the next.
 */
package com.prirodex.ecdict;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import io.noties.markwon.core.spans.StrongEmphasisSpan;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The AI tab of MainActivity against the stand-in servers of Host. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "zh-rTW") // a Taiwanese phone: the system language shows the traditional texts
public class AiTest {
    /**
     * Values found before each test, restored in tearDown.
     */
    private String chatUrl, serverUrl;
    private boolean tra;
    /**
     * The activity's preferences file, read directly to see what the app saved.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        chatUrl = Config.chatUrl;
        serverUrl = Config.serverUrl;
        tra = Config.sys_is_Tra;
        Host.start();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        Config.chatUrl = chatUrl;
        Config.serverUrl = serverUrl;
        Config.sys_is_Tra = tra;
        // Zeroed instead of restored, so a count loaded by one test's activity does not reach the
        // next.
        Config.aiTokensCount = 0;
        // Removes the hook bubbleTapPlaysSpeechAndLongPressCopies installs.
        ShadowMediaPlayer.setCreateListener(null);
    }

    @Test
    public void chatReplyIsMarkdownSavedReloadedAndCleared() {
        // Kept as a controller so the activity can be destroyed and rebuilt to check reloading.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = aiTab(controller.get());
        // Pressing the option dialog's positive button before sending leads to the chat reply
        // checked below.
        click(option(activity).getButton(DialogInterface.BUTTON_POSITIVE));
        send(activity, "hello brave new world");

        List<CharSequence> texts = bubbles(activity);
        assertEquals("hello brave new world", texts.get(0).toString());
        Spanned reply = (Spanned) texts.get(1);
        assertTrue(reply.toString(), reply.toString().startsWith("You asked: hello brave new world\n"));
        assertTrue(reply.toString().contains("words: 4"));
        assertTrue(reply.getSpans(0, reply.length(), StrongEmphasisSpan.class).length > 0);
        // "hello brave new world" alone is 21 characters, so a count above 21 shows the reply was
        // counted as well.
        int count = Config.aiTokensCount;
        assertTrue(count > 21);
        assertEquals(count, prefs.getInt("aiTokensCount", 0));

        // Destroying, zeroing the in-memory count and rebuilding shows that count and bubbles come
        // back from preferences.
        controller.pause().stop().destroy();
        Config.aiTokensCount = 0;
        activity = aiTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(count, Config.aiTokensCount);
        assertEquals(texts.toString(), bubbles(activity).toString());
        // The reloaded reply still carries bold spans, so reloading restores the formatting and
        // not only the text.
        assertTrue(((Spanned) bubbles(activity).get(1)).getSpans(0, 5, StrongEmphasisSpan.class).length > 0);

        // The neutral button clears the chat: bubbles and the saved CHAT_HISTORY go, while the
        // usage count stays.
        click(option(activity).getButton(DialogInterface.BUTTON_NEUTRAL));
        assertEquals(0, bubbles(activity).size());
        assertNull(prefs.getString("CHAT_HISTORY", null));
        assertEquals(count, Config.aiTokensCount);
    }

    @Test
    public void twoQuestionsInFlightEachGetTheirOwnAnswer() {
        MainActivity activity = aiTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        click(option(activity).getButton(DialogInterface.BUTTON_POSITIVE));
        // Both prompts go out without waiting, so the second request starts while the first is
        // still pending.
        for (String text : new String[]{"first question", "second one"}) {
            ((TextView) activity.findViewById(R.id.et_ai)).setText(text);
            activity.findViewById(R.id.ibtn_send).performClick();
        }
        // Waits until no bubble shows "Thinking...", that is until both answers are in.
        waitFor(() -> !bubbles(activity).toString().contains("Thinking..."));
        List<CharSequence> texts = bubbles(activity);
        // Two prompts and two replies, each reply directly after its own prompt.
        assertEquals(4, texts.size());
        assertTrue(texts.get(1).toString().startsWith("You asked: first question\n"));
        assertTrue(texts.get(3).toString().startsWith("You asked: second one\n"));
    }

    @Test
    public void translatesIntoThePickedLanguage() {
        MainActivity activity = aiTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // List item 2 picks French: the hint and the saved code "fr" show it.
        shadowOf(option(activity)).clickOnItem(2);
        idle();
        assertEquals("翻譯成 Français", ((TextView) activity.findViewById(R.id.et_ai)).getHint().toString());
        assertEquals("fr", prefs.getString("google_to", null));
        send(activity, "Hello world, my friend");
        assertEquals("bonjour monde, my friend", last(activity));

        // Item 0 translates into Chinese, whose script follows Config.sys_is_Tra at the time of
        // sending.
        shadowOf(option(activity)).clickOnItem(0);
        idle();
        Config.sys_is_Tra = true;
        send(activity, "apple book");
        assertEquals("蘋果 書", last(activity));
        Config.sys_is_Tra = false;
        send(activity, "apple book");
        assertEquals("苹果 书", last(activity));
        // List item 0 is saved as ai_option 1.
        assertEquals(1, prefs.getInt("ai_option", 0));
    }

    @Test
    public void bubbleTapPlaysSpeechAndLongPressCopies() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created from here on.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity activity = aiTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        send(activity, "good morning");

        // Tapping the user's own bubble fetches and plays speech of its text.
        bubble(activity, 0).performClick();
        waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        File wav = null;
        // Finds the temp file by matching each file in the temp directory against the player's
        // data source.
        for (File f : new File(System.getProperty("java.io.tmpdir")).listFiles()) {
            if (DataSource.toDataSource(f.getPath()).equals(players.get(0).getDataSource())) wav = f;
        }
        byte[] audio = Files.readAllBytes(wav.toPath());
        // A WAV header: "RIFF" at byte 0 and "WAVE" at byte 8.
        assertEquals("RIFF", new String(audio, 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(audio, 8, 4, "US-ASCII"));
        assertTrue(audio.length > 10000);
        // Two seconds of looper time let the player complete, and the completion listener releases
        // it, giving END.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        // A long press on the reply copies its text and shows the toast in the traditional
        // locale's wording.
        bubble(activity, 1).performLongClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("好 早晨", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已複製", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceInputFillsThePromptAndNeedsAService() {
        MainActivity activity = aiTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        TextView prompt = activity.findViewById(R.id.et_ai);
        prompt.setText("say ");
        View mic = activity.findViewById(R.id.ibtn_record);
        // With a recognition service available the mic is shown.
        assertEquals(View.VISIBLE, mic.getVisibility());
        click(mic);
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getLastRecognizerIntent().getAction());
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("hello world")));
        // Delivers a result as if spoken; it is added after the existing text "say ".
        recognizer.triggerOnResults(results);
        idle();
        assertEquals("say hello world", prompt.getText().toString());

        // Without a voice_recognition_service setting, a freshly built activity hides the mic.
        Settings.Secure.putString(activity.getContentResolver(), "voice_recognition_service", null);
        activity = aiTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(View.GONE, activity.findViewById(R.id.ibtn_record).getVisibility());
    }

    @Test
    public void pastTwentyThousandCharactersEachSendAsksForAVideoThatNeverRewards() {
        // 19995 plus "hello" (5) reaches exactly 20000 without a dialog; the next send, "world",
        // must then ask for a video.
        prefs.edit().putInt("aiTokensCount", 19995).commit();
        MainActivity activity = aiTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        send(activity, "hello");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        send(activity, "world");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The ad failed to load, so the button shows the load error with code 3 instead of the
        // watch-video text.
        assertEquals("載入失敗：3", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Pressing it still sends: the count becomes 20005 and is saved, and the reply arrives.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(20005, Config.aiTokensCount);
        assertEquals(20005, prefs.getInt("aiTokensCount", 0));
        assertEquals("世界", last(activity));
    }

    @Test
    public void aWatchedVideoClearsTheSavedCount() {
        RewardedAd.testRewarded = true; // test only: the stand-in otherwise answers unpaid
        try {
            prefs.edit().putInt("aiTokensCount", 20000).commit();
            MainActivity activity = aiTab(Robolectric.buildActivity(MainActivity.class).setup().get());
            send(activity, "hello");
            // At exactly 20000 the very first send asks for a video.
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.watch_video), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            // A rewarded view zeroes the count and removes the key from preferences.
            assertEquals(0, Config.aiTokensCount);
            assertFalse(prefs.contains("aiTokensCount"));
        } finally {
            RewardedAd.testRewarded = false;
        }
    }

    @Test
    public void chatErrorsAndAnEmptyPrompt() throws Exception {
        MainActivity activity = aiTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        click(option(activity).getButton(DialogInterface.BUTTON_POSITIVE));
        // An empty prompt adds no bubble and shows no progress bar.
        click(activity.findViewById(R.id.ibtn_send));
        assertEquals(0, bubbles(activity).size());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

        // An unknown path makes the chat server answer 404, shown as "Error: Not Found" after the
        // prompt.
        Config.chatUrl += "missing/";
        send(aiTab(activity), "hi");
        assertEquals("[hi, Error: Not Found]", bubbles(activity).toString());

        // A port closed a moment ago refuses the connection, which shows as a "Failure: " bubble.
        Config.chatUrl = "http://127.0.0.1:" + closedPort() + "/";
        send(aiTab(activity), "hi");
        assertTrue(last(activity), last(activity).startsWith("Failure: Failed to connect to /127.0.0.1:"));
        assertEquals(2, bubbles(activity).size());
    }

    @Test
    public void translateAndAudioErrorsAreShown() throws Exception {
        MainActivity activity = aiTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // An unknown path gives "Translate Error: 404 " followed by the body, the format
        // NetworkUtils.send builds.
        Config.serverUrl += "missing/";
        send(activity, "hello");
        assertTrue(last(activity), last(activity).startsWith("Translate Error: 404 "));

        // A closed port makes the audio request fail, and the message reaches a toast.
        Config.serverUrl = "http://127.0.0.1:" + closedPort() + "/";
        bubble(activity, 0).performClick();
        waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
    }

    /**
     * Runs every task queued on the main looper, where callbacks posted from network threads land.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Polls for up to 30 seconds, sleeping 20 ms and idling the main looper each round so posted
     * callbacks get to run, and fails the test once time is up.
     */
    private static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer in time", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /**
     * Idles first so startup work settles, then opens the AI tab; returns the same activity for
     * chaining.
     */
    private static MainActivity aiTab(MainActivity activity) {
        idle();
        click(activity.findViewById(R.id.aiButton));
        return activity;
    }

    /**
     * Opens the option dialog and returns it as the newest dialog Robolectric has seen.
     */
    private static AlertDialog option(MainActivity activity) {
        click(activity.findViewById(R.id.ibtn_option));
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Types the text, sends it and waits for the answer. */
    private static void send(MainActivity activity, String text) {
        ((TextView) activity.findViewById(R.id.et_ai)).setText(text);
        activity.findViewById(R.id.ibtn_send).performClick();
        waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    /**
     * Measures and lays out the list at 1080 by 10000 pixels so view holders exist for the
     * positions these tests ask about.
     */
    private static View bubble(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.view_ai_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Keeps each messageText as a CharSequence, so the Markdown spans stay available to the
     * checks.
     */
    private static List<CharSequence> bubbles(MainActivity activity) {
        List<CharSequence> texts = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.view_ai_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) bubble(activity, i).findViewById(R.id.messageText)).getText());
        }
        return texts;
    }

    private static String last(MainActivity activity) {
        List<CharSequence> texts = bubbles(activity);
        return texts.get(texts.size() - 1).toString();
    }

    private static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return socket.getLocalPort();
        }
    }
}
