package com.prirodex.ecdict;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import com.prirodex.ecdict.util.PinyinIndex;

/**
 * Lists the headwords that start with the search text: an English word (first character a-z) from
 * ecdict's dict_<letter>, anything else from cedict's table of its pinyin initial in the form typed.
 */
class SearchTextWatcher implements TextWatcher {
	private final DictionaryActivity activity;

	SearchTextWatcher(DictionaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		activity.wordList.clear();
		if (text.length() > 0) {
			char initialChar = Character.toLowerCase(text.charAt(0));
			String[] filters = new String[] { text + "%", text + "%" };
			Cursor cursor;
			if (initialChar >= 'a' && initialChar <= 'z') {
				cursor = DictionaryActivity.ecdictDb.query("dict_" + initialChar, new String[] { "word" }, "word LIKE ?",
						new String[] { filters[0] }, null, null, null, "30");
			} else {
				initialChar = PinyinIndex.getInitial(initialChar);
				String table = initialChar >= 'a' && initialChar <= 'z' ? "cedict_" + initialChar : "cedict";
				cursor = DictionaryActivity.cedictDb.query(table, new String[] { "simWord", "traWord" },
						"simWord LIKE ? OR traWord LIKE ?", filters, null, null, null, "30");
			}
			while (cursor.moveToNext()) {
				// The first column matches (LIKE ignores ASCII case) unless only the traditional form does.
				boolean first = cursor.getString(0).regionMatches(true, 0, text, 0, text.length());
				activity.wordList.add(cursor.getString(first ? 0 : 1));
			}
			cursor.close();
		}
		activity.wordAdapter.notifyDataSetChanged();
	}
}
