/*
 * Wraps a page of shift entries in the common reply: a count and a list of Shiftinfo.
 */
package com.jalmenex.project.bean;

import java.io.Serializable;
import java.util.List;

public class MakeShiftInfo_Result extends CommonResultBean {
    private ShiftPage result;

    public ShiftPage getResult() {
        return result;
    }

    public void setResult(ShiftPage result) {
        this.result = result;
    }

    public static class ShiftPage implements Serializable {
        /**
         * count is set apart from the list and is not checked against its size; a missing list key
         * leaves the list null.
         */
        private int count;
        private List<Shiftinfo> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<Shiftinfo> getList() {
            return list;
        }

        public void setList(List<Shiftinfo> list) {
            this.list = list;
        }
    }
}
