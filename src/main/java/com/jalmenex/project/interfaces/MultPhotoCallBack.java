/*
 * Reports one integer value through photoValue, in the same shape as PhotoCallBack.
 */
package com.jalmenex.project.interfaces;

public interface MultPhotoCallBack {
    void photoValue(int value);
}
