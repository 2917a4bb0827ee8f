package com.jalmenex.project.download.helper;

import com.jalmenex.project.download.body.ProgressRequestBody;
import com.jalmenex.project.download.body.ProgressResponseBody;
import com.jalmenex.project.download.listener.ProgressListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Wraps a request body or a client so that upload or download progress reaches a listener.
 */
public class ProgressHelper {

    /** A client like the given one whose response bodies report their reading progress. */
    public static OkHttpClient addProgressResponseListener(OkHttpClient client, final ProgressListener progressListener) {
        return client.newBuilder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                        .build();
            }
        }).build();
    }

    /** The body, reporting its writing progress. */
    public static ProgressRequestBody addProgressRequestListener(RequestBody requestBody, ProgressListener progressRequestListener) {
        return new ProgressRequestBody(requestBody, progressRequestListener);
    }
}
