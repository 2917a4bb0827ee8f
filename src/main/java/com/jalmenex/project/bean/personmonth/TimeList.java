/*
 * Holds a day's week and date strings with a list of Timeclass status and time pairs.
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
public class TimeList implements Serializable {
    private String week;
    private String date;
    /**
     * The list starts as an empty ArrayList, so getList returns a non-null list unless setList is
     * given null.
     */
    private ArrayList<Timeclass> list = new ArrayList<>();

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<Timeclass> getList() {
        return list;
    }

    /**
     * This stores the given list itself, not a copy, so later changes to the caller's list show
     * here.
     */
    public void setList(ArrayList<Timeclass> list) {
        this.list = list;
    }
}
