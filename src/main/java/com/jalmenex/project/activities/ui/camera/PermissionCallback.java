package com.jalmenex.project.activities.ui.camera;

/** Asked by the camera when it lacks the camera permission; returns whether it was granted at once. */
public interface PermissionCallback {
    boolean onRequestPermission();
}
