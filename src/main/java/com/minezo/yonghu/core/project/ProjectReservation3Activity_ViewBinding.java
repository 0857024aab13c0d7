/*
 * Fills ProjectReservation3Activity's view fields from a layout by resource ID and sends clicks on
 * five of those views to the activity's single onViewClicked method. The constructor resolves
 * every view once and casts each one to its field's type. It also keeps the five clickable views
 * in its own fields so that unbind can later detach their listeners. unbind clears every field it
 * set on the activity, then those listeners, and may run only once per binding object, because a
 * second call throws.
 */
package com.minezo.yonghu.core.project;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

/**
 * Implementing Unbinder gives the caller one handle for undoing every binding made in the
 * constructor.
 */
public class ProjectReservation3Activity_ViewBinding implements Unbinder {
    /**
     * This is the activity the fields were written to; unbind sets it back to null, which is how a
     * repeated unbind is detected.
     */
    private ProjectReservation3Activity target;

    /**
     * These are the five views with click listeners, kept apart because unbind nulls the
     * activity's own fields first and still has to remove the listeners afterwards.
     */
    private View commonAddressMainLlView;
    private View pRTimeTvView;
    private View pRMoreTvView;
    private View reservationSubmitTvView;
    private View commonAddressEmptyMainLlView;

    /**
     * The search starts at the window's decor view, so the activity's content view must already be
     * set when this runs or the required lookups fail.
     */
    public ProjectReservation3Activity_ViewBinding(ProjectReservation3Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup below throws IllegalStateException when the ID is absent from source or the view
     * has another type; the quoted text names the field, and for clickable views the handler, in
     * that error message.
     */
    public ProjectReservation3Activity_ViewBinding(final ProjectReservation3Activity target, View source) {
        this.target = target;

        target.commonAddressNameTv = Utils.findRequiredViewAsType(source, R.id.common_address_name_tv, "field 'commonAddressNameTv'", TextView.class);
        target.commonAddressMobileTv = Utils.findRequiredViewAsType(source, R.id.common_address_mobile_tv, "field 'commonAddressMobileTv'", TextView.class);
        target.commonAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.common_address_detail_tv, "field 'commonAddressDetailTv'", TextView.class);
        // For clickable views the raw View is looked up first and then cast, because the same
        // reference is needed for the kept field and for the listener.
        View view = Utils.findRequiredView(source, R.id.common_address_main_ll, "field 'commonAddressMainLl' and method 'onViewClicked'");
        target.commonAddressMainLl = Utils.castView(view, R.id.common_address_main_ll, "field 'commonAddressMainLl'", LinearLayout.class);
        commonAddressMainLlView = view;
        // The debouncing listener drops further clicks until the main thread has re-enabled it, so
        // a fast double tap reaches onViewClicked only once; the clicked view is passed on so the
        // shared handler can tell the five sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The time view follows the same pattern as the address row: a typed field, a kept
        // reference and a listener to the shared handler.
        view = Utils.findRequiredView(source, R.id.p_r_time_tv, "field 'pRTimeTv' and method 'onViewClicked'");
        target.pRTimeTv = Utils.castView(view, R.id.p_r_time_tv, "field 'pRTimeTv'", TextView.class);
        pRTimeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Display-only views need no listener, so a single typed lookup binds each of them.
        target.projectPopProjectImageIv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_image_iv, "field 'projectPopProjectImageIv'", ImageView.class);
        target.projectPopProjectNameTv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_name_tv, "field 'projectPopProjectNameTv'", TextView.class);
        target.projectPopProjectPriceTv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_price_tv, "field 'projectPopProjectPriceTv'", TextView.class);
        target.projectPopProjectOldpriceTv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_oldprice_tv, "field 'projectPopProjectOldpriceTv'", TextView.class);
        target.projectPopProjectYouhuiTv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_youhui_tv, "field 'projectPopProjectYouhuiTv'", TextView.class);
        target.projectPopProjectTimeTv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_time_tv, "field 'projectPopProjectTimeTv'", TextView.class);
        target.projectPopCancelIv = Utils.findRequiredViewAsType(source, R.id.project_pop_cancel_iv, "field 'projectPopCancelIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.p_r_more_tv, "field 'pRMoreTv' and method 'onViewClicked'");
        target.pRMoreTv = Utils.castView(view, R.id.p_r_more_tv, "field 'pRMoreTv'", TextView.class);
        pRMoreTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The list and the remark input are only bound here, and nothing beyond the reference is
        // set up for them.
        target.pRMasseurListRv = Utils.findRequiredViewAsType(source, R.id.p_r_masseur_list_rv, "field 'pRMasseurListRv'", RecyclerView.class);
        target.pRRemarkEt = Utils.findRequiredViewAsType(source, R.id.p_r_remark_et, "field 'pRRemarkEt'", EditText.class);
        target.reservationPriceTextTv = Utils.findRequiredViewAsType(source, R.id.reservation_price_text_tv, "field 'reservationPriceTextTv'", TextView.class);
        target.reservationNewpriceTv = Utils.findRequiredViewAsType(source, R.id.reservation_newprice_tv, "field 'reservationNewpriceTv'", TextView.class);
        target.reservationOldpriceTv = Utils.findRequiredViewAsType(source, R.id.reservation_oldprice_tv, "field 'reservationOldpriceTv'", TextView.class);
        // The debouncing listener on the submit view is what stops a double tap from reaching the
        // handler twice in quick succession.
        view = Utils.findRequiredView(source, R.id.reservation_submit_tv, "field 'reservationSubmitTv' and method 'onViewClicked'");
        target.reservationSubmitTv = Utils.castView(view, R.id.reservation_submit_tv, "field 'reservationSubmitTv'", TextView.class);
        reservationSubmitTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.commonAddressGoIv = Utils.findRequiredViewAsType(source, R.id.common_address_go_iv, "field 'commonAddressGoIv'", ImageView.class);
        // Both the empty-address row and the filled address row are clickable and share the
        // handler, which tells them apart only by the view it is passed.
        view = Utils.findRequiredView(source, R.id.common_address_empty_main_ll, "field 'commonAddressEmptyMainLl' and method 'onViewClicked'");
        target.commonAddressEmptyMainLl = Utils.castView(view, R.id.common_address_empty_main_ll, "field 'commonAddressEmptyMainLl'", LinearLayout.class);
        commonAddressEmptyMainLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.projectPopProjectPriceLl = Utils.findRequiredViewAsType(source, R.id.project_pop_project_price_ll, "field 'projectPopProjectPriceLl'", LinearLayout.class);
        target.projectPopProjectSuitTv = Utils.findRequiredViewAsType(source, R.id.project_pop_project_suit_tv, "field 'projectPopProjectSuitTv'", TextView.class);
        target.projectPopProjectSuitLl = Utils.findRequiredViewAsType(source, R.id.project_pop_project_suit_ll, "field 'projectPopProjectSuitLl'", LinearLayout.class);
        target.pRTipTv = Utils.findRequiredViewAsType(source, R.id.p_r_tip_tv, "field 'pRTipTv'", TextView.class);
        target.pRTipLl = Utils.findRequiredViewAsType(source, R.id.p_r_tip_ll, "field 'pRTipLl'", LinearLayout.class);
        target.insuranceImgIv = Utils.findRequiredViewAsType(source, R.id.insurance_img_iv, "field 'insuranceImgIv'", ImageView.class);
        target.insuranceTextTv = Utils.findRequiredViewAsType(source, R.id.insurance_text_tv, "field 'insuranceTextTv'", TextView.class);
    }

    /**
     * After this returns, every bound field on the activity is null, so any later code that
     * touches them would throw NullPointerException.
     */
    @Override
    public void unbind() {
        ProjectReservation3Activity target = this.target;
        // target doubles as the already-unbound flag: a second call finds it null and throws
        // instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonAddressNameTv = null;
        target.commonAddressMobileTv = null;
        target.commonAddressDetailTv = null;
        target.commonAddressMainLl = null;
        target.pRTimeTv = null;
        target.projectPopProjectImageIv = null;
        target.projectPopProjectNameTv = null;
        target.projectPopProjectPriceTv = null;
        target.projectPopProjectOldpriceTv = null;
        target.projectPopProjectYouhuiTv = null;
        target.projectPopProjectTimeTv = null;
        target.projectPopCancelIv = null;
        target.pRMoreTv = null;
        target.pRMasseurListRv = null;
        target.pRRemarkEt = null;
        target.reservationPriceTextTv = null;
        target.reservationNewpriceTv = null;
        target.reservationOldpriceTv = null;
        target.reservationSubmitTv = null;
        target.commonAddressGoIv = null;
        target.commonAddressEmptyMainLl = null;
        target.projectPopProjectPriceLl = null;
        target.projectPopProjectSuitTv = null;
        target.projectPopProjectSuitLl = null;
        target.pRTipTv = null;
        target.pRTipLl = null;
        target.insuranceImgIv = null;
        target.insuranceTextTv = null;

        // Removing the listeners drops the anonymous classes that capture target, so these views
        // no longer keep the activity reachable.
        commonAddressMainLlView.setOnClickListener(null);
        commonAddressMainLlView = null;
        pRTimeTvView.setOnClickListener(null);
        pRTimeTvView = null;
        pRMoreTvView.setOnClickListener(null);
        pRMoreTvView = null;
        reservationSubmitTvView.setOnClickListener(null);
        reservationSubmitTvView = null;
        commonAddressEmptyMainLlView.setOnClickListener(null);
        commonAddressEmptyMainLlView = null;
    }
}
