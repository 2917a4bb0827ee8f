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
public class LabourHome_Result extends CommonResultBean implements Serializable {
    private LabourHomeCount result;

    public LabourHomeCount getResult() {
        return result;
    }

    public void setResult(LabourHomeCount result) {
        this.result = result;
    }

    public static class LabourHomeCount implements Serializable {
        private int workerCount;
        private int salaryCount;

        public int getWorkerCount() {
            return workerCount;
        }

        public void setWorkerCount(int workerCount) {
            this.workerCount = workerCount;
        }

        public int getSalaryCount() {
            return salaryCount;
        }

        public void setSalaryCount(int salaryCount) {
            this.salaryCount = salaryCount;
        }
    }
}
