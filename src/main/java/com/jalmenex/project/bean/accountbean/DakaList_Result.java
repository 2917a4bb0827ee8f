/*
 * Wraps one page of clock-in records: the inherited CommonResultBean fields plus a DakaListResult
 * holding a count and a list of Daka_Persion. The count is stored apart from the list and can
 * differ from its size.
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
public class DakaList_Result extends CommonResultBean implements Serializable {
    private DakaListResult result;

    public DakaListResult getResult() {
        return result;
    }

    public void setResult(DakaListResult result) {
        this.result = result;
    }

    /**
     * Static, so it can be built without an enclosing DakaList_Result.
     */
    public static class DakaListResult implements Serializable {
        /**
         * 0 when absent; not derived from list.
         */
        private int count;
        private ArrayList<Daka_Persion> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ArrayList<Daka_Persion> getList() {
            return list;
        }

        public void setList(ArrayList<Daka_Persion> list) {
            this.list = list;
        }
    }
}
