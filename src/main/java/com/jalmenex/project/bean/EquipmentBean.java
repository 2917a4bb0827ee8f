/*
 * Holds a list of worker entries, each with workerName, verifyFace and imei strings.
 */
package com.jalmenex.project.bean;

import java.util.List;

/**
 * The workers bound to safety hats (safetyHat/findBindWorker): name, face photo and hat serial.
 */
public class EquipmentBean {
    /**
     * This class has no retCode or message of its own, and the list stays null until set, so
     * readers check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String workerName;
        private String verifyFace;
        private String imei;

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        public String getVerifyFace() {
            return verifyFace;
        }

        public void setVerifyFace(String verifyFace) {
            this.verifyFace = verifyFace;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

    }
}
