/*
 * Finds each view field of a ComboReservationActivity under a root view, casts it to its declared
 * widget type, and routes clicks on four of those views to the activity's single onClick method
 * through ButterKnife's DebouncingOnClickListener. The constructor does all lookups at once and
 * throws if an id is absent or has the wrong type. unbind undoes the work by nulling the
 * activity's fields and detaching the listeners, and it can succeed only once per binding.
 */
package com.minezo.yonghu.core.project;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;

/**
 * Serves as the Unbinder for the activity, and keeps the activity and its views linked until
 * unbind is called.
 */
public class ComboReservationActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which treats null as "already cleared", so a second unbind throws
     * IllegalStateException.
     */
    private ComboReservationActivity target;

    /**
     * Keeps the views that received click listeners so unbind can remove them; or_check_tv has no
     * activity field, so orCheckViewRef is the only reference to it.
     */
    private View acrXieyiViewRef;
    private View orDeleteViewRef;
    private View acrBottomViewRef;
    private View orCheckViewRef;

    public ComboReservationActivity_ViewBinding(ComboReservationActivity target) {
        // Searches the window's decor view, so the activity's content must already be set before
        // this runs, or the first required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public ComboReservationActivity_ViewBinding(final ComboReservationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is not under source or the
        // view is not of the given class; the quoted text names the field in that message.
        target.itemAddressAreaTv = Utils.findRequiredViewAsType(source, R.id.item_address_area_tv, "field 'itemAddressAreaTv'", TextView.class);
        target.itemAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.item_address_detail_tv, "field 'itemAddressDetailTv'", TextView.class);
        target.itemAddressNameMobileTv = Utils.findRequiredViewAsType(source, R.id.item_address_name_mobile_tv, "field 'itemAddressNameMobileTv'", TextView.class);
        target.itemAddressEditIv = Utils.findRequiredViewAsType(source, R.id.item_address_edit_iv, "field 'itemAddressEditIv'", ImageView.class);
        target.acrImgRiv = Utils.findRequiredViewAsType(source, R.id.acr_img_riv, "field 'acrImgRiv'", RoundedImageView.class);
        target.acrNameTv = Utils.findRequiredViewAsType(source, R.id.acr_name_tv, "field 'acrNameTv'", TextView.class);
        target.acrRankTv = Utils.findRequiredViewAsType(source, R.id.acr_rank_tv, "field 'acrRankTv'", TextView.class);
        target.acrTimesTv = Utils.findRequiredViewAsType(source, R.id.acr_times_tv, "field 'acrTimesTv'", TextView.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
        target.acrPriceTv = Utils.findRequiredViewAsType(source, R.id.acr_price_tv, "field 'acrPriceTv'", TextView.class);
        target.orHeaderIv = Utils.findRequiredViewAsType(source, R.id.or_header_iv, "field 'orHeaderIv'", ImageView.class);
        target.acrAllowCb = Utils.findRequiredViewAsType(source, R.id.acr_allow_cb, "field 'acrAllowCb'", CheckBox.class);
        // Clickable views are fetched untyped first because the same View is stored in the typed
        // activity field, kept in acrXieyiViewRef for unbind, and given a listener; the message
        // names both the field and the method.
        view = Utils.findRequiredView(source, R.id.acr_xieyi_tv, "field 'acrXieyiTv' and method 'onClick'");
        target.acrXieyiTv = Utils.castView(view, R.id.acr_xieyi_tv, "field 'acrXieyiTv'", TextView.class);
        acrXieyiViewRef = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances and
        // re-enables it with a post to the main thread, so a second tap on any debounced view
        // before that post runs is dropped; onClick must tell the views apart by the View it
        // receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.acrAllpriceTv = Utils.findRequiredViewAsType(source, R.id.acr_allprice_tv, "field 'acrAllpriceTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.or_delete_iv, "field 'orDeleteIv' and method 'onClick'");
        target.orDeleteIv = Utils.castView(view, R.id.or_delete_iv, "field 'orDeleteIv'", ImageView.class);
        orDeleteViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rechargeNumberEt = Utils.findRequiredViewAsType(source, R.id.recharge_number_et, "field 'rechargeNumberEt'", EditText.class);
        target.orMasseurLl = Utils.findRequiredViewAsType(source, R.id.or_masseur_ll, "field 'orMasseurLl'", LinearLayout.class);
        target.orNameTv = Utils.findRequiredViewAsType(source, R.id.or_name_tv, "field 'orNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.acr_bottom_tv, "field 'acrBottomTv' and method 'onClick'");
        target.acrBottomTv = Utils.castView(view, R.id.acr_bottom_tv, "field 'acrBottomTv'", TextView.class);
        acrBottomViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Binds only a listener here, with no activity field, so orCheckViewRef is what lets
        // unbind detach it later.
        view = Utils.findRequiredView(source, R.id.or_check_tv, "method 'onClick'");
        orCheckViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local before clearing the field, so the rest of the method can still
        // null the activity's views after this.target is null.
        ComboReservationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields releases the activity's hold on the view tree; activity code that
        // reads them after unbind gets null.
        target.itemAddressAreaTv = null;
        target.itemAddressDetailTv = null;
        target.itemAddressNameMobileTv = null;
        target.itemAddressEditIv = null;
        target.acrImgRiv = null;
        target.acrNameTv = null;
        target.acrRankTv = null;
        target.acrTimesTv = null;
        target.textView2 = null;
        target.acrPriceTv = null;
        target.orHeaderIv = null;
        target.acrAllowCb = null;
        target.acrXieyiTv = null;
        target.acrAllpriceTv = null;
        target.orDeleteIv = null;
        target.rechargeNumberEt = null;
        target.orMasseurLl = null;
        target.orNameTv = null;
        target.acrBottomTv = null;

        // The anonymous listeners capture target, so removing them keeps the views from holding
        // the activity reachable.
        acrXieyiViewRef.setOnClickListener(null);
        acrXieyiViewRef = null;
        orDeleteViewRef.setOnClickListener(null);
        orDeleteViewRef = null;
        acrBottomViewRef.setOnClickListener(null);
        acrBottomViewRef = null;
        orCheckViewRef.setOnClickListener(null);
        orCheckViewRef = null;
    }
}
