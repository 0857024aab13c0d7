// Stand-in for Android-PickerView OptionsPickerView (bottom dialog with up to three linked wheels of options).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Draws the wheels as Android NumberPickers in a plain Dialog pinned to the bottom of the window,
 * whereas the library draws its own wheel views and by default attaches them to the activity's
 * content view.
 */
public class OptionsPickerView<T> {

    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final int[] initial;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int option1, int option2, int option3) {
        initial = new int[]{option1, option2, option3};
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消");
        TextView titleView = button(context, title == null ? "" : title);
        TextView submit = button(context, "确定");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        titleView.setGravity(Gravity.CENTER);
        root.addView(bar);
        LinearLayout wheelRow = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setOnValueChangedListener((p, o, n) -> fill(1, n, 0));
        wheels[1].setOnValueChangedListener((p, o, n) -> fill(2, n, 0));
        root.addView(wheelRow);
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            if (listener != null) listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
            dismiss();
        });
    }

    private static TextView button(Context context, String text) {
        TextView tv = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        return tv;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        setValues(wheels[0], options1, initial[0]);
        fill(1, wheels[0].getValue(), initial[1]);
        fill(2, wheels[1].getValue(), initial[2]);
    }

    /** Refills wheel `level` from the option chosen on the wheel before it. */
    private void fill(int level, int parentIndex, int select) {
        List<T> items = null;
        if (level == 1 && options2 != null && parentIndex < options2.size()) items = options2.get(parentIndex);
        if (level == 2 && options3 != null) {
            int first = wheels[0].getValue();
            if (first < options3.size() && parentIndex < options3.get(first).size()) items = options3.get(first).get(parentIndex);
        }
        setValues(wheels[level], items, select);
        if (level == 1) fill(2, wheels[1].getValue(), 0);
    }

    private void setValues(NumberPicker wheel, List<T> items, int select) {
        wheel.setDisplayedValues(null);
        if (items == null || items.isEmpty()) {
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(0, Math.min(select, texts.length - 1)));
        wheel.setVisibility(View.VISIBLE);
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
