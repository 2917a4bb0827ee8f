package com.jalmenex.project.bean;

/**
 * Reply of the user-exists check: result tells whether the logged-in user still exists.
 */
public class IsUserExistBean extends CommonResultBean {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
