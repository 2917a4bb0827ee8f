package com.jalmenex.project.bean.menuListbean;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the server's menu list: a top-level menu of the user's role: its name and the modules under it. Serializable, since Utils stores the list as text.
 */
public class MenuListInfo implements Serializable {

    private String enName;
    private List<MenuChildrenOneInfo> children;

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public List<MenuChildrenOneInfo> getChildren() {
        return children;
    }

    public void setChildren(List<MenuChildrenOneInfo> children) {
        this.children = children;
    }
}
