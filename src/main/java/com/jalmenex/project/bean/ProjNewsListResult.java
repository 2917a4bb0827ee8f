package com.jalmenex.project.bean;

import java.util.List;

/**
 * Reply to the project message list: the newest message of each template.
 */
public class ProjNewsListResult extends CommonResultBean {
    private List<ProjNews> result;

    public List<ProjNews> getResult() {
        return result;
    }

    public void setResult(List<ProjNews> result) {
        this.result = result;
    }
}
