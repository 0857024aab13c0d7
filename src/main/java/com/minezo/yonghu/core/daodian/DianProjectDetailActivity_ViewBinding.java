/*
 * ButterKnife binding for DianProjectDetailActivity. It assigns the ten @BindView fields from a
 * view tree and sets them back to null in unbind. The activity creates it through
 * ButterKnife.bind(this) after setContentView.
 */
package com.minezo.yonghu.core.daodian;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;
import com.minezo.yonghu.view.AutoScrollViewPager;
import com.minezo.yonghu.view.TabViewPagerIndicator;

public class DianProjectDetailActivity_ViewBinding implements Unbinder {
    private DianProjectDetailActivity target;

    /**
     * Binds against the window's decor view, so the layout must already be set or the lookups will
     * not find their ids.
     */
    public DianProjectDetailActivity_ViewBinding(DianProjectDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DianProjectDetailActivity_ViewBinding(DianProjectDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if an id is missing or has the wrong type, and the quoted
        // field name appears in that failure message.
        target.projectdetailIv = Utils.findRequiredViewAsType(source, R.id.projectdetail_iv, "field 'projectdetailIv'", ImageView.class);
        target.projectdetailPager = Utils.findRequiredViewAsType(source, R.id.projectdetail_pager, "field 'projectdetailPager'", AutoScrollViewPager.class);
        target.projectdetailDotLl = Utils.findRequiredViewAsType(source, R.id.projectdetail_dot_ll, "field 'projectdetailDotLl'", LinearLayout.class);
        target.projectdetailTimelenTv = Utils.findRequiredViewAsType(source, R.id.projectdetail_timelen_tv, "field 'projectdetailTimelenTv'", TextView.class);
        target.projectdetailUsenumTv = Utils.findRequiredViewAsType(source, R.id.projectdetail_usenum_tv, "field 'projectdetailUsenumTv'", TextView.class);
        target.projectdetailTab = Utils.findRequiredViewAsType(source, R.id.projectdetail_tab, "field 'projectdetailTab'", TabViewPagerIndicator.class);
        target.projectdetailContentLl = Utils.findRequiredViewAsType(source, R.id.projectdetail_content_ll, "field 'projectdetailContentLl'", LinearLayout.class);
        // The three bottom-bar fields take ids from the normal_bottom layout, so their field names
        // differ from their ids.
        target.projectdetailPriceTv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_price_tv, "field 'projectdetailPriceTv'", TextView.class);
        target.projectdetailYouhuiTv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_youhui_tv, "field 'projectdetailYouhuiTv'", TextView.class);
        target.projectdetailYuyue = Utils.findRequiredViewAsType(source, R.id.normal_bottom_reservation_btn_tv, "field 'projectdetailYuyue'", TextView.class);
    }

    /**
     * Calling unbind again throws, because target is cleared on the first call.
     */
    @Override
    public void unbind() {
        DianProjectDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set to null so the activity no longer holds its views after
        // unbinding.
        target.projectdetailIv = null;
        target.projectdetailPager = null;
        target.projectdetailDotLl = null;
        target.projectdetailTimelenTv = null;
        target.projectdetailUsenumTv = null;
        target.projectdetailTab = null;
        target.projectdetailContentLl = null;
        target.projectdetailPriceTv = null;
        target.projectdetailYouhuiTv = null;
        target.projectdetailYuyue = null;
    }
}
