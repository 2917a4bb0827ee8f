package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * The labour audit queries' result: the count waiting for audit.
 */
public class LabourMesgBean implements Serializable {

    /** How many workers wait for audit. */
    public static class LabourMesgInfo implements Serializable {
        private String count;

        public String getCount() {
            return count;
        }
    }
}
