/*
 * Builds and shows pickerview option wheels, either three linked columns or a single one, and
 * returns the shown picker so callers can hold or dismiss it. Each selection is forwarded to the
 * given listener; a null listener makes selection a no-op.
 */
package com.minezo.yonghu.utils;

import android.app.Activity;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.minezo.yonghu.interfaces.OnItemSelectListener;
import com.minezo.yonghu.interfaces.OnItemsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项滚轮：单列或省市区三级联动
 */
public class OptionPickerUtil {

    /**
     * 三级联动，初始选中 (option1, option2, option3)
     */
    @SuppressWarnings("unchecked")
    public static <T> OptionsPickerView<T> showOptionPicker(Activity activity, String title, List<T> options1Items,
                                                            ArrayList<ArrayList<T>> options2Items,
                                                            ArrayList<ArrayList<ArrayList<T>>> options3Items,
                                                            int option1, int option2, int option3,
                                                            final OnItemsSelectListener listener) {
        // The initial indices are set on the builder before build, so the wheels open at (option1,
        // option2, option3).
        OptionsPickerView<T> pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null) {
                    listener.onItemSelect(options1, options2, options3);
                }
            }
        }).setTitleText(title).setSelectOptions(option1, option2, option3).build();
        // The raw List casts are needed because ArrayList<ArrayList<T>> is not a List<List<T>> in
        // Java generics; options2Items[i] holds the children of options1Items[i], and
        // options3Items[i][j] those of options2Items[i][j].
        pickerView.setPicker(options1Items, (List) options2Items, (List) options3Items);
        pickerView.show();
        return pickerView;
    }

    /**
     * 单列，回调选中的序号
     */
    public static OptionsPickerView<String> showOptionPicker(Activity activity, String title, List<String> items,
                                                             final OnItemSelectListener<Integer> listener) {
        OptionsPickerView<String> pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null) {
                    // Only the first-column index is passed on; no select options are set, so the
                    // wheel opens at index 0.
                    listener.onItemSelect(options1);
                }
            }
        }).setTitleText(title).build();
        pickerView.setPicker(items);
        pickerView.show();
        return pickerView;
    }
}
