/* Stand-in for Android-PickerView's time callback (com.bigkoo.pickerview, not served by the registry). */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
