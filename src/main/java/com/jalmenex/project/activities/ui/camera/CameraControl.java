package com.jalmenex.project.activities.ui.camera;

/** Control of the camera behind a CameraView: permission, pause and resume, flash. */
public interface CameraControl {
    int FLASH_MODE_OFF = 0;
    int FLASH_MODE_TORCH = 1;

    void setPermissionCallback(PermissionCallback callback);

    void refreshPermission();

    void resume();

    void pause();

    int getFlashMode();

    void setFlashMode(int flashMode);
}
