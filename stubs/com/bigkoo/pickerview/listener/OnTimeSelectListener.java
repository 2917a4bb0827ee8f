/* Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served by the registry): only the members this app calls. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the date and time the user confirmed. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
