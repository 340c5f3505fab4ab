/*
 * Shows and edits the app's settings, plus a few one-off actions. At start-up each label indexes a
 * string-array resource with the matching static int in Config. Picking an item in a list dialog
 * writes the index to Config and to the "config" preferences, then refreshes that label. Export
 * and import pass the keys of the "bookmark" preferences to and from FileManager. Other rows
 * launch outside intents (store page, share, mail, privacy page), the rewarded-ad dialog through
 * AdManage, and a TTS data check whose result returns through onActivityResult under request code
 * 111.
 */
package com.prirodex.ecdict;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.prirodex.ecdict.util.AdManage;
import com.prirodex.ecdict.util.FileManager;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no fields of its own: every setting lives in Config's static fields and in the "config"
 * and "bookmark" preference files, so reopening the screen rebuilds all labels from those.
 */
public class OptionsActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, including the one for
		// R.id.main; otherwise those lookups return null.
		setContentView(R.layout.activity_option);

		EdgeToEdge.enable(this);
		// Pads the root view by the system-bar insets so content is not drawn under the status and
		// navigation bars once edge-to-edge is on. The insets are returned unconsumed so child
		// views still receive them.
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
			Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
			return insets;
		});

		((TextView)findViewById(R.id.tv_language)).setText(getResources().getStringArray(R.array.language)[Config.language]);
		((TextView)findViewById(R.id.tv_fsize)).setText(getResources().getStringArray(R.array.fsize)[Config.fsize]);
		((TextView)findViewById(R.id.tv_display)).setText(getResources().getStringArray(R.array.display)[Config.display]);
		((TextView)findViewById(R.id.tv_ui)).setText(getResources().getStringArray(R.array.ui)[Config.ui]);
		((TextView)findViewById(R.id.tv_query)).setText(getResources().getStringArray(R.array.query)[Config.query]);
		((TextView)findViewById(R.id.tv_speak)).setText(getResources().getStringArray(R.array.speak)[Config.speak]);
		((TextView)findViewById(R.id.tv_quick)).setText(getResources().getStringArray(R.array.quick)[Config.quick]);
		((TextView)findViewById(R.id.tv_titleversion)).setText(getString(R.string.app_name)+" v"+Config.versionName);

		// Closing needs no save step: each dialog below has already stored its choice by the time
		// its item is tapped.
		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OptionsActivity.this.finish();
			}
		});

		//隐藏广告
		findViewById(R.id.rl_removead).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRemoveAdDialog();
			}
		});

		//语言切换
		findViewById(R.id.rl_language).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLanguageDialog();
			}
		});

		//界面字号
		findViewById(R.id.rl_fsize).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFsizeDialog();
			}
		});

		//简繁转换
		findViewById(R.id.rl_display).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDisplayDialog();
			}
		});

		//界面样式
		findViewById(R.id.rl_ui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showUIDialog();
			}
		});

		//查词源
		findViewById(R.id.rl_query).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showQueryDialog();
			}
		});
		
		//语音查询
		findViewById(R.id.rl_speak).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSpeakDialog();
			}
		});

		//快捷键
		findViewById(R.id.rl_quick).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showQuickDialog();
			}
		});


		//导出生单单词
		findViewById(R.id.rl_export).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "bookmark" file maps each saved word to a long timestamp.
				SharedPreferences sharedPreferences = getSharedPreferences("bookmark", MODE_PRIVATE); 
				// getAll returns every stored entry. Only the keys (the words) go to the backup;
				// the timestamps are dropped.
				Map<String,?> map = sharedPreferences.getAll();
				Set<String> set = map.keySet();
				
				String filePathName;
				
				// With no bookmarks, only a toast appears: FileManager is not called and no dialog
				// is shown.
				if (set.isEmpty()) {
					Toast.makeText(OptionsActivity.this, "No words to backup", Toast.LENGTH_LONG).show();
				}else {
					// The boolean result only picks the dialog title. The folder path is shown in
					// both the success and the failure case.
					boolean success = FileManager.createNewBackup(OptionsActivity.this, set);
					// On API level 29 and above the message shows the Documents directory name
					// plus the folder. Below that it shows the full public Documents path from
					// Environment.
					if (Build.VERSION.SDK_INT >= 29) {
						filePathName = Environment.DIRECTORY_DOCUMENTS +"/WordBackup/";
					}else{
						filePathName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)+"/WordBackup/";
					}

					android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OptionsActivity.this);
					if (success) {
						builder.setTitle(R.string.exportedtosddown);
					}else {
						builder.setTitle(R.string.notfindec);
					}
					builder.setMessage("\n\n"+filePathName+"\n\n");
					android.app.AlertDialog dialog = builder.create();
					dialog.show();
				}

			}
		});
		
		//导入生单单词
		findViewById(R.id.rl_import).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String filePathName;
				// Builds the same path as the export branch, with the file name added, so the user
				// knows where to place the backup before confirming.
				if (Build.VERSION.SDK_INT >= 29) {
					filePathName = Environment.DIRECTORY_DOCUMENTS +"/WordBackup/word_backup.txt";
				}else{
					filePathName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)+"/WordBackup/word_backup.txt";
				}
				android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OptionsActivity.this);
				builder.setTitle("把備份文件放入入此處：");
				builder.setMessage("\n"+filePathName+"\n\n");
				// Importing starts only from this positive button. There is no negative button, so
				// back or an outside tap dismisses the dialog without reading anything.
				builder.setPositiveButton("已準備好，開始", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// An empty list sends the flow to the failure branch, which shows the
						// folder path again instead of a count.
						List<String> list = FileManager.readLatestWordList(OptionsActivity.this);
						android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OptionsActivity.this);
						if (!list.isEmpty()) {
							builder.setTitle(R.string.imported);
							SharedPreferences sharedPreferences = getSharedPreferences("bookmark", MODE_PRIVATE); 
							SharedPreferences.Editor editor = sharedPreferences.edit();
							Set<String> imported = new HashSet<>();
							// Each non-blank line is trimmed and stored with the current time. For
							// example, "apple", " apple", "pear" and "  " give the keys apple and
							// pear, and the blank line is skipped. The editor never clears, so
							// existing bookmarks stay; an existing word only gets its timestamp
							// replaced.
							for (String w : list) {
								if (!w.trim().isEmpty()) {
									editor.putLong(w.trim(), new Date().getTime());
									imported.add(w.trim());
								}
							}
							// apply updates the in-memory preferences at once and writes to disk
							// in the background, so the result dialog does not wait for the write.
							editor.apply();
							// The count is of the distinct words stored: the example above reports 2.
							builder.setMessage("數量："+imported.size());
						}else {
							// Reached whenever the read yields no words. The title is the same
							// resource used for a failed export.
							builder.setTitle(R.string.notfindec);
							String filePathName;
							if (Build.VERSION.SDK_INT >= 29) {
								filePathName = Environment.DIRECTORY_DOCUMENTS +"/WordBackup/";
							}else{
								filePathName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)+"/WordBackup/";
							}
							builder.setMessage(filePathName);
						}

						android.app.AlertDialog resultDialog = builder.create();
						resultDialog.show();
					}
				});
				android.app.AlertDialog dialog = builder.create();
				dialog.show();

			}
		});

		//评论
		findViewById(R.id.rl_comment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Tries the market: scheme first. If no installed app handles it,
					// ActivityNotFoundException sends the user to the store's web page instead.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName())));
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName())));
				}
			}
		});
		
		//分享App
		findViewById(R.id.rl_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sharetofriend));
				intent.putExtra(Intent.EXTRA_TEXT, "簡單易用的[英漢字典]！\n  Android版: https://play.google.com/store/apps/details?id=com.prirodex.ecdict \n  iPhone版: https://itunes.apple.com/app/id682341693");
				// The chooser makes the user pick a target every time, titled with this activity's
				// title. EXTRA_SUBJECT is set as well for targets such as mail apps that use it.
				startActivity(Intent.createChooser(intent, OptionsActivity.this.getTitle()));
			}
		});
		
		//反馈建议
		findViewById(R.id.rl_feedback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				feedback();
			}
		});

		//隐私政策
		findViewById(R.id.rl_privacy_policy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the policy page in whichever app handles ACTION_VIEW for the URI.
				Uri u = Uri.parse("https://privacypolicies.com/privacy/view/c90106a9934984fae91106b94e11f188");
				Intent i = new Intent(Intent.ACTION_VIEW, u);
				startActivity(i);
			}
		});
	}


	//显示去广告Dialog
	private void showRemoveAdDialog() {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OptionsActivity.this);
		builder.setTitle(R.string.pure_mode);
		// Html.fromHtml turns the joined resource strings into styled text: gray apology, bold
		// body and a colored duration line, separated by <br/> line breaks.
		builder.setMessage(Html.fromHtml("<font color='gray'> " + getString(R.string.ad_sorry) + "</font><br/><br/><br/>"
				+ "<b> "+
				getString(R.string.after_ad) + "<br/><br/>" + getString(R.string.get_no_ads)+ "</b> " +
				"<font color='#339ce6'>" + getString(R.string.oneweek) + "</font><br/><br/>"));
		builder.setPositiveButton(R.string.watch_video, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Tapping the watch button hands the activity to AdManage to show the rewarded ad.
				// The dialog itself is closed by the builder's default button behavior.
				AdManage.getInstance().showRewardedAd(OptionsActivity.this);
			}
		});
		// The empty listener means cancel only dismisses the dialog.
		builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		android.app.AlertDialog dialog = builder.create();
		dialog.show();

		// Called after show(), so the dialog it receives is already on screen when AdManage gets
		// it.
		AdManage.getInstance().requestRewarded(OptionsActivity.this, dialog);
	}



	//显示语言设置Dailog
	private void showLanguageDialog(){
        // The tapped position is the index into R.array.language, the same array the label reads,
        // so the stored value and the label always match.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OptionsActivity.this);
        builder.setItems(R.array.language, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Config changes before updateUIConfig runs, so that call sees the new language.
				Config.language = which;
				Config.updateUIConfig(OptionsActivity.this);
				SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE); 
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putInt("language", which);
				// commit writes synchronously on the UI thread and finishes before the label is
				// refreshed.
				editor.commit();
				((TextView)findViewById(R.id.tv_language)).setText(getResources().getStringArray(R.array.language)[Config.language]);
			}
		});
        builder.show();
	}
	//显示字号设置Dailog
	private void showFsizeDialog(){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OptionsActivity.this);
        builder.setItems(R.array.fsize, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Same order as the language dialog: set Config, call updateUIConfig, then persist
				// under "fsize" and refresh the label.
				Config.fsize = which;
				Config.updateUIConfig(OptionsActivity.this);
				SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE); 
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putInt("fsize", which);
				editor.commit();
				((TextView)findViewById(R.id.tv_fsize)).setText(getResources().getStringArray(R.array.fsize)[Config.fsize]);
			}
		});
        builder.show();
	}
	//显示简繁转换Dailog
	private void showDisplayDialog(){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OptionsActivity.this);
        builder.setItems(R.array.display, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Choosing the value already selected does nothing: no write, no label change and
				// no updateUIConfig call.
				if (Config.display != which) {
					Config.display = which;
					SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE); 
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putInt("display", which);
					// Unlike the other dialogs, this one uses apply, so the write completes in the
					// background.
					editor.apply();
					((TextView)findViewById(R.id.tv_display)).setText(getResources().getStringArray(R.array.display)[Config.display]);
					// Here updateUIConfig runs last, after the value is stored and the label
					// updated, whereas the language, font-size and style dialogs call it before
					// persisting.
					Config.updateUIConfig(OptionsActivity.this);
				}
			}
		});
        builder.show();
	}
	//显示界面样式Dailog
	private void showUIDialog(){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OptionsActivity.this);
        builder.setItems(R.array.ui, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Same flow as the font-size dialog, stored under "ui".
				Config.ui = which;
				Config.updateUIConfig(OptionsActivity.this);
				SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE); 
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putInt("ui", which);
				editor.commit();
				((TextView)findViewById(R.id.tv_ui)).setText(getResources().getStringArray(R.array.ui)[Config.ui]);
			}
		});
        builder.show();
	}
	//显示查词源Dailog
	private void showQueryDialog(){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OptionsActivity.this);
        builder.setItems(R.array.query, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only stored and shown. updateUIConfig is not called for this setting.
				Config.query = which;
				SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE); 
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putInt("query", which);
				editor.commit();
				((TextView)findViewById(R.id.tv_query)).setText(getResources().getStringArray(R.array.query)[Config.query]);
			}
		});
        builder.show();
	}
	
	//显示语音查询Dialog
	private void showSpeakDialog(){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OptionsActivity.this);
        builder.setItems(R.array.speak, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Config.speak = which;
				SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE); 
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putInt("speak", which);
				editor.commit();
				((TextView)findViewById(R.id.tv_speak)).setText(getResources().getStringArray(R.array.speak)[Config.speak]);
				// Positions 0 and 1 start a TTS data check; position 2 and above skip it. The
				// result arrives later in onActivityResult.
				if (Config.speak < 2) {
					checkTtsData();
				}
			}
		});
        builder.show();
	}

	//显示快捷键Dialog
	private void showQuickDialog(){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OptionsActivity.this);
        builder.setItems(R.array.quick, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Stored under "quick" with no updateUIConfig call, like the query setting.
				Config.quick = which;
				SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE); 
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putInt("quick", which);
				editor.commit();
				((TextView)findViewById(R.id.tv_quick)).setText(getResources().getStringArray(R.array.quick)[Config.quick]);
			}
		});
        builder.show();
	}

	
	//反馈到邮箱
	private void feedback(){
		// The info starts with three newlines, and the body adds three more before it, leaving
		// blank space at the top of the mail for the user's own text.
		String deviceInfo = "\n\n\n";
		// getNetworkCountryIso gives the ISO country code of the current network, which can be an
		// empty string when there is no network registration.
		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE); 
		deviceInfo += "Version : "+Config.versionName;
		deviceInfo += "\nDevice : "+android.os.Build.MODEL;
		deviceInfo += "\nAndroid : "+android.os.Build.VERSION.RELEASE;
		deviceInfo += "\nCountry : "+tm.getNetworkCountryIso();
		Intent i = new Intent(Intent.ACTION_SENDTO); 
		// ACTION_SENDTO with a mailto: URI limits the choice to apps that handle mail addresses.
		i.setData(Uri.parse("mailto:feedback@mail.example")); 
		i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback)); 
		i.putExtra(Intent.EXTRA_TEXT, "\n\n\n"+deviceInfo);
		try {
			// Without a mail app, startActivity throws ActivityNotFoundException, caught below and
			// shown as a toast.
			startActivity(i);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(OptionsActivity.this, "No email app", Toast.LENGTH_LONG).show();
		}
	}

	//重新下载tts引擎
	private void notifyReInstallDialog(){
        // Offers three choices: re-download starts the TTS install-data action, the settings
        // button opens the system TTS settings, and cancel only dismisses because its listener is
        // null.
        new android.app.AlertDialog.Builder(OptionsActivity.this).setTitle("TTS引擎数据错误")
                .setMessage("您需要重新下載TTS離綫引擎數據!")
                .setPositiveButton("重新下載", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
						startActivity(intent);
                    }
                })
                .setNeutralButton("TTS設置", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	startActivity(new Intent("com.android.settings.TTS_SETTINGS"));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
	}
	/**
	 * Returns true as soon as the check activity starts, which does not mean the voice data
	 * passed. The pass or fail answer comes later in onActivityResult. Returns false only when no
	 * activity handles the check intent.
	 */
	private boolean checkTtsData() {
		try {
			Intent checkIntent = new Intent();
			checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
			// The request code 111 must match the one tested in onActivityResult, or the result is
			// passed to super and the reinstall dialog never appears.
			startActivityForResult(checkIntent, 111);
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}

	@Override
	protected void onResume() {
		// The day count is rebuilt on every resume, not once in onCreate, so it reflects changes
		// made while another screen was in front. The label shows getValidDay plus one, so a
		// return of 0 appears as 1 followed by the days string.
		super.onResume();
		//显示免广告剩余天数
		String str = (AdManage.getInstance().getValidDay(this)+1)+" "+getString(R.string.days);
		((TextView)findViewById(R.id.tv_removead)).setText(str);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the TTS check result is handled here. Every other request code goes to the
		// superclass unchanged.
		if (requestCode == 111) {
			// Any result code other than CHECK_VOICE_DATA_PASS, such as missing or failed data,
			// brings up the reinstall dialog.
			if (resultCode !=  TextToSpeech.Engine.CHECK_VOICE_DATA_PASS ) {
				notifyReInstallDialog();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}


}
