/*
 * Holds a page number and a page size for the goods list; both are ints that default to 0 and are
 * not checked.
 */
package com.valnelin.labor.bean;

/**
 * One page of the shop's goods.
 */
public class GoodsListBean {
    private int pageNo;
    private int pageSize;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
