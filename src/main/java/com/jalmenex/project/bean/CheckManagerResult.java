/*
 * Extends CommonResultBean with one result holding a user's id, name and mobile. Readers check
 * retCode, then test result for null before using its fields.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * Reply to the manager lookup by phone: the registered user, or a null result when none.
 */
public class CheckManagerResult extends CommonResultBean {
    private ManagerInfo result;

    public ManagerInfo getResult() {
        return result;
    }

    public void setResult(ManagerInfo result) {
        this.result = result;
    }

    /**
     * Plain holder of three strings with no checks. The mobile number is kept as text, so any
     * leading zeros or plus sign survive.
     */
    public static class ManagerInfo implements Serializable {
        private String id;
        private String name;
        private String mobile;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
