/*
 * Binds a SystemSettingActivity to its window's views. The constructor stores eleven views in the
 * activity's fields and attaches debounced listeners to seven views, each forwarding the tapped
 * view to onViewClicked. Four of the clicked views are also stored in activity fields; st_info_ll,
 * st_about_rl and st_market_rl get a listener only. unbind reverses this once, nulling the
 * activity's fields and then detaching all seven listeners through the view fields kept here.
 */
package com.minezo.yonghu.core.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;
import com.minezo.yonghu.view.CircleImageView;

public class SystemSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind.
   */
  private SystemSettingActivity target;

  /**
   * Declared in a different order than they are bound; unbind detaches them in declaration order,
   * which has no effect on the result since each listener is independent.
   */
  private View view2131821245;
  private View view2131821249;
  private View view2131821251;
  private View view2131821256;
  private View view2131821253;
  private View view2131821257;
  private View view2131821259;

  /**
   * Searches the window's decor view, so the content view must already be set or the first
   * required lookup throws.
   */
  public SystemSettingActivity_ViewBinding(SystemSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemSettingActivity_ViewBinding(final SystemSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType casts to CircleImageView, so the layout must use that class for
    // st_header_iv or binding throws.
    target.stHeaderIv = Utils.findRequiredViewAsType(source, R.id.st_header_iv, "field 'stHeaderIv'", CircleImageView.class);
    target.stMobileTv = Utils.findRequiredViewAsType(source, R.id.st_mobile_tv, "field 'stMobileTv'", TextView.class);
    target.stNameTv = Utils.findRequiredViewAsType(source, R.id.st_name_tv, "field 'stNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.st_account_rl, "field 'stAccountRl' and method 'onViewClicked'");
    target.stAccountRl = Utils.castView(view, R.id.st_account_rl, "field 'stAccountRl'", RelativeLayout.class);
    view2131821245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both open/close icons are clickable themselves; onViewClicked receives the icon view and
    // must tell it apart from the other five clicked views by id.
    view = Utils.findRequiredView(source, R.id.st_recommend_openclose_iv, "field 'stRecommendOpencloseIv' and method 'onViewClicked'");
    target.stRecommendOpencloseIv = Utils.castView(view, R.id.st_recommend_openclose_iv, "field 'stRecommendOpencloseIv'", ImageView.class);
    view2131821249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_openclose_iv, "field 'stOpencloseIv' and method 'onViewClicked'");
    target.stOpencloseIv = Utils.castView(view, R.id.st_openclose_iv, "field 'stOpencloseIv'", ImageView.class);
    view2131821251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener goes on stAboutIv or stInfoIv; the listeners go on st_about_rl and st_info_ll
    // further down, which are not stored in the activity.
    target.stAboutIv = Utils.findRequiredViewAsType(source, R.id.st_about_iv, "field 'stAboutIv'", ImageView.class);
    target.stInfoIv = Utils.findRequiredViewAsType(source, R.id.st_info_iv, "field 'stInfoIv'", ImageView.class);
    target.stVersionTv = Utils.findRequiredViewAsType(source, R.id.st_version_tv, "field 'stVersionTv'", TextView.class);
    target.stLogoutTv = Utils.findRequiredViewAsType(source, R.id.st_logout_tv, "field 'stLogoutTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.st_logout_rl, "field 'stLogoutRl' and method 'onViewClicked'");
    target.stLogoutRl = Utils.castView(view, R.id.st_logout_rl, "field 'stLogoutRl'", RelativeLayout.class);
    view2131821259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only bindings: the description names only the method, and these views are kept solely
    // in this class's fields so unbind can reach them.
    view = Utils.findRequiredView(source, R.id.st_info_ll, "method 'onViewClicked'");
    view2131821253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_about_rl, "method 'onViewClicked'");
    view2131821256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_market_rl, "method 'onViewClicked'");
    view2131821257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling this.target first means a second unbind throws at the check instead of running the
    // clearing again.
    SystemSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stHeaderIv = null;
    target.stMobileTv = null;
    target.stNameTv = null;
    target.stAccountRl = null;
    target.stRecommendOpencloseIv = null;
    target.stOpencloseIv = null;
    target.stAboutIv = null;
    target.stInfoIv = null;
    target.stVersionTv = null;
    target.stLogoutTv = null;
    target.stLogoutRl = null;

    // Each anonymous listener captures the activity; detaching it means a view that outlives the
    // activity no longer keeps it reachable.
    view2131821245.setOnClickListener(null);
    view2131821245 = null;
    view2131821249.setOnClickListener(null);
    view2131821249 = null;
    view2131821251.setOnClickListener(null);
    view2131821251 = null;
    view2131821259.setOnClickListener(null);
    view2131821259 = null;
    view2131821253.setOnClickListener(null);
    view2131821253 = null;
    view2131821256.setOnClickListener(null);
    view2131821256 = null;
    view2131821257.setOnClickListener(null);
    view2131821257 = null;
  }
}
