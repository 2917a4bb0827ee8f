/*
 * Holds a single isAutonym flag as a String, so callers compare text rather than a boolean; it is
 * null if unset.
 */
package com.valnelin.labor.response;

public class IsAutonymResponseInfo {
    private String isAutonym;

    public String getIsAutonym() {
        return isAutonym;
    }

    public void setIsAutonym(String isAutonym) {
        this.isAutonym = isAutonym;
    }
}
