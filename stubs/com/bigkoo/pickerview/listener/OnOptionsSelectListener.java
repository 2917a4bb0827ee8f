/* Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served by the registry): only the members this app calls. */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Told the positions picked on each level (0 for levels that have no data). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
