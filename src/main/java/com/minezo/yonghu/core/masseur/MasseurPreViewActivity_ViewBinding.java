/*
 * Connects MasseurPreViewActivity's annotated fields to views in a layout. The constructor looks
 * up each id, casts it to the field's type and assigns it. It also gives the two arrows and the
 * bottom row debounced click listeners that forward to target.onClick. unbind reverses all of this
 * and may run only once.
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

import com.google.android.flexbox.FlexboxLayout;
import com.minezo.yonghu.R;

public class MasseurPreViewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the already-unbound flag.
   */
  private MasseurPreViewActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View ampLeftIvView;
  private View ampRightIvView;
  private View ampBottomLlView;

  /**
   * Uses the window's decor view as the source, so the activity's content view must already be
   * set; onCreate binds after setContentView.
   */
  public MasseurPreViewActivity_ViewBinding(MasseurPreViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MasseurPreViewActivity_ViewBinding(final MasseurPreViewActivity target, View source) {
    this.target = target;

    View view;
    // The string passed with each id names the field, and it is used in the error message when a
    // required view is absent.
    target.ampImgIv = Utils.findRequiredViewAsType(source, R.id.amp_img_iv, "field 'ampImgIv'", ImageView.class);
    target.ampImgRl = Utils.findRequiredViewAsType(source, R.id.amp_img_rl, "field 'ampImgRl'", RelativeLayout.class);
    target.ampNameTv = Utils.findRequiredViewAsType(source, R.id.amp_name_tv, "field 'ampNameTv'", TextView.class);
    target.ampTypeTv = Utils.findRequiredViewAsType(source, R.id.amp_type_tv, "field 'ampTypeTv'", TextView.class);
    target.ampYearTv = Utils.findRequiredViewAsType(source, R.id.amp_year_tv, "field 'ampYearTv'", TextView.class);
    target.ampHpTv = Utils.findRequiredViewAsType(source, R.id.amp_hp_tv, "field 'ampHpTv'", TextView.class);
    target.ampLabelsFl = Utils.findRequiredViewAsType(source, R.id.amp_labels_fl, "field 'ampLabelsFl'", FlexboxLayout.class);
    target.ampDescTv = Utils.findRequiredViewAsType(source, R.id.amp_desc_tv, "field 'ampDescTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.amp_left_iv, "field 'ampLeftIv' and method 'onClick'");
    target.ampLeftIv = Utils.castView(view, R.id.amp_left_iv, "field 'ampLeftIv'", ImageView.class);
    ampLeftIvView = view;
    // Debounced so that a quick double tap does not reach onClick twice and move curIndex by two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amp_right_iv, "field 'ampRightIv' and method 'onClick'");
    target.ampRightIv = Utils.castView(view, R.id.amp_right_iv, "field 'ampRightIv'", ImageView.class);
    ampRightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ampBottomTv = Utils.findRequiredViewAsType(source, R.id.amp_bottom_tv, "field 'ampBottomTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.amp_bottom_ll, "field 'ampBottomLl' and method 'onClick'");
    target.ampBottomLl = Utils.castView(view, R.id.amp_bottom_ll, "field 'ampBottomLl'", LinearLayout.class);
    ampBottomLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MasseurPreViewActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ampImgIv = null;
    target.ampImgRl = null;
    target.ampNameTv = null;
    target.ampTypeTv = null;
    target.ampYearTv = null;
    target.ampHpTv = null;
    target.ampLabelsFl = null;
    target.ampDescTv = null;
    target.ampLeftIv = null;
    target.ampRightIv = null;
    target.ampBottomTv = null;
    target.ampBottomLl = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    ampLeftIvView.setOnClickListener(null);
    ampLeftIvView = null;
    ampRightIvView.setOnClickListener(null);
    ampRightIvView = null;
    ampBottomLlView.setOnClickListener(null);
    ampBottomLlView = null;
  }
}
