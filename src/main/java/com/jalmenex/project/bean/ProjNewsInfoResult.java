package com.jalmenex.project.bean;

import java.util.List;

/**
 * Reply to the list of one kind of project messages.
 */
public class ProjNewsInfoResult extends CommonResultBean {
    private List<ProjNewsInfoItem> result;

    public List<ProjNewsInfoItem> getResult() {
        return result;
    }

    public void setResult(List<ProjNewsInfoItem> result) {
        this.result = result;
    }
}
