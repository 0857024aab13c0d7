/*
 * Connects MemberActivity's view fields to views found by id in a layout tree, and sends clicks on
 * the member button to the activity's onViewClicked. The constructor looks up and casts each view,
 * so a missing or wrongly typed view stops binding at once. unbind later clears every field and
 * removes the click listener, and it may run only once per binding.
 */
package com.minezo.yonghu.core.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;
import com.minezo.yonghu.view.nestedScroll.JudgeNestedScrollView;

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  /**
   * Holds the member button so unbind can still remove its click listener after target.memberBtnTv
   * has been set to null.
   */
  private View view7f0802c0;

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    target.memberNameTv = Utils.findRequiredViewAsType(source, R.id.member_name_tv, "field 'memberNameTv'", TextView.class);
    target.memberContentTv = Utils.findRequiredViewAsType(source, R.id.member_content_tv, "field 'memberContentTv'", TextView.class);
    target.memberInfoLl = Utils.findRequiredViewAsType(source, R.id.member_info_ll, "field 'memberInfoLl'", LinearLayout.class);
    // Found as a plain View first because the same view feeds both a field and a click listener;
    // the description names both for the error message if the id is absent.
    view = Utils.findRequiredView(source, R.id.member_btn_tv, "field 'memberBtnTv' and method 'onViewClicked'");
    target.memberBtnTv = Utils.castView(view, R.id.member_btn_tv, "field 'memberBtnTv'", TextView.class);
    view7f0802c0 = view;
    // ButterKnife's debouncing listener ignores repeated rapid clicks, so onViewClicked runs once
    // per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeIconRv = Utils.findRequiredViewAsType(source, R.id.home_icon_rv, "field 'homeIconRv'", RecyclerView.class);
    target.memberZhuanpanIv = Utils.findRequiredViewAsType(source, R.id.member_zhuanpan_iv, "field 'memberZhuanpanIv'", ImageView.class);
    target.memberGoodsRv = Utils.findRequiredViewAsType(source, R.id.member_goods_rv, "field 'memberGoodsRv'", RecyclerView.class);
    target.homeScrollJnsv = Utils.findRequiredViewAsType(source, R.id.home_scroll_jnsv, "field 'homeScrollJnsv'", JudgeNestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberNameTv = null;
    target.memberContentTv = null;
    target.memberInfoLl = null;
    target.memberBtnTv = null;
    target.homeIconRv = null;
    target.memberZhuanpanIv = null;
    target.memberGoodsRv = null;
    target.homeScrollJnsv = null;

    view7f0802c0.setOnClickListener(null);
    view7f0802c0 = null;
  }
}
