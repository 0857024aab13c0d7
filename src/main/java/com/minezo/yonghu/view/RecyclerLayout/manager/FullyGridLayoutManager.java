package com.minezo.yonghu.view.RecyclerLayout.manager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * GridLayoutManager for grids inside a scrolling parent: all rows are measured and the parent
 * scrolls.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // With vertical scrolling off, vertical drags go to the scrolling parent instead of this
        // grid.
        return false;
    }
}
