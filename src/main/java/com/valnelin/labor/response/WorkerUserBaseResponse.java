/*
 * Wraps a nested result holding one int userId on top of BaseResponse; result is null until set.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

/**
 * A scanned worker QR code, validated.
 */
public class WorkerUserBaseResponse extends BaseResponse {
    private WorkerUserBaseResponseInfo result;

    public WorkerUserBaseResponseInfo getResult() {
        return result;
    }

    public void setResult(WorkerUserBaseResponseInfo result) {
        this.result = result;
    }

    public static class WorkerUserBaseResponseInfo {
        /**
         * A primitive int, so an unset userId reads 0 rather than null.
         */
        private int userId;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
