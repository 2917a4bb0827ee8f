/*
 * Models the reply listing a team's workers. result holds a page whose list has one
 * GroupWorkerListInfo per worker, and each worker holds a list of GroupWorkerInfo checks. Callers
 * walk getResult().getList(), then each worker's getKqWorkerSignlogList(). Every level stays null
 * until it is set.
 */
package com.jalmenex.project.activities.epidemic.bean;

import com.jalmenex.project.bean.CommonResultBean;
import java.util.List;

/**
 * Reply of a team's workers with their temperature checks.
 */
public class GroupWorkerListBean extends CommonResultBean {
    private GroupWorkerListResult result;

    public GroupWorkerListResult getResult() {
        return result;
    }

    public void setResult(GroupWorkerListResult result) {
        this.result = result;
    }

    /**
     * A page of a team's workers.
     */
    public static class GroupWorkerListResult {
        /**
         * Stays null until set. Only the list is kept, with no paging numbers.
         */
        private List<GroupWorkerListInfo> list;

        public List<GroupWorkerListInfo> getList() {
            return list;
        }

        public void setList(List<GroupWorkerListInfo> list) {
            this.list = list;
        }

    }

    /**
     * A worker with the temperature checks of the day.
     */
    public static class GroupWorkerListInfo {
        /**
         * Here the worker's name is name, while ErrorWarningBean.ErrorBean calls it workerName.
         * Code shared between the two replies must read each field by its own getter.
         */
        private String name;
        private String showFace;
        private String isMask;
        /**
         * These three repeat one check's fields at the worker level, beside the full check list.
         * Nothing here keeps them equal to any entry of kqWorkerSignlogList.
         */
        private String remarks;
        private String installType;
        private String ioTime;
        /**
         * Same field name as in ErrorWarningBean.ErrorBean, but typed with GroupWorkerInfo, so
         * lists from the two replies can't be mixed.
         */
        private List<GroupWorkerInfo> kqWorkerSignlogList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShowFace() {
            return showFace;
        }

        public void setShowFace(String showFace) {
            this.showFace = showFace;
        }

        public String getIsMask() {
            return isMask;
        }

        public void setIsMask(String isMask) {
            this.isMask = isMask;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getInstallType() {
            return installType;
        }

        public void setInstallType(String installType) {
            this.installType = installType;
        }

        public String getIoTime() {
            return ioTime;
        }

        public void setIoTime(String ioTime) {
            this.ioTime = ioTime;
        }

        public List<GroupWorkerInfo> getKqWorkerSignlogList() {
            return kqWorkerSignlogList;
        }

        public void setKqWorkerSignlogList(List<GroupWorkerInfo> kqWorkerSignlogList) {
            this.kqWorkerSignlogList = kqWorkerSignlogList;
        }

    }

    /**
     * One temperature check.
     */
    public static class GroupWorkerInfo {
        /**
         * remarks, installType and ioTime are all strings. A temperature in remarks must be
         * parsed, e.g. "36.8" to 36.8, before any numeric check, and a null value makes parsing
         * throw.
         */
        private String remarks;
        private String installType;
        private String ioTime;

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getInstallType() {
            return installType;
        }

        public void setInstallType(String installType) {
            this.installType = installType;
        }

        public String getIoTime() {
            return ioTime;
        }

        public void setIoTime(String ioTime) {
            this.ioTime = ioTime;
        }
    }
}
