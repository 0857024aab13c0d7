/*
 * Gives PullToRefreshBase an ExpandableListView with the id android.R.id.list. It reuses the edge
 * tests from PullToRefreshListView.ListViews, so an empty list counts as being at both the top and
 * the bottom, and either pull can start.
 */
package com.norredex.yspulltorefreshlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Pull to refresh around an ExpandableListView.
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView lv = new ExpandableListView(context);
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return PullToRefreshListView.ListViews.atTop(mRefreshableView);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return PullToRefreshListView.ListViews.atBottom(mRefreshableView);
    }
}
