/*
 * Wraps a single clock-in record as the result field of a BaseResponse, with the record's own
 * fields in the nested GetSignlogInfo class; both classes only store and return values.
 */
package com.valnelin.labor.response;

import com.valnelin.labor.base.BaseResponse;

/**
 * The clock-in record saved from a face clock-in.
 */
public class AttendanceLaborResponse extends BaseResponse {
    /**
     * Stays null until setResult is called, so a caller must check it before reading any field of
     * the record.
     */
    private GetSignlogInfo result;

    public GetSignlogInfo getResult() {
        return result;
    }

    public void setResult(GetSignlogInfo result) {
        this.result = result;
    }

    public static class GetSignlogInfo {
        private String id;
        private String groupName;
        /**
         * The clock-in time is kept as text, and nothing here parses it or checks its format.
         */
        private String ioTime;
        private String job;
        private String workerName;
        /**
         * Both id and workerNo are Strings, so any leading zeros or letters in them are kept
         * exactly as given.
         */
        private String workerNo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getIoTime() {
            return ioTime;
        }

        public void setIoTime(String ioTime) {
            this.ioTime = ioTime;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        public String getWorkerNo() {
            return workerNo;
        }

        public void setWorkerNo(String workerNo) {
            this.workerNo = workerNo;
        }
    }
}
