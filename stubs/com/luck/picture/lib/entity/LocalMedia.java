/* Stand-in for PictureSelector's LocalMedia: one picked item (its content or file URI as path). */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
