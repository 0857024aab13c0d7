/*
 * Binds the detail screen's views onto MasseurActivity fields and sends clicks on five of them to
 * the activity's single onViewClicked handler. The constructor looks up each view by id under the
 * source root, casts it to the field's type and stores it on the target. The constructor also
 * keeps the clickable views in private fields, so unbind can later detach their listeners. unbind
 * nulls every bound field and listener and works once per binding; a second call finds target null
 * and throws.
 */
package com.minezo.yonghu.core.masseur;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.view.AutoHeightViewPager;
import com.minezo.yonghu.view.nestedScroll.JudgeNestedScrollView;

public class MasseurActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are already cleared, which is what
   * unbind checks first.
   */
  private MasseurActivity target;

  /**
   * This field and the next four keep the clickable views only so unbind can remove their
   * listeners after the activity's own fields are nulled.
   */
  private View backIvView;

  private View shareIvView;

  private View collectIvView;

  private View desIvView;

  private View desTvView;

  public MasseurActivity_ViewBinding(MasseurActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public MasseurActivity_ViewBinding(final MasseurActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names both the field and
    // the handler, so the error says what the layout lacks.
    view = Utils.findRequiredView(source, R.id.masseur_detail_back_iv, "field 'masseurDetailBackIv' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so the layout element's type must
    // match the field.
    target.masseurDetailBackIv = Utils.castView(view, R.id.masseur_detail_back_iv, "field 'masseurDetailBackIv'", ImageView.class);
    backIvView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before its reset runs on the main
    // thread, so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five click handlers call the same method, so the activity must tell the views apart
        // by the id of the passed view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.masseur_detail_collect_iv, "field 'masseurDetailCollectIv' and method 'onViewClicked'");
    target.masseurDetailCollectIv = Utils.castView(view, R.id.masseur_detail_collect_iv, "field 'masseurDetailCollectIv'", ImageView.class);
    collectIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.masseur_detail_share_iv, "field 'masseurDetailShareIv' and method 'onViewClicked'");
    target.masseurDetailShareIv = Utils.castView(view, R.id.masseur_detail_share_iv, "field 'masseurDetailShareIv'", ImageView.class);
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views from here through masseurListMainLl are bound as fields only, with no listener, so
    // unbind just nulls them.
    target.commonTitlebarMainRl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_main_rl, "field 'commonTitlebarMainRl'", RelativeLayout.class);
    target.masseurListHeaderIv = Utils.findRequiredViewAsType(source, R.id.masseur_list_header_iv, "field 'masseurListHeaderIv'", ImageView.class);
    target.masseurListHeaderLtIv = Utils.findRequiredViewAsType(source, R.id.masseur_list_header_lt_iv, "field 'masseurListHeaderLtIv'", ImageView.class);
    target.masseurListHeaderLbIv = Utils.findRequiredViewAsType(source, R.id.masseur_list_header_lb_iv, "field 'masseurListHeaderLbIv'", ImageView.class);
    target.masseurListNameTv = Utils.findRequiredViewAsType(source, R.id.masseur_list_name_tv, "field 'masseurListNameTv'", TextView.class);
    target.masseurListIconsLl = Utils.findRequiredViewAsType(source, R.id.masseur_list_icons_ll, "field 'masseurListIconsLl'", LinearLayout.class);
    target.masseurListLevelTv = Utils.findRequiredViewAsType(source, R.id.masseur_list_level_tv, "field 'masseurListLevelTv'", TextView.class);
    target.masseurListYesrsTv = Utils.findRequiredViewAsType(source, R.id.masseur_list_yesrs_tv, "field 'masseurListYesrsTv'", TextView.class);
    target.masseurListHighTv = Utils.findRequiredViewAsType(source, R.id.masseur_list_high_tv, "field 'masseurListHighTv'", TextView.class);
    target.masseurListCountTv = Utils.findRequiredViewAsType(source, R.id.masseur_list_count_tv, "field 'masseurListCountTv'", TextView.class);
    target.masseurListSelectIv = Utils.findRequiredViewAsType(source, R.id.masseur_list_select_iv, "field 'masseurListSelectIv'", ImageView.class);
    target.masseurListMainLl = Utils.findRequiredViewAsType(source, R.id.masseur_list_main_ll, "field 'masseurListMainLl'", LinearLayout.class);
    // The description text and its icon both route to onViewClicked, each through its own
    // listener.
    view = Utils.findRequiredView(source, R.id.masseur_detail_des_tv, "field 'masseurDetailDesTv' and method 'onViewClicked'");
    target.masseurDetailDesTv = Utils.castView(view, R.id.masseur_detail_des_tv, "field 'masseurDetailDesTv'", TextView.class);
    desTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.masseur_detail_des_iv, "field 'masseurDetailDesIv' and method 'onViewClicked'");
    target.masseurDetailDesIv = Utils.castView(view, R.id.masseur_detail_des_iv, "field 'masseurDetailDesIv'", ImageView.class);
    desIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.masseurDetailVp = Utils.findRequiredViewAsType(source, R.id.masseur_detail_vp, "field 'masseurDetailVp'", AutoHeightViewPager.class);
    target.masseurDetailScrollJnsv = Utils.findRequiredViewAsType(source, R.id.masseur_detail_scroll_jnsv, "field 'masseurDetailScrollJnsv'", JudgeNestedScrollView.class);
    target.masseurDetailTabTitleLl = Utils.findRequiredViewAsType(source, R.id.masseur_detail_tab_title_ll, "field 'masseurDetailTabTitleLl'", LinearLayout.class);
    target.commonTitlebarWhiteMainLl = Utils.findRequiredViewAsType(source, R.id.common_titlebar_white_main_ll, "field 'commonTitlebarWhiteMainLl'", LinearLayout.class);
    target.masseurDetailTabTl = Utils.findRequiredViewAsType(source, R.id.masseur_detail_tab_tl, "field 'masseurDetailTabTl'", SlidingTabLayout.class);
    target.masseurDetailTabTitleTl = Utils.findRequiredViewAsType(source, R.id.masseur_detail_title_tab_tl, "field 'masseurDetailTabTitleTl'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    MasseurActivity target = this.target;
    // A second unbind on the same binding fails here instead of touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest of the work means any later unbind call hits the check
    // above.
    this.target = null;

    target.masseurDetailBackIv = null;
    target.masseurDetailCollectIv = null;
    target.masseurDetailShareIv = null;
    target.commonTitlebarMainRl = null;
    target.masseurListHeaderIv = null;
    target.masseurListHeaderLtIv = null;
    target.masseurListHeaderLbIv = null;
    target.masseurListNameTv = null;
    target.masseurListIconsLl = null;
    target.masseurListLevelTv = null;
    target.masseurListYesrsTv = null;
    target.masseurListHighTv = null;
    target.masseurListCountTv = null;
    target.masseurListSelectIv = null;
    target.masseurListMainLl = null;
    target.masseurDetailDesTv = null;
    target.masseurDetailDesIv = null;
    target.masseurDetailVp = null;
    target.masseurDetailScrollJnsv = null;
    target.masseurDetailTabTitleLl = null;
    target.commonTitlebarWhiteMainLl = null;
    target.masseurDetailTabTl = null;
    target.masseurDetailTabTitleTl = null;

    // Listeners are detached so these views stop holding anonymous listeners that call back into
    // the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    collectIvView.setOnClickListener(null);
    collectIvView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
    desTvView.setOnClickListener(null);
    desTvView = null;
    desIvView.setOnClickListener(null);
    desIvView = null;
  }
}
