/*
 * Paged query for attendance records, filtered by project, user, type and date. All seven members
 * are text, so numbers such as page and size travel as quoted JSON strings. Members never set stay
 * null, and by default Gson leaves them out of the body.
 */
package com.jalmenex.project.params;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import com.jalmenex.project.bean.*;
import com.jalmenex.project.bean.accountbean.*;
import com.jalmenex.project.bean.guize.*;
import com.jalmenex.project.bean.wangri.*;
import com.jalmenex.project.bean.personmonth.*;
import com.jalmenex.project.bean.persionbean.*;
import com.jalmenex.project.bean.dateaccountbean.*;

/** Reply or request shape of the labour part, as the screens read and Gson fills it. */
public class AttendListParams implements Serializable {
    /**
     * This is text, so setCurrentPage("2") writes "currentPage":"2", and the caller converts any
     * int first.
     */
    private String currentPage;
    private String dateTime;
    /**
     * isToday is text as well, so its true or false marker is a string, not a boolean.
     */
    private String isToday;
    private String pageSize;
    private String projId;
    private String type;
    /**
     * userId is text here, while other bodies in this package hold ids as numbers, so the JSON
     * type differs between them.
     */
    private String userId;

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getIsToday() {
        return isToday;
    }

    public void setIsToday(String isToday) {
        this.isToday = isToday;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
