/*
 * Wraps a nested result holding a single int id on top of BaseResponse. result is null until set,
 * and once created its id reads 0 until given a value.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

/**
 * A user found by phone.
 */
public class UserPhoneResponse extends BaseResponse {
    private UserPhoneResponseInfo result;

    public UserPhoneResponseInfo getResult() {
        return result;
    }

    public void setResult(UserPhoneResponseInfo result) {
        this.result = result;
    }

    public static class UserPhoneResponseInfo {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
