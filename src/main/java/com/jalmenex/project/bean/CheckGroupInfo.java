/*
 * Holds one nullable Boolean, isSame, exposed as getSame and setSame.
 */
package com.jalmenex.project.bean;

public class CheckGroupInfo {
    private Boolean isSame;

    public Boolean getSame() {
        return isSame;
    }

    public void setSame(Boolean same) {
        isSame = same;
    }
}
