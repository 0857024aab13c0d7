/*
 * Links the detail activity's annotated view fields to views under a given root, then lets those
 * links be dropped later. The constructor looks up each id in source, casts the view, and writes
 * it straight into a package-visible field of the activity, which is why those fields cannot be
 * private. unbind reads the stored activity, nulls every field the constructor set, and then drops
 * its own reference. The constructor must run before unbind, and the two field lists must stay in
 * step so that no view is left referenced.
 */
package com.minezo.yonghu.core.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;
import com.minezo.yonghu.view.AutoScrollViewPager;
import com.minezo.yonghu.view.TabViewPagerIndicator;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds each annotated field to its view by id. findRequiredViewAsType fails if a view is missing
 * or has the wrong type, so a layout change that drops one of these ids breaks opening the screen.
 */
public class ProjectDetailActivity_ViewBinding<T extends ProjectDetailActivity> implements Unbinder {
    /**
     * Holds the activity from construction until unbind; a null here means the bindings were
     * already cleared.
     */
    protected T target;

    /**
     * Runs on the main thread, since it reads and assigns views.
     */
    @UiThread
    public ProjectDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted text is the description that ButterKnife puts in the error raised when the
        // view is missing or has the wrong type, so it names the field, not the id.
        target.projectdetail_iv = Utils.findRequiredViewAsType(source, R.id.projectdetail_iv, "field 'projectdetail_iv'", ImageView.class);
        target.projectdetail_timelen_tv = Utils.findRequiredViewAsType(source, R.id.projectdetail_timelen_tv, "field 'projectdetail_timelen_tv'", TextView.class);
        target.projectdetail_posture_tv = Utils.findRequiredViewAsType(source, R.id.projectdetail_posture_tv, "field 'projectdetail_posture_tv'", TextView.class);
        target.projectdetail_usenum_tv = Utils.findRequiredViewAsType(source, R.id.projectdetail_usenum_tv, "field 'projectdetail_usenum_tv'", TextView.class);
        target.projectdetail_comment_tv = Utils.findRequiredViewAsType(source, R.id.projectdetail_comment_tv, "field 'projectdetail_comment_tv'", TextView.class);
        target.projectdetail_commentpre_tv = Utils.findRequiredViewAsType(source, R.id.projectdetail_commentpre_tv, "field 'projectdetail_commentpre_tv'", TextView.class);
        target.projectdetail_commentuser_tv = Utils.findRequiredViewAsType(source, R.id.projectdetail_commentuser_tv, "field 'projectdetail_commentuser_tv'", TextView.class);
        target.projectdetail_commentcontent_tv = Utils.findRequiredViewAsType(source, R.id.projectdetail_commentcontent_tv, "field 'projectdetail_commentcontent_tv'", TextView.class);
        // The three bottom-bar fields use the shared normal_bottom ids, so the layout must include
        // that bottom bar.
        target.projectdetail_price_tv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_price_tv, "field 'projectdetail_price_tv'", TextView.class);
        target.projectdetail_youhui_tv = Utils.findRequiredViewAsType(source, R.id.normal_bottom_youhui_tv, "field 'projectdetail_youhui_tv'", TextView.class);
        target.projectdetail_yuyue = Utils.findRequiredViewAsType(source, R.id.normal_bottom_reservation_btn_tv, "field 'projectdetail_yuyue'", TextView.class);
        target.projectdetail_comment_ll = Utils.findRequiredViewAsType(source, R.id.projectdetail_comment_ll, "field 'projectdetail_comment_ll'", LinearLayout.class);
        // The view at this id is cast to AutoScrollViewPager, so a plain ViewPager in the layout
        // would fail here.
        target.projectdetail_pager = Utils.findRequiredViewAsType(source, R.id.projectdetail_pager, "field 'projectdetail_pager'", AutoScrollViewPager.class);
        target.projectdetail_dot_ll = Utils.findRequiredViewAsType(source, R.id.projectdetail_dot_ll, "field 'projectdetail_dot_ll'", LinearLayout.class);
        target.projectdetail_content_ll = Utils.findRequiredViewAsType(source, R.id.projectdetail_content_ll, "field 'projectdetail_content_ll'", LinearLayout.class);
        // The field name and the id differ here: mTabIndicator is bound from projectdetail_tab,
        // while the description keeps the field name.
        target.mTabIndicator = Utils.findRequiredViewAsType(source, R.id.projectdetail_tab, "field 'mTabIndicator'", TabViewPagerIndicator.class);
        target.projectdetailLablesTfl = Utils.findRequiredViewAsType(source, R.id.projectdetail_lables_tfl, "field 'projectdetailLablesTfl'", TagFlowLayout.class);
    }

    /**
     * Clears every bound field so that no view outlives unbinding. It may run only once: a second
     * call throws, because target is set to null at the end.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copying into a local lets the null check and the clearing work on the same reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls the same seventeen fields the constructor assigned. A field added to the
        // constructor needs a matching line here, or its view stays reachable after unbind.
        target.projectdetail_iv = null;
        target.projectdetail_timelen_tv = null;
        target.projectdetail_posture_tv = null;
        target.projectdetail_usenum_tv = null;
        target.projectdetail_comment_tv = null;
        target.projectdetail_commentpre_tv = null;
        target.projectdetail_commentuser_tv = null;
        target.projectdetail_commentcontent_tv = null;
        target.projectdetail_price_tv = null;
        target.projectdetail_youhui_tv = null;
        target.projectdetail_yuyue = null;
        target.projectdetail_comment_ll = null;
        target.projectdetail_pager = null;
        target.projectdetail_dot_ll = null;
        target.projectdetail_content_ll = null;
        target.mTabIndicator = null;
        target.projectdetailLablesTfl = null;

        // Drops the activity itself, so this binding object no longer keeps it reachable.
        this.target = null;
    }
}
