/*
 * Serves the dictionary tab, which looks words up in two read-only SQLite files, cedict and
 * ecdict, kept under dbDir. onCreate treats the files as ready only when both exist and the
 * "install888" flag is set. When ready it opens them through openDatabases; otherwise it starts an
 * UnzipThread with this activity and locks the screen to portrait. installDictionary deletes the
 * files, extracts assets.zip into dbDir and then opens them; a failed extraction can store a
 * fallback "apppath" and restart the activity. The static lookupWord queries the static database
 * handles, so those handles must be open before any lookup.
 */
package com.prirodex.ecdict;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.prirodex.ecdict.util.BlobCodec;
import com.prirodex.ecdict.util.LocaleCheck;
import com.prirodex.ecdict.util.PinyinIndex;
import com.prirodex.ecdict.util.WordInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DictionaryActivity extends Activity {
	/**
	 * Evaluated once, when the class loads; the trailing "/" lets "cedict" and "ecdict" be
	 * appended directly.
	 */
	public static final String DICTIONARY_DIR = Environment.getExternalStorageDirectory() + "/ecdict/";

	/**
	 * Starts as the external-storage directory. onCreate sets it to the "apppath" preference, or
	 * back to that directory when the preference is unset. Must end with a separator, because file
	 * names are appended directly.
	 */
	public static String dbDir = DICTIONARY_DIR;

	/**
	 * Both handles are shared by every instance and by the static lookupWord, and stay null until
	 * openDatabases runs.
	 */
	static SQLiteDatabase cedictDb;
	static SQLiteDatabase ecdictDb;

	ArrayList wordList = new ArrayList();
	WordListAdapter wordAdapter;
	InputMethodManager inputMethodManager;
	ListView resultListView;
	Button cancelButton;
	EditText searchText;
	View navigationBar;
	ProgressDialog progressDialog;
	public static boolean dbReady = false;

	private Handler uiHandler = new UiHandler(this);
	private TextWatcher searchWatcher = new SearchTextWatcher(this);
	private ImageButton historyButton;
	private ImageButton optionsButton;
	private ImageButton deleteTextButton;

	/**
	 * The word must be non-empty, because charAt(0) chooses the table; the result is null when
	 * neither a first query nor its retry finds a row.
	 */
	public static WordInfo lookupWord(String word, boolean isTrad) {
		WordInfo result = null;

		// A lowercased Latin initial selects a per-letter English table, e.g. "Apple" gives 'a'
		// and table dict_a.
		char initialChar = Character.toLowerCase(word.charAt(0));
		Cursor cursor;
		int isDict;
		if (initialChar >= 'a' && initialChar <= 'z') {
			String table = "dict_" + initialChar;
			String[] fields = new String[] { "word", "voice", "des", "example" };
			String[] filters = new String[] { word };
			// Up to 30 rows may match, but only the first row is read below.
			cursor = ecdictDb.query(table, fields, "word = ?", filters, null, null, null, "30");
			isDict = 0;
		} else {
			// Other characters are mapped through PinyinIndex; a letter result selects
			// cedict_<letter>, anything else falls back to the plain cedict table.
			initialChar = PinyinIndex.getInitial(initialChar);
			String table = "cedict";
			if (initialChar >= 'a' && initialChar <= 'z') {
				table += "_" + initialChar;
			}

			// Column choice: isTrad false gives simWord and true gives traWord; language 2, or
			// language 0 with a traditional-Chinese locale, swaps them, so language 2 with isTrad
			// false queries traWord.
			String field = "simWord";
			if (isTrad) {
				field = "traWord";
			}
			if ((MainTabActivity.language == 0 && LocaleCheck.isTraditional()) || MainTabActivity.language == 2) {
				field = "traWord";
				if (isTrad) {
					field = "simWord";
				}
			}
			String[] fields = new String[] { field, "description" };
			String selection = field + " = ?";
			String[] filters = new String[] { word };
			cursor = cedictDb.query(table, fields, selection, filters, null, null, null, "30");
			isDict = 1;
		}

		if (cursor != null && cursor.moveToFirst()) {
			String headword = cursor.getString(0);
			result = new WordInfo();
			result.setWord(headword);
			if (isDict == 0) {
				result.setEnglish(true);
				// Each blob is decoded by BlobCodec with the row's headword as second argument,
				// then turned into a String in the platform default charset.
				String phonetic = new String(BlobCodec.decode(cursor.getBlob(1), headword));
				String explanations = new String(BlobCodec.decode(cursor.getBlob(2), headword));
				String sentences = new String(BlobCodec.decode(cursor.getBlob(3), headword));
				result.setPhonetic(phonetic);
				result.setExplanation(explanations);
				result.setExample(sentences);
			} else {
				result.setEnglish(false);
				result.setDescription(cursor.getString(1));
			}
			cursor.close();
		} else {
			if (cursor != null) {
				cursor.close();
			}
			// With no match, one retry runs with isTrad true, which swaps the Chinese column; the
			// retry passes true, so it never recurses again, and for English words it repeats the
			// same dict_ query.
			if (!isTrad) {
				result = lookupWord(word, true);
			}
		}

		return result;
	}

	/**
	 * Extracts every entry relative to targetDir; mkdir creates only the last directory level, so
	 * the parent of targetDir must already exist.
	 */
	static void unzip(InputStream input, String targetDir) throws IOException {
		ZipInputStream stream = new ZipInputStream(input);
		for (ZipEntry entry = stream.getNextEntry(); entry != null; entry = stream.getNextEntry()) {
			new File(targetDir).mkdir();
			if (!entry.isDirectory()) {
				File outputFile = new File(targetDir + File.separator + entry.getName());
				outputFile.createNewFile();
				FileOutputStream out = new FileOutputStream(outputFile);

				int bufferSize = 1024 * 1024;
				byte[] buffer = new byte[bufferSize];
				int len;
				// read returns -1 at the end of the current entry, not of the archive, so each
				// loop copies exactly one file.
				while ((len = stream.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				out.close();
				System.gc();
			} else {
				String name = entry.getName();
				// Directory entry names end in a separator, which is dropped before mkdir, e.g.
				// "data/" becomes "data".
				name = name.substring(0, name.length() - 1);
				File f = new File(targetDir + File.separator + name);
				f.mkdir();
			}
		}
		stream.close();
	}

	/**
	 * Both files are opened together, so checking cedictDb alone tells whether either needs
	 * opening; NO_LOCALIZED_COLLATORS lets SQLite open a file that has no android_metadata table.
	 */
	private static void openDatabases() {
		if (cedictDb == null) {
			cedictDb = SQLiteDatabase.openDatabase(dbDir + "cedict", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS
					| SQLiteDatabase.OPEN_READONLY);
			ecdictDb = SQLiteDatabase.openDatabase(dbDir + "ecdict", null, SQLiteDatabase.NO_LOCALIZED_COLLATORS
					| SQLiteDatabase.OPEN_READONLY);
		}
	}

	/**
	 * Messages 0 and 1 to uiHandler bracket the installation. "install888" becomes true only after
	 * the whole archive has been extracted; a failed extraction restarts or ends and opens nothing.
	 */
	final void installDictionary() {
		uiHandler.sendEmptyMessage(0);
		File cedictFile = new File(dbDir + "cedict");
		File ecdictFile = new File(dbDir + "ecdict");

		// Old files are removed first, so an earlier partial extraction never survives; deleting a
		// file that does not exist simply returns false.
		cedictFile.delete();
		ecdictFile.delete();

		// Creates every missing level, because unzip's own mkdir creates only one.
		if (!cedictFile.getParentFile().exists()) {
			cedictFile.getParentFile().mkdirs();
		}

		try {
			AssetManager assets = getAssets();
			unzip(assets.open("assets.zip"), dbDir);
			getSharedPreferences("config", MODE_PRIVATE).edit().putBoolean("install888", true).commit();
		} catch (FileNotFoundException ex) {
			getSharedPreferences("config", MODE_PRIVATE).edit().putBoolean("install888", false).commit();
			ex.printStackTrace();
			// The first failure stores an internal path and restarts; once "apppath" is stored, a
			// second failure ends the process, so at most one retry happens.
			if (getSharedPreferences("config", MODE_PRIVATE).getString("apppath", null) == null) {
				restartWithAppPath();
			} else {
				System.exit(0);
			}
			return;
		} catch (IOException ex) {
			getSharedPreferences("config", MODE_PRIVATE).edit().putBoolean("install888", false).commit();
			ex.printStackTrace();
			if (getSharedPreferences("config", MODE_PRIVATE).getString("apppath", null) == null) {
				restartWithAppPath();
			} else {
				System.exit(0);
			}
			return;
		}
		openDatabases();
		uiHandler.sendEmptyMessage(1);

		// Sends message 2 to MainTabActivity only after the first successful install, then records
		// "initlang" so later installs skip it.
		if (!getSharedPreferences("config", MODE_PRIVATE).getBoolean("initlang", false)) {
			MainTabActivity.uiHandler.sendEmptyMessage(2);
			getSharedPreferences("config", MODE_PRIVATE).edit().putBoolean("initlang", true).commit();
		}
	}

	/**
	 * Stores a path ending in "/" under the package name; finish plus startActivity reruns
	 * onCreate, which reads that path into dbDir.
	 */
	private void restartWithAppPath() {
		getSharedPreferences("config", MODE_PRIVATE)
				.edit()
				.putString("apppath", "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + getPackageName() + "/")
				.commit();
		// cloneFilter keeps the action, data and categories but drops the extras.
		Intent intent = getIntent().cloneFilter();
		finish();
		startActivity(intent);
	}

	/**
	 * Removing both keys makes the next onCreate use DICTIONARY_DIR and see the install as
	 * incomplete, so extraction starts again.
	 */
	final void resetInstall() {
		getSharedPreferences("config", MODE_PRIVATE).edit().remove("apppath").commit();
		getSharedPreferences("config", MODE_PRIVATE).edit().remove("install888").commit();
		Intent intent = getIntent().cloneFilter();
		finish();
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dbDir = getSharedPreferences("config", MODE_PRIVATE).getString("apppath", DICTIONARY_DIR);
		File cedictFile = new File(dbDir + "cedict");
		File ecdictFile = new File(dbDir + "ecdict");
		// An extraction interrupted before the flag is committed leaves the files in place but the
		// flag false, which still counts as not ready.
		boolean isDbOk = cedictFile.exists() && ecdictFile.exists() && getSharedPreferences("config", MODE_PRIVATE).getBoolean("install888", false);

		if (!isDbOk) {
			System.out.println("setRequestedOrientation(0)");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(R.layout.tab_dictionary);

		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		navigationBar = findViewById(R.id.rl_navigation);
		searchText = findViewById(R.id.et_searchtext);
		historyButton = findViewById(R.id.ibtn_history);
		optionsButton = findViewById(R.id.ibtn_options);
		deleteTextButton = findViewById(R.id.ibtn_deltext);
		cancelButton = findViewById(R.id.btn_cancel);
		resultListView = findViewById(R.id.lv_datalist);

		historyButton.setOnClickListener(new HistoryButtonListener(this));
		optionsButton.setOnClickListener(new OptionsButtonListener(this));

		searchText.addTextChangedListener(searchWatcher);
		searchText.setOnClickListener(new SearchClickListener(this));
		searchText.setOnEditorActionListener(new SearchEditorActionListener(this));

		deleteTextButton.setOnClickListener(new DeleteTextListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));

		wordAdapter = new WordListAdapter(this, this);
		resultListView.setAdapter(wordAdapter);
		resultListView.setOnItemClickListener(new ResultItemClickListener(this));
		resultListView.setOnTouchListener(new ListTouchListener(this));

		cancelButton.setVisibility(View.GONE);
		navigationBar.setVisibility(View.VISIBLE);
		// Query mode 0 switches the search field to URI text input.
		if (MainTabActivity.queryMode == 0) {
			searchText.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
		}

		if (isDbOk) {
			openDatabases();
		} else {
			new UnzipThread(this).start();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back runs the cancel button's listener and returns false without calling super, so this
		// tab does not finish on Back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelButton.performClick();
			return false;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Text left in the field from earlier is searched again 500 ms after the screen resumes.
		if (searchText.getText().toString().length() > 0) {
			new Handler().postDelayed(new DelayedSearchRunnable(this), 500);
		}
	}
}
