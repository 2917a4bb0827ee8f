/*
 * Holds one check record as three strings: a check status, a check time, and a further time value.
 */
package com.jalmenex.project.bean.persionbean;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.*;
import com.jalmenex.project.bean.accountbean.*;
import com.jalmenex.project.bean.guize.*;
import com.jalmenex.project.bean.wangri.*;
import com.jalmenex.project.bean.personmonth.*;
import com.jalmenex.project.bean.dateaccountbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class AccountTime implements Serializable {
    /**
     * The status is free text, and nothing here limits it to fixed values.
     */
    private String checkStatus;
    /**
     * The check time and the time value are stored separately, and no code here relates one to the
     * other.
     */
    private String checkTime;
    private String time;

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
