/*
 * Wraps a page of worker summaries, each a LabourResultInfo, together with a count and a single
 * company name and group name held beside the list.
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
public class LabourResult implements Serializable {
    private String companyName;
    /**
     * count is stored apart from the list and is never checked against list.size().
     */
    private int count;
    /**
     * The getter returns the held ArrayList itself, so toggling an entry's check flag through it
     * changes the entry this object holds.
     */
    private ArrayList<LabourResultInfo> list;
    private String groupName;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<LabourResultInfo> getList() {
        return list;
    }

    public void setList(ArrayList<LabourResultInfo> list) {
        this.list = list;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
