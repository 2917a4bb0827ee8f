package com.jalmenex.project.activities.clock.model;

import java.util.List;

/**
 * The result of arcface/pullRecord when read through the ZgzHttpResponse envelope.
 */
public class PullRecordBean2 {
    private List<PullRecordInfo> list;

    public List<PullRecordInfo> getList() {
        return list;
    }

    public void setList(List<PullRecordInfo> list) {
        this.list = list;
    }

}
