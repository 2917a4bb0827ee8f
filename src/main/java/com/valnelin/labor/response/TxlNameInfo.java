/*
 * Holds one group's name, a count and its list of workers. Each worker entry carries a user id,
 * name, job, mobile number and image, all with plain getters and setters.
 */
package com.valnelin.labor.response;

import java.util.List;

/**
 * A group of the project phone book and its workers.
 */
public class TxlNameInfo {
    private String groupName;
    /**
     * count is set apart from the list, so it need not match nfGroupWorkerVOList.size(); the list
     * is null until set.
     */
    private int count;
    private List<TxlNameListInfo> nfGroupWorkerVOList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TxlNameListInfo> getNfGroupWorkerVOList() {
        return nfGroupWorkerVOList;
    }

    public void setNfGroupWorkerVOList(List<TxlNameListInfo> nfGroupWorkerVOList) {
        this.nfGroupWorkerVOList = nfGroupWorkerVOList;
    }

    /**
     * Static nested entry for one worker, so it can be created without an outer TxlNameInfo.
     */
    public static class TxlNameListInfo {
        /**
         * A primitive int that reads 0 until set.
         */
        private int uifUserId;
        private String workerName;
        private String workerJob;
        /**
         * Kept as text, so leading zeros or a plus sign survive; nothing here checks the format.
         */
        private String mobile;
        private String headImg;

        public int getUifUserId() {
            return uifUserId;
        }

        public void setUifUserId(int uifUserId) {
            this.uifUserId = uifUserId;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        public String getWorkerJob() {
            return workerJob;
        }

        public void setWorkerJob(String workerJob) {
            this.workerJob = workerJob;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }
    }
}
