/*
 * Hosts the dictionary, translation and favorites screens as tabs in a TabHost, switched by three
 * radio buttons whose checked state is stored as "tab". onCreate loads the static language,
 * fontSize, queryMode and speakMode settings from "config" before the tabs are added; other
 * screens such as DictionaryActivity read these fields. A static TextToSpeech is created on resume
 * and released on destroy or on a failed init. An interstitial ad is loaded at start and shown on
 * every 28th resume or on exit unless adsSuppressed is set. Back exits only when pressed twice
 * within two seconds.
 */
package com.prirodex.ecdict;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.prirodex.ecdict.util.DatabaseHelper;

import java.util.ArrayList;

public class MainTabActivity extends TabActivity implements TextToSpeech.OnInitListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Language 2, or 0 with a traditional-Chinese locale, makes dictionary lookups read traWord
	 * first.
	 */
	public static int language = 0;

	public static int fontSize = 0;

	public static int queryMode = 0;

	public static int speakMode = 0;

	/**
	 * Static, so the count runs on across instances within the same process.
	 */
	private static int resumeCount = 0;

	private TabHost tabHost;
	private RadioButton dictionaryRadio;
	private RadioButton translateRadio;
	private RadioButton favoriteRadio;
	private long lastBackPressTime = 0;
	/**
	 * Null whenever no engine exists; releaseTts resets it so the next onResume builds a new one.
	 */
	public static TextToSpeech tts;

	public static ArrayList cachedList = new ArrayList();

	public static int pendingTab = 0;

	/**
	 * When true, neither exitApp nor onResume shows the interstitial.
	 */
	public static boolean adsSuppressed = false;

	public static Activity getCurrentInstance() {
		return currentActivity;
	}

	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {
		return tabHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon)).setContent(content);
	}

	/**
	 * stop then shutdown frees the engine before the shared reference is cleared.
	 */
	public static void releaseTts() {
		if (tts != null) {
			tts.stop();
			tts.shutdown();
			tts = null;
		}
	}

	/**
	 * Without a loaded ad the activity finishes and ExitRunnable runs 1000 ms later; otherwise the
	 * ad is shown instead.
	 */
	private void exitApp() {
		if (interstitialAd == null || !interstitialAd.isLoaded() || adsSuppressed) {
			finish();
			new Handler().postDelayed(new ExitRunnable(this), 1000);
		} else {
			// True here and false in onResume, so the flag records whether exit or the periodic
			// count showed the ad.
			showAdOnExit = true;
			interstitialAd.show();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button acts; the button that loses its check also calls this
		// method, with isChecked false.
		int activeTabIndex = 1;
		if (isChecked) {
			switch (buttonView.getId()) {
				case R.id.radio_button1:
					activeTabIndex = 1;
					tabHost.setCurrentTabByTag("A_TAB");
					dictionaryRadio.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.icon_dictionary_select), null, null);
					translateRadio.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.icon_translate), null, null);
					favoriteRadio.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.icon_favorite), null, null);
					// White marks the selected tab.
					dictionaryRadio.setTextColor(Color.WHITE);
					translateRadio.setTextColor(Color.GRAY);
					favoriteRadio.setTextColor(Color.GRAY);
					break;
				case R.id.radio_button2:
					activeTabIndex = 2;
					tabHost.setCurrentTabByTag("B_TAB");
					dictionaryRadio.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.icon_dictionary), null, null);
					translateRadio.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.icon_translate_select), null, null);
					favoriteRadio.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.icon_favorite), null, null);
					dictionaryRadio.setTextColor(Color.GRAY);
					translateRadio.setTextColor(Color.WHITE);
					favoriteRadio.setTextColor(Color.GRAY);
					break;
				case R.id.radio_button3:
					activeTabIndex = 3;
					tabHost.setCurrentTabByTag("C_TAB");
					dictionaryRadio.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.icon_dictionary), null, null);
					translateRadio.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.icon_translate), null, null);
					favoriteRadio.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.icon_favorite_select), null, null);
					dictionaryRadio.setTextColor(Color.GRAY);
					translateRadio.setTextColor(Color.GRAY);
					favoriteRadio.setTextColor(Color.WHITE);
					break;
				default:
					break;
			}
			
			// Saves 1, 2 or 3 so onCreate can restore the same tab.
			getSharedPreferences("config", MODE_PRIVATE).edit().putInt("tab", activeTabIndex).commit();
		}
	}

	static Activity currentActivity;
	InterstitialAd interstitialAd;

	static final AdRequest adRequest = new AdRequest.Builder().addKeyword("student").addKeyword("学生").addKeyword("學生")
			.addKeyword("english").build();

	static boolean showAdOnExit = true;

	public static Handler uiHandler = new TtsHandler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainTabActivity.language = getSharedPreferences("config", MODE_PRIVATE).getInt("language", 0);
		MainTabActivity.fontSize = getSharedPreferences("config", MODE_PRIVATE).getInt("fsize", 0);
		MainTabActivity.queryMode = getSharedPreferences("config", MODE_PRIVATE).getInt("query", 0);
		MainTabActivity.speakMode = getSharedPreferences("config", MODE_PRIVATE).getInt("speak", 0);

		setContentView(R.layout.maintabs);
		// Makes this instance available through getCurrentInstance.
		currentActivity = this;
		// The favorites tab reads the glossaries through DatabaseHelper, as under MainActivity.
		DatabaseHelper.initInstance(this);
		dictionaryRadio = findViewById(R.id.radio_button1);
		dictionaryRadio.setOnCheckedChangeListener(this);
		translateRadio = findViewById(R.id.radio_button2);
		translateRadio.setOnCheckedChangeListener(this);
		favoriteRadio = findViewById(R.id.radio_button3);
		favoriteRadio.setOnCheckedChangeListener(this);

		tabHost = getTabHost();

		Intent intent = new Intent(this, DictionaryActivity.class);
		tabHost.addTab(buildTabSpec("A_TAB", R.string.tabname_dictionary, R.drawable.icon_dictionary, intent));

		intent = new Intent(this, TranslationActivity.class);
		tabHost.addTab(buildTabSpec("B_TAB", R.string.tabname_translate, R.drawable.icon_translate, intent));

		intent = new Intent(this, FavoritesActivity.class);
		tabHost.addTab(buildTabSpec("C_TAB", R.string.tabname_favorite, R.drawable.icon_favorite, intent));

		// setChecked fires onCheckedChanged, which switches the tab and saves the index again; any
		// value outside 1 to 3 selects the dictionary.
		int activeTabIndex = getSharedPreferences("config", MODE_PRIVATE).getInt("tab", 1);
		switch (activeTabIndex) {
			case 1:
				dictionaryRadio.setChecked(true);
				break;
			case 2:
				translateRadio.setChecked(true);
				break;
			case 3:
				favoriteRadio.setChecked(true);
				break;
			default:
				dictionaryRadio.setChecked(true);
		}

		int availability = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
		if (availability != ConnectionResult.SUCCESS) {
		}

		// Loaded once with the shared keyword request; isLoaded guards every later show.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitialAd.setAdListener(new InterstitialAdListener(this));
		interstitialAd.loadAd(adRequest);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is the one onOptionsItemSelected treats as exit.
		menu.add(0, 0, 0, getString(R.string.exitapp));
		return true;
	}

	@Override
	protected void onDestroy() {
		releaseTts();
		super.onDestroy();
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			// 0.6 is slower than the normal rate of 1.0.
			tts.setSpeechRate(0.6f);
		} else {
			Toast.makeText(this.getApplication(), "Could not initialize TextToSpeech.", Toast.LENGTH_LONG).show();
			// Releasing on failure leaves tts null, so the next onResume tries again.
			releaseTts();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// E.g. a press at t=0 shows the hint, one at 1500 ms exits, and one at 2500 ms only
			// restarts the window.
			if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
				exitApp();
			} else {
				lastBackPressTime = System.currentTimeMillis();
				Toast.makeText(getApplicationContext(), R.string.againpress_exit, Toast.LENGTH_SHORT).show();
			}

			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 0: {
				exitApp();
				return true;
			}
			default: {
				return false;
			}
		}
	}

	@Override
	protected void onResume() {
		// Created before super.onResume, with this activity receiving onInit.
		if (tts == null) {
			tts = new TextToSpeech(this, this);
		}

		super.onResume();
		resumeCount++;

		// Fires on resumes 28, 56 and so on, and marks the show as periodic.
		if ((resumeCount % 28 == 0 && interstitialAd != null && interstitialAd.isLoaded()) && (!adsSuppressed)) {
			showAdOnExit = false;
			interstitialAd.show();
		}
	}
}
