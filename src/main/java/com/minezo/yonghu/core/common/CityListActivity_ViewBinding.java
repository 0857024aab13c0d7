/*
 * Binds the city ExpandableListView onto CityListActivity, using the window's decor view as the
 * root, and nulls it in unbind(), which throws if called twice. The layout must contain this id as
 * an ExpandableListView, or construction throws.
 */
package com.minezo.yonghu.core.common;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class CityListActivity_ViewBinding implements Unbinder {
  private CityListActivity target;

  public CityListActivity_ViewBinding(CityListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CityListActivity_ViewBinding(CityListActivity target, View source) {
    this.target = target;

    target.city_sel_lv = Utils.findRequiredViewAsType(source, R.id.city_sel_lv, "field 'city_sel_lv'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    CityListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.city_sel_lv = null;
  }
}
