/*
 * Butter Knife binding for CityActivity: the constructor finds the city expandable list in the
 * source view and stores it in the activity's field, and unbind clears that field again.
 */
package com.minezo.yonghu.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class CityActivity_ViewBinding<T extends CityActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CityActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not an ExpandableListView; the quoted name
        // appears in that error.
        target.city_sel_lv = Utils.findRequiredViewAsType(source, R.id.city_sel_lv, "field 'city_sel_lv'", ExpandableListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.city_sel_lv = null;

        this.target = null;
    }
}
