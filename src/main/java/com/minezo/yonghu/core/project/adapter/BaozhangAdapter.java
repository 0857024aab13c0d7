/*
 * Binds BaoZhangInfo items to item_baozhang rows: title, content, a left image resource and a
 * right-side drawable on the title text. The title becomes clickable only for items with a nonzero
 * click type.
 */
package com.minezo.yonghu.core.project.adapter;

import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.BaoZhangInfo;

import java.util.List;

public class BaozhangAdapter extends MyBaseRecyclerAdapter<BaoZhangInfo> {
    public BaozhangAdapter(List<BaoZhangInfo> list) {
        super(R.layout.item_baozhang, list);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, BaoZhangInfo item) {
        helper.setText(R.id.ib_title_tv, item.getTitle());
        helper.setText(R.id.ib_content_tv, item.getContent());
        helper.setImageResource(R.id.ib_img_iv,item.getLeftImg());
        // Only the third slot (right/end) of the title's drawables gets a resource; the other
        // three are passed 0.
        helper.setTextDrawableId(R.id.ib_title_tv, 0,0,item.getRightImg(),0);
        TextView tv =helper.getView(R.id.ib_title_tv);
        if (item.getClickType()!=0){
            tv.setOnClickListener(v -> {
                switch (item.getClickType()){
                    case 1:

                        break;
                    default:break;
                }
            });
        }else {
            // Recycled rows may still hold a listener from an earlier item with a nonzero click
            // type, so it is cleared explicitly here.
            tv.setOnClickListener(null);
        }
    }
}
