/*
 * Binds the combo order detail screen's views to ComboOrderDetailActivity's fields and sends taps
 * on two of them to its onViewClicked handler, under ButterKnife's Unbinder contract. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any root it is given. Each lookup requires the id to be present and the view to be of
 * the stated class, and otherwise throws with the quoted field text in its message. unbind undoes
 * everything and may run only once per binding object.
 */
package com.minezo.yonghu.core.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;

public class ComboOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a repeat unbind is
   * detected.
   */
  private ComboOrderDetailActivity target;

  /**
   * Kept so unbind can still remove this view's click listener after the activity's field for it
   * has been nulled.
   */
  private View codpTimesTvView;

  /**
   * Same role as codpTimesTvView, for the cancel view.
   */
  private View codpOrderCancelTvView;

  public ComboOrderDetailActivity_ViewBinding(ComboOrderDetailActivity target) {
    // The decor view is the search root, so the activity's content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ComboOrderDetailActivity_ViewBinding(final ComboOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.loadingImgIv = Utils.findRequiredViewAsType(source, R.id.loading_img_iv, "field 'loadingImgIv'", ImageView.class);
    target.loadingMainRl = Utils.findRequiredViewAsType(source, R.id.loading_main_rl, "field 'loadingMainRl'", RelativeLayout.class);
    target.acodStatusTv = Utils.findRequiredViewAsType(source, R.id.acod_status_tv, "field 'acodStatusTv'", TextView.class);
    // The field name says status but the id says state; any rename must keep this pairing intact.
    target.acodStatusTimeTv = Utils.findRequiredViewAsType(source, R.id.acod_state_time_tv, "field 'acodStatusTimeTv'", TextView.class);
    target.itemAddressAreaTv = Utils.findRequiredViewAsType(source, R.id.item_address_area_tv, "field 'itemAddressAreaTv'", TextView.class);
    target.itemAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.item_address_detail_tv, "field 'itemAddressDetailTv'", TextView.class);
    target.itemAddressNameMobileTv = Utils.findRequiredViewAsType(source, R.id.item_address_name_mobile_tv, "field 'itemAddressNameMobileTv'", TextView.class);
    target.itemAddressEditIv = Utils.findRequiredViewAsType(source, R.id.item_address_edit_iv, "field 'itemAddressEditIv'", ImageView.class);
    target.itemAddressMainLl = Utils.findRequiredViewAsType(source, R.id.item_address_main_ll, "field 'itemAddressMainLl'", LinearLayout.class);
    target.codpImgIv = Utils.findRequiredViewAsType(source, R.id.codp_img_iv, "field 'codpImgIv'", RoundedImageView.class);
    target.codpNameTv = Utils.findRequiredViewAsType(source, R.id.codp_name_tv, "field 'codpNameTv'", TextView.class);
    target.codpPayLabelTv = Utils.findRequiredViewAsType(source, R.id.codp_pay_label_tv, "field 'codpPayLabelTv'", TextView.class);
    // Found as a plain View first so one reference can be cast into the field, stored for unbind
    // and given a listener; the text names both the field and the method for the failure message.
    view = Utils.findRequiredView(source, R.id.codp_times_tv, "field 'codpTimesTv' and method 'onViewClicked'");
    target.codpTimesTv = Utils.castView(view, R.id.codp_times_tv, "field 'codpTimesTv'", TextView.class);
    codpTimesTvView = view;
    // ButterKnife's debouncing listener ignores further clicks until its posted reset runs, so
    // rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both clickable views share one handler, which gets the tapped view so it can tell them
        // apart.
        target.onViewClicked(clicked);
      }
    });
    target.codpRankTv = Utils.findRequiredViewAsType(source, R.id.codp_rank_tv, "field 'codpRankTv'", TextView.class);
    target.codpExpTimeTv = Utils.findRequiredViewAsType(source, R.id.codp_exp_time_tv, "field 'codpExpTimeTv'", TextView.class);
    // Bound the same way as the times view: stored, cast and given the shared handler.
    view = Utils.findRequiredView(source, R.id.codp_order_cancel_tv, "field 'codpOrderCancelTv' and method 'onViewClicked'");
    target.codpOrderCancelTv = Utils.castView(view, R.id.codp_order_cancel_tv, "field 'codpOrderCancelTv'", TextView.class);
    codpOrderCancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining views are only assigned, with no listener attached.
    target.codpPriceLabelTv = Utils.findRequiredViewAsType(source, R.id.codp_price_label_tv, "field 'codpPriceLabelTv'", TextView.class);
    target.codpPriceTv = Utils.findRequiredViewAsType(source, R.id.codp_price_tv, "field 'codpPriceTv'", TextView.class);
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
    target.codpRealPayTv = Utils.findRequiredViewAsType(source, R.id.codp_real_pay_tv, "field 'codpRealPayTv'", TextView.class);
    target.coscServedTv = Utils.findRequiredViewAsType(source, R.id.cosc_served_tv, "field 'coscServedTv'", TextView.class);
    target.coscWaitTv = Utils.findRequiredViewAsType(source, R.id.cosc_wait_tv, "field 'coscWaitTv'", TextView.class);
    target.coscCurTv = Utils.findRequiredViewAsType(source, R.id.cosc_cur_tv, "field 'coscCurTv'", TextView.class);
    target.coscTimesTv = Utils.findRequiredViewAsType(source, R.id.cosc_times_tv, "field 'coscTimesTv'", TextView.class);
    target.acodServeRecordRv = Utils.findRequiredViewAsType(source, R.id.acod_serve_record_rv, "field 'acodServeRecordRv'", RecyclerView.class);
    target.acodInfoListRv = Utils.findRequiredViewAsType(source, R.id.acod_info_list_rv, "field 'acodInfoListRv'", RecyclerView.class);
    target.odPaylistLl = Utils.findRequiredViewAsType(source, R.id.od_paylist_ll, "field 'odPaylistLl'", LinearLayout.class);
    target.acodBtnsLl = Utils.findRequiredViewAsType(source, R.id.acod_btns_ll, "field 'acodBtnsLl'", LinearLayout.class);
    target.acodMainLl = Utils.findRequiredViewAsType(source, R.id.acod_main_ll, "field 'acodMainLl'", LinearLayout.class);
    target.acodServeLl = Utils.findRequiredViewAsType(source, R.id.acod_serve_ll, "field 'acodServeLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is nulled.
    ComboOrderDetailActivity target = this.target;
    // A second call finds target already null and throws, so each binding is cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the views, even if the activity
    // object itself stays alive.
    target.loadingImgIv = null;
    target.loadingMainRl = null;
    target.acodStatusTv = null;
    target.acodStatusTimeTv = null;
    target.itemAddressAreaTv = null;
    target.itemAddressDetailTv = null;
    target.itemAddressNameMobileTv = null;
    target.itemAddressEditIv = null;
    target.itemAddressMainLl = null;
    target.codpImgIv = null;
    target.codpNameTv = null;
    target.codpPayLabelTv = null;
    target.codpTimesTv = null;
    target.codpRankTv = null;
    target.codpExpTimeTv = null;
    target.codpOrderCancelTv = null;
    target.codpPriceLabelTv = null;
    target.codpPriceTv = null;
    target.textView8 = null;
    target.codpRealPayTv = null;
    target.coscServedTv = null;
    target.coscWaitTv = null;
    target.coscCurTv = null;
    target.coscTimesTv = null;
    target.acodServeRecordRv = null;
    target.acodInfoListRv = null;
    target.odPaylistLl = null;
    target.acodBtnsLl = null;
    target.acodMainLl = null;
    target.acodServeLl = null;

    // Listeners are removed through the saved views, because the matching activity fields were
    // nulled just above.
    codpTimesTvView.setOnClickListener(null);
    codpTimesTvView = null;
    codpOrderCancelTvView.setOnClickListener(null);
    codpOrderCancelTvView = null;
  }
}
