/*
 * Wraps a numeric user id and a name in the common reply shape, with the data under result.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * The worker a personal QR code names.
 */
public class LabourUserResultBean extends CommonResultBean {
    private LabourUserResultInfo result;

    public LabourUserResultInfo getResult() {
        return result;
    }

    public void setResult(LabourUserResultInfo result) {
        this.result = result;
    }

    public static class LabourUserResultInfo implements Serializable {
        /**
         * uifUserId is an int, so a missing key reads as 0 and cannot be told from a real 0;
         * result itself is null when absent.
         */
        private int uifUserId;
        private String name;

        public int getUifUserId() {
            return uifUserId;
        }

        public void setUifUserId(int uifUserId) {
            this.uifUserId = uifUserId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
