/*
 * Binds the views of the ProjectActivity layout into the activity's fields, wires one click
 * handler, and later releases them. A constructor looks up each view by its resource id under a
 * source view and casts it to the field's type. It also keeps the one clickable view so its
 * listener can be removed later. unbind must follow construction and run at most once: it nulls
 * every field it set and the listener, and a second call throws.
 */
package com.minezo.yonghu.core.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.view.AutoHeightViewPager;
import com.minezo.yonghu.view.AutoScrollViewPager;
import com.minezo.yonghu.view.nestedScroll.JudgeNestedScrollView;

public class ProjectActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    private ProjectActivity target;

    /**
     * Kept apart from the target's field so the listener can still be cleared after the target
     * reference has been dropped in unbind.
     */
    private View projectDetailBtnTvView;


    public ProjectActivity_ViewBinding(ProjectActivity target) {
        // Uses the window's decor view as the search root, so views anywhere in the activity's
        // window hierarchy can be found.
        this(target, target.getWindow().getDecorView());
    }

    public ProjectActivity_ViewBinding(final ProjectActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that error message.
        target.commonTitlebarWhiteMainLl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_white_main_ll, "field 'commonTitlebarWhiteMainLl'", LinearLayout.class);
        target.projectDetailBannerAsvp = Utils.findRequiredViewAsType(source, R.id.project_detail_banner_asvp, "field 'projectDetailBannerAsvp'", AutoScrollViewPager.class);
        target.projectDetailTabTl = Utils.findRequiredViewAsType(source, R.id.project_detail_tab_tl, "field 'projectDetailTabTl'", SlidingTabLayout.class);
        target.projectDetailVp = Utils.findRequiredViewAsType(source, R.id.project_detail_vp, "field 'projectDetailVp'", AutoHeightViewPager.class);
        target.projectDetailScrollJnsv = Utils.findRequiredViewAsType(source, R.id.project_detail_scroll_jnsv, "field 'projectDetailScrollJnsv'", JudgeNestedScrollView.class);

        target.projectDetailTabTitleTl = Utils.findRequiredViewAsType(source, R.id.project_detail_tab_title_tl, "field 'projectDetailTabTitleTl'", SlidingTabLayout.class);
        target.projectDetailTabTitleLl = Utils.findRequiredViewAsType(source, R.id.project_detail_tab_title_ll, "field 'projectDetailTabTitleLl'", LinearLayout.class);
        // Found untyped first because the same view serves both the field and the click binding;
        // the cast to TextView follows separately.
        view = Utils.findRequiredView(source, R.id.project_detail_btn_tv, "field 'projectDetailBtnTv' and method 'onViewClicked'");
        target.projectDetailBtnTv = Utils.castView(view, R.id.project_detail_btn_tv, "field 'projectDetailBtnTv'", TextView.class);
        projectDetailBtnTvView = view;
        // The debouncing listener ignores further clicks until the previous one has been handled,
        // so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.projectDetailBannerNumTv = Utils.findRequiredViewAsType(source, R.id.project_detail_banner_num_tv, "field 'projectDetailBannerNumTv'", TextView.class);
        target.projectDetailNameTv = Utils.findRequiredViewAsType(source, R.id.project_detail_name_tv, "field 'projectDetailNameTv'", TextView.class);
        target.projectDetailTimeTv = Utils.findRequiredViewAsType(source, R.id.project_detail_time_tv, "field 'projectDetailTimeTv'", TextView.class);
        target.projectDetailPriceTv = Utils.findRequiredViewAsType(source, R.id.project_detail_price_tv, "field 'projectDetailPriceTv'", TextView.class);
        target.projectDetailServiceTv = Utils.findRequiredViewAsType(source, R.id.project_detail_service_tv, "field 'projectDetailServiceTv'", TextView.class);
        target.projectDetailBannerRl = Utils.findRequiredViewAsType(source, R.id.project_detail_banner_rl, "field 'projectDetailBannerRl'", RelativeLayout.class);
        target.projectDetailMainLl = Utils.findRequiredViewAsType(source, R.id.project_detail_main_ll, "field 'projectDetailMainLl'", LinearLayout.class);

        target.insuranceImgIv = Utils.findRequiredViewAsType(source, R.id.insurance_img_iv, "field 'insuranceImgIv'", ImageView.class);
        target.insuranceTextTv = Utils.findRequiredViewAsType(source, R.id.insurance_text_tv, "field 'insuranceTextTv'", TextView.class);


    }

    @Override
    public void unbind() {
        ProjectActivity target = this.target;
        // Stops a second unbind, which would otherwise reach projectDetailBtnTvView after it was
        // set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the views be released while the activity object itself stays
        // alive.
        target.commonTitlebarWhiteMainLl = null;
        target.projectDetailBannerAsvp = null;
        target.projectDetailTabTl = null;
        target.projectDetailVp = null;
        target.projectDetailScrollJnsv = null;
        target.projectDetailTabTitleTl = null;
        target.projectDetailTabTitleLl = null;
        target.projectDetailBtnTv = null;
        target.projectDetailBannerNumTv = null;
        target.projectDetailNameTv = null;
        target.projectDetailTimeTv = null;
        target.projectDetailPriceTv = null;
        target.projectDetailServiceTv = null;
        target.projectDetailBannerRl = null;
        target.projectDetailMainLl = null;

        target.insuranceImgIv = null;
        target.insuranceTextTv = null;

        // Detaching the listener drops the anonymous class's reference to the target, so the view
        // no longer keeps the activity reachable.
        projectDetailBtnTvView.setOnClickListener(null);
        projectDetailBtnTvView = null;

    }
}
