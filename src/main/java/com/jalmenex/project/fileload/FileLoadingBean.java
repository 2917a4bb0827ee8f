package com.jalmenex.project.fileload;

import java.io.Serializable;

/**
 * One progress event of a file download: bytes so far and the total, posted on RxBus while the
 * body is read and taken by FileCallback.
 */
public class FileLoadingBean implements Serializable {

    private final long progress;
    private final long total;

    public FileLoadingBean(long total, long progress) {
        this.total = total;
        this.progress = progress;
    }

    public long getProgress() {
        return progress;
    }

    public long getTotal() {
        return total;
    }
}
