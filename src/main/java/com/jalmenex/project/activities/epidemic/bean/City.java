package com.jalmenex.project.activities.epidemic.bean;

/**
 * A city of the city picker: its name, its pinyin (for the index) and its type, which groups the
 * list (the section letter, or the "定位" and "热门" headers).
 */
public class City {
    private String name;
    private String pinyin;
    private String type;
    /** Marked in the picker. */
    private boolean select;

    public City() {
    }

    public City(String name, String pinyin, String type) {
        this.name = name;
        this.pinyin = pinyin;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
