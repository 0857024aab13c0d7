/*
 * Connects the nine view fields of OnlineRechargeActivity to their layout ids and clears them
 * again. The ButterKnife.bind(activity) call in onCreate creates this binding.
 * findRequiredViewAsType fails, naming the field, when an id is missing or its view has another
 * type. unbind drops the target first, so a second call throws IllegalStateException, and then
 * nulls every field.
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

public class OnlineRechargeActivity_ViewBinding implements Unbinder {
  private OnlineRechargeActivity target;

  public OnlineRechargeActivity_ViewBinding(OnlineRechargeActivity target) {
    // Searches the whole window's decor view, so setContentView must run before binding or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public OnlineRechargeActivity_ViewBinding(OnlineRechargeActivity target, View source) {
    this.target = target;

    target.recharge_time_tv = Utils.findRequiredViewAsType(source, R.id.recharge_time_tv, "field 'recharge_time_tv'", TextView.class);
    target.recharge_num_tv = Utils.findRequiredViewAsType(source, R.id.recharge_num_tv, "field 'recharge_num_tv'", TextView.class);
    target.recharge_sel_alipay_iv = Utils.findRequiredViewAsType(source, R.id.recharge_sel_alipay_iv, "field 'recharge_sel_alipay_iv'", ImageView.class);
    target.recharge_sel_weichat_iv = Utils.findRequiredViewAsType(source, R.id.recharge_sel_weichat_iv, "field 'recharge_sel_weichat_iv'", ImageView.class);
    target.recharge_pay_btn_rl = Utils.findRequiredViewAsType(source, R.id.recharge_pay_btn_rl, "field 'recharge_pay_btn_rl'", RelativeLayout.class);
    target.recharge_number_et = Utils.findRequiredViewAsType(source, R.id.recharge_number_et, "field 'recharge_number_et'", EditText.class);
    target.recharge_masseurname_tv = Utils.findRequiredViewAsType(source, R.id.recharge_masseurname_tv, "field 'recharge_masseurname_tv'", TextView.class);
    target.recharge_sel_alipay_ll = Utils.findRequiredViewAsType(source, R.id.recharge_sel_alipay_ll, "field 'recharge_sel_alipay_ll'", LinearLayout.class);
    target.recharge_sel_weichat_ll = Utils.findRequiredViewAsType(source, R.id.recharge_sel_weichat_ll, "field 'recharge_sel_weichat_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OnlineRechargeActivity target = this.target;
    // The target reference works as the bound/unbound flag, which makes repeated unbind calls fail
    // loudly instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access to these fields from the activity, such as a late network callback
    // calling setText, would hit null.
    target.recharge_time_tv = null;
    target.recharge_num_tv = null;
    target.recharge_sel_alipay_iv = null;
    target.recharge_sel_weichat_iv = null;
    target.recharge_pay_btn_rl = null;
    target.recharge_number_et = null;
    target.recharge_masseurname_tv = null;
    target.recharge_sel_alipay_ll = null;
    target.recharge_sel_weichat_ll = null;
  }
}
