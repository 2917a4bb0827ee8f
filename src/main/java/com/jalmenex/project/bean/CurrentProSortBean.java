/*
 * Wraps a CurrentProSort as result beside the inherited retCode and message.
 */
package com.jalmenex.project.bean;

public class CurrentProSortBean extends CommonResultBean {
    private CurrentProSort result;

    public CurrentProSort getResult() {
        return result;
    }

    public void setResult(CurrentProSort result) {
        this.result = result;
    }
}
