package com.valnelin.labor.dialog.interf;

/**
 * Which entry of the photo menu was picked (SelectPopupHelper's indexes).
 */
public interface MultPhotoCallBack {
    void photoValue(int index);
}
