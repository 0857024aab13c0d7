/*
 * Lists messages with their title, creation time and content. Unread ones are marked with the
 * message_read drawable in the first compound-drawable slot of the title.
 */
package com.minezo.yonghu.core.mine.adapter;

import android.graphics.drawable.Drawable;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.MessageInfo;

import java.util.List;

public class MessageListAdapter extends MyBaseRecyclerAdapter<MessageInfo> {

    public MessageListAdapter(List<MessageInfo> messageList) {
        super(R.layout.item_message2, messageList);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, MessageInfo info) {
        holder.setText(R.id.message_title_tv, info.getTitle());
        holder.setText(R.id.message_time_tv, info.getCreateTime());
        holder.setText(R.id.message_content_tv, info.getContent());

        // Read messages clear all title drawables explicitly so a recycled row that showed the
        // unread marker loses it. The marker is loaded from the row's own context on each bind.
        if (info.isRead()) {
            holder.setTextDrawable(R.id.message_title_tv, null, null, null, null);
        } else {
            Drawable drawable = holder.getConvertView().getContext().getDrawable(R.drawable.message_read);
            holder.setTextDrawable(R.id.message_title_tv, drawable, null, null, null);
        }
    }
}
