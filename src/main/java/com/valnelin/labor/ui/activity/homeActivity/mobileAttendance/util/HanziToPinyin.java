/*
 * Turns a string into an ordered list of tokens in one left-to-right pass. Each Han character
 * becomes its own token, transliterated by one shared ICU transliterator. Consecutive non-Han
 * characters collect in a run buffer. That buffer is flushed as a single token whenever its kind
 * changes, whenever a Han character arrives and at the end of the input. The class is a lazily
 * created singleton.
 */
package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits text into tokens: each Chinese character becomes a PINYIN token (its pinyin, upper case,
 * no tones); runs of other characters become LATIN tokens (as they are) or UNKNOWN ones.
 */
public class HanziToPinyin {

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

    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static HanziToPinyin instance;
    /**
     * Han-Latin gives pinyin with tone marks, and Latin-ASCII then strips those marks to plain
     * letters.
     */
    private final Transliterator toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    /**
     * Synchronized so that two threads making the first call still get one shared instance.
     */
    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        // A null input gives an empty list rather than an exception.
        if (input == null) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        // 0 means there is no run in progress; otherwise it holds the kind (LATIN or UNKNOWN) of
        // the characters in run.
        int runType = 0;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                // The pending run is flushed first so tokens stay in input order. For example,
                // "a张" gives LATIN "a" and then PINYIN "ZHANG".
                flush(tokens, run, runType);
                // Resetting means the next non-Han character always opens a fresh run, even if it
                // is the same kind as the run before the Han character.
                runType = 0;
                String s = String.valueOf(c);
                tokens.add(new Token(Token.PINYIN, s, toLatin.transliterate(s).trim().toUpperCase()));
            } else {
                // Codes below 128 are ASCII, so "ab1é" splits into LATIN "ab1" and UNKNOWN "é". A
                // character outside the basic plane arrives as two surrogate chars, which are not
                // HAN here and land in an UNKNOWN run.
                int type = c < 128 ? Token.LATIN : Token.UNKNOWN;
                if (type != runType) {
                    flush(tokens, run, runType);
                    runType = type;
                }
                run.append(c);
            }
        }
        // Emits whatever run is left after the last character.
        flush(tokens, run, runType);
        return tokens;
    }

    /**
     * Does nothing on an empty run, so repeated flushes never add empty tokens. Non-Han tokens
     * keep target equal to source, and the builder is cleared for reuse.
     */
    private static void flush(ArrayList<Token> tokens, StringBuilder run, int type) {
        if (run.length() > 0) {
            String s = run.toString();
            tokens.add(new Token(type, s, s));
            run.setLength(0);
        }
    }
}
