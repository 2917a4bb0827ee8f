/*
 * Wraps the personnel health messages. result holds a HealthMessage whose temperatureMessage list
 * has one HealthMessageInfo per warning. Callers read getResult().getTemperatureMessage(), and
 * each step is null until set.
 */
package com.jalmenex.project.activities.epidemic.bean;

import com.jalmenex.project.bean.CommonResultBean;
import java.util.List;

/**
 * Reply of the personnel health messages.
 */
public class HealthMessageBean extends CommonResultBean {
    private HealthMessage result;

    public HealthMessage getResult() {
        return result;
    }

    public void setResult(HealthMessage result) {
        this.result = result;
    }

    /**
     * The health messages.
     */
    public static class HealthMessage {
        /**
         * Only temperature messages are held. No other kind of message is modelled in this bean.
         */
        private List<HealthMessageInfo> temperatureMessage;

        public List<HealthMessageInfo> getTemperatureMessage() {
            return temperatureMessage;
        }

        public void setTemperatureMessage(List<HealthMessageInfo> temperatureMessage) {
            this.temperatureMessage = temperatureMessage;
        }

    }

    /**
     * One health warning: its text, day and whether it was read.
     */
    public static class HealthMessageInfo {
        /**
         * The id is a String here, while DataReportBean and SafetyInspectionMessageBean use long
         * ids. Ids from these beans are only comparable as numbers after parsing.
         */
        private String id;
        private String title;
        private String msgTemplate;
        /**
         * warnDate is text. Sorting it as a string matches day order only for fixed-width formats
         * such as yyyy-MM-dd.
         */
        private String warnDate;
        private String warnState;
        /** 1 once the message was opened. */
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMsgTemplate() {
            return msgTemplate;
        }

        public void setMsgTemplate(String msgTemplate) {
            this.msgTemplate = msgTemplate;
        }

        public String getWarnDate() {
            return warnDate;
        }

        public void setWarnDate(String warnDate) {
            this.warnDate = warnDate;
        }

        public String getWarnState() {
            return warnState;
        }

        public void setWarnState(String warnState) {
            this.warnState = warnState;
        }

        /**
         * status is an int, so an unset value reads 0 and counts as unread under the rule that 1
         * means opened.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
