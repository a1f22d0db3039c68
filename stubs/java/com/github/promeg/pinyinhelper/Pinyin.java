/*
 * Stand-in for TinyPinyin (com.github.promeg:tinypinyin, not served by a registry): the pinyin of
 * one character. Without the library's dictionary, a CJK character is transliterated with the
 * runtime's ICU "Han-Latin" transliterator where Android offers it (API 29+), upper-cased and
 * without tone marks; where it is missing or fails, the character itself is returned. Other
 * characters are returned as they are.
 */
package com.github.promeg.pinyinhelper;

import android.os.Build;

import java.util.Locale;

public final class Pinyin {

    private static Object transliterator;
    private static boolean transliteratorTried;

    private Pinyin() {
    }

    private static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }

    public static String toPinyin(char c) {
        String text = String.valueOf(c);
        if (!isChinese(c)) {
            return text;
        }
        String latin = transliterate(text);
        if (latin == null || latin.isEmpty() || latin.equals(text)) {
            return text.toUpperCase(Locale.ROOT);
        }
        return latin.trim().toUpperCase(Locale.ROOT);
    }

    private static synchronized String transliterate(String text) {
        if (Build.VERSION.SDK_INT < 29) {
            return null;
        }
        try {
            if (!transliteratorTried) {
                transliteratorTried = true;
                transliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return transliterator != null
                    ? ((android.icu.text.Transliterator) transliterator).transliterate(text) : null;
        } catch (RuntimeException | LinkageError e) {
            return null;
        }
    }
}
