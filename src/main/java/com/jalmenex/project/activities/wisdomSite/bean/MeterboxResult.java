/*
 * Wraps a MeterboxResultBean with retCode and message. The bean holds a name, the latest values
 * and a list of MeterboxResultInfo entries that repeat six of those fields alongside a pushDate.
 * Both nested types are static and Serializable, and every value is text that the caller must
 * parse.
 */
package com.jalmenex.project.activities.wisdomSite.bean;

import java.io.Serializable;
import java.util.List;

/** Reply of the distribution box monitor: live currents and voltages and their history. */
public class MeterboxResult implements Serializable {
    private String retCode;
    private String message;
    /**
     * Null until setResult is called, so check it against null before reading its values.
     */
    private MeterboxResultBean result;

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

    public MeterboxResultBean getResult() {
        return result;
    }

    public void setResult(MeterboxResultBean result) {
        this.result = result;
    }

    /**
     * Its fields are Strings with no units or checks; a null field means that value was never set.
     */
    public static class MeterboxResultBean implements Serializable {
        private String name;
        private String aa;
        private String av;
        private String ba;
        private String bv;
        private String ca;
        private String cv;
        /**
         * These two have no counterpart in MeterboxResultInfo, so history entries cannot supply
         * them.
         */
        private String kw;
        private String kwh;
        /**
         * The setter keeps the given list itself; entries stay in whatever order the list holds,
         * since nothing here sorts by pushDate.
         */
        private List<MeterboxResultInfo> historyList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAa() {
            return aa;
        }

        public void setAa(String aa) {
            this.aa = aa;
        }

        public String getAv() {
            return av;
        }

        public void setAv(String av) {
            this.av = av;
        }

        public String getBa() {
            return ba;
        }

        public void setBa(String ba) {
            this.ba = ba;
        }

        public String getBv() {
            return bv;
        }

        public void setBv(String bv) {
            this.bv = bv;
        }

        public String getCa() {
            return ca;
        }

        public void setCa(String ca) {
            this.ca = ca;
        }

        public String getCv() {
            return cv;
        }

        public void setCv(String cv) {
            this.cv = cv;
        }

        public String getKw() {
            return kw;
        }

        public void setKw(String kw) {
            this.kw = kw;
        }

        public String getKwh() {
            return kwh;
        }

        public void setKwh(String kwh) {
            this.kwh = kwh;
        }

        public List<MeterboxResultInfo> getHistoryList() {
            return historyList;
        }

        public void setHistoryList(List<MeterboxResultInfo> historyList) {
            this.historyList = historyList;
        }
    }

    /**
     * Shares six field names with MeterboxResultBean but does not extend it, so a field added to
     * one class must be added to the other by hand.
     */
    public static class MeterboxResultInfo implements Serializable {
        /**
         * The entry's time as text; any ordering or parsing of it is left to the list's user.
         */
        private String pushDate;
        private String aa;
        private String av;
        private String ba;
        private String bv;
        private String ca;
        private String cv;

        public String getPushDate() {
            return pushDate;
        }

        public void setPushDate(String pushDate) {
            this.pushDate = pushDate;
        }

        public String getAa() {
            return aa;
        }

        public void setAa(String aa) {
            this.aa = aa;
        }

        public String getAv() {
            return av;
        }

        public void setAv(String av) {
            this.av = av;
        }

        public String getBa() {
            return ba;
        }

        public void setBa(String ba) {
            this.ba = ba;
        }

        public String getBv() {
            return bv;
        }

        public void setBv(String bv) {
            this.bv = bv;
        }

        public String getCa() {
            return ca;
        }

        public void setCa(String ca) {
            this.ca = ca;
        }

        public String getCv() {
            return cv;
        }

        public void setCv(String cv) {
            this.cv = cv;
        }
    }
}
