package com.minezo.yonghu.core.order.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * GridLayoutManager for a grid inside a scrolling page: the grid does not scroll itself, so every
 * row is laid out and the page scrolls.
 */
public class YSFullyGridLayoutManager extends GridLayoutManager {

    public YSFullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // With vertical scrolling off, the grid leaves vertical drags to the page that contains
        // it.
        return false;
    }
}
