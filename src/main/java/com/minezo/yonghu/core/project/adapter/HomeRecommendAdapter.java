/*
 * Shows recommended projects on the home page as cards. Each card shows the ProjectInfo's name,
 * price, description and recommendation image, and is forced to the height given to the
 * constructor. Tapping a card records an analytics event and opens the project's detail screen.
 */
package com.minezo.yonghu.core.project.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseViewHolder;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;

import java.util.List;

public class HomeRecommendAdapter extends MyBaseRecyclerAdapter<ProjectInfo> {

    /**
     * Card height in pixels, applied to every card on bind.
     */
    private int mHeight;

    public HomeRecommendAdapter(List<ProjectInfo> datas, int height) {
        super(R.layout.item_recommend_project, datas);
        mHeight = height;
    }

    @Override
    protected void convert(MyBaseViewHolder helper, final ProjectInfo item) {
        helper.setText(R.id.home_recommend_name_iv, item.getProjectName());
        helper.setText(R.id.home_recommend_price_iv, "¥" + ConvertUtil.float2money(item.getRealPrice()));
        helper.setText(R.id.home_recommend_des_iv, item.getShortSuit());

        // Passes the ImageView itself, unlike the other adapters that pass a view id.
        helper.setImageNew((ImageView) helper.getView(R.id.home_recommend_img_iv), item.getProjectRecommendImage());

        CardView cv = (CardView)helper.getView(R.id.home_recommend_main_cv);
        // Keeps the card's existing layout params and changes only the height, so the width still
        // comes from the layout.
        ViewGroup.LayoutParams lp = cv.getLayoutParams();
        lp.height = mHeight;
        cv.setLayoutParams(lp);
        // Captures the bound item, so a tap opens the project this card was last bound to.
        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.collectPoint(mContext, "Yn_home_tuijian_click", "优鲜_点击首页推荐项目");//首页推荐
                GoUtils.GoProjectDetailActivity(mContext, item);
            }
        });
    }
}
