package com.prirodex.ecdict;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.prirodex.ecdict.util.AdManage;
import com.prirodex.ecdict.util.GenerateDetail;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The app's settings and shared state. The seven settings index the arrays of the same names and
 * are saved in the "config" preferences; EcdictApp loads them before any screen starts.
 */
public class Config {

    public static int language; // 0 system, 1 traditional Chinese, 2 simplified Chinese, 3 English
    public static int fsize = 1; // 0 small, 1 medium, 2 large
    public static int display; // 0 auto, 1 traditional, 2 simplified
    public static int ui; // 0 classic, 1 fresh, 2 plain
    public static int query; // 0 English keyboard, 1 system keyboard
    public static int speak; // 0 engine US, 1 engine UK, 2 online voice
    public static int quick = 1; // 0 off, 1 on

    public static boolean showAD = true;
    public static boolean sys_is_Tra = true;
    public static String versionName = "";
    public static int aiTokensCount;

    /** The word list and position that DetailActivity shows. */
    public static final ArrayList<String> c_wordList = new ArrayList<>();
    public static int c_wordIndex;

    /** Columns of table book, one per glossary, in the order of string favorites_list. */
    public static final String[] FieldName = {"cet4", "cet6", "toefl", "ielts", "gre"};

    /** Remote servers: the AI chat base URL, and the translate and audio server of NetworkUtils. */
    public static String chatUrl = "https://api.deepseek.com/";
    public static String serverUrl = "";

    public static void log(String msg) {
        Log.d("ecdict", msg);
    }

    /** Reads the saved settings and applies them. */
    public static void load(Context context) {
        SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        language = config.getInt("language", language);
        fsize = config.getInt("fsize", fsize);
        display = config.getInt("display", display);
        ui = config.getInt("ui", ui);
        query = config.getInt("query", query);
        speak = config.getInt("speak", speak);
        quick = config.getInt("quick", quick);
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        showAD = AdManage.getInstance().showAD(context);
        updateUIConfig(context);
    }

    /** Applies language, display, fsize and ui to the app's locale and GenerateDetail. */
    public static void updateUIConfig(Context context) {
        Locale locale;
        switch (language) {
            case 1: locale = Locale.TRADITIONAL_CHINESE; break;
            case 2: locale = Locale.SIMPLIFIED_CHINESE; break;
            case 3: locale = Locale.ENGLISH; break;
            default: locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        setLocale(context, locale);
        if (context.getApplicationContext() != context) {
            setLocale(context.getApplicationContext(), locale);
        }

        if (display == 0) {
            Locale sys = Resources.getSystem().getConfiguration().getLocales().get(0);
            sys_is_Tra = "Hant".equals(sys.getScript()) || "TW".equals(sys.getCountry())
                    || "HK".equals(sys.getCountry()) || "MO".equals(sys.getCountry());
        } else {
            sys_is_Tra = display == 1;
        }

        int base = 14 + 3 * fsize;
        GenerateDetail.fSize0_2 = Math.round(base * 0.2f);
        GenerateDetail.fSize0_5 = Math.round(base * 0.5f);
        GenerateDetail.fSize0_8 = Math.round(base * 0.8f);
        GenerateDetail.fSize1_0 = base;
        GenerateDetail.fSize1_2 = Math.round(base * 1.2f);
        GenerateDetail.fSize2_0 = base * 2;

        int title, normal;
        if (ui == 0) {
            title = context.getColor(R.color.classic_txt_title);
            normal = context.getColor(R.color.classic_txt_normal);
        } else if (ui == 1) {
            title = context.getColor(R.color.fresh_title);
            normal = context.getColor(R.color.fresh_normal);
        } else {
            title = context.getColor(R.color.black);
            normal = context.getColor(R.color.gray_dark);
        }
        GenerateDetail.cTitle = title;
        GenerateDetail.cCixing = title;
        GenerateDetail.cWordLight = title;
        GenerateDetail.cJieshi = normal;
        GenerateDetail.cLiju = normal;
        GenerateDetail.cVoice = context.getColor(R.color.blue);
        GenerateDetail.cDJKK = context.getColor(R.color.gray);
        GenerateDetail.mShader = null;
    }

    @SuppressWarnings("deprecation")
    private static void setLocale(Context context, Locale locale) {
        Resources res = context.getResources();
        Configuration conf = new Configuration(res.getConfiguration());
        conf.setLocale(locale);
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }
}
