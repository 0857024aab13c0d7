/*
 * Connects MasseurReservationActivity to its layout. The constructor looks up each view by id and
 * assigns it to the matching activity field. It also attaches listeners to the four clickable
 * views that forward to onViewClicked, and unbind undoes all of this. Lookups go through the
 * required-view helpers, so a layout lacking any of these ids fails at bind time instead of later.
 */
package com.minezo.yonghu.core.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

/**
 * Holds the target and the four clickable views so that unbind can detach their listeners.
 */
public class MasseurReservationActivity_ViewBinding implements Unbinder {
  private MasseurReservationActivity target;

  /**
   * Only these views are stored, since they are the only ones whose listeners must be removed.
   */
  private View commonAddressMainLlView;
  private View commonAddressEmptyMainLlView;
  private View mRTimeTvView;
  private View reservationSubmitTvView;

  /**
   * Binds against the window's decor view, so it needs the content view to be set already; the
   * activity binds right after setContentView.
   */
  public MasseurReservationActivity_ViewBinding(MasseurReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MasseurReservationActivity_ViewBinding(final MasseurReservationActivity target, View source) {
    this.target = target;

    View view;
    target.commonAddressNameTv = Utils.findRequiredViewAsType(source, R.id.common_address_name_tv, "field 'commonAddressNameTv'", TextView.class);
    target.commonAddressMobileTv = Utils.findRequiredViewAsType(source, R.id.common_address_mobile_tv, "field 'commonAddressMobileTv'", TextView.class);
    target.commonAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.common_address_detail_tv, "field 'commonAddressDetailTv'", TextView.class);
    target.commonAddressGoIv = Utils.findRequiredViewAsType(source, R.id.common_address_go_iv, "field 'commonAddressGoIv'", ImageView.class);
    // For clickable views the raw View is fetched once, cast into the field and reused for the
    // listener; the description text names both the field and the method so an error points to
    // each.
    view = Utils.findRequiredView(source, R.id.common_address_main_ll, "field 'commonAddressMainLl' and method 'onViewClicked'");
    target.commonAddressMainLl = Utils.castView(view, R.id.common_address_main_ll, "field 'commonAddressMainLl'", LinearLayout.class);
    commonAddressMainLlView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_address_empty_main_ll, "field 'commonAddressEmptyMainLl' and method 'onViewClicked'");
    target.commonAddressEmptyMainLl = Utils.castView(view, R.id.common_address_empty_main_ll, "field 'commonAddressEmptyMainLl'", LinearLayout.class);
    commonAddressEmptyMainLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_r_time_tv, "field 'mRTimeTv' and method 'onViewClicked'");
    target.mRTimeTv = Utils.castView(view, R.id.m_r_time_tv, "field 'mRTimeTv'", TextView.class);
    mRTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views need no listener, so lookup and type check happen in one step.
    target.mRProjectTv = Utils.findRequiredViewAsType(source, R.id.m_r_project_tv, "field 'mRProjectTv'", TextView.class);
    target.mRHeaderIv = Utils.findRequiredViewAsType(source, R.id.m_r_header_iv, "field 'mRHeaderIv'", ImageView.class);
    target.mRHeaderLtIv = Utils.findRequiredViewAsType(source, R.id.m_r_header_lt_iv, "field 'mRHeaderLtIv'", ImageView.class);
    target.mRHeaderLbIv = Utils.findRequiredViewAsType(source, R.id.m_r_header_lb_iv, "field 'mRHeaderLbIv'", ImageView.class);
    target.mROutTv = Utils.findRequiredViewAsType(source, R.id.m_r_out_tv, "field 'mROutTv'", TextView.class);
    target.mRNameTv = Utils.findRequiredViewAsType(source, R.id.m_r_name_tv, "field 'mRNameTv'", TextView.class);
    target.mRIconsLl = Utils.findRequiredViewAsType(source, R.id.m_r_icons_ll, "field 'mRIconsLl'", LinearLayout.class);
    target.mRLevelTv = Utils.findRequiredViewAsType(source, R.id.m_r_level_tv, "field 'mRLevelTv'", TextView.class);
    target.mRYesrsTv = Utils.findRequiredViewAsType(source, R.id.m_r_yesrs_tv, "field 'mRYesrsTv'", TextView.class);
    target.mRHighTv = Utils.findRequiredViewAsType(source, R.id.m_r_high_tv, "field 'mRHighTv'", TextView.class);
    target.mRCountTv = Utils.findRequiredViewAsType(source, R.id.m_r_count_tv, "field 'mRCountTv'", TextView.class);
    target.mRSelectIv = Utils.findRequiredViewAsType(source, R.id.m_r_select_iv, "field 'mRSelectIv'", ImageView.class);
    target.masseurListMainLl = Utils.findRequiredViewAsType(source, R.id.masseur_list_main_ll, "field 'masseurListMainLl'", LinearLayout.class);
    target.mRRemarkEt = Utils.findRequiredViewAsType(source, R.id.m_r_remark_et, "field 'mRRemarkEt'", EditText.class);
    target.reservationNewpriceTv = Utils.findRequiredViewAsType(source, R.id.reservation_newprice_tv, "field 'reservationNewpriceTv'", TextView.class);
    target.reservationOldpriceTv = Utils.findRequiredViewAsType(source, R.id.reservation_oldprice_tv, "field 'reservationOldpriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reservation_submit_tv, "field 'reservationSubmitTv' and method 'onViewClicked'");
    target.reservationSubmitTv = Utils.castView(view, R.id.reservation_submit_tv, "field 'reservationSubmitTv'", TextView.class);
    reservationSubmitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.messeurReservationLl = Utils.findRequiredViewAsType(source, R.id.messeur_reservation_ll, "field 'messeurReservationLl'", LinearLayout.class);
    target.insuranceImgIv = Utils.findRequiredViewAsType(source, R.id.insurance_img_iv, "field 'insuranceImgIv'", ImageView.class);
    target.insuranceTextTv = Utils.findRequiredViewAsType(source, R.id.insurance_text_tv, "field 'insuranceTextTv'", TextView.class);
  }

  /**
   * Can succeed once only; a second call finds target null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    MasseurReservationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what lets the check above catch a repeated call.
    this.target = null;

    // Nulling the fields drops the activity's references to its views after teardown.
    target.commonAddressNameTv = null;
    target.commonAddressMobileTv = null;
    target.commonAddressDetailTv = null;
    target.commonAddressGoIv = null;
    target.commonAddressMainLl = null;
    target.commonAddressEmptyMainLl = null;
    target.mRTimeTv = null;
    target.mRProjectTv = null;
    target.mRHeaderIv = null;
    target.mRHeaderLtIv = null;
    target.mRHeaderLbIv = null;
    target.mROutTv = null;
    target.mRNameTv = null;
    target.mRIconsLl = null;
    target.mRLevelTv = null;
    target.mRYesrsTv = null;
    target.mRHighTv = null;
    target.mRCountTv = null;
    target.mRSelectIv = null;
    target.masseurListMainLl = null;
    target.mRRemarkEt = null;
    target.reservationNewpriceTv = null;
    target.reservationOldpriceTv = null;
    target.reservationSubmitTv = null;
    target.messeurReservationLl = null;
    target.insuranceImgIv = null;
    target.insuranceTextTv = null;

    // Each listener holds the final target reference, so it is removed before the stored view is
    // dropped.
    commonAddressMainLlView.setOnClickListener(null);
    commonAddressMainLlView = null;
    commonAddressEmptyMainLlView.setOnClickListener(null);
    commonAddressEmptyMainLlView = null;
    mRTimeTvView.setOnClickListener(null);
    mRTimeTvView = null;
    reservationSubmitTvView.setOnClickListener(null);
    reservationSubmitTvView = null;
  }
}
