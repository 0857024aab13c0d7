/*
 * Fills one reservation list row per MasseurInfo: photo, price, the select area, an availability
 * notice, name, a served badge, experience, distance, rating, service count and a row of icons.
 * The isEditMasseur flag is fixed when the adapter is built and picks one of two modes. In edit
 * mode every row shows an arrow and no price. Otherwise each item's selected and available state
 * decides the select image and whether the select area shows. Clicks on the photo area, the select
 * area and the whole row are registered with the base adapter.
 */
package com.minezo.yonghu.core.masseur.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.IconInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ListUtils;

import java.util.List;

public class ReservationMasseurAdapter extends MyBaseRecyclerAdapter<MasseurInfo> {

    /**
     * Assigned only in the constructor, so one adapter instance keeps a single mode for all rows.
     */
    private boolean isEditMasseur = false;

    public ReservationMasseurAdapter(List<MasseurInfo> data, boolean isEditMasseur) {
        super(R.layout.revervation_masseur_list_item, data);
        this.isEditMasseur = isEditMasseur;
    }

    @Override
    protected void convert(MyBaseViewHolder h, MasseurInfo masseur) {
        // The row's context is used below to create icon views and to convert dip to pixels.
        Context context = h.getConvertView().getContext();
        h.setImage(R.id.masseur_zyitem_img_iv, masseur.getFaceUrl(), MyApplicationLike.headImgOption);
        // A temp price of zero or below hides the price; a positive one is formatted by
        // float2money and followed by the yuan unit.
        if (masseur.getTempPrice() > 0) {
            h.setVisibility(R.id.masseur_zyitem_pric_tv, View.VISIBLE);
            h.setText(R.id.masseur_zyitem_pric_tv, ConvertUtil.float2money(masseur.getTempPrice()) + "元");
        } else {
            h.setVisibility(R.id.masseur_zyitem_pric_tv, View.GONE);
        }
        // The branches below override the price visibility set above. In edit mode the price is
        // always hidden, and otherwise it is shown only when the temp price is above zero.
        if (isEditMasseur) {
            h.setVisibility(R.id.masseur_zyitem_pric_tv, View.GONE);
            h.setVisibility(R.id.masseur_zyitem_select_rl, View.VISIBLE);
            h.setImageResource(R.id.masseur_zyitem_select_iv, R.drawable.arrow_right_gray);
        } else {
            h.setVisibility(R.id.masseur_zyitem_pric_tv, masseur.getTempPrice() > 0 ? View.VISIBLE : View.GONE);
            h.setVisibility(R.id.masseur_zyitem_select_rl, View.VISIBLE);
            if (masseur.getIsSelect()) {
                h.setImageResource(R.id.masseur_zyitem_select_iv, R.drawable.masseur_selected);
            } else {
                h.setImageResource(R.id.masseur_zyitem_select_iv, R.drawable.masseur_unselected);
            }

            // An unavailable masseur shows the reason text and loses the select area, so that area
            // cannot be tapped. When the masseur is available, the notice is set to INVISIBLE
            // rather than GONE, so its space stays reserved.
            if (!masseur.isAvailable()){
                h.setVisibility(R.id.masseur_zyitem_sofa, View.VISIBLE);
                h.setText(R.id.masseur_zyitem_sofa, masseur.getDisavailableReason());
                h.setVisibility(R.id.masseur_zyitem_select_rl, View.GONE);
            }else {
                h.setVisibility(R.id.masseur_zyitem_sofa, View.INVISIBLE);
            }
        }

        h.setText(R.id.masseur_zyitem_name_tv, masseur.getUserName());
        if (masseur.getHasServe()) {
            h.setVisibility(R.id.masseur_zyitem_served_tv, View.VISIBLE);
        } else {
            h.setVisibility(R.id.masseur_zyitem_served_tv, View.GONE);
        }
        h.setText(R.id.masseur_zyitem_exp_tv, masseur.getWorkYears() + "年经验");
        // The distance is shown as given and hidden when it is null or empty.
        if (!TextUtils.isEmpty(masseur.getDistance())) {
            h.setVisibility(R.id.masseur_zyitem_distance_tv, View.VISIBLE);
            h.setText(R.id.masseur_zyitem_distance_tv, masseur.getDistance() + "");
        } else {
            h.setVisibility(R.id.masseur_zyitem_distance_tv, View.GONE);
        }
        h.setText(R.id.masseur_zyitem_good_tv, "好评率" + masseur.getHighOpinion() + "%");
        h.setText(R.id.masseur_zyitem_ordernum_tv, "已服务" + masseur.getServiceNum() + "次");

        LinearLayout masseur_zyitem_ico_ll = h.getView(R.id.masseur_zyitem_ico_ll);
        // Rows are recycled, so icons added for an earlier item must be cleared first or they
        // would pile up.
        masseur_zyitem_ico_ll.removeAllViews();
        if (!ListUtils.isEmpty(masseur.getIconList())) {
            for (int i = 0; i < masseur.getIconList().size(); i++) {
                IconInfo iconInfo = masseur.getIconList().get(i);

                ImageView iconView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // The icon size only changes when both width and height are non-empty. Each value
                // is parsed as a float and halved before the dip conversion, so "40" and "20" give
                // 20dp by 10dp. If either is empty, the icon wraps its content.
                if (!TextUtils.isEmpty(iconInfo.getWidth()) && !TextUtils.isEmpty(iconInfo.getHeight())){
                    params = new LinearLayout.LayoutParams(
                            ConvertUtil.dip2px(context, Float.parseFloat(iconInfo.getWidth())/2),
                            ConvertUtil.dip2px(context, Float.parseFloat(iconInfo.getHeight())/2)
                    );
                }

                // A 5dp left margin separates each icon from the one before it.
                params.setMargins(ConvertUtil.dip2px(context, 5), 0, 0, 0);
                iconView.setLayoutParams(params);
                h.setImage(iconView, masseur.getIconList().get(i).getSmall(), MyApplicationLike.masseurProject);
                masseur_zyitem_ico_ll.addView(iconView);
            }
        }

        // These child views report clicks through the base adapter, so the owning screen can tell
        // the photo, the select area and the row apart.
        h.addOnClickListener(R.id.masseur_zyitem_img_rl);
        h.addOnClickListener(R.id.masseur_zyitem_select_rl);
        h.addOnClickListener(R.id.masseur_zyitem_ll);
    }
}
