/*
 * Holds a list of GetCompanyList rows with a count, a report city and a list of teams. Each team
 * carries its id, name, worker count and creation time. There are only plain accessors, with no
 * checks. Setters store the given list reference itself, so later changes by the caller show
 * through the getters.
 */
package com.jalmenex.project.bean;

import java.util.List;

public class GetCompanyListInfo {
    /**
     * The field name starts with a capital letter, so the setter's lower-case parameter does not
     * shadow it and is assigned without this.
     */
    private List<GetCompanyList> KqWorkerCompanyProjcts;
    /**
     * Stored apart from the list; nothing here keeps it equal to the list's size.
     */
    private int count;
    private String reportCity;
    private List<TeamList> groupNames;

    public List<TeamList> getGroupNames() {
        return groupNames;
    }

    public void setGroupNames(List<TeamList> groupNames) {
        this.groupNames = groupNames;
    }

    public List<GetCompanyList> getKqWorkerCompanyProjcts() {
        return KqWorkerCompanyProjcts;
    }

    public void setKqWorkerCompanyProjcts(List<GetCompanyList> kqWorkerCompanyProjcts) {
        KqWorkerCompanyProjcts = kqWorkerCompanyProjcts;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getReportCity() {
        return reportCity;
    }

    public void setReportCity(String reportCity) {
        this.reportCity = reportCity;
    }

    /**
     * Static nested class, so a TeamList can be built without any GetCompanyListInfo instance.
     */
    public static class TeamList{

        private int id;
        private String groupName;
        private int workerCount;
        /**
         * Creation time is kept as raw text; no date format is parsed or checked here.
         */
        private String createTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getWorkerCount() {
            return workerCount;
        }

        public void setWorkerCount(int workerCount) {
            this.workerCount = workerCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
