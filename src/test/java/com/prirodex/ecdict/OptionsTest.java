/*
 * Tests OptionsActivity on a zh-rTW device. Each settings row opens a list dialog, and the choice
 * must change the screens, be kept in Config and come back after restart, which resets Config to
 * its defaults and calls Config.load. Further tests cover the ad-free period granted by a rewarded
 * video through AdManage, export and import of bookmark words through FileManager, the intents the
 * link rows send, and the TTS data check. setUp and tearDown reset the AdManage singleton,
 * RewardedAd.testRewarded, Config's statics and word list, and the default Locale, since all of
 * them outlive a test.
 */
package com.prirodex.ecdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.prirodex.ecdict.util.AdManage;
import com.prirodex.ecdict.util.FileManager;
import com.prirodex.ecdict.util.GenerateDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "zh-rTW") // a Taiwanese phone: the system language shows the traditional texts
public class OptionsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default Locale is captured when the test object is built because a language choice can
     * change it; tearDown restores it.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        Host.start();
        // Nulling the AdManage singleton by reflection makes getInstance build a new one, so no ad
        // state carries over from another test.
        ReflectionHelpers.setStaticField(AdManage.class, "adManage", null);
    }

    @After
    public void tearDown() {
        defaults();
        Config.c_wordList.clear();
        RewardedAd.testRewarded = false;
        ReflectionHelpers.setStaticField(AdManage.class, "adManage", null);
        Locale.setDefault(locale);
    }

    private static void defaults() {
        // These are the values Config holds before anything is loaded.
        Config.language = 0; Config.fsize = 1; Config.display = 0; Config.ui = 0;
        Config.query = 0; Config.speak = 0; Config.quick = 1;
    }

    /** A new start: a new process's Config, then the app's start. */
    private void restart() {
        // Resetting before load drops settings still held in memory, so what the screens show
        // afterwards can only come from what was stored.
        defaults();
        Config.load(app);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 500 times with a 10 ms sleep and a looper idle each time, about 5 seconds, then
     * asserts the condition. A timeout therefore fails the test.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** OptionsActivity as MainActivity's options button opens it. */
    private ActivityController<OptionsActivity> options() {
        // Opens the options screen the way the app does: the options button starts it for a
        // result, and OptionsActivity is built from that Intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.optionsButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityController<OptionsActivity> c =
                Robolectric.buildActivity(OptionsActivity.class, intent).setup();
        idle();
        return c;
    }

    /** Taps a settings row and the item of its dialog. */
    private static void choose(OptionsActivity a, int row, int item) {
        // clickOnItem picks the item by its position in the latest alert dialog; idling then runs
        // whatever the choice posts.
        a.findViewById(row).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(OptionsActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Returns the latest alert dialog after the tap. When the row opens no dialog, this is
     * whatever dialog was latest before.
     */
    private AlertDialog tap(OptionsActivity a, int row) {
        a.findViewById(row).performClick();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void detailSettingsApplyAndSurviveARestart() {
        OptionsActivity a = options().get();
        // Language item 3 switches to English. The options label, and a newly built MainActivity's
        // hint and dictText, all show English texts.
        choose(a, R.id.rl_language, 3);
        MainActivity en = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("English Enter English or Chinese Dictionary", String.join(" ",
                text(a, R.id.tv_language), ((TextView) en.findViewById(R.id.et_ec)).getHint(),
                text(en, R.id.dictText)));
        // Language item 2 gives simplified Chinese, and the next choices set font size, display,
        // theme and speech. The activity's configuration locale changes at once.
        choose(a, R.id.rl_language, 2);
        choose(a, R.id.rl_fsize, 2);
        choose(a, R.id.rl_display, 1);
        choose(a, R.id.rl_ui, 1);
        choose(a, R.id.rl_speak, 1);
        assertEquals(Locale.SIMPLIFIED_CHINESE, a.getResources().getConfiguration().getLocales().get(0));
        assertEquals("简体中文", text(a, R.id.tv_language));

        // After restart a new OptionsActivity shows all five saved choices and still uses the
        // simplified Chinese locale.
        restart();
        OptionsActivity b = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        assertEquals("简体中文 大 繁体 清新 语音引擎(英式)", String.join(" ", text(b, R.id.tv_language),
                text(b, R.id.tv_fsize), text(b, R.id.tv_display), text(b, R.id.tv_ui),
                text(b, R.id.tv_speak)));
        assertEquals(Locale.SIMPLIFIED_CHINESE, b.getResources().getConfiguration().getLocales().get(0));
        // This MainActivity is built only for its static TTS, which DetailActivity speaks through.
        Robolectric.buildActivity(MainActivity.class).setup(); // its TTS speaks for DetailActivity
        Config.c_wordList.clear();
        Config.c_wordList.add("apple");
        Config.c_wordIndex = 0;
        // DetailActivity shows the word at c_wordIndex in c_wordList, which here is apple.
        DetailActivity d = Robolectric.buildActivity(DetailActivity.class).setup().get();
        idle();
        ViewGroup blocks = d.findViewById(R.id.ll_content);
        Spanned title = (Spanned) ((TextView) blocks.getChildAt(0).findViewById(R.id.tv_txt)).getText();
        // With font size item 2 and theme item 1, the first block's title starts with a size 40
        // span in the fresh_title color.
        assertEquals(40, title.getSpans(0, 1, AbsoluteSizeSpan.class)[0].getSize());
        assertEquals(app.getColor(R.color.fresh_title),
                title.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
        TextView meanings = blocks.getChildAt(1).findViewById(R.id.tv_txt);
        assertTrue(meanings.getText().toString().contains("蘋果"));
        // The speak button says the word through MainActivity.TTS, and speech item 1 makes it use
        // the UK locale.
        d.findViewById(R.id.ibtn_radio).performClick();
        ShadowTextToSpeech tts = shadowOf(MainActivity.TTS);
        assertEquals("apple", tts.getLastSpokenText());
        assertEquals(Locale.UK, tts.getCurrentLanguage());
    }

    @Test
    public void searchSettingsApplyAndSurviveARestart() {
        OptionsActivity a = options().get();
        // Theme item 2, query item 1 and quick item 0 are chosen. After restart the labels show
        // them, and GenerateDetail.cTitle is black for this theme.
        choose(a, R.id.rl_ui, 2);
        choose(a, R.id.rl_query, 1);
        choose(a, R.id.rl_quick, 0);
        restart();
        OptionsActivity b = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        assertEquals("簡潔 系統鍵盤 關閉",
                String.join(" ", text(b, R.id.tv_ui), text(b, R.id.tv_query), text(b, R.id.tv_quick)));
        assertEquals(Color.BLACK, GenerateDetail.cTitle);

        // One history entry is stored before MainActivity starts. With these settings the field
        // uses plain text input, focusing the empty field lists nothing, and "ap" lists more than
        // one word with an empty tv_sub text in the first row.
        app.getSharedPreferences("history", 0).edit().putLong("apple", 1L).commit();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText et = m.findViewById(R.id.et_ec);
        ListView list = m.findViewById(R.id.view_ec_list);
        assertEquals(InputType.TYPE_CLASS_TEXT, et.getInputType());
        et.requestFocus();
        idle();
        assertEquals(0, list.getAdapter().getCount());
        et.setText("ap");
        idle();
        assertTrue(list.getAdapter().getCount() > 1);
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_sub);
        assertEquals("", row.getText().toString());
    }

    @Test
    public void rewardedVideoGivesThirtyAdFreeDays() throws Exception {
        ActivityController<OptionsActivity> c = options();
        OptionsActivity a = c.get();
        // Before any reward, the row shows zero ad-free days.
        assertEquals("0 天", text(a, R.id.tv_removead));
        // Without testRewarded the ad load fails, and the dialog's positive button changes to a
        // failure text that until waits for.
        Button b1 = tap(a, R.id.rl_removead).getButton(DialogInterface.BUTTON_POSITIVE);
        until(() -> b1.getText().toString().equals("載入失敗：3"));

        // With testRewarded set, the ad loads and the button offers the video. Clicking it grants
        // the reward and turns Config.showAD off, and after pause and resume the row shows 30
        // days.
        RewardedAd.testRewarded = true;
        AlertDialog dialog = tap(a, R.id.rl_removead);
        Button b2 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        until(() -> b2.getText().toString().equals("觀看影片"));
        b2.performClick();
        idle();
        assertFalse(Config.showAD);
        c.pause().resume();
        assertEquals("30 天", text(a, R.id.tv_removead));
    }

    @Test
    public void exportThenImportRoundTrip() throws Exception {
        OptionsActivity a = options().get();
        // Export writes the bookmark keys, one per line, to word_backup.txt under the cache
        // folder. Only the set of lines is checked, not their order.
        app.getSharedPreferences("bookmark", 0).edit().putLong("cat", 1L).putLong("dog", 2L).commit();
        AlertDialog done = tap(a, R.id.rl_export);
        assertEquals("已匯出到以下位置", shadowOf(done).getTitle());
        File file = new File(app.getCacheDir(), "media/Documents/WordBackup/word_backup.txt");
        assertEquals(Set.of("cat", "dog"), new HashSet<>(Files.readAllLines(file.toPath())));
        // The file is rewritten with a blank line and spaces around dog. The import count of 2
        // shows empty lines are skipped and words trimmed.
        Files.writeString(file.toPath(), "cat\n\n dog \n");

        // Bookmarks are cleared first, so whatever is found afterwards comes only from the file.
        app.getSharedPreferences("bookmark", 0).edit().clear().commit();
        tap(a, R.id.rl_import).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("匯入完成", shadowOf(result).getTitle());
        assertEquals("數量：2", shadowOf(result).getMessage().toString());
        assertEquals(Set.of("cat", "dog"), app.getSharedPreferences("bookmark", 0).getAll().keySet());
    }

    @Test
    public void emptyExportToastsAndMissingImportSaysNotFound() {
        OptionsActivity a = options().get();
        // With no bookmarks, export shows a toast and opens no dialog: the latest alert dialog
        // stays the same object.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        a.findViewById(R.id.rl_export).performClick();
        idle();
        assertEquals("No words to backup", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());

        // Import with no backup file leads to a dialog whose title says the file was not found.
        tap(a, R.id.rl_import).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("找不到檔案", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void rowsSendTheirIntents() {
        OptionsActivity a = options().get();
        // The rate row opens the store page for this package, and the share row wraps an
        // ACTION_SEND in a chooser whose EXTRA_INTENT is read here. The feedback row sends
        // ACTION_SENDTO to a mailto address, and the privacy row sends ACTION_VIEW on a web page.
        a.findViewById(R.id.rl_comment).performClick();
        assertEquals("market://details?id=com.prirodex.ecdict", next(a).getDataString());
        a.findViewById(R.id.rl_share).performClick();
        Intent share = next(a).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.prirodex.ecdict"));
        a.findViewById(R.id.rl_feedback).performClick();
        Intent mail = next(a);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        a.findViewById(R.id.rl_privacy_policy).performClick();
        Intent privacy = next(a);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().startsWith("https://privacypolicies.com/"));

        // checkActivities(true) makes starts with no resolving activity fail, so the feedback row
        // shows a toast instead.
        shadowOf(app).checkActivities(true); // a phone with no email app
        a.findViewById(R.id.rl_feedback).performClick();
        assertEquals("No email app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedTtsCheckOffersReinstall() {
        OptionsActivity a = options().get();
        // Speech item 2 starts no check. Item 0 starts the TTS data check with request code 111.
        choose(a, R.id.rl_speak, 2);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        choose(a, R.id.rl_speak, 0);
        ShadowActivity.IntentForResult check = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        assertEquals(111, check.requestCode);
        // A CHECK_VOICE_DATA_FAIL result opens an error dialog, and its positive button starts the
        // TTS data install.
        shadowOf(a).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("TTS引擎数据错误", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, next(a).getAction());
    }

    @Test
    public void validDayAtTheWindowsEdges() {
        long day = 24 * 60 * 60 * 1000L, now = System.currentTimeMillis();
        AdManage ads = AdManage.getInstance();
        // With no ad_video stored, the count is -1.
        assertEquals(-1, ads.getValidDay(app));
        // Expected counts: a reward one second ago leaves 30 days minus one second, which gives 29
        // whole days. Thirty days less one minute ago gives 0. Thirty days plus one minute ago
        // gives -1, and so does a time one minute in the future. showAD is true exactly when the
        // count is negative.
        long[] times = {now - 1000, now - 30 * day + 60000, now - 30 * day - 60000, now + 60000};
        int[] days = {29, 0, -1, -1};
        for (int i = 0; i < times.length; i++) {
            app.getSharedPreferences("config", 0).edit().putLong("ad_video", times[i]).commit();
            assertEquals(days[i], ads.getValidDay(app));
            assertEquals(days[i] < 0, ads.showAD(app));
        }
    }

    @Test
    public void newBackupRenamesTheOlderOne() throws Exception {
        // Both calls return true. The second one renames the existing word_backup.txt to a name
        // with an eight-digit and a six-digit group. The latest file then holds only dog, and
        // exactly one renamed file holds cat.
        assertTrue(FileManager.createNewBackup(app, Set.of("cat")));
        assertTrue(FileManager.createNewBackup(app, Set.of("dog")));
        assertEquals(List.of("dog"), FileManager.readLatestWordList(app));
        File[] old = new File(app.getCacheDir(), "media/Documents/WordBackup")
                .listFiles((dir, name) -> name.matches("word_backup_\\d{8}_\\d{6}\\.txt"));
        assertEquals(1, old.length);
        assertEquals("cat", Files.readString(old[0].toPath()));
    }
}
