/*
 * Binds ProjectInfo items to project list rows in one of two layouts, picked by the type given at
 * construction. Coupon and discount labels are shown only when they have text. A booking button is
 * labelled and enabled according to whether the project can be booked. For type 0 any bookable
 * project is clickable. For other types, projects flagged by getIncrease stay disabled even when
 * they are bookable.
 */
package com.minezo.yonghu.core.project.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ConvertUtil;

import java.util.List;

public class ProjectAdapter extends MyBaseRecyclerAdapter<ProjectInfo> {

    /**
     * 0 selects the item_project layout and lets any bookable project be clicked. Any other value
     * selects item_masseur_project and adds the getIncrease check.
     */
    private int type = 0;

    public ProjectAdapter(List<ProjectInfo> datas, int type) {
        super(type == 0 ? R.layout.item_project : R.layout.item_masseur_project, datas);
        this.type = type;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, ProjectInfo item) {

        // Hides the coupon label when the name is null or empty, so a recycled row does not keep
        // an earlier coupon.
        if (!TextUtils.isEmpty(item.getCouponName())) {
            helper.setText(R.id.project_has_iv, item.getCouponName());
            helper.setVisibility(R.id.project_has_iv, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.project_has_iv, View.GONE);
        }

        // Same show-or-hide rule for the discount text.
        if (!TextUtils.isEmpty(item.getSubtractionStr())) {
            helper.setText(R.id.project_has_discount_tv, item.getSubtractionStr());
            helper.setVisibility(R.id.project_has_discount_tv, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.project_has_discount_tv, View.GONE);
        }
        helper.setText(R.id.project_name_tv, item.getProjectName());
        // Fills the project_desc format string with the duration and the service text, in that
        // order.
        helper.setText(R.id.project_fangfa_tv, String.format(mContext.getString(R.string.project_desc), item.getTimeLen(), item.getFuwuzishiStr()));
        helper.setText(R.id.project_person_tv, item.getServeTimes() + "人选择");
        helper.setText(R.id.project_shiyi_tv, item.getShortSuit());
        // Appends "元" to the price formatted by ConvertUtil.float2money.
        helper.setText(R.id.project_realprice_tv, ConvertUtil.float2money(item.getRealPrice()) + "元");

        helper.setImageNew(R.id.project_image_iv, item.getProjectHeadImage());

        // The booking button is a TextView, so its label and enabled state are both set below.
        TextView project_status_tv = helper.getView(R.id.project_reservation_btn_tv);

        // Checked first: a project that cannot be booked gets a disabled button and no click
        // registration, whatever the type.
        if (!item.canAppointment()) {//无技师  icon置不可点击
            project_status_tv.setText("技师满约");
            project_status_tv.setEnabled(false);
        } else {
            project_status_tv.setText("预约");
            if (type == 0) {
                project_status_tv.setEnabled(true);
                // Registers the button so its taps reach the adapter's child-click handling.
                helper.addOnClickListener(R.id.project_reservation_btn_tv);
            } else {
                // Only reached for non-zero types. A project with getIncrease true is shown as
                // bookable but left disabled.
                if (item.getIncrease()) {//加钟项目
                    project_status_tv.setEnabled(false);
                } else {
                    project_status_tv.setEnabled(true);
                    helper.addOnClickListener(R.id.project_reservation_btn_tv);
                }
            }
        }

    }

}
