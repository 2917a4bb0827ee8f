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
public class CheckPeopleResult extends CommonResultBean implements Serializable {
    private CheckPeopleInfo result;

    public CheckPeopleInfo getResult() {
        return result;
    }

    public void setResult(CheckPeopleInfo result) {
        this.result = result;
    }
}
