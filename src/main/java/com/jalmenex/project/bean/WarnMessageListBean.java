/*
 * Models the warning-list reply in three layers: the bean's result is a WarnMessageList, whose
 * list holds one WarnMessageListInfo per warning. Every field is a String that is stored and
 * returned unchanged, so the read-state check and any filling of msgTemplate happen in the code
 * that reads these objects. Unlike most replies here, the nested types don't implement
 * Serializable, so they can't be handed on through Java serialization.
 */
package com.jalmenex.project.bean;

import java.util.List;

/**
 * Reply to the wisdom-site warning message list: one page of warnings of the site's devices, each
 * with the template its text is filled into and its read state ("2" unread).
 */
public class WarnMessageListBean extends CommonResultBean {
    private WarnMessageList result;

    public WarnMessageList getResult() {
        return result;
    }

    public void setResult(WarnMessageList result) {
        this.result = result;
    }

    /**
     * Only a list, with no count, so paging can't read a total from here.
     */
    public static class WarnMessageList {
        private List<WarnMessageListInfo> list;

        public List<WarnMessageListInfo> getList() {
            return list;
        }

        public void setList(List<WarnMessageListInfo> list) {
            this.list = list;
        }
    }

    /**
     * One warning; all seven fields are Strings and null when the reply leaves them out.
     */
    public static class WarnMessageListInfo {
        private String id;
        private String title;
        /**
         * The time as received text; nothing here parses or sorts it.
         */
        private String warnDate;
        private String deviceName;
        private String msgTemplate;
        private String serviceType;
        /**
         * Compare with equals: "2" marks unread, and any other value, including null, doesn't.
         */
        private String status;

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

        public String getWarnDate() {
            return warnDate;
        }

        public void setWarnDate(String warnDate) {
            this.warnDate = warnDate;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getMsgTemplate() {
            return msgTemplate;
        }

        public void setMsgTemplate(String msgTemplate) {
            this.msgTemplate = msgTemplate;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
