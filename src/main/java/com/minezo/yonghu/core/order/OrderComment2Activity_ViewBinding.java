/*
 * Binds the order comment screen's views to OrderComment2Activity's fields and sends taps on the
 * bottom button to the activity's onViewClicked handler. Construction searches either the window's
 * decor view or a given root. A missing id or a view of the wrong class makes the lookup throw,
 * with the quoted field text in the message. unbind reverses the binding exactly once, nulling
 * each field and detaching the button's listener; calling it again throws.
 */
package com.minezo.yonghu.core.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;
import com.minezo.yonghu.view.MyRatingBar;
import com.zhy.view.flowlayout.TagFlowLayout;

public class OrderComment2Activity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; null after unbind, which marks this binding as cleared.
   */
  private OrderComment2Activity target;

  /**
   * Holds the bottom button so unbind can detach its listener after the activity's field is
   * nulled.
   */
  private View normalBottomBtnView;

  public OrderComment2Activity_ViewBinding(OrderComment2Activity target) {
    // Searches the decor view, so the activity's layout must be set before this runs or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public OrderComment2Activity_ViewBinding(final OrderComment2Activity target, View source) {
    this.target = target;

    View view;
    target.comment_serve_tv = Utils.findRequiredViewAsType(source, R.id.comment_serve_tv, "field 'comment_serve_tv'", TextView.class);
    target.comment_wupin_tv = Utils.findRequiredViewAsType(source, R.id.comment_wupin_tv, "field 'comment_wupin_tv'", TextView.class);
    // The found view must be a MyRatingBar, or the typed lookup throws.
    target.comment_star_mrb = Utils.findRequiredViewAsType(source, R.id.comment_star_mrb, "field 'comment_star_mrb'", MyRatingBar.class);
    target.comment_content_et = Utils.findRequiredViewAsType(source, R.id.comment_content_et, "field 'comment_content_et'", EditText.class);
    // This is the only view with a click handler, so it is found untyped, cast into the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.normal_bottom_btn_tv, "field 'normal_bottom_btn_tv' and method 'onViewClicked'");
    target.normal_bottom_btn_tv = Utils.castView(view, R.id.normal_bottom_btn_tv, "field 'normal_bottom_btn_tv'", TextView.class);
    normalBottomBtnView = view;
    // Repeat taps are filtered by the debouncing listener before they reach the activity, so one
    // quick burst causes a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.commentStarTitleTv = Utils.findRequiredViewAsType(source, R.id.comment_star_title_tv, "field 'commentStarTitleTv'", TextView.class);
    // The view must be a TagFlowLayout from the flowlayout library for this lookup to succeed.
    target.commentLablesTfl = Utils.findRequiredViewAsType(source, R.id.comment_lables_tfl, "field 'commentLablesTfl'", TagFlowLayout.class);
    target.comment_anonymous_cb = Utils.findRequiredViewAsType(source, R.id.comment_anonymous_cb, "field 'comment_anonymous_cb'", CheckBox.class);
    target.comment_questions_ll = Utils.findRequiredViewAsType(source, R.id.comment_questions_ll, "field 'comment_questions_ll'", LinearLayout.class);
    target.comment_questions_view_ll = Utils.findRequiredViewAsType(source, R.id.comment_questions_view_ll, "field 'comment_questions_view_ll'", LinearLayout.class);
    target.commentMasseurHeaderIv = Utils.findRequiredViewAsType(source, R.id.comment_masseur_header_iv, "field 'commentMasseurHeaderIv'", ImageView.class);
    target.commentMasseurHeaderLtIv = Utils.findRequiredViewAsType(source, R.id.comment_masseur_header_lt_iv, "field 'commentMasseurHeaderLtIv'", ImageView.class);
    target.commentMasseurHeaderLbIv = Utils.findRequiredViewAsType(source, R.id.comment_masseur_header_lb_iv, "field 'commentMasseurHeaderLbIv'", ImageView.class);
    target.commentAnonymousTv = Utils.findRequiredViewAsType(source, R.id.comment_anonymous_tv, "field 'commentAnonymousTv'", TextView.class);
    target.commentMasseurNameTv = Utils.findRequiredViewAsType(source, R.id.comment_masseur_name_tv, "field 'commentMasseurNameTv'", TextView.class);
    target.commentProjectPriceTv = Utils.findRequiredViewAsType(source, R.id.comment_project_price_tv, "field 'commentProjectPriceTv'", TextView.class);
    target.commentServiceTimeTv = Utils.findRequiredViewAsType(source, R.id.comment_service_time_tv, "field 'commentServiceTimeTv'", TextView.class);
    target.commentProjectTv = Utils.findRequiredViewAsType(source, R.id.comment_project_tv, "field 'commentProjectTv'", TextView.class);
    // The photo picker list is only assigned here; nothing in this binding sets it up.
    target.commentPhotoPickerRv = Utils.findRequiredViewAsType(source, R.id.comment_photo_picker_rv, "field 'commentPhotoPickerRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copied locally so fields can be cleared after this.target is set to null.
    OrderComment2Activity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the nulled button view below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity stops holding references to its views.
    target.comment_serve_tv = null;
    target.comment_wupin_tv = null;
    target.comment_star_mrb = null;
    target.comment_content_et = null;
    target.normal_bottom_btn_tv = null;
    target.commentStarTitleTv = null;
    target.commentLablesTfl = null;
    target.comment_anonymous_cb = null;
    target.comment_questions_ll = null;
    target.comment_questions_view_ll = null;
    target.commentMasseurHeaderIv = null;
    target.commentMasseurHeaderLtIv = null;
    target.commentMasseurHeaderLbIv = null;
    target.commentAnonymousTv = null;
    target.commentMasseurNameTv = null;
    target.commentProjectPriceTv = null;
    target.commentServiceTimeTv = null;
    target.commentProjectTv = null;
    target.commentPhotoPickerRv = null;

    // The listener is removed through the saved view because normal_bottom_btn_tv was nulled
    // above.
    normalBottomBtnView.setOnClickListener(null);
    normalBottomBtnView = null;
  }
}
