/*
 * Holds one classify id as text, the only filter this query body carries.
 */
package com.jalmenex.project.params;

public class StockListParams {
    private String classifyId;

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }
}
