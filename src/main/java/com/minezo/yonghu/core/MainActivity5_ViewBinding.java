/*
 * Binds MainActivity5's views and clicks. The constructor finds each required view under the given
 * root, stores it in the activity's fields, and sends clicks on the four Lottie views to
 * target.onViewClicked. unbind clears those fields and listeners, using the four saved View
 * references because the activity fields are nulled first. A second unbind throws.
 */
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

public class MainActivity5_ViewBinding implements Unbinder {
  private MainActivity5 target;

  private View mainLottie0View;
  private View mainLottie1View;
  private View mainLottie2View;
  private View mainLottie3View;

  public MainActivity5_ViewBinding(MainActivity5 target) {
    // Searching from the window's decor view covers the whole content hierarchy of the activity.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity5_ViewBinding(final MainActivity5 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has the wrong type, and the quoted text
    // names the field in that error message.
    target.main_content = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'main_content'", FrameLayout.class);
    target.homeEmptyLoadTv = Utils.findRequiredViewAsType(source, R.id.home_empty_load_tv, "field 'homeEmptyLoadTv'", TextView.class);
    target.mainEmptyRl = Utils.findRequiredViewAsType(source, R.id.main_empty_rl, "field 'mainEmptyRl'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.main_lottie_0, "field 'mainLottie0' and method 'onViewClicked'");
    target.mainLottie0 = Utils.castView(view, R.id.main_lottie_0, "field 'mainLottie0'", LottieAnimationView.class);
    mainLottie0View = view;
    // DebouncingOnClickListener lets a rapid burst of taps dispatch only one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four Lottie views share onViewClicked, so that handler must tell them apart by the
        // clicked view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_lottie_1, "field 'mainLottie1' and method 'onViewClicked'");
    target.mainLottie1 = Utils.castView(view, R.id.main_lottie_1, "field 'mainLottie1'", LottieAnimationView.class);
    mainLottie1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_lottie_2, "field 'mainLottie2' and method 'onViewClicked'");
    target.mainLottie2 = Utils.castView(view, R.id.main_lottie_2, "field 'mainLottie2'", LottieAnimationView.class);
    mainLottie2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_lottie_3, "field 'mainLottie3' and method 'onViewClicked'");
    target.mainLottie3 = Utils.castView(view, R.id.main_lottie_3, "field 'mainLottie3'", LottieAnimationView.class);
    mainLottie3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity5 target = this.target;
    // Checking the saved target detects a repeated unbind, because the first unbind sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_content = null;
    target.homeEmptyLoadTv = null;
    target.mainEmptyRl = null;
    target.mainLottie0 = null;
    target.mainLottie1 = null;
    target.mainLottie2 = null;
    target.mainLottie3 = null;

    // Removing the listeners drops the anonymous objects that still reference the activity through
    // target.
    mainLottie0View.setOnClickListener(null);
    mainLottie0View = null;
    mainLottie1View.setOnClickListener(null);
    mainLottie1View = null;
    mainLottie2View.setOnClickListener(null);
    mainLottie2View = null;
    mainLottie3View.setOnClickListener(null);
    mainLottie3View = null;
  }
}
