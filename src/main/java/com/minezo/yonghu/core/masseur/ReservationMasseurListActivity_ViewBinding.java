/*
 * Connects the four view fields of a ReservationMasseurListActivity to its layout and clears them
 * on unbind. Two fields are looked up under ids whose names differ from the field names,
 * normal_bottom_btn_tv and normal_bottom_btn_rl. A missing id or a wrong view class throws
 * IllegalStateException at bind time.
 */
package com.minezo.yonghu.core.masseur;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.minezo.yonghu.R;

public class ReservationMasseurListActivity_ViewBinding<T extends ReservationMasseurListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReservationMasseurListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.selmasseur_ll = Utils.findRequiredViewAsType(source, R.id.selmasseur_ll, "field 'selmasseur_ll'", LinearLayout.class);
    target.common_res_btn_tv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_btn_tv, "field 'common_res_btn_tv'", TextView.class);
    target.common_bottom_btn_rl = Utils.findRequiredViewAsType(source, R.id.normal_bottom_btn_rl, "field 'common_bottom_btn_rl'", RelativeLayout.class);
    target.mTabIndicator = Utils.findRequiredViewAsType(source, R.id.selmasseur_tab_view_in, "field 'mTabIndicator'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selmasseur_ll = null;
    target.common_res_btn_tv = null;
    target.common_bottom_btn_rl = null;
    target.mTabIndicator = null;

    this.target = null;
  }
}
