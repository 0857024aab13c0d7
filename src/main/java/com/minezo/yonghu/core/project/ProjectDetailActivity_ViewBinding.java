/*
 * Connects the views of a product-detail screen to the fields of ProjectDetailActivity, using
 * ButterKnife's Unbinder contract. The constructor looks up each view by resource id under a
 * source view, casts it to the type its field needs, and stores it on the activity. Fifteen of
 * those views also get a click listener that forwards the clicked view to the activity's single
 * onViewClicked(View). The binding keeps the activity and those fifteen clickable views so that
 * unbind() can later null the activity's fields, detach every listener and leave the binding
 * unusable. Construct it once the layout is inflated and call unbind() at most once.
 */
package com.minezo.yonghu.core.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.view.loadmore.StretchPager;
import com.minezo.yonghu.view.nestedScroll.JudgeNestedScrollView;

/**
 * Holds the only references needed to undo the binding. Each instance binds exactly one activity,
 * and unbind() can succeed only once per instance.
 */
public class ProjectDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind(). A null value means the bindings were
     * already released, and a second unbind() call then throws.
     */
    private ProjectDetailActivity target;
    /**
     * These fifteen fields keep each view that received a click listener, so unbind() can detach
     * it. They are kept even for views the activity has no field for (the ones bound through
     * "method 'onViewClicked'" only). Without them, the anonymous listeners, which capture the
     * activity, could not be removed.
     */
    private View view7f080739;
    private View view7f080747;
    private View view7f080748;
    private View view7f080746;
    private View view7f08077b;
    private View view7f08077e;
    private View view7f080781;
    private View view7f080783;
    private View view7f080786;
    private View view7f08076e;
    private View view7f080765;
    private View view7f080731;
    private View view7f080740;
    private View view7f080734;
    private View view7f080742;

    /**
     * Convenience form that searches the activity's whole window. The window's decor view holds
     * the content only after the activity has set its layout, so this must run after
     * setContentView; otherwise the required lookups below fail.
     */
    public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Performs every lookup in source order and fails fast. ButterKnife's findRequiredView and
     * findRequiredViewAsType throw IllegalStateException when an id is absent under source or the
     * view is not the requested class. The quoted string names the field or method, so the
     * exception says which binding broke. A failure partway leaves the earlier fields on target
     * already assigned.
     */
    public ProjectDetailActivity_ViewBinding(final ProjectDetailActivity target, View source) {
        // Stored before any lookup so unbind() has the activity to clear, provided the constructor
        // finishes.
        this.target = target;
        // Each findRequiredViewAsType call both finds and casts. For example, if pd_banner_rl were
        // a LinearLayout in the layout, this line would throw rather than assign a wrongly typed
        // field.
        target.pdBannerRl = Utils.findRequiredViewAsType(source, R.id.pd_banner_rl, "field 'pdBannerRl'", RelativeLayout.class);
        target.pdBannerB = Utils.findRequiredViewAsType(source, R.id.pd_banner_sp, "field 'pdBannerB'", StretchPager.class);
        target.pdPriceTv = Utils.findRequiredViewAsType(source, R.id.pd_price_tv, "field 'pdPriceTv'", TextView.class);
        target.pdTitleIv = Utils.findRequiredViewAsType(source, R.id.pd_title_iv, "field 'pdTitleIv'", TextView.class);
        target.pdOldpriceTv = Utils.findRequiredViewAsType(source, R.id.pd_oldprice_tv, "field 'pdOldpriceTv'", TextView.class);
        target.pdTagsRv = Utils.findRequiredViewAsType(source, R.id.pd_tags_rv, "field 'pdTagsRv'", RecyclerView.class);
        target.pdNameTv = Utils.findRequiredViewAsType(source, R.id.pd_name_tv, "field 'pdNameTv'", TextView.class);
        target.pdHpTv = Utils.findRequiredViewAsType(source, R.id.pd_hp_tv, "field 'pdHpTv'", TextView.class);
        target.pdReasonTv = Utils.findRequiredViewAsType(source, R.id.pd_reason_tv, "field 'pdReasonTv'", TextView.class);
        target.pdReasonLl = Utils.findRequiredViewAsType(source, R.id.pd_reason_ll, "field 'pdReasonLl'", LinearLayout.class);
        target.pdComboRv = Utils.findRequiredViewAsType(source, R.id.pd_combo_rv, "field 'pdComboRv'", RecyclerView.class);
        target.pdCzhdTv = Utils.findRequiredViewAsType(source, R.id.pd_czhd_tv, "field 'pdCzhdTv'", TextView.class);
        target.pdContentWv = Utils.findRequiredViewAsType(source, R.id.pd_content_wv, "field 'pdContentWv'", WebView.class);
        target.pdGkpjTv = Utils.findRequiredViewAsType(source, R.id.pd_gkpj_tv, "field 'pdGkpjTv'", TextView.class);
        target.pdGkpjRv = Utils.findRequiredViewAsType(source, R.id.pd_gkpj_rv, "field 'pdGkpjRv'", RecyclerView.class);
        target.prvTuijianRv = Utils.findRequiredViewAsType(source, R.id.prv_tuijian_rv, "field 'prvTuijianRv'", RecyclerView.class);
        target.prvTuijianLl = Utils.findRequiredViewAsType(source, R.id.prv_tuijian_ll, "field 'prvTuijianLl'", LinearLayout.class);
        target.pdScrollJnsv = Utils.findRequiredViewAsType(source, R.id.pd_scroll_jnsv, "field 'pdScrollJnsv'", JudgeNestedScrollView.class);
        target.pdTitlebarLl = Utils.findRequiredViewAsType(source, R.id.pd_titlebar_ll, "field 'pdTitlebarLl'", LinearLayout.class);
        // Clickable views are fetched untyped first, because the same View object is needed for
        // three things: the cast field, the listener and the field kept for unbind(). The
        // description mentions both the field and the method so a missing id explains both uses.
        View view = Utils.findRequiredView(source, R.id.pd_bottom_ll, "field 'pdBottomLl' and method 'onViewClicked'");
        // castView checks the type of an already-found view. It throws the same kind of
        // IllegalStateException as findRequiredViewAsType when the class does not match.
        target.pdBottomLl = Utils.castView(view, R.id.pd_bottom_ll, "field 'pdBottomLl'", LinearLayout.class);
        // Remembered only so unbind() can clear this listener. The activity field pdBottomLl alone
        // is nulled there without touching the listener.
        this.view7f080739 = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled, then calls doClick. Every listener in this constructor follows this
        // pattern.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound click goes to the same activity method with the clicked view.
                // onViewClicked must therefore tell the sources apart, for instance by v.getId(),
                // and handle all fifteen ids used here.
                target.onViewClicked(v);
            }
        });
        // Plain field bindings like this one get no listener and no extra reference here. unbind()
        // only nulls the activity field.
        target.pdMainLl = Utils.findRequiredViewAsType(source, R.id.pd_main_ll, "field 'pdMainLl'", RelativeLayout.class);
        target.pdBottomTv = Utils.findRequiredViewAsType(source, R.id.pd_bottom_tv, "field 'pdBottomTv'", TextView.class);
        // The go-top, home, back and share icons are wired the same way as pdBottomLl: cast to
        // ImageView, recorded for unbind() and routed to onViewClicked.
        View view2 = Utils.findRequiredView(source, R.id.pd_gotop_iv, "field 'pdGotopIv' and method 'onViewClicked'");
        target.pdGotopIv = Utils.castView(view2, R.id.pd_gotop_iv, "field 'pdGotopIv'", ImageView.class);
        this.view7f080747 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.pd_home_iv, "field 'pdHomeIv' and method 'onViewClicked'");
        target.pdHomeIv = Utils.castView(view3, R.id.pd_home_iv, "field 'pdHomeIv'", ImageView.class);
        this.view7f080748 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.pd_goback_iv, "field 'pdGobackIv' and method 'onViewClicked'");
        target.pdGobackIv = Utils.castView(view4, R.id.pd_goback_iv, "field 'pdGobackIv'", ImageView.class);
        this.view7f080746 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.pd_share_iv, "field 'pdShareIv' and method 'onViewClicked'");
        target.pdShareIv = Utils.castView(view5, R.id.pd_share_iv, "field 'pdShareIv'", ImageView.class);
        this.view7f08077b = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pdContentLl = Utils.findRequiredViewAsType(source, R.id.pd_content_ll, "field 'pdContentLl'", LinearLayout.class);
        target.pdGkpjMainLl = Utils.findRequiredViewAsType(source, R.id.pd_gkpj_main_ll, "field 'pdGkpjMainLl'", LinearLayout.class);
        // The tab labels (detail, gkpj, project, recommend) are clickable TextViews. Their
        // matching *IndV views below are bound untyped through findRequiredView, so any View
        // subclass is accepted for them.
        View view6 = Utils.findRequiredView(source, R.id.pd_tab_detail_tv, "field 'pdTabDetailTv' and method 'onViewClicked'");
        target.pdTabDetailTv = Utils.castView(view6, R.id.pd_tab_detail_tv, "field 'pdTabDetailTv'", TextView.class);
        this.view7f08077e = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.pd_tab_gkpj_tv, "field 'pdTabGkpjTv' and method 'onViewClicked'");
        target.pdTabGkpjTv = Utils.castView(view7, R.id.pd_tab_gkpj_tv, "field 'pdTabGkpjTv'", TextView.class);
        this.view7f080781 = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pdTabGkpjLl = Utils.findRequiredViewAsType(source, R.id.pd_tab_gkpj_ll, "field 'pdTabGkpjLl'", LinearLayout.class);
        View view8 = Utils.findRequiredView(source, R.id.pd_tab_project_tv, "field 'pdTabProjectTv' and method 'onViewClicked'");
        target.pdTabProjectTv = Utils.castView(view8, R.id.pd_tab_project_tv, "field 'pdTabProjectTv'", TextView.class);
        this.view7f080783 = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // findRequiredView without a class performs no cast. It only requires that the id exists
        // under source.
        target.pdTabProjectIndV = Utils.findRequiredView(source, R.id.pd_tab_project_ind_v, "field 'pdTabProjectIndV'");
        target.pdTabRecommendLl = Utils.findRequiredViewAsType(source, R.id.pd_tab_recommend_ll, "field 'pdTabRecommendLl'", LinearLayout.class);
        View view9 = Utils.findRequiredView(source, R.id.pd_tab_recommend_tv, "field 'pdTabRecommendTv' and method 'onViewClicked'");
        target.pdTabRecommendTv = Utils.castView(view9, R.id.pd_tab_recommend_tv, "field 'pdTabRecommendTv'", TextView.class);
        this.view7f080786 = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three indicator views, like pdTabProjectIndV, are plain View fields with no
        // listener.
        target.pdTabDetailIndV = Utils.findRequiredView(source, R.id.pd_tab_detail_ind_v, "field 'pdTabDetailIndV'");
        target.pdTabGkpjIndV = Utils.findRequiredView(source, R.id.pd_tab_gkpj_ind_v, "field 'pdTabGkpjIndV'");
        target.pdTabRecommendIndV = Utils.findRequiredView(source, R.id.pd_tab_recommend_ind_v, "field 'pdTabRecommendIndV'");
        target.pdPageTv = Utils.findRequiredViewAsType(source, R.id.pd_page_tv, "field 'pdPageTv'", TextView.class);
        target.pdSysmLl = Utils.findRequiredViewAsType(source, R.id.pd_sysm_ll, "field 'pdSysmLl'", LinearLayout.class);
        target.pdNormalLl = Utils.findRequiredViewAsType(source, R.id.pd_normal_ll, "field 'pdNormalLl'", LinearLayout.class);
        target.pdPintuanLl = Utils.findRequiredViewAsType(source, R.id.pd_pintuan_ll, "field 'pdPintuanLl'", LinearLayout.class);
        // Within the pintuan group only pdPtNewTv and, further down, pdPtAllTv are clickable. The
        // other Pt views are display-only bindings.
        View view10 = Utils.findRequiredView(source, R.id.pd_pt_new_tv, "field 'pdPtNewTv' and method 'onViewClicked'");
        target.pdPtNewTv = Utils.castView(view10, R.id.pd_pt_new_tv, "field 'pdPtNewTv'", TextView.class);
        this.view7f08076e = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pdPtPriceTv = Utils.findRequiredViewAsType(source, R.id.pd_pt_price_tv, "field 'pdPtPriceTv'", TextView.class);
        target.pdPtOldPriceTv = Utils.findRequiredViewAsType(source, R.id.pd_pt_old_price_tv, "field 'pdPtOldPriceTv'", TextView.class);
        target.pdPtPeopleNumTv = Utils.findRequiredViewAsType(source, R.id.pd_pt_people_num_tv, "field 'pdPtPeopleNumTv'", TextView.class);
        target.pdPtTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.pd_pt_time_title_tv, "field 'pdPtTimeTitleTv'", TextView.class);
        target.pdPtTimeBgLl = Utils.findRequiredViewAsType(source, R.id.pd_pt_time_bg_ll, "field 'pdPtTimeBgLl'", LinearLayout.class);
        target.pdPtNameTv = Utils.findRequiredViewAsType(source, R.id.pd_pt_name_tv, "field 'pdPtNameTv'", TextView.class);
        target.pdPtTimesTv = Utils.findRequiredViewAsType(source, R.id.pd_pt_times_tv, "field 'pdPtTimesTv'", TextView.class);
        target.pdPtIngTv = Utils.findRequiredViewAsType(source, R.id.pd_pt_ing_tv, "field 'pdPtIngTv'", TextView.class);
        target.pdPtTagsRv = Utils.findRequiredViewAsType(source, R.id.pd_pt_tags_rv, "field 'pdPtTagsRv'", RecyclerView.class);
        target.pdPtListRv = Utils.findRequiredViewAsType(source, R.id.pd_pt_list_tv, "field 'pdPtListRv'", RecyclerView.class);
        target.pdPtAllLl = Utils.findRequiredViewAsType(source, R.id.pd_pt_all_ll, "field 'pdPtAllLl'", LinearLayout.class);
        target.pdPtTimeLl = Utils.findRequiredViewAsType(source, R.id.pd_pt_time_ll, "field 'pdPtTimeLl'", LinearLayout.class);
        target.pdPtDayTv = Utils.findRequiredViewAsType(source, R.id.pd_pt_day_tv, "field 'pdPtDayTv'", TextView.class);
        target.pdPtHourTv = Utils.findRequiredViewAsType(source, R.id.pd_pt_hour_tv, "field 'pdPtHourTv'", TextView.class);
        target.pdPtHourColonTv = Utils.findRequiredViewAsType(source, R.id.pd_pt_hour_colon_tv, "field 'pdPtHourColonTv'", TextView.class);
        target.pdPtMinuteTv = Utils.findRequiredViewAsType(source, R.id.pd_pt_minute_tv, "field 'pdPtMinuteTv'", TextView.class);
        target.pdPtMinuteColonTv = Utils.findRequiredViewAsType(source, R.id.pd_pt_minute_colon_tv, "field 'pdPtMinuteColonTv'", TextView.class);
        target.pdPtSecondTv = Utils.findRequiredViewAsType(source, R.id.pd_pt_second_tv, "field 'pdPtSecondTv'", TextView.class);
        // Same debounced forwarding as above. The view is also kept in view7f080765 for unbind().
        View view11 = Utils.findRequiredView(source, R.id.pd_pt_all_tv, "field 'pdPtAllTv' and method 'onViewClicked'");
        target.pdPtAllTv = Utils.castView(view11, R.id.pd_pt_all_tv, "field 'pdPtAllTv'", TextView.class);
        this.view7f080765 = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The miaosha group (Ms fields) mirrors the pintuan countdown layout field for field but
        // binds no click listeners.
        target.pdMiaoshaLl = Utils.findRequiredViewAsType(source, R.id.pd_miaosha_ll, "field 'pdMiaoshaLl'", LinearLayout.class);
        target.pdMsYgLl = Utils.findRequiredViewAsType(source, R.id.pd_ms_yg_ll, "field 'pdMsYgLl'", LinearLayout.class);
        target.pdMsYgTitleTv = Utils.findRequiredViewAsType(source, R.id.pd_ms_yg_title_tv, "field 'pdMsYgTitleTv'", TextView.class);
        target.pdMsYgTimeTv = Utils.findRequiredViewAsType(source, R.id.pd_ms_yg_time_tv, "field 'pdMsYgTimeTv'", TextView.class);
        target.pdMsPriceTv = Utils.findRequiredViewAsType(source, R.id.pd_ms_price_tv, "field 'pdMsPriceTv'", TextView.class);
        target.pdMsOldPriceTv = Utils.findRequiredViewAsType(source, R.id.pd_ms_old_price_tv, "field 'pdMsOldPriceTv'", TextView.class);
        target.pdMsNumTv = Utils.findRequiredViewAsType(source, R.id.pd_ms_num_tv, "field 'pdMsNumTv'", TextView.class);
        target.pdMsTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.pd_ms_time_title_tv, "field 'pdMsTimeTitleTv'", TextView.class);
        target.pdMsTimeBgLl = Utils.findRequiredViewAsType(source, R.id.pd_ms_time_bg_ll, "field 'pdMsTimeBgLl'", LinearLayout.class);
        target.pdMsTimeLl = Utils.findRequiredViewAsType(source, R.id.pd_ms_time_ll, "field 'pdMsTimeLl'", LinearLayout.class);
        target.pdMsNameTv = Utils.findRequiredViewAsType(source, R.id.pd_ms_name_tv, "field 'pdMsNameTv'", TextView.class);
        target.pdMsTimesTv = Utils.findRequiredViewAsType(source, R.id.pd_ms_times_tv, "field 'pdMsTimesTv'", TextView.class);
        target.pdMsTagsRv = Utils.findRequiredViewAsType(source, R.id.pd_ms_tags_rv, "field 'pdMsTagsRv'", RecyclerView.class);
        target.pdMsDayTv = Utils.findRequiredViewAsType(source, R.id.pd_ms_day_tv, "field 'pdMsDayTv'", TextView.class);
        target.pdMsHourTv = Utils.findRequiredViewAsType(source, R.id.pd_ms_hour_tv, "field 'pdMsHourTv'", TextView.class);
        target.pdMsHourColonTv = Utils.findRequiredViewAsType(source, R.id.pd_ms_hour_colon_tv, "field 'pdMsHourColonTv'", TextView.class);
        target.pdMsMinuteTv = Utils.findRequiredViewAsType(source, R.id.pd_ms_minute_tv, "field 'pdMsMinuteTv'", TextView.class);
        target.pdMsMinuteColonTv = Utils.findRequiredViewAsType(source, R.id.pd_ms_minute_colon_tv, "field 'pdMsMinuteColonTv'", TextView.class);
        target.pdMsSecondTv = Utils.findRequiredViewAsType(source, R.id.pd_ms_second_tv, "field 'pdMsSecondTv'", TextView.class);
        // The two address TextViews are display-only. Clicks are taken on the enclosing
        // pdAddressLl below.
        target.pdAddressTv = Utils.findRequiredViewAsType(source, R.id.pd_address_tv, "field 'pdAddressTv'", TextView.class);
        target.pdAddressNameTv = Utils.findRequiredViewAsType(source, R.id.pd_address_name_tv, "field 'pdAddressNameTv'", TextView.class);
        // Both a field and a click source. The activity gets the LinearLayout, and the binding
        // keeps the same object in view7f080731.
        View view12 = Utils.findRequiredView(source, R.id.pd_address_ll, "field 'pdAddressLl' and method 'onViewClicked'");
        target.pdAddressLl = Utils.castView(view12, R.id.pd_address_ll, "field 'pdAddressLl'", LinearLayout.class);
        this.view7f080731 = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Click-only binding: no activity field receives this view, so view7f080740 is its only
        // holder. It is still required, so its absence throws here.
        View view13 = Utils.findRequiredView(source, R.id.pd_czhd_ll, "method 'onViewClicked'");
        this.view7f080740 = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Another click-only binding. The activity can recognise it only through v in
        // onViewClicked.
        View view14 = Utils.findRequiredView(source, R.id.pd_axg_ll, "method 'onViewClicked'");
        this.view7f080734 = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last click-only binding. After this listener the constructor has attached all fifteen
        // listeners recorded in the view7f08 fields.
        View view15 = Utils.findRequiredView(source, R.id.pd_gkpj_ll, "method 'onViewClicked'");
        this.view7f080742 = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the field into a local so this.target can be cleared before the activity's fields
        // are touched.
        ProjectDetailActivity target = this.target;
        // A null target means unbind() already ran, because the constructor always sets it.
        // Control then falls through to the exception.
        if (target != null) {
            // Cleared first so that any later unbind() call reaches the throw instead of nulling
            // fields twice.
            this.target = null;
            // Nulls every activity field the constructor assigned, so the activity no longer holds
            // the views after unbinding. Code in the activity that reads these fields afterwards
            // sees null.
            target.pdBannerRl = null;
            target.pdBannerB = null;
            target.pdPriceTv = null;
            target.pdTitleIv = null;
            target.pdOldpriceTv = null;
            target.pdTagsRv = null;
            target.pdNameTv = null;
            target.pdHpTv = null;
            target.pdReasonTv = null;
            target.pdReasonLl = null;
            target.pdComboRv = null;
            target.pdCzhdTv = null;
            target.pdContentWv = null;
            target.pdGkpjTv = null;
            target.pdGkpjRv = null;
            target.prvTuijianRv = null;
            target.prvTuijianLl = null;
            target.pdScrollJnsv = null;
            target.pdTitlebarLl = null;
            target.pdBottomLl = null;
            target.pdMainLl = null;
            target.pdBottomTv = null;
            target.pdGotopIv = null;
            target.pdHomeIv = null;
            target.pdGobackIv = null;
            target.pdShareIv = null;
            target.pdContentLl = null;
            target.pdGkpjMainLl = null;
            target.pdTabDetailTv = null;
            target.pdTabGkpjTv = null;
            target.pdTabGkpjLl = null;
            target.pdTabProjectTv = null;
            target.pdTabProjectIndV = null;
            target.pdTabRecommendLl = null;
            target.pdTabRecommendTv = null;
            target.pdTabDetailIndV = null;
            target.pdTabGkpjIndV = null;
            target.pdTabRecommendIndV = null;
            target.pdPageTv = null;
            target.pdSysmLl = null;
            target.pdNormalLl = null;
            target.pdPintuanLl = null;
            target.pdPtNewTv = null;
            target.pdPtPriceTv = null;
            target.pdPtOldPriceTv = null;
            target.pdPtPeopleNumTv = null;
            target.pdPtTimeTitleTv = null;
            target.pdPtTimeBgLl = null;
            target.pdPtNameTv = null;
            target.pdPtTimesTv = null;
            target.pdPtIngTv = null;
            target.pdPtTagsRv = null;
            target.pdPtListRv = null;
            target.pdPtAllLl = null;
            target.pdPtTimeLl = null;
            target.pdPtDayTv = null;
            target.pdPtHourTv = null;
            target.pdPtHourColonTv = null;
            target.pdPtMinuteTv = null;
            target.pdPtMinuteColonTv = null;
            target.pdPtSecondTv = null;
            target.pdPtAllTv = null;
            target.pdMiaoshaLl = null;
            target.pdMsYgLl = null;
            target.pdMsYgTitleTv = null;
            target.pdMsYgTimeTv = null;
            target.pdMsPriceTv = null;
            target.pdMsOldPriceTv = null;
            target.pdMsNumTv = null;
            target.pdMsTimeTitleTv = null;
            target.pdMsTimeBgLl = null;
            target.pdMsTimeLl = null;
            target.pdMsNameTv = null;
            target.pdMsTimesTv = null;
            target.pdMsTagsRv = null;
            target.pdMsDayTv = null;
            target.pdMsHourTv = null;
            target.pdMsHourColonTv = null;
            target.pdMsMinuteTv = null;
            target.pdMsMinuteColonTv = null;
            target.pdMsSecondTv = null;
            target.pdAddressTv = null;
            target.pdAddressNameTv = null;
            target.pdAddressLl = null;
            // Detaching each listener drops the anonymous DebouncingOnClickListener, which
            // captures the activity. The kept reference is then nulled so the binding no longer
            // holds the view either.
            this.view7f080739.setOnClickListener(null);
            this.view7f080739 = null;
            this.view7f080747.setOnClickListener(null);
            this.view7f080747 = null;
            this.view7f080748.setOnClickListener(null);
            this.view7f080748 = null;
            this.view7f080746.setOnClickListener(null);
            this.view7f080746 = null;
            this.view7f08077b.setOnClickListener(null);
            this.view7f08077b = null;
            this.view7f08077e.setOnClickListener(null);
            this.view7f08077e = null;
            this.view7f080781.setOnClickListener(null);
            this.view7f080781 = null;
            this.view7f080783.setOnClickListener(null);
            this.view7f080783 = null;
            this.view7f080786.setOnClickListener(null);
            this.view7f080786 = null;
            this.view7f08076e.setOnClickListener(null);
            this.view7f08076e = null;
            this.view7f080765.setOnClickListener(null);
            this.view7f080765 = null;
            this.view7f080731.setOnClickListener(null);
            this.view7f080731 = null;
            // The three click-only views (view7f080740, view7f080734, view7f080742) have no
            // activity field to null. Clearing their listener here is the only cleanup they get.
            this.view7f080740.setOnClickListener(null);
            this.view7f080740 = null;
            this.view7f080734.setOnClickListener(null);
            this.view7f080734 = null;
            this.view7f080742.setOnClickListener(null);
            this.view7f080742 = null;
            // Successful path ends here, so the exception below is reached only on a repeated
            // call.
            return;
        }
        // Signals a second unbind() on the same instance. Callers must keep track and call
        // unbind() exactly once per binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
