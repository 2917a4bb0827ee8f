/*
 * Wraps another request body and reports to the listener how many bytes have passed to the
 * network. writeTo routes the wrapped body's output through a counting sink. Each write adds its
 * byte count and calls the listener with the running total, the length, and whether they are
 * equal. Type and length come straight from the wrapped body.
 */
package com.jalmenex.project.download.body;

import com.jalmenex.project.download.listener.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * A request body that reports the bytes written to the listener.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final ProgressListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Every byte the wrapped body writes passes through the counting sink before it reaches
        // the real one.
        BufferedSink bufferedSink = Okio.buffer(sink(sink));
        requestBody.writeTo(bufferedSink);
        // Without the flush, the last buffered bytes would stay in the wrapper and would be
        // neither sent nor counted.
        bufferedSink.flush();
    }

    private Sink sink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long contentLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // contentLength here is the outer body's method; it is asked for again while the
                // length is 0, and a -1 for an unknown length is kept.
                if (contentLength == 0) {
                    contentLength = contentLength();
                }
                bytesWritten += byteCount;
                if (progressListener != null) {
                    // Writes arrive in buffer-sized chunks, so progress jumps in steps; with an
                    // unknown length of -1 the done flag stays false.
                    progressListener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
                }
            }
        };
    }
}
