/*
 * Carries one WorkerUserResponseInfo result on top of the inherited response fields. That inner
 * bean holds an image string and a day count and, like the outer class, stores and returns values
 * unchanged.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

/**
 * This extends the BaseResponse from com.valnelin.labor.base, not the one from
 * com.valnelin.labor.http that WorkersDataResponse uses.
 */
public class WorkerUserResponse extends BaseResponse {
    private WorkerUserResponseInfo result;

    public WorkerUserResponseInfo getResult() {
        return result;
    }

    public void setResult(WorkerUserResponseInfo result) {
        this.result = result;
    }

    public class WorkerUserResponseInfo {
        private String image;
        /**
         * Primitive long, so an absent count reads as 0.
         */
        private long days;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public long getDays() {
            return days;
        }

        public void setDays(long days) {
            this.days = days;
        }
    }
}
