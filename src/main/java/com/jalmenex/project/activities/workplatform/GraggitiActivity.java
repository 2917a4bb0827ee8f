/*
 * Lets the user mark up a photo. onCreate decodes the photo named in the GraffitiParams extra and
 * hands it to a DrawView, which shows the photo scaled to fit and records each finger stroke as a
 * Path in photo pixels. Undo drops the newest stroke. 完成 runs save, which has marked redraw every
 * stroke onto a full-size copy, writes that copy as a JPEG to the file target picks, and returns
 * the file's absolute path as the result. A missing or undecodable photo ends the screen at once
 * with RESULT_CANCELED.
 */
package com.jalmenex.project.activities.workplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * The photo marking (graffiti) editor: shows the photo at mImagePath, lets the user draw on it with
 * a finger, and on 完成 saves the marked photo as a JPEG and returns its path under
 * "key_image_path". mSavePath names the file to write, or with mSavePathIsDir the folder to write a
 * new file into; without it the file goes beside the photo.
 */
public class GraggitiActivity extends Activity {

    /**
     * Extra key under which startActivityForResult puts the GraffitiParams and onCreate reads them
     * back.
     */
    public static final String KEY_PARAMS = "key_graffiti_params";
    /**
     * Result key holding the absolute path of the saved JPEG; it is set only together with
     * RESULT_OK.
     */
    public static final String KEY_IMAGE_PATH = "key_image_path";

    /** What the editor is given. */
    public static class GraffitiParams implements Serializable {
        /**
         * Must name a file that BitmapFactory can decode, or the editor closes as soon as it
         * opens.
         */
        public String mImagePath;
        /**
         * Empty means write next to the photo; otherwise it is a file path, or a folder when
         * mSavePathIsDir is set, as target shows.
         */
        public String mSavePath;
        public boolean mSavePathIsDir;
        /**
         * Colour of every stroke; it stays red unless the caller sets another.
         */
        public int mPaintColor = Color.RED;
    }

    /**
     * Wraps params in the intent; the caller gets KEY_IMAGE_PATH back in onActivityResult under
     * requestCode.
     */
    public static void startActivityForResult(Activity activity, GraffitiParams params, int requestCode) {
        Intent intent = new Intent(activity, GraggitiActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        activity.startActivityForResult(intent, requestCode);
    }

    private GraffitiParams params;
    private DrawView drawView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graffiti);
        params = (GraffitiParams) getIntent().getSerializableExtra(KEY_PARAMS);
        // Null params, an empty path and a file that doesn't decode all leave photo null and take
        // the exit below; the return keeps drawView and the buttons from being set up.
        Bitmap photo = params == null || TextUtils.isEmpty(params.mImagePath) ? null : BitmapFactory.decodeFile(params.mImagePath);
        if (photo == null) {
            CommonUtilsKt.showShortToast(this, "图片不存在");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        drawView = new DrawView(this, photo, params.mPaintColor);
        ((FrameLayout) findViewById(R.id.graffiti_container)).addView(drawView);
        // Cancel finishes without setResult, so the caller sees the Activity default of
        // RESULT_CANCELED.
        findViewById(R.id.graffiti_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.graffiti_undo).setOnClickListener(v -> drawView.undo());
        TextView done = findViewById(R.id.graffiti_done);
        done.setOnClickListener(v -> save());
    }

