/*
 * Wires the views of an order-comment layout into fields of an OrderCommentActivity, and later
 * clears them. The constructor finds each view by its resource id inside the given root view and
 * stores it on the target. unbind reverses this by setting the same fields to null and then
 * dropping the target. The constructor must run first, and unbind may run only once per binding.
 */
package com.minezo.yonghu.core.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;
import com.minezo.yonghu.view.MyRatingBar;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The type parameter lets a binding for a subclass of OrderCommentActivity reuse this class.
 * target is kept so that unbind reaches the same instance the constructor filled.
 */
public class OrderCommentActivity_ViewBinding<T extends OrderCommentActivity> implements Unbinder {
    protected T target;

    /**
     * Must run on the main thread. Every lookup is required: if source lacks one of the ids, or
     * the view there is not of the requested class, the library throws IllegalStateException
     * naming the quoted field. Fields set before the failing lookup stay assigned.
     */
    @UiThread
    public OrderCommentActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.comment_masseur_name_tv = Utils.findRequiredViewAsType(source, R.id.comment_masseur_name_tv, "field 'comment_masseur_name_tv'", TextView.class);
        target.comment_project_name_tv = Utils.findRequiredViewAsType(source, R.id.comment_project_name_tv, "field 'comment_project_name_tv'", TextView.class);
        target.comment_service_time_tv = Utils.findRequiredViewAsType(source, R.id.comment_service_time_tv, "field 'comment_service_time_tv'", TextView.class);
        target.comment_project_price_tv = Utils.findRequiredViewAsType(source, R.id.comment_project_price_tv, "field 'comment_project_price_tv'", TextView.class);
        target.comment_project_real_price_tv = Utils.findRequiredViewAsType(source, R.id.comment_project_real_price_tv, "field 'comment_project_real_price_tv'", TextView.class);
        target.comment_serve_tv = Utils.findRequiredViewAsType(source, R.id.comment_serve_tv, "field 'comment_serve_tv'", TextView.class);
        target.comment_wupin_tv = Utils.findRequiredViewAsType(source, R.id.comment_wupin_tv, "field 'comment_wupin_tv'", TextView.class);
        target.comment_star_mrb = Utils.findRequiredViewAsType(source, R.id.comment_star_mrb, "field 'comment_star_mrb'", MyRatingBar.class);
        target.comment_content_et = Utils.findRequiredViewAsType(source, R.id.comment_content_et, "field 'comment_content_et'", EditText.class);
        target.normal_bottom_btn_tv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_btn_tv, "field 'normal_bottom_btn_tv'", TextView.class);
        target.masseur_head_iv = Utils.findRequiredViewAsType(source, R.id.masseur_head_iv, "field 'masseur_head_iv'", ImageView.class);
        // The field name differs from the resource id here, so a missing view is reported as
        // commentStarTitleTv rather than by the id name.
        target.commentStarTitleTv = Utils.findRequiredViewAsType(source, R.id.comment_star_title_tv, "field 'commentStarTitleTv'", TextView.class);
        target.commentLablesTfl = Utils.findRequiredViewAsType(source, R.id.comment_lables_tfl, "field 'commentLablesTfl'", TagFlowLayout.class);
        target.comment_anonymous_cb = Utils.findRequiredViewAsType(source, R.id.comment_anonymous_cb, "field 'comment_anonymous_cb'", CheckBox.class);
        target.comment_questions_ll = Utils.findRequiredViewAsType(source, R.id.comment_questions_ll, "field 'comment_questions_ll'", LinearLayout.class);
        target.comment_questions_view_ll = Utils.findRequiredViewAsType(source, R.id.comment_questions_view_ll, "field 'comment_questions_view_ll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.comment_masseur_name_tv = null;
        target.comment_project_name_tv = null;
        target.comment_service_time_tv = null;
        target.comment_project_price_tv = null;
        target.comment_project_real_price_tv = null;
        target.comment_serve_tv = null;
        target.comment_wupin_tv = null;
        target.comment_star_mrb = null;
        target.comment_content_et = null;
        target.normal_bottom_btn_tv = null;
        target.masseur_head_iv = null;
        target.commentStarTitleTv = null;
        target.commentLablesTfl = null;
        target.comment_anonymous_cb = null;
        target.comment_questions_ll = null;
        target.comment_questions_view_ll = null;

        // Dropping the target last makes any later unbind call fail the check above.
        this.target = null;
    }
}
