package com.prirodex.ecdict.util;

import android.app.Activity;

import java.nio.charset.StandardCharsets;

/**
 * The app's own codec for the bundled dictionary data, and the language codes of the translate
 * request. Blobs are UTF-8 with every byte lowered by OFFSET; words are ROT13 on ASCII letters, so
 * LIKE patterns ('%', '_') and CJK text pass unchanged.
 */
public enum Language {
    CHINESE_SIMPLIFIED("zh-CN"),
    CHINESE_TRADITIONAL("zh-TW");

    private static final int OFFSET = 9;
    private final String code;

    Language(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }

    public static String decrypt(byte[] src) {
        byte[] out = new byte[src.length];
        for (int i = 0; i < src.length; i++) {
            out[i] = (byte) (src[i] + OFFSET);
        }
        return new String(out, StandardCharsets.UTF_8);
    }

    public static String encrypt_word(String src) {
        if (src == null) return null;
        StringBuilder sb = new StringBuilder(src.length());
        for (char c : src.toCharArray()) {
            if (c >= 'a' && c <= 'z') c = (char) ('a' + (c - 'a' + 13) % 26);
            else if (c >= 'A' && c <= 'Z') c = (char) ('A' + (c - 'A' + 13) % 26);
            sb.append(c);
        }
        return sb.toString();
    }

    public static String decrypt_word(String src) {
        return encrypt_word(src);
    }

    /** Parses a list such as "0x2C, 0x32, 0x71". */
    public static byte[] hexToBytes(String hex) {
        String[] parts = hex.split(",");
        byte[] out = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            out[i] = (byte) Integer.parseInt(parts[i].trim().substring(2), 16);
        }
        return out;
    }

    /** Lets only this app's own activities use the codec; any other is finished. */
    public static void authorized(Activity activity) {
        if (!"com.prirodex.ecdict".equals(activity.getPackageName())) {
            activity.finish();
        }
    }
}
