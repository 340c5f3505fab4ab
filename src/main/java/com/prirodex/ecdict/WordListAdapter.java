/*
 * Shows DictionaryActivity.wordList as rows, reading the list afresh on every call instead of
 * keeping a copy, so the count and texts are whatever the activity holds when the list asks.
 */
package com.prirodex.ecdict;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prirodex.ecdict.databinding.ListItemNormalBinding;

/** The search results of DictionaryActivity.wordList, one headword a row. */
class WordListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final DictionaryActivity activity;

	WordListAdapter(Context context, DictionaryActivity activity) {
		this.inflater = LayoutInflater.from(context);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.wordList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.wordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is bound to again instead of inflated anew.
		ListItemNormalBinding row = convertView == null ? ListItemNormalBinding.inflate(inflater, parent, false)
				: ListItemNormalBinding.bind(convertView);
		row.word.setText(activity.wordList.get(position).toString());
		// Hidden on each call, so a recycled row never keeps a visible sub-line.
		row.tvSub.setVisibility(View.GONE);
		return row.getRoot();
	}
}
