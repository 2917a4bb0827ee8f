/*
 * Carries what a log save needs, the project id, remark text and an images value, each a String
 * kept as given.
 */
package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body of a work log save.
 */
public class JournalSaveParams implements Serializable {
    private String projId;
    private String remarks;
    /**
     * One String, not a list; whatever form the images take is left to the caller.
     */
    private String images;

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
