/*
 * Reports a LabourResultInfo together with its new checked state.
 */
package com.jalmenex.project.interfaces;

import com.jalmenex.project.bean.LabourResultInfo;

public interface CheckBoxCallBack {
    void check(LabourResultInfo labourResultInfo, boolean checked);
}
