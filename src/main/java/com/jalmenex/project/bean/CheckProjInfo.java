/*
 * Serializable wrapper for one CheckInfo, stored and returned as projInfo. Java serialization
 * needs that value to be serializable or null.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

public class CheckProjInfo implements Serializable {
    private CheckInfo projInfo;

    public CheckInfo getProjInfo() {
        return projInfo;
    }

    public void setProjInfo(CheckInfo projInfo) {
        this.projInfo = projInfo;
    }
}
