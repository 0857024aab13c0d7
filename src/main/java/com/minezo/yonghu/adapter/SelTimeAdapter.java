/*
 * Lists the time slots of one date out of a list of working dates, with the date chosen by
 * selDateIndex, and colours each slot as selected, open or locked. Tapping an open slot clears the
 * selection on every slot of every date, then marks the tapped slot and redraws the list. After
 * any tap, at most one slot across all dates is selected.
 */
package com.minezo.yonghu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.minezo.yonghu.R;
import com.minezo.yonghu.model.WorkDateInfo;
import com.minezo.yonghu.model.WorkTimeInfo;

import java.util.List;

@Deprecated
public class SelTimeAdapter extends MyBaseAdapter<WorkDateInfo> {
    /**
     * Index into list of the date whose slots are shown; every row reads it, and setList replaces
     * it together with the list.
     */
    private int selDateIndex;

    public SelTimeAdapter(Activity context, List<WorkDateInfo> list, int selDateIndex) {
        super(list, context);
        this.selDateIndex = selDateIndex;
    }

    @Override
    public int getCount() {
        int size = 0;
        try {
            // Any exception, such as selDateIndex out of range for the list, is caught and
            // reported as zero rows.
            if (list == null || list.get(selDateIndex).getWorkTimeList() == null) {
                size = 0;
            } else {
                size = list.get(selDateIndex).getWorkTimeList().size();
            }

        } catch (Exception e) {
            size = 0;
        }

        return size;
    }

    public int getSelDateIndex() {
        return selDateIndex;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        view = inflater.inflate(R.layout.choosetime_item, null);
        TextView sel_time_item = (TextView) view.findViewById(R.id.sel_time_item);
        TextView sel_time_tag = (TextView) view.findViewById(R.id.sel_time_tag);

        WorkTimeInfo timeinfo = list.get(selDateIndex).getWorkTimeList().get(position);

        // Three states: bookable and selected, bookable but unselected, or not bookable; the
        // selected flag matters only when the slot can be ordered.
        if (timeinfo.isCanOrder()) {
            if (timeinfo.isSel()) {
                sel_time_item.setBackgroundDrawable(activity.getResources().getDrawable(
                        R.drawable.common_shap_seldate_selected));
                sel_time_item.setTextColor(activity.getResources().getColor(R.color.white));
                sel_time_tag.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                sel_time_item.setBackgroundDrawable(activity.getResources().getDrawable(
                        R.drawable.common_shap_seldate_unlock));
                sel_time_item.setTextColor(activity.getResources().getColor(R.color.color_4db947));
                sel_time_tag.setTextColor(activity.getResources().getColor(R.color.color_4db947));
            }
        } else {
            sel_time_item.setBackgroundDrawable(activity.getResources().getDrawable(
                    R.drawable.common_shap_seldate_locked));
            sel_time_item.setTextColor(activity.getResources().getColor(R.color.color_b8b8b8));
            sel_time_tag.setTextColor(activity.getResources().getColor(R.color.color_999999));
        }

        sel_time_item.setText(timeinfo.getTime());
        // The tag line shows the slot's reason string whatever its state.
        sel_time_tag.setText(timeinfo.getReason());

        sel_time_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps on locked slots do nothing, so their selection state never changes here.
                if (list.get(selDateIndex).getWorkTimeList().get(position).isCanOrder()) {
                    // 清除所有日期下的已选时间点
                    for (WorkDateInfo l : list) {
                        for (int i = 0; i < l.getWorkTimeList().size(); i++) {
                            l.getWorkTimeList().get(i).setSel(false);
                        }
                    }
                    MobclickAgent.onEvent(activity, "kr_chooseTime_choose_timePoint");
                    // The loop above has just cleared this slot, so the toggle always sets it to
                    // true; tapping an already selected slot keeps it selected.
                    list.get(selDateIndex).getWorkTimeList().get(position)
                            .setSel(!list.get(selDateIndex).getWorkTimeList().get(position).isSel());
                    // Redraws so both the cleared slots and the newly selected one show their new
                    // colours.
                    notifyDataSetChanged();
                }
            }
        });

        return view;
    }

    /**
     * Swaps the list and the shown date together but does not redraw; a refresh call is needed for
     * the change to appear.
     */
    public void setList(List<WorkDateInfo> workDateList, int selDateIndex) {
        this.list = workDateList;
        this.selDateIndex = selDateIndex;
    }

}
