/*
 * Walks the input one char at a time, buffering non-Han chars and flushing them as one LATIN token
 * whenever a Han char arrives or the input ends. Each Han char becomes its own PINYIN token,
 * transliterated by a lazily built ICU Transliterator, then trimmed and upper-cased. For example,
 * "张a1" gives PINYIN("张", "ZHANG") and then LATIN("a1", "a1").
 */
package com.jalmenex.project.utils;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits text into tokens: each Chinese character becomes a PINYIN token (target is its pinyin
 * without tones), each run of other characters one LATIN token holding itself.
 */
public class HanziToPinyin {

    /** One piece of the split text. */
    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String target;

        public Token() {
        }

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private static HanziToPinyin instance;
    private Transliterator transliterator;

    public static HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        // Null or empty input gives an empty list, never null.
        if (input == null || input.isEmpty()) {
            return tokens;
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // The test runs per UTF-16 unit, so a character outside the basic plane arrives as two
            // surrogates, neither of them HAN, and joins the Latin run.
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                // Flushing the buffered run first keeps the tokens in input order.
                if (latin.length() > 0) {
                    tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
                    latin.setLength(0);
                }
                String s = String.valueOf(c);
                tokens.add(new Token(Token.PINYIN, s, transliterator.transliterate(s).trim().toUpperCase()));
            } else {
                latin.append(c);
            }
        }
        if (latin.length() > 0) {
            tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
        }
        return tokens;
    }
}
