/* Stand-in for EasyPhotos' media types (com.huantansheng.easyphotos): the MIME types an album filter takes. */
package com.huantansheng.easyphotos.constant;

public final class Type {
    public static final String GIF = "image/gif";
    public static final String JPEG = "image/jpeg";
    public static final String PNG = "image/png";
    public static final String MP4 = "video/mp4";

    private Type() {
    }

    public static String[] image() {
        return new String[]{JPEG, PNG, GIF};
    }

    public static String[] video() {
        return new String[]{MP4};
    }
}
