/*
 * Stand-in for the Baidu OCR SDK's entry point (com.baidu.ocr.sdk.OCR), which is not served by the
 * registry. The recognition engine runs on Baidu's service and cannot be had here, so each request
 * reports an OCRError on the main thread; the app then falls back to the fields the user types.
 */
package com.baidu.ocr.sdk;

import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {
    private static OCR instance;

    public static synchronized OCR getInstance() {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        fail(listener, params.getImageFile());
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        fail(listener, params.getImageFile());
    }

    private void fail(final OnResultListener<?> listener, final java.io.File image) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String why = image == null || !image.exists() ? "image file not found" : "no OCR engine on this device";
                listener.onError(new OCRError(OCRError.ErrorCode.SERVICE_UNAVAILABLE, why));
            }
        });
    }
}
