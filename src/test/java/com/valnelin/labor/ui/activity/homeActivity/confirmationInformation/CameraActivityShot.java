package com.valnelin.labor.ui.activity.homeActivity.confirmationInformation;

import com.valnelin.labor.ui.activity.homeActivity.camera.CameraActivity;

import java.lang.reflect.Method;

/** The device's camera handing its picture to the screen that took it. */
final class CameraActivityShot {
    static void deliver(CameraActivity camera, byte[] jpeg) throws Exception {
        Method onPhoto = CameraActivity.class.getDeclaredMethod("onPhoto", byte[].class);
        onPhoto.setAccessible(true);
        onPhoto.invoke(camera, (Object) jpeg);
    }
}
