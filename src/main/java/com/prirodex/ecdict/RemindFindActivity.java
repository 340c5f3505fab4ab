/*
 * Runs a four-choice vocabulary quiz over one word list: in one direction it shows a word's short
 * Chinese definition and asks for the English word, in the other it shows the English word and
 * asks for the definition. onCreate loads the list from bookmark or history preferences or from
 * flagged rows of the book table, then calls next(), which draws an unanswered word, fills the
 * four options and resets them. Option clicks, the next button and the sound button record each
 * word's result in answerList. showScore turns those results into a percentage and keeps a best
 * score per list and direction in preferences.
 */
package com.prirodex.ecdict;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The quiz state lives in fields shared by the listeners: currentWord and realOption describe the
 * question on screen, and answerList holds every word answered so far in this round.
 */
public class RemindFindActivity extends AppCompatActivity {

    private ImageButton btn_sound;
    private Button btn_next;//下一个或显示成绩
    private TextView tv_title,tv_word,tv_option1,tv_option2,tv_option3,tv_option4;
    private ImageView iv_option1,iv_option2,iv_option3,iv_option4;
    private View ll_option1,ll_option2,ll_option3,ll_option4;
    private ImageButton ibtn_bookmarkadd;
    private ProgressBar progressBar;

    /**
     * Chooses the direction: true shows the definition and asks for the English word; false shows
     * the word and asks for the definition. It also picks which preference file holds the best
     * score.
     */
    private boolean FindEn = true;//查英文true 查中文false
    /**
     * 0 means bookmarks, 1 means history, and 2 or more indexes Config.FieldName with
     * listsource-2.
     */
    private int listsource;//清单类型
    private String sourceText;//清单名称，显示在标题栏
    private ArrayList<String> wordList;
    private int wordCount;//清单单词个数

    private WordDetail currentWord;
    /**
     * next() sets this at random, and the option click listener compares the tapped view's tag
     * against it.
     */
    private int realOption;//正确选项，取值0~3
    private final Random random = new Random();
    /**
     * Keyed by word, so a later write for the same word replaces the earlier code. Its size counts
     * the questions answered, and it drives the title counter, the end of the round and the
     * minimum needed for a score.
     */
    private final Map<String,Integer> answerList = new HashMap<>();//单词,1=答对 2=答错或跳过 3=听过发音后答对
    /**
     * Both the smallest list the quiz will start with and the fewest answers that produce a score.
     */
    private final int miniScoreNumber = 10;//最少
    /**
     * Set by the sound button and cleared in next(). A correct answer given after listening is
     * recorded as 3 instead of 1.
     */
    private boolean haveListen = false;
    /**
     * Loaded in onCreate from the preference file for the current direction, keyed by listsource
     * as a string, and raised by showScore.
     */
    private int bestScore=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean fromHome = intent.getBooleanExtra("fromHome",false);
        FindEn = getIntent().getBooleanExtra("finden",true);

        SharedPreferences configSharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        listsource = configSharedPreferences.getInt("listsource",0);
        // Coming from the home screen forces a list from the book table, so bookmarks (0) and
        // history (1) become list 2.
        if(fromHome){
            if(listsource<2) listsource = 2;
        }

        wordList = new ArrayList<>();
        if(listsource==0){
            sourceText = getString(R.string.favorite);
            Map<String, Long> all = (Map<String, Long>) getSharedPreferences("bookmark", MODE_PRIVATE).getAll();
            wordList = WordDetail.clearZhList(all);
        }else if(listsource==1){
            sourceText = getString(R.string.history);
            Map<String, Long> all = (Map<String, Long>) getSharedPreferences("history", MODE_PRIVATE).getAll();
            wordList = WordDetail.clearZhList(all);
        }else if(listsource-2<Config.FieldName.length){
            sourceText = getString(R.string.favorites_list).split(";")[listsource-2];
            final String[] columns = new String[]{"word"};
            String whereClause = Config.FieldName[listsource-2]+" = 1";
            SQLiteDatabase sqLiteDatabase = DatabaseHelper.getInstance().openDatabase();
            Cursor wordscursor = sqLiteDatabase.query("book",columns, whereClause, null, null,
                    null, null, null);
            while (wordscursor.moveToNext()) {
                wordList.add(wordscursor.getString(0));
            }
            wordscursor.close();
        }

