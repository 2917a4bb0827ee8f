/*
 * An OkHttp interceptor that stamps fixed headers onto each outgoing request. Builder fills the
 * header map, and intercept() copies every entry onto a rebuilt request before passing it down the
 * chain.
 */
package com.valnelin.labor.http;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers given to its Builder (token, userId) to every request.
 */
public class HttpCommonInterceptor implements Interceptor {

    /**
     * Insertion order is kept; adding the same key again replaces its value.
     */
    private final Map<String, String> mHeaderParamsMap = new LinkedHashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> entry : mHeaderParamsMap.entrySet()) {
            // header() replaces any existing header of the same name rather than adding a second
            // one.
            builder.header(entry.getKey(), entry.getValue());
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {
        /**
         * The builder writes straight into this one instance, and build() returns it, so adding
         * headers after build() still changes the built interceptor.
         */
        private final HttpCommonInterceptor mInterceptor = new HttpCommonInterceptor();

        public Builder addHeaderParams(String key, String value) {
            mInterceptor.mHeaderParamsMap.put(key, value);
            return this;
        }

        /**
         * Stores the number as text, for example 42 becomes "42".
         */
        public Builder addHeaderParams(String key, int value) {
            return addHeaderParams(key, String.valueOf(value));
        }

        public HttpCommonInterceptor build() {
            return mInterceptor;
        }
    }
}
