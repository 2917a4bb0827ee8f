/* Stand-in for ArcSoft's face engine (not served): its result codes. */
package com.arcsoft.face;

public class ErrorInfo {
    public static final int MOK = 0;
    public static final int MERR_INVALID_PARAM = 2;
    public static final int MERR_BAD_STATE = 5;
    /** Online activation: this device already holds the app's activation. */
    public static final int MERR_ASF_ALREADY_ACTIVATED = 90114;
    /** Online activation: ArcSoft's activation server could not be reached. */
    public static final int MERR_ASF_ACTIVATION_SERVER_UNREACHABLE = 90115;
}
