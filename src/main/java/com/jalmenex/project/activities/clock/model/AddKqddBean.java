/*
 * Holds one clock-in place as text fields plus an int array of team ids, with a plain getter and
 * setter for each and no checking or conversion. Being Serializable, a whole instance can go into
 * an Intent or Bundle extra, since String and int[] both serialize as well.
 */
package com.jalmenex.project.activities.clock.model;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.*;
import com.jalmenex.project.bean.accountbean.*;
import com.jalmenex.project.bean.guize.*;
import com.jalmenex.project.bean.wangri.*;
import com.jalmenex.project.bean.personmonth.*;
import com.jalmenex.project.bean.persionbean.*;
import com.jalmenex.project.bean.dateaccountbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class AddKqddBean implements Serializable {
    /**
     * The place id is text here, while KqDdListBean's MapListBean reads it as an int, so moving a
     * place between the two needs a parse.
     */
    private String id;
    private String signAddress;
    private String detailAddress;
    private String arcfaceSetId;
    /**
     * Latitude and longitude stay strings; nothing here checks that they parse as numbers, so a
     * caller must handle a null or malformed value.
     */
    private String latitude;
    private String longitude;
    private String mapImg;
    private String areaType;
    private String customArea;
    /**
     * Also text here, where MapListBean holds the radius as an int.
     */
    private String rangeArea;
    /**
     * Team ids as a bare array that may be null; the getter returns the stored array itself, so
     * changing its elements changes this bean.
     */
    private int[] groupArrId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSignAddress() {
        return signAddress;
    }

    public void setSignAddress(String signAddress) {
        this.signAddress = signAddress;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getArcfaceSetId() {
        return arcfaceSetId;
    }

    public void setArcfaceSetId(String arcfaceSetId) {
        this.arcfaceSetId = arcfaceSetId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMapImg() {
        return mapImg;
    }

    public void setMapImg(String mapImg) {
        this.mapImg = mapImg;
    }

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public String getCustomArea() {
        return customArea;
    }

    public void setCustomArea(String customArea) {
        this.customArea = customArea;
    }

    public String getRangeArea() {
        return rangeArea;
    }

    public void setRangeArea(String rangeArea) {
        this.rangeArea = rangeArea;
    }

    public int[] getGroupArrId() {
        return groupArrId;
    }

    public void setGroupArrId(int[] groupArrId) {
        this.groupArrId = groupArrId;
    }
}
