/*
 * Adds a result to the fields that CommonResultBean carries. The result is a nested holder with an
 * int count and a list of AttendListResultInfo, which Gson fills from the reply.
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
public class AttendListResultBean extends CommonResultBean implements Serializable {
    private AttendListResult result;

    public AttendListResult getResult() {
        return result;
    }

    public void setResult(AttendListResult result) {
        this.result = result;
    }

    public static class AttendListResult implements Serializable {
        /**
         * Reads 0 when the reply leaves it out.
         */
        private int count;
        /**
         * Not initialised here, so it stays null when the reply has no list.
         */
        private ArrayList<AttendListResultInfo> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ArrayList<AttendListResultInfo> getList() {
            return list;
        }

        public void setList(ArrayList<AttendListResultInfo> list) {
            this.list = list;
        }
    }
}
