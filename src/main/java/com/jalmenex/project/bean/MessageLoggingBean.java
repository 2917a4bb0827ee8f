/*
 * Holds one page of logged messages as a list of ListBean rows, each a flat record read and
 * written through plain getters and setters with no checks.
 */
package com.jalmenex.project.bean;

import java.util.List;

/**
 * One page of the messages sent to safety hats (safetyHat/getMessageList): the hat, the message type
 * and the voice file pushed to it.
 */
public class MessageLoggingBean {
    /**
     * Stays null until setList is called or the bean is filled; getList hands back this same list
     * object, so changes made through it show up in this bean.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One logged message; every field is a String, including createDate, so any date parsing or
     * ordering is left to the caller.
     */
    public static class ListBean {
        private String imei;
        private String workerName;
        private String messageType;
        /**
         * Holds the voice file's reference as text; nothing here checks its form.
         */
        private String amrFile;
        private String createDate;

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        public String getMessageType() {
            return messageType;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public String getAmrFile() {
            return amrFile;
        }

        public void setAmrFile(String amrFile) {
            this.amrFile = amrFile;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

    }
}
