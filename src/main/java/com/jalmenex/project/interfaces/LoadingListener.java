/*
 * Three load outcomes: a result string, an exception, or nothing found.
 */
package com.jalmenex.project.interfaces;

public interface LoadingListener {
    void onSuccess(String result);
    void onFailure(Exception e);
    void onEmpty();
}
