/*
 * Lists group-buy orders, one row per order, showing the starter's avatar and nick, how many more
 * people are needed, and either the time left or an ended state. The remaining time is worked out
 * once per bind from the order's end time and the current clock. The join button is registered for
 * child clicks in every row, ended or not.
 */
package com.minezo.yonghu.core.project.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.GroupOrderInfo;
import com.minezo.yonghu.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GroupBuyPersonAdapter extends MyBaseRecyclerAdapter<GroupOrderInfo> {

    /**
     * A type of 1 picks item_alert_gb_person; any other value picks item_pd_gb_person.
     */
    public GroupBuyPersonAdapter(List<GroupOrderInfo> data, int type) {
        super(type == 1 ? R.layout.item_alert_gb_person : R.layout.item_pd_gb_person, data);
    }


    @Override
    protected void convert(MyBaseViewHolder helper, GroupOrderInfo item) {
        helper.setImageNew(R.id.igp_header_iv, item.getUserInfo().getFaceUrl());
        helper.setText(R.id.igp_name_tv, item.getUserInfo().getNick());

        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#0E0E0E"));
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#E02E24"));
        // Text reads "N more people needed to complete the group", where N is the string from
        // getDifferNumber; span offsets count its characters, so for "12" the second color covers
        // indices 2 up to 4.
        SpannableString style = new SpannableString("还差" + item.getDifferNumber() + "人拼成");
        style.setSpan(span1, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(span2, 2, item.getDifferNumber().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(span1, item.getDifferNumber().length() + 3, style.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.igp_cha_tv, style);

        // Holders for this adapter are kept out of RecyclerView's recycling, so each row keeps its
        // own views.
        helper.setIsRecyclable(false);
        // The pattern is parsed in the device's default time zone, so the end time is read as
        // local time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(item.getEndTime());
            String remainTime = TimeUtils.timeDifference(System.currentTimeMillis(), date.getTime());
            // A result of "00:00:00" from TimeUtils.timeDifference marks the group as ended: the
            // time line says the group has ended and the button reads "ended" on shape_e4e4e4_r2.
            if (remainTime.equals("00:00:00")) {
                helper.setText(R.id.igp_time_tv, "当前团已结束");
                helper.setText(R.id.igp_pin_tv, "已结束");
                helper.setTextColor(R.id.igp_pin_tv, getColor(R.color.color_333333));
                helper.setBackgroundDrawable(R.id.igp_pin_tv, getDrawable(R.drawable.shape_e4e4e4_r2));
            } else {
                helper.setBackgroundDrawable(R.id.igp_pin_tv, getDrawable(R.drawable.shape_e02e24_r6));
                helper.setText(R.id.igp_time_tv, "剩余" + remainTime);
                helper.setText(R.id.igp_pin_tv, "去拼团");
                helper.setTextColor(R.id.igp_pin_tv, getColor(R.color.white));
            }
        } catch (ParseException e) {
            helper.setText(R.id.igp_time_tv, "");
            e.printStackTrace();
        }
        helper.addOnClickListener(R.id.igp_pin_tv);
    }
}
