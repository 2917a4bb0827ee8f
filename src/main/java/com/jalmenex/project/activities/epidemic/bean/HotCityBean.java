/*
 * Holds one hot-city entry for a selectable list: the city name plus a selected flag that starts
 * false until setSelect changes it.
 */
package com.jalmenex.project.activities.epidemic.bean;

public class HotCityBean {
    private String hotCity;     // 城市名称
    private boolean isSelect = false;

    public String getHotCity() {
        return hotCity;
    }

    public void setHotCity(String hotCity) {
        this.hotCity = hotCity;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
