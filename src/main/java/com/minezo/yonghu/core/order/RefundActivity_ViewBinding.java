/*
 * Wires a RefundActivity to its layout. The constructors look up each view by resource id, cast it
 * to the field's type and assign it to the activity. Clicks on the reason text and on the bottom
 * button row are routed to the activity's onClick. unbind reverses this by nulling every field and
 * removing both listeners. It may be called only once, since the cleared target makes a second
 * call throw.
 */
package com.minezo.yonghu.core.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;

public class RefundActivity_ViewBinding implements Unbinder {
  private RefundActivity target;

  /**
   * Held so unbind can detach the click listener after the activity field for the same view has
   * been cleared.
   */
  private View arReasonTvViewRef;

  private View normalBottomBtnRlViewRef;

  @UiThread
  public RefundActivity_ViewBinding(RefundActivity target) {
    // Uses the decor view as the search root, which requires the activity's content to be in place
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws IllegalStateException, and the message names
    // the quoted field. The image is cast to RoundedImageView from the rounded-image library, so
    // the layout must declare that class for this id.
    target.arImgRiv = Utils.findRequiredViewAsType(source, R.id.ar_img_riv, "field 'arImgRiv'", RoundedImageView.class);
    target.arProjectNameTv = Utils.findRequiredViewAsType(source, R.id.ar_project_name_tv, "field 'arProjectNameTv'", TextView.class);
    target.arMasseurNameTv = Utils.findRequiredViewAsType(source, R.id.ar_masseur_name_tv, "field 'arMasseurNameTv'", TextView.class);
    target.arPriceTv = Utils.findRequiredViewAsType(source, R.id.ar_price_tv, "field 'arPriceTv'", TextView.class);
    target.arNumTv = Utils.findRequiredViewAsType(source, R.id.ar_num_tv, "field 'arNumTv'", TextView.class);
    target.arRefundDesTv = Utils.findRequiredViewAsType(source, R.id.ar_refund_des_tv, "field 'arRefundDesTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ar_reason_tv, "field 'arReasonTv' and method 'onClick'");
    target.arReasonTv = Utils.castView(view, R.id.ar_reason_tv, "field 'arReasonTv'", TextView.class);
    arReasonTvViewRef = view;
    // Debounced, so repeat taps before the listener re-arms are dropped and onClick does not run
    // twice for one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.arReasonEt = Utils.findRequiredViewAsType(source, R.id.ar_reason_et, "field 'arReasonEt'", EditText.class);
    target.arInputNumTv = Utils.findRequiredViewAsType(source, R.id.ar_input_num_tv, "field 'arInputNumTv'", TextView.class);
    target.arPayListRv = Utils.findRequiredViewAsType(source, R.id.ar_pay_list_rv, "field 'arPayListRv'", RecyclerView.class);
    target.arPay0Tv = Utils.findRequiredViewAsType(source, R.id.ar_pay_0_tv, "field 'arPay0Tv'", TextView.class);
    // The label gets no listener; the clickable area is the enclosing RelativeLayout bound next.
    // That row and the reason text both call the same onClick, which must branch on the view's id.
    target.normalBottomBtnTv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_btn_tv, "field 'normalBottomBtnTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.normal_bottom_btn_rl, "field 'normalBottomBtnRl' and method 'onClick'");
    target.normalBottomBtnRl = Utils.castView(view, R.id.normal_bottom_btn_rl, "field 'normalBottomBtnRl'", RelativeLayout.class);
    normalBottomBtnRlViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.arLinkTitleTv = Utils.findRequiredViewAsType(source, R.id.ar_link_title_tv, "field 'arLinkTitleTv'", TextView.class);
    target.arLinkTotalTv = Utils.findRequiredViewAsType(source, R.id.ar_link_total_tv, "field 'arLinkTotalTv'", TextView.class);
    target.arLinkListRv = Utils.findRequiredViewAsType(source, R.id.ar_link_list_rv, "field 'arLinkListRv'", RecyclerView.class);
    target.arLinkLl = Utils.findRequiredViewAsType(source, R.id.ar_link_ll, "field 'arLinkLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundActivity target = this.target;
    // Clearing target first is what makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arImgRiv = null;
    target.arProjectNameTv = null;
    target.arMasseurNameTv = null;
    target.arPriceTv = null;
    target.arNumTv = null;
    target.arRefundDesTv = null;
    target.arReasonTv = null;
    target.arReasonEt = null;
    target.arInputNumTv = null;
    target.arPayListRv = null;
    target.arPay0Tv = null;
    target.normalBottomBtnTv = null;
    target.normalBottomBtnRl = null;
    target.arLinkTitleTv = null;
    target.arLinkTotalTv = null;
    target.arLinkListRv = null;
    target.arLinkLl = null;

    // Removing the listeners releases the references to the activity that the anonymous listeners
    // keep through the captured target.
    arReasonTvViewRef.setOnClickListener(null);
    arReasonTvViewRef = null;
    normalBottomBtnRlViewRef.setOnClickListener(null);
    normalBottomBtnRlViewRef = null;
  }
}
