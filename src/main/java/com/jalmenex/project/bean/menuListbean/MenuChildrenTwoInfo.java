package com.jalmenex.project.bean.menuListbean;

import java.io.Serializable;

/**
 * One entry of the server's menu list: a function inside a module. Serializable, since Utils stores
 * the list as text.
 */
public class MenuChildrenTwoInfo implements Serializable {

    private String enName;

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }
}
