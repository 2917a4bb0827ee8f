/*
 * Hands over one file path string through getFilePath.
 */
package com.jalmenex.project.interfaces;

public interface DrawBackCall {
    void getFilePath(String path);
}
