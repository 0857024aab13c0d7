/*
 * Base for ListView-style adapters that holds a replaceable list, the activity, and an inflater
 * built from that activity; subclasses supply getView. Count and item lookups treat a list that
 * ListUtils reports empty as having no items.
 */
package com.minezo.yonghu.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.ListUtils;

import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter implements BaseConfig {

    public List<T> list;
    public Activity activity;
    public LayoutInflater inflater;

    public MyBaseAdapter(List<T> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public MyBaseAdapter(Activity activity,List<T> list) {
        this.list = list;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }
    /**
     * Only swaps the reference; nothing here notifies the view, so callers refresh it themselves.
     */
    public void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reports 0 instead of calling size whenever ListUtils.isEmpty is true.
        return !ListUtils.isEmpty(list) ? list.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Returns null for an empty list; for a non-empty list an out-of-range position still
        // throws from list.get.
        return !ListUtils.isEmpty(list) ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }


}
