/*
 * Holds a count date, paging and a statisType for one query, stored as set in a Serializable bean
 * with no checks.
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
public class PastDayDetailsPramas implements Serializable {
    /**
     * The date is a String, so its format is not enforced here.
     */
    private String countDate;
    /**
     * All three int fields default to 0, so a body in which statisType was never set carries 0.
     */
    private int currentPage;
    private int pageSize;
    /**
     * Only an int; this class defines no named values for it.
     */
    private int statisType;

    public String getCountDate() {
        return countDate;
    }

    public void setCountDate(String countDate) {
        this.countDate = countDate;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getStatisType() {
        return statisType;
    }

    public void setStatisType(int statisType) {
        this.statisType = statisType;
    }
}
