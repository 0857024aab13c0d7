/*
 * Attaches one debounced listener that forwards clicks to the activity's onClick, and sets no
 * field on the activity. unbind detaches the listener and may run only once.
 */
package com.minezo.yonghu.core.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class OrderPayErrorActivity_ViewBinding implements Unbinder {
  private OrderPayErrorActivity target;

  private View aopeOrderTvClickView;

  public OrderPayErrorActivity_ViewBinding(OrderPayErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderPayErrorActivity_ViewBinding(final OrderPayErrorActivity target, View source) {
    this.target = target;

    View view;
    // The error text names only the method, so a missing aope_order_tv fails with a message about
    // onClick.
    view = Utils.findRequiredView(source, R.id.aope_order_tv, "method 'onClick'");
    aopeOrderTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderPayErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops its captured reference to the activity.
    aopeOrderTvClickView.setOnClickListener(null);
    aopeOrderTvClickView = null;
  }
}
