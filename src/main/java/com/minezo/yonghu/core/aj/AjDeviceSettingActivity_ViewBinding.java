/*
 * Finds the device settings screen's views under a root view, stores seven of them in the
 * activity's fields, and sends clicks from seven views to the activity's single onClick method.
 * All lookups happen at construction. Unbind later clears those fields and detaches every
 * listener, and it may run only once. Views that only carry a click handler are held in this
 * object's own fields so unbind can still reach them.
 */
package com.minezo.yonghu.core.aj;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class AjDeviceSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null means the binding is already cleared.
   */
  private AjDeviceSettingActivity target;

  /**
   * Held only so unbind can remove this view's listener; the other View fields follow the same
   * pattern.
   */
  private View ajdsJgbIvView;

  private View ajdsUnbindTvView;

  private View ajdsNameLlView;

  private View ajdsTempLlView;

  private View ajdsWifiLlView;

  private View ajdsVersionLlView;

  private View ajdsCopyTvView;

  /**
   * Searches from the window's decor view, so the content view must already be set or the first
   * required lookup throws.
   */
  public AjDeviceSettingActivity_ViewBinding(AjDeviceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException when the id is absent from source, and the
   * quoted text names the member in the message. A typed lookup also fails when the view is of
   * another class. A failure midway leaves the fields assigned before it set.
   */
  public AjDeviceSettingActivity_ViewBinding(final AjDeviceSettingActivity target, View source) {
    this.target = target;

    View view;
    target.ajdsNameTv = Utils.findRequiredViewAsType(source, R.id.ajds_name_tv, "field 'ajdsNameTv'", TextView.class);
    target.ajdsModeTv = Utils.findRequiredViewAsType(source, R.id.ajds_mode_tv, "field 'ajdsModeTv'", TextView.class);
    target.ajdsUuidTv = Utils.findRequiredViewAsType(source, R.id.ajds_uuid_tv, "field 'ajdsUuidTv'", TextView.class);
    target.ajdsTempTv = Utils.findRequiredViewAsType(source, R.id.ajds_temp_tv, "field 'ajdsTempTv'", TextView.class);
    // One lookup serves both the field cast and the listener, since this view is stored and also
    // clickable.
    view = Utils.findRequiredView(source, R.id.ajds_jgb_iv, "field 'ajdsJgbIv' and method 'onClick'");
    target.ajdsJgbIv = Utils.castView(view, R.id.ajds_jgb_iv, "field 'ajdsJgbIv'", ImageView.class);
    ajdsJgbIvView = view;
    // The debouncing listener drops a click that arrives before the library re-enables clicks on a
    // later main-thread pass. Every click view here calls the same onClick, which must tell them
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ajds_unbind_tv, "field 'ajdsUnbindTv' and method 'onClick'");
    target.ajdsUnbindTv = Utils.castView(view, R.id.ajds_unbind_tv, "field 'ajdsUnbindTv'", TextView.class);
    ajdsUnbindTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ajdsDateTv = Utils.findRequiredViewAsType(source, R.id.ajds_date_tv, "field 'ajdsDateTv'", TextView.class);
    // Layouts bound only for clicks get no activity field; the local variable is reused for each.
    view = Utils.findRequiredView(source, R.id.ajds_name_ll, "method 'onClick'");
    ajdsNameLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ajds_temp_ll, "method 'onClick'");
    ajdsTempLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ajds_wifi_ll, "method 'onClick'");
    ajdsWifiLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ajds_version_ll, "method 'onClick'");
    ajdsVersionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ajds_copy_tv, "method 'onClick'");
    ajdsCopyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Target is nulled before anything else, so a second call hits the check and throws instead of
   * running twice.
   */
  @Override
  public void unbind() {
    AjDeviceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ajdsNameTv = null;
    target.ajdsModeTv = null;
    target.ajdsUuidTv = null;
    target.ajdsTempTv = null;
    target.ajdsJgbIv = null;
    target.ajdsUnbindTv = null;
    target.ajdsDateTv = null;

    // Removing the listener lets the view drop the anonymous class that holds the activity.
    ajdsJgbIvView.setOnClickListener(null);
    ajdsJgbIvView = null;
    ajdsUnbindTvView.setOnClickListener(null);
    ajdsUnbindTvView = null;
    ajdsNameLlView.setOnClickListener(null);
    ajdsNameLlView = null;
    ajdsTempLlView.setOnClickListener(null);
    ajdsTempLlView = null;
    ajdsWifiLlView.setOnClickListener(null);
    ajdsWifiLlView = null;
    ajdsVersionLlView.setOnClickListener(null);
    ajdsVersionLlView = null;
    ajdsCopyTvView.setOnClickListener(null);
    ajdsCopyTvView = null;
  }
}
