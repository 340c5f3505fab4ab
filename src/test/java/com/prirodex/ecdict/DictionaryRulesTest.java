/*
 * Tests Language's codec and GenerateDetail's formatters by calling them directly, and
 * DatabaseHelper lookups after MainActivity has been started under Robolectric. start() builds and
 * resumes the activity before a lookup runs. tearDown takes the activity through pause, stop and
 * destroy and then drains the main looper. Tests that use only the static formatters never call
 * start(), so they leave controller null.
 */
package com.prirodex.ecdict;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.prirodex.ecdict.util.DatabaseHelper;
import com.prirodex.ecdict.util.GenerateDetail;
import com.prirodex.ecdict.util.Language;
import com.prirodex.ecdict.util.WordDetail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules under word search and the detail screen: the codec, the short meaning, the detail
 * text and the lookups. Config.sys_is_Tra and GenerateDetail's colours are set again by each
 * test's app start.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryRulesTest {

    /**
     * Stays null in tests that never call start(), and tearDown then skips the lifecycle calls.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy(); // closes the database
        // Runs any tasks that destroy posted to the main looper, so they do not spill into the
        // next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity start() {
        // setup() runs create, start and resume in order, so the activity has done its full
        // startup before the test uses DatabaseHelper.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void codecRoundTripKeepsLikePatterns() {
        String text = "&&4蘋果,apple";
        byte[] stored = text.getBytes(StandardCharsets.UTF_8);
        // The stored form is the UTF-8 bytes, each shifted down by 9 with byte wrap-around. For
        // example '&' (0x26) is stored as 0x1D, and decrypt must add the 9 back to return the
        // original text.
        for (int i = 0; i < stored.length; i++) stored[i] -= 9;
        assertEquals(text, Language.decrypt(stored));
        // letters only: the LIKE wildcards, digits and CJK pass unchanged, so prefixes still match
        assertEquals("Nccyr%_?1漢", Language.encrypt_word("Apple%_?1漢"));
        // The assertions show a 13-place rotation within the alphabet: 'A' becomes 'N' and 'p'
        // (15) becomes 'c' ((15+13) mod 26 = 2). Rotating by 13 again restores the word, and case
        // is kept.
        assertEquals("Apple%_?1漢", Language.decrypt_word("Nccyr%_?1漢"));
    }

    @Test
    public void desSimpleTakesOneShortMeaningPerPartOfSpeech() {
        // Each "&&" plus digit marks a part of speech, and its shortest comma-separated meaning is
        // kept. "house,home,dwelling" gives home, "abcd,ab" gives ab, and the tie "abcd,efgh"
        // keeps the first, abcd. The picks are joined with commas.
        assertEquals("home,ab,abcd",
                GenerateDetail.getDesSimple("&&4house,home,dwelling&&7abcd,ab&&8abcd,efgh"));
        assertEquals("", GenerateDetail.getDesSimple(null));
    }

    /** "start:text" of each span in the word-highlight colour. */
    private static List<String> highlighted(SpannableStringBuilder block) {
        // Only spans in cWordLight count, and each entry records its start offset, so the checks
        // cover where the mark sits and not just its text.
        List<String> out = new ArrayList<>();
        for (ForegroundColorSpan span : block.getSpans(0, block.length(), ForegroundColorSpan.class)) {
            if (span.getForegroundColor() == GenerateDetail.cWordLight) {
                int start = block.getSpanStart(span);
                out.add(start + ":" + block.subSequence(start, block.getSpanEnd(span)));
            }
        }
        return out;
    }

    @Test
    public void ecSpanStrSplitsKkDjAndHighlightsTheHeadword() {
        // A distinctive colour, so highlighted() can tell the headword mark from spans in any
        // other colour.
        GenerateDetail.cWordLight = 0xFF123456;
        // The phonetic "ɡo;ɡəu" is split at ';' into KK and DJ. "&&8" becomes the "vi." heading,
        // and '^' separates the example sentences, each on its own indented line.
        List<SpannableStringBuilder> go = GenerateDetail.ecSpanStr("go", "ɡo;ɡəu", "&&8去", "&&8go home.^Let us go.");
        assertEquals("go\n\nKK [ ɡo ]   DJ [ ɡəu ] \n", go.get(0).toString());
        String block = go.get(1).toString();
        assertEquals("vi. 不及物動詞\n•\t\t去\n \t\tgo home. \n \t\tLet us go.\n", block);
        // only the first whole word is marked
        assertEquals(List.of(block.indexOf("go home") + ":go"), highlighted(go.get(1)));

        // Without a ';' the single phonetic has no KK/DJ labels. A trailing ';' still gives both
        // labels, with an empty DJ bracket.
        assertEquals("go\n\n [ ɡo ] \n", GenerateDetail.ecSpanStr("go", "ɡo", null, null).get(0).toString());
        assertEquals("go\n\nKK [ ɡo ]   DJ [  ] \n", GenerateDetail.ecSpanStr("go", "ɡo;", null, null).get(0).toString());
        // Matching ignores case, so "Go" is marked, but it needs a whole word, so "goes" gets no
        // mark.
        SpannableStringBuilder capital = GenerateDetail.ecSpanStr("go", "", "&&8去", "&&8Go now.").get(1);
        assertEquals(List.of(capital.toString().indexOf("Go") + ":Go"), highlighted(capital));
        assertEquals(List.of(), highlighted(GenerateDetail.ecSpanStr("go", "", "&&8去", "&&8It goes.").get(1)));
    }

    @Test
    public void wordNotInTheDatabaseShowsError() {
        MainActivity main = start();
        // An English word and a Chinese word that are both absent from the sample data each give a
        // single "error" block.
        for (String word : new String[]{"xylophone", "貓"}) {
            List<SpannableStringBuilder> blocks = GenerateDetail.createSpannable(DatabaseHelper.getWordDetail(main, word, false));
            assertEquals(1, blocks.size());
            assertEquals("error\n", blocks.get(0).toString());
        }
    }

    @Test
    public void chineseLookupRetriesTheOtherScript() {
        MainActivity main = start();
        Config.sys_is_Tra = true; // traWord is searched first
        // The simplified spelling misses in the first column and is found on the retry. The
        // returned word is the spelling that was typed.
        WordDetail detail = DatabaseHelper.getWordDetail(main, "学习", false);
        assertEquals("学习", detail.getWord());
        assertEquals("xue2 xi2", detail.getVoice());
        List<SpannableStringBuilder> blocks = GenerateDetail.createSpannable(detail);
        assertEquals("学习\n\n [ xue2 xi2 ] \n", blocks.get(0).toString());
        // These meanings have no part-of-speech marker, so they appear as bullets with no heading
        // line.
        assertEquals("•\t\tto learn\n•\t\tto study\n", blocks.get(1).toString());

        Config.sys_is_Tra = false; // simWord first
        // The reverse case: the traditional spelling is found after the simplified column misses.
        assertEquals("學習", DatabaseHelper.getWordDetail(main, "學習", false).getWord());
    }
}
