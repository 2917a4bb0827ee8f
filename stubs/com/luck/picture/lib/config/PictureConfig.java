/* Stand-in for PictureSelector's PictureConfig constants. */
package com.luck.picture.lib.config;

/**
 * Selection-mode and request-code constants.
 */
public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
}
