/*
 * Binds MainActivity's four view fields to their layout views and clears them again. The
 * one-argument constructor searches the activity window's decor view. Each lookup requires a view
 * of the stated type, reporting the quoted field name when the view is absent.
 */
package com.minezo.yonghu.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.minezo.yonghu.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.main_content = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'main_content'", FrameLayout.class);
    target.bnve = Utils.findRequiredViewAsType(source, R.id.bnve_no_shifting_mode_item_shifting_mode_and_icon, "field 'bnve'", BottomNavigationViewEx.class);
    target.homeEmptyLoadTv = Utils.findRequiredViewAsType(source, R.id.home_empty_load_tv, "field 'homeEmptyLoadTv'", TextView.class);
    target.mainEmptyRl = Utils.findRequiredViewAsType(source, R.id.main_empty_rl, "field 'mainEmptyRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds the target already null and throws, so unbinding happens only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_content = null;
    target.bnve = null;
    target.homeEmptyLoadTv = null;
    target.mainEmptyRl = null;
  }
}
