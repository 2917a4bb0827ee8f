/* Stand-in for ArcSoft's image utilities (not served): the clockwise rotations. */
package com.arcsoft.imageutil;

public enum ArcSoftRotateDegree {
    DEGREE_90, DEGREE_180, DEGREE_270
}
