/*
 * Callback pair reporting a network connection, with its type, or a disconnection.
 */
package com.jalmenex.project.activities.clock.util;

public interface NetStateChangeObserver {
    void onNetConnected(NetworkType networkType);

    void onNetDisconnected();
}
