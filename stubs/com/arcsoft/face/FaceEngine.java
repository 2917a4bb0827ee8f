/* Stand-in for ArcSoft's face engine (a device-side face recognition library, not served). The worker side only holds one. */
package com.arcsoft.face;

public class FaceEngine {
    public FaceEngine() {
    }
}
