package com.jalmenex.project.utils;

import android.icu.text.Transliterator;

/**
 * Turns Chinese names into pinyin (lower case, no tones, no spaces) for sorting and search.
 */
public class CharacterParser {

    private static CharacterParser instance;
    private Transliterator transliterator;

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator.transliterate(chs).replace(" ", "");
    }
}
