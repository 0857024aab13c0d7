package com.minezo.yonghu.core.aj.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.AjStoreInfo;

import java.util.List;

/**
 * Store row for choosing targets of an ignition hand-out; selection and send count live on the
 * AjStoreInfo item itself.
 */
public class AjSparkAdapter extends MyBaseRecyclerAdapter<AjStoreInfo> {
    public AjSparkAdapter(@Nullable List<AjStoreInfo> data) {
        super(R.layout.item_aj_spark, data);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, AjStoreInfo item) {
        helper.setText(R.id.ias_name_iv, item.getName());
        helper.setText(R.id.ias_times_iv, "门店剩余可下发" + item.getStoreDhNum() + "次");
        helper.setImageResource(R.id.ias_selector_iv, item.isSelected() ? R.drawable.aj_spark_selected : R.drawable.aj_spark_normal);
        TextView tv = helper.getView(R.id.ias_times_tv);
        if (item.isSelected()) {
            // A send count of zero or less shows as empty rather than "0".
            if (item.getSendNum() > 0) {
                tv.setText(item.getSendNum() + "");
            } else {
                tv.setText("");
            }
            // Decided from the text just set, so an empty count on a selected row gets the
            // highlighted border as a prompt.
            if (TextUtils.isEmpty(tv.getText().toString().trim())) {
                helper.setBackgroundDrawable(R.id.ias_times_tv, getDrawable(R.drawable.shape_f64d5c_r4_b1));
            } else {
                helper.setBackgroundDrawable(R.id.ias_times_tv, getDrawable(R.drawable.shape_gray_r4_b1));
            }
        } else {
            // Deselecting clears the stored count too, so an unselected store never carries a
            // count into totals or the post; the box is emptied even when the count already was
            // zero, as a reused row may still show another store's count.
            if (item.getSendNum() > 0) {
                item.setSendNum(0);
            }
            tv.setText("");
            helper.setBackgroundDrawable(R.id.ias_times_tv, getDrawable(R.drawable.shape_gray_r4_b1));
        }
        // The count box and the whole card are separate click targets; the fragment tells them
        // apart by view id.
        helper.addOnClickListener(R.id.ias_times_tv);
        helper.addOnClickListener(R.id.ias_main_cv);
    }
}
