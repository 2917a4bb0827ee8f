/*
 * Reports a count through selectCount.
 */
package com.jalmenex.project.interfaces;

public interface SelectImgNumCallback {
    void selectCount(int size);
}
