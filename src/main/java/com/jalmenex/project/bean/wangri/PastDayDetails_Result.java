/*
 * Wraps a past-day reply: the base result fields plus a nested result with a count, an
 * AccountClass value, and a list of PresionInfo worker entries. It has the same shape as
 * Monpeople_Result but a different item type.
 */
package com.jalmenex.project.bean.wangri;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.*;
import com.jalmenex.project.bean.accountbean.*;
import com.jalmenex.project.bean.guize.*;
import com.jalmenex.project.bean.personmonth.*;
import com.jalmenex.project.bean.persionbean.*;
import com.jalmenex.project.bean.dateaccountbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class PastDayDetails_Result extends CommonResultBean implements Serializable {
    private PastDayResult result;

    public PastDayResult getResult() {
        return result;
    }

    public void setResult(PastDayResult result) {
        this.result = result;
    }

    /**
     * The nested class is static, so it can be created without an outer PastDayDetails_Result.
     */
    public static class PastDayResult implements Serializable {
        /**
         * The count is held separately from the list, and nothing here keeps it equal to the
         * list's size.
         */
        private int count;
        /**
         * This holds an AccountClass value, distinct from the int count above.
         */
        private AccountClass counts;
        /**
         * The list is null until it is set, so callers should check it before use.
         */
        private List<PresionInfo> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public AccountClass getCounts() {
            return counts;
        }

        public void setCounts(AccountClass counts) {
            this.counts = counts;
        }

        public List<PresionInfo> getList() {
            return list;
        }

        public void setList(List<PresionInfo> list) {
            this.list = list;
        }
    }
}
