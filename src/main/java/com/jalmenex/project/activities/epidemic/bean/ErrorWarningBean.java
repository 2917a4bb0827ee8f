/*
 * Models the low-fever warning reply as nested levels. result (ErrorWarningResult) holds the fever
 * bounds and a page (ErrorWarningInfos). That page's list holds one ErrorBean per worker, and each
 * worker has its own list of ErrorInfo checks. A reader walks getResult().getPage().getList(),
 * then each worker's getKqWorkerSignlogList(). Every level stays null until it is set.
 */
package com.jalmenex.project.activities.epidemic.bean;

import com.jalmenex.project.bean.CommonResultBean;
import java.util.List;

/**
 * Reply of the low-fever warning list.
 */
public class ErrorWarningBean extends CommonResultBean {
    private ErrorWarningResult result;

    public ErrorWarningResult getResult() {
        return result;
    }

    public void setResult(ErrorWarningResult result) {
        this.result = result;
    }

    /**
     * The fever bounds and one page of warnings.
     */
    public static class ErrorWarningResult {
        /**
         * The bounds are strings, and so is the temperature each check holds in remarks. Both
         * sides must be parsed to numbers before they are compared, since string order misleads,
         * e.g. "9.5" sorts after "37.2".
         */
        private String max;
        private String min;
        /**
         * Only the page's list is modelled here. No page number or total is kept.
         */
        private ErrorWarningInfos page;

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public ErrorWarningInfos getPage() {
            return page;
        }

        public void setPage(ErrorWarningInfos page) {
            this.page = page;
        }

    }

    /**
     * A page of warned workers.
     */
    public static class ErrorWarningInfos {
        /**
         * Stays null until set. An empty page and a missing page both leave nothing to show, but
         * only the null case needs a guard.
         */
        private List<ErrorBean> list;

        public List<ErrorBean> getList() {
            return list;
        }

        public void setList(List<ErrorBean> list) {
            this.list = list;
        }

    }

    /**
     * A worker with abnormal temperatures and the checks of the day.
     */
    public static class ErrorBean {
        /**
         * Here the worker's name is workerName, while GroupWorkerListBean.GroupWorkerListInfo
         * calls the same value name.
         */
        private String workerName;
        private String groupName;
        private String showFace;
        /**
         * isMask is a String, not a boolean, so it is compared by value with equals.
         */
        private String isMask;
        /**
         * ErrorInfo has the same three fields as GroupWorkerListBean.GroupWorkerInfo, but they are
         * separate types. A list of one can't be assigned to a field of the other.
         */
        private List<ErrorInfo> kqWorkerSignlogList;

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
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

        public List<ErrorInfo> getKqWorkerSignlogList() {
            return kqWorkerSignlogList;
        }

        public void setKqWorkerSignlogList(List<ErrorInfo> kqWorkerSignlogList) {
            this.kqWorkerSignlogList = kqWorkerSignlogList;
        }

    }

    /**
     * One temperature check: the temperature (remarks), the device direction and the time.
     */
    public static class ErrorInfo {
        /**
         * The temperature arrives as text and needs parsing before it is compared with the bounds.
         * For example, "37.5" parses to 37.5, above a max of "37.3".
         */
        private String remarks;
        private String installType;
        /**
         * ioTime is a string, not a date, so sorting checks by time needs parsing unless every
         * value has the same fixed-width format.
         */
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
