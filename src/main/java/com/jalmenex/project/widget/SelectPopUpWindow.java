/*
 * Shows a full-width drop-down popup holding one RecyclerView list, an optional second list that
 * callers can show or hide, and a masker view that closes the popup when tapped. The four-argument
 * constructor inflates the layout, wires the adapters and the masker click, and registers a
 * one-shot global layout listener that runs the enter animation once the views have their sizes.
 * dismiss is overridden to play a 300 ms exit animation instead of closing at once, and only the
 * animation's end listener calls PopupWindow's own dismiss. On API 24 and above,
 * showAsDropDown(anchor) stretches the popup down to the bottom of the screen.
 */
package com.jalmenex.project.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmenex.project.R;

/**
 * des:适配器模式封装的PopUpWindow,只需要为popupWindow传入Adapter,即可自动显示
 */

public class SelectPopUpWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private RecyclerView.Adapter adapter;
    private RecyclerView.Adapter secondAdapter;
    private RecyclerView listView;
    private RecyclerView listView2;
    /**
     * Either the caller's view or the layout's own masker; the click handler and both animations
     * act on whichever was chosen.
     */
    private View masker;
    private View viewLine;

    /**
     * Builds a popup without a second list, using the masker from the layout.
     */
    public SelectPopUpWindow(Context mContext, RecyclerView.Adapter adapter) {
        this(mContext, adapter, null, null);
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The height becomes the screen height minus the anchor's bottom edge: with a 1920px
        // display and an anchor ending at 300, the popup is 1620px tall. Only this one-argument
        // overload does this; the three-argument overload keeps WRAP_CONTENT.
        if (Build.VERSION.SDK_INT >= 24) {
            //弹出框平铺在锚点控件下方的屏幕区域
            Rect rect = new Rect();
            //拿到锚点控件对应的矩形区域
            anchor.getGlobalVisibleRect(rect);
            //设置弹出框高度
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    //适配器与遮罩View
    public SelectPopUpWindow(Context mContext, RecyclerView.Adapter adapter, RecyclerView.Adapter secondAdapter, View masker) {
        super(mContext);

        this.context = mContext;
        this.adapter = adapter;
        this.secondAdapter = secondAdapter;
        //加载布局文件
        View view = View.inflate(mContext, R.layout.poppupwindow_select_recycle_view, null);
        //根据布局获取控件
        listView = (RecyclerView) view.findViewById(R.id.listView);
        // listView2 and viewLine are always looked up; only the second adapter is optional.
        listView2 = (RecyclerView) view.findViewById(R.id.listView2);
        viewLine = view.findViewById(R.id.view_line);


        // A null masker falls back to R.id.masker in the inflated layout.
        if (masker != null) {
            this.masker = masker;
        } else {
            this.masker = view.findViewById(R.id.masker);
        }
        //设置视图
        this.setContentView(view);
        //设置遮罩点击事件，点击遮罩关闭弹窗；遮罩可传入，不传则使用布局中的R.id.masker
        this.masker.setOnClickListener(this);
        //设置适配器
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setAdapter(adapter);

        //设置二级适配器
        if (secondAdapter != null) {
            // Without a second adapter, listView2 is left with neither a layout manager nor an
            // adapter.
            listView2.setLayoutManager(new LinearLayoutManager(mContext));
            listView2.setAdapter(secondAdapter);
        }

        //设置宽高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // With focus, outside touches and a background set, touches outside the popup are routed
        // to dismiss, which here plays the exit animation.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);

        //透明背景
        this.setBackgroundDrawable(new ColorDrawable(0));
        // Style 0 turns off the window's own animation, so only the animators below are seen.
        this.setAnimationStyle(0);

        //设置进入动画
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it run once, so later layout passes such as
                // showing the second list do not replay the enter animation. Waiting for layout
                // ensures getHeight is no longer 0, which would leave nothing to slide.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                enterAnimator();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Masker taps go through the overridden dismiss, so they animate too.
        dismiss();
    }

    /**
     * 显示二级列表
     */
    public void showSecondaryListView() {
        if (listView2 == null) {
            return;
        }
        listView2.setVisibility(View.VISIBLE);
        viewLine.setVisibility(View.VISIBLE);
    }


    public void hideSecondaryListView() {
        listView2.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
    }

    /**
     * 进入动画
     */
    public void enterAnimator() {
        //设置遮罩View可见
        masker.setVisibility(View.VISIBLE);
        //透明度动画
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this.masker, "alpha", 0, 1);
        //内容区域Y轴滑动动画
        ObjectAnimator contentY = ObjectAnimator.ofFloat(masker, "translationY", -masker.getHeight(), 0);
        //列表区域Y轴滑动动画
        ObjectAnimator listViewY = ObjectAnimator.ofFloat(listView, "translationY", -listView.getHeight(), 0);
        //一起执行三个动画
        AnimatorSet set = new AnimatorSet();
        // Over 400 ms the masker fades from 0 to 1 while the views slide down from one own height
        // above: a list 600px tall starts at -600 and ends at 0.
        set.setDuration(400);
        set.playTogether(alpha, contentY, listViewY);
        set.playTogether(contentY);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();
    }

    @Override
    public void dismiss() {
        // Starts the exit animation in place of closing the window; the real close happens when
        // the animation ends.
        exitAnimator();
    }

    /**
     * 退出动画
     */
    private void exitAnimator() {
        //透明度动画
        ObjectAnimator alpha = ObjectAnimator.ofFloat(masker, "alpha", 1, 0);
        //内容区域Y轴滑动动画
        ObjectAnimator contentY = ObjectAnimator.ofFloat(masker, "translationY", 0, -masker.getHeight());
        //列表区域Y轴滑动动画
        ObjectAnimator listViewY = ObjectAnimator.ofFloat(listView, "translationY", 0, -listView.getHeight());
        //一起执行三个动画
        AnimatorSet set = new AnimatorSet();
        // Mirrors the enter animation over 300 ms, fading the masker out and sliding the views up
        // by their heights.
        set.setDuration(300);
        set.playTogether(alpha, contentY, listViewY);
        set.playTogether(contentY);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                listView.setVisibility(View.VISIBLE);
            }

            // SelectPopUpWindow.super reaches PopupWindow.dismiss from inside the anonymous
            // listener; a plain dismiss() call would start the exit animation again.
            @Override
            public void onAnimationEnd(Animator animator) {
                //执行真正的dismiss
                SelectPopUpWindow.super.dismiss();
                // Hidden after the close, so the next enterAnimator begins from a hidden masker
                // and makes it visible again itself.
                masker.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();
    }
}
