package com.norredex.yspulltorefreshlib;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListFragment whose list is replaced by the pull-to-refresh view from
 * onCreatePullToRefreshListView; its inner list carries android.R.id.list, so the ListFragment
 * methods work on it.
 */
public abstract class PullToRefreshBaseListFragment<T extends PullToRefreshBase<? extends AbsListView>> extends ListFragment {

    /**
     * Final, so subclasses cannot skip the swap that puts the pull-to-refresh view where
     * ListFragment's own list was.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        // The cast assumes ListFragment's default layout, whose list carries android.R.id.list.
        ListView lv = (ListView) layout.findViewById(android.R.id.list);
        ViewGroup parent = (ViewGroup) lv.getParent();
        int index = parent.indexOfChild(lv);
        // The old list is removed so that a later lookup of android.R.id.list finds only the inner
        // list of the new view.
        parent.removeViewAt(index);
        // Reusing the old index and layout params keeps the new view in the same slot and size
        // among its siblings.
        parent.addView(onCreatePullToRefreshListView(inflater, savedInstanceState), index, lv.getLayoutParams());
        return layout;
    }

    /**
     * Called once per onCreateView, so it must return a new view each time.
     */
    protected abstract T onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState);
}
