/*
 * Binds the shop settings screen: eleven views of the activity are looked up under a root view and
 * stored in its fields, and four of them also send clicks to the activity's onClick. All lookups
 * happen in the constructor. Unbind clears every field, then removes the four listeners, and must
 * be called at most once.
 */
package com.minezo.yonghu.core.aj;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class AjShopSettingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private AjShopSettingActivity target;

  /**
   * Stored only so unbind can detach its listener; the next three fields work the same way.
   */
  private View aassAddressSsqTvView;

  private View aassYyzzLlView;

  private View aassYyzzIvView;

  private View aassYyzzDelIvView;

  /**
   * The decor view is used as root, so call this only after the layout is in place; otherwise a
   * required lookup throws.
   */
  public AjShopSettingActivity_ViewBinding(AjShopSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order, and the first missing id or wrong view type throws. The activity
   * is then left with only the fields assigned before that point.
   */
  public AjShopSettingActivity_ViewBinding(final AjShopSettingActivity target, View source) {
    this.target = target;

    View view;
    target.aassShopNameTv = Utils.findRequiredViewAsType(source, R.id.aass_shop_name_tv, "field 'aassShopNameTv'", TextView.class);
    target.aassBossNameTv = Utils.findRequiredViewAsType(source, R.id.aass_boss_name_tv, "field 'aassBossNameTv'", TextView.class);
    target.aassBossMobileTv = Utils.findRequiredViewAsType(source, R.id.aass_boss_mobile_tv, "field 'aassBossMobileTv'", TextView.class);
    target.aassContactNameEt = Utils.findRequiredViewAsType(source, R.id.aass_contact_name_et, "field 'aassContactNameEt'", EditText.class);
    target.aassContactMobileEt = Utils.findRequiredViewAsType(source, R.id.aass_contact_mobile_et, "field 'aassContactMobileEt'", EditText.class);
    target.aassAddressEt = Utils.findRequiredViewAsType(source, R.id.aass_address_et, "field 'aassAddressEt'", EditText.class);
    // One lookup feeds both the typed field and the click listener.
    view = Utils.findRequiredView(source, R.id.aass_address_ssq_tv, "field 'aassAddressSsqTv' and method 'onClick'");
    target.aassAddressSsqTv = Utils.castView(view, R.id.aass_address_ssq_tv, "field 'aassAddressSsqTv'", TextView.class);
    aassAddressSsqTvView = view;
    // Clicks are debounced by the library and passed to the shared onClick, which receives the
    // tapped view to tell sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aass_yyzz_ll, "field 'aassYyzzLl' and method 'onClick'");
    target.aassYyzzLl = Utils.castView(view, R.id.aass_yyzz_ll, "field 'aassYyzzLl'", LinearLayout.class);
    aassYyzzLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stored as a field only; no click handler is attached to this view.
    target.aassYyzzRv = Utils.findRequiredViewAsType(source, R.id.aass_yyzz_rv, "field 'aassYyzzRv'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.aass_yyzz_iv, "field 'aassYyzzIv' and method 'onClick'");
    target.aassYyzzIv = Utils.castView(view, R.id.aass_yyzz_iv, "field 'aassYyzzIv'", ImageView.class);
    aassYyzzIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aass_yyzz_del_iv, "field 'aassYyzzDelIv' and method 'onClick'");
    target.aassYyzzDelIv = Utils.castView(view, R.id.aass_yyzz_del_iv, "field 'aassYyzzDelIv'", ImageView.class);
    aassYyzzDelIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the target first, so calling this a second time throws instead of clearing twice.
   */
  @Override
  public void unbind() {
    AjShopSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aassShopNameTv = null;
    target.aassBossNameTv = null;
    target.aassBossMobileTv = null;
    target.aassContactNameEt = null;
    target.aassContactMobileEt = null;
    target.aassAddressEt = null;
    target.aassAddressSsqTv = null;
    target.aassYyzzLl = null;
    target.aassYyzzRv = null;
    target.aassYyzzIv = null;
    target.aassYyzzDelIv = null;

    // Detaching the listener lets the view drop the anonymous class that holds the activity.
    aassAddressSsqTvView.setOnClickListener(null);
    aassAddressSsqTvView = null;
    aassYyzzLlView.setOnClickListener(null);
    aassYyzzLlView = null;
    aassYyzzIvView.setOnClickListener(null);
    aassYyzzIvView = null;
    aassYyzzDelIvView.setOnClickListener(null);
    aassYyzzDelIvView = null;
  }
}
