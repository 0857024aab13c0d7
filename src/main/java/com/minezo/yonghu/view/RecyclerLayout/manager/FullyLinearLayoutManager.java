package com.minezo.yonghu.view.RecyclerLayout.manager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for lists inside a scrolling parent: with wrap_content the list measures
 * all its rows (RecyclerView's auto-measure) and leaves vertical scrolling to the parent.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Vertical scrolling is off for either orientation. A horizontal list still scrolls
        // sideways, since canScrollHorizontally is left as it is.
        return false;
    }
}
