/*
 * Wraps the smart site home reply: a return code, a message and a WisdomSiteResultBean, which
 * carries the per-kind device entries. This envelope only stores and returns those three
 * references.
 */
package com.jalmenex.project.activities.wisdomSite.bean;

import java.io.Serializable;
import java.util.List;

/** Reply of the wisdom-site overview: the site's devices and their latest readings. */
public class WisdomSiteResult implements Serializable {
    private String retCode;
    private String message;
    private WisdomSiteResultBean result;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public WisdomSiteResultBean getResult() {
        return result;
    }

    public void setResult(WisdomSiteResultBean result) {
        this.result = result;
    }
}
