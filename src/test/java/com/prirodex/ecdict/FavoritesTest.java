/*
 * Tests FavoritesActivity reached as a user reaches it: through MainActivity's favorites button or
 * the history header of the search list. Before the screen opens, the tests seed the "bookmark"
 * and "history" SharedPreferences with word-to-timestamp entries. follow() turns the intent an
 * activity last started into a running activity of the expected class. row() and words() render
 * the adapter, and pick() works the source dialog behind btn_favorite. reset clears the static
 * word list and index and closes the DatabaseHelper instance after each test.
 */
package com.prirodex.ecdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirodex.ecdict.util.DatabaseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** The favorites screen, opened as a user opens it from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * Already in case-insensitive alphabetical order: 27 words covering 18 initial letters, with M
     * first reached at market.
     */
    static final String[] WORDS = {"apple", "apply", "banana", "basket", "castle", "cheap", "dance",
            "dinner", "early", "earth", "family", "garden", "happy", "heavy", "kitchen", "library",
            "market", "memory", "nature", "ocean", "paper", "river", "school", "table", "teacher",
            "water", "window"};

    @After
    public void reset() {
        // Config fields and the DatabaseHelper instance are static, so they are reset here rather
        // than carried into the next test.
        Config.c_wordList.clear();
        Config.c_wordIndex = 0;
        DatabaseHelper.getInstance().close();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Stores the words with times one minute apart, oldest first, as the detail screen does. */
    static void store(String name, String... words) {
        SharedPreferences.Editor editor = prefs(name).edit();
        long time = 1_700_000_000_000L;
        // "time +=" runs before the put, so the first word gets 1_700_000_060_000, the next
        // 1_700_000_120_000, and so on, leaving the last word the newest.
        for (String word : words) editor.putLong(word, time += 60_000);
        editor.commit();
    }

    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /** MainActivity's favorites button. */
    static ActivityController<FavoritesActivity> openFavorites() {
        // MainActivity is only the launcher here, and its controller is not kept.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.favoriteButton).performClick();
        return follow(main, FavoritesActivity.class);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static ListView list(Activity activity) {
        return activity.findViewById(R.id.list_view);
    }

    static View row(Activity activity, int i) {
        return list(activity).getAdapter().getView(i, null, list(activity));
    }

    static List<String> words(Activity activity) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list(activity).getCount(); i++) words.add(text(row(activity, i), R.id.word));
        return words;
    }

    static void tap(Activity activity, int i) {
        list(activity).performItemClick(row(activity, i), i, i);
        idle();
    }

    static int icon(View row) {
        // Gives the resource id the row's drawable was inflated from, so checked and unchecked
        // icons can be compared.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_del)).getDrawable()).getCreatedFromResId();
    }

    /** btn_favorite's dialog: a glossary item (from 0), or its bookmark / history button. */
    static void pick(Activity activity, int item) {
        click(activity, R.id.btn_favorite);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // AlertDialog button constants are negative (BUTTON_POSITIVE -1, BUTTON_NEUTRAL -3), so a
        // value of 0 or more always means a list item.
        if (item >= 0) shadowOf(dialog).clickOnItem(item);
        else dialog.getButton(item).performClick();
        idle();
    }

    @Test
    public void bookmarksAzWithSectionsLetterJumpAndTimeOrder() {
        List<String> stored = new ArrayList<>(List.of(WORDS));
        // The inserts scatter "漢語" and "Zone" through the storage order, so the time order differs
        // from the A–Z order.
        stored.add(3, "漢語");
        stored.add(1, "Zone");
        store("bookmark", stored.toArray(new String[0]));
        FavoritesActivity fav = openFavorites().get();

        List<String> az = new ArrayList<>(List.of(WORDS));
        az.add("Zone");
        // In A–Z mode, "Zone" sorts after window regardless of case, and the non-Latin word comes
        // last under '#'.
        az.add("漢語");
        assertEquals(az, words(fav));
        assertEquals("A", text(row(fav, 0), R.id.alpha));
        // Only the first row of each letter shows its section letter, so apply, the second A word,
        // hides it.
        assertEquals(View.GONE, row(fav, 1).findViewById(R.id.alpha).getVisibility());
        assertEquals("B", text(row(fav, 2), R.id.alpha));
        assertEquals("Z", text(row(fav, az.size() - 2), R.id.alpha));
        assertEquals("#", text(row(fav, az.size() - 1), R.id.alpha));

        // A finger moving down the bar to M jumps the list to the first word under M.
        View bar = fav.findViewById(R.id.letterListBarView);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar has 27 equal slots, A to Z and then '#', so 12.5/27 is the middle of slot 12,
        // which is M (A = 0).
        float y = bar.getHeight() * (12.5f / 27);
        long now = SystemClock.uptimeMillis();
        // The DOWN at y = 1 starts the gesture on A, and the MOVE then carries it to M.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, y, 0));
        idle();
        assertEquals(az.indexOf("market"), list(fav).getFirstVisiblePosition());

        // Time mode hides the letter bar and lists newest first. window, water and teacher were
        // the last three stored.
        click(fav, R.id.ibtn_mode);
        assertEquals(1, prefs("config").getInt("sortmode", 0));
        assertEquals(View.GONE, bar.getVisibility());
        List<String> newest = words(fav);
        assertEquals(List.of("window", "water", "teacher"), newest.subList(0, 3));
        // The last row is the oldest entry, the first word stored, stamped 1_700_000_060_000. Its
        // date is formatted in the default zone, as the screen formats it.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1_700_000_060_000L)),
                text(row(fav, newest.size() - 1), R.id.datetime));

        click(fav, R.id.ibtn_mode);
        assertEquals(0, prefs("config").getInt("sortmode", 1));
        assertEquals(az, words(fav));
    }

    @Test
    public void historyHeaderOfTheSearchListOpensTheHistoryNewestFirst() {
        store("history", "apple", "漢語", "river");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.et_ec).clearFocus();
        // Clearing focus and then requesting it again makes sure the focus change fires and the
        // history list is built.
        main.findViewById(R.id.et_ec).requestFocus();
        idle();
        ListView search = main.findViewById(R.id.view_ec_list);
        // The click goes to the header at position 0. A null view is enough to reach the
        // item-click listener.
        search.performItemClick(null, 0, 0);
        idle();
        FavoritesActivity fav = follow(main, FavoritesActivity.class).get();

        assertEquals(main.getString(R.string.history), text(fav, R.id.btn_favorite));
        assertEquals(List.of("river", "漢語", "apple"), words(fav));
        assertTrue(text(row(fav, 0), R.id.datetime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.GONE, fav.findViewById(R.id.letterListBarView).getVisibility());
        // In history mode the mode button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, fav.findViewById(R.id.ibtn_mode).getVisibility());
    }

    @Test
    public void glossaryPickedInTheDialogListsItsWordsOfTableBook() {
        FavoritesActivity fav = openFavorites().get();
        String[] names = fav.getString(R.string.favorites_list).split(";");
        // favorites_list holds one ';'-separated name for each Config.FieldName column.
        assertEquals(Config.FieldName.length, names.length);

        pick(fav, 2);
        assertEquals(names[2], text(fav, R.id.btn_favorite));
        // Picking item 2 saves listsource 4.
        assertEquals(4, prefs("config").getInt("listsource", 0));
        List<String> shown = words(fav);
        // The expected words come straight from the book table, taking rows whose column for item
        // 2 equals "1".
        Cursor cursor = DatabaseHelper.getInstance().openDatabase().rawQuery(
                "SELECT word FROM book WHERE " + Config.FieldName[2] + " = ?", new String[]{"1"});
        List<String> book = new ArrayList<>();
        while (cursor.moveToNext()) book.add(cursor.getString(0));
        cursor.close();
        assertTrue(book.size() >= 12);
        assertEquals(book.size(), shown.size());
        assertTrue(shown.containsAll(book));
        List<String> sorted = new ArrayList<>(shown);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        // Glossary lists are sorted case-insensitively, show section letters, and hide the edit
        // button.
        assertEquals(sorted, shown);
        assertEquals(View.VISIBLE, row(fav, 0).findViewById(R.id.alpha).getVisibility());
        assertEquals(View.INVISIBLE, fav.findViewById(R.id.ibtn_edit).getVisibility());

        pick(fav, AlertDialog.BUTTON_POSITIVE);
        assertEquals(fav.getString(R.string.favorite), text(fav, R.id.btn_favorite));
        // The positive button returns to bookmarks, and none are stored in this test.
        assertEquals(0, list(fav).getCount());
    }

    @Test
    public void editModeSelectsSelectsAllAndDeletes() {
        store("bookmark", "apple", "banana", "castle", "dance");
        // Both sources are seeded so that deletes are shown to touch only the list on screen.
        store("history", "early", "earth", "family");
        FavoritesActivity fav = openFavorites().get();
        String delete = fav.getString(R.string.delete);

        click(fav, R.id.ibtn_edit);
        assertEquals(View.VISIBLE, fav.findViewById(R.id.btn_del).getVisibility());
        assertEquals(View.GONE, fav.findViewById(R.id.ibtn_back).getVisibility());
        tap(fav, 0);
        tap(fav, 2);
        // Tapping row 0 a second time unselects it, leaving only castle, row 2, selected.
        tap(fav, 0);
        assertEquals(delete + " (1)", text(fav, R.id.btn_del));
        assertEquals(R.drawable.ic_select_check_26, icon(row(fav, 2)));
        assertEquals(R.drawable.ic_select_uncheck_26, icon(row(fav, 0)));
        // Deleting removes the word from the stored preferences and leaves edit mode.
        click(fav, R.id.btn_del);
        assertEquals(List.of("apple", "banana", "dance"), words(fav));
        assertFalse(prefs("bookmark").contains("castle"));
        assertEquals(View.GONE, fav.findViewById(R.id.btn_del).getVisibility());
        assertEquals(View.GONE, row(fav, 0).findViewById(R.id.iv_del).getVisibility());

        // Switches to history, which has three words, and then tests select-all.
        pick(fav, AlertDialog.BUTTON_NEUTRAL);
        click(fav, R.id.ibtn_edit);
        click(fav, R.id.btn_checkall);
        assertEquals(delete + " (3)", text(fav, R.id.btn_del));
        click(fav, R.id.btn_checkall);
        // A second select-all clears every mark, so the label loses its count and delete is
        // disabled.
        assertEquals(delete, text(fav, R.id.btn_del));
        assertFalse(fav.findViewById(R.id.btn_del).isEnabled());
        click(fav, R.id.btn_checkall);
        click(fav, R.id.btn_del);
        assertEquals(0, list(fav).getCount());
        assertTrue(prefs("history").getAll().isEmpty());
        // Deleting all of history leaves the three remaining bookmarks untouched.
        assertEquals(3, prefs("bookmark").getAll().size());
    }

    @Test
    public void quizButtonsNeedTenEnglishWordsElseAlert() {
        store("bookmark", "apple", "banana", "castle", "dance", "early", "family", "garden", "happy",
                "kitchen", "漢語", "蘋果", "學校");
        FavoritesActivity fav = openFavorites().get();
        click(fav, R.id.btn_finden);
        assertNull(shadowOf(fav).getNextStartedActivity());
        assertEquals(fav.getString(R.string.wordlistnotless),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // library makes ten English words, enough for each quiz button to start its activity.
        prefs("bookmark").edit().putLong("library", 1L).commit();
        click(fav, R.id.btn_finden);
        assertTrue(shadowOf(fav).getNextStartedActivity().getBooleanExtra("finden", false));
        click(fav, R.id.btn_findzh);
        Intent zh = shadowOf(fav).getNextStartedActivity();
        assertEquals(RemindFindActivity.class.getName(), zh.getComponent().getClassName());
        assertFalse(zh.getBooleanExtra("finden", true));
        click(fav, R.id.btn_fill);
        assertEquals(RemindFillActivity.class.getName(),
                shadowOf(fav).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingAWordOpensTheDetailScreenAtThatWord() {
        store("bookmark", "apple", "banana", "castle");
        ActivityController<FavoritesActivity> controller = openFavorites();
        FavoritesActivity fav = controller.get();
        tap(fav, 1);
        // The tap hands the shown list to the detail screen, with the index of the tapped row.
        assertEquals(List.of("apple", "banana", "castle"), Config.c_wordList);
        assertEquals(1, Config.c_wordIndex);
        DetailActivity detail = follow(fav, DetailActivity.class).get();
        assertEquals("banana", ((TextView) detail.findViewById(R.id.tv_word)).getText().toString());
        assertTrue(prefs("history").contains("banana"));

        // Unbookmarked on the detail screen, the word is gone when the list shows again.
        click(detail, R.id.ibtn_bookmarkadd);
        click(detail, R.id.btn_return);
        // Pausing and resuming the activity makes the list reload from preferences, so the
        // unbookmark made on the detail screen shows up.
        controller.pause().resume();
        idle();
        assertEquals(List.of("apple", "castle"), words(fav));
    }

    @Test
    public void historyIsTrimmedToItsNewest601Words() {
        SharedPreferences.Editor editor = prefs("history").edit();
        // 605 history words, w0 to w604, with increasing times, so w604 is the newest.
        for (int i = 0; i < 605; i++) editor.putLong("w" + i, 1_000_000L + i);
        editor.commit();
        FavoritesActivity fav = openFavorites().get();
        pick(fav, AlertDialog.BUTTON_NEUTRAL);

        assertEquals(601, list(fav).getCount());
        assertEquals("w604", text(row(fav, 0), R.id.word));
        // Keeping the newest 601 retains w4 to w604 (604 − 4 + 1 = 601). Older entries are removed
        // from the preferences, not just hidden.
        assertEquals("w4", text(row(fav, 600), R.id.word));
        Map<String, ?> left = prefs("history").getAll();
        assertEquals(601, left.size());
        assertFalse(left.containsKey("w3"));
    }
}
