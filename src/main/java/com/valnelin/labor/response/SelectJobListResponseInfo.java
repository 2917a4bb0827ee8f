/*
 * Holds two lists: myJob as plain strings and jobList as entries that each carry a name and a
 * jobType.
 */
package com.valnelin.labor.response;

import java.util.List;

/**
 * The job types and the worker's own.
 */
public class SelectJobListResponseInfo {
    /**
     * myJob holds bare strings while each jobList entry has both a name and a jobType, so matching
     * the two means choosing which field to compare; nothing here links them.
     */
    private List<String> myJob;
    private List<SelectJobListResponseBean> jobList;

    public List<String> getMyJob() {
        return myJob;
    }

    public void setMyJob(List<String> myJob) {
        this.myJob = myJob;
    }

    public List<SelectJobListResponseBean> getJobList() {
        return jobList;
    }

    public void setJobList(List<SelectJobListResponseBean> jobList) {
        this.jobList = jobList;
    }

    public static class SelectJobListResponseBean {
        private String name;
        private String jobType;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getJobType() {
            return jobType;
        }

        public void setJobType(String jobType) {
            this.jobType = jobType;
        }
    }
}
