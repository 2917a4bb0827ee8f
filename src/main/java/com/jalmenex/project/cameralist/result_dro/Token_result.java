/*
 * Wraps the token reply: a return code, a message, and a TokenClass holding the access token and
 * app key.
 */
package com.jalmenex.project.cameralist.result_dro;

import java.io.Serializable;
import java.util.List;

/** Reply of the Ezviz token request. */
public class Token_result implements Serializable {
    /**
     * Compare with ResultCode.retCode_ok before using result.
     */
    private String retCode;
    private String message;
    private TokenClass result;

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

    public TokenClass getResult() {
        return result;
    }

    public void setResult(TokenClass result) {
        this.result = result;
    }
}
