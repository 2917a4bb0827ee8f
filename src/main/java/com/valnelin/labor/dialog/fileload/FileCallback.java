/*
 * A Retrofit callback that copies a download into dir/fileName on a new background thread. It
 * posts progress (onLoading) and then the finished file (onSuccess) to the main thread. Subclasses
 * supply onSuccess and onLoading, plus Callback's onFailure, which receives both HTTP errors and
 * write errors.
 */
package com.valnelin.labor.dialog.fileload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes a downloaded body to dir/fileName, reporting progress, then the file, on the main thread.
 */
public abstract class FileCallback implements Callback<ResponseBody> {
    private final File dir;
    private final String fileName;
    private final Handler main = new Handler(Looper.getMainLooper());

    public FileCallback(File dir, String fileName) {
        this.dir = dir;
        this.fileName = fileName;
    }

    public abstract void onSuccess(File file);

    public abstract void onLoading(long progress, long total);

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        // A non-2xx status or a missing body counts as a failure, and the message carries the
        // status code, for example "HTTP 404".
        if (!response.isSuccessful() || body == null) {
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        // The copy runs off the thread that delivered the response, so a large file does not block
        // it.
        new Thread(() -> {
            File out = new File(dir, fileName);
            long total = body.contentLength();
            long done = 0;
            try (InputStream in = body.byteStream(); FileOutputStream fos = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    fos.write(buf, 0, n);
                    done += n;
                    // A final copy of the running count for the posted lambda, since done keeps
                    // changing.
                    final long now = done;
                    // contentLength is -1 when the size is unknown; then no progress is posted,
                    // only the final file.
                    if (total > 0) {
                        main.post(() -> onLoading(now, total));
                    }
                }
                // Posted after every onLoading from the same thread, so the main thread receives
                // it last.
                main.post(() -> onSuccess(out));
            } catch (IOException e) {
                main.post(() -> onFailure(call, e));
            }
        }).start();
    }
}
