package com.prirodex.ecdict.util;

import android.icu.text.Transliterator;

/** The pinyin initial of a Chinese character, through the platform's transliterator. */
public class PinyinIndex {
	private static final Transliterator TO_LATIN = Transliterator.getInstance("Han-Latin; Latin-ASCII");

	/** 'p' for 蘋 or 苹; a character without a Latin form comes back unchanged. */
	public static char getInitial(char c) {
		String latin = TO_LATIN.transliterate(String.valueOf(c));
		return latin.isEmpty() ? c : Character.toLowerCase(latin.charAt(0));
	}
}
