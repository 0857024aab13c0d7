/*
 * Shows saved addresses in a list, one freshly inflated address_item row per entry. A titled
 * address shows its title over its location; an untitled one shows location plus detail address on
 * a single padded line. When showDel is on, each row shows a delete area that posts the row's
 * AddressInfo on the default EventBus under the "deladdress" tag, so whatever subscribes to that
 * tag does the removal.
 */
package com.minezo.yonghu.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

import org.simple.eventbus.EventBus;

public class AddressAdapter extends MyBaseAdapter<AddressInfo> {
    /**
     * Chosen at construction or through setDel; it only affects rows built after the change.
     */
    private boolean showDel = false;

    public AddressAdapter(List<AddressInfo> list, Activity activity) {
        super(list, activity);
    }

    public AddressAdapter(List<AddressInfo> list, Activity activity, boolean showDel) {
        super(list, activity);
        this.showDel = showDel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AddressInfo info = list.get(position);

        // Inflating a new view for every row, instead of reusing convertView, keeps the GONE and
        // padding set in the else branch from carrying over into a titled row.
        convertView = inflater.inflate(R.layout.address_item, null);
        TextView nameTv = (TextView) CommonUtils.initHolder(R.id.address_item_name_tv, convertView);
        TextView addressTv = (TextView) CommonUtils.initHolder(R.id.address_item_tv, convertView);
        RelativeLayout delLayout = (RelativeLayout) CommonUtils.initHolder
                (R.id.address_item_del_rl, convertView);
        if (!TextUtils.isEmpty(info.getTitle())) {
            nameTv.setText(info.getTitle());
            addressTv.setText(info.getLocation());
        } else {
            nameTv.setText(info.getLocation() + " " + info.getDetailAddress());
            addressTv.setVisibility(View.GONE);
            // 15dp is turned into pixels for the current screen and applied on all four sides,
            // since the second line is hidden.
            int padding = ConvertUtil.dip2px(activity, 15.0F);
            nameTv.setPadding(padding, padding, padding, padding);
        }
        // When showDel is false, no listener is set and the delete area keeps the visibility the
        // layout gives it.
        if (showDel) {
            delLayout.setVisibility(View.VISIBLE);
            delLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ask the listener to delete this address
                    EventBus.getDefault().post(info, "deladdress");
                }
            });
        }
        return convertView;
    }

    public void setDel(boolean showDel) {
        this.showDel = showDel;
    }

}
