/*
 * Carries a reply whose only data is one flag, result.same, beside the retCode and message
 * inherited from CommonResultBean. Callers read result first, which may be null, then the flag
 * through either getter.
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
public class CheckGroupBean extends CommonResultBean implements Serializable {
    private CheckGroupResult result;

    public CheckGroupResult getResult() {
        return result;
    }

    public void setResult(CheckGroupResult result) {
        this.result = result;
    }

    public static class CheckGroupResult implements Serializable {
        /**
         * getSame and isSame both return this one field, which holds Java's default of false until
         * setSame or deserialization sets it.
         */
        private boolean same;
        public boolean getSame() { return same; }

        public boolean isSame() {
            return same;
        }

        public void setSame(boolean same) {
            this.same = same;
        }
    }
}
