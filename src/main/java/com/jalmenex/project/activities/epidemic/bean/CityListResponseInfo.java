/*
 * Holds the city list of the warning-city reply. Each CityListInfo carries a name, a type and a
 * pinyin, the same three values the City constructor takes.
 */
package com.jalmenex.project.activities.epidemic.bean;

import java.util.List;

/**
 * The cities of the warning-city reply.
 */
public class CityListResponseInfo {
    /**
     * Stays null until set. A null list and an empty list are different states, so readers must
     * check for both.
     */
    private List<CityListInfo> cityList;

    public List<CityListInfo> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityListInfo> cityList) {
        this.cityList = cityList;
    }

    /**
     * Unlike City, it has no select flag.
     */
    public static class CityListInfo {
        private String name;
        private String type;
        private String pinyin;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }
    }
}
