/*
 * Wraps the photo upload reply: CommonResultBean's shared fields plus result, whose only field is
 * a text message; result is null when the reply carries none, so check it before reading the
 * message.
 */
package com.jalmenex.project.activities.clock.model;

import com.jalmenex.project.bean.CommonResultBean;

/**
 * The reply of kqWorkerSignlog/saveSignImg for one offline clock-in's photo.
 */
public class OffLineResultBean extends CommonResultBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
