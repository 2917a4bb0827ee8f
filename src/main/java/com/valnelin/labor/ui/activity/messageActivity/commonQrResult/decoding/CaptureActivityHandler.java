/*
 * Runs the scan loop between the main thread and a "decode" HandlerThread. The camera sends each
 * preview frame as a DECODE message to decodeHandler, which decodes it with ZXing and posts
 * DECODE_SUCCEEDED or DECODE_FAILED back to this main-thread handler. A failure requests the next
 * frame. A success goes to the activity's handleDecode, and the loop pauses until
 * restartPreviewAndDecode requests a frame again. The running flag and quitSynchronously end the
 * loop, and CameraManager must be initialised and opened before construction.
 */
package com.valnelin.labor.ui.activity.messageActivity.commonQrResult.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.valnelin.labor.ui.activity.messageActivity.commonQrResult.CommonQrResultActivity;
import com.valnelin.labor.ui.activity.messageActivity.commonQrResult.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Drives scanning: asks the camera for preview frames, decodes each on a worker thread with ZXing,
 * and hands a code found to the scanner (handleDecode); otherwise asks for the next frame.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * DECODE goes to the decode thread; the other two codes come back to this handler.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private final CommonQrResultActivity activity;
    /**
     * Used only on the decode thread and reset after every frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    private boolean running = true;

    public CaptureActivityHandler(CommonQrResultActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // Bound to the main looper whatever thread constructs it, so results reach the activity on
        // the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Hints are set only when given; an empty map leaves the reader with its default formats
        // and character handling.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        // The preview is started before the first frame request, because requestPreviewFrame does
        // nothing while not previewing.
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // The whole frame, from 0,0 at full width and height, is read as luminance, not only
            // the framing rectangle.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        } finally {
            // Reset in finally, so state from this frame, found or not, does not carry into the
            // next.
            reader.reset();
        }
        if (result != null) {
            obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        // Messages that arrive after quitSynchronously are dropped.
        if (!running) {
            return;
        }
        if (message.what == DECODE_SUCCEEDED) {
            // No new frame is requested on success, so scanning stays paused until
            // restartPreviewAndDecode runs.
            activity.handleDecode((Result) message.obj, null);
        } else if (message.what == DECODE_FAILED) {
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /** Scans again (after a result was handled or dismissed). */
    public void restartPreviewAndDecode() {
        // Set back to true so that results are handled again after a pause.
        running = true;
        CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        activity.drawViewfinder();
    }

    public void quitSynchronously() {
        // Cleared first so that any result already queued is ignored.
        running = false;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            // Waits at most 500 ms for the decode thread and goes on even if it is still running.
            decodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops any DECODE_SUCCEEDED or DECODE_FAILED messages still queued on this handler.
        removeCallbacksAndMessages(null);
    }
}
