/*
 * Models a clock-in reply that groups records by work group. The reply's result is a ResultBean
 * with a flat Daka_Persion list and count, plus a CountGroupBean that holds the overall counts and
 * one GroupCountBean per group, each with its own list. Every count is stored as received and none
 * is computed from a list. GroupCountBean also carries public fields that the server never sends:
 * the screen sets them to track expansion and paging of each group.
 */
package com.jalmenex.project.bean.accountbean;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.*;
import com.jalmenex.project.bean.guize.*;
import com.jalmenex.project.bean.wangri.*;
import com.jalmenex.project.bean.personmonth.*;
import com.jalmenex.project.bean.persionbean.*;
import com.jalmenex.project.bean.dateaccountbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class DakaList_Result2 extends CommonResultBean implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static, so it can be built without an outer instance; it holds both the flat list and the
     * grouped view.
     */
    public static class ResultBean implements Serializable {
        /**
         * Null when the reply has no grouping; callers need to check it before reading counts.
         */
        private CountGroupBean countGroup;
        /**
         * The flat list, separate from each group's own list; an entry may appear in both.
         */
        private ArrayList<Daka_Persion> list;
        /**
         * 0 when absent; not derived from list.size().
         */
        private int count;

        public CountGroupBean getCountGroup() {
            return countGroup;
        }

        public void setCountGroup(CountGroupBean countGroup) {
            this.countGroup = countGroup;
        }

        public ArrayList<Daka_Persion> getList() {
            return list;
        }

        public void setList(ArrayList<Daka_Persion> list) {
            this.list = list;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Holds the overall counts in workerCount and one entry per group in groupCount.
         */
        public static class CountGroupBean implements Serializable {
            /**
             * The same three counts as a group, but with no id, name or list.
             */
            private WorkerCountBean workerCount;
            /**
             * Each entry is one group; the order is the order received, and the getter returns
             * this same list.
             */
            private ArrayList<GroupCountBean> groupCount;

            public WorkerCountBean getWorkerCount() {
                return workerCount;
            }

            public void setWorkerCount(WorkerCountBean workerCount) {
                this.workerCount = workerCount;
            }

            public ArrayList<GroupCountBean> getGroupCount() {
                return groupCount;
            }

            public void setGroupCount(ArrayList<GroupCountBean> groupCount) {
                this.groupCount = groupCount;
            }

            public static class GroupCountBean implements Serializable {
                /**
                 * Stored as received, separately from total and from list.size().
                 */
                private int groupNum;
                /**
                 * Only the rows loaded so far for this group; it can be shorter than total.
                 */
                private ArrayList<Daka_Persion> list;
                private int groupId;
                private String groupName;
                /**
                 * hasSignlog and notSignlog are stored as given, with no check that they add up to
                 * total; e.g. 7 and 3 with total 12 stay as they are.
                 */
                private int total;
                private int hasSignlog;
                private int notSignlog;
                /**
                 * Public fields with no accessors; they start false and 0 and are set directly by
                 * whatever holds the group.
                 */
                public boolean isExpand;
                public boolean isBottom;
                public boolean isZMore;
                /**
                 * Starts at 0 on each new GroupCountBean.
                 */
                public int childPageNo;

                public int getGroupNum() {
                    return groupNum;
                }

                public void setGroupNum(int groupNum) {
                    this.groupNum = groupNum;
                }

                public ArrayList<Daka_Persion> getList() {
                    return list;
                }

                public void setList(ArrayList<Daka_Persion> list) {
                    this.list = list;
                }

                public int getGroupId() {
                    return groupId;
                }

                public void setGroupId(int groupId) {
                    this.groupId = groupId;
                }

                public String getGroupName() {
                    return groupName;
                }

                public void setGroupName(String groupName) {
                    this.groupName = groupName;
                }

                public int getTotal() {
                    return total;
                }

                public void setTotal(int total) {
                    this.total = total;
                }

                public int getHasSignlog() {
                    return hasSignlog;
                }

                public void setHasSignlog(int hasSignlog) {
                    this.hasSignlog = hasSignlog;
                }

                public int getNotSignlog() {
                    return notSignlog;
                }

                public void setNotSignlog(int notSignlog) {
                    this.notSignlog = notSignlog;
                }
            }

            /**
             * The three counts for all workers together, kept as received with no check between
             * them.
             */
            public static class WorkerCountBean implements Serializable {
                private int hasSignlog;
                private int notSignlog;
                private int total;

                public int getHasSignlog() {
                    return hasSignlog;
                }

                public void setHasSignlog(int hasSignlog) {
                    this.hasSignlog = hasSignlog;
                }

                public int getNotSignlog() {
                    return notSignlog;
                }

                public void setNotSignlog(int notSignlog) {
                    this.notSignlog = notSignlog;
                }

                public int getTotal() {
                    return total;
                }

                public void setTotal(int total) {
                    this.total = total;
                }
            }
        }
    }
}
