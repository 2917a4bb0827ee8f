/*
 * Holds one item with id, name, number, type, level, start and end dates, a file name and path,
 * and zizhi_name, all as strings. It can be filled field by field, as Gson does through the
 * no-argument constructor, or built at once with the nine-argument constructor; both leave
 * zizhi_name null until setZizhi_name is called.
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
public class ItemBean implements Serializable {
    /**
     * The only field the nine-argument constructor does not take.
     */
    private String zizhi_name;
    private String id;
    /**
     * Dates are kept as text; nothing checks their format or that startDate comes before endDate.
     */
    private String endDate;
    private String fileName;
    private String filePath;
    private String level;
    private String name;
    private String number;
    private String startDate;
    private String type;
    /**
     * Gson uses a no-argument constructor when one is present; removing it changes how instances
     * are created.
     */
    public ItemBean() {
    }
    /**
     * The parameter order (id, name, fileName, filePath, number, type, level, startDate, endDate)
     * differs from the field order, and all are Strings, so swapping two arguments, for example
     * level and type, still compiles and silently stores the wrong values.
     */
    public ItemBean(String id, String name, String fileName, String filePath, String number, String type, String level, String startDate, String endDate) {
        this.id = id; this.name = name; this.fileName = fileName; this.filePath = filePath; this.number = number;
        this.type = type; this.level = level; this.startDate = startDate; this.endDate = endDate;
    }

    public String getZizhi_name() {
        return zizhi_name;
    }

    public void setZizhi_name(String zizhi_name) {
        this.zizhi_name = zizhi_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
