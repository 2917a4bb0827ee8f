/*
 * Reply holding a return code, a message and an untyped result from the server.
 */
package com.jalmenex.project.params;

import java.io.Serializable;
import java.util.List;

/** Reply of setting the labour board's camera. */
public class CamaresChangeResult implements Serializable {
    private String retCode;
    private String message;
    /**
     * Because this is declared as Object, Gson fills it with generic forms: a map for a JSON
     * object, a list for an array, and a Double for any number.
     */
    private Object result;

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

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
