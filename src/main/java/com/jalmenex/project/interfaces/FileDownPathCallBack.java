/*
 * Hands over one path string through path.
 */
package com.jalmenex.project.interfaces;

public interface FileDownPathCallBack {
    void path(String path);
}
