package com.jalmenex.project.activities.workcycle;

import com.jalmenex.project.bean.BaseResult;

/**
 * Reply wrapper whose result object holds isAutonym as the raw string from the server, not a
 * boolean.
 */
public class IsAutonymBean extends BaseResult {
    private IsAutonymInfo result;

    public IsAutonymInfo getResult() {
        return result;
    }

    public void setResult(IsAutonymInfo result) {
        this.result = result;
    }

    public class IsAutonymInfo{

        private String isAutonym;

        public String getIsAutonym() {
            return isAutonym;
        }

        public void setIsAutonym(String isAutonym) {
            this.isAutonym = isAutonym;
        }
    }
}
