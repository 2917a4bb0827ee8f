/* Stand-in for Android-PickerView's IPickerViewData: the text an item shows on a wheel. */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
