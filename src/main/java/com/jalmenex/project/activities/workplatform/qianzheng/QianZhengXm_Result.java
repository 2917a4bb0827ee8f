/*
 * Holds the reply with the project's quote totals: retCode, message and a list of MoneyItem
 * entries.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

import java.util.List;

/**
 * Reply of the project's quote totals, one per quote name code.
 */
public class QianZhengXm_Result {
    private String retCode;
    private String message;
    /**
     * The list stays null until setResult is called, so its absence must be checked before
     * iterating.
     */
    private List<MoneyItem> result;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<MoneyItem> getResult() {
        return result;
    }

    public void setResult(List<MoneyItem> result) {
        this.result = result;
    }

}
