/*
 * Wraps a rule reply: the base result fields plus a nested result holding an update time and a
 * list of rule items.
 */
package com.jalmenex.project.bean.guize;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.*;
import com.jalmenex.project.bean.accountbean.*;
import com.jalmenex.project.bean.wangri.*;
import com.jalmenex.project.bean.personmonth.*;
import com.jalmenex.project.bean.persionbean.*;
import com.jalmenex.project.bean.dateaccountbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class GuiZe_Resulr extends CommonResultBean implements Serializable {
    private GuiZeResult result;

    public GuiZeResult getResult() {
        return result;
    }

    public void setResult(GuiZeResult result) {
        this.result = result;
    }

    /**
     * The nested class is static, so it can be created without an outer instance, which
     * field-by-field filling needs.
     */
    public static class GuiZeResult implements Serializable {
        /**
         * The update time is kept as a plain string, with no parsing or time zone applied.
         */
        private String updateTime;
        /**
         * The rules list is null until it is set, so callers should check for null before
         * iterating.
         */
        private List<GuiZeitem> rules;

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public List<GuiZeitem> getRules() {
            return rules;
        }

        public void setRules(List<GuiZeitem> rules) {
            this.rules = rules;
        }
    }
}
