/*
 * Fills the fields of a MyFragment3 from a view tree and wires its click targets, then undoes both
 * when asked. The constructor looks up each view by id under source, checks its type and stores it
 * in the matching field of target. For sixteen of those views it also keeps its own reference and
 * attaches a debouncing listener that hands the clicked view to target.onViewClicked. unbind may
 * run once, after construction: it nulls every target field the constructor set, removes every
 * listener it attached and drops its kept references, so the fragment holds no views from this
 * tree afterwards.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;
import com.minezo.yonghu.view.CircleImageView;

/**
 * 个人信息界面的视图绑定
 */
public class MyFragment3_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind clears it to null, which is how a
   * second unbind is detected.
   */
  private MyFragment3 target;

  /**
   * Each field of this kind holds one clicked view so that unbind can later remove its listener.
   * target does not always keep a field of its own for that view, as with the last one bound in
   * the constructor.
   */
  private View view2131689757;

  private View view2131689760;

  private View view2131689763;

  private View view2131689766;

  private View view2131689769;

  private View view2131689772;

  private View view2131689775;

  private View view2131689779;

  private View view2131689781;

  private View view2131689782;

  private View view2131689789;

  private View view2131689794;

  private View view2131689797;

  private View view2131689800;

  private View view2131689803;

  private View view2131689749;

  /**
   * Every lookup is required, so source must contain all of these ids with the expected types. A
   * missing or mismatched view makes the constructor throw an error naming the quoted field or
   * method text. Fields bound before the failing lookup stay set on target.
   */
  public MyFragment3_ViewBinding(final MyFragment3 target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw lookup until the view is cast into a target
    // field, saved in its own field and given a listener.
    View view;
    target.my_head_iv = Utils.findRequiredViewAsType(source, R.id.my_head_iv, "field 'my_head_iv'", CircleImageView.class);
    target.my_geren_name_tv = Utils.findRequiredViewAsType(source, R.id.my_geren_name_tv, "field 'my_geren_name_tv'", TextView.class);
    target.my_moneynum_tv = Utils.findRequiredViewAsType(source, R.id.my_moneynum_tv, "field 'my_moneynum_tv'", TextView.class);
    // Clickable views are first found untyped, because the same View object is needed both for the
    // typed field and for setOnClickListener. castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.my_money_ll, "field 'my_money_ll' and method 'onViewClicked'");
    target.my_money_ll = Utils.castView(view, R.id.my_money_ll, "field 'my_money_ll'", LinearLayout.class);
    // Without this saved reference unbind could not reach the view to clear its listener, since
    // target's field is nulled separately.
    view2131689757 = view;
    // The debouncing base class drops a click that arrives while a previous click is still
    // pending, so a fast double tap reaches onViewClicked once. Every listener here passes the
    // clicked view to the same method, so onViewClicked must tell the sources apart from that
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.my_couponnum_tv = Utils.findRequiredViewAsType(source, R.id.my_couponnum_tv, "field 'my_couponnum_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_coupon_ll, "field 'my_coupon_ll' and method 'onViewClicked'");
    target.my_coupon_ll = Utils.castView(view, R.id.my_coupon_ll, "field 'my_coupon_ll'", LinearLayout.class);
    view2131689760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_pay_ll, "field 'my_pay_rl' and method 'onViewClicked'");
    target.my_pay_rl = Utils.castView(view, R.id.my_pay_ll, "field 'my_pay_rl'", LinearLayout.class);
    view2131689763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_collect_ll, "field 'my_collect_rl' and method 'onViewClicked'");
    target.my_collect_rl = Utils.castView(view, R.id.my_collect_ll, "field 'my_collect_rl'", LinearLayout.class);
    view2131689766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_health_ll, "field 'my_health_rl' and method 'onViewClicked'");
    target.my_health_rl = Utils.castView(view, R.id.my_health_ll, "field 'my_health_rl'", LinearLayout.class);
    view2131689769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_setting_ll, "field 'my_setting_rl' and method 'onViewClicked'");
    target.my_setting_rl = Utils.castView(view, R.id.my_setting_ll, "field 'my_setting_rl'", LinearLayout.class);
    view2131689772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_service_ll, "field 'my_service_ll' and method 'onViewClicked'");
    target.my_service_ll = Utils.castView(view, R.id.my_service_ll, "field 'my_service_ll'", LinearLayout.class);
    view2131689775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are only displayed, not clicked, are fetched typed in one step and need no saved
    // reference or listener.
    target.iv_common_dot = Utils.findRequiredViewAsType(source, R.id.iv_common_dot, "field 'iv_common_dot'", ImageView.class);
    target.myHeadVipIv = Utils.findRequiredViewAsType(source, R.id.my_head_vip_iv, "field 'myHeadVipIv'", ImageView.class);
    target.myIntegralTv = Utils.findRequiredViewAsType(source, R.id.my_integral_tv, "field 'myIntegralTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_integral_ll, "field 'myIntegralLl' and method 'onViewClicked'");
    target.myIntegralLl = Utils.castView(view, R.id.my_integral_ll, "field 'myIntegralLl'", LinearLayout.class);
    view2131689779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myViplevelTv = Utils.findRequiredViewAsType(source, R.id.my_viplevel_tv, "field 'myViplevelTv'", TextView.class);
    // Clickable views need not be layouts. Here the cast is to ImageView, and further down to
    // TextView, using the same find, cast, save and listen sequence.
    view = Utils.findRequiredView(source, R.id.my_qrcode_iv, "field 'myQrcodeIv' and method 'onViewClicked'");
    target.myQrcodeIv = Utils.castView(view, R.id.my_qrcode_iv, "field 'myQrcodeIv'", ImageView.class);
    view2131689781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_msg_iv, "field 'myMsgIv' and method 'onViewClicked'");
    target.myMsgIv = Utils.castView(view, R.id.my_msg_iv, "field 'myMsgIv'", ImageView.class);
    view2131689782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myVipDateTv = Utils.findRequiredViewAsType(source, R.id.my_vip_date_tv, "field 'myVipDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_vip_detail_tv, "field 'myVipDetailTv' and method 'onViewClicked'");
    target.myVipDetailTv = Utils.castView(view, R.id.my_vip_detail_tv, "field 'myVipDetailTv'", TextView.class);
    view2131689789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_mall_ll, "field 'myMallLl' and method 'onViewClicked'");
    target.myMallLl = Utils.castView(view, R.id.my_mall_ll, "field 'myMallLl'", LinearLayout.class);
    view2131689794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_address_ll, "field 'myAddressRl' and method 'onViewClicked'");
    target.myAddressRl = Utils.castView(view, R.id.my_address_ll, "field 'myAddressRl'", LinearLayout.class);
    view2131689797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_store_ll, "field 'myStoreLl' and method 'onViewClicked'");
    target.myStoreLl = Utils.castView(view, R.id.my_store_ll, "field 'myStoreLl'", LinearLayout.class);
    view2131689800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last clickable view that also gets a field in target.
    view = Utils.findRequiredView(source, R.id.my_tuijian_ll, "field 'mMyTuijianRl' and method 'onViewClicked'");
    target.mMyTuijianRl = Utils.castView(view, R.id.my_tuijian_ll, "field 'mMyTuijianRl'", LinearLayout.class);
    view2131689803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The card image and text views are bound in the order 0, 3, 1, 4, 2, 5. The order matters
    // only when a lookup fails, because fields bound before the failure stay set.
    target.my_icons_ll = Utils.findRequiredViewAsType(source, R.id.my_icons_ll, "field 'my_icons_ll'", LinearLayout.class);
    target.myCardImg0Iv = Utils.findRequiredViewAsType(source, R.id.my_card_img0_iv, "field 'myCardImg0Iv'", ImageView.class);
    target.myCardText0Iv = Utils.findRequiredViewAsType(source, R.id.my_card_text0_iv, "field 'myCardText0Iv'", TextView.class);
    target.myCardImg3Iv = Utils.findRequiredViewAsType(source, R.id.my_card_img3_iv, "field 'myCardImg3Iv'", ImageView.class);
    target.myCardText3Iv = Utils.findRequiredViewAsType(source, R.id.my_card_text3_iv, "field 'myCardText3Iv'", TextView.class);
    target.myCardImg1Iv = Utils.findRequiredViewAsType(source, R.id.my_card_img1_iv, "field 'myCardImg1Iv'", ImageView.class);
    target.myCardText1Iv = Utils.findRequiredViewAsType(source, R.id.my_card_text1_iv, "field 'myCardText1Iv'", TextView.class);
    target.myCardImg4Iv = Utils.findRequiredViewAsType(source, R.id.my_card_img4_iv, "field 'myCardImg4Iv'", ImageView.class);
    target.myCardText4Iv = Utils.findRequiredViewAsType(source, R.id.my_card_text4_iv, "field 'myCardText4Iv'", TextView.class);
    target.myCardImg2Iv = Utils.findRequiredViewAsType(source, R.id.my_card_img2_iv, "field 'myCardImg2Iv'", ImageView.class);
    target.myCardText2Iv = Utils.findRequiredViewAsType(source, R.id.my_card_text2_iv, "field 'myCardText2Iv'", TextView.class);
    target.myCardImg5Iv = Utils.findRequiredViewAsType(source, R.id.my_card_img5_iv, "field 'myCardImg5Iv'", ImageView.class);
    target.myCardText5Iv = Utils.findRequiredViewAsType(source, R.id.my_card_text5_iv, "field 'myCardText5Iv'", TextView.class);
    target.myStoreMoneyTv = Utils.findRequiredViewAsType(source, R.id.my_store_money_tv, "field 'myStoreMoneyTv'", TextView.class);
    // This view is clickable but has no field in target. It is kept only in this class so its
    // listener can be removed, and its description text names just the method.
    view = Utils.findRequiredView(source, R.id.my_head_ll, "method 'onViewClicked'");
    view2131689749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases all bindings. A second call throws instead of returning quietly.
   */
  @Override
  public void unbind() {
    // Copy to a local first so this.target can be marked cleared before the fields below are
    // reset.
    MyFragment3 target = this.target;
    // Without this guard a second call would fail later with a NullPointerException on the already
    // nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, clickable ones included, so the fragment
    // keeps no references into this view tree.
    target.my_head_iv = null;
    target.my_geren_name_tv = null;
    target.my_moneynum_tv = null;
    target.my_money_ll = null;
    target.my_couponnum_tv = null;
    target.my_coupon_ll = null;
    target.my_pay_rl = null;
    target.my_collect_rl = null;
    target.my_health_rl = null;
    target.my_setting_rl = null;
    target.my_service_ll = null;
    target.iv_common_dot = null;
    target.myHeadVipIv = null;
    target.myIntegralTv = null;
    target.myIntegralLl = null;
    target.myViplevelTv = null;
    target.myQrcodeIv = null;
    target.myMsgIv = null;
    target.myVipDateTv = null;
    target.myVipDetailTv = null;
    target.myMallLl = null;
    target.myAddressRl = null;
    target.myStoreLl = null;
    target.mMyTuijianRl = null;
    target.my_icons_ll = null;
    target.myCardImg0Iv = null;
    target.myCardText0Iv = null;
    target.myCardImg3Iv = null;
    target.myCardText3Iv = null;
    target.myCardImg1Iv = null;
    target.myCardText1Iv = null;
    target.myCardImg4Iv = null;
    target.myCardText4Iv = null;
    target.myCardImg2Iv = null;
    target.myCardText2Iv = null;
    target.myCardImg5Iv = null;
    target.myCardText5Iv = null;
    target.myStoreMoneyTv = null;

    // Each listener is removed before its reference is dropped. Each listener captures target, so
    // a view that outlived the binding would otherwise still call onViewClicked on the unbound
    // fragment.
    view2131689757.setOnClickListener(null);
    view2131689757 = null;
    view2131689760.setOnClickListener(null);
    view2131689760 = null;
    view2131689763.setOnClickListener(null);
    view2131689763 = null;
    view2131689766.setOnClickListener(null);
    view2131689766 = null;
    view2131689769.setOnClickListener(null);
    view2131689769 = null;
    view2131689772.setOnClickListener(null);
    view2131689772 = null;
    view2131689775.setOnClickListener(null);
    view2131689775 = null;
    view2131689779.setOnClickListener(null);
    view2131689779 = null;
    view2131689781.setOnClickListener(null);
    view2131689781 = null;
    view2131689782.setOnClickListener(null);
    view2131689782 = null;
    view2131689789.setOnClickListener(null);
    view2131689789 = null;
    view2131689794.setOnClickListener(null);
    view2131689794 = null;
    view2131689797.setOnClickListener(null);
    view2131689797 = null;
    view2131689800.setOnClickListener(null);
    view2131689800 = null;
    view2131689803.setOnClickListener(null);
    view2131689803 = null;
    view2131689749.setOnClickListener(null);
    view2131689749 = null;
  }
}
