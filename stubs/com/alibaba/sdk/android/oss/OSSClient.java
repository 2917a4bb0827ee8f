/*
 * Stand-in for Aliyun OSS's client: an object store in a local directory (one folder per bucket).
 * An upload copies the file there on a worker thread; a public URL is the stored file's file: URL.
 */
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class OSSClient implements OSS {
    private final File root;

    public OSSClient(File root) {
        this.root = root;
    }

    private File target(String bucketName, String objectKey) {
        return new File(new File(root, bucketName), objectKey);
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        new Thread(() -> {
            File source = new File(request.getUploadFilePath());
            File target = target(request.getBucketName(), request.getObjectKey());
            try {
                if (!source.isFile()) {
                    throw new IOException("no such file: " + source);
                }
                target.getParentFile().mkdirs();
                Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                // Progress is reported once, after the copy, as complete; the SDK reports it as
                // the upload goes.
                if (request.getProgressCallback() != null) {
                    request.getProgressCallback().onProgress(request, target.length(), target.length());
                }
                callback.onSuccess(request, new PutObjectResult(target.length() + "-" + target.lastModified()));
            } catch (IOException e) {
                // Every failure arrives as a ClientException, never as a ServiceException from the
                // store.
                callback.onFailure(request, new ClientException(e.getMessage(), e), null);
            }
        }).start();
    }

    @Override
    public String presignPublicObjectURL(String bucketName, String objectKey) {
        return target(bucketName, objectKey).toURI().toString();
    }
}
