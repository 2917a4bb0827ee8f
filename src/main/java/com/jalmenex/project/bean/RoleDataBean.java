package com.jalmenex.project.bean;

import java.util.Map;

/**
 * The roles a member can be given, as the app keeps them on file ({"result": {"roles": ...}}).
 */
public class RoleDataBean {
    private Map<String, Object> result;

    public Map<String, Object> getResult() {
        return result;
    }

    public void setResult(Map<String, Object> result) {
        this.result = result;
    }
}
