/* Stand-in for ArcSoft's image utilities (not served): the image formats. */
package com.arcsoft.imageutil;

public enum ArcSoftImageFormat {
    NV21
}
