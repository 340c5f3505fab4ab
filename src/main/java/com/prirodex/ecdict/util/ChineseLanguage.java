/*
 * Converts traditional Chinese text to simplified, creating the ICU transliterator on first real
 * use and reusing it afterwards; null and empty text come back as given.
 */
package com.prirodex.ecdict.util;

import android.icu.text.Transliterator;

/** Traditional to simplified Chinese, through the platform's ICU transliterator. */
public class ChineseLanguage {
    private static Transliterator traToSimp;

    public static String TraToSimp(String text) {
        if (text == null || text.isEmpty()) return text;
        if (traToSimp == null) {
            traToSimp = Transliterator.getInstance("Traditional-Simplified");
        }
        return traToSimp.transliterate(text);
    }
}
