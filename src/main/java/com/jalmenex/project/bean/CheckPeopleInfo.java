/*
 * Holds the two blacklist markers of a person check as strings, carried as the result of
 * CheckPeopleResult.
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
public class CheckPeopleInfo implements Serializable {
    /**
     * Both markers are text rather than booleans, so readers must compare their exact string
     * values. Either may be null when never set, and nothing ties one to the other.
     */
    private String blacklistSwitch;
    private String isBlacklist;

    public String getBlacklistSwitch() {
        return blacklistSwitch;
    }

    public void setBlacklistSwitch(String blacklistSwitch) {
        this.blacklistSwitch = blacklistSwitch;
    }

    public String getIsBlacklist() {
        return isBlacklist;
    }

    public void setIsBlacklist(String isBlacklist) {
        this.isBlacklist = isBlacklist;
    }
}
