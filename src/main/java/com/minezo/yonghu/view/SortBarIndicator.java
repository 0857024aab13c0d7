/*
 * Builds a row of equal-width sort buttons from a title array. A tap on a button marks that one
 * selected with the selected drawable on its right side, puts the normal drawable on all the
 * others, and then reports its index to the callback. setTitles selects the first button without
 * calling back.
 */
package com.minezo.yonghu.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of sort buttons; the tapped one shows the selected icon, the others the normal one, and
 * its index goes to the callback.
 */
public class SortBarIndicator extends LinearLayout {
    private Drawable normal, selected;
    private SortBtnBack callback;

    public interface SortBtnBack {
        void onClickButton(Integer index);
    }

    public SortBarIndicator(Context context) {
        this(context, null);
    }

    public SortBarIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTitles(String[] titles, Drawable normal, Drawable selected) {
        this.normal = normal;
        this.selected = selected;
        removeAllViews();
        for (int i = 0; titles != null && i < titles.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles[i]);
            tv.setGravity(Gravity.CENTER);
            // Each button's index is stored in its tag, so one click handler serves every button.
            tv.setTag(i);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    select(index);
                    if (callback != null) callback.onClickButton(index);
                }
            });
            addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Starts with the first button selected. The callback is not told.
        select(0);
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            // The drawable goes in the right-hand compound slot. A null drawable leaves that side
            // empty.
            Drawable d = i == index ? selected : normal;
            tv.setSelected(i == index);
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
        }
    }

    public void setOnClick(SortBtnBack callback) {
        this.callback = callback;
    }
}
