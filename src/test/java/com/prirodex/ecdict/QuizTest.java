/*
 * Drives the three quizzes through Robolectric from the favorites screen with list source 2,
 * checking titles, answer icons, locked options, score dialogs and the best scores kept in shared
 * preferences. The helpers find each right answer by looking up meanings with DatabaseHelper and
 * GenerateDetail, so the tests work whichever words are drawn. After each answer, waitNext
 * advances the main looper so the quiz moves to the next question; a wrong answer instead waits
 * for btn_next. Clicking, text reading and preferences come from FavoritesTest helpers, and its
 * reset runs after every test.
 */
package com.prirodex.ecdict;

import static com.prirodex.ecdict.FavoritesTest.click;
import static com.prirodex.ecdict.FavoritesTest.follow;
import static com.prirodex.ecdict.FavoritesTest.idle;
import static com.prirodex.ecdict.FavoritesTest.openFavorites;
import static com.prirodex.ecdict.FavoritesTest.prefs;
import static com.prirodex.ecdict.FavoritesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.prirodex.ecdict.util.ChineseLanguage;
import com.prirodex.ecdict.util.DatabaseHelper;
import com.prirodex.ecdict.util.GenerateDetail;
import com.prirodex.ecdict.util.WordDetail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The two quizzes and their score rules, each quiz opened from the favorites screen. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * Option rows, their texts and their result icons share indices 0 to 3, so an index found
     * through TV also picks the row to tap in LL and the icon to check in IV.
     */
    static final int[] LL = {R.id.ll_option1, R.id.ll_option2, R.id.ll_option3, R.id.ll_option4};
    static final int[] TV = {R.id.tv_option1, R.id.tv_option2, R.id.tv_option3, R.id.tv_option4};
    static final int[] IV = {R.id.iv_option1, R.id.iv_option2, R.id.iv_option3, R.id.iv_option4};
    /**
     * These are the six letter boxes of the fill quiz; letters returns two indices into this
     * array.
     */
    static final int[] CB = {R.id.cb_option1, R.id.cb_option2, R.id.cb_option3, R.id.cb_option4,
            R.id.cb_option5, R.id.cb_option6};

    @After
    public void reset() {
        new FavoritesTest().reset();
    }

    /** The quiz button of the favorites screen, on the first glossary (the list last chosen). */
    static Activity open(int button) {
        // Source 2 opens the first glossary, and the quizzes store their best scores under this
        // value as a key, which is why the tests read getInt("2").
        prefs("config").edit().putInt("listsource", 2).commit();
        FavoritesActivity fav = openFavorites().get();
        click(fav, button);
        // Both find quizzes, English and Chinese, start RemindFindActivity; only btn_fill starts
        // RemindFillActivity.
        Class<? extends Activity> type = button == R.id.btn_fill ? RemindFillActivity.class : RemindFindActivity.class;
        return follow(fav, type).get();
    }

    /** The short meaning a quiz shows for an English word, or null for no such word. */
    static String des(Activity quiz, String word) {
        WordDetail detail = DatabaseHelper.getWordDetail(quiz, word, false);
        if (detail == null) return null;
        String des = GenerateDetail.getDesSimple(detail.getSimple());
        // Meanings are compared in the script the quiz shows: kept as they are when
        // Config.sys_is_Tra is set, otherwise converted to simplified.
        return Config.sys_is_Tra ? des : ChineseLanguage.TraToSimp(des);
    }

    /**
     * In find English (findEn true), tv_word holds a meaning and the options hold words, so the
     * right option is the word whose meaning equals it. In find Chinese, the options are meanings,
     * and the right one equals the shown word's meaning. The first match wins, and no match fails
     * the test.
     */
    static int rightOption(Activity quiz, boolean findEn) {
        String shown = text(quiz, R.id.tv_word);
        for (int i = 0; i < 4; i++) {
            String option = text(quiz, TV[i]);
            if (findEn ? shown.equals(des(quiz, option)) : option.equals(des(quiz, shown))) return i;
        }
        throw new AssertionError("no right option for " + shown);
    }

    static void waitNext() {
        // This advances the main looper's clock by 500 ms so that work the quiz posts with a delay
        // runs before the next check, such as moving on after a right answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void answerFind(Activity quiz, boolean findEn, boolean listen) {
        // With listen set, the sound button is tapped first; the listening test shows this halves
        // the credit in two of the quizzes.
        if (listen) click(quiz, R.id.btn_sound);
        click(quiz, LL[rightOption(quiz, findEn)]);
        waitNext();
    }

    /** The check boxes of the first and the second hidden letter, from the word they make. */
    static int[] letters(Activity quiz) {
        String blanks = text(quiz, R.id.tv_word);
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                // Each replaceFirst fills the leftmost remaining gap together with its spaces. For
                // "a _ p _ e" with boxes p and l, the pair gives "apple", and it is accepted when
                // that word's meaning matches tv_chinese.
                String word = blanks.replaceFirst(" _ ", text(quiz, CB[i])).replaceFirst(" _ ", text(quiz, CB[j]));
                if (i != j && text(quiz, R.id.tv_chinese).equals(des(quiz, word))) return new int[]{i, j};
            }
        }
        throw new AssertionError("no word for " + blanks);
    }

    static void answerFill(Activity quiz, boolean listen) {
        if (listen) click(quiz, R.id.btn_sound);
        int[] boxes = letters(quiz);
        click(quiz, CB[boxes[0]]);
        click(quiz, CB[boxes[1]]);
        waitNext();
    }

    static String title(Activity quiz) {
        return text(quiz, R.id.tv_title);
    }

    static int icon(Activity quiz, int id) {
        // The drawable resource id the icon was created from is read through Robolectric's shadow,
        // so the right and error marks can be compared by id.
        return shadowOf(((ImageView) quiz.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static Dialog done(Activity quiz) {
        click(quiz, R.id.btn_done);
        // This is the score dialog after all ten questions, but a confirm alert when done is
        // tapped earlier.
        return ShadowDialog.getLatestDialog();
    }

    static String shown(Dialog dialog, int id) {
        return FavoritesTest.text(dialog.getWindow().getDecorView(), id);
    }

    /** Ten skips, then the score; the best stays as it was. */
    static void skipTenToScore(Activity quiz, String best) {
        // A skip counts as an error, so ten skips score 0; iv_new stays hidden because there is no
        // new best, and btn_over finishes the quiz.
        for (int i = 0; i < 10; i++) click(quiz, R.id.btn_next);
        Dialog score = done(quiz);
        assertEquals("0", shown(score, R.id.tv_score2));
        assertEquals(quiz.getString(R.string.best) + ": " + best, shown(score, R.id.tv_best_score));
        assertEquals(View.GONE, score.findViewById(R.id.iv_new).getVisibility());
        press(score, R.id.btn_over);
        assertTrue(quiz.isFinishing());
    }

    static void press(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling runs what the click posted to the main looper before the caller asserts.
        idle();
    }

    @Test
    public void findEnglishAnsweredRightAndWrongToTheScoreWithTheBestKept() {
        Activity quiz = open(R.id.btn_finden);
        String list = quiz.getString(R.string.favorites_list).split(";")[0];
        assertTrue(title(quiz).startsWith("(1/") && title(quiz).endsWith(") " + list));

        // The bookmark button toggles: the first tap stores one entry, and the second removes it.
        click(quiz, R.id.ibtn_bookmarkadd);
        assertEquals(1, prefs("bookmark").getAll().size());
        click(quiz, R.id.ibtn_bookmarkadd);
        assertTrue(prefs("bookmark").getAll().isEmpty());

        int right = rightOption(quiz, true);
        click(quiz, LL[right]);
        assertEquals(R.drawable.ic_select_right_26, icon(quiz, IV[right]));
        waitNext();
        assertTrue(title(quiz).startsWith("(2/"));

        right = rightOption(quiz, true);
        // The next index, wrapping from 3 to 0, is never the right one.
        int wrong = (right + 1) % 4;
        click(quiz, LL[wrong]);
        assertEquals(R.drawable.ic_select_error_26, icon(quiz, IV[wrong]));
        assertEquals(R.drawable.ic_select_right_26, icon(quiz, IV[right]));
        // After a wrong tap, the right row is marked and disabled, and the quiz stays on question
        // 2 until btn_next.
        assertFalse(quiz.findViewById(LL[right]).isEnabled());
        waitNext();
        assertTrue(title(quiz).startsWith("(2/"));
        click(quiz, R.id.btn_next); // on after the wrong answer
        click(quiz, R.id.btn_next); // a skip
        for (int i = 0; i < 7; i++) answerFind(quiz, true, false);

        Dialog score = done(quiz);
        // Question 1 and questions 4 to 10 are right, while the wrong answer and the skip are
        // errors, so the score is 8 × 10 = 80. That is a new best, so iv_new shows and 80 is
        // stored.
        assertEquals("80", shown(score, R.id.tv_score2));
        assertEquals("8", shown(score, R.id.tv_score_right));
        assertEquals("2", shown(score, R.id.tv_score_error));
        assertEquals(View.VISIBLE, score.findViewById(R.id.iv_new).getVisibility());
        assertEquals(80, prefs("score_finden").getInt("2", 0));

        press(score, R.id.btn_reset);
        assertFalse(score.isShowing());
        assertTrue(title(quiz).startsWith("(1/"));
        click(quiz, R.id.btn_next);
        click(quiz, R.id.btn_done);
        // Done before the end asks for confirmation, with 10 put in place of the star in
        // confirm_over; the negative button is taken, and the ten skips follow.
        assertEquals(quiz.getString(R.string.confirm_over).replace("*", "10"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();
        skipTenToScore(quiz, "80");

        // A list under ten words closes the quiz at once.
        prefs("config").edit().putInt("listsource", 0).commit();
        // Source 0 holds under ten words, so the quiz finishes already during create.
        assertTrue(Robolectric.buildActivity(RemindFindActivity.class).create().get().isFinishing());
    }

    @Test
    public void fillTakesTheTwoLettersInEitherOrderToTheScoreWithTheBestKept() {
        Activity quiz = open(R.id.btn_fill);
        // Split with limit -1 keeps empty ends, so the part count minus one is the gap count: "a _
        // p _ e" gives 3 parts and 2 gaps.
        assertEquals(2, text(quiz, R.id.tv_word).split(" _ ", -1).length - 1);
        answerFill(quiz, false);
        assertTrue(title(quiz).startsWith("(2/"));

        // The options are sorted, so the two letters in the other order are right too.
        int[] boxes = letters(quiz);
        click(quiz, CB[boxes[1]]);
        click(quiz, CB[boxes[0]]);
        waitNext();
        assertTrue(title(quiz).startsWith("(3/"));

        // A wrong second letter shows the word and waits for next.
        boxes = letters(quiz);
        int wrong = 0;
        while (wrong == boxes[0] || text(quiz, CB[wrong]).equals(text(quiz, CB[boxes[1]]))) wrong++;
        click(quiz, CB[boxes[0]]);
        click(quiz, CB[wrong]);
        String word = text(quiz, R.id.tv_word);
        assertFalse(word.contains("_"));
        assertEquals(text(quiz, R.id.tv_chinese), des(quiz, word));
        // After the wrong letter, the boxes are locked; box 2 is checked as an example.
        assertFalse(((CheckBox) quiz.findViewById(CB[2])).isEnabled());
        waitNext();
        assertTrue(title(quiz).startsWith("(3/"));
        click(quiz, R.id.btn_next);
        // This answers questions 4 to 10; with 9 right and 1 error the score is 90.
        for (int i = 3; i < 10; i++) answerFill(quiz, false);

        Dialog score = done(quiz);
        int best = 90;
        assertEquals("" + best, shown(score, R.id.tv_score2));
        assertEquals("1", shown(score, R.id.tv_score_error));
        assertEquals(best, prefs("score_fill").getInt("2", 0));
        press(score, R.id.btn_reset);
        assertTrue(title(quiz).startsWith("(1/"));
        skipTenToScore(quiz, "" + best);
    }

    @Test
    public void listeningGivesHalfCreditExceptInFindChinese() {
        int[] buttons = {R.id.btn_finden, R.id.btn_findzh, R.id.btn_fill};
        // Two of the ten answers use the sound, giving 8 × 10 + 2 × 5 = 90 in find English and
        // fill, while find Chinese keeps full marks at 100.
        String[] scores = {"90", "100", "90"};
        for (int b = 0; b < 3; b++) {
            Activity quiz = open(buttons[b]);
            for (int i = 0; i < 10; i++) {
                if (b == 2) answerFill(quiz, i < 2);
                else answerFind(quiz, b == 0, i < 2);
            }
            // Tapping the sound in the test shows a toast starting with "No server".
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No server"));
            Dialog score = done(quiz);
            assertEquals(scores[b], shown(score, R.id.tv_score2));
            // The score alert shows only in the quizzes that halve the credit.
            assertEquals(b == 1 ? View.GONE : View.VISIBLE, score.findViewById(R.id.tv_score_alert).getVisibility());
        }
        assertEquals(90, prefs("score_finden").getInt("2", 0));
        assertEquals(100, prefs("score_findzh").getInt("2", 0));
    }
}
