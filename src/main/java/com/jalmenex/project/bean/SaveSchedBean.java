/*
 * Pairs one schedule with its list of rules so that both travel in a single object.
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
public class SaveSchedBean implements Serializable {
    private KqSched kqSched;
    /**
     * Null until set, and a null list is a different state from an empty one. The setter keeps the
     * caller's list instance rather than a copy.
     */
    private List<KqSchedRules> kqSchedRules;

    public KqSched getKqSched() {
        return kqSched;
    }

    public void setKqSched(KqSched kqSched) {
        this.kqSched = kqSched;
    }

    public List<KqSchedRules> getKqSchedRules() {
        return kqSchedRules;
    }

    public void setKqSchedRules(List<KqSchedRules> kqSchedRules) {
        this.kqSchedRules = kqSchedRules;
    }
}
