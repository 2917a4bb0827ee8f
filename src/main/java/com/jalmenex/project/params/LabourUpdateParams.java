/*
 * Carries an id with new salary and work-hour values, all three as Strings that are set and read
 * without parsing or range checks.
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
public class LabourUpdateParams implements Serializable {
    private String id;
    /**
     * Held as text, so a value such as "150.5" keeps its exact digits here; any conversion to a
     * number happens wherever it is read.
     */
    private String salary;
    /**
     * Also text; nothing here limits it to a number or to a range.
     */
    private String workHour;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getWorkHour() {
        return workHour;
    }

    public void setWorkHour(String workHour) {
        this.workHour = workHour;
    }
}
