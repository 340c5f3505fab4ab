/*
 * Drives MainTabActivity, DictionaryActivity, TranslationActivity and HistoryActivity under
 * Robolectric, and calls DictionaryActivity's static lookupWord and unzip directly. These screens
 * share static state: the tab language, the two SQLite databases, the database folder, and
 * Config's word list and index. The @After method resets that state so each test starts from the
 * same values. Tests that need the dictionaries either let DictionaryActivity install them from
 * assets.zip, or unzip that asset into a temporary folder and open both databases read-only. Waits
 * for background work poll the main looper with short sleeps, up to a fixed bound.
 */
package com.prirodex.ecdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.os.Process;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.prirodex.ecdict.util.WordInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The older version's screens: MainTabActivity, DictionaryActivity, TranslationActivity, HistoryActivity. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    /**
     * A fresh folder is created for each test and holds the installed databases and unzipped
     * files; JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // Static fields outlive a test in the same JVM, so the TTS, the tab language and the
        // database handles are cleared. Each database is closed before its field is nulled. dbDir
        // goes back to DICTIONARY_DIR because two tests point it into the temporary folder.
        MainTabActivity.tts = null;
        MainTabActivity.language = 0;
        if (DictionaryActivity.cedictDb != null) DictionaryActivity.cedictDb.close();
        if (DictionaryActivity.ecdictDb != null) DictionaryActivity.ecdictDb.close();
        DictionaryActivity.cedictDb = DictionaryActivity.ecdictDb = null;
        DictionaryActivity.dbDir = DictionaryActivity.DICTIONARY_DIR;
        // Result and history taps fill c_wordList and c_wordIndex, so a later test checking them
        // would otherwise see a leftover list.
        Config.c_wordList.clear();
        Config.c_wordIndex = 0;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the Intent given to a tab spec as its content and returns the target class name, so
     * each tab's activity is checked without starting it.
     */
    private static String tabClass(TabHost host, String tag) {
        return shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent().getComponent().getClassName();
    }

    /** The radio buttons switch the tabs, the last tab is remembered, back twice exits. */
    @Test
    public void tabsSwitchAndAreRemembered() {
        // On a fresh run the screen opens on A_TAB with the first radio button checked.
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        RadioButton dictionary = tabs.findViewById(R.id.radio_button1);
        RadioButton favorite = tabs.findViewById(R.id.radio_button3);
        assertTrue(dictionary.isChecked());
        assertEquals("A_TAB", tabs.getTabHost().getCurrentTabTag());
        assertEquals(DictionaryActivity.class.getName(), tabClass(tabs.getTabHost(), "A_TAB"));
        assertEquals(TranslationActivity.class.getName(), tabClass(tabs.getTabHost(), "B_TAB"));
        assertEquals(FavoritesActivity.class.getName(), tabClass(tabs.getTabHost(), "C_TAB"));

        tabs.findViewById(R.id.radio_button2).performClick();
        assertEquals("B_TAB", tabs.getTabHost().getCurrentTabTag());
        favorite.performClick();
        assertEquals("C_TAB", tabs.getTabHost().getCurrentTabTag());
        assertFalse(dictionary.isChecked());
        // The checked button turns white and an unchecked one gray.
        assertEquals(Color.WHITE, favorite.getCurrentTextColor());
        assertEquals(Color.GRAY, dictionary.getCurrentTextColor());

        // A second instance built after the click reopens on C_TAB with its radio button checked,
        // so the last tab is stored beyond a single activity instance.
        MainTabActivity again = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.radio_button3)).isChecked());
        assertEquals("C_TAB", again.getTabHost().getCurrentTabTag());

        // The first back press leaves the activity running. The second one finishes it, and after
        // the looper advances one second the process is recorded as killed.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        again.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertFalse(again.isFinishing());
        again.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(again.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** The first start installs the databases from assets.zip; a search result opens the detail screen. */
    @Test
    public void firstStartInstallsThenSearchOpensTheDetailScreen() throws Exception {
        // Pointing apppath into the temporary folder makes the install write its files there.
        context.getSharedPreferences("config", 0).edit().putString("apppath", folder.getRoot() + "/ecdict/").commit();
        DictionaryActivity dictionary = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        Dialog progress = null;
        // The install runs behind a ProgressDialog while the main looper is idled. The loop sleeps
        // 10 ms and idles up to 1000 times, about 10 seconds, until a latest dialog exists and is
        // no longer showing.
        for (int i = 0; i < 1000 && (progress == null || progress.isShowing()); i++) {
            Thread.sleep(10);
            idle();
            progress = ShadowDialog.getLatestDialog();
        }
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        // A completed install leaves install888 set to true.
        assertTrue(context.getSharedPreferences("config", 0).getBoolean("install888", false));

        // Tapping the search field enters search mode: the cancel button appears and the
        // navigation bar hides.
        dictionary.searchText.performClick();
        assertEquals(View.VISIBLE, dictionary.cancelButton.getVisibility());
        assertEquals(View.GONE, dictionary.navigationBar.getVisibility());
        // Each text change refills wordList from the databases. "ap" gives apple and apply, and
        // "學" gives two Chinese entries in the order shown.
        dictionary.searchText.setText("ap");
        assertEquals(Arrays.asList("apple", "apply"), dictionary.wordList);
        dictionary.searchText.setText("學");
        assertEquals(Arrays.asList("學生", "學校"), dictionary.wordList);
        // Tapping position 1 copies the whole result list into Config.c_wordList and the index
        // into c_wordIndex, then starts DetailActivity.
        dictionary.resultListView.performItemClick(null, 1, 1);
        assertEquals(DetailActivity.class.getName(), shadowOf(dictionary).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("學生", "學校"), Config.c_wordList);
        assertEquals(1, Config.c_wordIndex);

        // Cancel clears the text and the result list and brings the navigation bar back. After
        // that the history and options buttons each start their own activity.
        dictionary.cancelButton.performClick();
        assertEquals("", dictionary.searchText.getText().toString());
        assertTrue(dictionary.wordList.isEmpty());
        assertEquals(View.VISIBLE, dictionary.navigationBar.getVisibility());
        dictionary.findViewById(R.id.ibtn_history).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(dictionary).getNextStartedActivity().getComponent().getClassName());
        dictionary.findViewById(R.id.ibtn_options).performClick();
        assertEquals(OptionsActivity.class.getName(), shadowOf(dictionary).getNextStartedActivity().getComponent().getClassName());
    }

    /** A failed extraction restarts the screen on the app's own folder and opens nothing. */
    @Test
    public void failedInstallRestartsOnTheAppFolder() throws Exception {
        // The path runs through a regular file named blocked, so no folder can be created under it
        // and extraction fails. The activity is built without setup so that installDictionary runs
        // alone on the test thread.
        DictionaryActivity.dbDir = folder.newFile("blocked") + "/ecdict/";
        DictionaryActivity dictionary = Robolectric.buildActivity(DictionaryActivity.class).get();
        dictionary.installDictionary();
        // After the failure install888 is stored as false and apppath ends in the package folder.
        // The activity finishes and starts a new DictionaryActivity, and cedictDb stays null.
        assertFalse(context.getSharedPreferences("config", 0).getBoolean("install888", true));
        assertTrue(context.getSharedPreferences("config", 0).getString("apppath", "").endsWith("/com.prirodex.ecdict/"));
        assertTrue(dictionary.isFinishing());
        assertEquals(DictionaryActivity.class.getName(), shadowOf(dictionary).getNextStartedActivity().getComponent().getClassName());
        assertNull(DictionaryActivity.cedictDb);
    }

    private void openShippedDatabases() throws Exception {
        DictionaryActivity.dbDir = folder.getRoot() + "/";
        DictionaryActivity.unzip(context.getAssets().open("assets.zip"), folder.getRoot().getPath());
        DictionaryActivity.cedictDb = SQLiteDatabase.openDatabase(DictionaryActivity.dbDir + "cedict", null, SQLiteDatabase.OPEN_READONLY);
        DictionaryActivity.ecdictDb = SQLiteDatabase.openDatabase(DictionaryActivity.dbDir + "ecdict", null, SQLiteDatabase.OPEN_READONLY);
    }

    /** lookupWord decodes an English entry and reads a Chinese one. */
    @Test
    public void lookupWordReadsBothDictionaries() throws Exception {
        openShippedDatabases();
        // An English entry comes back with its phonetic, explanation and example in separate
        // fields.
        WordInfo apple = DictionaryActivity.lookupWord("apple", false);
        assertTrue(apple.isEnglish());
        assertEquals("apple", apple.getWord());
        assertEquals("ˈæpḷ;ˈæpl", apple.getPhonetic());
        assertEquals("n. 蘋果；蘋果樹", apple.getExplanation());
        assertEquals("An apple a day keeps the doctor away.", apple.getExample());

        // A Chinese entry keeps its description as one string, with the pinyin in brackets and the
        // other form between slashes.
        WordInfo pingguo = DictionaryActivity.lookupWord("苹果", false);
        assertFalse(pingguo.isEnglish());
        assertEquals("苹果", pingguo.getWord());
        assertEquals("[píng guǒ] /蘋果/", pingguo.getDescription());
    }

    /** A miss in the first column is retried once in the other; language 2 swaps the columns. */
    @Test
    public void lookupWordRetriesTheOtherColumnOnce() throws Exception {
        openShippedDatabases();
        // The test expects the following: with false a word is found in either form. With true a
        // miss gives null; under language 0 it finds 蘋果 but not 苹果, and language 2 reverses that.
        // pear is in neither, so it gives null.
        assertEquals("蘋果", DictionaryActivity.lookupWord("蘋果", false).getWord());
        assertNull(DictionaryActivity.lookupWord("苹果", true));
        assertNull(DictionaryActivity.lookupWord("pear", false));
        MainTabActivity.language = 2;
        assertEquals("苹果", DictionaryActivity.lookupWord("苹果", true).getWord());
        assertNull(DictionaryActivity.lookupWord("蘋果", true));
    }

    /** A folder entry becomes a folder, and the files under it land inside. */
    @Test
    public void unzipMakesFolderEntries() throws Exception {
        // Builds an in-memory zip with a folder entry followed by a file inside that folder.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("data/"));
            zip.putNextEntry(new ZipEntry("data/a.txt"));
            zip.write("abc".getBytes());
        }
        File target = new File(folder.getRoot(), "out");
        // The out folder does not exist yet, so unzip must create it as well as the data folder
        // from the folder entry.
        DictionaryActivity.unzip(new ByteArrayInputStream(bytes.toByteArray()), target.getPath());
        assertTrue(new File(target, "data").isDirectory());
        assertEquals("abc", Files.readString(new File(target, "data/a.txt").toPath()));
    }

    /** Pick a language, voice input translated through the stand-in server, swap, and the choice is saved. */
    @Test
    public void translateThePickedLanguageAndSwapSides() throws Exception {
        // The current Config.serverUrl is kept here and written back once the translated text has
        // arrived.
        String server = Config.serverUrl;
        Host.start();
        ActivityController<TranslationActivity> controller = Robolectric.buildActivity(TranslationActivity.class).setup();
        TranslationActivity translation = controller.get();
        // At the start the source is English and the first copy button is disabled while there is
        // no input.
        assertEquals("English", translation.sourceSpinner.getText().toString());
        assertFalse(translation.copy1Button.isEnabled());
        translation.targetSpinner.performClick();
        // Item 2 of the target language dialog is Français.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        assertEquals("Français", translation.targetSpinner.getText().toString());

        translation.findViewById(R.id.ibtn_record).performClick(); // voice input fills the text and translates it
        // The record button starts speech recognition for a result. Receiving RESULT_OK with
        // "hello world" in EXTRA_RESULTS fills the input, enables the first radio and copy
        // buttons, and starts the translation.
        ShadowActivity.IntentForResult asked = shadowOf(translation).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        shadowOf(translation).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("hello world"))));
        assertTrue(translation.radio1Button.isEnabled() && translation.copy1Button.isEnabled());
        // The translation arrives asynchronously. The loop polls every 20 ms for up to 30 seconds
        // until the result text is non-empty, idling so the main-thread callback can set it.
        for (long end = System.currentTimeMillis() + 30000; translation.resultText.length() == 0
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
        }
        Config.serverUrl = server;
        assertEquals("bonjour monde", translation.resultText.getText().toString());
        assertTrue(translation.copy2Button.isEnabled());

        // Swap exchanges both the language choices and the two texts, so the translation becomes
        // the input.
        translation.findViewById(R.id.ibtn_swap).performClick();
        assertEquals("Français", translation.sourceSpinner.getText().toString());
        assertEquals("English", translation.targetSpinner.getText().toString());
        assertEquals("bonjour monde", translation.inputText.getText().toString());
        assertEquals("hello world", translation.resultText.getText().toString());
        // Pausing the activity stores the language choices in tran_lang. Français, picked as
        // dialog item 2, is saved as lang_s 3, and English as lang_t 1.
        controller.pause();
        SharedPreferences langs = context.getSharedPreferences("tran_lang", 0);
        assertEquals(3, langs.getInt("lang_s", -1));
        assertEquals(1, langs.getInt("lang_t", -1));
    }

    /** Newest first, the 200 newest kept, a tap opens the detail screen, edit mode deletes. */
    @Test
    public void historyListsNewestFirstKeeps200AndDeletes() {
        SharedPreferences history = context.getSharedPreferences("history", 0);
        SharedPreferences.Editor editor = history.edit();
        // Stores 205 words with times one second apart, so w204 is the newest and w0 to w4 are the
        // five oldest.
        for (int i = 0; i < 205; i++) editor.putLong("w" + i, 1_700_000_000_000L + i * 1000L);
        editor.commit();
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // Opening the screen keeps only the 200 newest words. The list shows 200 and the
        // preferences shrink to 200, so w4 is gone.
        assertEquals(200, list.getAdapter().getCount());
        // Each adapter item is an Object array whose first element is the word.
        assertEquals("w204", ((Object[]) list.getAdapter().getItem(0))[0]);
        assertEquals(200, history.getAll().size());
        assertFalse(history.contains("w4"));

        // Position 1 is w203, the second newest. The tap sets Config's list and index so that w203
        // is the current word.
        list.performItemClick(null, 1, 1);
        assertEquals(DetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("w203", Config.c_wordList.get(Config.c_wordIndex));

        // In edit mode taps select rows instead of opening them. Selecting positions 0 and 1 and
        // deleting removes w204 and w203 from both the list and the preferences, leaving 198.
        activity.editButton.performClick();
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        activity.deleteButton.performClick();
        assertEquals(198, list.getAdapter().getCount());
        assertFalse(history.contains("w204") || history.contains("w203"));
        // Select all followed by delete empties the history store.
        activity.selectAllButton.performClick();
        activity.deleteButton.performClick();
        assertEquals(0, history.getAll().size());
    }
}
