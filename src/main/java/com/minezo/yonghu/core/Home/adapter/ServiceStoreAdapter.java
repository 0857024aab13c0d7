/*
 * Binds store cards. Each card has a logo, name, content and distance, and optional corner images
 * at the top-left and bottom-left. Under these is a row per project with its name and price, which
 * opens the project's detail screen when tapped. When the store has tags, a nested RecyclerView
 * shows them in a flexbox layout limited to one line. Clicks on the whole card are reported as a
 * child click on `ssi_main_ll`.
 */
package com.minezo.yonghu.core.Home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.core.project.adapter.CustomTagAdapter;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.StoreInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.view.RecyclerLayout.manager.FlexBoxMaxLinesLayoutManager;

import java.util.List;

public class ServiceStoreAdapter extends MyBaseRecyclerAdapter<StoreInfo> {

    public ServiceStoreAdapter(List<StoreInfo> datas) {
        super(R.layout.service_store_item, datas);
    }

    @Override
    protected void convert(MyBaseViewHolder holder, StoreInfo item) {

        // Whole-card clicks go through the base adapter's child-click callback, not through a
        // listener in this method.
        holder.addOnClickListener(R.id.ssi_main_ll);
        LinearLayout ll = (LinearLayout) holder.getView(R.id.ssi_project_list_ll);
        // `getProjectList()` and `getTags()` are read without null checks, so both must be
        // non-null for each store.
        if (item.getProjectList().size() > 0) {
            ll.setVisibility(View.VISIBLE);
            // Project rows are rebuilt on every bind. When the list is empty, the container is
            // hidden instead, so stale rows from a recycled holder stay out of sight.
            ll.removeAllViews();
            for (int i = 0; i < item.getProjectList().size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_service_store_projectlist, null);
                TextView nameTv = (TextView) view.findViewById(R.id.vssp_name_tv);
                TextView priceTv = (TextView) view.findViewById(R.id.vssp_price_tv);
                nameTv.setText(item.getProjectList().get(i).getProjectName());
                // The price is shown as the raw `getRealPrice()` value followed by "元", with no
                // money formatting.
                priceTv.setText(item.getProjectList().get(i).getRealPrice() + "元");
                ll.addView(view);
                // The row index is stored on the view and read back on click to find the matching
                // project.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (int) view.getTag();
                        // A fastjson serialize-and-parse round trip builds a separate StoreInfo.
                        // The project then gets that copy attached, not the bound item itself.
                        StoreInfo storeInfo = JSONObject.parseObject(JSON.toJSONString(item), StoreInfo.class);
                        item.getProjectList().get(position).setStoreInfo(storeInfo);
                        GoUtils.GoStoreProjectDetailActivity(mContext, item.getProjectList().get(position));
                    }
                });

            }


        } else {
            ll.setVisibility(View.GONE);
        }

        // A corner object that is present must carry numeric width and height strings. These are
        // halved and then converted with `dp2px`, so a width of "40" becomes 20 before conversion.
        if (item.getUpCorner()!=null){
            holder.setImageNew(R.id.ssi_image_lt_iv, item.getUpCorner().getSmall());

            holder.setImageParams(R.id.ssi_image_lt_iv, ConvertUtil.dp2px(mContext, Float.parseFloat(item.getUpCorner().getWidth()) / 2f), ConvertUtil.dp2px(mContext, Float.parseFloat(item.getUpCorner().getHeight()) / 2f));
            holder.setVisibility(R.id.ssi_image_lt_iv, View.VISIBLE);

        }else {
            holder.setVisibility(R.id.ssi_image_lt_iv, View.GONE);
        }

        if (item.getDownCorner()!=null){
            holder.setImageNew(R.id.ssi_image_lb_iv, item.getDownCorner().getSmall());
            holder.setImageParams(R.id.ssi_image_lb_iv, ConvertUtil.dp2px(mContext, Float.parseFloat(item.getDownCorner().getWidth()) / 2f), ConvertUtil.dp2px(mContext, Float.parseFloat(item.getDownCorner().getHeight()) / 2f));
            holder.setVisibility(R.id.ssi_image_lb_iv, View.VISIBLE);
        }else {
            holder.setVisibility(R.id.ssi_image_lb_iv, View.GONE);
        }


        holder.setImageNew(R.id.ssi_image_iv, item.getLogo(), R.drawable.project_default);
        holder.setText(R.id.ssi_name_tv, item.getStoreName())
                .setText(R.id.ssi_content_tv, item.getContent())
                .setText(R.id.ssi_distance_tv, item.getDistance());

        RecyclerView tagRv = (RecyclerView) holder.getView(R.id.ssi_tags_rv);

        // Each bind builds a new layout manager and adapter for the tag list. The layout wraps
        // rows from the start edge, and `setMaxLine(1)` keeps it to a single visible line.
        if (item.getTags().size() > 0) {
            FlexBoxMaxLinesLayoutManager ll2 = new FlexBoxMaxLinesLayoutManager(mContext);
            ll2.setFlexDirection(FlexDirection.ROW);
            ll2.setFlexWrap(FlexWrap.WRAP);
            ll2.setJustifyContent(JustifyContent.FLEX_START);
            ll2.setMaxLine(1);
            tagRv.setLayoutManager(ll2);
            CustomTagAdapter adapter = new CustomTagAdapter(item.getTags(), 5);
            tagRv.setAdapter(adapter);
            // Turning off nested scrolling keeps the inner tag list from taking scroll gestures
            // from the outer list.
            tagRv.setNestedScrollingEnabled(false);
            adapter.notifyDataSetChanged();
            tagRv.setVisibility(View.VISIBLE);
        } else {
            tagRv.setVisibility(View.GONE);
        }

    }
}
