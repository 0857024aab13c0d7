/*
 * Binds one group of blockers to account deletion: the group title, then one TextView per entry,
 * created in code inside a LinearLayout. Each line joins an entry's title and content, skipping
 * empty or repeated parts.
 */
package com.minezo.yonghu.core.mine.adapter;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.ZhuXiaoInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

/**
 * Groups of reasons that block deleting the account: a title, then one line per entry.
 */
public class ZhuXiaoAdapter extends MyBaseRecyclerAdapter<ZhuXiaoInfo> {

    public ZhuXiaoAdapter(List<ZhuXiaoInfo> list) {
        super(R.layout.item_zhuxiao, list);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, ZhuXiaoInfo info) {
        holder.setText(R.id.izx_title_tv, info.getTitle());
        LinearLayout listLl = holder.getView(R.id.izx_list_ll);
        // Rows are rebuilt on each bind so a recycled holder keeps no stale lines.
        listLl.removeAllViews();
        // Each entry gets a new TextView, so binding cost grows with the group size.
        for (DataInfo data : info.getList()) {
            TextView textView = new TextView(mContext);
            String text = data.getTitle();
            // Content is added only when it is non-empty and differs from the title. Title "A"
            // with content "B" gives "A\nB"; "A" with "A" gives "A"; an empty title with "B" gives
            // "B".
            if (!TextUtils.isEmpty(data.getContent()) && !data.getContent().equals(text)) {
                text = TextUtils.isEmpty(text) ? data.getContent() : text + "\n" + data.getContent();
            }
            textView.setText(text);
            textView.setTextColor(getColor(R.color.color_666666));
            // The 4dp top and bottom padding is converted to pixels for the screen density on each
            // bind.
            textView.setPadding(0, ConvertUtil.dp2px(4), 0, ConvertUtil.dp2px(4));
            listLl.addView(textView);
        }
    }
}
