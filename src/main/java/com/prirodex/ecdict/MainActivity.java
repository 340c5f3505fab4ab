/*
 * Runs the main screen in one of two modes, chosen by the "dict_model" preference: a dictionary
 * search that lists prefix matches from a local SQLite database as the user types, and a chat
 * panel that either asks a chat-completion service or translates text. In dictionary mode, each
 * change to et_ec runs updateEcList, which refills the parallel listword and listdes lists read by
 * ListAdapter. Tapping a row copies those words into Config and opens DetailActivity. In chat
 * mode, the send button appends the user message and a placeholder to chatMessages and starts a
 * Retrofit or NetworkUtils request. The reply callback then uses removePlaceholder to put the
 * answer where that placeholder stood. Chat history and a running character count are kept in the
 * "AppPreferences" store, while the mode, the launch count and the history-source flag are kept in
 * "config".
 */
package com.prirodex.ecdict;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.ecdict.ChatRequest;
import com.common.ecdict.ChatResponse;
import com.prirodex.ecdict.util.AdManage;
import com.prirodex.ecdict.util.ChineseLanguage;
import com.prirodex.ecdict.util.DatabaseHelper;
import com.prirodex.ecdict.util.DecryptDB;
import com.prirodex.ecdict.util.GenerateDetail;
import com.prirodex.ecdict.util.Language;
import com.prirodex.ecdict.util.NetworkUtils;
import com.prirodex.ecdict.util.WordDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.noties.markwon.Markwon;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class MainActivity extends AppCompatActivity {

    private LinearLayout ll_adview;
    private SpeechRecognizer speechRecognizer;
    private ProgressBar progressBar;
    private View view_ec_et, view_ai_et;
    private EditText et_ec;
    private EditText et_ai;
    private View dictButton, aiButton;
    private View dictRedLine, aiRedLine;
    private ImageButton favoriteButton, ibtn_cancel, ibtn_option, ibtn_record, ibtn_send;

    private ListView view_ec_list;
    private RecyclerView view_ai_list;
    private View view_ec, view_ai;

    /**
     * True while the dictionary panel is shown; the insets listener reads it on every insets pass
     * to decide whether the chat input bar must be moved.
     */
    private boolean isDictModel;
    /**
     * Time in ms of the last back press; a second press within 2000 ms of it closes the activity.
     */
    private long backPressedTime;
    /**
     * 0 means the text is sent to the chat service; 1 to 9 pick a translation target and index
     * t_lang and t_lang_text at ai_option - 1.
     */
    private int ai_option;
    /**
     * Target language code taken from t_lang; it is stored in "AppPreferences" together with
     * ai_option.
     */
    private String google_to;

    /**
     * Parallel lists: entry i of each is the word and its short description (or, for history, a
     * date) for row i. A null at index 0 marks the history header row.
     */
    private final ArrayList<String> listword = new ArrayList<>();
    private final ArrayList<String> listdes = new ArrayList<>();
    private ListAdapter ecAdapter;

    /**
     * Public and static, so code outside this class can reach them; each one points at the object
     * made by the latest call to init.
     */
    public static TextToSpeech TTS;
    public static AssetManager assetManager;
    public static ScriptEngine scriptEngine;

    /**
     * Set only when chat mode is entered through setDictModel(false); updateAIList uses both.
     */
    private DeepSeekApiService deepSeekApiService;
    private String sk_key;
    /**
     * Shared by reference with ChatAdapter, so every add or remove here must be followed by the
     * matching notify call on chatAdapter.
     */
    private final List<ChatMessage> chatMessages = new ArrayList<>();
    private ChatAdapter chatAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        favoriteButton = findViewById(R.id.favoriteButton);
        dictButton = findViewById(R.id.dictButton);
        aiButton = findViewById(R.id.aiButton);
        dictRedLine = findViewById(R.id.dictRedLine);
        aiRedLine = findViewById(R.id.aiRedLine);

        ll_adview = findViewById(R.id.ll_adview);
        progressBar = findViewById(R.id.progressBar);
        view_ec = findViewById(R.id.view_ec);
        view_ec_list = findViewById(R.id.view_ec_list);
        view_ec_et = findViewById(R.id.view_ec_et);
        et_ec = findViewById(R.id.et_ec);
        ibtn_cancel = findViewById(R.id.ibtn_cancel);

        view_ai = findViewById(R.id.view_ai);
        view_ai_list = findViewById(R.id.view_ai_list);
        view_ai_et = findViewById(R.id.view_ai_et);
        et_ai = findViewById(R.id.et_ai);
        ibtn_option = findViewById(R.id.ibtn_option);
        ibtn_record = findViewById(R.id.ibtn_record);
        ibtn_send = findViewById(R.id.ibtn_send);


        // Edge-to-edge lets content draw under the system bars, so the listener below pads the
        // root view by the bar insets itself.
        EdgeToEdge.enable(this);
        View mainLayout = findViewById(R.id.main);
        // In AI mode, lift the input bar above the soft keyboard
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            if(!isDictModel) {
                Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
                Insets navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                // Only the part of the keyboard that rises above the navigation bar needs extra
                // margin, because the system-bar padding already covers the nav bar. Example: an
                // IME bottom of 900 px and a nav bar of 120 px give 780 px; at density 2.75 the 8
                // dp margin is 22 px, so bottomMargin becomes 802.
                int keyboardOverlapPx = imeInsets.bottom - navBarInsets.bottom;
                if (keyboardOverlapPx <= 0) {
                    keyboardOverlapPx = 0;
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_ai_et.getLayoutParams();
                int margin_bottom = (int) (8 * getResources().getDisplayMetrics().density);
                params.bottomMargin = keyboardOverlapPx + margin_bottom;
                view_ai_et.setLayoutParams(params);
                // When the keyboard overlaps the screen, the list jumps to its last item so the
                // newest message stays in view above the raised bar.
                if(keyboardOverlapPx>0){
                    view_ai_list.scrollToPosition(view_ai_list.getAdapter().getItemCount()-1);
                }
            }
            return insets;
        });

        findViewById(R.id.optionsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, OptionsActivity.class);
                startActivity(intent);
            }
        });

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, FavoritesActivity.class);
                startActivity(intent);
            }
        });

        dictButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the chosen mode so that init restores it on the next launch; 0 selects the
                // dictionary and 1 selects chat.
                SharedPreferences sharedPref = getSharedPreferences("config", Context.MODE_PRIVATE);
                sharedPref.edit().putInt("dict_model", 0).apply();
                setDictModel(true);
            }
        });

        aiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPref = getSharedPreferences("config", Context.MODE_PRIVATE);
                sharedPref.edit().putInt("dict_model", 1).apply();
                setDictModel(false);
            }
        });

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The first press only records the time and shows a toast. A press within 2000 ms
                // of the previous one finishes the activity and, 3000 ms later, ends the process
                // with System.exit.
                if (backPressedTime+2000> System.currentTimeMillis()) {
                    finish();
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            System.exit(0);
                        }
                    }, 3000);
                }else{
                    Toast.makeText(MainActivity.this, "再按一次退出。非常抱歉廣告打擾到您，感恩。祝您學習棒棒，身體健康！", Toast.LENGTH_LONG).show();
                }
                // Updated on every press, so each press opens a new 2000 ms window.
                backPressedTime = System.currentTimeMillis();
            }
        });

        // init calls setDictModel, which needs every view looked up above, and it also sets up
        // TTS, the database and the ads.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();


        // Only in dictionary mode with a query already typed: the field is refocused and its text
        // selected, so new typing replaces the previous query.
        if(isDictModel && !et_ec.getText().toString().isEmpty()){
            et_ec.requestFocus();

            et_ec.selectAll();

            // The keyboard request is posted 500 ms later, after the resumed window has settled;
            // any exception from it is only printed.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    try {
                        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE))
                                .showSoftInput(et_ec, 0);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, 500);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recognizer and the shared TTS engine. Because TTS is static, any other code
        // holding MainActivity.TTS loses it as well.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        if (TTS != null) {
            TTS.stop();
            TTS.shutdown();
        }

        // The AdManage and DatabaseHelper singletons are released when the activity goes away.
        AdManage.getInstance().destroy();
        DatabaseHelper.getInstance().close();

    }

    private void init(){

        SharedPreferences sharedPref = getSharedPreferences("config", Context.MODE_PRIVATE);
        // Any stored value other than 1, including the default 0, starts in dictionary mode.
        setDictModel(sharedPref.getInt("dict_model",0) != 1);

        // Counts app starts. On the sixth start (stored value 5) the INTERNET permission is
        // requested with request code 2 if it is not granted, and the counter is then incremented
        // and saved.
        int launches = sharedPref.getInt("launches",0);
        if((launches==5) && (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.INTERNET}, 2);
        }
        sharedPref.edit().putInt("launches",(launches+1)).apply();

        // initInstance must run before any getInstance call; updateEcList and onDestroy both rely
        // on it.
        DatabaseHelper.initInstance(this);
        DatabaseHelper.getInstance().forceUpgradeCheck();

        // Banner and native ads load only when Config.showAD is set.
        if (Config.showAD) {
            AdManage.getInstance().showBanner(this, ll_adview);
            AdManage.getInstance().updateNative(this);
        }

        // TextToSpeech starts asynchronously; the listener only reports a failed start with a
        // toast.
        TTS = new TextToSpeech(MainActivity.this, status -> {
            if (status != TextToSpeech.SUCCESS) {
                Toast.makeText(getApplicationContext(), "初始化 TextToSpeech 失敗", Toast.LENGTH_LONG).show();
            }
        });

        // getEngineByName returns null when no engine by that name is registered, and the log line
        // then shows null.
        scriptEngine = new ScriptEngineManager().getEngineByName("rhino");
        Config.log("init ScriptEngine :"+scriptEngine);

        assetManager = getResources().getAssets();
    }

    /**
     * Sets the tab styling, shows one panel and hides the other, then wires that panel's listeners
     * and adapters. These are created anew on every call.
     */
    private void setDictModel(boolean model){
        isDictModel = model;

        if(isDictModel){
            ((TextView) dictButton.findViewById(R.id.dictText)).setTextColor(Color.BLACK);
            ((TextView) aiButton.findViewById(R.id.aiText)).setTextColor(Color.GRAY);
            dictRedLine.setVisibility(View.VISIBLE);
            aiRedLine.setVisibility(View.INVISIBLE);
        }else{
            ((TextView) dictButton.findViewById(R.id.dictText)).setTextColor(Color.GRAY);
            ((TextView) aiButton.findViewById(R.id.aiText)).setTextColor(Color.BLACK);
            dictRedLine.setVisibility(View.INVISIBLE);
            aiRedLine.setVisibility(View.VISIBLE);
        }

        if(isDictModel) {
            view_ec.setVisibility(View.VISIBLE);
            view_ai.setVisibility(View.GONE);

            // Config.query 0 switches the search field to the URI input type.
            if (Config.query == 0) {
                et_ec.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
            }

            // Every text change reruns the database query through updateEcList.
            et_ec.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    updateEcList();
                }
            });
            et_ec.setSelectAllOnFocus(true);
            et_ec.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Any of these IME actions opens the first row. When the history header is
                    // first, that row opens favorites instead.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || actionId == EditorInfo.IME_ACTION_SEND
                            || actionId == EditorInfo.IME_ACTION_DONE
                            || actionId == EditorInfo.IME_ACTION_GO
                            || actionId == EditorInfo.IME_ACTION_NEXT) {

                        // performItemClick with a null view goes to the item click listener below
                        // at position 0; with no rows nothing happens, but the action still counts
                        // as handled.
                        if(listword.size()>0) {
                            view_ec_list.performItemClick(null, 0, 0);
                        }

                        return true;
                    }
                    return false;
                }
            });
            et_ec.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocues) {
                    Config.log("hasFocues:" + hasFocues);
                    // Gaining focus moves the input bar to the top and shows history when the
                    // field is empty; losing focus moves the bar back down.
                    if (hasFocues) {
                        setEcInputMode(true);
                        updateEcList();
                    } else {
                        setEcInputMode(false);
                    }
                }
            });
            ibtn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_ec.setText("");
                }
            });

            ecAdapter = new ListAdapter(this);
            view_ec_list.setAdapter(ecAdapter);
            view_ec_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Row 0 with a null word is the history header: tapping it sets listsource to
                    // 1 in "config" and opens favorites through favoriteButton.
                    if (position == 0 && listword.get(0)==null) {
                        // clickHistory
                        SharedPreferences sharedPref = getSharedPreferences("config", Context.MODE_PRIVATE);
                        sharedPref.edit().putInt("listsource", 1).apply();
                        favoriteButton.performClick();
                    } else {
                        // Config.c_wordList and Config.c_wordIndex carry the rows to
                        // DetailActivity. When the header is present it is dropped and the index
                        // shifted, so rows [null, "apple", "book"] tapped at 2 give the list
                        // ["apple", "book"] and index 1.
                        Config.c_wordList.clear();
                        Config.c_wordList.addAll(listword);
                        Config.c_wordIndex = position;
                        if (listword.get(0)==null) {
                            Config.c_wordList.remove(0);
                            Config.c_wordIndex = position - 1;
                        }
                        Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                        startActivity(intent);
                    }
                }
            });

            view_ec_list.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touching the list hides the keyboard; returning false lets the list still
                    // scroll and handle clicks.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_ec.getWindowToken(), 0);
                    }
                    return false;
                }
            });


            // The dictionary panel starts with the input bar at the bottom and no keyboard shown.
            setEcInputMode(false);

        }else{
            view_ec.setVisibility(View.GONE);
            view_ai.setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.GONE);
            // Parallel arrays: t_lang_text[i] is shown to the user and t_lang[i] is sent as the
            // target code, for ai_option i + 1.
            String[] t_lang_text = new String[]{"中文","English","Français","Español","Русский","Deutsch","日本語","Português","한국어"};
            String[] t_lang = new String[]{"zh","en","fr","es","ru","de","ja","pt","ko"};

            SharedPreferences preferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
            // The defaults are ai_option 1 (the "zh" entry) and google_to "zh".
            // Config.aiTokensCount is restored here, so the count only resumes once chat mode has
            // been entered.
            ai_option = preferences.getInt("ai_option", 1);
            google_to = preferences.getString("google_to", "zh");
            Config.aiTokensCount = preferences.getInt("aiTokensCount", 0);
            // Example: ai_option 3 shows the translate icon and a hint that names t_lang_text[2],
            // "Français".
            if(ai_option==0){
                ibtn_option.setImageResource(R.drawable.ic_ai_26);
                et_ai.setHint(R.string.ask_away);
            }else{
                ibtn_option.setImageResource(R.drawable.ic_google_26);
                et_ai.setHint(getString(R.string.translate_to)+" "+t_lang_text[ai_option-1]);
            }


            ibtn_option.setOnClickListener(v->{
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Translate To");
                builder.setItems(t_lang_text, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Choosing row which stores ai_option which + 1 together with that
                                // row's code, and both are saved at once.
                                ai_option = which+1;
                                google_to = t_lang[which];

                                SharedPreferences.Editor editor = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).edit();
                                editor.putInt("ai_option", ai_option);
                                editor.putString("google_to", google_to);
                                editor.apply();

                                ibtn_option.setImageResource(R.drawable.ic_google_26);
                                et_ai.setHint(getString(R.string.translate_to)+" "+t_lang_text[which]);
                            }
                        })
                        .setPositiveButton(R.string.ai, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The positive button switches to chat-service mode; google_to
                                // keeps its last value for later translation use.
                                ai_option = 0;
                                SharedPreferences.Editor editor =getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).edit();
                                editor.putInt("ai_option", ai_option);
                                editor.apply();
                                ibtn_option.setImageResource(R.drawable.ic_ai_26);
                                et_ai.setHint(R.string.ask_away);
                            }
                        }).setNeutralButton(R.string.clear, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clear empties both the on-screen list and the stored history.
                                clearChatHistory();
                            }
                        }).show();
            });

            // The mic button is hidden when no usable recognition service is found.
            if (initRecognizerService()) {
                ibtn_record.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (speechRecognizer != null) {
                            // Free-form model with one result; clearing focus on et_ai drops the
                            // keyboard while listening.
                            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
                            speechRecognizer.startListening(intent);
                            et_ai.clearFocus();
                        }
                    }
                });
            } else {
                ibtn_record.setVisibility(View.GONE);
            }

            // Order matters here: the user message goes in first, then the request starts, then
            // the placeholder is appended. Every reply path replaces the placeholder that follows
            // its question, so replies to several questions in flight each find their own. This
            // holds because the callbacks run on the main thread, after this handler has returned.
            ibtn_send.setOnClickListener(v -> {
                String text = et_ai.getText().toString();
                if (!text.isEmpty()) {
                    // Counts characters, not tokens, and lookVideo checks the total right after
                    // this message is added.
                    Config.aiTokensCount += text.length();
                    lookVideo();
                    progressBar.setVisibility(View.VISIBLE);
                    chatMessages.add(new ChatMessage(text, true));
                    chatAdapter.notifyItemInserted(chatMessages.size() - 1);
                    view_ai_list.scrollToPosition(chatMessages.size() - 1);
                    et_ai.getText().clear();
                    String thinking = "Thinking...";
                    if (ai_option == 0) {
                        updateAIList(text);
                    } else {
                        thinking = "Translating...";
                        updateTranslateList(text);
                    }
                    // Add a temporary "Thinking..." message
                    ChatMessage thinkingMessage = new ChatMessage(thinking, false,true);
                    chatMessages.add(thinkingMessage);
                    chatAdapter.notifyItemInserted(chatMessages.size() - 1);
                    view_ai_list.scrollToPosition(chatMessages.size() - 1);
                }
            });

            // Created after the send listener but before any click can run. loadChatHistory below
            // and the insets listener both need this adapter.
            chatAdapter = new ChatAdapter(chatMessages,this);
            view_ai_list.setLayoutManager(new LinearLayoutManager(this));
            view_ai_list.setAdapter(chatAdapter);

            // Initialize Retrofit
            HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.NONE;

            // Create OkHttpClient with timeouts and logging disabled
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)  // Connection timeout
                    .readTimeout(30, TimeUnit.SECONDS)     // Read timeout
                    .writeTimeout(30, TimeUnit.SECONDS)    // Write timeout
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(logLevel))
                    .build();

            // Create Retrofit instance
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Config.chatUrl)
                    .client(client)  // Use the custom OkHttpClient
                    .callbackExecutor(ContextCompat.getMainExecutor(this))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            // Retrofit callbacks run on the main executor set above, so the handlers in
            // updateAIList can touch views and chatMessages directly.
            deepSeekApiService = retrofit.create(DeepSeekApiService.class);
            // The Authorization header value is "Bearer " followed by the string that DecryptDB
            // decrypts from this hex byte list.
            sk_key = "Bearer "+ DecryptDB.getInstance(this).decrypt(Language.hexToBytes("0x2C, 0x32, 0x71, 0x6F, 0x62, 0x22, 0x69, 0x2B, 0x62, 0x2D, 0x69, 0x6D, 0x67, 0x2E, 0x1B, 0x62, 0x53, 0x67, 0x29, 0x61, 0x34, 0x66, 0x63, 0x36, 0x64, 0x2F, 0x63, 0x6C, 0x65, 0x60, 0x35, 0x5F, 0x63, 0x50, 0x64"));
            // History is reloaded each time chat mode is entered, replacing whatever chatMessages
            // held.
            loadChatHistory();
        }
    }

    /**
     * Once the running character count passes 20000, shows a dialog with an HTML message and a
     * button that shows a rewarded ad. The ad is requested as soon as the dialog opens, and the
     * count is not reset here.
     */
    private void lookVideo(){
        if(Config.aiTokensCount > 20000){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(Html.fromHtml("<br/><br/><font color='#CC1155'><b>  \u770b\u4e2a\u5ee3\u544a\u5427\uff01</b></font><br/><br/><br/><br/>  \u60a8\u8ddfAI\u5c0d\u8a71\u5df2\u5408\u8a08\u8d85\u904e\u4e00\u842c\u5b57\u4e86\uff0cAI\u96d6\u7136\u91c7\u7528\u958b\u6e90\u5927\u6a21\u578b\uff0c\u4f46\u662f\u9084\u662f\u9700\u8981\u79df\u8cc3\u4f3a\u670d\u5668\uff0c\u53ef\u4ee5\u5e6b\u5fd9\u770b\u500b\u8996\u983b\u5ee3\u544a\uff0c\u5e73\u6524\u9ede\u8cbb\u7528\u55ce\uff1f\u611f\u8b1d\uff0cThanks! <br/><br/> <font color='#0066BB'>\u6bcf\u842c\u5b57\u53ea\u9700\u770b\u4e00\u6b21.Oh yeah!</font><br/><br/><br/>"));
            builder.setPositiveButton(R.string.watch_video, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AdManage.getInstance().showAiRewardedAd(MainActivity.this);
                }
            })
                    .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            AdManage.getInstance().requestRewarded(this,alert);
        }
    }

    private boolean initRecognizerService(){
        // Reads the system's chosen recognition service as a flattened component name; empty or
        // unparseable values disable voice input.
        String serviceComponent = Settings.Secure.getString(getContentResolver(), "voice_recognition_service");
        Config.log("voice_recognition_service : " +serviceComponent );
        boolean foundRecognitionService = false;

        if(TextUtils.isEmpty(serviceComponent)) return false;

        ComponentName serviceComponentName = ComponentName.unflattenFromString(serviceComponent);
        if(serviceComponentName == null){
            Config.log("voice_recognition_service component == null");
            return false;
        }else{
            Config.log("serviceComponent : "+ serviceComponentName.toShortString());
        }

        // Lists every installed service that answers the recognition-service intent.
        final Intent serviceIntent = new Intent( "android.speech.RecognitionService");
        final List<ResolveInfo> resolveInfos = getPackageManager().queryIntentServices(serviceIntent, PackageManager.MATCH_ALL);

        if(resolveInfos == null || resolveInfos.size() == 0) {
            Config.log("No recognition services installed");
            return false;
        }

        ComponentName fallbackName = null;
        // If a listed service shares the package of the chosen one, the default recognizer is
        // used. Otherwise fallbackName ends up as the last listed service; for example, installed
        // A and B with C chosen gives B.
        for(final ResolveInfo ri : resolveInfos) {
            Config.log("\t" + ri.loadLabel(getPackageManager()) + ": " +
                    ri.serviceInfo.packageName + "/" + ri.serviceInfo.name);
            if (ri.serviceInfo.packageName.equals(serviceComponentName.getPackageName())) {
                foundRecognitionService = true;
                break;
            }
            fallbackName = new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name);
        }

        Config.log("isRecognitionAvailable: "+foundRecognitionService);

        // Any earlier recognizer is destroyed first, so entering chat mode again does not leave an
        // old one bound.
        if (speechRecognizer != null) speechRecognizer.destroy();
        if(foundRecognitionService)
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        else
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this,fallbackName);

        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
                // 当语音识别准备就绪时，可以在这里显示提示信息
                Config.log("当语音识别准备就绪时，可以在这里显示提示信息");
                // While listening, the progress bar shows and the mic icon switches to its active
                // form; end of speech, errors, results and other events reset both.
                Toast.makeText(MainActivity.this, "請開始說話...", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.VISIBLE);
                ibtn_record.setImageResource(R.drawable.ic_voice_active_26);
            }

            @Override
            public void onBeginningOfSpeech() {
                // 当开始说话时，可以在这里显示提示信息
                Config.log("当开始说话时，可以在这里显示提示信息");
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                // 当说话音量变化时调用
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
                // 接收到录音缓冲时调用
            }

            @Override
            public void onEndOfSpeech() {
                // 当说话结束时，可以在这里显示提示信息
                progressBar.setVisibility(View.GONE);
                ibtn_record.setImageResource(R.drawable.ic_voice_26);
                Config.log("当说话结束时，可以在这里显示提示信息");
            }

            @Override
            public void onError(int error) {
                // 出现错误时，可以在这里处理错误
                String errorMessage;
                // Maps the error code to its constant name for the toast; only the permissions
                // case adds a prompt text in front.
                switch (error) {
                    case SpeechRecognizer.ERROR_AUDIO:
                        errorMessage = "ERROR_AUDIO";
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        errorMessage = "ERROR_CLIENT";
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        errorMessage = "請允許錄音權限_ERROR_INSUFFICIENT_PERMISSIONS";
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        errorMessage = "ERROR_NETWORK";
                        break;
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        errorMessage = "ERROR_NETWORK_TIMEOUT";
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        errorMessage = "ERROR_NO_MATCH";
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        errorMessage = "ERROR_RECOGNIZER_BUSY";
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        errorMessage = "ERROR_SERVER";
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        errorMessage = "ERROR_SPEECH_TIMEOUT";
                        break;

                    case SpeechRecognizer.ERROR_CANNOT_LISTEN_TO_DOWNLOAD_EVENTS:
                        errorMessage = "ERROR_CANNOT_LISTEN_TO_DOWNLOAD_EVENTS";
                        break;

                    case SpeechRecognizer.ERROR_CANNOT_CHECK_SUPPORT:
                        errorMessage = "ERROR_CANNOT_CHECK_SUPPORT";
                        break;

                    case SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE:
                        errorMessage = "ERROR_LANGUAGE_UNAVAILABLE";
                        break;

                    case SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED:
                        errorMessage = "ERROR_LANGUAGE_NOT_SUPPORTED";
                        break;

                    case SpeechRecognizer.ERROR_SERVER_DISCONNECTED:
                        errorMessage = "ERROR_SERVER_DISCONNECTED";
                        break;

                    case SpeechRecognizer.ERROR_TOO_MANY_REQUESTS:
                        errorMessage = "ERROR_TOO_MANY_REQUESTS";
                        break;

                    default:
                        errorMessage = "unknown";
                        break;
                }
                Config.log("出现错误时，可以在这里处理错误:"+error);
                progressBar.setVisibility(View.GONE);
                ibtn_record.setImageResource(R.drawable.ic_voice_26);
                Toast.makeText(MainActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResults(Bundle results) {
                // 获取识别结果
                Config.log("获取识别结果");
                progressBar.setVisibility(View.GONE);
                ibtn_record.setImageResource(R.drawable.ic_voice_26);
                ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (matches != null && !matches.isEmpty()) {
                    // The top match is appended to the text already in et_ai, and the cursor is
                    // placed at the end.
                    String recognizedText = matches.get(0);
                    et_ai.setText( et_ai.getText()+recognizedText);
                    et_ai.setSelection(et_ai.getText().length());
                    et_ai.clearFocus();
                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                // 部分识别结果可以在这里处理
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                // 其他事件处理
                Config.log("onEvent:其他事件处理");
                progressBar.setVisibility(View.GONE);
                ibtn_record.setImageResource(R.drawable.ic_voice_26);
            }

        });
        return true;
    }

    /**
     * true means editing: the cancel button shows and the bar is pinned to the parent's top. false
     * clears focus, hides the keyboard and pins the bar to the bottom. Each branch removes the
     * opposite rule first, because otherwise both rules could be set at once.
     */
    private void setEcInputMode(boolean mode){
        if(mode){

            ibtn_cancel.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_ec_et.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            view_ec_et.setLayoutParams(params);

        }else{
            et_ec.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_ec.getWindowToken(), 0);
            ibtn_cancel.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_ec_et.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            view_ec_et.setLayoutParams(params);


        }
    }

    /**
     * Rebuilds listword and listdes from the current query, either from a database prefix search
     * or from search history, then refreshes the list.
     */
    private void updateEcList(){
        listword.clear();
        listdes.clear();

        String pattern = et_ec.getText().toString();

        // '?' becomes the SQL LIKE wildcard '%', which matches any run of characters.
        pattern = pattern.replace("?","%");

        // Leading spaces are stripped; trailing ones are kept.
        while(pattern.length()>0 && pattern.charAt(0)==' ' ) {
            pattern = pattern.substring(1);
        }

        if (pattern.length() > 0) {
            // The first character picks the source. An ASCII letter selects table dict_ plus that
            // letter in lower case, and anything else selects cedict. Example: "  Ap?le" becomes
            // "Ap%le", so table dict_a is searched with the encrypted form of "Ap%le%".
            char firstChar = Character.toLowerCase(pattern.charAt(0));
            boolean isLetter = firstChar >= 'a' && firstChar <= 'z';
            Cursor cursor = null;
            String table;
            String[] columns = new String[]{"","des"};
            String whereClause;
            String[] whereArgs;

            String lword;

            if (isLetter) {

                table = "dict_" + firstChar;
                columns[0] = "word";
                // The whole pattern, wildcards included, goes through encrypt_word, because the
                // word column holds encrypted text.
                String encryptedPattern = DecryptDB.getInstance(this).encrypt_word(pattern + "%");
                whereClause = "word like ?";
                whereArgs = new String[]{encryptedPattern};
                try {
                    // Results are capped at 60 rows. A corrupt database leaves cursor null, and
                    // the list stays empty.
                    cursor = DatabaseHelper.getInstance().openDatabase().query(table, columns, whereClause, whereArgs,
                            null, null, null, "60");
                } catch (SQLiteDatabaseCorruptException e) {
                    e.printStackTrace();
                }
            } else {

                // Chinese input is matched against the traditional or the simplified column,
                // depending on Config.sys_is_Tra.
                if (Config.sys_is_Tra) {
                    table = "cedict";
                    columns[0] = "traWord";
                    whereClause = "traWord like ?";
                } else {
                    table = "cedict";
                    columns[0] = "simWord";
                    whereClause = "simWord like ?";
                }

                whereArgs = new String[]{pattern + "%"};

                try {
                    cursor = DatabaseHelper.getInstance().openDatabase().query(table, columns, whereClause, whereArgs, null, null, null, "60");
                } catch (SQLiteDatabaseCorruptException e) {
                    e.printStackTrace();
                }

                // Nothing found: retry with the other Chinese script
                if ((cursor == null || cursor.getCount() < 1)) {
                    // The empty cursor is closed before it is replaced by the query on the other
                    // column.
                    if (cursor != null) cursor.close();
                    if (Config.sys_is_Tra) columns[0] = "simWord";
                    else columns[0] = "traWord";
                    whereClause = columns[0]+" like ?";
                    whereArgs = new String[]{pattern + "%"};
                    try {
                        cursor = DatabaseHelper.getInstance().openDatabase().query("cedict", columns, whereClause, whereArgs, null, null, null, "60");
                    } catch (SQLiteDatabaseCorruptException e) {
                        e.printStackTrace();
                    }
                }

            }


            if (cursor != null ) {

                // For the letter path, the word and the blob description are decrypted, and
                // getDesSimple shortens the description. For the cedict path, the word is kept as
                // stored and only the description text is decrypted.
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    String ldes;
                    if (isLetter) {
                        lword = DecryptDB.getInstance(this).decrypt_word(cursor.getString(0));
                        ldes = GenerateDetail.getDesSimple(DecryptDB.getInstance(this).decrypt(cursor.getBlob(1)));
                    } else {
                        lword = cursor.getString(0);
                        ldes = DecryptDB.getInstance(this).decrypt_word(cursor.getString(1));
                    }
                    // On a simplified-Chinese system, descriptions are converted to simplified
                    // characters.
                    if (!Config.sys_is_Tra)
                        ldes = ChineseLanguage.TraToSimp(ldes);

                    listword.add(lword);
                    listdes.add(ldes);

                    cursor.moveToNext();
                }
                cursor.close();

            }

        }else if(et_ec.hasFocus() && Config.ui !=2){
            // A null first entry marks the history header row
            listword.add(null);
            listdes.add(null);
            // The "history" store maps each word to a ms timestamp. The order from sort_long is
            // kept, at most 60 entries are listed, and each timestamp is shown as "yyyy-MM-dd
            // HH:mm:ss" in the default time zone.
            final List<Map.Entry<String, Long>> sortedWords = WordDetail.sort_long((Map<String, Long>) getSharedPreferences("history", Context.MODE_PRIVATE).getAll());
            for (int c = 0; (c < sortedWords.size() && c < 60); c++) {
                String word = sortedWords.get(c).getKey();
                listword.add(word);

                long timestamp = Long.parseLong(sortedWords.get(c).getValue().toString());
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date(timestamp));

                listdes.add(date);
            }

        }
        // Notifies even when both lists are empty, so old rows disappear; the list then scrolls
        // back to the top.
        ecAdapter.notifyDataSetChanged();
        view_ec_list.smoothScrollToPosition(0);
    }
    /**
     * Reads listword and listdes directly; getItem returns the position because callers only work
     * with indexes.
     */
    private class ListAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        public ListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return listword.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_normal, null);
                viewHolder = new ViewHolder();
                viewHolder.word = convertView.findViewById(R.id.word);
                viewHolder.tv_sub = convertView.findViewById(R.id.tv_sub);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Layout depends on whether row 0 is the history header: the header is a centered
            // label, history rows show a right-aligned date at 12 sp, and search rows show a
            // left-aligned description at 16 sp. Because views are reused, every branch sets
            // gravity, visibility, text and size.
            if(listword.get(0) == null){
                if (position == 0) {
                    viewHolder.tv_sub.setGravity(Gravity.CENTER);
                    viewHolder.word.setVisibility(View.GONE);
                    viewHolder.tv_sub.setText(R.string.history);
                    viewHolder.tv_sub.setTextSize(16.0F);
                } else {
                    viewHolder.tv_sub.setGravity(Gravity.RIGHT);
                    viewHolder.word.setVisibility(View.VISIBLE);
                    viewHolder.word.setText(listword.get(position));
                    viewHolder.tv_sub.setText(listdes.get(position));
                    viewHolder.tv_sub.setTextSize(12.0F);
                }
            } else{
                viewHolder.tv_sub.setGravity(Gravity.LEFT);
                viewHolder.word.setVisibility(View.VISIBLE);
                viewHolder.word.setText(listword.get(position));
                viewHolder.tv_sub.setTextSize(16.0F);
                // Config.quick 0 hides the descriptions of search rows.
                if(Config.quick == 0){
                    viewHolder.tv_sub.setText("");
                }else{
                    viewHolder.tv_sub.setText(listdes.get(position));
                }
            }


            return convertView;
        }

        private class ViewHolder {
            TextView word;
            TextView tv_sub;
        }

    }
    /**
     * Retrofit endpoint; the path is resolved against Config.chatUrl, and the header value comes
     * from sk_key.
     */
    private interface DeepSeekApiService {
        @POST("v1/chat/completions")
        Call<ChatResponse> getChatResponse(
                @Header("Authorization") String authHeader,
                @Body ChatRequest request
        );
    }
    /**
     * Sends input to the translate request and puts the result, or an error line, where this
     * question's placeholder stood.
     */
    private void updateTranslateList(String input){
        // The question was just added; the answer replaces the placeholder after it.
        final ChatMessage question = chatMessages.get(chatMessages.size() - 1);
        String src_lang="auto";
        String dst_lang = google_to;

        // ai_option 1 is the "zh" entry, which is replaced by traditional or simplified Chinese
        // according to the system setting.
        if(ai_option==1){
            if(Config.sys_is_Tra){
                dst_lang = Language.CHINESE_TRADITIONAL.toString();
            }else{
                dst_lang = Language.CHINESE_SIMPLIFIED.toString();
            }
        }
        NetworkUtils.getTranslateRequest(src_lang,dst_lang, input, new NetworkUtils.NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                progressBar.setVisibility(View.GONE);
                // The answer takes the place of this question's placeholder.
                int at = removePlaceholder(question);
                // Add real response
                chatMessages.add(at, new ChatMessage(response, false));
                chatAdapter.notifyItemInserted(at);
                view_ai_list.scrollToPosition(at);
                saveChatHistory();
            }

            @Override
            public void onError(String errorMessage) {
                progressBar.setVisibility(View.GONE);
                // Error text is not saved at once, but later saves store the whole list, so it is
                // kept from then on.
                int at = removePlaceholder(question);
                String text = "Translate Error: " + errorMessage;
                chatMessages.add(at, new ChatMessage(text, false));
                chatAdapter.notifyItemInserted(at);
            }
        });
    }
    /**
     * Sends only the current input as one user message to model "deepseek-chat"; earlier chat
     * turns are not included.
     */
    private void updateAIList(String input) {
        final ChatMessage question = chatMessages.get(chatMessages.size() - 1);
        ChatRequest request = new ChatRequest("deepseek-chat", List.of(
                new ChatRequest.Message("user", input)
        ));

        Call<ChatResponse> call = deepSeekApiService.getChatResponse(sk_key, request);
        call.enqueue(new Callback<ChatResponse>() {
            @Override
            public void onResponse(Call<ChatResponse> call, Response<ChatResponse> response) {
                Config.log("收到AI回复");
                progressBar.setVisibility(View.GONE);
                // Remove "Thinking..." and add real response. Same placeholder removal as in the
                // translate path. If the reply has no choices, nothing replaces the placeholder
                // and the list just loses it.
                int at = removePlaceholder(question);
                if (response.isSuccessful()) {
                    ChatResponse chatResponse = response.body();
                    if (chatResponse != null && chatResponse.getChoices() != null && !chatResponse.getChoices().isEmpty()) {
                        String aiResponse = chatResponse.getChoices().get(0).getMessage().getContent();
                        // Add real response
                        chatMessages.add(at, new ChatMessage(aiResponse, false));
                        chatAdapter.notifyItemInserted(at);
                        view_ai_list.scrollToPosition(at);
                        // The reply length is added to the character count, and saveChatHistory
                        // stores both the count and the history.
                        Config.aiTokensCount +=  aiResponse.length();
                        saveChatHistory();
                    }
                } else {
                    // An HTTP error shows "Error: " with the status message in place of the
                    // placeholder.
                    String error = "Error: " + response.message();
                    Config.log("AI Response Error: " + response.code() + " - " + response.message());
                    chatMessages.add(at, new ChatMessage(error, false));
                    chatAdapter.notifyItemInserted(at);
                }
            }

            @Override
            public void onFailure(Call<ChatResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                int at = removePlaceholder(question);
                String error;
                // Timeouts, which the client sets at 30 s for connect, read and write, get a fixed
                // hint; other failures show the exception message.
                if (t instanceof SocketTimeoutException) {
                    error = "Failure: Timeout. Please check your network connection and try again.";
                } else {
                    error = "Failure: " + t.getMessage();
                }
                Config.log(error+ t);
                chatMessages.add(at, new ChatMessage(error, false));
                chatAdapter.notifyItemInserted(at);
            }
        });
    }

    /**
     * Removes the placeholder that follows the question and returns where it stood. Once the chat
     * is cleared, or before the placeholder is added, it returns the list's end.
     */
    private int removePlaceholder(ChatMessage question) {
        // indexOf compares with equals, which ChatMessage does not override, so it finds this
        // exact object. After a clear, indexOf gives -1, at becomes 0 and the list end is
        // returned. If the question is still last, at equals the size and the end is returned too.
        int at = chatMessages.indexOf(question) + 1;
        if (at == 0 || at == chatMessages.size() || !chatMessages.get(at).isThinking()) {
            return chatMessages.size();
        }
        chatMessages.remove(at);
        chatAdapter.notifyItemRemoved(at);
        return at;
    }
    /**
     * Letters that have case count as English. Chinese characters have no case, so they count with
     * punctuation as other characters, while digits and whitespace are skipped. "Hello 世界" gives 5
     * to 2 and returns true; empty text gives 0 to 0 and returns false.
     */
    private boolean isEnglish(String text) {
        char[] chars = text.toCharArray();
        int count_E = 0, count_C = 0;
        for (char character : chars) {
            if (Character.isUpperCase(character) || Character.isLowerCase(character)) {
                count_E++;
            } else if (!Character.isDigit(character) && !Character.isWhitespace(character)) {
                count_C++;
            }
        }
        return count_C < count_E;
    }
    /**
     * Gson stores all three fields when history is saved, isThinking included. A placeholder still
     * waiting for another question at save time is therefore stored too.
     */
    private class ChatMessage implements Serializable {
        private final String message;
        private final boolean isUser;
        private final boolean isThinking; // Marks a temporary "Thinking..." placeholder

        public ChatMessage(String message, boolean isUser) {
            this.message = message;
            this.isUser = isUser;
            this.isThinking = false; // Default to not thinking
        }

        public ChatMessage(String message, boolean isUser, boolean isThinking) {
            this.message = message;
            this.isUser = isUser;
            this.isThinking = isThinking;
        }

        public String getMessage() { return message; }
        public boolean isUser() { return isUser; }
        public boolean isThinking() { return isThinking; }
    }
    /**
     * Shows chatMessages in three layouts chosen by getItemViewType; long press copies a message,
     * and short press reads it aloud.
     */
    private class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
        private final List<ChatMessage> messages;
        private final Context context;
        private final Markwon markwon;

        public ChatAdapter(List<ChatMessage> messages, Context context) {
            this.messages = messages;
            this.context = context;
            markwon = Markwon.builder(context).build();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 keeps the user layout, 1 the AI layout and 2 the thinking layout.
            int layout = R.layout.chat_item_user;
            switch (viewType) {
                case 1:
                    layout = R.layout.chat_item_ai;
                    break;
                case 2:
                    layout = R.layout.chat_item_thinking;
            }

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ChatMessage message = messages.get(position);
            // AI replies are rendered as Markdown with Markwon; user text and placeholders are
            // shown as plain text.
            if (message.isUser()|| message.isThinking()) {
                holder.messageText.setText(message.getMessage());
            } else {
                String markdownContent = message.getMessage();
                Spanned markdown = markwon.toMarkdown(markdownContent);
                holder.messageText.setText(markdown);
            }

            // Long press to copy and drag text
            holder.itemView.setOnLongClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Chat Message", message.getMessage());

                // The drag is posted so the view has finished layout; the clipboard copy below
                // happens right away either way.
                v.post(() -> {
                    if (v.getWidth() > 0 && v.getHeight() > 0) { // Validate dimensions before drag
                        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            v.startDragAndDrop(clip, shadowBuilder, null, 0);
                        } else {
                            v.startDrag(clip, shadowBuilder, null, 0);
                        }
                    } else {
                        Log.w("Drag", "Item view not measured yet: " + v.getWidth() + "x" + v.getHeight());
                    }
                });

                clipboard.setPrimaryClip(clip);

                Toast.makeText(context, getString(R.string.copied), Toast.LENGTH_SHORT).show();
                return true;
            });

            // Short press to read the message aloud
            holder.itemView.setOnClickListener(v -> {
                String words = message.getMessage();

                boolean toEnglish = false;
                String tts_lang = "auto";
                // English speech is forced only for the zh or English translation targets,
                // mostly-letter text and fewer than 200 characters. Example: ai_option 2 with
                // "Good morning" gives tts_lang "en" and toEnglish true.
                if((ai_option == 1 || ai_option == 2) && isEnglish(words) && words.length() < 200){
                    toEnglish = true;
                    tts_lang = "en";
                }
                progressBar.setVisibility(View.VISIBLE);
                // The progress bar is hidden when the audio request ends; only errors are shown to
                // the user.
                NetworkUtils.getAudioRequest(words, tts_lang, toEnglish, new NetworkUtils.NetworkCallback() {

                    @Override
                    public void onSuccess(String result) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(String error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(MainActivity.this, error,  Toast.LENGTH_LONG).show();
                    }
                });

            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        /**
         * Placeholders are never from the user, so checking isUser first still sends them to type
         * 2.
         */
        @Override
        public int getItemViewType(int position) {
            if (messages.get(position).isUser()) {
                return 0; // User message
            } else if (messages.get(position).isThinking()) {
                return 2; // Thinking state
            } else {
                return 1; // AI response
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView messageText;

            public ViewHolder(View itemView) {
                super(itemView);
                messageText = itemView.findViewById(R.id.messageText); // Handle both user and AI layouts
            }
        }
    }
    /**
     * Stores the whole list as JSON together with the character count in "AppPreferences".
     */
    private void saveChatHistory() {
        SharedPreferences.Editor editor = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).edit();
        editor.putString("CHAT_HISTORY", new Gson().toJson(chatMessages));
        editor.putInt("aiTokensCount", Config.aiTokensCount);
        editor.apply();
    }

    private void loadChatHistory() {
        SharedPreferences preferences = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = preferences.getString("CHAT_HISTORY", null);
        chatMessages.clear();
        if (json != null) {
            // Gson rebuilds each ChatMessage from its stored fields.
            List<ChatMessage> loadedMessages = gson.fromJson(json, new TypeToken<List<ChatMessage>>(){}.getType());
            chatMessages.addAll(loadedMessages);
        }
        chatAdapter.notifyDataSetChanged();

        view_ai_list.scrollToPosition(chatMessages.size() - 1);
    }

    /**
     * Only the history is removed; Config.aiTokensCount and its stored value stay as they are.
     */
    private void clearChatHistory() {
        SharedPreferences.Editor editor = getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).edit();
        editor.remove("CHAT_HISTORY");
        editor.apply();
        chatMessages.clear();
        chatAdapter.notifyDataSetChanged();
    }
}
