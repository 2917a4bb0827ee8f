/*
 * Wraps the warning-city reply: CommonResultBean supplies the shared reply fields, and result
 * holds the city list.
 */
package com.jalmenex.project.activities.epidemic.bean;

import com.jalmenex.project.bean.CommonResultBean;

/**
 * Reply of the warning-city request.
 */
public class CityListResponse extends CommonResultBean {
    /**
     * Stays null until setResult is called, so read getResult() with a null check before going on
     * to getCityList().
     */
    private CityListResponseInfo result;

    public CityListResponseInfo getResult() {
        return result;
    }

    public void setResult(CityListResponseInfo result) {
        this.result = result;
    }
}
