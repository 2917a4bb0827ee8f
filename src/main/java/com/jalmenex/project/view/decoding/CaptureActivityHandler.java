/*
 * Drives a one-frame-at-a-time decode loop on the main thread. The constructor sets the ZXing
 * hints, starts the preview and asks CameraManager for a frame. Each frame arrives as a DECODE
 * message and is decoded; it either ends the loop through activity.handleDecode or asks for the
 * next frame. CameraManager must be initialised and its driver open, or no frame is ever
 * delivered.
 */
package com.jalmenex.project.view.decoding;

import android.os.Handler;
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
import com.jalmenex.project.activities.workcycle.CommonQrMipcaActivityCapture;
import com.jalmenex.project.view.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scanner: starts the camera preview, asks for preview frames and decodes each with
 * ZXing until one holds a code, which goes to the activity's handleDecode.
 */
public final class CaptureActivityHandler extends Handler {

    private static final int DECODE = 1;

    private final CommonQrMipcaActivityCapture activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running;

    public CaptureActivityHandler(CommonQrMipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // With no formats given, no format hint is set and the reader tries its default set.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        // Frames that arrive after a result or after quitSynchronously are dropped.
        if (message.what != DECODE || !running) {
            return;
        }
        byte[] data = (byte[]) message.obj;
        int width = message.arg1;
        int height = message.arg2;
        Result result = null;
        try {
            // The whole frame is read as luminance, uncropped and not mirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException nothingFound) {
            // this frame holds no readable code
        } finally {
            // Reset after every attempt, so no state carries from one frame to the next.
            reader.reset();
        }
        if (result != null) {
            // running goes false before the result is handed on, so scanning stays stopped until
            // restartPreviewAndDecode is called.
            running = false;
            activity.handleDecode(result, null);
        } else {
            // Only one frame is asked for at a time, so the next request is made only after this
            // one is done.
            CameraManager.get().requestPreviewFrame(this, DECODE);
        }
    }

    /** Starts looking for a code again (after one was read), and redraws the viewfinder. */
    public void restartPreviewAndDecode() {
        running = true;
        CameraManager.get().startPreview();
        CameraManager.get().requestPreviewFrame(this, DECODE);
        activity.drawViewfinder();
    }

    /** Stops decoding and the preview; no frame is handled after this. */
    public void quitSynchronously() {
        running = false;
        CameraManager.get().stopPreview();
        removeMessages(DECODE);
    }
}
