/*
 * Connects NewYearGreetingActivity's annotated fields and click method to the views in its layout,
 * and undoes that on unbind. The constructor looks up each required id under the given root view,
 * assigns the matching activity field, and keeps the two clickable views so their listeners can be
 * removed later. Clicks on either view are forwarded to onViewClicked, which tells them apart by
 * id.
 */
package com.minezo.yonghu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;
import com.minezo.yonghu.view.CustomVideoView;

import pl.droidsonroids.gif.GifImageView;

public class NewYearGreetingActivity_ViewBinding implements Unbinder {
  private NewYearGreetingActivity target;

  private View greetingContentRlView;

  private View greetingSkipRlView;

  public NewYearGreetingActivity_ViewBinding(NewYearGreetingActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so the layout must
    // already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public NewYearGreetingActivity_ViewBinding(final NewYearGreetingActivity target, View source) {
    this.target = target;

    target.mGreetingImgIv = Utils.findRequiredViewAsType(source, R.id.greeting_img_iv, "field 'mGreetingImgIv'", ImageView.class);
    target.mGreetingVideoCvv = Utils.findRequiredViewAsType(source, R.id.greeting_video_cvv, "field 'mGreetingVideoCvv'", CustomVideoView.class);
    target.mGreetingSkipTv = Utils.findRequiredViewAsType(source, R.id.greeting_skip_tv, "field 'mGreetingSkipTv'", TextView.class);
    target.mGreetingGifGiv = Utils.findRequiredViewAsType(source, R.id.greeting_gif_giv, "field 'mGreetingGifGiv'", GifImageView.class);
    View view;
    // A required view throws if the id isn't found under the root, so a layout without these views
    // fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.greeting_content_rl, "field 'mGreetingContentRl' and method 'onViewClicked'");
    target.mGreetingContentRl = Utils.castView(view, R.id.greeting_content_rl, "field 'mGreetingContentRl'", RelativeLayout.class);
    greetingContentRlView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap can't start the web page or
    // the main screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.greeting_skip_rl, "field 'greeting_skip_rl' and method 'onViewClicked'");
    target.greeting_skip_rl = Utils.castView(view, R.id.greeting_skip_rl, "field 'greeting_skip_rl'", RelativeLayout.class);
    greetingSkipRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.greeting_main_rl = Utils.findRequiredViewAsType(source, R.id.greeting_main_rl, "field 'greeting_main_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewYearGreetingActivity target = this.target;
    // A second unbind call fails loudly, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGreetingImgIv = null;
    target.mGreetingVideoCvv = null;
    target.mGreetingSkipTv = null;
    target.mGreetingGifGiv = null;
    target.mGreetingContentRl = null;
    target.greeting_skip_rl = null;
    target.greeting_main_rl = null;

    // Listeners are removed because they hold the activity through target; without this the views
    // would keep it reachable.
    greetingContentRlView.setOnClickListener(null);
    greetingContentRlView = null;
    greetingSkipRlView.setOnClickListener(null);
    greetingSkipRlView = null;
  }
}
