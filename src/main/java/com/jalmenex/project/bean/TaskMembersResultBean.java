/*
 * Wraps one page of project members: the inherited CommonResultBean fields describe the reply, and
 * result holds a TaskMembers with a count and a list of ProjectMemberInfo. Getters return the
 * stored objects themselves, so a screen that edits the list edits the bean.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.accountbean.*;
import com.jalmenex.project.bean.guize.*;
import com.jalmenex.project.bean.wangri.*;
import com.jalmenex.project.bean.personmonth.*;
import com.jalmenex.project.bean.persionbean.*;
import com.jalmenex.project.bean.dateaccountbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class TaskMembersResultBean extends CommonResultBean implements Serializable {
    private TaskMembers result;

    public TaskMembers getResult() {
        return result;
    }

    public void setResult(TaskMembers result) {
        this.result = result;
    }

    /**
     * Static, so it can be built without an outer instance when the reply is filled in.
     */
    public static class TaskMembers implements Serializable {
        /**
         * Stored apart from list; nothing here checks that it matches list.size().
         */
        private int count;
        private ArrayList<ProjectMemberInfo> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ArrayList<ProjectMemberInfo> getList() {
            return list;
        }

        public void setList(ArrayList<ProjectMemberInfo> list) {
            this.list = list;
        }
    }
}
