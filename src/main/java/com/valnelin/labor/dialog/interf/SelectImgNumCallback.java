package com.valnelin.labor.dialog.interf;

/**
 * How many pictures are selected now.
 */
public interface SelectImgNumCallback {
    void selectCount(int num);
}
