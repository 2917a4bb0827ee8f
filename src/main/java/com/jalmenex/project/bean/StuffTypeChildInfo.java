package com.jalmenex.project.bean;

import com.jalmenex.project.params.SaveStuffTypeParams;

import java.io.Serializable;

/**
 * A material kind inside a classification, with its unit: the SaveStuffTypeParams it is saved with, and its id.
 */
public class StuffTypeChildInfo extends SaveStuffTypeParams implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
