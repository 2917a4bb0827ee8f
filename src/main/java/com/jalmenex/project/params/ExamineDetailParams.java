/*
 * Request body naming, as text, the process instance whose approval details are asked for.
 */
package com.jalmenex.project.params;

public class ExamineDetailParams {
    private String procInstId;

    public String getProcInstId() {
        return procInstId;
    }

    public void setProcInstId(String procInstId) {
        this.procInstId = procInstId;
    }

}
