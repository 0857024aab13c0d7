/*
 * Generated-style view binder that wires the settings screen's ten views into fields of the
 * activity, then clears them again. The constructor looks each view up in the given source view by
 * resource id and stores it on the target; unbind nulls every one of those fields and drops the
 * target reference. The two calls must be made in that order, and unbind can run only once per
 * binder, because a second call finds no target and throws.
 */
package com.minezo.yonghu.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

/**
 * Type parameter lets subclasses of the settings activity reuse the same binder.
 */
public class SystemSettingActivity_ViewBinding<T extends SystemSettingActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread, since it reads the view hierarchy of the source view.
   */
  @UiThread
  public SystemSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType throws if the id is absent or the view
    // has another type, and the quoted field name appears in that error message.
    target.setting_servicerange_rl = Utils.findRequiredViewAsType(source, R.id.setting_servicerange_rl, "field 'setting_servicerange_rl'", RelativeLayout.class);
    target.setting_about_rl = Utils.findRequiredViewAsType(source, R.id.setting_about_rl, "field 'setting_about_rl'", RelativeLayout.class);
    target.setting_msgopen_rl = Utils.findRequiredViewAsType(source, R.id.setting_msgopen_rl, "field 'setting_msgopen_rl'", RelativeLayout.class);
    target.setting_shwoheader_rl = Utils.findRequiredViewAsType(source, R.id.setting_shwoheader_rl, "field 'setting_shwoheader_rl'", RelativeLayout.class);
    target.setting_openclose_iv = Utils.findRequiredViewAsType(source, R.id.setting_openclose_iv, "field 'setting_openclose_iv'", ImageView.class);
    target.setting_shwoheader_iv = Utils.findRequiredViewAsType(source, R.id.setting_shwoheader_iv, "field 'setting_shwoheader_iv'", ImageView.class);
    target.setting_loginout_tv = Utils.findRequiredViewAsType(source, R.id.setting_loginout_tv, "field 'setting_loginout_tv'", TextView.class);
    target.setting_loginout_rl = Utils.findRequiredViewAsType(source, R.id.setting_loginout_rl, "field 'setting_loginout_rl'", RelativeLayout.class);
    target.setting_copyright_rl = Utils.findRequiredViewAsType(source, R.id.setting_copyright_rl, "field 'setting_copyright_rl'", RelativeLayout.class);
    target.setting_update_rl = Utils.findRequiredViewAsType(source, R.id.setting_update_rl, "field 'setting_update_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise null fields on an activity no longer
    // tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setting_servicerange_rl = null;
    target.setting_about_rl = null;
    target.setting_msgopen_rl = null;
    target.setting_shwoheader_rl = null;
    target.setting_openclose_iv = null;
    target.setting_shwoheader_iv = null;
    target.setting_loginout_tv = null;
    target.setting_loginout_rl = null;
    target.setting_copyright_rl = null;
    target.setting_update_rl = null;

    // Dropping the reference is what makes a later unbind call fail fast.
    this.target = null;
  }
}
