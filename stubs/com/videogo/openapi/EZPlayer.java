// Stand-in for the Ezviz player (com.videogo.openapi.EZPlayer): plays one camera's live view or a
// recorded file on a surface. There is no camera here; the player reports to the app's handler as
// the SDK does: 102 when live play starts, 114 (ErrorInfo) when it can't, 205 when playback shows
// its first frame, 206 (ErrorInfo) when playback can't start, 201 when playback ends.
package com.videogo.openapi;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.Calendar;

public class EZPlayer {
    public static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
    public static final int MSG_REALPLAY_PLAY_FAIL = 114;
    public static final int MSG_REMOTEPLAYBACK_PLAY_FINISH = 201;
    public static final int MSG_REMOTEPLAYBACK_PLAY_SUCCUSS = 205;
    public static final int MSG_REMOTEPLAYBACK_PLAY_FAIL = 206;

    private final EZOpenSDK sdk;
    private final String deviceSerial;
    private final int cameraNo;
    private Handler handler;
    private SurfaceHolder surface;
    private boolean playing;
    private boolean sound;
    private boolean recording;
    private String verifyCode;
    private Calendar position;
    private Calendar stop;
    private long startedAt;

    EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo) {
        this.sdk = sdk;
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSurfaceHold(SurfaceHolder holder) {
        this.surface = holder;
    }

    public void setPlayVerifyCode(String code) {
        this.verifyCode = code;
    }

    public boolean startRealPlay() {
        ErrorInfo error = canPlay();
        if (error != null) {
            send(MSG_REALPLAY_PLAY_FAIL, error);
            return false;
        }
        playing = true;
        startedAt = System.currentTimeMillis();
        send(MSG_REALPLAY_PLAY_SUCCESS, null);
        return true;
    }

    public boolean stopRealPlay() {
        boolean was = playing;
        playing = false;
        return was;
    }

    public boolean startPlayback(EZDeviceRecordFile file) {
        return file != null && startPlayback(file.getStartTime(), file.getStopTime());
    }

    public boolean startPlayback(EZCloudRecordFile file) {
        return file != null && startPlayback(file.getStartTime(), file.getStopTime());
    }

    private boolean startPlayback(Calendar begin, Calendar end) {
        ErrorInfo error = canPlay();
        if (error == null && (begin == null || end == null || !begin.before(end))) {
            error = new ErrorInfo(380061, "record time out of range");
        }
        if (error != null) {
            send(MSG_REMOTEPLAYBACK_PLAY_FAIL, error);
            return false;
        }
        position = (Calendar) begin.clone();
        stop = (Calendar) end.clone();
        playing = true;
        send(MSG_REMOTEPLAYBACK_PLAY_SUCCUSS, null);
        return true;
    }

    public boolean stopPlayback() {
        boolean was = playing;
        playing = false;
        return was;
    }

    public boolean pausePlayback() {
        playing = false;
        return true;
    }

    public boolean resumePlayback() {
        if (position == null) {
            return false;
        }
        playing = true;
        return true;
    }

    public boolean seekPlayback(Calendar time) {
        if (position == null || time == null) {
            return false;
        }
        if (!time.before(stop)) {
            position = (Calendar) stop.clone();
            playing = false;
            send(MSG_REMOTEPLAYBACK_PLAY_FINISH, null);
            return true;
        }
        position = (Calendar) time.clone();
        return true;
    }

    /** The time shown on the current frame: the playback position, or now for live view. */
    public Calendar getOSDTime() {
        if (position != null) {
            return (Calendar) position.clone();
        }
        return playing ? Calendar.getInstance() : null;
    }

    /** Bytes received so far; nothing arrives from a camera here. */
    public long getStreamFlow() {
        return 0L;
    }

    public boolean openSound() {
        sound = true;
        return true;
    }

    public boolean closeSound() {
        sound = false;
        return true;
    }

    /**
     * A still of the current frame while live play runs; null when nothing plays. There is no camera
     * here, so the frame is plain black, the size of the surface it plays on (where the surface tells
     * no size, the screen's width at 16:9, the app's video box).
     */
    public android.graphics.Bitmap capturePicture() {
        if (!playing) {
            return null;
        }
        android.graphics.Rect frame = surface == null ? null : surface.getSurfaceFrame();
        boolean sized = frame != null && !frame.isEmpty();
        int width = sized ? frame.width() : android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
        android.graphics.Bitmap still = android.graphics.Bitmap.createBitmap(width, sized ? frame.height() : width * 9 / 16,
                android.graphics.Bitmap.Config.ARGB_8888);
        still.eraseColor(android.graphics.Color.BLACK);
        return still;
    }

    public boolean startLocalRecordWithFile(String path) {
        recording = playing && path != null;
        return recording;
    }

    public boolean stopLocalRecord() {
        boolean was = recording;
        recording = false;
        return was;
    }

    public void release() {
        playing = false;
        handler = null;
        surface = null;
    }

    private ErrorInfo canPlay() {
        if (sdk.getAccessToken() == null || sdk.getAccessToken().isEmpty()) {
            return new ErrorInfo(400002, "no access token");
        }
        if (deviceSerial == null || deviceSerial.isEmpty() || cameraNo < 0) {
            return new ErrorInfo(120002, "no such camera");
        }
        return null;
    }

    private void send(int what, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }
}
