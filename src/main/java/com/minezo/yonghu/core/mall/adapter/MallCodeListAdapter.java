/*
 * Lists voucher codes and numbers each row's code and password labels as layout position plus one,
 * so row 0 shows number 1. Rows with non-empty content show the password line and copy code and
 * password together. Rows with empty content hide the password line and copy only the code. The
 * copy button puts that text on the clipboard and shows a toast.
 */
package com.minezo.yonghu.core.mall.adapter;

import android.text.TextUtils;
import android.view.View;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.List;

public class MallCodeListAdapter extends MyBaseRecyclerAdapter<DataInfo> {

    public MallCodeListAdapter(List<DataInfo> data) {
        super(R.layout.mall_show_code_list, data);
    }

    @Override
    protected void convert(MyBaseViewHolder viewHolder, DataInfo item) {
        viewHolder.setText(R.id.mscl_code_tv, item.getTitle());
        // Declared final so the click listener created below can capture it. Each bind builds a
        // new listener holding that row's own text.
        final String finalCopyStr;
        if (!TextUtils.isEmpty(item.getContent())) {
            viewHolder.setText(R.id.mscl_code_label_tv, "券码" + (viewHolder.getLayoutPosition() + 1) + "：");
            viewHolder.setText(R.id.mscl_pass_label_tv, "密码" + (viewHolder.getLayoutPosition() + 1) + "：");
            viewHolder.getView(R.id.mscl_pass_ll).setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.mscl_pass_tv, item.getContent());
            finalCopyStr = "券码：" + item.getTitle() + "；密码：" + item.getContent();
        } else {
            viewHolder.setText(R.id.mscl_code_label_tv, "券码" + (viewHolder.getLayoutPosition() + 1) + "：");
            viewHolder.setText(R.id.mscl_pass_label_tv, "密码" + (viewHolder.getLayoutPosition() + 1) + "：");
            viewHolder.getView(R.id.mscl_pass_ll).setVisibility(View.GONE);
            finalCopyStr = "券码：" + item.getTitle();
        }

        viewHolder.getView(R.id.mscl_copy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.copyString(mContext, finalCopyStr);
                ToastUtils.show(mContext, "已复制到剪贴板");
            }
        });
    }
}
