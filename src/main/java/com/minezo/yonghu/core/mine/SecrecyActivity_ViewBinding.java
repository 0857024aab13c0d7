/*
 * Wires the content, refuse and agree text views of a SecrecyActivity into its fields and routes
 * their taps to onClick. The one-argument constructor searches the whole decor view, so the layout
 * must already be set before binding.
 */
package com.minezo.yonghu.core.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

/**
 * Binds a SecrecyActivity's three text views and sends their clicks to onClick; unbind may
 * run only once.
 */
public class SecrecyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind so that a second call fails its null check.
   */
  private SecrecyActivity target;

  /**
   * Kept so unbind can detach the listeners after the activity's fields are nulled.
   */
  private View view2131821261;
  private View view2131821262;
  private View view2131821263;

  public SecrecyActivity_ViewBinding(SecrecyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecrecyActivity_ViewBinding(final SecrecyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no secrecy_content_tv, with the quoted description naming the field
    // and method in the error; castView also throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.secrecy_content_tv, "field 'mSecrecyContentTv' and method 'onClick'");
    target.mSecrecyContentTv = Utils.castView(view, R.id.secrecy_content_tv, "field 'mSecrecyContentTv'", TextView.class);
    view2131821261 = view;
    // Debouncing means a rapid double tap on agree or refuse triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick receives the tapped view itself, so it must tell the three views apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.secrecy_refuse_tv, "field 'mSecrecyRefuseTv' and method 'onClick'");
    target.mSecrecyRefuseTv = Utils.castView(view, R.id.secrecy_refuse_tv, "field 'mSecrecyRefuseTv'", TextView.class);
    view2131821262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.secrecy_agree_tv, "field 'mSecrecyAgreeTv' and method 'onClick'");
    target.mSecrecyAgreeTv = Utils.castView(view, R.id.secrecy_agree_tv, "field 'mSecrecyAgreeTv'", TextView.class);
    view2131821263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SecrecyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSecrecyContentTv = null;
    target.mSecrecyRefuseTv = null;
    target.mSecrecyAgreeTv = null;

    // Each listener captures the activity; removing it stops the views from keeping the activity
    // reachable.
    view2131821261.setOnClickListener(null);
    view2131821261 = null;
    view2131821262.setOnClickListener(null);
    view2131821262 = null;
    view2131821263.setOnClickListener(null);
    view2131821263 = null;
  }
}
