/*
 * Holds one shared Gson and wraps a JSON string as an OkHttp request body with the UTF-8 JSON
 * media type.
 */
package com.valnelin.labor.utils;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds JSON request bodies.
 */
public class RequestUtil {

    public static final Gson gson = new Gson();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody getJsonRequestBody(String json) {
        return RequestBody.create(JSON, json);
    }
}
