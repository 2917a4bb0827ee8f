/*
 * Wraps one day's temperature summary for a project. CommonResultBean supplies the shared reply
 * fields and result holds a DateProjTemperatureInfo. The counts are ints, so a count that is never
 * set reads as 0. The bounds are strings and stay null until set.
 */
package com.jalmenex.project.activities.epidemic.bean;

import com.jalmenex.project.bean.CommonResultBean;

/**
 * Reply of a day's temperature figures of the project.
 */
public class DateProjTemperatureBean extends CommonResultBean {
    private DateProjTemperatureInfo result;

    public DateProjTemperatureInfo getResult() {
        return result;
    }

    public void setResult(DateProjTemperatureInfo result) {
        this.result = result;
    }

    /**
     * Counts of the day: checked, abnormal, low fever, fever, and the bounds.
     */
    public static class DateProjTemperatureInfo {
        /**
         * The counts are primitive ints, so an unset value is 0 and never null. Nothing here
         * checks that errorCount, coldCount and feverCount add up to testingCount, or stay within
         * it.
         */
        private int testingCount;
        private int errorCount;
        private int coldCount;
        private int feverCount;
        /**
         * max, min and normal are text and must be parsed before any temperature comparison. For
         * example, Double.parseDouble("37.3") gives 37.3, while a null or non-numeric value makes
         * it throw.
         */
        private String max;
        private String min;
        private String normal;

        public int getTestingCount() {
            return testingCount;
        }

        public void setTestingCount(int testingCount) {
            this.testingCount = testingCount;
        }

        public int getErrorCount() {
            return errorCount;
        }

        public void setErrorCount(int errorCount) {
            this.errorCount = errorCount;
        }

        public int getColdCount() {
            return coldCount;
        }

        public void setColdCount(int coldCount) {
            this.coldCount = coldCount;
        }

        public int getFeverCount() {
            return feverCount;
        }

        public void setFeverCount(int feverCount) {
            this.feverCount = feverCount;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getNormal() {
            return normal;
        }

        public void setNormal(String normal) {
            this.normal = normal;
        }
    }
}
