/*
 * Builds message list rows, picking a header icon from the message type and showing a red dot on
 * unread messages. Rows reuse convertView and reset every field, including the dot, on each bind.
 */
package com.minezo.yonghu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.model.MessageInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.view.CircleImageView;

import java.util.List;

@Deprecated
public class MessageAdapter extends MyBaseAdapter<MessageInfo> {

	public MessageAdapter(Activity activity, List<MessageInfo> list) {
		super(list, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageInfo info = list.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_message, null);
		}

		CircleImageView header = (CircleImageView) CommonUtils.initHolder(R.id.message_item_header, convertView); // 头像
		TextView title = (TextView) CommonUtils.initHolder(R.id.message_item_title, convertView); // 标题
		TextView time = (TextView) CommonUtils.initHolder(R.id.message_item_time, convertView); // 时间
		TextView content = (TextView) CommonUtils.initHolder(R.id.message_item_content, convertView); // 內容
		ImageView dotIv = (ImageView) CommonUtils.initHolder(R.id.message_dot_iv, convertView); // 紅點
		
		// default is checked last whatever its position. Type 0 gets secretary_header, 7 and 8 get
		// msg_coupon, 9 and 10 get msg_account, and any other type gets msg_order.
		switch (info.getMessageType()) {
		//订单消息（不分订单和抢单）
		default:
			header.setImageResource(R.drawable.msg_order);
			break;
		case 0:
			header.setImageResource(R.drawable.secretary_header);
			break;
			
		case 7:
		//优惠券报名成功
		case 8:
			header.setImageResource(R.drawable.msg_coupon);
			break;
			
		case 9:
		//充值成功
		case 10:
			header.setImageResource(R.drawable.msg_account);
			break;
		}
		
		title.setText(info.getTitle());
		time.setText(info.getCreateTime());
		content.setText(info.getContent());
		// Both branches set visibility, so a recycled row from an unread message does not keep its
		// dot.
		if (!info.isRead()) {
			dotIv.setVisibility(View.VISIBLE);
		} else {
			dotIv.setVisibility(View.GONE);
		}
		return convertView;
	}

}
