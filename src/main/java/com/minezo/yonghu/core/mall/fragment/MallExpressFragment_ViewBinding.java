/*
 * Looks up seven views in the fragment's layout by resource id and stores each in a field of the
 * fragment: five TextViews and two RecyclerViews. The constructor must run after the layout is
 * inflated, because each lookup throws if the id is missing or the view has a different type, and
 * the message names the field. unbind later nulls the same fields and may be called only once.
 */
package com.minezo.yonghu.core.mall.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class MallExpressFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, so it doubles as the flag that stops a second
   * unbind.
   */
  private MallExpressFragment target;

  /**
   * source must be the root of the fragment's inflated layout; every id below is searched under
   * it.
   */
  public MallExpressFragment_ViewBinding(MallExpressFragment target, View source) {
    this.target = target;

    target.fmeEpCompanyTv = Utils.findRequiredViewAsType(source, R.id.fme_ep_company_tv, "field 'fmeEpCompanyTv'", TextView.class);
    target.fmeEpStateTv = Utils.findRequiredViewAsType(source, R.id.fme_ep_state_tv, "field 'fmeEpStateTv'", TextView.class);
    target.fmeEpCodeTv = Utils.findRequiredViewAsType(source, R.id.fme_ep_code_tv, "field 'fmeEpCodeTv'", TextView.class);
    target.fmeEpCopyTv = Utils.findRequiredViewAsType(source, R.id.fme_ep_copy_tv, "field 'fmeEpCopyTv'", TextView.class);
    target.fmeEpListMoreTv = Utils.findRequiredViewAsType(source, R.id.fme_ep_list_more_tv, "field 'fmeEpListMoreTv'", TextView.class);
    target.fmeEpListRv = Utils.findRequiredViewAsType(source, R.id.fme_ep_list_rv, "field 'fmeEpListRv'", RecyclerView.class);
    target.fmeProductsRv = Utils.findRequiredViewAsType(source, R.id.fme_products_rv, "field 'fmeProductsRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MallExpressFragment target = this.target;
    // A second unbind fails here before touching any field, so clearing never runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fmeEpCompanyTv = null;
    target.fmeEpStateTv = null;
    target.fmeEpCodeTv = null;
    target.fmeEpCopyTv = null;
    target.fmeEpListMoreTv = null;
    target.fmeEpListRv = null;
    target.fmeProductsRv = null;
  }
}
