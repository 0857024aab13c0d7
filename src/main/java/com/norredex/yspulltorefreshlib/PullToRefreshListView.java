package com.norredex.yspulltorefreshlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull to refresh around a ListView; adapter and item clicks go straight to the list.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context);
        // The id lets a ListFragment find the list inside.
        lv.setId(android.R.id.list);
        // The pull header is the list's first row, as in the library, so item positions start at 1.
        lv.addHeaderView(new android.widget.FrameLayout(context), null, false);
        return lv;
    }

    /**
     * Goes straight to the inner list. With the header row in place, the adapter's item 0 shows at
     * list position 1.
     */
    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return ListViews.atTop(mRefreshableView);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return ListViews.atBottom(mRefreshableView);
    }

    /**
     * Top/bottom tests shared with the expandable list.
     */
    static final class ListViews {
        static boolean atTop(android.widget.AbsListView lv) {
            // An empty list counts as being at both ends, so a pull works either way.
            if (lv.getCount() == 0) {
                return true;
            }
            // Child 0 is the first visible row, not adapter item 0.
            View first = lv.getChildAt(0);
            // The first row must be fully shown: a top above the top padding means the list has
            // scrolled part of a row away.
            return lv.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= lv.getPaddingTop();
        }

        static boolean atBottom(android.widget.AbsListView lv) {
            if (lv.getCount() == 0) {
                return true;
            }
            // Before layout there are no children, getChildAt(-1) returns null, and the list
            // counts as not at the bottom.
            View last = lv.getChildAt(lv.getChildCount() - 1);
            // The last item must be visible and end inside the bottom padding. For example, with
            // height 800 and bottom padding 20, its bottom must be at or above 780.
            return lv.getLastVisiblePosition() == lv.getCount() - 1 && last != null
                    && last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
        }
    }
}
