/*
 * Binds filter tags into item_regulater_select_tag cells. Each item's title shows in one text view
 * styled from the item's select flag, and taps on that view go to the base adapter's child-click
 * handling.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.RegulaterSelectInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

/**
 * 筛选
 */
public class RegulaterSelectTagAdapter extends MyBaseRecyclerAdapter<RegulaterSelectInfo> {

    public RegulaterSelectTagAdapter(List<RegulaterSelectInfo> list) {
        super(R.layout.item_regulater_select_tag, list);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, RegulaterSelectInfo item) {

        helper.setText(R.id.irst_text_tv, item.getTitle());
        TextView mTextTv = helper.getView(R.id.irst_text_tv);
        // Selected and unselected tags differ only in their background drawable. Text colour, 13
        // sp size, 65 dp minimum width, padding and full-width layout are set the same in both
        // branches, so a reused view always gets a complete style.
        if (item.isSelect()) {
            helper.setTextColor(R.id.irst_text_tv, getColor(R.color.color_333333));
            helper.setBackgroundDrawable(R.id.irst_text_tv, getDrawable(R.drawable.shape_green_b1_r8_full));
            helper.setMinWidth(R.id.irst_text_tv, ConvertUtil.dp2px(65));
            helper.setTextPadding(R.id.irst_text_tv, 10, 10, 10, 10);
            mTextTv.setTextSize(13);
            ViewGroup.LayoutParams params = mTextTv.getLayoutParams();
            // The view's existing params are changed in place, and MATCH_PARENT width makes the
            // tag fill the width its parent gives it.
            params.width = params.MATCH_PARENT; //设置当前控件布局的宽度
            params.height = params.WRAP_CONTENT;//设置当前控件布局的高度
            mTextTv.setLayoutParams(params);
        } else {
            mTextTv.setTextSize(13);
            helper.setTextColor(R.id.irst_text_tv, getColor(R.color.color_333333));
            helper.setBackgroundDrawable(R.id.irst_text_tv, getDrawable(R.drawable.shape_f6f6f6_r8));
            helper.setMinWidth(R.id.irst_text_tv, ConvertUtil.dp2px(65));
            helper.setTextPadding(R.id.irst_text_tv, 10, 10, 10, 10);

            ViewGroup.LayoutParams params = mTextTv.getLayoutParams();
            params.width = params.MATCH_PARENT; //设置当前控件布局的宽度
            params.height = params.WRAP_CONTENT;//设置当前控件布局的高度
            mTextTv.setLayoutParams(params);
        }
        helper.addOnClickListener(R.id.irst_text_tv);
    }
}
