/*
 * Pairs the long id of a file with the new name it should take; both are stored as given.
 */
package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body of a file rename.
 */
public class FileRenameParams implements Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