        wordCount = wordList.size();
        // This check runs before setContentView, so a list with fewer than 10 words, for example 7
        // bookmarks, finishes the activity without building its layout.
        if(wordCount<miniScoreNumber){//最少10个单词才可以测试
            finish();
            return;
        }
        if(FindEn)
            bestScore = getSharedPreferences("score_finden", MODE_PRIVATE).getInt(""+listsource,0);
        else
            bestScore = getSharedPreferences("score_findzh", MODE_PRIVATE).getInt(""+listsource,0);

        setContentView(R.layout.activity_remind_find);
        EdgeToEdge.enable(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        ImageButton ibtn_return = findViewById(R.id.btn_return);
        tv_title = findViewById(R.id.tv_title);
        ibtn_bookmarkadd = findViewById(R.id.ibtn_bookmarkadd);
        progressBar = findViewById(R.id.progressBar);
        tv_word = findViewById(R.id.tv_word);
        ll_option1 = findViewById(R.id.ll_option1);
        ll_option2 = findViewById(R.id.ll_option2);
        ll_option3 = findViewById(R.id.ll_option3);
        ll_option4= findViewById(R.id.ll_option4);
        iv_option1 = findViewById(R.id.iv_option1);
        iv_option2 = findViewById(R.id.iv_option2);
        iv_option3= findViewById(R.id.iv_option3);
        iv_option4 = findViewById(R.id.iv_option4);

        tv_option1 = findViewById(R.id.tv_option1);
        tv_option2 = findViewById(R.id.tv_option2);
        tv_option3 = findViewById(R.id.tv_option3);
        tv_option4 = findViewById(R.id.tv_option4);
        Button btn_done = findViewById(R.id.btn_done);
        btn_sound = findViewById(R.id.btn_sound);
        btn_next = findViewById(R.id.btn_next);

        ibtn_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        // The Boolean tag means "not bookmarked yet". A tap stores the word in the bookmark
        // preferences with the current time, or removes it, then flips the tag and the star icon.
        // next() sets the tag again for each new word.
        ibtn_bookmarkadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if((Boolean) ibtn_bookmarkadd.getTag()){
                    getSharedPreferences("bookmark", MODE_PRIVATE)
                            .edit().putLong(currentWord.getWord(), new Date().getTime()).commit();
                    ibtn_bookmarkadd.setTag(false);
                    ibtn_bookmarkadd.setImageResource(R.drawable.ic_star_select_26);
                    ibtn_bookmarkadd.getBackground().setAlpha(100);
                }else{
                    getSharedPreferences("bookmark", MODE_PRIVATE)
                            .edit().remove(currentWord.getWord()).commit();
                    ibtn_bookmarkadd.setTag(true);
                    ibtn_bookmarkadd.setImageResource(R.drawable.ic_star_26);
                    ibtn_bookmarkadd.getBackground().setAlpha(255);
                }
            }
        });
        // Shows the progress bar until the audio request reports back. haveListen is set right
        // away, before the request finishes, so even a failed playback counts as having listened.
        btn_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                NetworkUtils.getAudioRequest(currentWord.getWord(), "en", true,
                        new NetworkUtils.NetworkCallback() {
                            @Override
                            public void onSuccess(String filePath) {
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(String error) {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(RemindFindActivity.this, error, Toast.LENGTH_LONG).show();
                            }
                        });
                haveListen = true;
            }
        });
        // Skipping records 2 for the word, the same code as a wrong answer. After a wrong choice
        // the options are locked, so this button is the only way forward, and it rewrites the 2.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answerList.put(currentWord.getWord(),2); //跳过和错误都记录2
                next();
            }
        });
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                done();
            }
        });
        // Shared by all four option rows. It locks every option so only the first tap counts, and
        // it always marks the correct option. A right answer stores 3 or 1 and moves on after 500
        // ms, with the next button disabled during the wait so the same word can't also be
        // recorded as skipped. A wrong answer stores 2, marks the tapped option, and leaves the
        // question on screen.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(int i=0;i<4;i++)
                    getOptionLL(i).setEnabled(false);
                int index = (Integer) view.getTag();
                getOptionTv(realOption).setTextColor(ContextCompat.getColor(RemindFindActivity.this,R.color.blue));
                getOptionIv(realOption).setImageResource(R.drawable.ic_select_right_26);
                if(index == realOption){
                    //等待跳转期间不能点下一个
                    btn_next.setEnabled(false);
                    if(haveListen){
                        answerList.put(currentWord.getWord(),3); //听过发音后答对
                    } else{
                        answerList.put(currentWord.getWord(),1); //1正确
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            next();
                            btn_next.setEnabled(true);
                        }
                    },500);
                }else{
                    answerList.put(currentWord.getWord(),2); //错误
                    getOptionTv(index).setTextColor(ContextCompat.getColor(RemindFindActivity.this,R.color.primary));
                    getOptionIv(index).setImageResource(R.drawable.ic_select_error_26);

                }
            }
        };
        // The tags 0 to 3 set here are the indexes the click listener reads back and compares with
        // realOption.
        for(int i=0;i<4;i++){
            View ll = getOptionLL(i);
            ll.setTag(i);//id为0~3
            ll.setOnClickListener(clickListener);
        }

        // Called only after every view is found and every listener is set, because next() fills
        // and resets those views.
        next();

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                back();
            }
        });
    }

    /**
     * With fewer than 10 answers no score can be given, so back leaves at once. Otherwise a dialog
     * offers to end and score the round or to keep going.
     */
    private void back(){
        if(answerList.size()<miniScoreNumber){
            backHome();
        }else{
            AlertDialog.Builder selectDialog = new AlertDialog.Builder(this);
            selectDialog.setTitle(R.string.alert);
            selectDialog.setMessage(R.string.confirm_getscore);
            selectDialog.setPositiveButton(R.string.over, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showScore();
                }
            });
            selectDialog.setNegativeButton(R.string.continue_go, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {}
            });
            selectDialog.create().show();
        }
    }
    /**
     * The reverse of back(): with 10 or more answers the score is shown right away. With fewer,
     * the message has its "*" replaced by 10 and the user is asked to confirm leaving without a
     * score.
     */
    private void done(){
        if(answerList.size()>=miniScoreNumber){
            showScore();
        }else{
            AlertDialog.Builder selectDialog = new AlertDialog.Builder(this);
            selectDialog.setTitle(R.string.alert);
            selectDialog.setMessage((getString(R.string.confirm_over)).replace("*",miniScoreNumber+""));
            selectDialog.setPositiveButton(R.string.over, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    backHome();
                }
            });
            selectDialog.setNegativeButton(R.string.continue_go, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {}
            });
            selectDialog.create().show();
        }
    }
    private void next(){
        // Once every word in the list has been answered, for example 25 of 25, the round ends on
        // the score screen and no new question is drawn.
        if(answerList.size()==wordCount){
            showScore();
            return;
        }
        currentWord = getTitleRandom();
        haveListen=false;

        // The counter shows the question number about to be asked: with 3 answered out of 25, the
        // title reads "(4/25) " followed by the list name.
        tv_title.setText("("+(answerList.size()+1) + "/" +wordCount + ") " + sourceText);
        if(getSharedPreferences("bookmark", MODE_PRIVATE).getLong(currentWord.getWord(), 0) != 0){
            ibtn_bookmarkadd.setTag(false);
            ibtn_bookmarkadd.setImageResource(R.drawable.ic_star_select_26);
            ibtn_bookmarkadd.getBackground().setAlpha(100);
        }else{
            ibtn_bookmarkadd.setTag(true);
            ibtn_bookmarkadd.setImageResource(R.drawable.ic_star_26);
            ibtn_bookmarkadd.getBackground().setAlpha(255);
        }
        // realOption gets the right answer, and each other slot gets a word drawn from the whole
        // list other than the current one. Draws for different slots are independent of each
        // other.
        realOption = random.nextInt(4);
        if(FindEn){
            btn_sound.setImageResource(R.drawable.ic_question_26);
            String des = GenerateDetail.getDesSimple(currentWord.getSimple());
            // Definitions are converted from Traditional to Simplified Chinese unless the system
            // is set to Traditional. The same rule is applied to each option in the loop below.
            if(!Config.sys_is_Tra)//系统非繁体时转为简体
                des = ChineseLanguage.TraToSimp(des);
            tv_word.setText(des);
            tv_word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        }else{
            btn_sound.setImageResource(R.drawable.ic_volume_26);
            tv_word.setText(currentWord.getWord());
        }
        for(int i=0;i<4;i++){
            String option;
            if(i == realOption){
                if(FindEn) option = currentWord.getWord();
                else {
                    option = GenerateDetail.getDesSimple(currentWord.getSimple());
                    if(!Config.sys_is_Tra)
                        option = ChineseLanguage.TraToSimp(option);
                }
            }
            else{
                if(FindEn) option = getOptionRandom(currentWord.getWord()).getWord();
                else{
                    option = GenerateDetail.getDesSimple(getOptionRandom(currentWord.getWord()).getSimple());
                    if(!Config.sys_is_Tra)
                        option = ChineseLanguage.TraToSimp(option);
                }
            }

            try{
                getOptionTv(i).setText(option);
            }catch (Exception e){
                e.printStackTrace();
            }
            // Clears the colours and marks left by the previous question and unlocks the option
            // again.
            resetOption(i);
        }
    }

    private void showScore(){
        // Guards against being reached from back(), next() or reset with too few answers: without
        // 10 answered the activity simply closes.
        if(answerList.size()<miniScoreNumber) {
            backHome();
            return;}
        Dialog scoreDialog = new Dialog(this);
        Window window = scoreDialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_remind_score);

        View ll_score = window.findViewById(R.id.ll_score);
        LinearLayout ll_ad = window.findViewById(R.id.ll_ad_container);//广告容器
        TextView tv_best_score = window.findViewById(R.id.tv_best_score);
        ImageView iv_new =  window.findViewById(R.id.iv_new);
        TextView tv_score1 = window.findViewById(R.id.tv_score1);
        TextView tv_level = window.findViewById(R.id.tv_level);
        TextView tv_score2 = window.findViewById(R.id.tv_score2);
        TextView tv_score_right = window.findViewById(R.id.tv_score_right);
        TextView tv_score_error = window.findViewById(R.id.tv_score_error);
        TextView tv_score_alert = window.findViewById(R.id.tv_score_alert);
        ImageButton ibtn_enlarge = window.findViewById(R.id.btn_enlarge);
        Button btn_reset = window.findViewById(R.id.btn_reset);
        Button btn_over = window.findViewById(R.id.btn_over);

        ll_score.setVisibility(View.INVISIBLE);
        tv_score2.setVisibility(View.VISIBLE);
        int right = 0,error =0,alert = 0;
        for(String key:answerList.keySet()){
            switch (answerList.get(key)){
                case 1:right++;break;
                case 2:error++;break;
                case 3:alert++;break;
            }
        }
        int score;
        if(FindEn){
            // In this direction a correct answer after listening earns half credit. For example, 5
            // right, 3 after listening and 4 wrong out of 12 gives (5+1.5)/12*100 = 54.17, which
            // rounds half-up to 54.
            score = Integer.parseInt(BigDecimal.valueOf((float)( right+alert*0.5 )/answerList.size()*100).setScale(0, RoundingMode.HALF_UP).toString());
            tv_score_alert.setVisibility(View.VISIBLE);
        }
        else {
            // Here a correct answer after listening counts fully and is added into right. With the
            // same 5, 3 and 4, the score is 8/12*100 = 66.67, which rounds to 67, and the listened
            // row is hidden.
            right += alert;
            score = Integer.parseInt(BigDecimal.valueOf((float)( right )/answerList.size()*100).setScale(0, RoundingMode.HALF_UP).toString());
            tv_score_alert.setVisibility(View.GONE);
        }

        // Only a strictly higher score replaces the stored best and shows the "new" mark. Scores
        // are kept apart by direction and by list number.
        if(score > bestScore){
            bestScore = score;
            if(FindEn)
                getSharedPreferences("score_finden", MODE_PRIVATE).edit().putInt(""+listsource,bestScore).commit();
            else
                getSharedPreferences("score_findzh", MODE_PRIVATE).edit().putInt(""+listsource,bestScore).commit();
            iv_new.setVisibility(View.VISIBLE);
        }else{
            iv_new.setVisibility(View.GONE);
        }
        tv_best_score.setText(getString(R.string.best)+": "+bestScore);
        tv_score1.setText(""+score);
        tv_level.setText(sourceText);
        tv_score2.setText(""+score);
        tv_score_right.setText(""+right);
        tv_score_error.setText(""+error);
        tv_score_alert.setText(""+alert);

        ibtn_enlarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_score.setVisibility(View.INVISIBLE);
                tv_score2.setVisibility(View.VISIBLE);
                ll_ad.removeAllViews();
            }
        });
        // Starts a new round on the same list: clearing answerList makes every word eligible again
        // and resets the counter to 1. bestScore keeps the value just saved.
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scoreDialog.dismiss();
                answerList.clear();
                next();
            }
        });
        btn_over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scoreDialog.dismiss();
                finish();
            }
        });

        // The dialog can't be dismissed by tapping outside it, so the user has to choose to play
        // again or to finish.
        scoreDialog.setCancelable(false);//点外面不能取消
        scoreDialog.show();
    }

    private void resetOption(int index){
        try{
            getOptionTv(index).setTextColor(ContextCompat.getColor(RemindFindActivity.this,R.color.black));
            getOptionIv(index).setImageResource(R.drawable.ic_select_unselect_26);
            getOptionLL(index).setEnabled(true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Maps option indexes 0 to 3 to their views. Any other index returns null; the same mapping is
     * used by getOptionIv and getOptionLL.
     */
    private TextView getOptionTv(int index){
            switch (index){
                case 0:return tv_option1;
                case 1:return tv_option2;
                case 2:return tv_option3;
                case 3:return tv_option4;
            }
            return null;
    }

    private ImageView getOptionIv(int index){
            switch (index){
                case 0:return iv_option1;
                case 1:return iv_option2;
                case 2:return iv_option3;
                case 3:return iv_option4;
            }
            return null;
    }
    private View getOptionLL(int index){
        switch (index){
            case 0:return ll_option1;
            case 1:return ll_option2;
            case 2:return ll_option3;
            case 3:return ll_option4;
        }
        return null;
    }

    private void backHome(){
        finish();
    }



    /**
     * Once more than two thirds of the list is answered (integer division: with 30 words that
     * means after 21 answers), the first unanswered word in list order is taken. Before that, a
     * random index is drawn and the method calls itself again whenever it lands on an answered
     * word, so the number of retries grows as fewer words remain unanswered.
     */
    private WordDetail getTitleRandom(){
        if(answerList.size()>wordCount*2/3){
            for(int i=0;i<wordCount;i++){
                if(!answerList.containsKey(wordList.get(i))){
                    return DatabaseHelper.getInstance().getWordDetail(RemindFindActivity.this,wordList.get(i),false);
                }
            }
            // Reached only if every word in wordList already appears in answerList.
            return null;
        }else{
            String word = wordList.get(random.nextInt(wordCount));
            if(!answerList.containsKey(word)){
                return DatabaseHelper.getInstance().getWordDetail(RemindFindActivity.this,word,false);
            }else{
                return getTitleRandom();
            }
        }

    }

    /**
     * Draws a random word from the list and calls itself again if it equals the given word.
     * Nothing stops two options from getting the same wrong word.
     */
    private WordDetail getOptionRandom(String word){
        String other = wordList.get(random.nextInt(wordCount));
        if(word.equals(other)){
            return getOptionRandom(word);
        }else{
            return DatabaseHelper.getInstance().getWordDetail(RemindFindActivity.this,other,false);
        }
    }
}
