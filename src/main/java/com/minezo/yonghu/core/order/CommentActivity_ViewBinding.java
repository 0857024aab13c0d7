/*
 * Binds CommentActivity to its layout in the form ButterKnife generates. The constructor looks up
 * each annotated view under a root view, assigns it to the activity's field, and fails if a
 * required id is missing or has the wrong type. Three views get debounced click listeners that
 * forward to CommentActivity.onClick. unbind undoes this once: it nulls the fields, detaches the
 * listeners and drops the activity reference, and a second call throws.
 */
package com.minezo.yonghu.core.order;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;
import com.minezo.yonghu.view.CircleImageView;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners; normal_bottom_btn_rl
   * has no field in the activity, so this is its only reference.
   */
  private View acnRadioRbView;

  private View normalBottomBtnTvView;

  private View normalBottomBtnRlView;

  public CommentActivity_ViewBinding(CommentActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description goes into the error that is raised when the id is absent or the view
    // has a different class.
    target.acnStoreNameTv = Utils.findRequiredViewAsType(source, R.id.acn_store_name_tv, "field 'acnStoreNameTv'", TextView.class);
    target.acnStoreProjectTv = Utils.findRequiredViewAsType(source, R.id.acn_store_project_tv, "field 'acnStoreProjectTv'", TextView.class);
    target.acnStoreMasseurHeaderCiv = Utils.findRequiredViewAsType(source, R.id.acn_store_masseur_header_civ, "field 'acnStoreMasseurHeaderCiv'", CircleImageView.class);
    target.acnStoreMasseurNameTv = Utils.findRequiredViewAsType(source, R.id.acn_store_masseur_name_tv, "field 'acnStoreMasseurNameTv'", TextView.class);
    target.acnServiceRv = Utils.findRequiredViewAsType(source, R.id.acn_service_rv, "field 'acnServiceRv'", RecyclerView.class);
    target.acnMasseurEnvRv = Utils.findRequiredViewAsType(source, R.id.acn_masseur_env_rv, "field 'acnMasseurEnvRv'", RecyclerView.class);
    target.acnStoreEnvRv = Utils.findRequiredViewAsType(source, R.id.acn_store_env_rv, "field 'acnStoreEnvRv'", RecyclerView.class);
    target.acnContentEt = Utils.findRequiredViewAsType(source, R.id.acn_content_et, "field 'acnContentEt'", EditText.class);
    target.acnInputNumTv = Utils.findRequiredViewAsType(source, R.id.acn_input_num_tv, "field 'acnInputNumTv'", TextView.class);
    target.acnImgsRv = Utils.findRequiredViewAsType(source, R.id.acn_imgs_rv, "field 'acnImgsRv'", RecyclerView.class);
    // The lookup and the cast are separate steps so that the same View object both fills the field
    // and receives the click listener.
    view = Utils.findRequiredView(source, R.id.acn_radio_rb, "field 'acnRadioRb' and method 'onClick'");
    target.acnRadioRb = Utils.castView(view, R.id.acn_radio_rb, "field 'acnRadioRb'", RadioButton.class);
    acnRadioRbView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap on the submit button leads to
    // a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.normal_bottom_btn_tv, "field 'normalBottomBtnTv' and method 'onClick'");
    target.normalBottomBtnTv = Utils.castView(view, R.id.normal_bottom_btn_tv, "field 'normalBottomBtnTv'", TextView.class);
    normalBottomBtnTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Only a listener is attached here; the activity declares no field for this id.
    view = Utils.findRequiredView(source, R.id.normal_bottom_btn_rl, "method 'onClick'");
    normalBottomBtnRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // target doubles as the bound flag: it is cleared before the fields are released, so any later
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acnStoreNameTv = null;
    target.acnStoreProjectTv = null;
    target.acnStoreMasseurHeaderCiv = null;
    target.acnStoreMasseurNameTv = null;
    target.acnServiceRv = null;
    target.acnMasseurEnvRv = null;
    target.acnStoreEnvRv = null;
    target.acnContentEt = null;
    target.acnInputNumTv = null;
    target.acnImgsRv = null;
    target.acnRadioRb = null;
    target.normalBottomBtnTv = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes after unbinding.
    acnRadioRbView.setOnClickListener(null);
    acnRadioRbView = null;
    normalBottomBtnTvView.setOnClickListener(null);
    normalBottomBtnTvView = null;
    normalBottomBtnRlView.setOnClickListener(null);
    normalBottomBtnRlView = null;
  }
}
