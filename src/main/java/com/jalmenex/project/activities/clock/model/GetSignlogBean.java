/*
 * Wraps a clock-in reply: the shared CommonResultBean fields plus one GetSignlogInfo record under
 * result, null when the reply carries none.
 */
package com.jalmenex.project.activities.clock.model;

import com.jalmenex.project.bean.CommonResultBean;

/**
 * The reply of a face clock-in: the worker's attendance record just written (entry or exit).
 */
public class GetSignlogBean extends CommonResultBean {
    private GetSignlogInfo result;

    public GetSignlogInfo getResult() {
        return result;
    }

    public void setResult(GetSignlogInfo result) {
        this.result = result;
    }

    /**
     * Static and without setters, so it is built without an outer instance and its fields are
     * filled only by reflection, as a JSON reader does; any field the reply omits stays null.
     */
    public static class GetSignlogInfo {
        private String id;
        private String workerNo;
        private String workerName;
        private String groupName;
        private String job;
        /** "yyyy-MM-dd HH:mm:ss" */
        private String ioTime;

        public String getId() {
            return id;
        }

        public String getWorkerNo() {
            return workerNo;
        }

        public String getWorkerName() {
            return workerName;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getJob() {
            return job;
        }

        public String getIoTime() {
            return ioTime;
        }
    }
}
