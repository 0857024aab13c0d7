/*
 * Connects the address editing activity's inputs and buttons to its fields. Clicks on seven of
 * these views all go to the activity's single onViewClicked(View), which receives the tapped view
 * as its argument. Each clickable view is also kept in its own field, so unbind() can detach its
 * listener after it clears the activity's fields. The constructor must run after the content view
 * is set, and unbind() may run only once.
 */
package com.minezo.yonghu.core.common;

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
   * Stored separately from the activity's field, so unbind() can still remove the listener after
   * that field has been nulled.
   */
  private View contactIvClickView;

  private View areaLlClickView;

  private View setdefaultIvClickView;

  private View submitTvClickView;

  private View deleteTvClickView;

  private View nanTvClickView;

  private View nvTvClickView;

  /**
   * Uses the window's decor view as the root, so lookups cover the whole activity layout.
   */
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is found untyped first, so the same instance can be
    // cast into the field, saved for unbind() and given a listener.
    View view;
    target.addressEditNameEt = Utils.findRequiredViewAsType(source, R.id.address_edit_name_et, "field 'addressEditNameEt'", EditText.class);
    target.addressEditMobileEt = Utils.findRequiredViewAsType(source, R.id.address_edit_mobile_et, "field 'addressEditMobileEt'", EditText.class);
    // The quoted text names both the field and the method; it is used only in the exception
    // message when the id is missing.
    view = Utils.findRequiredView(source, R.id.address_edit_contact_iv, "field 'addressEditContactIv' and method 'onViewClicked'");
    target.addressEditContactIv = Utils.castView(view, R.id.address_edit_contact_iv, "field 'addressEditContactIv'", ImageView.class);
    contactIvClickView = view;
    // DebouncingOnClickListener ignores further clicks, on any debounced view, until its re-enable
    // step has run on the main thread. A fast double tap therefore reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so this inner class can capture it. p0 is the tapped view, which lets
        // onViewClicked tell the seven views apart.
        target.onViewClicked(p0);
      }
    });
    target.addressEditAreaTv = Utils.findRequiredViewAsType(source, R.id.address_edit_area_tv, "field 'addressEditAreaTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_edit_area_ll, "field 'addressEditAreaLl' and method 'onViewClicked'");
    target.addressEditAreaLl = Utils.castView(view, R.id.address_edit_area_ll, "field 'addressEditAreaLl'", LinearLayout.class);
    areaLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressEditDetailEt = Utils.findRequiredViewAsType(source, R.id.address_edit_detail_et, "field 'addressEditDetailEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.address_edit_setdefault_iv, "field 'addressEditSetdefaultIv' and method 'onViewClicked'");
    target.addressEditSetdefaultIv = Utils.castView(view, R.id.address_edit_setdefault_iv, "field 'addressEditSetdefaultIv'", ImageView.class);
    setdefaultIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_edit_submit_tv, "field 'addressEditSubmitTv' and method 'onViewClicked'");
    target.addressEditSubmitTv = Utils.castView(view, R.id.address_edit_submit_tv, "field 'addressEditSubmitTv'", TextView.class);
    submitTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_edit_delete_tv, "field 'addressEditDeleteTv' and method 'onViewClicked'");
    // The cast type is ImageView, so the layout must declare this id as an ImageView or castView
    // throws.
    target.addressEditDeleteTv = Utils.castView(view, R.id.address_edit_delete_tv, "field 'addressEditDeleteTv'", ImageView.class);
    deleteTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_edit_nan_tv, "field 'addressEditNanTv' and method 'onViewClicked'");
    target.addressEditNanTv = Utils.castView(view, R.id.address_edit_nan_tv, "field 'addressEditNanTv'", TextView.class);
    nanTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_edit_nv_tv, "field 'addressEditNvTv' and method 'onViewClicked'");
    target.addressEditNvTv = Utils.castView(view, R.id.address_edit_nv_tv, "field 'addressEditNvTv'", TextView.class);
    nvTvClickView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind() throw at the check above.
    this.target = null;

    target.addressEditNameEt = null;
    target.addressEditMobileEt = null;
    target.addressEditContactIv = null;
    target.addressEditAreaTv = null;
    target.addressEditAreaLl = null;
    target.addressEditDetailEt = null;
    target.addressEditSetdefaultIv = null;
    target.addressEditSubmitTv = null;
    target.addressEditDeleteTv = null;
    target.addressEditNanTv = null;
    target.addressEditNvTv = null;

    // Listeners are removed through the saved views because the activity's fields were just
    // nulled. Without this step, the views would keep the anonymous listeners, and those listeners
    // hold the activity.
    contactIvClickView.setOnClickListener(null);
    contactIvClickView = null;
    areaLlClickView.setOnClickListener(null);
    areaLlClickView = null;
    setdefaultIvClickView.setOnClickListener(null);
    setdefaultIvClickView = null;
    submitTvClickView.setOnClickListener(null);
    submitTvClickView = null;
    deleteTvClickView.setOnClickListener(null);
    deleteTvClickView = null;
    nanTvClickView.setOnClickListener(null);
    nanTvClickView = null;
    nvTvClickView.setOnClickListener(null);
    nvTvClickView = null;
  }
}
