/*
 * Binds the tab fragment's title bar, top and bottom LinearLayouts, TabLayout, title
 * RelativeLayout and ViewPager from its inflated root, and nulls them in unbind(). The fragment
 * may use these fields only after this constructor returns and before unbind() runs.
 */
package com.minezo.yonghu.core.base.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.minezo.yonghu.R;

public class BaseTabFragment_ViewBinding implements Unbinder {
  private BaseTabFragment target;

  public BaseTabFragment_ViewBinding(BaseTabFragment target, View source) {
    this.target = target;

    target.commonTitlebarWhiteMainLl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_white_main_ll, "field 'commonTitlebarWhiteMainLl'", LinearLayout.class);
    target.baseTabBottomLl = Utils.findRequiredViewAsType(source, R.id.base_tab_bottom_ll, "field 'baseTabBottomLl'", LinearLayout.class);
    target.baseTabTopLl = Utils.findRequiredViewAsType(source, R.id.base_tab_top_ll, "field 'baseTabTopLl'", LinearLayout.class);
    // The TabLayout and the ViewPager are only assigned to separate fields; nothing here links
    // them together.
    target.fsTabTl = Utils.findRequiredViewAsType(source, R.id.base_tab_tl, "field 'fsTabTl'", TabLayout.class);
    target.titletarMainRl = Utils.findRequiredViewAsType(source, R.id.titletar_main_rl, "field 'titletarMainRl'", RelativeLayout.class);
    target.baseTabViewpagerVp = Utils.findRequiredViewAsType(source, R.id.base_tab_viewpager_vp, "field 'baseTabViewpagerVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BaseTabFragment target = this.target;
    // Throws on a second call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitlebarWhiteMainLl = null;
    target.baseTabBottomLl = null;
    target.baseTabTopLl = null;
    target.fsTabTl = null;
    target.titletarMainRl = null;
    target.baseTabViewpagerVp = null;
  }
}
