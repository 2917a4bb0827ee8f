/*
 * Wraps a person's monthly reply: the base result fields plus a nested result pairing one
 * PersonInfo summary with a list of TimeInfo day entries.
 */
package com.jalmenex.project.bean.personmonth;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.*;
import com.jalmenex.project.bean.accountbean.*;
import com.jalmenex.project.bean.guize.*;
import com.jalmenex.project.bean.wangri.*;
import com.jalmenex.project.bean.persionbean.*;
import com.jalmenex.project.bean.dateaccountbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class PersonMonth_result extends CommonResultBean implements Serializable {
    private PersonMonthResult result;

    public PersonMonthResult getResult() {
        return result;
    }

    public void setResult(PersonMonthResult result) {
        this.result = result;
    }

    /**
     * The nested class is static, so it needs no outer instance and can be filled on its own.
     */
    public static class PersonMonthResult implements Serializable {
        /**
         * Despite its name, this holds a whole PersonInfo summary rather than a number.
         */
        private PersonInfo workerCount;
        /**
         * The list holds one entry per day, each with its own clock-in and clock-out details. It
         * is null until it is set.
         */
        private List<TimeInfo> list;

        public PersonInfo getWorkerCount() {
            return workerCount;
        }

        public void setWorkerCount(PersonInfo workerCount) {
            this.workerCount = workerCount;
        }

        public List<TimeInfo> getList() {
            return list;
        }

        public void setList(List<TimeInfo> list) {
            this.list = list;
        }
    }
}
