/*
 * Reports a position, a type string, an out flag and an InRecordInfo.
 */
package com.jalmenex.project.interfaces;

import com.jalmenex.project.bean.InRecordInfo;

public interface StuffOutCallback {
    void stuffOut(int position, String type, boolean isOut, InRecordInfo info);
}
