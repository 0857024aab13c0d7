/*
 * Shows workdays as selectable tabs. Each tab has a two-line label (title over short date) and an
 * underline. The selected day gets the home_green text color and a visible green line, and the
 * others get grey text with the line hidden. Rows reuse convertView, so both branches must reset
 * every style they touch.
 */
package com.minezo.yonghu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.model.WorkDateInfo;
import com.minezo.yonghu.utils.CommonUtils;

import java.util.List;

public class SelDateAdapter extends MyBaseAdapter<WorkDateInfo> {


    public SelDateAdapter(Activity activity, List<WorkDateInfo> list) {
        super(list, activity);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.seldate_item, null);
        }

        TextView date = (TextView) CommonUtils.initHolder(R.id.sel_date_item, convertView);

        View line = CommonUtils.initHolder(R.id.sel_date_line, convertView);

        WorkDateInfo info = list.get(position);
        // For example, a title "Today" with short date "05-12" shows "Today" on the first line and
        // "05-12" below it.
        String text = info.getTitle() + "\n" + info.getShortDate();
        date.setText(text);

        if (info.isSelected()) {
            date.setTextColor(activity.getResources().getColor(R.color.home_green));
            line.setBackgroundColor(activity.getResources().getColor(R.color.home_green));
            line.setVisibility(View.VISIBLE);
        } else {
            date.setTextColor(activity.getResources().getColor(R.color.color_333333));
            // INVISIBLE keeps the line's space, so selected and unselected tabs have the same
            // height.
            line.setVisibility(View.INVISIBLE);
        }


        return convertView;
    }

}
