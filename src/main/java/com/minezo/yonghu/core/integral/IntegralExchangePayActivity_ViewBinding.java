/*
 * Copies views from a source hierarchy into the exchange-pay activity's fields and routes taps on
 * seven of them to the activity's single onViewClicked method. Each lookup uses a required finder,
 * so binding throws at once if the layout lacks an id or it holds a different view type. The
 * constructor must run before the activity touches any bound field. unbind must then run exactly
 * once: it nulls every bound field and removes the seven click listeners. The seven clickable
 * views are kept in this object's own fields so unbind can reach them again.
 */
package com.minezo.yonghu.core.integral;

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

public class IntegralExchangePayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind also uses it as its "already cleared" flag.
   */
  private IntegralExchangePayActivity target;

  /**
   * This and the six View fields below are kept only so unbind can detach their listeners; they
   * are typed as plain View, so no cast is needed there.
   */
  private View commonAddressMainView;

  private View normalBottomPayBtnView;

  private View commonAddressEmptyMainView;

  private View integralPayIntegralTvView;

  private View integralPayIntegralIvView;

  private View integralPayNumSubIvView;

  private View integralPayNumPlusIvView;

  public IntegralExchangePayActivity_ViewBinding(IntegralExchangePayActivity target) {
    // Binds against the window's decor view, so setContentView must already have run, or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public IntegralExchangePayActivity_ViewBinding(IntegralExchangePayActivity target, View source) {
    this.target = target;

    View view;
    // The quoted field name is used only in the exception message when the id is missing or has
    // the wrong type.
    target.commonAddressNameTv = Utils.findRequiredViewAsType(source, R.id.item_address_area_tv, "field 'commonAddressNameTv'", TextView.class);
    target.commonAddressTextTv = Utils.findRequiredViewAsType(source, R.id.item_address_text_tv, "field 'commonAddressTextTv'", TextView.class);
    target.commonAddressMobileTv = Utils.findRequiredViewAsType(source, R.id.item_address_name_mobile_tv, "field 'commonAddressMobileTv'", TextView.class);
    target.commonAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.item_address_detail_tv, "field 'commonAddressDetailTv'", TextView.class);
    // Click targets are found as raw views first and then cast, so the same instance is assigned
    // to the activity field, stored here and given the listener.
    view = Utils.findRequiredView(source, R.id.item_address_main_ll, "field 'commonAddressMainLl' and method 'onViewClicked'");
    target.commonAddressMainLl = Utils.castView(view, R.id.item_address_main_ll, "field 'commonAddressMainLl'", LinearLayout.class);
    commonAddressMainView = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound listener passes the tapped view, so onViewClicked has to tell the targets
        // apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.integralPayGoodsImgIv = Utils.findRequiredViewAsType(source, R.id.common_integral_goods_img_iv, "field 'integralPayGoodsImgIv'", ImageView.class);
    target.integralPayGoodsTitleIv = Utils.findRequiredViewAsType(source, R.id.common_integral_goods_name_tv, "field 'integralPayGoodsTitleIv'", TextView.class);
    target.integralPayGoodsPriceIv = Utils.findRequiredViewAsType(source, R.id.common_integral_goods_price_iv, "field 'integralPayGoodsPriceIv'", TextView.class);
    target.integralPayPaymentLl = Utils.findRequiredViewAsType(source, R.id.integral_pay_payment_ll, "field 'integralPayPaymentLl'", LinearLayout.class);
    target.normalBottomPayLabelTv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_pay_label_tv, "field 'normalBottomPayLabelTv'", TextView.class);
    target.normalBottomPayPriceTv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_pay_price_tv, "field 'normalBottomPayPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.normal_bottom_pay_btn_tv, "field 'normalBottomPayBtnTv' and method 'onViewClicked'");
    target.normalBottomPayBtnTv = Utils.castView(view, R.id.normal_bottom_pay_btn_tv, "field 'normalBottomPayBtnTv'", TextView.class);
    normalBottomPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.normalBottomPayRl = Utils.findRequiredViewAsType(source, R.id.normal_bottom_pay_rl, "field 'normalBottomPayRl'", LinearLayout.class);
    target.integralPayPaymentRv = Utils.findRequiredViewAsType(source, R.id.integral_pay_payment_rv, "field 'integralPayPaymentRv'", RecyclerView.class);
    // The empty-address layout gets the same handler as the filled one; which of the two is
    // visible is up to the activity.
    view = Utils.findRequiredView(source, R.id.item_address_empty_main_ll, "field 'commonAddressEmptyMainLl' and method 'onViewClicked'");
    target.commonAddressEmptyMainLl = Utils.castView(view, R.id.item_address_empty_main_ll, "field 'commonAddressEmptyMainLl'", LinearLayout.class);
    commonAddressEmptyMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.integralPayAddressMainLl = Utils.findRequiredViewAsType(source, R.id.integral_pay_address_main_ll, "field 'integralPayAddressMainLl'", LinearLayout.class);
    target.commonAddressGoIv = Utils.findRequiredViewAsType(source, R.id.item_address_edit_iv, "field 'commonAddressGoIv'", ImageView.class);
    target.integralPayNumberEt = Utils.findRequiredViewAsType(source, R.id.integral_pay_number_et, "field 'integralPayNumberEt'", EditText.class);
    target.integralPayMasseurnameTv = Utils.findRequiredViewAsType(source, R.id.integral_pay_masseurname_tv, "field 'integralPayMasseurnameTv'", TextView.class);
    target.integralPayEmpcodeLl = Utils.findRequiredViewAsType(source, R.id.integral_pay_empcode_ll, "field 'integralPayEmpcodeLl'", LinearLayout.class);
    target.integralPayRemarkEt = Utils.findRequiredViewAsType(source, R.id.integral_pay_remark_et, "field 'integralPayRemarkEt'", EditText.class);
    // The text and the icon below are separate click targets with one handler, so onViewClicked
    // must accept both ids.
    view = Utils.findRequiredView(source, R.id.integral_pay_integral_tv, "field 'integralPayIntegralTv' and method 'onViewClicked'");
    target.integralPayIntegralTv = Utils.castView(view, R.id.integral_pay_integral_tv, "field 'integralPayIntegralTv'", TextView.class);
    integralPayIntegralTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_pay_integral_iv, "field 'integralPayIntegralIv' and method 'onViewClicked'");
    target.integralPayIntegralIv = Utils.castView(view, R.id.integral_pay_integral_iv, "field 'integralPayIntegralIv'", ImageView.class);
    integralPayIntegralIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The minus and plus icons both reach onViewClicked; the count text between them is bound
    // without a listener.
    view = Utils.findRequiredView(source, R.id.integral_pay_num_sub_iv, "field 'integralPayNumSubIv' and method 'onViewClicked'");
    target.integralPayNumSubIv = Utils.castView(view, R.id.integral_pay_num_sub_iv, "field 'integralPayNumSubIv'", ImageView.class);
    integralPayNumSubIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.integralPayNumTv = Utils.findRequiredViewAsType(source, R.id.integral_pay_num_tv, "field 'integralPayNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.integral_pay_num_plus_iv, "field 'integralPayNumPlusIv' and method 'onViewClicked'");
    target.integralPayNumPlusIv = Utils.castView(view, R.id.integral_pay_num_plus_iv, "field 'integralPayNumPlusIv'", ImageView.class);
    integralPayNumPlusIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.integralPayIntegralLl = Utils.findRequiredViewAsType(source, R.id.integral_pay_integral_ll, "field 'integralPayIntegralLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and cleared before any other work, so a second call hits the
    // check above and throws instead of nulling twice.
    IntegralExchangePayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any code in the activity that reads these fields, such as a late network
    // callback, gets null.
    target.commonAddressNameTv = null;
    target.commonAddressTextTv = null;
    target.commonAddressMobileTv = null;
    target.commonAddressDetailTv = null;
    target.commonAddressMainLl = null;
    target.integralPayGoodsImgIv = null;
    target.integralPayGoodsTitleIv = null;
    target.integralPayGoodsPriceIv = null;
    target.integralPayPaymentLl = null;
    target.normalBottomPayLabelTv = null;
    target.normalBottomPayPriceTv = null;
    target.normalBottomPayBtnTv = null;
    target.normalBottomPayRl = null;
    target.integralPayPaymentRv = null;
    target.commonAddressEmptyMainLl = null;
    target.integralPayAddressMainLl = null;
    target.commonAddressGoIv = null;
    target.integralPayNumberEt = null;
    target.integralPayMasseurnameTv = null;
    target.integralPayEmpcodeLl = null;
    target.integralPayRemarkEt = null;
    target.integralPayIntegralTv = null;
    target.integralPayIntegralIv = null;
    target.integralPayNumSubIv = null;
    target.integralPayNumTv = null;
    target.integralPayNumPlusIv = null;
    target.integralPayIntegralLl = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the activity and would keep it reachable through the view.
    commonAddressMainView.setOnClickListener(null);
    commonAddressMainView = null;
    normalBottomPayBtnView.setOnClickListener(null);
    normalBottomPayBtnView = null;
    commonAddressEmptyMainView.setOnClickListener(null);
    commonAddressEmptyMainView = null;
    integralPayIntegralTvView.setOnClickListener(null);
    integralPayIntegralTvView = null;
    integralPayIntegralIvView.setOnClickListener(null);
    integralPayIntegralIvView = null;
    integralPayNumSubIvView.setOnClickListener(null);
    integralPayNumSubIvView = null;
    integralPayNumPlusIvView.setOnClickListener(null);
    integralPayNumPlusIvView = null;
  }
}
