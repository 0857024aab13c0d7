/*
 * Binds the views of AddAddressActivity's layout to its fields by resource id. It also routes taps
 * on the contact icon, city row, area row and default icon to onViewClicked. unbind later clears
 * those fields and listeners.
 */
package com.minezo.yonghu.core.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  /**
   * The four clickable views are kept so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View contactIvView;
  private View cityLlView;
  private View areaLlView;
  private View setdefaultIvView;

  /**
   * Uses the window's decor view as the search root, so it only works after setContentView has
   * run, as AddAddressActivity.onCreate does.
   */
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is missing from the layout or the view
    // has a different type.
    target.addressEditNameEt = Utils.findRequiredViewAsType(source, R.id.address_edit_name_et, "field 'addressEditNameEt'", EditText.class);
    target.addressEditMobileEt = Utils.findRequiredViewAsType(source, R.id.address_edit_mobile_et, "field 'addressEditMobileEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.address_edit_contact_iv, "field 'addressEditContactIv' and method 'onViewClicked'");
    target.addressEditContactIv = Utils.castView(view, R.id.address_edit_contact_iv, "field 'addressEditContactIv'", ImageView.class);
    contactIvView = view;
    // The debouncing listener collapses rapid repeated taps, so one burst of taps starts only one
    // picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressEditCityTv = Utils.findRequiredViewAsType(source, R.id.address_edit_city_tv, "field 'addressEditCityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_edit_city_ll, "field 'addressEditCityLl' and method 'onViewClicked'");
    target.addressEditCityLl = Utils.castView(view, R.id.address_edit_city_ll, "field 'addressEditCityLl'", LinearLayout.class);
    cityLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressEditAreaTv = Utils.findRequiredViewAsType(source, R.id.address_edit_area_tv, "field 'addressEditAreaTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_edit_area_ll, "field 'addressEditAreaLl' and method 'onViewClicked'");
    target.addressEditAreaLl = Utils.castView(view, R.id.address_edit_area_ll, "field 'addressEditAreaLl'", LinearLayout.class);
    areaLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressEditDetailEt = Utils.findRequiredViewAsType(source, R.id.address_edit_detail_et, "field 'addressEditDetailEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.address_edit_setdefault_iv, "field 'addressEditSetdefaultIv' and method 'onViewClicked'");
    target.addressEditSetdefaultIv = Utils.castView(view, R.id.address_edit_setdefault_iv, "field 'addressEditSetdefaultIv'", ImageView.class);
    setdefaultIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressEditNameEt = null;
    target.addressEditMobileEt = null;
    target.addressEditContactIv = null;
    target.addressEditCityTv = null;
    target.addressEditCityLl = null;
    target.addressEditAreaTv = null;
    target.addressEditAreaLl = null;
    target.addressEditDetailEt = null;
    target.addressEditSetdefaultIv = null;

    // Listeners are detached so the views no longer hold the anonymous listener that references
    // the activity.
    contactIvView.setOnClickListener(null);
    contactIvView = null;
    cityLlView.setOnClickListener(null);
    cityLlView = null;
    areaLlView.setOnClickListener(null);
    areaLlView = null;
    setdefaultIvView.setOnClickListener(null);
    setdefaultIvView = null;
  }
}
