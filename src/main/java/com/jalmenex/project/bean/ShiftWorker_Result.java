/*
 * Wraps a page of WorkerInfo entries and a count in a reply that is built on CommonResultBean.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.List;

public class ShiftWorker_Result extends CommonResultBean {
    private WorkerPage result;

    public WorkerPage getResult() {
        return result;
    }

    public void setResult(WorkerPage result) {
        this.result = result;
    }

    /**
     * Declared static, so it can be created without an outer instance, as a reflection-based
     * reader needs. count and list are set separately, and nothing keeps count equal to the list's
     * size.
     */
    public static class WorkerPage implements Serializable {
        private int count;
        private List<WorkerInfo> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<WorkerInfo> getList() {
            return list;
        }

        public void setList(List<WorkerInfo> list) {
            this.list = list;
        }
    }
}
