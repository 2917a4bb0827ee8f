/*
 * Unlike the epidemic replies around it, declares its own retCode and message instead of extending
 * CommonResultBean. It then nests result (ResultBean) over a list of ListBean messages. Readers
 * check retCode, then walk getResult().getList(), where each level is null until set.
 */
package com.jalmenex.project.activities.epidemic.bean;

import java.util.List;

/**
 * Reply to the safety inspection message list: one page of messages, each with its hazard status
 * and whether it was read (status 1).
 */
public class SafetyInspectionMessageBean {
    /**
     * retCode is a String, so it is compared with equals rather than ==.
     */
    private String retCode;
    private String message;
    /**
     * Stays null until set, so getResult() needs a null check before getList().
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private long id;
            private String title;
            private String content;
            /** yyyy-MM-dd... */
            private String establishDate;
            /**
             * safetyDangerStatus is a string describing the hazard. The int status beside it
             * describes whether the message was read. The two are separate and are set separately.
             */
            private String safetyDangerStatus;
            /**
             * An int that reads 0 when unset, so a missing status counts as unread under the rule
             * that 1 means read.
             */
            private int status;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * Because the text starts with yyyy-MM-dd, substring(0, 10) gives the day part. That
             * holds only when the string has at least ten characters, and a shorter one makes
             * substring throw.
             */
            public String getEstablishDate() {
                return establishDate;
            }

            public void setEstablishDate(String establishDate) {
                this.establishDate = establishDate;
            }

            public String getSafetyDangerStatus() {
                return safetyDangerStatus;
            }

            public void setSafetyDangerStatus(String safetyDangerStatus) {
                this.safetyDangerStatus = safetyDangerStatus;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
