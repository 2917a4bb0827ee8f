/*
 * Wraps a Response's body so that reading it posts progress on RxBus. source() builds a buffered
 * stream once, over a forwarding source that adds each read's byte count to a running total. After
 * every read it posts a FileLoadingBean holding the content length and that total. Content type
 * and length are read from the original response's body on each call.
 */
package com.jalmenex.project.fileload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * A download's body that reports, as it is read, the bytes so far and the total on RxBus as a
 * FileLoadingBean, which FileCallback shows as the download's progress.
 */
public class FileResponseBody extends ResponseBody {

    private final Response originalResponse;
    private BufferedSource source;

    public FileResponseBody(Response originalResponse) {
        this.originalResponse = originalResponse;
    }

    @Override
    public MediaType contentType() {
        return originalResponse.body().contentType();
    }

    @Override
    public long contentLength() {
        return originalResponse.body().contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(progress(originalResponse.body().source()));
        }
        return source;
    }

    private Source progress(Source raw) {
        return new ForwardingSource(raw) {
            private long read;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long n = super.read(sink, byteCount);
                if (n != -1) {
                    read += n;
                }
                // An event is posted on every read, including the end-of-stream read of -1, so the
                // last event repeats the final total; contentLength() may be -1 when the length is
                // unknown.
                RxBus.getDefault().post(new FileLoadingBean(contentLength(), read));
                return n;
            }
        };
    }
}
