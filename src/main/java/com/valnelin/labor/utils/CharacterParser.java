package com.valnelin.labor.utils;

import com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.util.HanziToPinyin;

/**
 * Spells Chinese text in pinyin (lower case, no tones), for sorting and searching names.
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (HanziToPinyin.Token token : HanziToPinyin.getInstance().get(chs)) {
            sb.append(token.target);
        }
        return sb.toString().toLowerCase();
    }
}
