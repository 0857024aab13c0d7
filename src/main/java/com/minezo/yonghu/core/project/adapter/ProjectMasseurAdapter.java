/*
 * Binds MasseurInfo rows into one of two item layouts chosen by curType. convert fills the avatar,
 * name, rating, order count and distance. It sizes two corner badges and a row of icons from their
 * stated dimensions and adds tags for type and years. It then sets the select mark, the gap view
 * and the price. It registers child clicks on the cert label and the main layout, and the hosting
 * screen handles them.
 */
package com.minezo.yonghu.core.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.IconInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.view.tag.TagGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:    技师适配器
 */

@Deprecated
public class ProjectMasseurAdapter extends MyBaseRecyclerAdapter<MasseurInfo> {

    /**
     * Fixed at construction. A value of 1 picks item_p_m_masseur and any other value picks
     * item_m_masseur. In convert it controls the gap view for 1, 2 and 4.
     */
    private int curType;
    public ProjectMasseurAdapter(List<MasseurInfo> datas,int curType) {
        super(curType==1?R.layout.item_p_m_masseur:R.layout.item_m_masseur, datas);
        this.curType=curType;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, MasseurInfo item) {
        Context context=helper.getConvertView().getContext();
        helper.setImageNew(R.id.iprm_header_iv, item.getFaceUrl());
        helper.setText(R.id.iprm_name_tv, item.getUserName());
        helper.setText(R.id.iprm_hp_tv, item.getHighOpinion() + "%");
        helper.setText(R.id.iprm_orders_tv, item.getServiceNum() + "");
        if (!TextUtils.isEmpty(item.getDistance())) {
            helper.setText(R.id.iprm_distance_tv, item.getDistance());
            helper.setVisibility(R.id.iprm_distance_tv, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.iprm_distance_tv, View.GONE);
        }

        // The bottom-left badge appears only when its small URL is set. Its width and height are
        // parsed as integers and halved with integer division before dp conversion, so "45" gives
        // 22 dp. A value that is not an integer string makes parseInt throw.
        if (!TextUtils.isEmpty(item.getServicedIcon().getSmall())) {
            ImageView imageView=helper.getView(R.id.iprm_header_lb_iv);
            ViewGroup.LayoutParams params=imageView.getLayoutParams();
            params.width=ConvertUtil.dp2px(context,Integer.parseInt(item.getServicedIcon().getWidth())/2);
            params.height=ConvertUtil.dp2px(context,Integer.parseInt(item.getServicedIcon().getHeight())/2);
            imageView.setLayoutParams(params);
            helper.setImageNew(R.id.iprm_header_lb_iv, item.getServicedIcon().getSmall());
            helper.setVisibility(R.id.iprm_header_lb_iv, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.iprm_header_lb_iv, View.GONE);
        }
        // Same sizing rule for the top-left badge, taken from the new-icon data.
        if (!TextUtils.isEmpty(item.getNewIcon().getSmall())) {
            ImageView imageView=helper.getView(R.id.iprm_header_lt_iv);
            ViewGroup.LayoutParams params=imageView.getLayoutParams();
            params.width=ConvertUtil.dp2px(context,Integer.parseInt(item.getNewIcon().getWidth())/2);
            params.height=ConvertUtil.dp2px(context,Integer.parseInt(item.getNewIcon().getHeight())/2);
            imageView.setLayoutParams(params);
            helper.setImageNew(R.id.iprm_header_lt_iv, item.getNewIcon().getSmall());
            helper.setVisibility(R.id.iprm_header_lt_iv, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.iprm_header_lt_iv, View.GONE);
        }
        // Tags list the masseur type when it is non-empty, followed by the work years with the
        // experience suffix.
        List<String> tags=new ArrayList<>();
        if (!TextUtils.isEmpty(item.getMasseurTypeStr())){
            tags.add(item.getMasseurTypeStr());
        }
        if (!TextUtils.isEmpty(item.getWorkYears()+"")){
            tags.add(item.getWorkYears()+"年经验");
        }
        TagGroup mMtg = helper.getView(R.id.iprm_tags_tg);
        mMtg.setTags(tags);

        LinearLayout iconLL = helper.getView(R.id.iprm_icons_ll);
        // Rows are recycled, so old icons must be removed before adding this item's icons, or they
        // would pile up.
        iconLL.removeAllViews();
        if (!ListUtils.isEmpty(item.getIconList())){
            for (int i = 0; i < item.getIconList().size(); i++) {
                IconInfo iconInfo = item.getIconList().get(i);
                ImageView iv = new ImageView(context);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Icons use float parsing, so halving keeps fractions: "45" gives 22.5 dp. If
                // either size is missing, the icon wraps its content.
                if (!TextUtils.isEmpty(iconInfo.getWidth()) && !TextUtils.isEmpty(iconInfo.getHeight())) {
                    params = new LinearLayout.LayoutParams(ConvertUtil.dp2px(context, Float.parseFloat(iconInfo.getWidth()) /2),  ConvertUtil.dp2px(context, Float.parseFloat(iconInfo.getHeight())/2));
                }
                // There is a 5 dp gap before each icon except the first.
                params.setMargins(i == 0 ? 0 : ConvertUtil.dp2px(context, 5), 0, 0, 0);
                iv.setLayoutParams(params);
                helper.setImageNew(iv, item.getIconList().get(i).getSmall());
                iconLL.addView(iv);
            }
        }

        if (item.getIsSelect()) {
            helper.setVisibility(R.id.iprm_select_iv, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.iprm_select_iv, View.GONE);
        }
        // Only the gap view's setting here lasts; the price view's visibility is set again just
        // below from the temp price.
        if (curType==1) {
            helper.setVisibility(R.id.iprm_price_tv, View.VISIBLE);
            helper.setVisibility(R.id.iprm_gap_v, View.VISIBLE);
        } else if (curType==2){
            helper.setVisibility(R.id.iprm_price_tv, View.VISIBLE);
            helper.setVisibility(R.id.iprm_gap_v, View.GONE);
        } else if(curType==4){
            helper.setVisibility(R.id.iprm_price_tv, View.GONE);
            helper.setVisibility(R.id.iprm_gap_v, View.GONE);
        }
        // The price shows only above 0.001, so zero and near-zero prices hide it whatever curType
        // is.
        if (item.getTempPrice() > 0.001) {
            helper.setText(R.id.iprm_price_tv, "¥" + ConvertUtil.float2money(item.getTempPrice()));
            helper.setVisibility(R.id.iprm_price_tv, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.iprm_price_tv, View.GONE);
        }
        helper.setVisibility(R.id.iprm_cert_tv, View.VISIBLE);
        // Registered on every bind, so taps on the cert label and the card body reach the
        // adapter's child-click listener.
        helper.addOnClickListener(R.id.iprm_cert_tv);
        helper.addOnClickListener(R.id.iprm_main_rl);
    }
}
