// Stand-in for the Ezviz SDK's error report (com.videogo.errorlayer.ErrorInfo) sent with a failed play.
package com.videogo.errorlayer;

public class ErrorInfo {
    public int errorCode;
    public String description;

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    @Override
    public String toString() {
        return errorCode + ": " + description;
    }
}
