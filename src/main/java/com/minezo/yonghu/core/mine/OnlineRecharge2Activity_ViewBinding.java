/*
 * Attaches an OnlineRecharge2Activity to the views of its window. The constructor resolves
 * seventeen views into the activity's fields and wires five views to onViewClicked through
 * debounced listeners. Four of the clickable views also fill an activity field; or_check_tv is
 * bound for its click alone and has no activity field. unbind reverses both steps once, clearing
 * the activity's fields and detaching the five listeners.
 */
package com.minezo.yonghu.core.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class OnlineRecharge2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which checks it to refuse a second run.
   */
  private OnlineRecharge2Activity target;

  /**
   * One field per clicked view, filled in the order the constructor binds them; unbind needs them
   * because or_check_tv has no activity field to reach it by.
   */
  private View view2131296799;
  private View view2131296252;
  private View view2131296253;
  private View view2131296801;
  private View view2131296802;

  /**
   * Searches the decor view, so the activity's content view must already be set or the first
   * required lookup throws.
   */
  public OnlineRecharge2Activity_ViewBinding(OnlineRecharge2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnlineRecharge2Activity_ViewBinding(final OnlineRecharge2Activity target, View source) {
    this.target = target;

    View view;
    target.recharge_num_tv = Utils.findRequiredViewAsType(source, R.id.recharge_num_tv, "field 'recharge_num_tv'", TextView.class);
    // The two selection icons are bound as plain fields with no listener; the alipay and weichat
    // rows bound further down carry the listeners instead.
    target.recharge_sel_alipay_iv = Utils.findRequiredViewAsType(source, R.id.recharge_sel_alipay_iv, "field 'recharge_sel_alipay_iv'", ImageView.class);
    target.recharge_sel_weichat_iv = Utils.findRequiredViewAsType(source, R.id.recharge_sel_weichat_iv, "field 'recharge_sel_weichat_iv'", ImageView.class);
    // For a view that is both stored and clicked, findRequiredView fetches it untyped first, so
    // the same instance can be cast into the field and also given the listener; castView throws if
    // it is not a TextView.
    view = Utils.findRequiredView(source, R.id.recharge_pay_btn_tv, "field 'recharge_pay_btn_rl' and method 'onViewClicked'");
    target.recharge_pay_btn_rl = Utils.castView(view, R.id.recharge_pay_btn_tv, "field 'recharge_pay_btn_rl'", TextView.class);
    view2131296799 = view;
    // The listener forwards the tapped view, so onViewClicked must switch on its id to tell the
    // pay button, the two payment rows, the delete icon and the check view apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recharge_reg_tv = Utils.findRequiredViewAsType(source, R.id.recharge_reg_tv, "field 'recharge_reg_tv'", TextView.class);
    target.recharge_number_et = Utils.findRequiredViewAsType(source, R.id.recharge_number_et, "field 'recharge_number_et'", EditText.class);
    target.orMasseurLl = Utils.findRequiredViewAsType(source, R.id.or_masseur_ll, "field 'orMasseurLl'", LinearLayout.class);
    target.or_name_tv = Utils.findRequiredViewAsType(source, R.id.or_name_tv, "field 'or_name_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge_sel_alipay_ll, "field 'recharge_sel_alipay_ll' and method 'onViewClicked'");
    target.recharge_sel_alipay_ll = Utils.castView(view, R.id.recharge_sel_alipay_ll, "field 'recharge_sel_alipay_ll'", LinearLayout.class);
    view2131296252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_sel_weichat_ll, "field 'recharge_sel_weichat_ll' and method 'onViewClicked'");
    target.recharge_sel_weichat_ll = Utils.castView(view, R.id.recharge_sel_weichat_ll, "field 'recharge_sel_weichat_ll'", LinearLayout.class);
    view2131296253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.or_delete_iv, "field 'orDeleteIv' and method 'onViewClicked'");
    target.orDeleteIv = Utils.castView(view, R.id.or_delete_iv, "field 'orDeleteIv'", ImageView.class);
    view2131296801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orHeaderIv = Utils.findRequiredViewAsType(source, R.id.or_header_iv, "field 'orHeaderIv'", ImageView.class);
    target.vraAddressLl = Utils.findRequiredViewAsType(source, R.id.vra_address_ll, "field 'vraAddressLl'", LinearLayout.class);
    target.vraLabelTv = Utils.findRequiredViewAsType(source, R.id.vra_label_tv, "field 'vraLabelTv'", TextView.class);
    target.vraLocLl = Utils.findRequiredViewAsType(source, R.id.vra_loc_ll, "field 'vraLocLl'", LinearLayout.class);
    target.vraLocTv = Utils.findRequiredViewAsType(source, R.id.vra_loc_tv, "field 'vraLocTv'", TextView.class);
    target.vraNameTv = Utils.findRequiredViewAsType(source, R.id.vra_name_tv, "field 'vraNameTv'", TextView.class);
    // Only the click is bound here: the description names just the method, and no cast is needed
    // because the view is kept only as a View.
    view = Utils.findRequiredView(source, R.id.or_check_tv, "method 'onViewClicked'");
    view2131296802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling this.target before any clearing makes a repeated unbind throw rather than touch
    // fields that were already cleared.
    OnlineRecharge2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recharge_num_tv = null;
    target.recharge_sel_alipay_iv = null;
    target.recharge_sel_weichat_iv = null;
    target.recharge_pay_btn_rl = null;
    target.recharge_reg_tv = null;
    target.recharge_number_et = null;
    target.orMasseurLl = null;
    target.or_name_tv = null;
    target.recharge_sel_alipay_ll = null;
    target.recharge_sel_weichat_ll = null;
    target.orDeleteIv = null;
    target.orHeaderIv = null;
    target.vraAddressLl = null;
    target.vraLabelTv = null;
    target.vraLocLl = null;
    target.vraLocTv = null;
    target.vraNameTv = null;

    // Detaching each listener drops the view's reference to it, and each listener holds the
    // activity; the view fields are nulled afterwards.
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
    view2131296252.setOnClickListener(null);
    view2131296252 = null;
    view2131296253.setOnClickListener(null);
    view2131296253 = null;
    view2131296801.setOnClickListener(null);
    view2131296801 = null;
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
  }
}
