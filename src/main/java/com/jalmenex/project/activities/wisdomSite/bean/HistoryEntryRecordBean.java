/*
 * Wraps a list of HistoryEntryRecordInfo entries, each a time, a license and an inOutType,
 * together with the reply's retCode and message. The list is null until setResult is called.
 */
package com.jalmenex.project.activities.wisdomSite.bean;

import java.io.Serializable;
import java.util.List;

/** Reply of a vehicle's history of entries and exits. */
public class HistoryEntryRecordBean implements Serializable {
    private String retCode;
    private String message;
    private List<HistoryEntryRecordInfo> result;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<HistoryEntryRecordInfo> getResult() {
        return result;
    }

    public void setResult(List<HistoryEntryRecordInfo> result) {
        this.result = result;
    }

    /**
     * Static, so an entry can be built without an outer reply. It is Serializable like its outer
     * class, so serializing a reply does not fail on its entries.
     */
    public static class HistoryEntryRecordInfo implements Serializable {
        private String createTime;
        /**
         * A primitive int, so an entry whose type was never set reads 0 rather than null.
         */
        private int inOutType;
        private String license;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getInOutType() {
            return inOutType;
        }

        public void setInOutType(int inOutType) {
            this.inOutType = inOutType;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }
    }
}
