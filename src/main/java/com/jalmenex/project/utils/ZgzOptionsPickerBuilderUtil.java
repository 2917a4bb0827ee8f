/*
 * Presets a pickerview OptionsPickerBuilder with a dark grey divider, confirm and cancel button
 * texts, and labels that are not centred. The selection listener is fixed in the constructor, and
 * each build() call makes a new picker from the same builder.
 */
package com.jalmenex.project.utils;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * The app's one-level options picker for items of type T.
 */
public class ZgzOptionsPickerBuilderUtil<T> {

    private final OptionsPickerBuilder builder;

    public ZgzOptionsPickerBuilderUtil(Context context, OnOptionsSelectListener listener) {
        builder = new OptionsPickerBuilder(context, listener)
                .setDividerColor(Color.DKGRAY)
                .setSubmitText("确定")
                .setCancelText("取消")
                .isCenterLabel(false);
    }

    public OptionsPickerView<T> build() {
        return builder.build();
    }
}
