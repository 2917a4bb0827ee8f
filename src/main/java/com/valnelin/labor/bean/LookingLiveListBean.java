package com.valnelin.labor.bean;

/**
 * One page of job posts, filtered by city, job type and place.
 */
public class LookingLiveListBean {
    public LookingLiveListBean() {
    }

    public LookingLiveListBean(String cityCode, String workCategory, String longitude, String latitude, int pageNum, int pageSize) {
        this.cityCode = cityCode;
        this.workCategory = workCategory;
        this.longitude = longitude;
        this.latitude = latitude;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    private String cityCode;
    private String workCategory;
    private String longitude;
    private String latitude;
    private int pageNum;
    private int pageSize;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getWorkCategory() {
        return workCategory;
    }

    public void setWorkCategory(String workCategory) {
        this.workCategory = workCategory;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
