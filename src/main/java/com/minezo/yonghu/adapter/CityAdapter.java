/*
 * Feeds an ExpandableListView of cities in either one or two sections. With a local city, group 0
 * is a city_location header holding just that city, and group 1 is a city_open header holding the
 * list. Without one, a single city_open group holds the list. The group count, child count, child
 * view and child object all branch the same way on localCity, so they must change together.
 * setList swaps both inputs but does not notify the view.
 */
package com.minezo.yonghu.adapter;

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
    private Context context;
    private List<CityInfo> list;
    private CityInfo localCity;

    public CityAdapter(Context context, List<CityInfo> list, CityInfo localCity) {
        this.context = context;
        this.list = list;
        this.localCity = localCity;
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group and child views are inflated fresh each time, and convertView is not reused.
        convertView = LayoutInflater.from(context).inflate(R.layout.city_section, null);
        TextView tv = (TextView) convertView.findViewById(R.id.city_section_tv);
        if (localCity != null) {
            if (groupPosition == 0) {
                tv.setText(R.string.city_location);
            } else {
                tv.setText(R.string.city_open);
            }

        } else {
            tv.setText(R.string.city_open);
        }
        // A clickable header takes the touch itself, so tapping it does not reach the list's own
        // group click handling.
        convertView.setClickable(true);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // For example, with a local city and 12 listed cities, group 0 reports 1 child and group 1
        // reports 12. Without a local city, group 0 reports 12. An empty list gives 0.
        if (localCity != null) {
            if (groupPosition == 0) {
                return 1;
            } else {
                return ListUtils.isEmpty(list) ? 0 : list.size();
            }
        } else {
            return ListUtils.isEmpty(list) ? 0 : list.size();
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.city_item, null);
        TextView tv = (TextView) convertView.findViewById(R.id.city_item_tv);
        if (localCity != null) {
            if (groupPosition == 0) {
                tv.setText(localCity.getCityName());
            } else {
                tv.setText(list.get(childPosition).getCityName());
            }

        } else {
            tv.setText(list.get(childPosition).getCityName());
        }
        return convertView;
    }

    /**
     * This returns a CityInfo, the local city for the first section when present, so click
     * handlers can cast the result directly.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (localCity != null) {
            if (groupPosition == 0) {
                return localCity;
            } else {
                return list.get(childPosition);
            }
        } else {
            return list.get(childPosition);
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Groups carry no data object, and only their headers are drawn.
        return null;
    }


    @Override
    public int getGroupCount() {
        if (localCity != null) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids repeat across the two groups, which hasStableIds returning false allows.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * The caller must call notifyDataSetChanged afterwards, because group and child counts may
     * change here.
     */
    public void setList(List<CityInfo> list, CityInfo localCity) {
        this.list = list;
        this.localCity = localCity;
    }
}
