/* Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served by the registry): only the members this app calls. */
package com.contrarywind.interfaces;

/** An option that names itself for the picker. */
public interface IPickerViewData {
    String getPickerViewText();
}
