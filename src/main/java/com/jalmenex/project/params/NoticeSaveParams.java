/*
 * Carries an id, the project id, a title, remarks and images of a notice, five Strings each stored
 * as given.
 */
package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body of a notice save.
 */
public class NoticeSaveParams implements Serializable {
    /**
     * Just a String, which may be null; this class gives no meaning to an empty or null id.
     */
    private String id;
    private String projId;
    private String remarks;
    private String title;
    /**
     * A single String, not a list of images.
     */
    private String images;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
