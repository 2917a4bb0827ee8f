/*
 * Hands over one File through fileCallBack.
 */
package com.jalmenex.project.interfaces;

import java.io.File;

public interface DownloadFileCallBack {
    void fileCallBack(File file);
}
