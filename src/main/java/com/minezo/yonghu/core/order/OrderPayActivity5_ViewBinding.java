/*
 * Connects the views of a payment screen layout to fields of an OrderPayActivity5, and later
 * releases them. The constructor resolves each view from the given root by resource id and assigns
 * it to the matching field on the target. These views include text views, linear-layout
 * containers, an image view and a RecyclerView. unbind sets the same fields to null and then
 * clears the target itself. Construction has to come first, and unbind may be called only once.
 */
package com.minezo.yonghu.core.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

/**
 * Keeping T generic lets a binding written for a subclass of OrderPayActivity5 extend this class
 * while still assigning these fields on the subclass instance.
 */
public class OrderPayActivity5_ViewBinding<T extends OrderPayActivity5> implements Unbinder {
    /**
     * Holds the instance filled by the constructor until unbind clears it. A null value afterwards
     * marks the binding as used up.
     */
    protected T target;

    /**
     * Main thread only. Each lookup requires the id to exist in source and its view to be an
     * instance of the given class. Otherwise the library throws IllegalStateException, whose
     * message names the quoted field, and the fields assigned before that point remain set.
     */
    @UiThread
    public OrderPayActivity5_ViewBinding(T target, View source) {
        this.target = target;

        target.order_pay_selcoupon_ll = Utils.findRequiredViewAsType(source, R.id.order_pay_selcoupon_ll, "field 'order_pay_selcoupon_ll'", LinearLayout.class);
        target.order_pay_coupon_title_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_coupon_title_tv, "field 'order_pay_coupon_title_tv'", TextView.class);
        target.order_pay_seladdr_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_seladdr_tv, "field 'order_pay_seladdr_tv'", TextView.class);
        target.order_pay_username_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_username_tv, "field 'order_pay_username_tv'", TextView.class);
        target.order_pay_phone_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_phone_tv, "field 'order_pay_phone_tv'", TextView.class);
        target.order_pay_masseur_name_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_masseur_name_tv, "field 'order_pay_masseur_name_tv'", TextView.class);
        target.order_pay_project_name_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_project_name_tv, "field 'order_pay_project_name_tv'", TextView.class);
        target.order_pay_service_time_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_service_time_tv, "field 'order_pay_service_time_tv'", TextView.class);
        target.order_pay_service_timelen_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_service_timelen_tv, "field 'order_pay_service_timelen_tv'", TextView.class);
        target.normal_bottom_pay_price_tv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_pay_price_tv, "field 'normal_bottom_pay_price_tv'", TextView.class);
        target.order_pay_youhui_txt_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_youhui_txt_tv, "field 'order_pay_youhui_txt_tv'", TextView.class);
        target.normal_bottom_pay_btn_tv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_pay_btn_tv, "field 'normal_bottom_pay_btn_tv'", TextView.class);
        target.order_pay_tips_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_tips_tv, "field 'order_pay_tips_tv'", TextView.class);
        target.order_pay_remark_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_remark_tv, "field 'order_pay_remark_tv'", TextView.class);
        target.order_pay_remark_ll = Utils.findRequiredViewAsType(source, R.id.order_pay_remark_ll, "field 'order_pay_remark_ll'", LinearLayout.class);
        target.order_pay_paylist_ll = Utils.findRequiredViewAsType(source, R.id.order_pay_paylist_ll, "field 'order_pay_paylist_ll'", LinearLayout.class);
        target.order_pay_list_ll = Utils.findRequiredViewAsType(source, R.id.order_pay_list_ll, "field 'order_pay_list_ll'", LinearLayout.class);
        target.order_pay_payment_ll = Utils.findRequiredViewAsType(source, R.id.order_pay_payment_ll, "field 'order_pay_payment_ll'", LinearLayout.class);
        // The payment-type list is bound as a RecyclerView, so the element at this id must be that
        // class or a subclass for the class check to pass.
        target.order_pay_paytype_rv = Utils.findRequiredViewAsType(source, R.id.order_pay_paytype_rv, "field 'order_pay_paytype_rv'", RecyclerView.class);
        // The same id name is also bound in the comment screen's binding. Each binding searches
        // only within its own source view, so the two lookups do not interfere.
        target.masseur_head_iv = Utils.findRequiredViewAsType(source, R.id.masseur_head_iv, "field 'masseur_head_iv'", ImageView.class);
        target.order_pay_masseurcoupon_ll = Utils.findRequiredViewAsType(source, R.id.order_pay_masseurcoupon_ll, "field 'order_pay_masseurcoupon_ll'", LinearLayout.class);
        target.order_pay_masseurcoupon_txt_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_masseurcoupon_txt_tv, "field 'order_pay_masseurcoupon_txt_tv'", TextView.class);
        target.order_pay_masseurcoupon_title_tv = Utils.findRequiredViewAsType(source, R.id.order_pay_masseurcoupon_title_tv, "field 'order_pay_masseurcoupon_title_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a double call: after the first unbind, target is null and this line
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The fields are cleared in the same order they were bound, so every field the constructor
        // set is reset.
        target.order_pay_selcoupon_ll = null;
        target.order_pay_coupon_title_tv = null;
        target.order_pay_seladdr_tv = null;
        target.order_pay_username_tv = null;
        target.order_pay_phone_tv = null;
        target.order_pay_masseur_name_tv = null;
        target.order_pay_project_name_tv = null;
        target.order_pay_service_time_tv = null;
        target.order_pay_service_timelen_tv = null;
        target.normal_bottom_pay_price_tv = null;
        target.order_pay_youhui_txt_tv = null;
        target.normal_bottom_pay_btn_tv = null;
        target.order_pay_tips_tv = null;
        target.order_pay_remark_tv = null;
        target.order_pay_remark_ll = null;
        target.order_pay_paylist_ll = null;
        target.order_pay_list_ll = null;
        target.order_pay_payment_ll = null;
        target.order_pay_paytype_rv = null;
        target.masseur_head_iv = null;
        target.order_pay_masseurcoupon_ll = null;
        target.order_pay_masseurcoupon_txt_tv = null;
        target.order_pay_masseurcoupon_title_tv = null;

        // Cleared last so that the null check above fires on any repeat call.
        this.target = null;
    }
}
