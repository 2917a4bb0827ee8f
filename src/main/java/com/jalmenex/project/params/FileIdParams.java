/*
 * Wraps a single long id behind a getter and setter; an id that is never set reads as 0.
 */
package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body naming one file.
 */
public class FileIdParams implements Serializable {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
