/*
 * Hands over one message string through comment.
 */
package com.jalmenex.project.interfaces;

public interface CommentCallBack {
    void comment(String msg);
}
