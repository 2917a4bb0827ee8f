/*
 * Integer codes for the three location states: locating, success and failure.
 */
package com.jalmenex.project.activities.epidemic.bean;

public class LocateState {
    public static final int LOCATING = 111;
    public static final int SUCCESS = 0x378;
    public static final int FAILED = 666;
}
