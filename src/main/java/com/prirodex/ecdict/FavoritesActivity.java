/*
 * Shows one of several word lists and lets the user open, select or delete its words. The lists
 * are bookmarks from the "bookmark" preferences, history from the "history" preferences, or
 * glossary words read from the database "book" table. onResume reads the persisted list source and
 * calls updateFavorite, which calls resetList. resetList refills the shared bmlist and builds an
 * AzListAdapter or a TimeListAdapter over it. Edit mode and selectedMap are shared by the click
 * handlers and both adapters, and a tap outside edit mode hands the whole list to DetailActivity
 * through Config.
 */
package com.prirodex.ecdict;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.common.ecdict.LetterListBarView;
import com.prirodex.ecdict.util.DatabaseHelper;
import com.prirodex.ecdict.util.WordDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class FavoritesActivity extends AppCompatActivity {

    private ImageButton ibtn_back, ibtn_mode, ibtn_edit;

    /**
     * resetList reloads this from the "sortmode" key in config, so a change only sticks once it
     * has been written there.
     */
    private int sortMode = 0; // 0=az 1=date
    private boolean isEdit = false;
    private Button btn_favorite, btn_del, btn_cancel, btn_checkall;
    /**
     * Each row is {word, key}. For AzListAdapter the key is a lowercase letter or "#" from
     * getAlpha; for TimeListAdapter it is the stored long value. Both adapters hold this same list
     * instance, so it is cleared and refilled rather than replaced.
     */
    private final List<Object[]> bmlist = new ArrayList<>(); // word, <alpha || datetime>
    /**
     * Only the presence of a key matters; the value is always true. Rows are looked up by their
     * row[0] word, so two rows with the same word would share one selection.
     */
    private final Map<String, Boolean> selectedMap = new HashMap<>(); // word to be deleted
    private BaseAdapter adapter;

    private ListView bmListview;
    private LetterListBarView letterListView;

    /**
     * Maps a group key to the position of the first row in that group. It is assigned by
     * AzListAdapter's constructor and read by the letter bar listener.
     */
    private HashMap<String, Integer> alphaIndexer;

    /**
     * 0 means bookmarks and 1 means history. A value n of 2 or more selects favorites_list[n - 2]
     * for the label and Config.FieldName[n - 2] for the database column.
     */
    private int listsource;
    private String[] favorites_list;
    /**
     * Recorded by the scroll listener and passed to setSelectionFromTop after each reload, so the
     * list keeps its place when the source is switched or the activity resumes.
     */
    private int scrollPos;
    private int scrollTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        // The inset listener pads the root view by the system bar insets, so the list and buttons
        // stay clear of the status and navigation bars once drawing goes edge to edge.
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        ibtn_back = findViewById(R.id.ibtn_back);
        ibtn_mode = findViewById(R.id.ibtn_mode);
        ibtn_edit = findViewById(R.id.ibtn_edit);
        btn_favorite = findViewById(R.id.btn_favorite);
        btn_del = findViewById(R.id.btn_del);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_checkall = findViewById(R.id.btn_checkall);
        Button btn_findzh = findViewById(R.id.btn_findzh);
        Button btn_finden = findViewById(R.id.btn_finden);
        Button btn_fill = findViewById(R.id.btn_fill);

        bmListview = findViewById(R.id.list_view);
        letterListView = findViewById(R.id.letterListBarView);

        ibtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ibtn_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new mode must be stored before resetList runs, because resetList reads
                // sortMode back from config and would otherwise undo the toggle.
                if (sortMode == 0) {
                    sortMode = 1;
                } else {
                    sortMode = 0;
                }
                SharedPreferences config = getSharedPreferences("config", MODE_PRIVATE);
                config.edit().putInt("sortmode", sortMode).commit();
                resetList();
            }

        });
        ibtn_edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Entering edit mode swaps the navigation and sort buttons for delete, cancel and
                // check-all, and starts with an empty selection. notifyDataSetChanged makes the
                // adapters draw the checkboxes.
                isEdit = true;
                ibtn_back.setVisibility(View.GONE);
                ibtn_mode.setVisibility(View.GONE);
                btn_del.setVisibility(View.VISIBLE);
                btn_cancel.setVisibility(View.VISIBLE);
                btn_checkall.setVisibility(View.VISIBLE);
                ibtn_edit.setVisibility(View.GONE);
                selectedMap.clear();
                btn_del.setText(getString(R.string.delete));
                adapter.notifyDataSetChanged();
            }
        });

        // The dialog item at index i becomes source i + 2, so the order of this resource must
        // match both the label lookup in updateFavorite and Config.FieldName.
        favorites_list = getString(R.string.favorites_list).split(";");
        btn_favorite.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            public void onClick(View v) {
                new AlertDialog.Builder(FavoritesActivity.this)
                        .setTitle(R.string.glossary)
                        .setItems(favorites_list, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Sources 0 and 1 belong to the positive and neutral buttons, so
                                // each glossary item is shifted by 2.
                                updateFavorite(i + 2);
                                return;
                            }
                        }).setPositiveButton(R.string.favorite, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                updateFavorite(0);
                                return;
                            }
                        }).setNeutralButton(R.string.history, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                updateFavorite(1);
                                return;
                            }
                        }).show();
            }
        });

        btn_findzh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each reminder screen opens only if canRemind accepts the current list size. The
                // boolean "finden" extra is the only thing that tells the two find buttons apart.
                if (canRemind()) {
                    Intent intent = new Intent(FavoritesActivity.this, RemindFindActivity.class);
                    intent.putExtra("finden", false);
                    startActivity(intent);
                }
            }
        });
        btn_finden.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (canRemind()) {
                    Intent intent = new Intent(FavoritesActivity.this, RemindFindActivity.class);
                    intent.putExtra("finden", true);
                    startActivity(intent);
                }
            }
        });
        btn_fill.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (canRemind()) {
                    Intent intent = new Intent(FavoritesActivity.this, RemindFillActivity.class);
                    startActivity(intent);
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                isEdit = false;
                ibtn_back.setVisibility(View.VISIBLE);
                ibtn_mode.setVisibility(View.VISIBLE);
                btn_del.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                btn_checkall.setVisibility(View.GONE);
                ibtn_edit.setVisibility(View.VISIBLE);
                resetList();
            }
        });
        btn_del.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // An empty selection does nothing. For bookmarks, each key is removed from both
                // "bookmark" and "bookmark_voice" so the two stores stay in step. For history,
                // only "history" is touched. Glossary sources have no delete path, and their edit
                // button is hidden. The final performClick leaves edit mode, and its resetList
                // reloads the list from the edited stores.
                if (selectedMap.size() > 0) {
                    if (listsource == 0) {
                        SharedPreferences.Editor editor = getSharedPreferences("bookmark", MODE_PRIVATE).edit();
                        SharedPreferences.Editor voiceEditor = getSharedPreferences("bookmark_voice", MODE_PRIVATE).edit();
                        for (String key : selectedMap.keySet()) {
                            editor.remove(key);
                            voiceEditor.remove(key);
                        }
                        editor.commit();
                        voiceEditor.commit();
                    } else if (listsource == 1) {
                        SharedPreferences.Editor editor = getSharedPreferences("history", MODE_PRIVATE).edit();
                        for (String key : selectedMap.keySet()) {
                            editor.remove(key);
                        }
                        editor.commit();
                    }
                    btn_cancel.performClick();
                }
            }

        });
        btn_checkall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The check-all button toggles. For example, with 5 rows and 2 selected, all 5
                // become selected and the label reads "Delete (5)"; pressing it again with 5 of 5
                // selected clears the selection and disables delete.
                if (selectedMap.size() == bmlist.size()) {
                    selectedMap.clear();
                } else {
                    for (Object[] object : bmlist) {
                        selectedMap.put(object[0].toString(), true);
                    }
                }
                if (selectedMap.size() > 0) {
                    btn_del.setText(getString(R.string.delete) + " (" + selectedMap.size() + ")");
                    btn_del.setEnabled(true);
                } else {
                    btn_del.setText(getString(R.string.delete));
                    btn_del.setEnabled(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
        bmListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (isEdit) {
                    // A tap in edit mode toggles the tapped word in selectedMap, then refreshes
                    // the count label and the highlight.
                    if (selectedMap.get(bmlist.get(position)[0]) != null) {
                        selectedMap.remove(bmlist.get(position)[0]);
                    } else {
                        selectedMap.put(bmlist.get(position)[0].toString(), true);
                    }
                    if (selectedMap.size() > 0) {
                        btn_del.setText(getString(R.string.delete) + " (" + selectedMap.size() + ")");
                        btn_del.setEnabled(true);
                    } else {
                        btn_del.setText(getString(R.string.delete));
                        btn_del.setEnabled(false);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Outside edit mode the whole current list, in its displayed order, is copied
                    // into Config with the tapped position. DetailActivity can then move through
                    // the same sequence.
                    Config.c_wordList.clear();
                    for (int i = 0; i < bmlist.size(); i++) {
                        Config.c_wordList.add(bmlist.get(i)[0].toString());
                    }
                    Config.c_wordIndex = position;
                    startActivity(new Intent(FavoritesActivity.this, DetailActivity.class));
                }

            }
        });
        bmListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            // The first visible position is saved only when scrolling stops. The top offset of the
            // first child is saved on every state change and is 0 when the list has no children.
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    scrollPos = bmListview.getFirstVisiblePosition();
                }
                if (bmlist != null) {
                    View view = bmListview.getChildAt(0);
                    scrollTop = view == null ? 0 : view.getTop();
                }
            }
        });
        letterListView.setOnTouchingLetterChangedListener(new LetterListBarView.OnTouchingLetterChangedListener() {
            public void onTouchingLetterChanged(String string) {
                // The letter is lowercased because alphaIndexer keys come from getAlpha, which
                // lowercases; "#" is unchanged by this. A letter with no words leaves the list
                // where it is.
                if (alphaIndexer.get(string.toLowerCase()) != null) {
                    int i = alphaIndexer.get(string.toLowerCase());
                    bmListview.setSelection(i);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the stored source on every resume restores the last chosen list and also
        // refreshes it after a return from DetailActivity or a reminder screen.
        SharedPreferences config = getSharedPreferences("config", MODE_PRIVATE);
        listsource = config.getInt("listsource", 0);
        updateFavorite(listsource);
    }

    @SuppressLint("ResourceAsColor")
    private void updateFavorite(int source) {
        // The choice is persisted so that onResume reopens the same list.
        listsource = source;
        SharedPreferences config = getSharedPreferences("config", MODE_PRIVATE);
        config.edit().putInt("listsource", listsource).apply();
        if (listsource == 0) {
            btn_favorite.setText(R.string.favorite);
        } else if (listsource == 1) {
            btn_favorite.setText(R.string.history);
        } else {
            btn_favorite.setText(favorites_list[listsource - 2]);
        }
        // If edit mode is active it is ended first through the cancel button. Its handler already
        // calls resetList, so in that case the list is rebuilt twice.
        if (btn_cancel.getVisibility() == View.VISIBLE) {
            btn_cancel.performClick();
        }
        resetList();
        bmListview.setSelectionFromTop(scrollPos, scrollTop);
    }

    private boolean canRemind() {
        // The start value of 99 makes glossary sources (2 and up) always pass, since only
        // bookmarks and history are counted. For those two, the count is the size of the map that
        // WordDetail.clearZhList returns; for example, 9 bookmarks show the alert and return
        // false.
        int amount = 99;
        if (listsource == 0) {
            SharedPreferences bookmark = getSharedPreferences("bookmark", MODE_PRIVATE);
            amount = WordDetail.clearZhList((Map<String, Long>) bookmark.getAll()).size();
        } else if (listsource == 1) {
            SharedPreferences history = getSharedPreferences("history", MODE_PRIVATE);
            amount = WordDetail.clearZhList((Map<String, Long>) history.getAll()).size();
        }
        if (amount < 10) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.alert);
            builder.setMessage(R.string.wordlistnotless);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    return;
                }
            });
            builder.create().show();
            return false;
        } else {
            return true;
        }
    }

    private void resetList() {
        // Clearing in place keeps the list shared with the adapter; every branch below refills it
        // before a new adapter is built.
        bmlist.clear();
        if (listsource == 0) {
            // In edit mode these buttons become INVISIBLE rather than GONE, so they keep their
            // layout space.
            if (isEdit) {
                ibtn_edit.setVisibility(View.INVISIBLE);
                ibtn_mode.setVisibility(View.INVISIBLE);
            } else {
                ibtn_edit.setVisibility(View.VISIBLE);
                ibtn_mode.setVisibility(View.VISIBLE);
            }
            SharedPreferences config = getSharedPreferences("config", MODE_PRIVATE);
            sortMode = config.getInt("sortmode", 0);
            SharedPreferences bookmark = getSharedPreferences("bookmark", MODE_PRIVATE);
            Map map = bookmark.getAll();
            if (sortMode == 0) {
                ibtn_mode.setImageResource(R.drawable.ic_sort_time_26);
                letterListView.setVisibility(View.VISIBLE);
                SharedPreferences voice = getSharedPreferences("bookmark_voice", MODE_PRIVATE);
                Map mapvoice = voice.getAll();
                // Each sort key is "<lowercase voice text or lowercase word>&&<word>". Arrays.sort
                // then orders by the voice text when there is one, with the original word breaking
                // ties. For example, "Apple" with no voice entry becomes "apple&&Apple".
                Object[] sortKeys = new Object[map.size()];
                int i = 0;
                for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {
                    String key = (String) it.next();
                    if (mapvoice.get(key) != null) {
                        sortKeys[i] = ((String) mapvoice.get(key)).toLowerCase() + "&&" + key;
                    } else {
                        sortKeys[i] = key.toLowerCase() + "&&" + key;
                    }
                    i++;
                }
                Arrays.sort(sortKeys);
                for (int j = 0; j < sortKeys.length; j++) {
                    // Splitting on "&&" recovers the sort text in word[0] and the original word in
                    // word[1]. The group letter comes from the sort text, so the letter headers
                    // follow the same order as the sort.
                    String[] word = sortKeys[j].toString().split("&&");
                    bmlist.add(new Object[]{word[1], getAlpha(word[0])});
                }
                adapter = new AzListAdapter(this, bmlist);
            } else {
                ibtn_mode.setImageResource(R.drawable.ic_sort_az_26);
                letterListView.setVisibility(View.GONE);
                // Entries are ordered by their Long values, largest first. TimeListAdapter later
                // formats each value as a date.
                List<Entry<String, Long>> entryList = new ArrayList(map.entrySet());
                // 降序排序
                Collections.sort(entryList, new Comparator<Entry<String, Long>>() {
                    public int compare(Entry<String, Long> entry1, Entry<String, Long> entry2) {
                        return entry2.getValue().compareTo(entry1.getValue());
                    }
                });
                for (int i = 0; i < entryList.size(); i++) {
                    bmlist.add(new Object[]{entryList.get(i).getKey(), entryList.get(i).getValue()});
                }
                adapter = new TimeListAdapter(this, bmlist);
            }
        } else if (listsource == 1) {
            if (isEdit) {
                ibtn_edit.setVisibility(View.INVISIBLE);
            } else {
                ibtn_edit.setVisibility(View.VISIBLE);
            }
            ibtn_mode.setVisibility(View.INVISIBLE);
            letterListView.setVisibility(View.GONE);
            SharedPreferences history = getSharedPreferences("history", MODE_PRIVATE);
            Map map = history.getAll();
            SharedPreferences.Editor editor = history.edit();
            // WordDetail.sort_long supplies the order. Entries at index 601 and later are deleted
            // from the history store for good, not just hidden. For example, with 650 entries, 601
            // are shown and 49 are removed.
            List<Entry<String, Object>> sortList = WordDetail.sort_long(map);
            for (int i = 0; i < sortList.size(); i++) {
                if (i > 600) {
                    editor.remove(sortList.get(i).getKey());
                } else {
                    bmlist.add(new Object[]{sortList.get(i).getKey(), sortList.get(i).getValue()});
                }
            }
            editor.commit();
            adapter = new TimeListAdapter(this, bmlist);
        } else {
            // The glossary index is checked against Config.FieldName before it is used as a column
            // name in the query.
            if (listsource - 2 < Config.FieldName.length) {
                String fieldname = Config.FieldName[listsource - 2];
                ibtn_edit.setVisibility(View.INVISIBLE);
                ibtn_mode.setVisibility(View.INVISIBLE);
                letterListView.setVisibility(View.VISIBLE);
                String[] columns = {"word"};
                // The query selects rows where the chosen column equals 1 and orders them
                // case-insensitively. This keeps words with the same first letter adjacent, which
                // AzListAdapter's grouping depends on.
                Cursor cursor = DatabaseHelper.getInstance().openDatabase().query("book", columns, fieldname + " = 1", null, null, null, "word COLLATE NOCASE", null);
                while (cursor.moveToNext()) {
                    String word = cursor.getString(0);
                    bmlist.add(new Object[]{word, getAlpha(word)});
                }
                cursor.close();
                adapter = new AzListAdapter(this, bmlist);
            }
        }

        // The adapter is re-attached on every reload because a new adapter instance may have been
        // built.
        bmListview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the first character after trimming, lowercased, if it lies in a to z, and "#"
     * otherwise. For example, " Zebra" gives "z", "3D" gives "#", and null or blank gives "#".
     * Letters outside a to z, such as 'é', also give "#".
     */
    private String getAlpha(String word) {
        String str = "#";
        if (word == null || word.trim().length() == 0) {
            return str;
        }
        char c = word.toLowerCase().trim().substring(0, 1).charAt(0);
        if (c >= 'a') {
            if (c <= 'z') {
                return "" + c;
            }
        }
        return str;
    }

    /**
     * Draws rows with a letter header at the start of each group. It assumes the list is sorted so
     * that equal keys sit next to each other.
     */
    private class AzListAdapter extends BaseAdapter {
        private final List<Object[]> list;
        private final LayoutInflater inflater;

        public AzListAdapter(Context context, List<Object[]> items) {
            inflater = LayoutInflater.from(context);
            list = items;
            // Records the position where each run of equal keys starts; for example, keys a, a, b
            // give a→0 and b→2. A key that showed up in two separate runs would keep only its
            // later start. The " " start value never equals a key, because getAlpha never returns
            // a space.
            alphaIndexer = new HashMap<>();
            for (int i = 0; i < list.size(); ) {
                String previous;
                if (i - 1 >= 0) {
                    previous = list.get(i - 1)[1].toString();
                } else {
                    previous = " ";
                }
                if (!previous.equals(list.get(i)[1].toString())) {
                    String alpha = list.get(i)[1].toString();
                    alphaIndexer.put(alpha, i);
                }
                i++;
            }
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ResourceType")
        public View getView(int position, View contentView, ViewGroup parent) {
            ViewHolder holder;
            if (contentView == null) {
                contentView = inflater.inflate(R.layout.list_item_alpha, null);
                holder = new ViewHolder();
                holder.alpha = contentView.findViewById(R.id.alpha);
                holder.ll_item = contentView.findViewById(R.id.ll_item);
                holder.word = contentView.findViewById(R.id.word);
                holder.iv_del = contentView.findViewById(R.id.iv_del);
                contentView.setTag(holder);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }
            Object[] row = list.get(position);
            holder.word.setText(row[0].toString());
            String current = list.get(position)[1].toString();
            String previous = " ";
            if (position - 1 >= 0) {
                previous = list.get(position - 1)[1].toString();
            }
            if (!previous.equals(current)) {
                holder.alpha.setVisibility(View.VISIBLE);
                holder.alpha.setText(current.toUpperCase());
            } else {
                holder.alpha.setVisibility(View.GONE);
            }
            // In edit mode, selected rows get a checked icon and a divider-colored background.
            // Every branch sets both the icon and the background, so recycled views never carry a
            // stale highlight.
            if (isEdit) {
                holder.iv_del.setVisibility(View.VISIBLE);
                if (selectedMap.get(row[0]) != null) {
                    holder.iv_del.setImageResource(R.drawable.ic_select_check_26);
                    holder.ll_item.setBackgroundColor(getColor(R.color.gray_divider));
                } else {
                    holder.iv_del.setImageResource(R.drawable.ic_select_uncheck_26);
                    holder.ll_item.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                holder.iv_del.setVisibility(View.GONE);
                holder.ll_item.setBackgroundColor(Color.TRANSPARENT);
            }
            return contentView;
        }

        /**
         * Holds the views found once when a row is inflated, so recycled rows skip findViewById.
         */
        private class ViewHolder {
            TextView alpha;
            LinearLayout ll_item;
            TextView word;
            ImageView iv_del;
        }
    }

    /**
     * Draws each word with its stored value shown as a date. It is used for bookmarks sorted by
     * time and for history.
     */
    private class TimeListAdapter extends BaseAdapter {

        private final List<Object[]> list;
        private final LayoutInflater inflater;

        public TimeListAdapter(Context context, List<Object[]> items) {
            inflater = LayoutInflater.from(context);
            list = items;
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View contentView, ViewGroup parent) {
            ViewHolder holder;
            if (contentView == null) {
                contentView = inflater.inflate(R.layout.list_item_date, null);
                holder = new ViewHolder();
                holder.ll_item = contentView.findViewById(R.id.ll_item);
                holder.iv_del = contentView.findViewById(R.id.iv_del);
                holder.word = contentView.findViewById(R.id.word);
                holder.datetime = contentView.findViewById(R.id.datetime);
                contentView.setTag(holder);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }
            Object[] row = list.get(position);
            holder.word.setText(row[0].toString());
            // row[1] is read as milliseconds since the epoch and formatted with the device's
            // default time zone and locale. A value that is not a number would make parseLong
            // throw.
            Date date = new Date(Long.parseLong(row[1].toString()));
            String timestr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            holder.datetime.setText(timestr);

            if (isEdit) {
                holder.iv_del.setVisibility(View.VISIBLE);
                // Selection is drawn the same way as in AzListAdapter: a check icon and a
                // divider-colored background, reset to transparent when the row is not selected or
                // edit mode is off.
                if (selectedMap.get(row[0]) != null) {
                    holder.iv_del.setImageResource(R.drawable.ic_select_check_26);
                    holder.ll_item.setBackgroundColor(getColor(R.color.gray_divider));
                } else {
                    holder.iv_del.setImageResource(R.drawable.ic_select_uncheck_26);
                    holder.ll_item.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                holder.iv_del.setVisibility(View.GONE);
                holder.ll_item.setBackgroundColor(Color.TRANSPARENT);
            }
            return contentView;
        }

        private class ViewHolder {
            TextView datetime;
            LinearLayout ll_item;
            TextView word;
            ImageView iv_del;
        }
    }
}
