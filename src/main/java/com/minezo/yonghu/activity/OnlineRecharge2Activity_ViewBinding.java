/*
 * Connects each view field of OnlineRecharge2Activity to the view with the matching id, and clears
 * those fields again. The two-argument constructor looks up each id under the given root and
 * checks its class, failing with the quoted field name when a view is missing or has the wrong
 * type. The one-argument form uses the window's decor view as root, so the content view must
 * already be set. unbind sets every field back to null and can succeed only once per binding.
 */
package com.minezo.yonghu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class OnlineRecharge2Activity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are bound; null after unbind, which is how a second unbind is detected.
   */
  private OnlineRecharge2Activity target;

  public OnlineRecharge2Activity_ViewBinding(OnlineRecharge2Activity target) {
    // Uses the whole window as the lookup root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public OnlineRecharge2Activity_ViewBinding(OnlineRecharge2Activity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent under source or the view is not of the stated
    // class, and the message names the field.
    target.recharge_num_tv = Utils.findRequiredViewAsType(source, R.id.recharge_num_tv, "field 'recharge_num_tv'", TextView.class);
    target.recharge_sel_alipay_iv = Utils.findRequiredViewAsType(source, R.id.recharge_sel_alipay_iv, "field 'recharge_sel_alipay_iv'", ImageView.class);
    target.recharge_sel_weichat_iv = Utils.findRequiredViewAsType(source, R.id.recharge_sel_weichat_iv, "field 'recharge_sel_weichat_iv'", ImageView.class);
    target.recharge_pay_btn_rl = Utils.findRequiredViewAsType(source, R.id.recharge_pay_btn_rl, "field 'recharge_pay_btn_rl'", RelativeLayout.class);
    target.recharge_number_et = Utils.findRequiredViewAsType(source, R.id.recharge_number_et, "field 'recharge_number_et'", EditText.class);
    target.recharge_masseurname_tv = Utils.findRequiredViewAsType(source, R.id.recharge_masseurname_tv, "field 'recharge_masseurname_tv'", TextView.class);
    target.recharge_sel_alipay_ll = Utils.findRequiredViewAsType(source, R.id.recharge_sel_alipay_ll, "field 'recharge_sel_alipay_ll'", LinearLayout.class);
    target.recharge_sel_weichat_ll = Utils.findRequiredViewAsType(source, R.id.recharge_sel_weichat_ll, "field 'recharge_sel_weichat_ll'", LinearLayout.class);
    target.rechargePayMoneyTv = Utils.findRequiredViewAsType(source, R.id.recharge_pay_money_tv, "field 'rechargePayMoneyTv'", TextView.class);
    target.commonAddressNameTv = Utils.findRequiredViewAsType(source, R.id.common_address_name_tv, "field 'commonAddressNameTv'", TextView.class);
    target.commonAddressMobileTv = Utils.findRequiredViewAsType(source, R.id.common_address_mobile_tv, "field 'commonAddressMobileTv'", TextView.class);
    target.commonAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.common_address_detail_tv, "field 'commonAddressDetailTv'", TextView.class);
    target.commonAddressGoIv = Utils.findRequiredViewAsType(source, R.id.common_address_go_iv, "field 'commonAddressGoIv'", ImageView.class);
    target.commonAddressMainLl = Utils.findRequiredViewAsType(source, R.id.common_address_main_ll, "field 'commonAddressMainLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OnlineRecharge2Activity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the activity no longer refers to
    // these views after unbind.
    target.recharge_num_tv = null;
    target.recharge_sel_alipay_iv = null;
    target.recharge_sel_weichat_iv = null;
    target.recharge_pay_btn_rl = null;
    target.recharge_number_et = null;
    target.recharge_masseurname_tv = null;
    target.recharge_sel_alipay_ll = null;
    target.recharge_sel_weichat_ll = null;
    target.rechargePayMoneyTv = null;
    target.commonAddressNameTv = null;
    target.commonAddressMobileTv = null;
    target.commonAddressDetailTv = null;
    target.commonAddressGoIv = null;
    target.commonAddressMainLl = null;
  }
}
