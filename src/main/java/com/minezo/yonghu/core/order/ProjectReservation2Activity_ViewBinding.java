/*
 * Binds the views of a project reservation layout onto fields of a ProjectReservation2Activity,
 * and releases them again. The constructor pulls each view out of the given root by resource id,
 * checks its class and stores it on the target. These include editable name, phone and remark
 * inputs, a circular image, a tag flow layout, and one view bound without a type check. unbind
 * sets the same fields to null and then forgets the target. The constructor must run before
 * unbind, and unbind can run only once.
 */
package com.minezo.yonghu.core.order;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;
import com.minezo.yonghu.view.CircleImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Generic over T, so a binding for a subclass of ProjectReservation2Activity can build on this one
 * and still write these fields on the subclass.
 */
public class ProjectReservation2Activity_ViewBinding<T extends ProjectReservation2Activity> implements Unbinder {
    /**
     * Non-null from construction until unbind. The null value afterwards is what the repeat-call
     * check tests.
     */
    protected T target;

    /**
     * Runs on the main thread. Every lookup is required: a missing id, or a view of the wrong
     * class, makes the library throw IllegalStateException citing the quoted field name. The
     * fields already assigned stay in place and the rest remain unset.
     */
    @UiThread
    public ProjectReservation2Activity_ViewBinding(T target, View source) {
        this.target = target;

        target.reservation_name_tv = Utils.findRequiredViewAsType(source, R.id.reservation_name_tv, "field 'reservation_name_tv'", TextView.class);
        target.reservation_time_tv = Utils.findRequiredViewAsType(source, R.id.reservation_time_tv, "field 'reservation_time_tv'", TextView.class);
        target.reservation_buynum = Utils.findRequiredViewAsType(source, R.id.reservation_buynum, "field 'reservation_buynum'", TextView.class);
        target.reservation_seltime_tv = Utils.findRequiredViewAsType(source, R.id.reservation_seltime_tv, "field 'reservation_seltime_tv'", TextView.class);
        target.reservation_seladdr_tv = Utils.findRequiredViewAsType(source, R.id.reservation_seladdr_tv, "field 'reservation_seladdr_tv'", TextView.class);
        target.reservation_youhui = Utils.findRequiredViewAsType(source, R.id.reservation_youhui, "field 'reservation_youhui'", TextView.class);
        target.reservation_suit = Utils.findRequiredViewAsType(source, R.id.reservation_suit, "field 'reservation_suit'", TextView.class);
        target.reservation_price = Utils.findRequiredViewAsType(source, R.id.reservation_price, "field 'reservation_price'", TextView.class);
        target.reservation_tuijian_more_tv = Utils.findRequiredViewAsType(source, R.id.reservation_tuijian_more_tv, "field 'reservation_tuijian_more_tv'", TextView.class);
        // The three input fields are bound as EditText, so the layout must place EditText views,
        // or subclasses of it, at these ids.
        target.reservation_username_et = Utils.findRequiredViewAsType(source, R.id.reservation_username_et, "field 'reservation_username_et'", EditText.class);
        target.reservation_phone_et = Utils.findRequiredViewAsType(source, R.id.reservation_phone_et, "field 'reservation_phone_et'", EditText.class);
        target.reservation_remark_et = Utils.findRequiredViewAsType(source, R.id.reservation_remark_et, "field 'reservation_remark_et'", EditText.class);
        target.reservation_tuijian_tv = Utils.findRequiredViewAsType(source, R.id.reservation_tuijian_tv, "field 'reservation_tuijian_tv'", TextView.class);
        target.reservation_massager_ll = Utils.findRequiredViewAsType(source, R.id.reservation_massager_ll, "field 'reservation_massager_ll'", LinearLayout.class);
        target.reservation_tuijian_ll = Utils.findRequiredViewAsType(source, R.id.reservation_tuijian_ll, "field 'reservation_tuijian_ll'", LinearLayout.class);
        target.reservation_head_iv = Utils.findRequiredViewAsType(source, R.id.reservation_head_iv, "field 'reservation_head_iv'", ImageView.class);
        target.reservation_tel_iv = Utils.findRequiredViewAsType(source, R.id.reservation_tel_iv, "field 'reservation_tel_iv'", ImageView.class);
        // CircleImageView is a view class from this app's own view package. The element at this id
        // must be of that type for the class check to succeed.
        target.reservation_massager_header_ci = Utils.findRequiredViewAsType(source, R.id.reservation_massager_header_ci, "field 'reservation_massager_header_ci'", CircleImageView.class);
        target.reservation_massager_name_tv = Utils.findRequiredViewAsType(source, R.id.reservation_massager_name_tv, "field 'reservation_massager_name_tv'", TextView.class);
        target.reservation_massager_servetime_tv = Utils.findRequiredViewAsType(source, R.id.reservation_massager_servetime_tv, "field 'reservation_massager_servetime_tv'", TextView.class);
        target.reservation_massager_shu_tv = Utils.findRequiredViewAsType(source, R.id.reservation_massager_shu_tv, "field 'reservation_massager_shu_tv'", TextView.class);
        target.reservation_massager_year_tv = Utils.findRequiredViewAsType(source, R.id.reservation_massager_year_tv, "field 'reservation_massager_year_tv'", TextView.class);
        target.reservation_massager_haoping_tv = Utils.findRequiredViewAsType(source, R.id.reservation_massager_haoping_tv, "field 'reservation_massager_haoping_tv'", TextView.class);
        target.reservation_massager_distance_tv = Utils.findRequiredViewAsType(source, R.id.reservation_massager_distance_tv, "field 'reservation_massager_distance_tv'", TextView.class);
        target.reservation_tuijian_txt_tv = Utils.findRequiredViewAsType(source, R.id.reservation_tuijian_txt_tv, "field 'reservation_tuijian_txt_tv'", TextView.class);
        target.reservation_submit_tv = Utils.findRequiredViewAsType(source, R.id.reservation_submit_tv, "field 'reservation_submit_tv'", TextView.class);
        target.reservation_tuijian = Utils.findRequiredViewAsType(source, R.id.reservation_tuijian, "field 'reservation_tuijian'", LinearLayout.class);
        target.reservation_massager_ico_ll = Utils.findRequiredViewAsType(source, R.id.reservation_massager_ico_ll, "field 'reservation_massager_ico_ll'", LinearLayout.class);
        // TagFlowLayout comes from the flow layout library, so the element here needs that type or
        // a subclass of it.
        target.reservation_labels_tfl = Utils.findRequiredViewAsType(source, R.id.reservation_labels_tfl, "field 'reservation_labels_tfl'", TagFlowLayout.class);
        // This view is looked up without a class argument, so any View at this id is accepted and
        // the field receives it as a plain View.
        target.reservation_labels_line = Utils.findRequiredView(source, R.id.reservation_labels_line, "field 'reservation_labels_line'");
        // From here on the field names are camelCase and differ from their ids; for example,
        // reservationChangeProjectTv reads R.id.change_buy_project_tv. Error messages therefore
        // show the field name, while the layout uses the id.
        target.reservationChangeProjectTv = Utils.findRequiredViewAsType(source, R.id.change_buy_project_tv, "field 'reservationChangeProjectTv'", TextView.class);
        target.reservationChangeProjectLl = Utils.findRequiredViewAsType(source, R.id.change_buy_project_ll, "field 'reservationChangeProjectLl'", LinearLayout.class);
        target.reservationNewpriceTv = Utils.findRequiredViewAsType(source, R.id.reservation_newprice_tv, "field 'reservationNewpriceTv'", TextView.class);
        target.reservationOldpriceTv = Utils.findRequiredViewAsType(source, R.id.reservation_oldprice_tv, "field 'reservationOldpriceTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second call instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each field set in the constructor is reset here, in the same order, so the activity
        // drops its references to these views.
        target.reservation_name_tv = null;
        target.reservation_time_tv = null;
        target.reservation_buynum = null;
        target.reservation_seltime_tv = null;
        target.reservation_seladdr_tv = null;
        target.reservation_youhui = null;
        target.reservation_suit = null;
        target.reservation_price = null;
        target.reservation_tuijian_more_tv = null;
        target.reservation_username_et = null;
        target.reservation_phone_et = null;
        target.reservation_remark_et = null;
        target.reservation_tuijian_tv = null;
        target.reservation_massager_ll = null;
        target.reservation_tuijian_ll = null;
        target.reservation_head_iv = null;
        target.reservation_tel_iv = null;
        target.reservation_massager_header_ci = null;
        target.reservation_massager_name_tv = null;
        target.reservation_massager_servetime_tv = null;
        target.reservation_massager_shu_tv = null;
        target.reservation_massager_year_tv = null;
        target.reservation_massager_haoping_tv = null;
        target.reservation_massager_distance_tv = null;
        target.reservation_tuijian_txt_tv = null;
        target.reservation_submit_tv = null;
        target.reservation_tuijian = null;
        target.reservation_massager_ico_ll = null;
        target.reservation_labels_tfl = null;
        target.reservation_labels_line = null;
        target.reservationChangeProjectTv = null;
        target.reservationChangeProjectLl = null;
        target.reservationNewpriceTv = null;
        target.reservationOldpriceTv = null;

        // Cleared last, so a later unbind call fails the check above.
        this.target = null;
    }
}
