/*
 * Binds fourteen views of OrderPayActivity to its fields and sends clicks on the submit view to
 * onViewClicked through a debouncing listener. Construction must follow the activity's layout,
 * because every lookup throws when its id is absent or its view has another class. unbind clears
 * the fields, detaches the listener and may run only once.
 */
package com.minezo.yonghu.core.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  private OrderPayActivity target;

  /**
   * Kept so unbind can detach the submit listener after the activity's opSubmitTv has been nulled.
   */
  private View opSubmitTvClickView;

  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // The window's decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    View view;
    // The first two fields use op_pay ids, not ids shaped like their field names; only the id
    // affects the lookup.
    target.orderPayPaytypeRv = Utils.findRequiredViewAsType(source, R.id.op_pay_paytype_rv, "field 'orderPayPaytypeRv'", RecyclerView.class);
    target.orderPayPaymentLl = Utils.findRequiredViewAsType(source, R.id.op_pay_payment_ll, "field 'orderPayPaymentLl'", LinearLayout.class);
    target.opTimeTv = Utils.findRequiredViewAsType(source, R.id.op_time_tv, "field 'opTimeTv'", TextView.class);
    target.opPriceTv = Utils.findRequiredViewAsType(source, R.id.op_price_tv, "field 'opPriceTv'", TextView.class);
    target.opBalanceContentTv = Utils.findRequiredViewAsType(source, R.id.op_balance_content_tv, "field 'opBalanceContentTv'", TextView.class);
    target.opBalanceSelectIv = Utils.findRequiredViewAsType(source, R.id.op_balance_select_iv, "field 'opBalanceSelectIv'", ImageView.class);
    target.opBalanceLl = Utils.findRequiredViewAsType(source, R.id.op_balance_ll, "field 'opBalanceLl'", LinearLayout.class);
    target.opBalanceMainLl = Utils.findRequiredViewAsType(source, R.id.op_balance_main_ll, "field 'opBalanceMainLl'", LinearLayout.class);
    target.opBalance0Tv = Utils.findRequiredViewAsType(source, R.id.op_balance_0_tv, "field 'opBalance0Tv'", TextView.class);
    target.opTimeLl = Utils.findRequiredViewAsType(source, R.id.op_time_ll, "field 'opTimeLl'", LinearLayout.class);
    target.opTimeoutTv = Utils.findRequiredViewAsType(source, R.id.op_timeout_tv, "field 'opTimeoutTv'", TextView.class);
    // The only clickable view here; it is fetched as a plain View first so the same object can be
    // cast, listened to and stored.
    view = Utils.findRequiredView(source, R.id.op_submit_tv, "field 'opSubmitTv' and method 'onViewClicked'");
    target.opSubmitTv = Utils.castView(view, R.id.op_submit_tv, "field 'opSubmitTv'", TextView.class);
    opSubmitTvClickView = view;
    // Debouncing keeps a fast double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.opBalanceTitleTv = Utils.findRequiredViewAsType(source, R.id.op_balance_title_tv, "field 'opBalanceTitleTv'", TextView.class);
    target.opBalanceImgIv = Utils.findRequiredViewAsType(source, R.id.op_balance_img_iv, "field 'opBalanceImgIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target first makes a second unbind throw.
    OrderPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderPayPaytypeRv = null;
    target.orderPayPaymentLl = null;
    target.opTimeTv = null;
    target.opPriceTv = null;
    target.opBalanceContentTv = null;
    target.opBalanceSelectIv = null;
    target.opBalanceLl = null;
    target.opBalanceMainLl = null;
    target.opBalance0Tv = null;
    target.opTimeLl = null;
    target.opTimeoutTv = null;
    target.opSubmitTv = null;
    target.opBalanceTitleTv = null;
    target.opBalanceImgIv = null;

    // Done through the stored view, since the field on the activity is already null.
    opSubmitTvClickView.setOnClickListener(null);
    opSubmitTvClickView = null;
  }
}
