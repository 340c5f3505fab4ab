/*
 * Drives MainActivity's search box and result list, then DetailActivity built from the intents
 * that MainActivity records, all against the bundled sample data. type() sets the box text and
 * drains the looper, and rows() renders each adapter row as "word|sub". tapRow() clicks a row and
 * returns the intent that was started, openDetail() runs it, and page() finds a pager page by its
 * heading. Some tests change the static Config fields quick, speak and serverUrl, and tearDown
 * puts them back.
 */
package com.prirodex.ecdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.prirodex.ecdict.util.AdManage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** Word search and the detail screen, run from MainActivity on the shipped sample data. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    /**
     * JUnit creates a new instance for each test, so this captures serverUrl before any test
     * changes it, and tearDown restores it.
     */
    private final String server = Config.serverUrl;

    @After
    public void tearDown() {
        // Config fields are static and outlive the test, so resetting them stops one test's
        // settings from changing the next test's list or voice.
        Config.quick = 1;
        Config.speak = 0;
        Config.serverUrl = server;
        if (mainController != null) mainController.pause().stop().destroy(); // closes the database, ads and TTS
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity start() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        idle();
        return main;
    }

    private void type(String text) {
        ((EditText) main.findViewById(R.id.et_ec)).setText(text);
        idle();
    }

    /** The rows of view_ec_list as "word|sub text". */
    private List<String> rows() {
        ListView list = main.findViewById(R.id.view_ec_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each index. A hidden
            // word view shows as an empty field before '|', as the history header row does.
            View row = list.getAdapter().getView(i, null, list);
            TextView word = row.findViewById(R.id.word);
            rows.add((word.getVisibility() == View.VISIBLE ? word.getText() : "") + "|"
                    + ((TextView) row.findViewById(R.id.tv_sub)).getText());
        }
        return rows;
    }

    private Intent tapRow(int position) {
        ListView list = main.findViewById(R.id.view_ec_list);
        // Robolectric records the started intent instead of launching it. getNextStartedActivity
        // takes it off the queue and returns null if nothing was started.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static DetailActivity openDetail(Intent intent) {
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        idle();
        return detail;
    }

    /** The text of the detail page that shows word (its blocks joined), or null. */
    private static String page(DetailActivity detail, String word) {
        ViewGroup pager = detail.findViewById(R.id.vp_detail);
        // Every pager child is checked because the ViewPager can hold neighbour pages besides the
        // current one.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup content = pager.getChildAt(i).findViewById(R.id.ll_content);
            StringBuilder text = new StringBuilder();
            for (int j = 0; j < content.getChildCount(); j++) {
                TextView block = content.getChildAt(j).findViewById(R.id.tv_txt);
                // Children of ll_content without a tv_txt, such as an ad row, are skipped.
                if (block != null) text.append(block.getText());
            }
            // The first block of a page begins with the headword and a newline, so the heading
            // identifies the page.
            if (text.toString().startsWith(word + "\n")) return text.toString();
        }
        return null;
    }

    private static String tvWord(DetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.tv_word)).getText().toString();
    }

    @Test
    public void m1_englishPrefixListsWordsWithShortMeaning() {
        start();
        type("  Ba"); // leading spaces dropped, any case
        // simplified (Config.sys_is_Tra false on an en-US host), shortest meaning per part of speech
        assertEquals(List.of("banana|香蕉", "basket|篮子", "battle|战斗,搏斗"), rows());
    }

    @Test
    public void m1_questionMarkIsWildcardAndQuickOffHidesMeaning() {
        start();
        // Set after startup but before typing, so the list that typing builds reads the new value.
        // '?' matches exactly one character, giving battle and bottle.
        Config.quick = 0;
        type("b?tle");
        assertEquals(List.of("battle|", "bottle|"), rows());
    }

    @Test
    public void m1_chinesePrefixRetriesTheOtherScript() {
        start();
        type("學"); // traditional, while the simplified column is searched first
        // Chinese rows take their short meaning from the Chinese data, with meanings separated by
        // '/'.
        assertEquals(List.of("學習|to learn/to study", "學生|student/schoolchild", "學校|school"), rows());
    }

    @Test
    public void m2_focusingTheEmptyBoxListsHistoryNewestFirst() {
        start();
        // Epoch 1000000000000 ms is 2001-09-09 01:46:40 UTC, and 1700000000000 ms is 2023-11-14
        // 22:13:20 UTC. The assertions check only date prefixes, so they hold in any host time
        // zone.
        main.getSharedPreferences("history", Context.MODE_PRIVATE).edit()
                .putLong("apple", 1000000000000L).putLong("book", 1700000000000L).commit();
        main.findViewById(R.id.et_ec).requestFocus();
        idle();
        List<String> rows = rows();
        // Row 0 is the header: its word view is hidden and its sub text is the history label.
        assertEquals("|" + main.getString(R.string.history), rows.get(0));
        assertTrue(rows.get(1).startsWith("book|2023-11-1"));
        assertTrue(rows.get(2).startsWith("apple|2001-09-"));
        assertEquals(3, rows.size());

        Intent favorites = tapRow(0);
        assertEquals(FavoritesActivity.class.getName(), favorites.getComponent().getClassName());
        // The default of 0 makes a missing key fail the check. Tapping the header must write
        // listsource 1 as well as open the favorites screen.
        assertEquals(1, main.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("listsource", 0));
    }

    @Test
    public void m3_tappingARowOrTheSearchKeyOpensTheDetail() {
        start();
        type("ca");
        DetailActivity detail = openDetail(tapRow(1));
        // The whole result list, in its shown order, is handed to the detail screen through
        // Config.c_wordList, while row 1 picks carry.
        assertEquals(List.of("castle", "carry"), Config.c_wordList);
        assertEquals("carry", tvWord(detail));
        String page = page(detail, "carry");
        assertTrue(page, page.contains("KK [ ˈkærɪ ]   DJ [ ˈkæri ]"));
        assertTrue(page, page.contains("vt. 可及物動詞\n•\t\t携带"));
        assertTrue(page, page.contains("Can you carry this bag?"));

        ((EditText) main.findViewById(R.id.et_ec)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("castle", tvWord(openDetail(shadowOf(main).getNextStartedActivity())));
    }

    @Test
    public void m4_modeTabIsRememberedAcrossStarts() {
        start().findViewById(R.id.aiButton).performClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_ai).getVisibility());
        // The activity is destroyed and a new one started, so the tab choice can only come through
        // saved preferences.
        mainController.pause().stop().destroy();

        start();
        assertEquals(View.GONE, main.findViewById(R.id.view_ec).getVisibility());
        main.findViewById(R.id.dictButton).performClick();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_ec).getVisibility());
        // The default of 1 makes the check fail unless returning to the dictionary tab wrote 0.
        assertEquals(0, main.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("dict_model", 1));
    }

    @Test
    public void d1_swipingShowsTheNeighbourAndRecordsHistory() {
        start();
        type("ap");
        DetailActivity detail = openDetail(tapRow(0));
        ((ViewPager) detail.findViewById(R.id.vp_detail)).setCurrentItem(1);
        idle();
        assertEquals("apply", tvWord(detail));
        assertTrue(page(detail, "apply").contains("I will apply for the job."));
        // Both the opened word and the one swiped to are written to history. A TreeSet sorts the
        // keys because getAll() gives no fixed order.
        assertEquals(List.of("apple", "apply"), new ArrayList<>(new TreeSet<>(
                detail.getSharedPreferences("history", Context.MODE_PRIVATE).getAll().keySet())));
    }

    @Test
    public void d2_bookmarkTogglesTheWord() {
        start();
        type("book");
        DetailActivity detail = openDetail(tapRow(0));
        View star = detail.findViewById(R.id.ibtn_bookmarkadd);
        // The first click stores the word with the current time and shows the filled star, and the
        // second click removes it again.
        star.performClick();
        assertEquals(R.drawable.ic_star_select_26, shadowOf(((ImageButton) star).getDrawable()).getCreatedFromResId());
        long time = detail.getSharedPreferences("bookmark", Context.MODE_PRIVATE).getLong("book", 0);
        // The stored value is a timestamp within the last minute.
        assertTrue(System.currentTimeMillis() - time < 60000);
        star.performClick();
        assertTrue(detail.getSharedPreferences("bookmark", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void d2_copyPutsTheWordOnTheClipboardAndReturnCloses() {
        start();
        type("water");
        DetailActivity detail = openDetail(tapRow(0));
        detail.findViewById(R.id.ibtn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("water", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(detail.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.btn_return).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void d2_pronounceSpeaksTheWord() {
        start();
        type("river");
        DetailActivity detail = openDetail(tapRow(0));
        detail.findViewById(R.id.ibtn_radio).performClick();
        // MainActivity.TTS is a static engine, and its Robolectric shadow records the last text
        // passed to it.
        assertEquals("river", ((ShadowTextToSpeech) shadowOf(MainActivity.TTS)).getLastSpokenText());

        Config.speak = 2; // online voice; with no server set, the error shows
        Config.serverUrl = "";
        detail.findViewById(R.id.ibtn_radio).performClick();
        idle();
        // The progress bar is hidden again once the online request fails.
        assertEquals(View.GONE, detail.findViewById(R.id.progressBar).getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No server"));
    }

    @Test
    public void d3_detailShowsTheNativeAdRow() throws Exception {
        Field instance = AdManage.class.getDeclaredField("adManage"); // a fresh SDK start, whatever ran before
        instance.setAccessible(true);
        instance.set(null, null);
        start();
        // Waits up to 100 × 20 ms = 2 s for the native ad to become ready. If it never does, the
        // loop still ends and the assertions below fail.
        for (int i = 0; i < 100 && AdManage.getInstance().native_status != AdManage.AdStatus.Ready; i++) {
            Thread.sleep(20); // the SDK starts on its own thread
            idle();
        }
        type("kitchen");
        DetailActivity detail = openDetail(tapRow(0));
        ViewGroup pager = detail.findViewById(R.id.vp_detail);
        ViewGroup content = pager.getChildAt(0).findViewById(R.id.ll_content);
        // The ad row is the last child of the first page's content.
        View last = content.getChildAt(content.getChildCount() - 1);
        assertTrue(last instanceof NativeAdView);
        assertEquals("廣告", ((TextView) last.findViewById(R.id.native_ad_title)).getText().toString());
    }
}
