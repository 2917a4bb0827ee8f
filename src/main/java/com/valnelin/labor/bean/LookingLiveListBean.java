/*
 * Holds four filters and two paging values for a job-post query, each behind a plain getter and
 * setter with no checks.
 */
package com.valnelin.labor.bean;

/**
 * One page of job posts, filtered by city (address), job type, employment type ("1" contract, "2" day work) and a title search; the find-work tab passes them in this order.
 */
public class LookingLiveListBean {
    public LookingLiveListBean() {
    }

    /**
     * Argument order matters because four of the arguments are Strings: swapping address and
     * workCategory, or type and title, compiles but fills the wrong field. For example, new
     * LookingLiveListBean(city, category, "1", "", 1, 10) puts "1" in type and 10 in pageSize.
     */
    public LookingLiveListBean(String address, String workCategory, String type, String title, int pageNum, int pageSize) {
        this.address = address;
        this.workCategory = workCategory;
        this.type = type;
        this.title = title;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    private String address;
    private String workCategory;
    /**
     * A String, so values other than the ones named for this class are stored without being
     * rejected.
     */
    private String type;
    private String title;
    /**
     * Both paging ints stay 0 when the no-arg constructor is used and the setters are never
     * called.
     */
    private int pageNum;
    private int pageSize;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWorkCategory() {
        return workCategory;
    }

    public void setWorkCategory(String workCategory) {
        this.workCategory = workCategory;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
