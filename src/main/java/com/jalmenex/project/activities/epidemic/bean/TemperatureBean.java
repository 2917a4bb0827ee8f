/*
 * Wraps the project's temperature-check totals. CommonResultBean supplies the shared reply fields
 * and result holds a TemperatureInfo.
 */
package com.jalmenex.project.activities.epidemic.bean;

import com.jalmenex.project.bean.CommonResultBean;

/**
 * Reply of the project's temperature-check count.
 */
public class TemperatureBean extends CommonResultBean {
    private TemperatureInfo result;

    public TemperatureInfo getResult() {
        return result;
    }

    public void setResult(TemperatureInfo result) {
        this.result = result;
    }

    /**
     * Today's temperature checks of the project and how many had a fever.
     */
    public static class TemperatureInfo {
        /**
         * Both counts are primitive ints, so unset values are 0. A ratio such as feverCount /
         * testingCount must guard against testingCount being 0.
         */
        private int testingCount;
        private int feverCount;

        public int getTestingCount() {
            return testingCount;
        }

        public void setTestingCount(int testingCount) {
            this.testingCount = testingCount;
        }

        public int getFeverCount() {
            return feverCount;
        }

        public void setFeverCount(int feverCount) {
            this.feverCount = feverCount;
        }
    }
}
