package com.prirodex.ecdict.util;

import java.util.Locale;

/** Tells whether the default locale writes Chinese in traditional characters. */
public class LocaleCheck {

	public static boolean isTraditional() {
		Locale locale = Locale.getDefault();
		return "Hant".equals(locale.getScript()) || "TW".equals(locale.getCountry())
				|| "HK".equals(locale.getCountry()) || "MO".equals(locale.getCountry());
	}
}
