/*
 * Binds the reservation screen's views to fields of the activity and routes clicks on six of them
 * to the activity's one onClick method. The constructor resolves each id beneath a root view and
 * casts the view to the field's type. For the six clickable views it also keeps the view here and
 * installs a listener. unbind clears all of these in one pass and works only once after binding.
 */
package com.minezo.yonghu.core.mall;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;

public class MallReservationActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to detect a repeated call.
   */
  private MallReservationActivity target;

  /**
   * These six View fields exist only so unbind can detach the listeners set on them.
   */
  private View amrAddressLlView;

  private View amrDelIvView;

  private View amrCheckTvView;

  private View amrAllowTvView;

  private View amrXieyiTvView;

  private View amrSubmitTvView;

  /**
   * Looks views up from the window's decor view, so the content layout must be in place before
   * this runs.
   */
  @UiThread
  public MallReservationActivity_ViewBinding(MallReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException if the id is absent under source or the view
   * has a different type; the quoted text names the field in that message.
   */
  @UiThread
  public MallReservationActivity_ViewBinding(final MallReservationActivity target, View source) {
    this.target = target;

    View view;
    target.amrAddressTitleTv = Utils.findRequiredViewAsType(source, R.id.amr_address_title_tv, "field 'amrAddressTitleTv'", TextView.class);
    target.amrAddressNameTv = Utils.findRequiredViewAsType(source, R.id.amr_address_name_tv, "field 'amrAddressNameTv'", TextView.class);
    // The view is found as a plain View first, so one instance can fill the field, be kept for
    // unbind and get a listener.
    view = Utils.findRequiredView(source, R.id.amr_address_ll, "field 'amrAddressLl' and method 'onClick'");
    target.amrAddressLl = Utils.castView(view, R.id.amr_address_ll, "field 'amrAddressLl'", LinearLayout.class);
    amrAddressLlView = view;
    // DebouncingOnClickListener drops taps that come in quick succession. Each accepted tap passes
    // the tapped view to onClick, which all six listeners share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.amrProductListLl = Utils.findRequiredViewAsType(source, R.id.amr_product_list_ll, "field 'amrProductListLl'", LinearLayout.class);
    target.amrRemarkTv = Utils.findRequiredViewAsType(source, R.id.amr_remark_tv, "field 'amrRemarkTv'", EditText.class);
    target.amrMasseurEt = Utils.findRequiredViewAsType(source, R.id.amr_masseur_et, "field 'amrMasseurEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.amr_del_iv, "field 'amrDelIv' and method 'onClick'");
    target.amrDelIv = Utils.castView(view, R.id.amr_del_iv, "field 'amrDelIv'", ImageView.class);
    amrDelIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amr_check_tv, "field 'amrCheckTv' and method 'onClick'");
    target.amrCheckTv = Utils.castView(view, R.id.amr_check_tv, "field 'amrCheckTv'", TextView.class);
    amrCheckTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.amrProductPriceTv = Utils.findRequiredViewAsType(source, R.id.amr_product_price_tv, "field 'amrProductPriceTv'", TextView.class);
    target.amrFreightPriceTv = Utils.findRequiredViewAsType(source, R.id.amr_freight_price_tv, "field 'amrFreightPriceTv'", TextView.class);
    target.amrScrollNsv = Utils.findRequiredViewAsType(source, R.id.amr_scroll_nsv, "field 'amrScrollNsv'", NestedScrollView.class);
    // The check box gets no listener here; of these two views, only amrAllowTv is wired to
    // onClick.
    target.amrAllowCb = Utils.findRequiredViewAsType(source, R.id.amr_allow_cb, "field 'amrAllowCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.amr_allow_tv, "field 'amrAllowTv' and method 'onClick'");
    target.amrAllowTv = Utils.castView(view, R.id.amr_allow_tv, "field 'amrAllowTv'", TextView.class);
    amrAllowTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amr_xieyi_tv, "field 'amrXieyiTv' and method 'onClick'");
    target.amrXieyiTv = Utils.castView(view, R.id.amr_xieyi_tv, "field 'amrXieyiTv'", TextView.class);
    amrXieyiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.amrPriceTv = Utils.findRequiredViewAsType(source, R.id.amr_price_tv, "field 'amrPriceTv'", TextView.class);
    target.amrCreditTv = Utils.findRequiredViewAsType(source, R.id.amr_credit_tv, "field 'amrCreditTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.amr_submit_tv, "field 'amrSubmitTv' and method 'onClick'");
    target.amrSubmitTv = Utils.castView(view, R.id.amr_submit_tv, "field 'amrSubmitTv'", TextView.class);
    amrSubmitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.amrHeaderIv = Utils.findRequiredViewAsType(source, R.id.amr_header_iv, "field 'amrHeaderIv'", RoundedImageView.class);
    target.amrNameTv = Utils.findRequiredViewAsType(source, R.id.amr_name_tv, "field 'amrNameTv'", TextView.class);
    target.amrMasseurLl = Utils.findRequiredViewAsType(source, R.id.amr_masseur_ll, "field 'amrMasseurLl'", LinearLayout.class);
    target.amr_freight_price_rl = Utils.findRequiredViewAsType(source, R.id.amr_freight_price_rl, "field 'amr_freight_price_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for the nulling below after the field is
    // cleared.
    MallReservationActivity target = this.target;
    // Only the first call finds target set, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected even if the activity outlives its layout.
    target.amrAddressTitleTv = null;
    target.amrAddressNameTv = null;
    target.amrAddressLl = null;
    target.amrProductListLl = null;
    target.amrRemarkTv = null;
    target.amrMasseurEt = null;
    target.amrDelIv = null;
    target.amrCheckTv = null;
    target.amrProductPriceTv = null;
    target.amrFreightPriceTv = null;
    target.amrScrollNsv = null;
    target.amrAllowCb = null;
    target.amrAllowTv = null;
    target.amrXieyiTv = null;
    target.amrPriceTv = null;
    target.amrCreditTv = null;
    target.amrSubmitTv = null;
    target.amrHeaderIv = null;
    target.amrNameTv = null;
    target.amrMasseurLl = null;
    target.amr_freight_price_rl = null;

    // The listeners capture target, so removing them from each view cuts the view's path back to
    // the activity before the stored view reference is dropped.
    amrAddressLlView.setOnClickListener(null);
    amrAddressLlView = null;
    amrDelIvView.setOnClickListener(null);
    amrDelIvView = null;
    amrCheckTvView.setOnClickListener(null);
    amrCheckTvView = null;
    amrAllowTvView.setOnClickListener(null);
    amrAllowTvView = null;
    amrXieyiTvView.setOnClickListener(null);
    amrXieyiTvView = null;
    amrSubmitTvView.setOnClickListener(null);
    amrSubmitTvView = null;
  }
}
