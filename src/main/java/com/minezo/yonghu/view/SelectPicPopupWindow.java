/*
 * Builds a bottom popup menu from a string array. Each of the first four strings fills one item
 * and hooks up the caller's listener. Unused items are hidden. The cancel item always uses the
 * same listener, so the caller tells clicks apart by view id.
 */
package com.minezo.yonghu.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.minezo.yonghu.R;

/**
 * Bottom menu of up to four choices (ids way_tv_1..way_tv_4, one per string) and a cancel item;
 * every click goes to the caller's listener, which tells them apart by id.
 */
public class SelectPicPopupWindow extends PopupWindow {
    private static final int[] ITEM_IDS = {R.id.way_tv_1, R.id.way_tv_2, R.id.way_tv_3, R.id.way_tv_4};

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick, String[] items) {
        super(context);
        View menuView = LayoutInflater.from(context).inflate(R.layout.select_way_popup, null);
        for (int i = 0; i < ITEM_IDS.length; i++) {
            TextView item = (TextView) menuView.findViewById(ITEM_IDS[i]);
            // A null array hides all four items, and strings past the fourth are ignored.
            if (items != null && i < items.length) {
                item.setText(items[i]);
                item.setVisibility(View.VISIBLE);
                item.setOnClickListener(itemsOnClick);
            } else {
                item.setVisibility(View.GONE);
            }
        }
        TextView cancel = (TextView) menuView.findViewById(R.id.way_cancel_tv);
        cancel.setOnClickListener(itemsOnClick);
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key and touch focus while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }
}
