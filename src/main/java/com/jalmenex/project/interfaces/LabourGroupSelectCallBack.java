/*
 * Reports a LabourGroupInfo record together with the selected position.
 */
package com.jalmenex.project.interfaces;

import com.jalmenex.project.bean.LabourGroupInfo;

public interface LabourGroupSelectCallBack {
    void callBack(LabourGroupInfo record, int selectPosition);
}
