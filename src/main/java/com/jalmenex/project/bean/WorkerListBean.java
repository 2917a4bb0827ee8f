/*
 * Holds a list of workers, each a ListBean with an id, a name, a hat serial and a selection flag.
 * The select flag isn't part of what is received; it starts false and the receiver screen sets it
 * as the user checks rows.
 */
package com.jalmenex.project.bean;

import java.util.List;

/**
 * The workers wearing safety hats (safetyHat/findWorker, safetyHat/selectImei): name and hat serial;
 * select is the receiver screen's own check mark.
 */
public class WorkerListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String workerName;
        /**
         * Kept as a String, so leading zeros and long serials survive unchanged.
         */
        private String imei;
        /**
         * false on each new ListBean; only setSelect changes it.
         */
        private boolean select;
        /**
         * int here but a boxed Long in WorkerInfo, so a missing id reads 0 instead of null.
         */
        private int workerId;

        public int getWorkerId() {
            return workerId;
        }

        public void setWorkerId(int workerId) {
            this.workerId = workerId;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

    }
}
