/* Stand-in for the Baidu OCR SDK's error type (not served by the registry). */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public static class ErrorCode {
        public static final int SERVICE_UNAVAILABLE = 283600;
    }

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
