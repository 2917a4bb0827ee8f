/*
 * Stand-in for the Gson copy that JMessage ships under cn.jmessage.support.google.gson (JPush IM
 * SDK, not served here). It hands the work to the served com.google.gson.Gson.
 */
package cn.jmessage.support.google.gson;

import java.lang.reflect.Type;

public final class Gson {
    private final com.google.gson.Gson delegate = new com.google.gson.Gson();

    public String toJson(Object src) {
        if (src instanceof JsonObject) {
            return src.toString();
        }
        return delegate.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return delegate.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return delegate.fromJson(json, typeOfT);
    }
}
