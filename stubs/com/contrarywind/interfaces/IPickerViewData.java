// Stand-in for Android-PickerView IPickerViewData (text an item shows in a picker wheel).
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
