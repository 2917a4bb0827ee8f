/*
 * Copies one file to another path. It creates the destination's missing folders first and
 * overwrites any existing file there.
 */
package com.valnelin.labor.ui.activity.messageActivity.IM.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies attachments.
 */
public class AttachmentStore {

    /** Copies srcPath to dstPath; the bytes copied, or -1 when it fails. */
    public static long copy(String srcPath, String dstPath) {
        File src = new File(srcPath);
        File dst = new File(dstPath);
        try {
            // A bare file name has no parent, so there is nothing to create.
            if (dst.getParentFile() != null) {
                dst.getParentFile().mkdirs();
            }
            Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // The size of the destination after copying.
            return dst.length();
        } catch (IOException e) {
            // A missing source or any other I/O error ends here as -1; no exception reaches the
            // caller.
            return -1;
        }
    }
}
