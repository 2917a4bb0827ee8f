package com.jalmenex.project.bean.menuListbean;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the server's menu list: a module under a top-level menu, with the functions under it. Serializable, since Utils stores the list as text.
 */
public class MenuChildrenOneInfo implements Serializable {

    private String enName;
    private List<MenuChildrenTwoInfo> children;

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public List<MenuChildrenTwoInfo> getChildren() {
        return children;
    }

    public void setChildren(List<MenuChildrenTwoInfo> children) {
        this.children = children;
    }
}
