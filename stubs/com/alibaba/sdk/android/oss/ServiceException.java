/* Stand-in for Aliyun OSS's ServiceException: a failure reported by the store. */
package com.alibaba.sdk.android.oss;

/**
 * Unlike the real class, holds no HTTP status code (no getStatusCode).
 */
public class ServiceException extends Exception {
    private final String errorCode;
    private final String requestId;
    private final String hostId;
    private final String rawMessage;

    public ServiceException(String errorCode, String requestId, String hostId, String rawMessage) {
        super(rawMessage);
        this.errorCode = errorCode;
        this.requestId = requestId;
        this.hostId = hostId;
        this.rawMessage = rawMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getHostId() {
        return hostId;
    }

    public String getRawMessage() {
        return rawMessage;
    }
}
