/*
 * Shows a commitment letter whose text embeds the project name and paid-wage percentage from the
 * launching intent, and lets the user hand-draw a signature on a LinePathView, save it as an image
 * and see it in place of the drawing area. When the intent already carries a signature path or a
 * non-empty cnh value, that image is shown and no drawing view is created, so the clear and save
 * buttons do nothing. Leaving through the title-bar back image or any key press sets result code
 * 100 with the signature cache path, but only once a signature path is known.
 */
package com.jalmenex.project.activities.workplatform.labour;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmenex.common.CommonUtilsKt;
import com.jalmenex.project.R;
import com.jalmenex.project.base.BaseActivity;
import com.jalmenex.project.utils.DisPlayImgHelper;
import com.jalmenex.project.utils.SDCardUtils;
import com.jalmenex.project.utils.TitleBarUtils;
import com.jalmenex.project.view.LinePathView;

import java.io.File;
import java.io.IOException;

public class CommitLetterActivity extends BaseActivity {
    private TitleBarUtils titleBarUtils;
    private FrameLayout container;
    private View parent;
    private LinePathView linePathView;
    private TextView book;
    private TextView baocun;
    private TextView shanchu;
    private RelativeLayout qianzi_layout;
    private ImageView qianzi_view;
    private String projName;
    private Double paidRate;
    private String qianzi_path; // 上一页返回的签字图片路径
    /**
     * initView overwrites this with the "cnh" extra, which may be null, so every check tests both
     * null and the empty string.
     */
    private String cnh = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_letter);
        // Must run before initView, because the letter text built there reads projName and
        // paidRate.
        getPreData();
        init();
        initTitle();
        initView();
    }

    private void getPreData() {
        projName = getIntent().getStringExtra("proj_name");
        // Falls back to 60 when the extra is absent; being a Double, it prints into the letter as
        // "60.0".
        paidRate = getIntent().getDoubleExtra("paidRate", 60);
    }

    private void init() {
        titleBarUtils = new TitleBarUtils(this);
    }

    private void initTitle() {
        // 标题栏
        titleBarUtils.setMiddleTitleText("承诺函");
        // 返回
        titleBarUtils.setLeftImageRes(R.mipmap.back);
        titleBarUtils.setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The intent always carries this fixed cache location, not the value of
                // qianzi_path.
                intent.putExtra("path", SDCardUtils.getDiskCacheDir(CommitLetterActivity.this) + "/Handwritten/承诺函签名.jpg");
                // Without a signature path no result is set, so the caller receives the default
                // RESULT_CANCELED.
                if (qianzi_path != null){
                    setResult(100,intent);
                }
                finish();
            }
        });
    }

    private void initView() {
        qianzi_path = getIntent().getStringExtra("path");
        cnh = getIntent().getStringExtra("cnh");
        qianzi_view = findViewById(R.id.qianzi_view);
        qianzi_layout = findViewById(R.id.activity_graggiti);
        book = (TextView) findViewById(R.id.commit_letter);
        // Font tags grey out the fixed wording and darken the inserted values; a missing project
        // name is concatenated as the text "null".
        String bookcontnt = "<font color='#aaaaaa'>　　本人承诺以上登记信息完全属实，自愿派遣至</font>" + "<font color='#333333'>  "+projName+"  </font>"
                + "<font color='#aaaaaa'>项目工作，且身体健康情况完全能够满足工作强度要求。我已参加公司《劳务用工管理制度》专项学习，"
                + "知悉“上、下班必须考勤，否则当做未出勤处理”的规定并承诺严格遵守；本人同意每月工资按照应发工资 "
                + "<font color='#333333'>  "+paidRate+"  </font><font color='#aaaaaa'> %以上（具体比例以实际已发/应发为准）"
                + "发放至以上工资卡中、工资余额在工作完成后统一清算。如本人承诺信息不实或违反《劳务用工管理制度》，"
                + "造成的一切责任及后果由本人承担。</font>";
        book.setText(Html.fromHtml(bookcontnt));
        container = (FrameLayout) findViewById(R.id.graffiti_container);
        baocun = (TextView) findViewById(R.id.baochun);
        shanchu = (TextView) findViewById(R.id.shanchu);

        // A signature passed in from the previous page is shown at once and the signing area is
        // hidden.
        if (qianzi_path != null){
            Uri uri = Uri.fromFile(new File(qianzi_path));
            qianzi_view.setImageURI(uri);
            qianzi_layout.setVisibility(View.GONE);
        }

        // The test is null-safe because "".equals(null) is false; a cnh image is drawn over any
        // image set from qianzi_path.
        if (! ("".equals(cnh) || cnh == null)){
            qianzi_layout.setVisibility(View.GONE);
            DisPlayImgHelper.displayBlendImg(CommitLetterActivity.this,qianzi_view,cnh);
        }



        // 删除
        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // linePathView stays null whenever an existing signature was displayed, so
                // clearing is a no-op then.
                if (linePathView != null) {
                    linePathView.clear();
                }
            }
        });
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linePathView != null) {
                    // Saving is refused with a prompt when nothing has been drawn yet.
                    if (linePathView.isDraw()) {
                        try {
                            linePathView.save("承诺函"+ "签名");
                            // The path is built from the disk cache dir, the Handwritten folder
                            // and the same name passed to save; once it is set, leaving the screen
                            // returns result 100.
                            qianzi_path = SDCardUtils.getDiskCacheDir(CommitLetterActivity.this) + "/Handwritten/承诺函签名.jpg";
                            Uri uri = Uri.fromFile(new File(qianzi_path));
                            qianzi_view.setImageURI(uri);
                            qianzi_layout.setVisibility(View.GONE);
                        } catch (IOException e) {
                            e.printStackTrace();
                            CommonUtilsKt.showShortToast(CommitLetterActivity.this, "签名保存失败，请重试");
                        }
                    } else {
                        CommonUtilsKt.showShortToast(CommitLetterActivity.this, "请签名后再保存");
                    }
                }
            }
        });
        parent = findViewById(R.id.parent); // 获取根布局

        // The drawing area is created only when neither signature source is present.
        if (qianzi_path == null && ("".equals(cnh) || cnh == null) ){
            DisplayMetrics screen = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(screen);
            int screenWidth = screen.widthPixels;
            int screenHeight = screen.heightPixels;
            // Lays out the root at the screen width before the drawing view is added.
            layoutView(parent, screenWidth, screenHeight);

            linePathView = new LinePathView(this);
            // The two -1 values are MATCH_PARENT, so the drawing view fills the container.
            container.addView(linePathView, -1, -1);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent = new Intent();
        intent.putExtra("path", SDCardUtils.getDiskCacheDir(CommitLetterActivity.this) + "/Handwritten/承诺函签名.jpg");
        // Runs for every key, not only back; the key is then passed on to the default handling.
        if (qianzi_path != null){
            setResult(100,intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Layout the given View. 参数分别是控件，屏幕宽度，屏幕高度
     */
    private void layoutView(View v, int width, int height) {
        // 整个View的大小 参数是左上角 和右下角的坐标
        v.layout(0, 0, width, height);
        /**
         * 相对于父控件的位置，因为一般我们这里就是全屏幕显示，
         * 所以Left,top设置为0, right和bottom会根据实际的控件大小来调整
         *  */
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        /**
         * 宽度的测量模式 参数size即 控件的宽，EXACTLY 精确的 即指定了宽度
         *  */
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        /**
         * 高度的测量模式 不知道子view到底是多大，所以用AT_MOST
         */
        v.measure(measuredWidth, measuredHeight);
        // 测量view
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // 重新layout
    }

    /**
     * Snapshots the container with a high-quality white drawing-cache background through
     * loadBitmapFromView.
     */
    private Bitmap getBitmap() {
        container.setDrawingCacheEnabled(true);
        container.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // 启用和设置绘图缓存
        container.setDrawingCacheBackgroundColor(Color.WHITE);
        return loadBitmapFromView(container);
    }

    private Bitmap loadBitmapFromView(View v) {
        // 获取整个View的尺寸大小
        int width = v.getWidth();
        // Bitmap.createBitmap rejects a zero width or height, so the view must already be laid
        // out.
        int height = v.getHeight();
        // 创建一个Bitmap
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 创建一个Canvas
        Canvas canvas = new Canvas(b);
        // The canvas is filled with covans_bg first, so transparent parts of the view show that
        // colour in the bitmap.
        canvas.drawColor(getResources().getColor(R.color.covans_bg));
        v.layout(0, 0, width, height);
        // 设置View的大小，位置
        v.draw(canvas);
        // 将View画到我们的Canvas上面了，相当于在纸上画上View
        // 当我们调用下面的方法之后，就可以通过Bitmap b来获取View此时此刻的图像
        return b;
    }

}
