/*
 * Holds a now string and a list of WorkerSiglogInfo records, each record a plain mutable bean of
 * ids, worker, device and status strings with getters and setters. Nothing is computed, parsed or
 * checked: each getter hands back exactly what the matching setter last stored, and unset fields
 * stay at Java defaults, which is null for the strings and the list and 0 for the two int ids.
 * Because WorkerSiglogInfo is a non-static inner class, every record is tied to an enclosing
 * WorkerSiglogResponseInfo instance.
 */
package com.valnelin.labor.response;

import java.util.List;

public class WorkerSiglogResponseInfo {
    /**
     * Kept as a raw string with no parsing or format check here, so its format is whatever the
     * producer of the object supplied.
     */
    private String now;
    /**
     * Null until setKqWorkTimeList is called, so callers must treat null and an empty list as two
     * separate states.
     */
    private List<WorkerSiglogInfo> kqWorkTimeList;

    /**
     *
     * @return
     * The now
     */
    public String getNow() {
        return now;
    }

    /**
     *
     * @param now
     * The now
     */
    public void setNow(String now) {
        this.now = now;
    }

    /**
     *
     * @return
     * The kqWorkTimeList
     */
    public List<WorkerSiglogInfo> getKqWorkTimeList() {
        // Returns the stored list itself, not a copy, so changes a caller makes to it are visible
        // through this object afterwards.
        return kqWorkTimeList;
    }

    /**
     *
     * @param kqWorkTimeList
     * The kqWorkTimeList
     */
    public void setKqWorkTimeList(List<WorkerSiglogInfo> kqWorkTimeList) {
        // Stores the given reference as is, null included; later changes to the caller's list show
        // up here too.
        this.kqWorkTimeList = kqWorkTimeList;
    }

    /**
     * Code outside the outer class can only create a record as outerInstance.new
     * WorkerSiglogInfo(). The implicit constructor takes the outer instance as a hidden parameter,
     * so this class has no no-argument constructor.
     */
    public class WorkerSiglogInfo {

        /**
         * id and projId cannot hold null, so a check for a missing id has to compare against 0,
         * which is also a legal int value.
         */
        private int id;
        private int projId;
        private String workerId;
        /**
         * ioMode, ioTime, isValid and the two upload status fields are plain strings with no
         * enumeration, parsing or range check here; the accepted values are set by whoever fills
         * the bean.
         */
        private String ioMode;
        private String ioTime;
        private String isValid;
        private String uploadAttendanceStatus;
        private String uploadMunicipalAttendanceStatus;
        private String groupId;
        private String workerNo;
        private String deviceId;
        private String installType;
        private String verifyMode;

        public String getVerifyMode() {
            return verifyMode;
        }

        public void setVerifyMode(String verifyMode) {
            this.verifyMode = verifyMode;
        }

        /**
         *
         * @return
         * The deviceId
         */
        public String getDeviceId() {
            return deviceId;
        }

        /**
         *
         * @param deviceId
         * The deviceId
         */
        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        /**
         *
         * @return
         * The groupId
         */
        public String getGroupId() {
            return groupId;
        }

        /**
         *
         * @param groupId
         * The groupId
         */
        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        /**
         *
         * @return
         * The id
         */
        public int getId() {
            return id;
        }

        /**
         *
         * @param id
         * The id
         */
        public void setId(int id) {
            this.id = id;
        }

        /**
         *
         * @return
         * The installType
         */
        public String getInstallType() {
            return installType;
        }

        /**
         *
         * @param installType
         * The installType
         */
        public void setInstallType(String installType) {
            this.installType = installType;
        }

        /**
         *
         * @return
         * The ioMode
         */
        public String getIoMode() {
            return ioMode;
        }

        /**
         *
         * @param ioMode
         * The ioMode
         */
        public void setIoMode(String ioMode) {
            this.ioMode = ioMode;
        }

        /**
         *
         * @return
         * The ioTime
         */
        public String getIoTime() {
            return ioTime;
        }

        /**
         *
         * @param ioTime
         * The ioTime
         */
        public void setIoTime(String ioTime) {
            this.ioTime = ioTime;
        }

        /**
         *
         * @return
         * The isValid
         */
        public String getIsValid() {
            return isValid;
        }

        /**
         *
         * @param isValid
         * The isValid
         */
        public void setIsValid(String isValid) {
            this.isValid = isValid;
        }

        /**
         *
         * @return
         * The projId
         */
        public int getProjId() {
            return projId;
        }

        /**
         *
         * @param projId
         * The projId
         */
        public void setProjId(int projId) {
            this.projId = projId;
        }

        /**
         *
         * @return
         * The uploadAttendanceStatus
         */
        public String getUploadAttendanceStatus() {
            return uploadAttendanceStatus;
        }

        /**
         *
         * @param uploadAttendanceStatus
         * The uploadAttendanceStatus
         */
        public void setUploadAttendanceStatus(String uploadAttendanceStatus) {
            this.uploadAttendanceStatus = uploadAttendanceStatus;
        }

        /**
         *
         * @return
         * The uploadMunicipalAttendanceStatus
         */
        public String getUploadMunicipalAttendanceStatus() {
            return uploadMunicipalAttendanceStatus;
        }

        /**
         *
         * @param uploadMunicipalAttendanceStatus
         * The uploadMunicipalAttendanceStatus
         */
        public void setUploadMunicipalAttendanceStatus(String uploadMunicipalAttendanceStatus) {
            this.uploadMunicipalAttendanceStatus = uploadMunicipalAttendanceStatus;
        }

        /**
         *
         * @return
         * The workerId
         */
        public String getWorkerId() {
            return workerId;
        }

        /**
         *
         * @param workerId
         * The workerId
         */
        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }

        /**
         *
         * @return
         * The workerNo
         */
        public String getWorkerNo() {
            return workerNo;
        }

        /**
         *
         * @param workerNo
         * The workerNo
         */
        public void setWorkerNo(String workerNo) {
            this.workerNo = workerNo;
        }

    }

}
