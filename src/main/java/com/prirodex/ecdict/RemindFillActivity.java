/*
 * Runs a fill-in-the-blank spelling quiz over a word list. onCreate reads the "listsource"
 * preference to pick the list: the bookmark or history preferences, or the words flagged in one
 * column of the "book" table. It closes at once when the list has fewer than ten words; otherwise
 * it wires the views and calls next(). Each next() picks an ungraded word, blanks two of its
 * letters and offers six sorted letter choices; checking two boxes grades the word. answerList is
 * the shared state: its size drives progress, word picking, the end of the quiz and whether
 * showScore() may turn the grades into a percentage and keep the best one per list source.
 */
package com.prirodex.ecdict;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.prirodex.ecdict.util.ChineseLanguage;
import com.prirodex.ecdict.util.DatabaseHelper;
import com.prirodex.ecdict.util.GenerateDetail;
import com.prirodex.ecdict.util.NetworkUtils;
import com.prirodex.ecdict.util.WordDetail;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RemindFillActivity extends AppCompatActivity {
    /**
     * One generator serves both getTitleRandom and getOptionRandomIndex.
     */
    private final Random random = new Random();
    private int wordCount;
    private List<String> wordList;
    /**
     * Maps each graded word to a code: 1 is right without listening, 3 is right after pressing the
     * sound button, 2 is wrong or skipped. A later put overwrites an earlier one, so each word
     * counts once and the size is the number of words graded.
     */
    private final Map<String, Integer> answerList = new HashMap<>();
    /**
     * Set by the sound button and cleared in next(); it decides between codes 3 and 1.
     */
    private boolean haveListen = false;
    private String sourceText;
    /**
     * 0 means bookmarks, 1 means history, and 2 or more indexes Config.FieldName offset by 2. The
     * same number is also the key under which the best score is stored.
     */
    private int listsource = 0;
    private WordDetail currentWord;

    private TextView tv_title, tv_word, tv_chinese;
    private ImageButton ibtn_bookmarkadd;
    private Button btn_next;

    private ProgressBar progressBar;

    private CheckBox cb_option1, cb_option2, cb_option3, cb_option4, cb_option5, cb_option6;

    private int bestScore = 0;
    /**
     * Character codes of the six choices in ascending order; the position matches the tag of the
     * box that shows it.
     */
    private int[] option;
    /**
     * Serves both as the smallest list the quiz starts with and as the fewest graded words for
     * which a score is shown.
     */
    private final int miniScoreNumber = 10;
    /**
     * The current word with its two hidden letters shown as " _ ".
     */
    private String tempTitle;
    /**
     * Checked state of each box, indexed by the box tag.
     */
    private final boolean[] ans = {false, false, false, false, false, false};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listsource = getSharedPreferences("config", MODE_PRIVATE).getInt("listsource", 0);
        wordList = new ArrayList<>();
        if (listsource == 0) {
            sourceText = getString(R.string.favorite);
            // The cast expects every stored value to be a Long, which is how the bookmark button
            // below writes its timestamps.
            wordList = WordDetail.clearZhList((Map<String, Long>) getSharedPreferences("bookmark", Context.MODE_PRIVATE).getAll());
        } else if (listsource == 1) {
            sourceText = getString(R.string.history);
            wordList = WordDetail.clearZhList((Map<String, Long>) getSharedPreferences("history", Context.MODE_PRIVATE).getAll());
        } else if ((listsource - 2) < Config.FieldName.length) {
            sourceText = getString(R.string.favorites_list).split(";")[listsource - 2];
            String field = Config.FieldName[listsource - 2];
            String[] columns = {"word"};
            SQLiteDatabase db = DatabaseHelper.getInstance().openDatabase();
            Cursor cursor = db.query("book", columns, field + " = 1", null, null, null, null, null);
            while (cursor.moveToNext()) {
                wordList.add(cursor.getString(0));
            }
            cursor.close();
        }

        wordCount = wordList.size();
        // The activity finishes before any layout is set, so none of the view fields are ever
        // assigned on this path.
        if (wordCount < miniScoreNumber) {
            finish();
            return;
        }

        // The key is the list source number as text, for example "3".
        bestScore = getSharedPreferences("score_fill", Context.MODE_PRIVATE).getInt(listsource + "", 0);

        setContentView(R.layout.activity_remind_fill);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        ImageButton btn_return = findViewById(R.id.btn_return);
        tv_title = findViewById(R.id.tv_title);
        ibtn_bookmarkadd = findViewById(R.id.ibtn_bookmarkadd);
        tv_word = findViewById(R.id.tv_word);
        tv_chinese = findViewById(R.id.tv_chinese);
        cb_option1 = findViewById(R.id.cb_option1);
        cb_option2 = findViewById(R.id.cb_option2);
        cb_option3 = findViewById(R.id.cb_option3);
        cb_option4 = findViewById(R.id.cb_option4);
        cb_option5 = findViewById(R.id.cb_option5);
        cb_option6 = findViewById(R.id.cb_option6);
        Button btn_done = findViewById(R.id.btn_done);
        ImageButton btn_sound = findViewById(R.id.btn_sound);
        btn_next = findViewById(R.id.btn_next);

        btn_return.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                back();
            }
        });
        progressBar = findViewById(R.id.progressBar);

        ibtn_bookmarkadd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A tag of true means the word is not bookmarked yet, and a tap stores it with the
                // current time as its value; a tag of false removes it. next() sets the tag before
                // any tap can happen.
                if ((Boolean) ibtn_bookmarkadd.getTag()) {
                    getSharedPreferences("bookmark", Context.MODE_PRIVATE).edit().putLong(currentWord.getWord(), new Date().getTime()).commit();
                    ibtn_bookmarkadd.setTag(false);
                    ibtn_bookmarkadd.setImageResource(R.drawable.ic_star_select_26);
                    ibtn_bookmarkadd.getBackground().setAlpha(100);
                } else {
                    getSharedPreferences("bookmark", Context.MODE_PRIVATE).edit().remove(currentWord.getWord()).commit();
                    ibtn_bookmarkadd.setTag(true);
                    ibtn_bookmarkadd.setImageResource(R.drawable.ic_star_26);
                    ibtn_bookmarkadd.getBackground().setAlpha(255);
                }
            }
        });
        btn_sound.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                NetworkUtils.getAudioRequest(currentWord.getWord(), "en", true, new NetworkUtils.NetworkCallback() {
                    @Override
                    public void onSuccess(String tts) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(String error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(RemindFillActivity.this, error, Toast.LENGTH_LONG).show();
                    }
                });
                // The flag is set as soon as the request starts, whether or not the audio later
                // succeeds.
                haveListen = true;
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Skipping grades the current word as wrong before moving on.
                answerList.put(currentWord.getWord(), 2);
                next();
            }
        });
        btn_done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                done();
            }
        });

        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tag is the box index 0 to 5, set in the loop below.
                int currentIndex = (Integer) buttonView.getTag();
                if (isChecked) {
                    buttonView.setTextColor(ContextCompat.getColor(RemindFillActivity.this, R.color.primary));
                    for (int i = 0; i < ans.length; i++) {
                        // Only one other box can be recorded as checked, because the early return
                        // below skips updating ans. So i is the box checked first.
                        if (ans[i] && currentIndex != i) {
                            tv_word.setText(currentWord.getWord());
                            for (int j = 0; j < 6; j++) {
                                getOptionCb(j).setEnabled(false);
                            }
                            // The first-checked box's letter goes into the leftmost blank of
                            // tempTitle, and the second box's letter goes into the other blank.
                            char char1 = (char) option[i];
                            char char2 = (char) option[currentIndex];
                            // tempTitle holds exactly two " _ " markers from next(). Each
                            // replaceFirst fills the leftmost remaining blank. The options are
                            // sorted and show no order, so the letters in either order count.
                            String swapped = tempTitle.replaceFirst(" _ ", char2 + "").replaceFirst(" _ ", char1 + "");
                            tempTitle = tempTitle.replaceFirst(" _ ", char1 + "");
                            tempTitle = tempTitle.replaceFirst(" _ ", char2 + "");
                            if (tempTitle.equals(currentWord.getWord()) || swapped.equals(currentWord.getWord())) {
                                // Disabling the next button during the pause keeps a tap from
                                // regrading the word as 2 and advancing a second time.
                                btn_next.setEnabled(false);
                                if (haveListen) {
                                    answerList.put(currentWord.getWord(), 3);
                                } else {
                                    answerList.put(currentWord.getWord(), 1);
                                }
                                // The 500 ms delay leaves the correct word on screen before next()
                                // replaces it.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        next();
                                        btn_next.setEnabled(true);
                                    }
                                }, 500);
                            } else {
                                // On a wrong pair, the word stays on screen with all boxes
                                // disabled until the next button is pressed, and that press
                                // records 2 again.
                                answerList.put(currentWord.getWord(), 2);
                                getOptionCb(i).setTextColor(ContextCompat.getColor(RemindFillActivity.this, R.color.primary));
                                getOptionCb(currentIndex).setTextColor(ContextCompat.getColor(RemindFillActivity.this, R.color.primary));
                            }
                            // Returning skips the ans update for the second box; this does not
                            // matter because every box is now disabled.
                            return;
                        }
                    }
                } else {
                    buttonView.setTextColor(ContextCompat.getColor(RemindFillActivity.this, R.color.black));
                }
                ans[currentIndex] = isChecked;
            }
        };
        // The tags must be in place before next() runs, because resetOption unchecks the boxes,
        // which can fire this listener, and the listener reads the tag.
        for (int i = 0; i < 6; i++) {
            CheckBox cb = getOptionCb(i);
            cb.setTag(i);
            cb.setOnCheckedChangeListener(onCheckedChangeListener);
        }
        next();
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                back();
            }
        });
    }

    /**
     * With fewer than miniScoreNumber graded words, leaving closes the quiz without a score.
     * Otherwise a dialog offers the score or a return to the quiz, where the negative button does
     * nothing.
     */
    private void back() {
        if (answerList.size() < miniScoreNumber) {
            backHome();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert);
        builder.setMessage(R.string.confirm_getscore);
        builder.setPositiveButton(R.string.over, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showScore();
            }
        });
        builder.setNegativeButton(R.string.continue_go, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * This is the reverse of back(): with enough graded words the score appears at once. Otherwise
     * the message, with "*" replaced by 10, warns that ending now gives no score, and the positive
     * button closes the quiz.
     */
    private void done() {
        if (answerList.size() >= miniScoreNumber) {
            showScore();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert);
        builder.setMessage(getString(R.string.confirm_over).replace("*", miniScoreNumber + ""));
        builder.setPositiveButton(R.string.over, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                backHome();
            }
        });
        builder.setNegativeButton(R.string.continue_go, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    private void next() {
        // Once every word is graded, the quiz ends with the score.
        if (answerList.size() == wordCount) {
            showScore();
            return;
        }
        currentWord = getTitleRandom();
        haveListen = false;
        // For example, with 4 words graded out of 25, the title reads "(5/25) " followed by the
        // source name.
        tv_title.setText("(" + (answerList.size() + 1) + "/" + wordCount + ") " + sourceText);
        // A stored value of 0 means the word is not bookmarked; the tag set here drives the
        // bookmark click handler.
        if (getSharedPreferences("bookmark", Context.MODE_PRIVATE).getLong(currentWord.getWord(), 0) != 0) {
            ibtn_bookmarkadd.setTag(false);
            ibtn_bookmarkadd.setImageResource(R.drawable.ic_star_select_26);
            ibtn_bookmarkadd.getBackground().setAlpha(100);
        } else {
            ibtn_bookmarkadd.setTag(true);
            ibtn_bookmarkadd.setImageResource(R.drawable.ic_star_26);
            ibtn_bookmarkadd.getBackground().setAlpha(255);
        }
        int[] indices = getOptionRandomIndex(currentWord.getWord());
        tempTitle = currentWord.getWord();
        // Worked example: for "apple" with indices 1 and 3, the first step gives "a_ple", the
        // second gives "a_p_e", and the replace below gives "a _ p _ e".
        tempTitle = tempTitle.substring(0, indices[0]) + "_" + tempTitle.substring(indices[0] + 1);
        tempTitle = tempTitle.substring(0, indices[1]) + "_" + tempTitle.substring(indices[1] + 1);
        tempTitle = tempTitle.replace("_", " _ ");
        tv_word.setText(tempTitle);
        String text = GenerateDetail.getDesSimple(currentWord.getSimple());

        if (!Config.sys_is_Tra) {
            text = ChineseLanguage.TraToSimp(text);
        }
        tv_chinese.setText(text);
        // Sorting mixes the two hidden letters among the four distractors, so a box's position
        // does not reveal them. A distractor slot left at 0 sorts first.
        option = new int[]{currentWord.getWord().charAt(indices[0]), currentWord.getWord().charAt(indices[1]), indices[2], indices[3], indices[4], indices[5]};
        Arrays.sort(option);
        for (int i = 0; i < 6; i++) {
            try {
                getOptionCb(i).setText((char) option[i] + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // resetOption clears the previous word's checks, colours, disabled state and ans
            // entry.
            resetOption(i);
        }
    }

    private void showScore() {
        // Both the back dialog and next() can call this method, so the minimum is checked here
        // again.
        if (answerList.size() < miniScoreNumber) {
            backHome();
            return;
        }

        Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_remind_score); //应用悬浮窗口
        View ll_score = window.findViewById(R.id.ll_score);
        LinearLayout ll_ad_container = window.findViewById(R.id.ll_ad_container);
        TextView tv_best_score = window.findViewById(R.id.tv_best_score);
        ImageView iv_new = window.findViewById(R.id.iv_new);
        TextView tv_score1 = window.findViewById(R.id.tv_score1);
        TextView tv_level = window.findViewById(R.id.tv_level);
        TextView tv_score2 = window.findViewById(R.id.tv_score2);
        TextView tv_score_right = window.findViewById(R.id.tv_score_right);
        TextView tv_score_error = window.findViewById(R.id.tv_score_error);
        TextView tv_score_alert = window.findViewById(R.id.tv_score_alert);
        ImageButton btn_enlarge = window.findViewById(R.id.btn_enlarge);
        Button btn_reset = window.findViewById(R.id.btn_reset);
        Button btn_over = window.findViewById(R.id.btn_over);
        // The score panel starts hidden with the large score shown; the enlarge button restores
        // this same state.
        ll_score.setVisibility(View.INVISIBLE);
        tv_score2.setVisibility(View.VISIBLE);

        int rightCount = 0, alertCount = 0, wrongCount = 0;
        for (String key : answerList.keySet()) {
            switch (answerList.get(key)) {
                case 1:
                    rightCount++;
                    break;
                case 2:
                    wrongCount++;
                    break;
                case 3:
                    alertCount++;
                    break;
            }
        }

        tv_score_alert.setVisibility(View.VISIBLE);
        // Worked example: with 12 graded words, 8 coded 1, 2 coded 3 and 2 coded 2, the result is
        // (8 + 1) / 12 * 100 = 75. With 2 right out of 3, 66.67 rounds half-up to 67.
        BigDecimal bigDecimal = BigDecimal.valueOf((float) (rightCount + alertCount * 0.5) / answerList.size() * 100);
        int score = Integer.parseInt(bigDecimal.setScale(0, RoundingMode.HALF_UP).toString());
        // The best score is written only when it is beaten, and only then is the "new" mark shown.
        if (score > bestScore) {
            bestScore = score;
            getSharedPreferences("score_fill", Context.MODE_PRIVATE).edit().putInt(listsource + "", bestScore).commit();
            iv_new.setVisibility(View.VISIBLE);
        } else {
            iv_new.setVisibility(View.GONE);
        }
        tv_best_score.setText(getString(R.string.best) + ": " + bestScore);

        tv_score1.setText(score + "");
        tv_level.setText(sourceText);
        tv_score2.setText(score + "");
        tv_score_right.setText(rightCount + "");
        tv_score_error.setText(wrongCount + "");
        tv_score_alert.setText(alertCount + "");

        btn_enlarge.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ll_score.setVisibility(View.INVISIBLE);
                tv_score2.setVisibility(View.VISIBLE);
                ll_ad_container.removeAllViews();
            }
        });
        // Replay clears the grades but keeps the same list and the in-memory best score, then
        // starts again with next().
        btn_reset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                answerList.clear();
                next();
            }
        });
        btn_over.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        // The dialog cannot be dismissed by back or an outside tap, so only its two buttons leave
        // it.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void resetOption(int i) {
        CheckBox checkBox = getOptionCb(i);
        try {
            checkBox.setTextColor(ContextCompat.getColor(this, R.color.black));
            checkBox.setEnabled(true);
            checkBox.setChecked(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ans[i] = false;
    }

    /**
     * Maps a box index to its CheckBox; any index outside 0 to 5 gives null.
     */
    private CheckBox getOptionCb(int i) {
        switch (i) {
            case 0:
                return cb_option1;
            case 1:
                return cb_option2;
            case 2:
                return cb_option3;
            case 3:
                return cb_option4;
            case 4:
                return cb_option5;
            case 5:
                return cb_option6;
        }
        return null;
    }

    private void backHome() {
        finish();
    }

    private WordDetail getTitleRandom() {
        // For example, with 30 words the threshold is 20. Picking stays random, retrying
        // recursively on words already graded, until 21 words are graded. After that it scans the
        // list in order for the first ungraded word, which avoids many misses near the end. It
        // returns null only when the scan finds every word graded.
        if (answerList.size() > wordCount * 2 / 3) {
            for (int i = 0; i < wordCount; i++) {
                if (!answerList.containsKey(wordList.get(i))) {
                    return DatabaseHelper.getInstance().getWordDetail(this, wordList.get(i), false);
                }
            }
        } else {
            String word = wordList.get(random.nextInt(wordCount));
            if (!answerList.containsKey(word)) {
                return DatabaseHelper.getInstance().getWordDetail(this, word, false);
            }
            return getTitleRandom();
        }
        return null;
    }

    /**
     * Returns {index1, index2, d1, d2, d3, d4}: two positions of non-blank characters to hide,
     * followed by four distractor letter codes. index1 is redrawn recursively until it lands on a
     * non-blank character. index2 gets three random retries to differ from index1 and be
     * non-blank, then falls back to the first position that does.
     */
    private int[] getOptionRandomIndex(String word) {
        int length = word.length();
        int index1 = random.nextInt(length);
        if (charIsEmpty(word.charAt(index1))) {
            return getOptionRandomIndex(word);
        }
        int index2 = random.nextInt(length);
        int count = 0;
        while (count < 3) {
            if (index1 != index2 && !charIsEmpty(word.charAt(index2))) {
                break;
            }
            index2 = random.nextInt(length);
            count++;
        }
        if (index1 == index2 || charIsEmpty(word.charAt(index2))) {
            for (int i = 0; i < length; i++) {
                if (index1 != i && !charIsEmpty(word.charAt(i))) {
                    index2 = i;
                    break;
                }
            }
        }
        int[] indices = {index1, index2, 0, 0, 0, 0};
        for (int j = 0; j < 4; j++) {
            for (int k = 0; k < 100; k++) {
                // A distractor is a letter 'a' to 'z' that differs from both hidden letters. If
                // 100 tries all fail, that slot keeps 0.
                int letter = 'a' + random.nextInt(26);
                if (letter != word.charAt(index1) && letter != word.charAt(index2)) {
                    indices[2 + j] = letter;
                    break;
                }
            }
        }
        return indices;
    }

    private boolean charIsEmpty(char c) {
        // A character counts as empty when trim() removes it, that is, a space or any control
        // character.
        return (c + "").trim().isEmpty();
    }
}
