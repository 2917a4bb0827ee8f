/*
 * Wraps a single bound id string, which is read and written only through its getter and setter.
 */
package com.jalmenex.project.params;

public class InOutBoundIdParams {
    private String boundId;

    public String getBoundId() {
        return boundId;
    }

    public void setBoundId(String boundId) {
        this.boundId = boundId;
    }
}
