/*
 * Binds the Wi-Fi setting screen: a progress bar, four status texts and two layouts are stored in
 * the activity's fields, and one view that has no field sends clicks to the activity's onClick.
 * Unbind clears these fields and removes that listener, and it may run only once.
 */
package com.minezo.yonghu.core.aj;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class AjWifiSettingActivity_ViewBinding implements Unbinder {
  private AjWifiSettingActivity target;

  private View aawsRetryTvView;

  /**
   * The decor view must already contain the layout, or the first required lookup throws.
   */
  public AjWifiSettingActivity_ViewBinding(AjWifiSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AjWifiSettingActivity_ViewBinding(final AjWifiSettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view class throws IllegalStateException naming the member, leaving
    // earlier fields set.
    target.aawsProgressPb = Utils.findRequiredViewAsType(source, R.id.aaws_progress_pb, "field 'aawsProgressPb'", ProgressBar.class);
    target.aawsState0Tv = Utils.findRequiredViewAsType(source, R.id.aaws_state_0_tv, "field 'aawsState0Tv'", TextView.class);
    target.aawsState1Tv = Utils.findRequiredViewAsType(source, R.id.aaws_state_1_tv, "field 'aawsState1Tv'", TextView.class);
    target.aawsState2Tv = Utils.findRequiredViewAsType(source, R.id.aaws_state_2_tv, "field 'aawsState2Tv'", TextView.class);
    target.aawsState3Tv = Utils.findRequiredViewAsType(source, R.id.aaws_state_3_tv, "field 'aawsState3Tv'", TextView.class);
    target.aawsSettingLl = Utils.findRequiredViewAsType(source, R.id.aaws_setting_ll, "field 'aawsSettingLl'", LinearLayout.class);
    target.aawsErrorLl = Utils.findRequiredViewAsType(source, R.id.aaws_error_ll, "field 'aawsErrorLl'", LinearLayout.class);
    // Bound only for clicks, so the view is kept in this object alone for unbind to reach.
    view = Utils.findRequiredView(source, R.id.aaws_retry_tv, "method 'onClick'");
    aawsRetryTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The null check on target makes a repeated call throw instead of clearing twice.
   */
  @Override
  public void unbind() {
    AjWifiSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aawsProgressPb = null;
    target.aawsState0Tv = null;
    target.aawsState1Tv = null;
    target.aawsState2Tv = null;
    target.aawsState3Tv = null;
    target.aawsSettingLl = null;
    target.aawsErrorLl = null;

    aawsRetryTvView.setOnClickListener(null);
    aawsRetryTvView = null;
  }
}
