/*
 * Fills each annotated view field of LoginActivity by looking up its id in a source view and
 * checking the view's type, and sets those fields back to null on unbind.
 */
package com.minezo.yonghu.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set; onCreate
   * calls setContentView before binding.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent or the view has another type; the
    // quoted text names the field in that error.
    target.login_phone_et = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'login_phone_et'", EditText.class);
    target.login_code_et = Utils.findRequiredViewAsType(source, R.id.login_code_et, "field 'login_code_et'", EditText.class);
    target.login_login_rl = Utils.findRequiredViewAsType(source, R.id.login_login_rl, "field 'login_login_rl'", RelativeLayout.class);
    target.login_code_ok = Utils.findRequiredViewAsType(source, R.id.login_code_ok, "field 'login_code_ok'", TextView.class);
    target.login_voice_code_ll = Utils.findRequiredViewAsType(source, R.id.login_voice_code_ll, "field 'login_voice_code_ll'", LinearLayout.class);
    // The field keeps its name ending in _iv even though it is bound from the _cb id as a
    // CheckBox.
    target.login_selcopyright_btn_iv = Utils.findRequiredViewAsType(source, R.id.login_selcopyright_btn_cb, "field 'login_selcopyright_btn_iv'", CheckBox.class);
    target.login_copyright_tv = Utils.findRequiredViewAsType(source, R.id.login_copyright_tv, "field 'login_copyright_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Unbinding works only once: the first call clears the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views; any use of them after
    // unbind will throw NullPointerException.
    target.login_phone_et = null;
    target.login_code_et = null;
    target.login_login_rl = null;
    target.login_code_ok = null;
    target.login_voice_code_ll = null;
    target.login_selcopyright_btn_iv = null;
    target.login_copyright_tv = null;
  }
}
