/*
 * Reports an operation type together with a ProjectMemberInfo.
 */
package com.jalmenex.project.interfaces;

import com.jalmenex.project.bean.ProjectMemberInfo;

public interface EditDialogCallBack {
    void opBack(int opType, ProjectMemberInfo projectMemberInfo);
}
