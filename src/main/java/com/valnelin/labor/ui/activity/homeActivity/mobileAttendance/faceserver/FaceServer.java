package com.valnelin.labor.ui.activity.homeActivity.mobileAttendance.faceserver;

/**
 * Where the face clock-in keeps its pictures (under the app's files directory).
 */
public class FaceServer {
    /** The folder of the clock-in pictures waiting for upload. */
    public static final String SAVE_IMG_DIR = "register" + java.io.File.separator + "imgs";
}
