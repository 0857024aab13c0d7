package com.minezo.yonghu.core;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.minezo.yonghu.R;

public class MainActivity8_ViewBinding implements Unbinder {
  private MainActivity8 target;

  private View view7f0805d0;

  private View view7f0805d1;

  private View view7f0805d2;

  private View view7f0805d3;

  public MainActivity8_ViewBinding(MainActivity8 target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity8_ViewBinding(final MainActivity8 target, View source) {
    this.target = target;

    View view;
    target.main_content = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'main_content'", FrameLayout.class);
    target.homeEmptyLoadTv = Utils.findRequiredViewAsType(source, R.id.home_empty_load_tv, "field 'homeEmptyLoadTv'", TextView.class);
    target.mainEmptyRl = Utils.findRequiredViewAsType(source, R.id.main_empty_rl, "field 'mainEmptyRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.main_lottie_0, "field 'mainLottie0' and method 'onViewClicked'");
    target.mainLottie0 = Utils.castView(view, R.id.main_lottie_0, "field 'mainLottie0'", LottieAnimationView.class);
    view7f0805d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_lottie_1, "field 'mainLottie1' and method 'onViewClicked'");
    target.mainLottie1 = Utils.castView(view, R.id.main_lottie_1, "field 'mainLottie1'", LottieAnimationView.class);
    view7f0805d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_lottie_2, "field 'mainLottie2' and method 'onViewClicked'");
    target.mainLottie2 = Utils.castView(view, R.id.main_lottie_2, "field 'mainLottie2'", LottieAnimationView.class);
    view7f0805d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_lottie_3, "field 'mainLottie3' and method 'onViewClicked'");
    target.mainLottie3 = Utils.castView(view, R.id.main_lottie_3, "field 'mainLottie3'", LottieAnimationView.class);
    view7f0805d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity8 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_content = null;
    target.homeEmptyLoadTv = null;
    target.mainEmptyRl = null;
    target.mainLottie0 = null;
    target.mainLottie1 = null;
    target.mainLottie2 = null;
    target.mainLottie3 = null;

    view7f0805d0.setOnClickListener(null);
    view7f0805d0 = null;
    view7f0805d1.setOnClickListener(null);
    view7f0805d1 = null;
    view7f0805d2.setOnClickListener(null);
    view7f0805d2 = null;
    view7f0805d3.setOnClickListener(null);
    view7f0805d3 = null;
  }
}
