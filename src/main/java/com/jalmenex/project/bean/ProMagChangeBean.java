/*
 * Adds a nested ChangeInfo result to CommonResultBean's fields; ChangeInfo carries its own code
 * and message apart from the outer envelope.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * Reply to a change of project manager: code 200 with the new manager's name, or another code with
 * a message.
 */
public class ProMagChangeBean extends CommonResultBean {
    /**
     * Null until set; callers must check it before reading code or manager.
     */
    private ChangeInfo result;

    public ChangeInfo getResult() {
        return result;
    }

    public void setResult(ChangeInfo result) {
        this.result = result;
    }

    public static class ChangeInfo implements Serializable {
        /**
         * code is a String, so a check for 200 must compare text such as "200", not an int.
         */
        private String code;
        private String message;
        /**
         * manager is only filled for a successful change and may be null otherwise.
         */
        private String manager;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getManager() {
            return manager;
        }

        public void setManager(String manager) {
            this.manager = manager;
        }
    }
}
