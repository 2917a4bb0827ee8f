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
public class SignatureWorkerResult extends CommonResultBean implements Serializable {
    private SignatureWorker result;

    public SignatureWorker getResult() {
        return result;
    }

    public void setResult(SignatureWorker result) {
        this.result = result;
    }

    /** The worker the wage confirmation is about: the fields of his SignatureInfo. */
    public static class SignatureWorker extends SignatureInfo {
    }
}
