/* Stand-in for Aliyun OSS's ClientException: a local failure (the file could not be read or stored). */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
