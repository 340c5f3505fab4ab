/*
 * Shows the lookup history stored in the "history" preferences as word to Long timestamp pairs.
 * loadHistory orders them newest first, drops all but the newest 200 from storage and hands the
 * rest to a HistoryListAdapter. The edit, delete, select-all, back and item listeners receive this
 * activity and share editMode, historyItems and historyMap with it.
 */
package com.prirodex.ecdict;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HistoryActivity extends Activity {

	boolean editMode = false;
	List historyItems = new ArrayList();
	Map historyMap = new HashMap();
	BaseAdapter historyAdapter;

	private ListView historyListView;
	Button deleteButton;
	Button selectAllButton;
	Button editButton;
	Button backButton;

	final void loadHistory() {
		SharedPreferences pref = getSharedPreferences("history", MODE_PRIVATE);
		Map allMap = pref.getAll();
		SharedPreferences.Editor editor = pref.edit();
		// Every stored value must be a Long, or copying the values into this array fails.
		Object[] timestamps = allMap.values().toArray(new Long[] {});
		Arrays.sort(timestamps);
		String key;
		historyItems.clear();
		Set<String> listed = new HashSet<>();
		for (int i = timestamps.length - 1; i >= 0; i--) {
			key = null;
			for (Iterator it = allMap.keySet().iterator(); it.hasNext();) {
				String candidate = (String) it.next();
				// The listed set makes equal timestamps map to distinct keys; two words stored at
				// 1000 each fill one slot.
				if (((Long) allMap.get(candidate)).longValue() == ((Long) timestamps[i]).longValue() && listed.add(candidate)) {
					key = candidate;
					break;
				}
			}

			// Index i counts from the oldest, so with 205 entries indices 0 to 4, the five oldest,
			// are removed and indices 5 to 204 are listed newest first.
			if ((allMap.size() > 200) && (i < allMap.size() - 200)) {
				editor.remove(key);
			} else {
				historyItems.add(new Object[] { key, allMap.get(key) });
			}
		}
		// The removals are committed once, after the whole pass.
		editor.commit();

		historyAdapter = new HistoryListAdapter(this, this, historyItems);
		historyListView.setAdapter(historyAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.history);
		backButton = findViewById(R.id.btn_return);
		editButton = findViewById(R.id.btn_edit);
		deleteButton = findViewById(R.id.btn_del);
		selectAllButton = findViewById(R.id.btn_checkall);
		historyListView = findViewById(R.id.list_view);
		historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
		editButton.setOnClickListener(new HistoryEditClickListener(this));
		deleteButton.setOnClickListener(new HistoryDeleteClickListener(this));
		backButton.setOnClickListener(new HistoryBackClickListener(this));
		selectAllButton.setOnClickListener(new HistorySelectAllClickListener(this));

		loadHistory();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.delayanim, R.anim.push_up_out);
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
}
