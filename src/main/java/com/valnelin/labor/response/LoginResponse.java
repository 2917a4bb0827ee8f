/*
 * Wraps a User as its result on top of the base-package BaseResponse.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;
import com.valnelin.labor.bean.User;

public class LoginResponse extends BaseResponse{

    /**
     * Package-private, so classes in this package can reach it directly without the accessors.
     */
    User result;

    public User getResult() {
        return result;
    }

    public void setResult(User result) {
        this.result = result;
    }
}
