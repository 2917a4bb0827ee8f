/*
 * Holds one page of teams as a list of ProjGroupListInfo, read through getList(). The list is null
 * until set.
 */
package com.jalmenex.project.activities.epidemic.bean;

import java.util.List;

/**
 * A page of teams.
 */
public class ProjGroupInfo {
    private List<ProjGroupListInfo> list;

    public List<ProjGroupListInfo> getList() {
        return list;
    }

    public void setList(List<ProjGroupListInfo> list) {
        this.list = list;
    }

    /**
     * A team: its workers and how many were checked; select marks the open one.
     */
    public static class ProjGroupListInfo {
        private int id;
        private String name;
        /**
         * workCount and testingCount are strings, so they must be parsed before any arithmetic.
         * For example, Integer.parseInt("12") minus Integer.parseInt("9") leaves 3 unchecked
         * workers. A null or non-numeric value makes parseInt throw.
         */
        private String workCount;
        private String testingCount;
        /**
         * select defaults to false. Nothing here ensures only one team is marked, so that rests on
         * the code that calls setSelect.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWorkCount() {
            return workCount;
        }

        public void setWorkCount(String workCount) {
            this.workCount = workCount;
        }

        public String getTestingCount() {
            return testingCount;
        }

        public void setTestingCount(String testingCount) {
            this.testingCount = testingCount;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
