/*
 * Connects a ComboInfoActivity to the views in its layout. The constructor looks up each required
 * view by id, casts it to the field's type and assigns it to the activity. Clicks on the address
 * row and the bottom text go to the activity's onClick through a debouncing listener. Those two
 * views are also kept here so that unbind can detach their listeners. Each binding supports one
 * unbind, which clears the activity's view fields and drops the activity; a second call throws
 * IllegalStateException.
 */
package com.minezo.yonghu.core.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.smtt.sdk.WebView;
import com.minezo.yonghu.R;

public class ComboInfoActivity_ViewBinding implements Unbinder {
  private ComboInfoActivity target;

  /**
   * Holds the same object as itemAddressMainLl, so unbind can still remove its listener after the
   * activity's field has been set to null.
   */
  private View itemAddressMainLlClickView;

  private View aciBottomTvClickView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set, or the
   * first required lookup throws.
   */
  public ComboInfoActivity_ViewBinding(ComboInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is looked up under source. The quoted description on each lookup only labels the
   * exception thrown when an id is missing or its view has the wrong type.
   */
  public ComboInfoActivity_ViewBinding(final ComboInfoActivity target, View source) {
    this.target = target;

    View view;
    target.itemAddressAreaTv = Utils.findRequiredViewAsType(source, R.id.item_address_area_tv, "field 'itemAddressAreaTv'", TextView.class);
    target.itemAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.item_address_detail_tv, "field 'itemAddressDetailTv'", TextView.class);
    target.itemAddressNameMobileTv = Utils.findRequiredViewAsType(source, R.id.item_address_name_mobile_tv, "field 'itemAddressNameMobileTv'", TextView.class);
    target.itemAddressEditIv = Utils.findRequiredViewAsType(source, R.id.item_address_edit_iv, "field 'itemAddressEditIv'", ImageView.class);
    // The view is fetched as a plain View before the cast, so one reference serves both the typed
    // field and the listener bookkeeping.
    view = Utils.findRequiredView(source, R.id.item_address_main_ll, "field 'itemAddressMainLl' and method 'onClick'");
    target.itemAddressMainLl = Utils.castView(view, R.id.item_address_main_ll, "field 'itemAddressMainLl'", LinearLayout.class);
    itemAddressMainLlClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
    // clicks after the previous one. A fast double tap therefore calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.aciRankRv = Utils.findRequiredViewAsType(source, R.id.aci_rank_rv, "field 'aciRankRv'", RecyclerView.class);
    target.aciTimesRv = Utils.findRequiredViewAsType(source, R.id.aci_times_rv, "field 'aciTimesRv'", RecyclerView.class);
    target.aciImgRiv = Utils.findRequiredViewAsType(source, R.id.aci_img_riv, "field 'aciImgRiv'", RoundedImageView.class);
    target.aciProjectNameTv = Utils.findRequiredViewAsType(source, R.id.aci_project_name_tv, "field 'aciProjectNameTv'", TextView.class);
    target.aciPriceTv = Utils.findRequiredViewAsType(source, R.id.aci_price_tv, "field 'aciPriceTv'", TextView.class);
    // The field type is the com.tencent.smtt.sdk WebView, not the platform WebView, so the layout
    // must declare that class or the cast fails.
    target.aciContentWv = Utils.findRequiredViewAsType(source, R.id.aci_content_wv, "field 'aciContentWv'", WebView.class);
    target.aciWebviewLl = Utils.findRequiredViewAsType(source, R.id.aci_webview_ll, "field 'aciWebviewLl'", LinearLayout.class);
    // The bottom text follows the same steps as the address row: look it up, cast it, keep it,
    // then attach a debounced listener to onClick.
    view = Utils.findRequiredView(source, R.id.aci_bottom_tv, "field 'aciBottomTv' and method 'onClick'");
    target.aciBottomTv = Utils.castView(view, R.id.aci_bottom_tv, "field 'aciBottomTv'", TextView.class);
    aciBottomTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.aciExpTv = Utils.findRequiredViewAsType(source, R.id.aci_exp_tv, "field 'aciExpTv'", TextView.class);
    target.aciServiceTimesTv = Utils.findRequiredViewAsType(source, R.id.aci_service_times_tv, "field 'aciServiceTimesTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ComboInfoActivity target = this.target;
    // The guard makes a repeated unbind fail loudly. Reading target into a local first lets the
    // fields be cleared after the member is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAddressAreaTv = null;
    target.itemAddressDetailTv = null;
    target.itemAddressNameMobileTv = null;
    target.itemAddressEditIv = null;
    target.itemAddressMainLl = null;
    target.aciRankRv = null;
    target.aciTimesRv = null;
    target.aciImgRiv = null;
    target.aciProjectNameTv = null;
    target.aciPriceTv = null;
    target.aciContentWv = null;
    target.aciWebviewLl = null;
    target.aciBottomTv = null;
    target.aciExpTv = null;
    target.aciServiceTimesTv = null;

    // Each anonymous listener captures target. Removing the listeners stops the views from keeping
    // the activity reachable after unbind.
    itemAddressMainLlClickView.setOnClickListener(null);
    itemAddressMainLlClickView = null;
    aciBottomTvClickView.setOnClickListener(null);
    aciBottomTvClickView = null;
  }
}
