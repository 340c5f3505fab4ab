/*
 * Shows a pager of dictionary entries over a copy of Config.c_wordList, opened at
 * Config.c_wordIndex. Each page is built when the pager asks for it. DatabaseHelper.getWordDetail
 * supplies the entry, GenerateDetail.createSpannable turns it into styled blocks, and each block
 * gets its own row view. Selecting a page sets word, which the top bar, bookmark star, copy button
 * and speak button all act on, and records that word with the current time in the "history"
 * preferences.
 */
package com.prirodex.ecdict;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prirodex.ecdict.databinding.ActivityDetailBinding;
import com.prirodex.ecdict.databinding.DetailItemBinding;
import com.prirodex.ecdict.databinding.DetailItemUlBinding;
import com.prirodex.ecdict.util.AdManage;
import com.prirodex.ecdict.util.DatabaseHelper;
import com.prirodex.ecdict.util.GenerateDetail;
import com.prirodex.ecdict.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shows the entry of Config.c_wordList[Config.c_wordIndex], one page per word of the list. Each
 * word shown is recorded in "history" with the time.
 */
public class DetailActivity extends AppCompatActivity {

    private ActivityDetailBinding binding;
    /**
     * Copied once in onCreate, so the pager keeps its own list even if another screen later
     * refills Config.c_wordList.
     */
    private final List<String> words = new ArrayList<>();
    /**
     * The word of the selected page; it is null until showWord first runs at the end of onCreate.
     */
    private String word;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        EdgeToEdge.enable(this);
        // Pads the root by the system-bar insets, because edge-to-edge drawing would otherwise
        // place content under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // The older screens open this one without MainActivity having prepared the database.
        DatabaseHelper.initInstance(this);
        words.addAll(Config.c_wordList);
        binding.btnReturn.setOnClickListener(v -> finish());
        binding.ibtnBookmarkadd.setOnClickListener(v -> {
            SharedPreferences bookmark = getSharedPreferences("bookmark", Context.MODE_PRIVATE);
            // Toggles the bookmark: a marked word loses its key, and an unmarked one is stored
            // with the current time in milliseconds. commit writes before returning, then showStar
            // redraws the star.
            if (bookmark.contains(word)) {
                bookmark.edit().remove(word).commit();
            } else {
                bookmark.edit().putLong(word, new Date().getTime()).commit();
            }
            showStar();
        });
        binding.ibtnCopy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("word", word));
            Toast.makeText(this, getString(R.string.copied), Toast.LENGTH_SHORT).show();
        });
        binding.ibtnRadio.setOnClickListener(v -> speak());

        binding.vpDetail.setAdapter(new DetailAdapter());
        binding.vpDetail.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showWord(position);
            }
        });
        binding.vpDetail.setCurrentItem(Config.c_wordIndex, false);
        // Called directly because onPageSelected fires only when the page changes, so opening at
        // index 0 would otherwise leave word null.
        showWord(Config.c_wordIndex);
    }

    private void showWord(int position) {
        // Needs a non-empty list: with no words, get(0) throws here during onCreate.
        word = words.get(position);
        binding.tvWord.setText(word);
        showStar();
        // Revisiting a word overwrites its time, so "history" keeps one entry per word, stamped
        // with its latest view.
        getSharedPreferences("history", Context.MODE_PRIVATE).edit().putLong(word, new Date().getTime()).apply();
    }

    private void showStar() {
        // The star reflects only whether the word is a key in "bookmark", whatever time is stored
        // with it.
        boolean marked = getSharedPreferences("bookmark", Context.MODE_PRIVATE).contains(word);
        binding.ibtnBookmarkadd.setImageResource(marked ? R.drawable.ic_star_select_26 : R.drawable.ic_star_26);
    }

    /** Speak 0 and 1 use the text-to-speech engine (US, UK), 2 the online voice. */
    private void speak() {
        // The first character picks the language: a to z in either case counts as English, and
        // anything else is treated as Chinese. For example, "Apple" lowercases to 'a' and counts
        // as English.
        char c = Character.toLowerCase(word.charAt(0));
        boolean isEn = c >= 'a' && c <= 'z';
        // The engine is used only when speak is 0 or 1 and MainActivity.TTS exists. Otherwise,
        // including speak 0 or 1 with no engine, control falls through to the online voice.
        if (Config.speak < 2 && MainActivity.TTS != null) {
            MainActivity.TTS.setLanguage(isEn ? (Config.speak == 0 ? Locale.US : Locale.UK) : Locale.CHINESE);
            // QUEUE_FLUSH drops anything the engine is still speaking; "detail" is the utterance
            // id.
            MainActivity.TTS.speak(word, TextToSpeech.QUEUE_FLUSH, null, "detail");
            return;
        }
        // The progress bar stays visible until the callback reports success or an error; both
        // paths hide it.
        binding.progressBar.setVisibility(View.VISIBLE);
        NetworkUtils.getAudioRequest(word, isEn ? "en" : "auto", isEn, new NetworkUtils.NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                binding.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(String error) {
                binding.progressBar.setVisibility(View.GONE);
                Toast.makeText(DetailActivity.this, error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Pages are inflated on demand and removed in destroyItem, so only the pages the pager
     * currently keeps exist as views.
     */
    private class DetailAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return words.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page's root view itself as the key object, so an
            // identity comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            DetailItemBinding page = DetailItemBinding.inflate(getLayoutInflater(), container, false);
            String pageWord = words.get(position);
            // Adds one row per block, in the order returned; inflate with attach set to true puts
            // each row into llContent as it is made.
            for (SpannableStringBuilder block : GenerateDetail.createSpannable(
                    DatabaseHelper.getWordDetail(DetailActivity.this, pageWord, false))) {
                DetailItemUlBinding.inflate(getLayoutInflater(), page.llContent, true).tvTxt.setText(block);
            }
            // The native ad goes after the entry's rows, and only when Config.showAD is set;
            // Config.load sets that flag at startup.
            if (Config.showAD) {
                AdManage.getInstance().addNativeAd(DetailActivity.this, page.llContent);
            }
            // The page must be added to the container here, because the pager only keeps the
            // returned object.
            container.addView(page.getRoot());
            return page.getRoot();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // object is the root view returned by instantiateItem, so the cast to View holds.
            container.removeView((View) object);
        }
    }
}
