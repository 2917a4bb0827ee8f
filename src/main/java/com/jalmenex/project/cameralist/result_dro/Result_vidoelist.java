/*
 * Wraps the camera list reply: a return code, a message, and the list of Camerainfo entries.
 */
package com.jalmenex.project.cameralist.result_dro;

import java.io.Serializable;
import java.util.List;

/** Reply of the camera list request. */
public class Result_vidoelist implements Serializable {
    /**
     * Compare with ResultCode.retCode_ok before reading result.
     */
    private String retCode;
    private String message;
    private List<Camerainfo> result;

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

    public List<Camerainfo> getResult() {
        return result;
    }

    public void setResult(List<Camerainfo> result) {
        this.result = result;
    }
}
