package com.jalmenex.project.constants;

/**
 * The server's success code and the request codes of the photo, crop and file pickers.
 */
public class ResultCode {
    /** retCode of a successful reply ("100100" is a failed signature, "301110" a login elsewhere). */
    public static final String retCode_ok = "100000";

    public static final int TAKE_PHOTO = 1001;
    public static final int TAKE_LOCAL_PICTURE = 1002;
    public static final int CLIP_CODE = 1003;
    public static final int TAKE_FILE = 1004;
}
