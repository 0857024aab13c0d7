/*
 * Binds a ReservationActivity's views by id under a root view, typing each field as its declared
 * widget class, and routes clicks on nine of them to the activity's onViewClicked method through
 * ButterKnife's DebouncingOnClickListener. Construction does every lookup and cast at once and
 * fails on the first missing or mistyped id, so the layout must contain all the ids listed. unbind
 * reverses this by nulling the activity fields and removing the nine listeners. It relies on the
 * target field as its one-time guard, so it can be called only once.
 */
package com.minezo.yonghu.core.project;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.youth.banner.Banner;

/**
 * Returned to the activity as its Unbinder. Until unbind runs, it and its listeners keep
 * references to both the activity and the view tree.
 */
public class ReservationActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is the check that makes a repeated unbind throw
     * IllegalStateException.
     */
    private ReservationActivity target;

    /**
     * Holds one reference per view that has a click listener, matching the nine setOnClickListener
     * calls below, so unbind can detach each one without going through the activity.
     */
    private View prTimeFillViewRef;
    private View prMasseurNameViewRef;
    private View prSubmitViewRef;
    private View prCouponViewRef;
    private View prCouponMasseurViewRef;
    private View vbBaoxianViewRef;
    private View vbBumanyiViewRef;
    private View prXieyiViewRef;
    private View iarTitleViewRef;

    /**
     * Uses the window's decor view as the search root, so setContentView must already have run or
     * the first required lookup throws.
     */
    public ReservationActivity_ViewBinding(ReservationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source can be any root that contains all these ids; every lookup below searches under it,
     * not only within the activity's content area.
     */
    public ReservationActivity_ViewBinding(final ReservationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent under source
        // or the view is not the given class; the quoted field name appears in that message.
        target.prTimeTv = Utils.findRequiredViewAsType(source, R.id.pr_time_tv, "field 'prTimeTv'", TextView.class);
        // For clickable views, the untyped View is fetched once and then cast, so the same object
        // fills the typed activity field, the private ref used by unbind, and the listener target.
        view = Utils.findRequiredView(source, R.id.pr_time_fill_ll, "field 'prTimeFillLl' and method 'onViewClicked'");
        target.prTimeFillLl = Utils.castView(view, R.id.pr_time_fill_ll, "field 'prTimeFillLl'", LinearLayout.class);
        prTimeFillViewRef = view;
        // Each listener forwards to onViewClicked with the clicked View, so that method must
        // branch on the view to tell the nine sources apart. The debounce flag is shared by all
        // DebouncingOnClickListener instances, so taps on any bound view are dropped until the
        // posted re-enable runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pr_masseur_name_tv, "field 'prMasseurNameTv' and method 'onViewClicked'");
        target.prMasseurNameTv = Utils.castView(view, R.id.pr_masseur_name_tv, "field 'prMasseurNameTv'", TextView.class);
        prMasseurNameViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // RecyclerViews are bound here only as references; adapters and layout managers are not
        // set by this binding.
        target.prProjectTagsRv = Utils.findRequiredViewAsType(source, R.id.pr_project_tags_rv, "field 'prProjectTagsRv'", RecyclerView.class);
        target.pRRemarkEt = Utils.findRequiredViewAsType(source, R.id.pr_remark_et, "field 'pRRemarkEt'", EditText.class);
        target.prRemarkNumTv = Utils.findRequiredViewAsType(source, R.id.pr_remark_num_tv, "field 'prRemarkNumTv'", TextView.class);
        target.prAllpriceTv = Utils.findRequiredViewAsType(source, R.id.pr_allprice_tv, "field 'prAllpriceTv'", TextView.class);
        target.prTotalpriceTv = Utils.findRequiredViewAsType(source, R.id.pr_total_price_tv, "field 'prTotalpriceTv'", TextView.class);
        target.prDiscountPriceTv = Utils.findRequiredViewAsType(source, R.id.pr_discount_price_tv, "field 'prDiscountPriceTv'", TextView.class);
        target.prDiscountTextTv = Utils.findRequiredViewAsType(source, R.id.pr_discount_text_tv, "field 'prDiscountTextTv'", TextView.class);
        // The id is pr_submit_tv but the field is reservationSubmitTv; the field name in the
        // message is the one that would appear if the lookup failed.
        view = Utils.findRequiredView(source, R.id.pr_submit_tv, "field 'reservationSubmitTv' and method 'onViewClicked'");
        target.reservationSubmitTv = Utils.castView(view, R.id.pr_submit_tv, "field 'reservationSubmitTv'", TextView.class);
        prSubmitViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pr_coupon_tv, "field 'prCouponTv' and method 'onViewClicked'");
        target.prCouponTv = Utils.castView(view, R.id.pr_coupon_tv, "field 'prCouponTv'", TextView.class);
        prCouponViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pr_coupon_masseur_tv, "field 'prCouponMasseurTv' and method 'onViewClicked'");
        target.prCouponMasseurTv = Utils.castView(view, R.id.pr_coupon_masseur_tv, "field 'prCouponMasseurTv'", TextView.class);
        prCouponMasseurViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain field bindings such as this one get no listener and no private ref, so unbind only
        // has to null them on the activity.
        target.prCouponMasseurLl = Utils.findRequiredViewAsType(source, R.id.pr_coupon_masseur_ll, "field 'prCouponMasseurLl'", LinearLayout.class);
        target.prPaylistRv = Utils.findRequiredViewAsType(source, R.id.pr_paylist_rv, "field 'prPaylistRv'", RecyclerView.class);
        target.prNightIconTv = Utils.findRequiredViewAsType(source, R.id.pr_night_icon_tv, "field 'prNightIconTv'", TextView.class);
        target.prNightPriceTv = Utils.findRequiredViewAsType(source, R.id.pr_night_price_tv, "field 'prNightPriceTv'", TextView.class);
        target.prNightLl = Utils.findRequiredViewAsType(source, R.id.pr_night_ll, "field 'prNightLl'", LinearLayout.class);
        // Bound with findRequiredView and no cast, so the field keeps the plain View type and any
        // layout type at this id is accepted.
        target.prBaozhangI = Utils.findRequiredView(source, R.id.pr_baozhang_i, "field 'prBaozhangI'");
        view = Utils.findRequiredView(source, R.id.vb_baoxian_tv, "field 'vbBaoxianTv' and method 'onViewClicked'");
        target.vbBaoxianTv = Utils.castView(view, R.id.vb_baoxian_tv, "field 'vbBaoxianTv'", TextView.class);
        vbBaoxianViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vb_bumanyi_tv, "field 'vbBumanyiTv' and method 'onViewClicked'");
        target.vbBumanyiTv = Utils.castView(view, R.id.vb_bumanyi_tv, "field 'vbBumanyiTv'", TextView.class);
        vbBumanyiViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pr_xieyi_tv, "field 'prXieyiTv' and method 'onViewClicked'");
        target.prXieyiTv = Utils.castView(view, R.id.pr_xieyi_tv, "field 'prXieyiTv'", TextView.class);
        prXieyiViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the lookups span several included layout sections; the prefixes are used as
        // they stand, and each id must still be found under the same source root.
        target.vbLateLl = Utils.findRequiredViewAsType(source, R.id.vb_late_ll, "field 'vbLateLl'", LinearLayout.class);
        target.prAllowCb = Utils.findRequiredViewAsType(source, R.id.pr_allow_cb, "field 'prAllowCb'", CheckBox.class);
        target.ispImgRiv = Utils.findRequiredViewAsType(source, R.id.isp_img_riv, "field 'ispImgRiv'", RoundedImageView.class);
        target.isoStoreImgTlIv = Utils.findRequiredViewAsType(source, R.id.iso_store_img_tl_iv, "field 'isoStoreImgTlIv'", ImageView.class);
        target.ispProjectNameTv = Utils.findRequiredViewAsType(source, R.id.isp_project_name_tv, "field 'ispProjectNameTv'", TextView.class);
        target.ispTagsTv = Utils.findRequiredViewAsType(source, R.id.isp_tags_tv, "field 'ispTagsTv'", TextView.class);
        target.ispPriceTv = Utils.findRequiredViewAsType(source, R.id.isp_price_tv, "field 'ispPriceTv'", TextView.class);
        target.ispOldPriceTv = Utils.findRequiredViewAsType(source, R.id.isp_old_price_tv, "field 'ispOldPriceTv'", TextView.class);
        target.ispBuyTv = Utils.findRequiredViewAsType(source, R.id.isp_buy_tv, "field 'ispBuyTv'", TextView.class);
        // Banner is a third-party widget; this line only assigns the reference, and the banner's
        // adapter and start are left to the activity.
        target.attentionBanner = Utils.findRequiredViewAsType(source, R.id.pr_attention_b, "field 'attentionBanner'", Banner.class);
        target.prNoticeLl = Utils.findRequiredViewAsType(source, R.id.pr_notice_ll, "field 'prNoticeLl'", LinearLayout.class);
        target.prMasseurHeaderRiv = Utils.findRequiredViewAsType(source, R.id.pr_masseur_header_riv, "field 'prMasseurHeaderRiv'", RoundedImageView.class);
        // The NestedScrollView is bound so the activity can read or move its scroll position; the
        // binding itself does not call it.
        target.prScrollNsv = Utils.findRequiredViewAsType(source, R.id.pr_scroll_nsv, "field 'prScrollNsv'", NestedScrollView.class);
        // This is the last view given a listener, and its reference iarTitleViewRef is the last
        // one detached in unbind.
        view = Utils.findRequiredView(source, R.id.iar_title_tv, "field 'iarTitleTv' and method 'onViewClicked'");
        target.iarTitleTv = Utils.castView(view, R.id.iar_title_tv, "field 'iarTitleTv'", TextView.class);
        iarTitleViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining EditText and gender fields are plain bindings; input listeners or text
        // watchers on them are not attached here.
        target.iarAddressEt = Utils.findRequiredViewAsType(source, R.id.iar_address_et, "field 'iarAddressEt'", EditText.class);
        target.iarNameEt = Utils.findRequiredViewAsType(source, R.id.iar_name_et, "field 'iarNameEt'", EditText.class);
        target.iarGenderMaleTv = Utils.findRequiredViewAsType(source, R.id.iar_gender_male_tv, "field 'iarGenderMaleTv'", TextView.class);
        target.iarGenderFemaleTv = Utils.findRequiredViewAsType(source, R.id.iar_gender_female_tv, "field 'iarGenderFemaleTv'", TextView.class);
        target.iarGenderLl = Utils.findRequiredViewAsType(source, R.id.iar_gender_ll, "field 'iarGenderLl'", LinearLayout.class);
        target.iarMobileEt = Utils.findRequiredViewAsType(source, R.id.iar_mobile_et, "field 'iarMobileEt'", EditText.class);
        target.iarArrowIv = Utils.findRequiredViewAsType(source, R.id.iar_arrow_iv, "field 'iarArrowIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local before nulling the field, so this.target becomes the
        // already-cleared flag while the local is still used to null every activity field below.
        ReservationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each activity field lets the view tree be collected while the activity object
        // stays alive; any handler that reads these fields after unbind sees null.
        target.prTimeTv = null;
        target.prTimeFillLl = null;
        target.prMasseurNameTv = null;
        target.prProjectTagsRv = null;
        target.pRRemarkEt = null;
        target.prRemarkNumTv = null;
        target.prAllpriceTv = null;
        target.prTotalpriceTv = null;
        target.prDiscountPriceTv = null;
        target.prDiscountTextTv = null;
        target.reservationSubmitTv = null;
        target.prCouponTv = null;
        target.prCouponMasseurTv = null;
        target.prCouponMasseurLl = null;
        target.prPaylistRv = null;
        target.prNightIconTv = null;
        target.prNightPriceTv = null;
        target.prNightLl = null;
        // prBaozhangI is cleared like the typed fields, even though it was bound without a cast.
        target.prBaozhangI = null;
        target.vbBaoxianTv = null;
        target.vbBumanyiTv = null;
        target.prXieyiTv = null;
        target.vbLateLl = null;
        target.prAllowCb = null;
        target.ispImgRiv = null;
        target.isoStoreImgTlIv = null;
        target.ispProjectNameTv = null;
        target.ispTagsTv = null;
        target.ispPriceTv = null;
        target.ispOldPriceTv = null;
        target.ispBuyTv = null;
        target.attentionBanner = null;
        target.prNoticeLl = null;
        target.prMasseurHeaderRiv = null;
        target.prScrollNsv = null;
        target.iarTitleTv = null;
        target.iarAddressEt = null;
        target.iarNameEt = null;
        target.iarGenderMaleTv = null;
        target.iarGenderFemaleTv = null;
        target.iarGenderLl = null;
        target.iarMobileEt = null;
        target.iarArrowIv = null;

        // Listeners are detached after the fields are nulled; each anonymous listener captures
        // target, so leaving one in place would keep the activity reachable from its view.
        prTimeFillViewRef.setOnClickListener(null);
        prTimeFillViewRef = null;
        prMasseurNameViewRef.setOnClickListener(null);
        prMasseurNameViewRef = null;
        prSubmitViewRef.setOnClickListener(null);
        prSubmitViewRef = null;
        prCouponViewRef.setOnClickListener(null);
        prCouponViewRef = null;
        prCouponMasseurViewRef.setOnClickListener(null);
        prCouponMasseurViewRef = null;
        vbBaoxianViewRef.setOnClickListener(null);
        vbBaoxianViewRef = null;
        vbBumanyiViewRef.setOnClickListener(null);
        vbBumanyiViewRef = null;
        prXieyiViewRef.setOnClickListener(null);
        prXieyiViewRef = null;
        // If unbind throws partway, for example on the second call before this point, none of
        // these listener removals run.
        iarTitleViewRef.setOnClickListener(null);
        iarTitleViewRef = null;
    }
}
