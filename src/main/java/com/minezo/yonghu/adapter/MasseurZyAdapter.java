/*
 * Binds each masseur to one list row: avatar, distance, rating, name, service count, years of
 * experience, last project, level, earliest time and a row of icons, with parts shown or hidden by
 * the masseur's flags. Both tappable areas of a row go through one shared order. That order comes
 * from setOrderInfo, or is created on the first tap as a masseur-type order. Its child list is
 * then replaced by a single child for the tapped masseur, and the order is passed either to the
 * repeat-booking screen or to the masseur detail screen.
 */
package com.minezo.yonghu.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.IconInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.view.CircleImageView;

import java.util.List;

public class MasseurZyAdapter extends MyBaseAdapter<MasseurInfo> {
    /**
     * Shared by the click handlers of every row; each tap overwrites its child list, so a tap on
     * one row drops the masseur chosen by an earlier tap.
     */
    private OrderInfo curOrderInfo;

    public MasseurZyAdapter(Activity activity, List<MasseurInfo> list) {
        super(list, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so nothing set on an earlier row carries over and
        // every view starts from the layout's defaults.
        View view = inflater.inflate(R.layout.home_masseur_list_item3, null);
        final MasseurInfo info = list.get(position);

        CircleImageView masseur_zyitem_img_iv = (CircleImageView) CommonUtils
                .initHolder(R.id.masseur_zyitem_img_iv, view);//头像
        LinearLayout masseur_zyitem_main_ll = (LinearLayout) CommonUtils.initHolder(
                R.id.masseur_zyitem_main_ll, view);
        LinearLayout masseur_zyitem_again_ll = (LinearLayout) CommonUtils.initHolder(
                R.id.masseur_zyitem_again_ll, view);
        LinearLayout masseur_zyitem_ico_ll = (LinearLayout) CommonUtils.initHolder(
                R.id.masseur_zyitem_ico_ll, view);

        TextView masseur_zyitem_distance_tv = (TextView) CommonUtils.initHolder(
                R.id.masseur_zyitem_distance_tv, view);//距离
        TextView masseur_zyitem_good_tv = (TextView) CommonUtils.initHolder(
                R.id.masseur_zyitem_good_tv, view);//好评率
        TextView masseur_zyitem_name_tv = (TextView) CommonUtils.initHolder(
                R.id.masseur_zyitem_name_tv, view);//技师姓名
        TextView masseur_zyitem_ordernum_tv = (TextView) CommonUtils.initHolder(
                R.id.masseur_zyitem_ordernum_tv, view);//服务次数
        TextView masseur_zyitem_exp_tv = (TextView) CommonUtils.initHolder(
                R.id.masseur_zyitem_exp_tv, view);//工作年限
        TextView masseur_zyitem_oldordername_tv = (TextView) CommonUtils.initHolder(
                R.id.masseur_zyitem_oldordername_tv, view);//最后一次服务项目
        TextView masseur_zyitem_hometown_tv = (TextView) CommonUtils.initHolder(
                R.id.masseur_zyitem_hometown_tv, view);//评级
        TextView masseur_zyitem_sofa = (TextView) CommonUtils.initHolder(
                R.id.masseur_zyitem_sofa, view);//无法预定

        LinearLayout masseur_zyitem_zuizao_ll = (LinearLayout) CommonUtils.initHolder(
                R.id.masseur_zyitem_zuizao_ll, view);
        TextView masseur_zyitem_zuizao_tv = (TextView) CommonUtils.initHolder(
                R.id.masseur_zyitem_zuizao_tv, view);

        ImageLoader.getInstance().displayImage(info.getFaceUrl(), masseur_zyitem_img_iv,
                MyApplicationLike.projectListImgOption);

        // The repeat-booking area shows only for masseurs with hasServe set; the canOrder check
        // further down can hide it again.
        if (info.getHasServe()) {
            masseur_zyitem_again_ll.setVisibility(View.VISIBLE);
        } else {
            masseur_zyitem_again_ll.setVisibility(View.GONE);
        }

        // The earliest-time block shows only for a non-empty value; null and empty both hide the
        // whole block.
        if (!TextUtils.isEmpty(info.getZuizaoTime())) {
            masseur_zyitem_zuizao_ll.setVisibility(View.VISIBLE);
            masseur_zyitem_zuizao_tv.setText(info.getZuizaoTime());
        } else {
            masseur_zyitem_zuizao_ll.setVisibility(View.GONE);
        }


        masseur_zyitem_exp_tv.setText(info.getWorkYears() + "年经验");
        masseur_zyitem_distance_tv.setText(info.getDistance());
        masseur_zyitem_good_tv.setText("好评率" + info.getHighOpinion() + "%");
        masseur_zyitem_name_tv.setText(info.getUserName());
        masseur_zyitem_ordernum_tv.setText("已服务" + info.getServiceNum() + "次");
        masseur_zyitem_oldordername_tv.setText("曾为您服务：" + info.getLastProject());

        // INVISIBLE rather than GONE keeps the level label's space, so the row layout does not
        // shift when a masseur has no level.
        if (!TextUtils.isEmpty(info.getLevelName())) {
            masseur_zyitem_hometown_tv.setVisibility(View.VISIBLE);
            masseur_zyitem_hometown_tv.setText(info.getLevelName());
        } else {
            masseur_zyitem_hometown_tv.setVisibility(View.INVISIBLE);
        }

        // Order matters: this runs after the hasServe block, so a masseur who cannot take orders
        // gets the unavailable label and loses the repeat-booking area even when hasServe is true.
        if (info.isCanOrder()) {
            masseur_zyitem_sofa.setVisibility(View.INVISIBLE);
        } else {
            masseur_zyitem_sofa.setVisibility(View.VISIBLE);
            masseur_zyitem_again_ll.setVisibility(View.GONE);
        }

        // Icons are rebuilt from the list on each bind; a null or empty list leaves the container
        // as the layout defines it.
        if (!ListUtils.isEmpty(info.getIconList())) {
            masseur_zyitem_ico_ll.removeAllViews();
            for (int i = 0; i < info.getIconList().size(); i++) {
                IconInfo ii = info.getIconList().get(i);
                ImageView iv = new ImageView(activity);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Width and height arrive as strings and are halved before dp conversion, e.g.
                // "48" by "32" becomes 24dp by 16dp; if either is empty the icon keeps
                // wrap_content, and a non-numeric value makes Float.parseFloat throw
                // NumberFormatException.
                if (!TextUtils.isEmpty(ii.getWidth()) && !TextUtils.isEmpty(ii.getHeight())) {
                    ll = new LinearLayout.LayoutParams(
                            ConvertUtil.dip2px(activity, Float.parseFloat(ii.getWidth()) / 2),
                            ConvertUtil.dip2px(activity, Float.parseFloat(ii.getHeight()) / 2));
                }
                // The 5dp left margin applies to both the sized and the wrap_content params and
                // spaces the icons apart.
                ll.setMargins(ConvertUtil.dip2px(activity, 5), 0, 0, 0);
                iv.setLayoutParams(ll);
                ImageLoader.getInstance().displayImage(info.getIconList().get(i).getSmall(), iv,
                        MyApplicationLike.masseurProject);
                masseur_zyitem_ico_ll.addView(iv);
            }
        }

        masseur_zyitem_again_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates a masseur-type order only if setOrderInfo was never called or was given
                // null; later taps on any row reuse the same object.
                if (curOrderInfo == null) {
                    curOrderInfo = new OrderInfo();
                    curOrderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
                }

                final ChildOrderInfo coi = new ChildOrderInfo();
                coi.setMasseur(info);
                // Clearing first leaves exactly one child in the order, the tapped masseur.
                curOrderInfo.getChildList().clear();
                curOrderInfo.getChildList().add(coi);

                CommonUtils.collectPoint(activity, "kr_masseur_list_quickly_btn");
                GoUtils.GoMasseurReservationActivityAgain(activity, curOrderInfo);
            }
        });

        masseur_zyitem_main_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curOrderInfo == null) {
                    curOrderInfo = new OrderInfo();
                    curOrderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
                }

                final ChildOrderInfo coi = new ChildOrderInfo();
                coi.setMasseur(info);
                curOrderInfo.getChildList().clear();
                curOrderInfo.getChildList().add(coi);
                MobclickAgent.onEvent(activity, "kr_masseur_list_goTo_detail");
                GoUtils.GoMasseurZyActivity(activity, curOrderInfo);
            }
        });

        return view;
    }

    /**
     * Call this before the user taps a row so the clicks build on this order instead of a new one;
     * passing null makes the next tap create a fresh masseur-type order.
     */
    public void setOrderInfo(OrderInfo curOrderInfo) {
        this.curOrderInfo = curOrderInfo;
    }

}
