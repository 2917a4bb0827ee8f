/*
 * Shows a full-screen popup for capturing a handwritten signature. The constructor inflates the
 * layout, wires its two buttons, sizes the content to the screen and adds a LinePathView that
 * fills the graffiti container. The delete button clears the drawn strokes. The save button asks
 * the LinePathView to save under the given name, then hands the callback a .jpg path made from the
 * directory returned by SDCardUtils.getDiskCacheDir, a Handwritten folder and the name. The
 * drawing view exists only after setClick runs, so both button listeners check it for null.
 */
package com.jalmenex.project.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.bean.LabourGroupInfo;
import com.jalmenex.project.interfaces.DrawBackCall;
import com.jalmenex.project.utils.SDCardUtils;

import java.io.IOException;
import java.util.List;

public class SalaryShouJu extends PopupWindow {

    private View rootView;

    private Activity context;

    private TextView shanchu;
    private TextView baochun;
    private FrameLayout graffiti_container;

    private LinePathView linePathView;
    private DrawBackCall drawBackCall;
    private String name;
    private List<LabourGroupInfo> list;

    public SalaryShouJu(Activity context, String name, DrawBackCall drawBackCall) {
        this.context = context;
        this.drawBackCall = drawBackCall;
        this.name = name;
        // initView must run before setClick, because setClick adds the drawing view to the
        // container that initView looks up.
        rootView = LayoutInflater.from(context).inflate(R.layout.salaryshouju_layout, null);
        initView(rootView);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        setClick(rootView);
        setFocusable(true);
        setTouchable(true);
        setAnimationStyle(R.style.popupAnimation);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.half_transparent)));
    }



    /**
     * Enables the container's drawing cache with a white cache background, then renders the
     * container into a new bitmap through loadBitmapFromView.
     */
    private Bitmap getBitmap() {

        graffiti_container.setDrawingCacheEnabled(true);
        graffiti_container.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        graffiti_container.setDrawingCacheBackgroundColor(Color.WHITE);
        // 把一个View转换成图片
        return loadBitmapFromView(graffiti_container);
    }

    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();

        // Width and height come from the last layout; if either is zero, Bitmap.createBitmap
        // throws IllegalArgumentException.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(context.getResources().getColor(R.color.covans_bg));
        /** 先填充画布背景色，否则生成的图片背景是透明的 */

        v.layout(0, 0, w, h);
        // Renders the view and its children, including the signature strokes, on top of the filled
        // background.
        v.draw(c);

        return bmp;
    }

    /**
     * Lays the view out at full size, measures it with an exact width and a height of at most
     * 10000, then lays it out again at the measured size; a 1080 by 1920 screen gives a width spec
     * of exactly 1080.
     */
    private void layoutView(View v, int width, int height) {
        // 整个View的大小 参数是左上角 和右下角的坐标
        v.layout(0, 0, width, height);
        // 宽度固定为屏幕宽度，高度最多10000
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000,
                View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);
        // 按测量结果重新布局
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    private void initView(View view) {
        shanchu = (TextView) view.findViewById(R.id.shanchu);
        baochun = (TextView) view.findViewById(R.id.baochun);
        graffiti_container = (FrameLayout) view.findViewById(R.id.graffiti_container);
        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (linePathView != null) {
                    linePathView.clear();
                }
            }
        });

        baochun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linePathView != null) {
                    // Saving is only attempted after something has been drawn; otherwise a toast
                    // asks for a signature first.
                    if (linePathView.isDraw()){
                        try {
                            linePathView.save(name);
                            // The callback is reached only when save returns without an
                            // IOException; a failure shows a retry toast instead.
                            drawBackCall.getFilePath(SDCardUtils.getDiskCacheDir(context) + "/Handwritten/" + name + ".jpg");
                        } catch (IOException e) {
                            e.printStackTrace();
                            CommonUtilsKt.showShortToast(context, "签名保存失败，请重试");
                        }
                    }else {
                        CommonUtilsKt.showShortToast(context, "请签名后再保存");
                    }
                }
            }
        });
    }

    private void setClick(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        // Uses the activity's default display size in pixels as the layout bounds.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutView(view, dm.widthPixels, dm.heightPixels);

        linePathView = new LinePathView(context);
        graffiti_container.addView(linePathView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
