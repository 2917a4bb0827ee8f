package com.valnelin.labor.ui.activity.conferenceActivity.cityPicker.model;

/**
 * A city of the city picker: its name, its pinyin (for the letter index) and its type.
 */
public class City {
    private String name;
    private String pinyin;
    private String type;

    public City(String name, String pinyin, String type) {
        this.name = name;
        this.pinyin = pinyin;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getType() {
        return type;
    }

    /** The index letter: the pinyin's first letter in upper case, "#" when it has none. */
    public String getLetter() {
        if (pinyin == null || pinyin.isEmpty() || !Character.isLetter(pinyin.charAt(0))) {
            return "#";
        }
        return pinyin.substring(0, 1).toUpperCase();
    }
}
