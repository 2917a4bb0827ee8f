package com.valnelin.labor.constans;

/**
 * Reply codes of the worker side's server and the request codes of its picture pickers.
 */
public class ResultCode {
    /** Success code of every reply (BaseResponse.isSuccess). */
    public static final String retCode_ok = "100000";

    /** Request code of the system camera. */
    public static final int TAKE_PHOTO = 1001;
    /** Request code of the picture picker. */
    public static final int TAKE_LOCAL_PICTURE = 1002;
}
