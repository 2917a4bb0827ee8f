/*
 * Holds a page of job post summaries as list beside count, each entry in LookingLiveListInfo, and
 * the classes only store values.
 */
package com.valnelin.labor.response;

import java.util.List;

/**
 * One page of job posts and their count.
 */
public class LookingLiveListResponseInfo {
    /**
     * Set apart from list, so it can differ from the list's size; nothing here keeps the two in
     * step.
     */
    private int count;
    private List<LookingLiveListInfo> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<LookingLiveListInfo> getList() {
        return list;
    }

    public void setList(List<LookingLiveListInfo> list) {
        this.list = list;
    }

    /**
     * Public and static, and CollectionJobListResponseInfo.CollectionJobListInfo extends it
     * without adding fields, so any field added or removed here changes what a collected post
     * carries too.
     */
    public static class LookingLiveListInfo {
        private int id;
        private String title;
        private String address;
        /**
         * A String rather than a flag, and this class never checks what it holds.
         */
        private String attestation;
        private String highlights;
        private int jobCount;
        /**
         * Raw text, with no parsing or format check here.
         */
        private String publishDate;
        private String releaseName;
        private String releasePhoto;
        /**
         * Text rather than a number, so it can't be compared numerically without parsing.
         */
        private String salary;
        private String type;
        /**
         * Present here but not in FindingDetailsResponseInfo, so it isn't available when only the
         * detail record is at hand.
         */
        private int visits;
        /**
         * workerNum and jobCount stay 0 when never set, which can't be told apart from a real
         * zero.
         */
        private int workerNum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAttestation() {
            return attestation;
        }

        public void setAttestation(String attestation) {
            this.attestation = attestation;
        }

        public String getHighlights() {
            return highlights;
        }

        public void setHighlights(String highlights) {
            this.highlights = highlights;
        }

        public int getJobCount() {
            return jobCount;
        }

        public void setJobCount(int jobCount) {
            this.jobCount = jobCount;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public void setPublishDate(String publishDate) {
            this.publishDate = publishDate;
        }

        public String getReleaseName() {
            return releaseName;
        }

        public void setReleaseName(String releaseName) {
            this.releaseName = releaseName;
        }

        public String getReleasePhoto() {
            return releasePhoto;
        }

        public void setReleasePhoto(String releasePhoto) {
            this.releasePhoto = releasePhoto;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getVisits() {
            return visits;
        }

        public void setVisits(int visits) {
            this.visits = visits;
        }

        public int getWorkerNum() {
            return workerNum;
        }

        public void setWorkerNum(int workerNum) {
            this.workerNum = workerNum;
        }
    }
}
