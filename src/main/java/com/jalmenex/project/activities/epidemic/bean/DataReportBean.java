/*
 * Mirrors the nested shape of one page of data-report messages: the outer bean wraps
 * ZjjMessageListBean, which wraps the list of ListBean entries. Readers go down
 * getZjjMessageList().getList(), and each level stays null until it is set.
 */
package com.jalmenex.project.activities.epidemic.bean;

import java.util.List;

/**
 * One page of data report messages (zjjMessage/zjjMessagePage). status "1" marks a message read;
 * messageDate is in milliseconds.
 */
public class DataReportBean {
    private ZjjMessageListBean zjjMessageList;

    public ZjjMessageListBean getZjjMessageList() {
        return zjjMessageList;
    }

    public void setZjjMessageList(ZjjMessageListBean zjjMessageList) {
        this.zjjMessageList = zjjMessageList;
    }

    public static class ZjjMessageListBean {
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
            /**
             * A primitive long, so it reads 0 when never set rather than null, and a 0 can't be
             * told apart from a real zero.
             */
            private long messageDate;
            /**
             * A String, so test it with "1".equals(status) and not ==. Under that test a null
             * status counts as unread.
             */
            private String status;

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

            public long getMessageDate() {
                return messageDate;
            }

            public void setMessageDate(long messageDate) {
                this.messageDate = messageDate;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

        }
    }
}
