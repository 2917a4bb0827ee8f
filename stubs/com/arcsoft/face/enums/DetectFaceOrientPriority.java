/* Stand-in for ArcSoft's face engine (not served): which face orientations detection looks for. */
package com.arcsoft.face.enums;

public enum DetectFaceOrientPriority {
    ASF_OP_0_ONLY, ASF_OP_90_ONLY, ASF_OP_180_ONLY, ASF_OP_270_ONLY, ASF_OP_ALL_OUT
}
