package com.jalmenex.project.bean;

import java.util.List;

public class XmflBean extends CommonResultBean {
    private List<xmflInfo> result;

    public List<xmflInfo> getResult() {
        return result;
    }

    public void setResult(List<xmflInfo> result) {
        this.result = result;
    }
}
