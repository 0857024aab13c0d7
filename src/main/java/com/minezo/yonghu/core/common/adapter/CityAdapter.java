/*
 * Feeds an ExpandableListView of cities from a list plus an optional located city. When a located
 * city is present there are two groups: group 0 holds just that city under a location header, and
 * group 1 holds the list. Without a located city the list is the only group. Every group-dependent
 * method branches on localCity in the same way, so a group index means different things depending
 * on whether it is null.
 */
package com.minezo.yonghu.core.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.utils.ListUtils;

import java.util.List;

public class CityAdapter extends BaseExpandableListAdapter {

    /**
     * Cities shown in the open-cities group; setList may replace this list.
     */
    private List<CityInfo> list;

    /**
     * Null means there is no location section, and group 0 is then the city list.
     */
    private CityInfo localCity;
    private final Context context;

    public CityAdapter(Context context, List<CityInfo> list, CityInfo localCity) {
        this.context = context;
        this.list = list;
        this.localCity = localCity;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, and the passed-in view is not reused.
        view = LayoutInflater.from(context).inflate(R.layout.city_section,null);
        TextView tv = (TextView) view.findViewById(R.id.city_section_tv);
        if (localCity != null) {
            if (i == 0){
                tv.setText(R.string.city_location);
            }else {
                tv.setText(R.string.city_open);
            }
        }else {
            tv.setText(R.string.city_open);
        }

        // A clickable group view takes the touch itself, so tapping a header does not reach the
        // list's own group toggling.
        view.setClickable(true);
        return view;
    }

    @Override
    public int getGroupCount() {
        if (localCity != null)
            return 2;
        else
            return 1;
    }

    @Override
    public int getChildrenCount(int i) {
        // The location group always has exactly one child, the located city.
        if (localCity != null && i == 0)
            return 1;
        return ListUtils.isEmpty(list) ? 0 : list.size();
    }

    @Override
    public Object getGroup(int i) {
        return null;
    }

    @Override
    public Object getChild(int group, int child) {
        // Example: with a located city, group 1 child 3 returns list.get(3); without one, group 0
        // child 3 returns the same item.
        if (localCity != null) {
            if (group == 0)
                return localCity;
            else
                return list.get(child);
        }else
            return list.get(child);

    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Only the child position is returned, so ids repeat across groups, which matches
        // hasStableIds returning false.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(int group, int child, boolean b, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(context).inflate(R.layout.city_item,null);
        TextView tv = (TextView) view.findViewById(R.id.city_item_tv);
        if (localCity != null) {
            if (group == 0)
                tv.setText(localCity.getCityName());
            else
                tv.setText(list.get(child).getCityName());
        }else
            tv.setText(list.get(child).getCityName());

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Swaps both sources without notifying the list; callers must call notifyDataSetChanged for
     * the change to show.
     */
    public void setList(List<CityInfo> list, CityInfo localCity) {
        this.list = list;
        this.localCity = localCity;
    }
}
