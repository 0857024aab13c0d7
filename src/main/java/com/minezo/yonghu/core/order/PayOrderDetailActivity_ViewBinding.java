/*
 * Connects PayOrderDetailActivity's view fields to the views in a layout and later releases them.
 * The one-argument constructor looks the views up in the activity's window decor view, the
 * two-argument one under any given root, and each lookup fails at once if a view is absent or of
 * the wrong type. unbind drops the activity reference and nulls the same twenty fields, so the
 * activity stops holding its views.
 */
package com.minezo.yonghu.core.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class PayOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks the bindings as released.
   */
  private PayOrderDetailActivity target;

  public PayOrderDetailActivity_ViewBinding(PayOrderDetailActivity target) {
    // The decor view is the root of the activity's whole view tree, so lookups find the views set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PayOrderDetailActivity_ViewBinding(PayOrderDetailActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when a view is missing or has
    // the wrong type.
    target.pod_address_tv = Utils.findRequiredViewAsType(source, R.id.pod_address_tv, "field 'pod_address_tv'", TextView.class);
    target.pod_customer_name_tv = Utils.findRequiredViewAsType(source, R.id.pod_customer_name_tv, "field 'pod_customer_name_tv'", TextView.class);
    target.pod_phone_tv = Utils.findRequiredViewAsType(source, R.id.pod_phone_tv, "field 'pod_phone_tv'", TextView.class);
    target.pod_masseur_head_iv = Utils.findRequiredViewAsType(source, R.id.pod_masseur_head_iv, "field 'pod_masseur_head_iv'", ImageView.class);
    target.pod_head_rl = Utils.findRequiredViewAsType(source, R.id.pod_head_rl, "field 'pod_head_rl'", RelativeLayout.class);
    target.pod_masseur_name_tv = Utils.findRequiredViewAsType(source, R.id.pod_masseur_name_tv, "field 'pod_masseur_name_tv'", TextView.class);
    target.pod_project_name_tv = Utils.findRequiredViewAsType(source, R.id.pod_project_name_tv, "field 'pod_project_name_tv'", TextView.class);
    target.pod_service_time_tv = Utils.findRequiredViewAsType(source, R.id.pod_service_time_tv, "field 'pod_service_time_tv'", TextView.class);
    target.pod_paytype_tv = Utils.findRequiredViewAsType(source, R.id.pod_paytype_tv, "field 'pod_paytype_tv'", TextView.class);
    target.pod_remark_tv = Utils.findRequiredViewAsType(source, R.id.pod_remark_tv, "field 'pod_remark_tv'", TextView.class);
    target.pod_remark_ll = Utils.findRequiredViewAsType(source, R.id.pod_remark_ll, "field 'pod_remark_ll'", LinearLayout.class);
    target.pod_paystatus_tv = Utils.findRequiredViewAsType(source, R.id.pod_paystatus_tv, "field 'pod_paystatus_tv'", TextView.class);
    target.pod_realpay_tv = Utils.findRequiredViewAsType(source, R.id.pod_realpay_tv, "field 'pod_realpay_tv'", TextView.class);
    target.pod_paysuccess_tv = Utils.findRequiredViewAsType(source, R.id.pod_paysuccess_tv, "field 'pod_paysuccess_tv'", TextView.class);
    target.pod_kefu_rl = Utils.findRequiredViewAsType(source, R.id.pod_kefu_rl, "field 'pod_kefu_rl'", RelativeLayout.class);
    // Field name and view id differ here: common_bottom_btn_rl is bound to normal_bottom_btn_rl,
    // and the next line does the same for the text view.
    target.common_bottom_btn_rl = Utils.findRequiredViewAsType(source, R.id.normal_bottom_btn_rl, "field 'common_bottom_btn_rl'", RelativeLayout.class);
    target.common_res_btn_tv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_btn_tv, "field 'common_res_btn_tv'", TextView.class);
    target.pod_redbao_iv = Utils.findRequiredViewAsType(source, R.id.pod_redbao_iv, "field 'pod_redbao_iv'", ImageView.class);
    target.podTipsTv = Utils.findRequiredViewAsType(source, R.id.pod_tips_tv, "field 'podTipsTv'", TextView.class);
    target.podTipsLl = Utils.findRequiredViewAsType(source, R.id.pod_tips_ll, "field 'podTipsLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayOrderDetailActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind sees the released state.
    this.target = null;

    // Nulls exactly the fields set in the constructor, releasing the activity's hold on its views.
    target.pod_address_tv = null;
    target.pod_customer_name_tv = null;
    target.pod_phone_tv = null;
    target.pod_masseur_head_iv = null;
    target.pod_head_rl = null;
    target.pod_masseur_name_tv = null;
    target.pod_project_name_tv = null;
    target.pod_service_time_tv = null;
    target.pod_paytype_tv = null;
    target.pod_remark_tv = null;
    target.pod_remark_ll = null;
    target.pod_paystatus_tv = null;
    target.pod_realpay_tv = null;
    target.pod_paysuccess_tv = null;
    target.pod_kefu_rl = null;
    target.common_bottom_btn_rl = null;
    target.common_res_btn_tv = null;
    target.pod_redbao_iv = null;
    target.podTipsTv = null;
    target.podTipsLl = null;
  }
}
