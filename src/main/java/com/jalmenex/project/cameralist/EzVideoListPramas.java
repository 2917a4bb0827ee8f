/*
 * Carries the access token and paging values sent as the JSON body of a device-list request.
 */
package com.jalmenex.project.cameralist;

public class EzVideoListPramas {
    String accessToken;
    int pageStart;
    int pageSize;

    public String getAccessToken() {
        return accessToken;
    }

    public int getCurrentpage() {
        return pageStart;
    }

    /**
     * The setter name differs from its field, so Gson writes this value under pageStart.
     */
    public void setCurrentpage(int currentpage) {
        this.pageStart = currentpage;
    }

    public int getPagesize() {
        return pageSize;
    }

    public void setPagesize(int pagesize) {
        this.pageSize = pagesize;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
