/*
 * Wraps a group-count reply: the fields inherited from CommonResultBean plus a result holding two
 * counts and the list of Groupiteminfo entries. Callers read getResult() and then its getters;
 * nothing here computes or checks the values.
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
public class GoupCount_Result extends CommonResultBean implements Serializable {
    private GroupCountResult result;

    public GroupCountResult getResult() {
        return result;
    }

    public void setResult(GroupCountResult result) {
        this.result = result;
    }

    /**
     * A static nested class, so Gson can build it without an outer instance; it is Serializable so
     * the whole reply stays serializable.
     */
    public static class GroupCountResult implements Serializable {
        /**
         * count and kqWorkerNumber are primitives, so a key missing from the reply leaves them at
         * 0, which looks the same as a real zero.
         */
        private int count;
        private int kqWorkerNumber;
        /**
         * getList returns this same ArrayList, not a copy, so changes a screen makes to it are
         * seen by every holder of this object; it is null when the key is absent.
         */
        private ArrayList<Groupiteminfo> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getKqWorkerNumber() {
            return kqWorkerNumber;
        }

        public void setKqWorkerNumber(int kqWorkerNumber) {
            this.kqWorkerNumber = kqWorkerNumber;
        }

        public ArrayList<Groupiteminfo> getList() {
            return list;
        }

        public void setList(ArrayList<Groupiteminfo> list) {
            this.list = list;
        }
    }
}
