/*
 * Adapts HistoryActivity's list of two-element rows, a word followed by its time in milliseconds,
 * for a list view. Each row shows the word and its time as yyyy-MM-dd HH:mm:ss. In edit mode it
 * also shows a mark, checked when the word is a key of historyMap.
 */
package com.prirodex.ecdict;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prirodex.ecdict.databinding.ListItemDateBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** HistoryActivity's rows { word, time }: word and date, with a selection mark in edit mode. */
class HistoryListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final HistoryActivity activity;
	/**
	 * The list is shared with HistoryActivity, not copied; each element must be an Object[]
	 * holding a String and then a Long.
	 */
	private final List items;

	HistoryListAdapter(Context context, HistoryActivity activity, List items) {
		this.inflater = LayoutInflater.from(context);
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are re-bound rather than inflated again.
		ListItemDateBinding row = convertView == null ? ListItemDateBinding.inflate(inflater, parent, false)
				: ListItemDateBinding.bind(convertView);
		Object[] item = (Object[]) items.get(position);
		row.word.setText((String) item[0]);
		// The time is formatted in the device's default time zone.
		row.datetime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((Long) item[1])));
		row.ivDel.setVisibility(activity.editMode ? View.VISIBLE : View.GONE);
		// The mark is drawn on every row but is visible only in edit mode, as set just above.
		row.ivDel.setImageResource(activity.historyMap.containsKey(item[0]) ? R.drawable.ic_select_check_26
				: R.drawable.ic_select_uncheck_26);
		return row.getRoot();
	}
}
