/*
 * Binds each device record to a list row, filling the name, identifier, remaining ignition count
 * and update time, and showing a low-count hint.
 */
package com.minezo.yonghu.core.aj.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.AjDeviceInfo;

import java.util.List;

public class AjDeviceAdapter extends MyBaseRecyclerAdapter<AjDeviceInfo> {
    public AjDeviceAdapter(@Nullable List<AjDeviceInfo> data) {
        super(R.layout.item_aj_device_list2, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, AjDeviceInfo item) {
        helper.setText(R.id.imdl_name_tv, item.getAliasName());
        // Old devices are identified by MAC address and newer ones by UUID, in the same text view.
        helper.setText(R.id.imdl_mac_tv, item.isOldDevice() ? item.getMac() : item.getUuid());
        helper.setText(R.id.imdl_dh_times_tv, "剩余点火次数：" + item.getDhNum());
        helper.setText(R.id.imdl_last_time_tv, item.getUpdateTime() + "更新");
        helper.setText(R.id.imdl_name_tv, item.getAliasName());
        // The hint shows below 10, so a count of 9 shows it and 10 hides it. The else branch is
        // needed because recycled rows keep the visibility of the previous item.
        if (item.getDhNum() < 10) {//按钮显示规则
            helper.setVisibility(R.id.imdl_times_less_tv, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.imdl_times_less_tv, View.GONE);
        }
        // The whole row is reported as a child click to the list's item-child listener.
        helper.addOnClickListener(R.id.imdl_main_cl);
    }

}
