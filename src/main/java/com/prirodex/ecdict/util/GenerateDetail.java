/*
 * Turns a dictionary entry into a list of styled text blocks for display, plus a short one-line
 * gloss. createSpannable picks the English or Chinese entry path, converts traditional to
 * simplified text when Config.sys_is_Tra is false, and passes plain strings to ecSpanStr or
 * ceSpanStr. Those build each block with SpanUtils from the static colors, shader and font sizes,
 * which are read on every call and stay zero or null until assigned. The first block always holds
 * the headword and pronunciation; later blocks hold meanings and examples. getDesSimple reads the
 * same "&&"-coded meaning format on its own.
 */
package com.prirodex.ecdict.util;

import android.graphics.Shader;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.prirodex.ecdict.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GenerateDetail {

    /**
     * Color values passed to setForegroundColor; cWordLight marks the headword inside examples and
     * cDJKK colors the KK and DJ labels.
     */
    public static int cTitle;
    public static int cVoice;
    public static int cWordLight;
    public static int cLiju;
    public static int cJieshi;
    public static int cDJKK;
    public static int cCixing;
    /**
     * Applied only to the title line in both builders.
     */
    public static Shader mShader;

    /**
     * Sizes passed to setFontSize; the trailing numbers give each one's scale relative to normal
     * text.
     */
    public static int fSize0_2;//0.2
    public static int fSize0_5;//0.5
    public static int fSize0_8;//0.8
    public static int fSize1_0;//1.0
    public static int fSize1_2;//1.2
    public static int fSize2_0;//2.0

    /**
     * Maps the code character that starts each "&&" meaning segment to a part-of-speech label, for
     * example '7' gives "vt. 可及物動詞"; any unlisted character, including '0', gets the network
     * label, so the result is never empty.
     */
    private static String getCiXing(char code) {
        String cx;
        switch (code) {
            case '1':
                cx = "adv. 副詞";
                break;
            case '2':
                cx = "pron. 代詞";
                break;
            case '3':
                cx = "v. 動詞";
                break;
            case '4':
                cx = "n. 名詞";
                break;
            case '5':
                cx = "a. 形容詞";
                break;
            case '6':
                cx = "ad. 副詞";
                break;
            case '7':
                cx = "vt. 可及物動詞";
                break;
            case '8':
                cx = "vi. 不及物動詞";
                break;
            case '9':
                cx = "ph. 片語";
                break;
            case 'a':
                cx = "adj. 形容詞";
                break;
            case 'b':
                cx = "int. 感嘆詞";
                break;
            case 'c':
                cx = "aux. 情態動詞";
                break;
            case 'd':
                cx = "prep. 介詞";
                break;
            case 'e':
                cx = "conj. 連詞";
                break;
            case 'f':
                cx = "interj. 感嘆詞";
                break;
            case 'g':
                cx = "abbr. 縮寫";
                break;
            default:
                cx = "net. 網絡";
                break;
        }
        return cx;
    }

    /**
     * A null entry yields a single block reading "error", so callers always receive at least one
     * block.
     */
    public static List<SpannableStringBuilder> createSpannable(WordDetail mDetail) {
        if (mDetail == null) {
            List<SpannableStringBuilder> mList = new ArrayList<>();
            SpanUtils mSpan = new SpanUtils();
            mSpan.appendLine("error");
            mList.add(mSpan.create());
            return mList;
        }
        String word = mDetail.getWord();
        String voice = mDetail.getVoice();
        if (mDetail.isEN()) {
            String desA = mDetail.getSimple();
            String desB = mDetail.getExample();
            if (!Config.sys_is_Tra) {
                desA = ChineseLanguage.TraToSimp(desA);
                desB = ChineseLanguage.TraToSimp(desB);
            }
            return ecSpanStr(word, voice, desA, desB);
        } else {
            String desA = mDetail.getZhdes();
            if (!Config.sys_is_Tra) {
                desA = ChineseLanguage.TraToSimp(desA);
            }
            return ceSpanStr(word, voice, desA);
        }
    }

    /**
     * Builds the title block with a small spacer and the bracketed pronunciation, then, if a
     * description exists, a second block with one bullet per "/"-separated meaning, so "to go/to
     * leave" gives two bullets.
     */
    public static List<SpannableStringBuilder> ceSpanStr(String Titlestr, String voicestr, String descritionstr) {
        List<SpannableStringBuilder> mList = new ArrayList<>();
        SpanUtils mSpan = new SpanUtils();
        mSpan.appendLine(Titlestr).setForegroundColor(cTitle).setShader(mShader).setBold().setFontSize(fSize2_0, true);
        mSpan.appendLine().setFontSize(fSize0_2, true);
        mSpan.appendLine(" [ " + voicestr + " ] ").setForegroundColor(cVoice).setFontSize(fSize1_0, true);
        mList.add(mSpan.create());
        if (descritionstr != null) {
            mSpan = new SpanUtils();
            String[] dess = descritionstr.split("/");
            for (String des : dess) {
                mSpan.appendLine("•\t\t" + des).setFontSize(fSize1_0, true).setLeadingMargin(50, 50).setForegroundColor(cJieshi).setSubscript();
            }
            mList.add(mSpan.create());
        }
        return mList;
    }

    /**
     * Returns the header block, then one block per non-empty "&&" segment of the description, each
     * holding its label, bullet meanings and matching examples.
     */
    public static List<SpannableStringBuilder> ecSpanStr(String Titlestr, String voicestr, String descritionstr, String lijustr) {
        List<SpannableStringBuilder> mList = new ArrayList<>();
        SpanUtils mSpan = new SpanUtils();
        mSpan.appendLine(Titlestr).setForegroundColor(cTitle).setShader(mShader).setBold().setFontSize(fSize2_0, true);
        if (voicestr != null && !"".equals(voicestr)) {
            mSpan.appendLine().setFontSize(fSize0_2, true);
            // A semicolon after position 0 means two pronunciations, "k;d" showing as KK [ k ] DJ
            // [ d ]; the -1 limit keeps a trailing empty part, so voices[1] exists even for "k;".
            if (voicestr.indexOf(";") > 0) {
                String[] voices = voicestr.split(";", -1);
                mSpan.append("KK").setForegroundColor(cDJKK).setFontSize(fSize0_8, true);
                mSpan.append(" [ " + voices[0] + " ] ").setForegroundColor(cVoice).setFontSize(fSize1_0, true);
                mSpan.append("  DJ").setForegroundColor(cDJKK).setFontSize(fSize0_8, true);
                mSpan.appendLine(" [ " + voices[1] + " ] ").setForegroundColor(cVoice).setFontSize(fSize1_0, true);
            } else
                mSpan.appendLine(" [ " + voicestr + " ] ").setForegroundColor(cVoice).setFontSize(fSize1_0, true);
        }
        mList.add(mSpan.create());
        if (descritionstr != null && !"".equals(descritionstr)) {
            // A leading "&&" produces an empty first piece, which the length check skips.
            String[] dess = descritionstr.split("&&");
            for (String des : dess) {
                if (des.length() > 0) {
                    mSpan = new SpanUtils();
                    char mCiXing = des.charAt(0);
                    String cixing = getCiXing(mCiXing);
                    if (!"".equals(cixing)) {
                        mSpan.appendLine(cixing).setForegroundColor(cCixing).setFontSize(fSize1_2, true);  // 词性 & font size
                    }
                    // Drops the code character so only the comma-separated meanings remain.
                    des = des.substring(1);
                    List<String> mdes = new ArrayList<>();
                    int linen = 0;
                    String[] mdess = des.split(",");
                    for (String item : mdess) { // 分割单词解释中每一个短句
                        int mLen = item.length();
                        // Items over 10 characters always get their own line and end any run of
                        // short items.
                        if (mLen > 10) {
                            mdes.add(item);
                            linen = 0;
                        } else {
                            // Short items join the previous short line with a Chinese comma four
                            // times in five; linen counts the run and resets at 3, so a line holds
                            // at most three. For short items a, b, c, d, d always starts a new
                            // line, and the layout can differ between calls.
                            boolean isLine = new Random().nextInt(5) != 0;
                            if (isLine && linen > 0)  //当多个单词解释过短时，有概率合并在同一行且最多三个短句
                                mdes.set(mdes.size() - 1, mdes.get(mdes.size() - 1) + "，" + item);
                            else mdes.add(item);
                            linen++;
                            if (linen >= 3) linen = 0;
                        }
                    } // 分割单词解释中每一个短句

                    for (int i = 0; i < mdes.size(); i++) {
                        mSpan.appendLine("•\t\t" + mdes.get(i)).setFontSize(fSize1_0, true).setLeadingMargin(50, 50).setForegroundColor(cJieshi).setSubscript();
                    } // 提取每一个格式后的单词解释加载

                    //接下来处理单词例句
                    if (lijustr != null) {
                        String lijustrT;
                        int si, di;
                        // Examples use the same "&&"+code markers; the text runs from the first
                        // such marker to the next "&&" or the end, so only the first matching
                        // section is used.
                        String siv = "&&" + mCiXing;
                        si = lijustr.indexOf(siv);
                        if (si >= 0) {
                            si += siv.length();
                            di = lijustr.indexOf("&&", si);
                            if (di < 0) {
                                lijustrT = lijustr.substring(si);
                            } else {
                                lijustrT = lijustr.substring(si, di);
                            }
                            lijustrT = " \t\t" + lijustrT;
                            // Each "^" starts a new indented example line.
                            lijustrT = lijustrT.replace("^", " \n \t\t");
                            // Wraps the headword in <b> markers where it stands as a whole word
                            // after the indent, between spaces or before a period; the markers
                            // only locate it and are removed below.
                            lijustrT = lijustrT.replace("\t\t" + Titlestr + " ", "\t\t<b>" + Titlestr + "</b> ");
                            lijustrT = lijustrT.replace(" " + Titlestr + " ", " <b>" + Titlestr + "</b> ");
                            lijustrT = lijustrT.replace(" " + Titlestr + ".", " <b>" + Titlestr + "</b>.");

                            si = lijustrT.indexOf("<b>");
                            di = lijustrT.indexOf("</b>");

                            if (si >= 0 && di >= 0) {
                                lijustrT = lijustrT.replace("<b>", "");
                                lijustrT = lijustrT.replace("</b>", "");
                                // si and di come from the first marker pair; removing "<b>" shifts
                                // the end back three characters. For " \t\tgo now", marking gives
                                // si 3 and di 8, and after removal the range 3 to 5 covers "go".
                                di -= 3;
                            } else {
                                // Fallback for a capitalised or differently placed match: a
                                // case-insensitive hit counts only if bounded by whitespace or the
                                // start before it and whitespace, a period or the end after it. "
                                // \t\tGo home." with title "go" matches at 3 to 5.
                                String ts = lijustrT.toLowerCase(), tt = Titlestr.toLowerCase();
                                si = ts.indexOf(tt);
                                if (si >= 0) { // 当单词原形未命中时，检查同形单词空格间隔，在句首或句末的默认例句单词匹配
                                    di = si + Titlestr.length();
                                    boolean istart = si == 0, iend = di == lijustrT.length();
                                    if (istart == false)
                                        istart = Character.isSpace(lijustrT.charAt(si - 1));
                                    if (iend == false) {
                                        char end = lijustrT.charAt(di);
                                        iend = Character.isSpace(end) || end == '.';
                                    }
                                    if (!(istart && iend)) si = di = -1;
                                }
                            }
                            mSpan.appendLine(lijustrT).setLeadingMargin(50, 50).setForegroundColor(cLiju).setFontSize(fSize1_0, true);
                            if (si >= 0 && di >= 0) {
                                // Highlights only the first located occurrence, using indexes into
                                // lijustrT after the markers are removed.
                                mSpan.setSpan(new ForegroundColorSpan(cWordLight), si, di);
                            }
                        }
                    }
                    mList.add(mSpan.create());
                }
            } // 提取每一个格式后的单词解释加载
        }
        return mList;
    }

    /**
     * Builds one gloss per "&&" segment, skipping the code character and taking the first comma
     * item of at most three characters, otherwise the first shortest item, joined by commas.
     * "&&4dog,canine" gives "dog", "&&4apple,pear" gives "pear", and null gives an empty string.
     */
    public static String getDesSimple(String src) {
        String mSimple = "";
        if (src == null) return mSimple;
        String[] dess = src.split("&&");
        for (String s : dess) {
            if (s.length() <= 0) continue;
            s = s.substring(1);
            String a = null;
            for (String v : s.split(",")) {
                if (v.length() <= 3) {
                    a = v;
                    break;
                }
                if (a == null || v.length() < a.length())
                    a = v;
            }
            if (mSimple.isEmpty())
                mSimple = mSimple + a;
            else mSimple = mSimple + "," + a;
        }
        return mSimple;
    }
}
