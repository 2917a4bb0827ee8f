/*
 * Wraps one List of YyzxChildrenLissBean with accessors; the list stays null until setResult runs.
 */
package com.jalmenex.project.bean;

import java.util.List;

public class YyzxListBean  {

    private List<YyzxChildrenLissBean> result;

    public List<YyzxChildrenLissBean> getResult() {
        return result;
    }

    public void setResult(List<YyzxChildrenLissBean> result) {
        this.result = result;
    }
}
