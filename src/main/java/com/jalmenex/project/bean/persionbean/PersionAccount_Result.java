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
public class PersionAccount_Result extends CommonResultBean implements Serializable {
    private PersionAccountinfo result;

    public PersionAccountinfo getResult() {
        return result;
    }

    public void setResult(PersionAccountinfo result) {
        this.result = result;
    }
}
