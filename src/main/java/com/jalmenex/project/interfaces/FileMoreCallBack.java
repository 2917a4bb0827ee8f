/*
 * Reports a type, a position and a FileListResultInfo together.
 */
package com.jalmenex.project.interfaces;

import com.jalmenex.project.bean.FileListResultInfo;

public interface FileMoreCallBack {
    void more(int type, int position, FileListResultInfo info);
}
