/*
 * Binds each project to a list row showing its name, duration and posture, how many people chose
 * it, indications, price, image and an optional coupon badge. The reservation button is then wired
 * according to the destination mode fixed at construction. Mode 2 depends on an order supplied
 * through setOrder: when the button is tapped, that order's first child receives the project and
 * the pay screen opens. The order must therefore be set and hold at least one child before any
 * tap.
 */
package com.minezo.yonghu.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;

import java.util.List;

public class ProjectAdapter extends MyBaseAdapter<ProjectInfo> {
    /**
     * Selects the button behaviour in getView: 1 attaches no listener, 2 completes the order given
     * to setOrder, and any other value, including the default 0, opens project reservation.
     */
    int destination = 0;
    /**
     * Read only by mode-2 clicks; set through setOrder.
     */
    private OrderInfo curOrderInfo;

    public ProjectAdapter(Activity activity, List<ProjectInfo> list) {
        super(list, activity);
    }

    public ProjectAdapter(Activity activity, List<ProjectInfo> list, int destination) {
        super(list, activity);
        this.destination = destination;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ProjectInfo project = list.get(position);
        View view = null;
        // A new row on every call, so the badge visibility and the button's text and enabled state
        // start from the layout defaults for every row.
        view = inflater.inflate(R.layout.project_item, null);

        TextView project_name_tv = (TextView) CommonUtils.initHolder(R.id.project_name_tv, view);
        TextView project_fangfa_tv = (TextView) CommonUtils.initHolder(R.id.project_fangfa_tv, view);
        TextView project_person_tv = (TextView) CommonUtils.initHolder(R.id.project_person_tv, view);
        TextView project_shiyi_tv = (TextView) CommonUtils.initHolder(R.id.project_shiyi_tv, view);
        TextView project_realprice_tv = (TextView) CommonUtils.initHolder(R.id.project_realprice_tv,
                view);
        ImageView project_image_iv = (ImageView) CommonUtils
                .initHolder(R.id.project_image_iv, view);
        TextView project_reservation_btn_tv = (TextView) CommonUtils.initHolder(
                R.id.project_reservation_btn_tv, view);
        final TextView project_has_iv = (TextView) CommonUtils.initHolder(R.id.project_has_iv, view);

        // With no coupon name the badge is hidden with GONE and takes no space.
        if (!TextUtils.isEmpty(project.getCouponName())) {
            project_has_iv.setText(project.getCouponName());
        } else {
            project_has_iv.setVisibility(View.GONE);
        }

        project_name_tv.setText(project.getItemName());// 项目名称

        // 时长与姿势
        String projectDesc = String.format(activity.getString(R.string.project_desc),
                project.getTimeLen(), project.getPosture());
        // The project_desc format string receives the time length first and the posture second.
        project_fangfa_tv.setText(projectDesc);
        project_person_tv.setText(project.getServeTimes() + "人选择");// 人选择
        project_shiyi_tv.setText(project.getShortSuit());// 适应症
        // float2money formats the real price before the unit suffix is appended.
        project_realprice_tv.setText(ConvertUtil.float2money(project.getRealPrice()) + "元");// 价格
        ImageLoader.getInstance().displayImage(project.getProjectHeadImage(), project_image_iv,
                MyApplicationLike.projectListImgOption);

        switch (destination) {
            default:
                project_reservation_btn_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity, "kr_project_list_cell_yuyue_btn");
                        // list.get(position) is read when the button is tapped, not when the row
                        // is bound, so it follows the list as it is at that moment.
                        GoUtils.GoProjectReservationActivity(activity, list.get(position), false,
                                null);
                    }
                });
                break;
            case 1:
                break;
            case 2:
                // Projects that cannot be booked get an empty listener, the full label and a
                // disabled button in place of the pay action.
                if (project.canAppointment()) {
                    project_reservation_btn_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(activity, "kr_add_project_goTo_pay");
                            // Only the first child is updated; an order with an empty child list
                            // makes get(0) throw IndexOutOfBoundsException.
                            curOrderInfo.getChildList().get(0).setProject(list.get(position));
                            GoUtils.GoOrderPayActivity(activity, curOrderInfo);
                        }
                    });
                } else {
                    project_reservation_btn_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    project_reservation_btn_tv.setText(R.string.reservation_masseur_full);
                    project_reservation_btn_tv.setEnabled(false);
                }
                break;
        }
        return view;

    }

    /**
     * The order is read when the button is clicked, not when the row is bound, so it must be set
     * before any mode-2 tap.
     */
    public void setOrder(OrderInfo order) {
        this.curOrderInfo = order;
    }

}
