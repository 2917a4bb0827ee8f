package com.jalmenex.project.activities.clock.util;

/**
 * The kind of network a connection came up on, as reported to NetStateChangeObserver.
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_UNKNOWN
}
