package com.valnelin.labor.dialog.interf;

import java.io.File;

/**
 * A download finished: the file written.
 */
public interface DownloadFileCallBack {
    void fileCallBack(File path);
}
