package com.jalmenex.project.bean;

import java.util.ArrayList;

/**
 * The reply of /proj/current: the user's current project (id, IM group, name, picture) with its work
 * messages under "push"; no result when the user has no project.
 */
public class CurrentProResultBean extends CommonResultBean {
    private CurrentProResult result;

    public CurrentProResult getResult() {
        return result;
    }

    public static class CurrentProResult {
        private String projId;
        private long groupId;
        private String name;
        private String headImg;
        private ArrayList<CurrentProInfo> push;

        public String getProjId() {
            return projId;
        }

        public long getGroupId() {
            return groupId;
        }

        public String getName() {
            return name;
        }

        public String getHeadImg() {
            return headImg;
        }

        public ArrayList<CurrentProInfo> getPush() {
            return push;
        }
    }
}
