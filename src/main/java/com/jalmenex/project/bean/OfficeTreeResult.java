/*
 * Adds a single OfficeTreeBean root as result to CommonResultBean's fields.
 */
package com.jalmenex.project.bean;

public class OfficeTreeResult extends CommonResultBean {
    private OfficeTreeBean result;

    public OfficeTreeBean getResult() {
        return result;
    }

    public void setResult(OfficeTreeBean result) {
        this.result = result;
    }
}
