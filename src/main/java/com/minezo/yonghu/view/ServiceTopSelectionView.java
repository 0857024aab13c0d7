/*
 * Builds a row of equal-width title columns. Tapping a column opens a dropdown of that column's
 * DataInfo options below the anchor. Picking an option marks it as the only selected one in its
 * list, writes its title into the column in green, closes the dropdown and reports the column
 * index and option index. The popup field holds the dropdown that is currently open, so opening
 * another closes the previous one first.
 */
package com.minezo.yonghu.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.utils.CommonUtils;

import java.util.List;

/**
 * Filter bar: one column per title; tapping a column drops its options under the anchor view,
 * and a picked option becomes the column's title and is reported as (column, option).
 */
public class ServiceTopSelectionView extends LinearLayout {
    /**
     * The latest dropdown. Item clicks dismiss through this field.
     */
    private PopupWindow popup;

    public interface clickSelectionListener {
        void onClickSelection(int index, int index1);
    }

    public ServiceTopSelectionView(Context context) {
        this(context, null);
    }

    public ServiceTopSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Rebuilds the bar from scratch. Columns follow titles, and each column's options come from
     * the list of lists at the same index.
     */
    public void setSelectyions(final List<List<DataInfo>> selections, List<String> titles, final View anchor, final clickSelectionListener listener) {
        removeAllViews();
        for (int i = 0; titles != null && i < titles.size(); i++) {
            final TextView column = new TextView(getContext());
            column.setText(titles.get(i));
            column.setGravity(Gravity.CENTER);
            column.setTextColor(CommonUtils.getColor(R.color.color_333333));
            column.setPadding(0, dp(10), 0, dp(10));
            final int index = i;
            column.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A column with no matching options list does nothing when tapped.
                    if (selections != null && index < selections.size()) {
                        // Without an anchor, the dropdown hangs below the bar itself.
                        showOptions(column, index, selections.get(index), anchor == null ? ServiceTopSelectionView.this : anchor, listener);
                    }
                }
            });
            // Width 0 with weight 1 gives every column an equal share of the row.
            addView(column, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void showOptions(final TextView column, final int index, final List<DataInfo> options, View anchor, final clickSelectionListener listener) {
        if (popup != null) {
            popup.dismiss();
        }
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(VERTICAL);
        list.setBackgroundColor(0xffffffff);
        for (int j = 0; options != null && j < options.size(); j++) {
            final DataInfo option = options.get(j);
            TextView item = new TextView(getContext());
            item.setText(option.getTitle());
            item.setPadding(dp(15), dp(12), dp(15), dp(12));
            // Green marks the option currently flagged as selected, so reopening a column shows
            // the last choice.
            item.setTextColor(CommonUtils.getColor(option.isSelect() ? R.color.color_green : R.color.color_333333));
            final int index1 = j;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (DataInfo o : options) {
                        // Compares by identity, so only this exact object stays selected and all
                        // others in the list are cleared.
                        o.setSelect(o == option);
                    }
                    column.setText(option.getTitle());
                    column.setTextColor(CommonUtils.getColor(R.color.color_green));
                    // Refers to the field. Opening another dropdown replaces it, so here it is the
                    // popup holding this item.
                    popup.dismiss();
                    if (listener != null) listener.onClickSelection(index, index1);
                }
            });
            list.addView(item, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Created focusable with a background and outside touch enabled, so a tap outside closes
        // it.
        popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }

    private int dp(int v) {
        // Converts dp to pixels, rounded to nearest. For example, dp(10) at density 2.75 gives
        // 27.5 + 0.5, which is 28.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
