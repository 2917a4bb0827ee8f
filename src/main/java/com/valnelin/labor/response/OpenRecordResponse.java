/*
 * Carries one result object on top of BaseResponse. The nested OpenRecordResponseInfo holds an
 * expiry date kept as text and a count of faces, each behind a plain getter and setter with no
 * checks.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

/**
 * A clock-in device's face service.
 */
public class OpenRecordResponse extends BaseResponse {
    private OpenRecordResponseInfo result;

    public OpenRecordResponseInfo getResult() {
        return result;
    }

    public void setResult(OpenRecordResponseInfo result) {
        this.result = result;
    }

    /**
     * Serializable, so the whole info object can go through Java serialization with both fields
     * included.
     */
    public static class OpenRecordResponseInfo implements java.io.Serializable {
        private String expiredDate;
        /**
         * A primitive int, so it reads 0 until set and is never null.
         */
        private int faceCount;

        public String getExpiredDate() {
            return expiredDate;
        }

        public void setExpiredDate(String expiredDate) {
            this.expiredDate = expiredDate;
        }

        public int getFaceCount() {
            return faceCount;
        }

        public void setFaceCount(int faceCount) {
            this.faceCount = faceCount;
        }
    }
}
