package com.jalmenex.project.bean;

import java.io.Serializable;

/**
 * Reply to the project-number lookup (/proj/findProj): the project found, as projInfo.
 */
public class CheckProjectResult extends CommonResultBean {
    private CheckProjectInfo result;

    public CheckProjectInfo getResult() {
        return result;
    }

    public void setResult(CheckProjectInfo result) {
        this.result = result;
    }

    public static class CheckProjectInfo implements Serializable {
        private CheckInfo projInfo;

        public CheckInfo getProjInfo() {
            return projInfo;
        }

        public void setProjInfo(CheckInfo projInfo) {
            this.projInfo = projInfo;
        }
    }
}
