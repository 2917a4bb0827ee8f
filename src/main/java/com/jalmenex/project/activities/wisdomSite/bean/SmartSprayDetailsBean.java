/*
 * Holds one spray device with its own status and sprayTime, plus an IntervalRuleBean and a
 * TimingRuleBean that carry its two rules. Both rules are null until set. TimingRuleBean adds
 * nothing to SprayRuleListBean, so all its fields come from that class.
 */
package com.jalmenex.project.activities.wisdomSite.bean;

/**
 * One spray device (spray/sprayDevice/details): its manual state, spray time, and its interval and
 * timed rules.
 */
public class SmartSprayDetailsBean {
    /**
     * Both ids are ints, so each reads 0 until set.
     */
    private int id;
    private int projId;
    private String deviceName;
    private String installAddr;
    private String status;
    /**
     * The device's own spray time, held apart from the one inside IntervalRuleBean; nothing here
     * keeps the two in step.
     */
    private int sprayTime;
    private IntervalRuleBean intervalRule;
    private TimingRuleBean timingRule;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProjId() {
        return projId;
    }

    public void setProjId(int projId) {
        this.projId = projId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getInstallAddr() {
        return installAddr;
    }

    public void setInstallAddr(String installAddr) {
        this.installAddr = installAddr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getSprayTime() {
        return sprayTime;
    }

    public void setSprayTime(int sprayTime) {
        this.sprayTime = sprayTime;
    }

    public IntervalRuleBean getIntervalRule() {
        return intervalRule;
    }

    public void setIntervalRule(IntervalRuleBean intervalRule) {
        this.intervalRule = intervalRule;
    }

    public TimingRuleBean getTimingRule() {
        return timingRule;
    }

    public void setTimingRule(TimingRuleBean timingRule) {
        this.timingRule = timingRule;
    }

    /**
     * Pairs intervalTime with its own sprayTime; its id is a long, unlike the device's int id.
     */
    public static class IntervalRuleBean {
        private long id;
        private int intervalTime;
        private int sprayTime;
        /**
         * Text like the device's status, so checks on it compare strings with equals.
         */
        private String status;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(int intervalTime) {
            this.intervalTime = intervalTime;
        }

        public int getSprayTime() {
            return sprayTime;
        }

        public void setSprayTime(int sprayTime) {
            this.sprayTime = sprayTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

    }

    /** The device's timed rule: a spray rule (SprayRuleListBean). */
    public static class TimingRuleBean extends SprayRuleListBean {
    }
}
