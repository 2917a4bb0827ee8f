package com.valnelin.labor.response;

import java.util.List;

/**
 * One page of orders.
 */
public class OrderListResponse {
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** An order of the list: the head fields of its OrderDetailsResponse. */
    public static class ListBean extends OrderDetailsResponse {
    }
}
