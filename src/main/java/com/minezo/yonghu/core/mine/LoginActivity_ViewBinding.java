/*
 * Connects a LoginActivity to the views of its window. The constructor looks up ten views by
 * resource id and stores each in a field of the activity. It gives seven of them a debounced
 * listener that passes the tapped view to the activity's onViewClicked. Each view with a listener
 * is also kept in a field here, so unbind can later detach the listeners and clear the activity's
 * fields. unbind may run only once per binding.
 */
package com.minezo.yonghu.core.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the binding as already
   * released.
   */
  private LoginActivity target;

  /**
   * Views that received a click listener, kept so unbind can still reach them after the activity's
   * own fields are cleared.
   */
  private View view2131821117;
  private View view2131821119;
  private View view2131821121;
  private View view2131821122;
  private View view2131821124;
  private View view2131821125;
  private View view2131821126;

  /**
   * Uses the window's decor view as the search root, so it works only after the activity has set
   * its content view; before that, the first required lookup finds nothing and throws.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is missing from source or the
    // view has another type; the quoted text names the field in that error.
    target.loginMobileEt = Utils.findRequiredViewAsType(source, R.id.login_mobile_et, "field 'loginMobileEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_delete_iv, "field 'loginDeleteIv' and method 'onViewClicked'");
    target.loginDeleteIv = Utils.castView(view, R.id.login_delete_iv, "field 'loginDeleteIv'", ImageView.class);
    view2131821117 = view;
    // Each listener passes the view itself to onViewClicked, so the activity must tell the seven
    // clickable views apart by id. DebouncingOnClickListener drops a tap on any debounced view
    // until the main thread has run its re-enable step after the previous tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginCodeEt = Utils.findRequiredViewAsType(source, R.id.login_code_et, "field 'loginCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_code_tv, "field 'loginCodeTv' and method 'onViewClicked'");
    target.loginCodeTv = Utils.castView(view, R.id.login_code_tv, "field 'loginCodeTv'", TextView.class);
    view2131821119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_yuyin_tv, "field 'loginYuyinTv' and method 'onViewClicked'");
    target.loginYuyinTv = Utils.castView(view, R.id.login_yuyin_tv, "field 'loginYuyinTv'", TextView.class);
    view2131821121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_submit_tv, "field 'loginSubmitTv' and method 'onViewClicked'");
    target.loginSubmitTv = Utils.castView(view, R.id.login_submit_tv, "field 'loginSubmitTv'", TextView.class);
    view2131821122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox gets no listener from this binding, unlike the loginAllowTv text bound right
    // after it.
    target.loginAllowCb = Utils.findRequiredViewAsType(source, R.id.login_allow_cb, "field 'loginAllowCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_allow_tv, "field 'loginAllowTv' and method 'onViewClicked'");
    target.loginAllowTv = Utils.castView(view, R.id.login_allow_tv, "field 'loginAllowTv'", TextView.class);
    view2131821124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_xieyi_tv, "field 'loginXieyiTv' and method 'onViewClicked'");
    target.loginXieyiTv = Utils.castView(view, R.id.login_xieyi_tv, "field 'loginXieyiTv'", TextView.class);
    view2131821125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_yinsi_tv, "field 'loginYinsiTv' and method 'onViewClicked'");
    target.loginYinsiTv = Utils.castView(view, R.id.login_yinsi_tv, "field 'loginYinsiTv'", TextView.class);
    view2131821126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and nulls the field before clearing anything, so a second call hits
    // the null check and throws instead of clearing twice.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views once the binding is
    // released.
    target.loginMobileEt = null;
    target.loginDeleteIv = null;
    target.loginCodeEt = null;
    target.loginCodeTv = null;
    target.loginYuyinTv = null;
    target.loginSubmitTv = null;
    target.loginAllowCb = null;
    target.loginAllowTv = null;
    target.loginXieyiTv = null;
    target.loginYinsiTv = null;

    // Every listener captures the activity, so detaching it stops a view that outlives the
    // activity from keeping it reachable; the view fields are then nulled as well.
    view2131821117.setOnClickListener(null);
    view2131821117 = null;
    view2131821119.setOnClickListener(null);
    view2131821119 = null;
    view2131821121.setOnClickListener(null);
    view2131821121 = null;
    view2131821122.setOnClickListener(null);
    view2131821122 = null;
    view2131821124.setOnClickListener(null);
    view2131821124 = null;
    view2131821125.setOnClickListener(null);
    view2131821125 = null;
    view2131821126.setOnClickListener(null);
    view2131821126 = null;
  }
}
