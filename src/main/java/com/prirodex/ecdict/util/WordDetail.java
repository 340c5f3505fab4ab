/*
 * Holds one dictionary entry's fields through plain getters and setters, with two static helpers
 * over word-keyed maps: one keeps keys that start with an ASCII letter, the other orders entries
 * by numeric value, largest first.
 */
package com.prirodex.ecdict.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One dictionary entry as DatabaseHelper reads it. */
public class WordDetail {
    private boolean EN;
    private String word;
    private String voice;
    private String simple;
    private String example;
    private String zhdes;

    public boolean isEN() { return EN; }
    public void setEN(boolean EN) { this.EN = EN; }
    public String getWord() { return word; }
    public void setWord(String word) { this.word = word; }
    public String getVoice() { return voice; }
    public void setVoice(String voice) { this.voice = voice; }
    public String getSimple() { return simple; }
    public void setSimple(String simple) { this.simple = simple; }
    public String getExample() { return example; }
    public void setExample(String example) { this.example = example; }
    public String getZhdes() { return zhdes; }
    public void setZhdes(String zhdes) { this.zhdes = zhdes; }

    /** The keys that are English words (first character a-z), which the quizzes can ask. */
    public static ArrayList<String> clearZhList(Map<String, Long> map) {
        ArrayList<String> list = new ArrayList<>();
        // Follows the map's own order, so a HashMap gives no fixed order; empty keys are skipped
        // instead of failing at charAt(0).
        for (String word : map.keySet()) {
            if (!word.isEmpty()) {
                // Lowercasing lets "Apple" through; keys that start with a digit, an accented
                // letter or a Chinese character are left out.
                char c = Character.toLowerCase(word.charAt(0));
                if (c >= 'a' && c <= 'z') list.add(word);
            }
        }
        return list;
    }

    /** The entries ordered by their time value, newest first. */
    public static <V> List<Map.Entry<String, V>> sort_long(Map<String, V> map) {
        // Sorting a new list leaves the map's own order untouched.
        List<Map.Entry<String, V>> list = new ArrayList<>(map.entrySet());
        // Values pass through String.valueOf and parseLong, so Long or Integer values work, while
        // a null or non-numeric value throws NumberFormatException; b before a gives descending
        // order, so 5, 9, 1 sort as 9, 5, 1.
        list.sort((a, b) -> Long.compare(Long.parseLong(String.valueOf(b.getValue())),
                Long.parseLong(String.valueOf(a.getValue()))));
        return list;
    }
}
