/*
 * A plain holder of version fields with accessors and no logic. Nothing here compares versions or
 * acts on the flag.
 */
package com.jalmenex.project.bean;

/**
 * The newest app version: its number, name, download address, whether the update is forced (1) and what is new.
 */
public class GetAppVersionInfoBean {

    /**
     * versionNo is text, so comparing versions as strings misorders them: "10" sorts before "9".
     * Parse the values to numbers before comparing.
     */
    private String versionNo;
    private String versionName;
    private String dloadUrl;
    /**
     * An int that defaults to 0 when unset.
     */
    private int forcedUpdate;
    private String description;

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDloadUrl() {
        return dloadUrl;
    }

    public void setDloadUrl(String dloadUrl) {
        this.dloadUrl = dloadUrl;
    }

    public int getForcedUpdate() {
        return forcedUpdate;
    }

    public void setForcedUpdate(int forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
