/*
 * Holds a single string id behind a getter and a setter.
 */
package com.jalmenex.project.activities.workplatform.qianzheng;

public class BianhaoParams {
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
