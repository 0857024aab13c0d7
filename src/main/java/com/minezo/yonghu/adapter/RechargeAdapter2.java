/*
 * Binds recharge options into recharge_item2 rows: the amount formatted as money, a description,
 * and a hidden recharge_song_tv.
 */
package com.minezo.yonghu.adapter;

import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.RechargeItemInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class RechargeAdapter2 extends MyBaseRecyclerAdapter<RechargeItemInfo> {

	public RechargeAdapter2(List<RechargeItemInfo> list) {
		super(R.layout.recharge_item2, list);
	}

	@Override
	protected void convert(MyBaseViewHolder holder, RechargeItemInfo item) {

		holder.setText(R.id.recharge_chong_tv, ConvertUtil.float2money(item.getRecharge()));
		holder.setText(R.id.recharge_song_content_tv, item.getDesc());
		// The recharge_song_tv view is hidden on every row, so only the description line shows
		// under the amount.
		holder.setVisibility(R.id.recharge_song_tv, View.GONE);

	}
}
