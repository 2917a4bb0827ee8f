package com.valnelin.labor.dialog.fileload;

import androidx.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * The body of a download response, passed on as it is (FileCallback reports the progress as it
 * writes the file).
 */
public class FileResponseBody extends ResponseBody {
    private final ResponseBody body;

    public FileResponseBody(Response originalResponse) {
        this.body = originalResponse.body();
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        return body.source();
    }
}
