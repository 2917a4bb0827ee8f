/*
 * Stand-in for Android-PickerView's OptionsPickerView: up to three linked wheels (the second's
 * items follow the first's position, the third's the first two), shown in a dialog; submitting
 * hands the positions to the listener.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String submitText;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private Dialog dialog;
    private NumberPicker wheel1, wheel2, wheel3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String submitText) {
        this.context = context;
        this.listener = listener;
        this.submitText = submitText;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    private static String text(Object o) {
        return o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        int n = items == null ? 0 : items.size();
        String[] shown = new String[Math.max(1, n)];
        for (int i = 0; i < n; i++) {
            shown[i] = text(items.get(i));
        }
        if (n == 0) {
            shown[0] = "";
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        wheel.setValue(0);
    }

    private void relink() {
        if (wheel2 != null) {
            fill(wheel2, options2.get(wheel1.getValue()));
        }
        if (wheel3 != null) {
            List<List<T>> cities = options3.get(wheel1.getValue());
            fill(wheel3, cities.isEmpty() ? null : cities.get(Math.min(wheel2.getValue(), cities.size() - 1)));
        }
    }

    public void show() {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(context);
        wheel1 = new NumberPicker(context);
        fill(wheel1, options1);
        row.addView(wheel1);
        if (options2 != null) {
            wheel2 = new NumberPicker(context);
            row.addView(wheel2);
            wheel1.setOnValueChangedListener((p, o, n) -> relink());
        }
        if (options3 != null) {
            wheel3 = new NumberPicker(context);
            row.addView(wheel3);
            wheel2.setOnValueChangedListener((p, o, n) -> relink());
        }
        relink();
        root.addView(row);
        Button submit = new Button(context);
        submit.setText(submitText);
        submit.setOnClickListener(v -> {
            listener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(),
                    wheel3 == null ? 0 : wheel3.getValue(), v);
            dialog.dismiss();
        });
        root.addView(submit);
        dialog.setContentView(root);
        dialog.show();
    }

    /** Picks positions on the wheels (as turning them does). */
    public void setSelectOptions(int option1, int option2, int option3) {
        wheel1.setValue(option1);
        relink();
        if (wheel2 != null) {
            wheel2.setValue(option2);
            relink();
        }
        if (wheel3 != null) {
            wheel3.setValue(option3);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
