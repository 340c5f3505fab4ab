/*
 * Runs the translation tab: two SpinnerButtons choose source and target languages from name arrays
 * with matching code arrays. The swap, exchange, speak, copy and record listeners all receive this
 * activity and share its views. The chosen indices are saved in the "tran_lang" preferences on
 * every pause and restored in onCreate. Voice input returns through onActivityResult, which fills
 * the input and clicks exchangeButton. onCreate also points MainActivity's static scriptEngine and
 * assetManager at a Rhino engine and this screen's assets.
 */
package com.prirodex.ecdict;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.prirodex.ecdict.view.SpinnerButton;

import java.util.List;

import javax.script.ScriptEngineManager;

public class TranslationActivity extends Activity {
	/**
	 * Names and codes are matched by index; index 0 is detection, offered only as a source.
	 */
	private static String[] LANGUAGE_NAMES = new String[] { "[ Detect ]", "中 文", "English", "Français", "Español", "Русский", "العربية",
			"Deutsch", "日本語", "Português", "हिंदी/粤", "한국어" };

	static final String[] LANGUAGE_CODES = new String[] { "auto", "zh", "en", "fr", "es", "ru", "ar", "de", "ja", "pt", "hi", "ko" };

	/**
	 * The target arrays lack the detect entry, so source index n matches target index n-1, e.g.
	 * English is source 2 and target 1.
	 */
	private static final String[] TARGET_LANGUAGE_NAMES = new String[] { "中 文", "English", "Français", "Español", "Русский", "العربية",
			"Deutsch", "日本語", "Português", "हिंदी/粤", "한국어" };

	static final String[] TARGET_LANGUAGE_CODES = new String[] { "zh", "en", "fr", "es", "ru", "ar", "de", "ja", "pt", "hi", "ko" };

	InputMethodManager inputMethodManager;
	SpinnerButton sourceSpinner;
	SpinnerButton targetSpinner;
	EditText inputText;
	EditText resultText;
	ImageButton exchangeButton;
	ImageButton radio1Button;
	ImageButton copy1Button;
	ImageButton radio2Button;
	ImageButton copy2Button;
	private ImageButton recordButton;
	private ImageButton swapButton;

	private SharedPreferences langPrefs;

	private TextWatcher textWatcher = new TranslateTextWatcher(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 with RESULT_OK puts the first recognized string into the input and
		// triggers exchangeButton's listener as if it were tapped.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			List results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (results != null && results.size() > 0) {
				inputText.setText((CharSequence) results.get(0));
				exchangeButton.performClick();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tab_translation);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		exchangeButton = findViewById(R.id.ibtn_exchange);
		swapButton = findViewById(R.id.ibtn_swap);
		recordButton = findViewById(R.id.ibtn_record);
		radio1Button = findViewById(R.id.ibtn_radio1);
		copy1Button = findViewById(R.id.ibtn_copy1);
		radio2Button = findViewById(R.id.ibtn_radio2);
		copy2Button = findViewById(R.id.ibtn_copy2);
		sourceSpinner = findViewById(R.id.sb_source);
		targetSpinner = findViewById(R.id.sb_target);
		inputText = findViewById(R.id.et_inputstr);
		resultText = findViewById(R.id.tv_result);

		inputText.addTextChangedListener(textWatcher);
		inputText.setSelectAllOnFocus(true);

		// Replaces the detect label with the localized string; the array is static, so the change
		// persists for later instances.
		LANGUAGE_NAMES[0] = getString(R.string.detect);
		sourceSpinner.setItems(LANGUAGE_NAMES);
		targetSpinner.setItems(TARGET_LANGUAGE_NAMES);

		langPrefs = getSharedPreferences("tran_lang", MODE_PRIVATE);
		// Defaults pick English as source (index 2) and 中 文 as target (index 0).
		int sourceIndex = langPrefs.getInt("lang_s", 2);
		int targetIndex = langPrefs.getInt("lang_t", 0);
		sourceSpinner.setSelection(sourceIndex);
		targetSpinner.setSelection(targetIndex);

		// NetworkUtils signs its requests with the script engine and assets that MainActivity
		// prepares; this screen may start without it.
		MainActivity.scriptEngine = new ScriptEngineManager().getEngineByName("rhino");
		MainActivity.assetManager = getAssets();

		swapButton.setOnClickListener(new SwapClickListener(this));
		exchangeButton.setOnClickListener(new ExchangeClickListener(this));
		radio1Button.setOnClickListener(new Radio1ClickListener(this));
		copy1Button.setOnClickListener(new Copy1ClickListener(this));
		radio2Button.setOnClickListener(new Radio2ClickListener(this));
		copy2Button.setOnClickListener(new Copy2ClickListener(this));

		// The record button is hidden when no installed activity handles ACTION_RECOGNIZE_SPEECH.
		Intent voiceIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		PackageManager pm = getPackageManager();
		List activities = pm.queryIntentActivities(voiceIntent, 0);
		if (activities.size() <= 0) {
			recordButton.setVisibility(View.GONE);
		} else {
			recordButton.setOnClickListener(new RecordClickListener(this));
		}

		// The screen starts with empty fields and all four speak and copy buttons disabled.
		inputText.setText("");
		resultText.setText("");
		radio1Button.setEnabled(false);
		copy1Button.setEnabled(false);
		radio2Button.setEnabled(false);
		copy2Button.setEnabled(false);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is left unconsumed and never reaches super, so this tab does not finish on Back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		// Both indices are written on every pause, each with its own commit.
		langPrefs.edit().putInt("lang_s", sourceSpinner.getSelection()).commit();
		langPrefs.edit().putInt("lang_t", targetSpinner.getSelection()).commit();
		super.onPause();
	}
}
