package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body naming one notice or comment.
 */
public class NoticeDetailParams implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
