/*
 * Stand-in for PictureSelector's selection builder. The options are kept; forResult opens the
 * system's content picker for the chosen media (several items when selectionMode is MULTIPLE),
 * whose result PictureSelector.obtainMultipleResult reads.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stores the gallery options and, in forResult, opens the system content picker instead of the
 * library's own picker screen, so most options change nothing.
 */
public class PictureSelectionModel {
    private final Activity activity;
    private final int chooseMode;
    private final Map<String, Object> options = new LinkedHashMap<>();
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;
    private ImageEngine imageEngine;

    PictureSelectionModel(Activity activity, int chooseMode) {
        this.activity = activity;
        this.chooseMode = chooseMode;
    }

    /**
     * The engine is kept but never called here, whereas the library uses it to load the gallery's
     * pictures.
     */
    public PictureSelectionModel imageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int value) {
        maxSelectNum = value;
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    /**
     * Each option setter from here down only records its value in the map, which the library would
     * apply to its picker.
     */
    public PictureSelectionModel isWeChatStyle(boolean value) {
        options.put("isWeChatStyle", value);
        return this;
    }

    public PictureSelectionModel isUseCustomCamera(boolean value) {
        options.put("isUseCustomCamera", value);
        return this;
    }

    public PictureSelectionModel isPageStrategy(boolean value) {
        options.put("isPageStrategy", value);
        return this;
    }

    public PictureSelectionModel isWithVideoImage(boolean value) {
        options.put("isWithVideoImage", value);
        return this;
    }

    public PictureSelectionModel isMaxSelectEnabledMask(boolean value) {
        options.put("isMaxSelectEnabledMask", value);
        return this;
    }

    public PictureSelectionModel isReturnEmpty(boolean value) {
        options.put("isReturnEmpty", value);
        return this;
    }

    public PictureSelectionModel closeAndroidQChangeWH(boolean value) {
        options.put("closeAndroidQChangeWH", value);
        return this;
    }

    public PictureSelectionModel closeAndroidQChangeVideoWH(boolean value) {
        options.put("closeAndroidQChangeVideoWH", value);
        return this;
    }

    public PictureSelectionModel isOriginalImageControl(boolean value) {
        options.put("isOriginalImageControl", value);
        return this;
    }

    public PictureSelectionModel isSingleDirectReturn(boolean value) {
        options.put("isSingleDirectReturn", value);
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean value) {
        options.put("isPreviewImage", value);
        return this;
    }

    public PictureSelectionModel isPreviewVideo(boolean value) {
        options.put("isPreviewVideo", value);
        return this;
    }

    public PictureSelectionModel isEnablePreviewAudio(boolean value) {
        options.put("isEnablePreviewAudio", value);
        return this;
    }

    public PictureSelectionModel isCamera(boolean value) {
        options.put("isCamera", value);
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean value) {
        options.put("isZoomAnim", value);
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean value) {
        options.put("isEnableCrop", value);
        return this;
    }

    public PictureSelectionModel isCompress(boolean value) {
        options.put("isCompress", value);
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean value) {
        options.put("synOrAsy", value);
        return this;
    }

    public PictureSelectionModel isOpenClickSound(boolean value) {
        options.put("isOpenClickSound", value);
        return this;
    }

    public PictureSelectionModel minSelectNum(int value) {
        options.put("minSelectNum", value);
        return this;
    }

    public PictureSelectionModel maxVideoSelectNum(int value) {
        options.put("maxVideoSelectNum", value);
        return this;
    }

    public PictureSelectionModel imageSpanCount(int value) {
        options.put("imageSpanCount", value);
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int value) {
        options.put("setRequestedOrientation", value);
        return this;
    }

    public PictureSelectionModel cutOutQuality(int value) {
        options.put("cutOutQuality", value);
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int value) {
        options.put("minimumCompressSize", value);
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(PictureMimeType.mime(chooseMode));
        // This only decides whether several items may be picked, because the system picker sets no
        // count limit, unlike the library, which stops at maxSelectNum.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
