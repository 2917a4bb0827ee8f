package com.valnelin.labor.dialog.interf;

/**
 * A photo was taken or picked: its path.
 */
public interface PhotoCallBack {
    void photoPath(String path);
}
