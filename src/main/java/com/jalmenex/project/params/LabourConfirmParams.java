/*
 * Holds the filters and paging of a worker list query: a group id, a worker name, a flag and an
 * int status alongside String page values, all with plain accessors.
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
public class LabourConfirmParams implements Serializable {
    /**
     * Paging is text here, while workerStatus below is an int.
     */
    private String currentPage;
    /**
     * Any String is stored; this class defines no set of flag values.
     */
    private String flag;
    private String pageSize;
    private String workerGroupId;
    /**
     * Kept as given with no trimming, so any surrounding spaces are passed on unchanged.
     */
    private String workerName;
    /**
     * The only primitive field: it cannot be null and reads 0 when never set, so an unset status
     * cannot be told apart from a status of 0.
     */
    private int workerStatus;

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getWorkerGroupId() {
        return workerGroupId;
    }

    public void setWorkerGroupId(String workerGroupId) {
        this.workerGroupId = workerGroupId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public int getWorkerStatus() {
        return workerStatus;
    }

    public void setWorkerStatus(int workerStatus) {
        this.workerStatus = workerStatus;
    }
}
