package com.valnelin.labor.ui.picker;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

/**
 * A popup with one wheel of options (the sexes) starting at position; confirming hands the shown
 * option to the callback.
 */
public class PopowindowSexSelectors extends PopupWindow {

    private final NumberPicker wheel;
    private final String[] options;
    private final PopCallBack callBack;

    public PopowindowSexSelectors(Activity activity, String[] options, int position, PopCallBack callBack) {
        super(activity);
        this.options = options;
        this.callBack = callBack;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        wheel = new NumberPicker(activity);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, options.length - 1));
        wheel.setDisplayedValues(options);
        wheel.setValue(Math.max(0, Math.min(position, options.length - 1)));
        root.addView(wheel);
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(v -> confirm());
        root.addView(ok);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    /** Hands the shown option to the callback and closes, as the confirm button does. */
    public void confirm() {
        if (options.length > 0) {
            callBack.getSelect(options[wheel.getValue()]);
        }
        dismiss();
    }
}
