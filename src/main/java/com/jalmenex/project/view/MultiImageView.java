/*
 * Rebuilds its children from imagesList on every setList and again after each width change.
 * initView measures from the current width, or from the screen width before layout. It lays out
 * one large square, or rows of up to three equal squares separated by a gap. createImageView makes
 * each rounded picture, loads its address through Glide and wires its tap to the listener with the
 * picture's index.
 */
package com.jalmenex.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows a list of image addresses: one picture at two thirds of the width, more as rows of three
 * squares. A tap on a picture tells the listener its index.
 */
public class MultiImageView extends LinearLayout {

    /** Told which picture was tapped. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private static final int MAX_PER_ROW = 3;
    private List<String> imagesList;
    private OnItemClickListener mOnItemClickListener;
    private final int gap;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // gap is 4dp in pixels, for example 12 on a density-3 screen.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setList(List<String> lists) {
        imagesList = lists;
        initView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && imagesList != null) {
            // Posted so the rebuild runs after the current layout pass instead of changing
            // children during it; a setList before layout has used the screen width.
            post(new Runnable() {
                @Override
                public void run() {
                    initView();
                }
            });
        }
    }

    private void initView() {
        removeAllViews();
        if (imagesList == null || imagesList.isEmpty()) {
            return;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        if (imagesList.size() == 1) {
            // A single picture is a square two thirds of the width: 900 px wide gives 600 x 600.
            int size = width * 2 / 3;
            addView(createImageView(0, size, size));
            return;
        }
        // Three squares and two gaps fill the width: 900 px with a 12 px gap gives (900 - 24) / 3
        // = 292 px squares.
        int size = (width - gap * (MAX_PER_ROW - 1)) / MAX_PER_ROW;
        LinearLayout row = null;
        for (int i = 0; i < imagesList.size(); i++) {
            // A new row starts at indexes 0, 3, 6 and so on; rows after the first get the gap
            // above them.
            if (i % MAX_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    rowParams.topMargin = gap;
                }
                addView(row, rowParams);
            }
            ImageView imageView = createImageView(i, size, size);
            if (i % MAX_PER_ROW != 0) {
                ((LayoutParams) imageView.getLayoutParams()).leftMargin = gap;
            }
            row.addView(imageView);
        }
    }

    private ImageView createImageView(final int position, int width, int height) {
        XRoundAngleImageView imageView = new XRoundAngleImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new LayoutParams(width, height));
        imageView.setId(imageView.hashCode());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set after setList.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        Glide.with(getContext()).load(imagesList.get(position)).into(imageView);
        return imageView;
    }
}