    private void save() {
        File out = target();
        try {
            File dir = out.getParentFile();
            if (dir != null && !dir.exists()) {
                // Creates any missing folders so that a new save folder works; a write that still
                // fails surfaces as the IOException below.
                dir.mkdirs();
            }
            try (FileOutputStream fos = new FileOutputStream(out)) {
                // Writes at quality 90 from a fresh full-size copy; try-with-resources closes the
                // stream even when the write fails.
                drawView.marked().compress(Bitmap.CompressFormat.JPEG, 90, fos);
            }
        } catch (IOException e) {
            // On failure the editor stays open with its strokes, so the user can press 完成 again.
            CommonUtilsKt.showShortToast(this, "保存失败");
            return;
        }
        Intent data = new Intent();
        data.putExtra(KEY_IMAGE_PATH, out.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    private File target() {
        // The millisecond timestamp gives each save a new name, so a photo marked twice leaves two
        // files.
        String name = "graffiti_" + System.currentTimeMillis() + ".jpg";
        if (TextUtils.isEmpty(params.mSavePath)) {
            return new File(new File(params.mImagePath).getParentFile(), name);
        }
        // With mSavePathIsDir the new name is put inside that folder; without it mSavePath is the
        // whole file path, and FileOutputStream overwrites any file already there.
        return params.mSavePathIsDir ? new File(params.mSavePath, name) : new File(params.mSavePath);
    }

    /** The photo scaled to fit, with the strokes drawn over it in photo coordinates. */
    static class DrawView extends View {
        private final Bitmap photo;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final java.util.List<Path> strokes = new java.util.ArrayList<>();
        /**
         * frame is where the scaled photo sits in the view, and scale is view pixels per photo
         * pixel; onSizeChanged sets both.
         */
        private final RectF frame = new RectF();
        private float scale = 1;

        DrawView(Context context, Bitmap photo, int color) {
            super(context);
            this.photo = photo;
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            // Width is in photo pixels: 1% of the photo's width, but at least 4. A 4000-px-wide
            // photo gets 40, drawn on screen at 40×scale and saved at the full 40.
            paint.setStrokeWidth(Math.max(4, photo.getWidth() / 100f));
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Fits the photo inside the view. For example, a 4000×3000 photo in a 1080×1920 view
            // gives scale min(0.27, 0.64) = 0.27 and an image of 1080×810, with left 0 and top
            // (1920−810)/2 = 555.
            scale = Math.min((float) w / photo.getWidth(), (float) h / photo.getHeight());
            float left = (w - photo.getWidth() * scale) / 2, top = (h - photo.getHeight() * scale) / 2;
            frame.set(left, top, left + photo.getWidth() * scale, top + photo.getHeight() * scale);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(photo, null, frame, null);
            canvas.save();
            // Strokes are kept in photo pixels, so the canvas is moved to the frame and scaled
            // before drawing them over the shown photo.
            canvas.translate(frame.left, frame.top);
            canvas.scale(scale, scale);
            for (Path p : strokes) {
                canvas.drawPath(p, paint);
            }
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Converts view pixels to photo pixels, the inverse of onDraw's transform. In the
            // example above, a touch at (540, 960) maps to ((540−0)/0.27, (960−555)/0.27) = (2000,
            // 1500), the photo's centre.
            float x = (event.getX() - frame.left) / scale, y = (event.getY() - frame.top) / scale;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Path p = new Path();
                    p.moveTo(x, y);
                    strokes.add(p);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Guards against a move that arrives before any stroke has begun.
                    if (!strokes.isEmpty()) {
                        strokes.get(strokes.size() - 1).lineTo(x, y);
                    }
                    break;
                default:
                    break;
            }
            invalidate();
            // Returning true for ACTION_DOWN makes the view receive the rest of the gesture's move
            // events.
            return true;
        }

        /**
         * Drops the newest stroke; when no strokes are left it does nothing and skips the redraw.
         */
        void undo() {
            if (!strokes.isEmpty()) {
                strokes.remove(strokes.size() - 1);
                invalidate();
            }
        }

        Bitmap marked() {
            // Draws on a mutable ARGB_8888 copy because a Canvas can only draw on a mutable
            // bitmap, which also leaves the shown photo unmarked; no transform is needed because
            // the strokes are already in photo pixels.
            Bitmap out = photo.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(out);
            for (Path p : strokes) {
                canvas.drawPath(p, paint);
            }
            return out;
        }
    }
}
