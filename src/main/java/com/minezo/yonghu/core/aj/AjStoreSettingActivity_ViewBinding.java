/*
 * Binds the store settings form: twenty-one views are looked up under a root view and stored in
 * the activity's fields, and five of them also send clicks to the activity's onClick. Most of the
 * form is EditText fields filled in by the user; the address picker, the three image-related views
 * and the submit view are the clickable ones. The constructor does every lookup at once. Unbind
 * clears all fields and then removes the five listeners, and it works only once per binding.
 */
package com.minezo.yonghu.core.aj;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class AjStoreSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a null value makes any further unbind throw.
   */
  private AjStoreSettingActivity target;

  /**
   * Kept so unbind can remove the listener; the next four View fields serve the same purpose.
   */
  private View aassYyzzLlView;

  private View aassYyzzIvView;

  private View aassYyzzDelIvView;

  private View aassSAddressSsqTvView;

  private View aassSSubmitTvView;

  /**
   * Searches from the window's decor view, so the content view must be set before binding or the
   * first required lookup throws.
   */
  public AjStoreSettingActivity_ViewBinding(AjStoreSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException when its id is missing from source or the view has
   * the wrong class, and the quoted text names the member in the message. On such a failure,
   * fields assigned earlier stay set.
   */
  public AjStoreSettingActivity_ViewBinding(final AjStoreSettingActivity target, View source) {
    this.target = target;

    View view;
    // These ids are also used by the shop settings binding; the lookup only searches this
    // activity's own source view.
    view = Utils.findRequiredView(source, R.id.aass_yyzz_ll, "field 'aassYyzzLl' and method 'onClick'");
    target.aassYyzzLl = Utils.castView(view, R.id.aass_yyzz_ll, "field 'aassYyzzLl'", LinearLayout.class);
    aassYyzzLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field only; unlike its neighbours this view gets no click listener.
    target.aassYyzzRv = Utils.findRequiredViewAsType(source, R.id.aass_yyzz_rv, "field 'aassYyzzRv'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.aass_yyzz_iv, "field 'aassYyzzIv' and method 'onClick'");
    target.aassYyzzIv = Utils.castView(view, R.id.aass_yyzz_iv, "field 'aassYyzzIv'", ImageView.class);
    aassYyzzIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aass_yyzz_del_iv, "field 'aassYyzzDelIv' and method 'onClick'");
    target.aassYyzzDelIv = Utils.castView(view, R.id.aass_yyzz_del_iv, "field 'aassYyzzDelIv'", ImageView.class);
    aassYyzzDelIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A run of plain EditText fields follows; none of them is clickable through this binding.
    target.aassSStoreNameEt = Utils.findRequiredViewAsType(source, R.id.aass_s_store_name_et, "field 'aassSStoreNameEt'", EditText.class);
    target.aassSManagerNameEt = Utils.findRequiredViewAsType(source, R.id.aass_s_manager_name_et, "field 'aassSManagerNameEt'", EditText.class);
    target.aassSManagerMobileEt = Utils.findRequiredViewAsType(source, R.id.aass_s_manager_mobile_et, "field 'aassSManagerMobileEt'", EditText.class);
    // The address picker shares the one onClick with every other click view, so that method must
    // branch on the view it receives.
    view = Utils.findRequiredView(source, R.id.aass_s_address_ssq_tv, "field 'aassSAddressSsqTv' and method 'onClick'");
    target.aassSAddressSsqTv = Utils.castView(view, R.id.aass_s_address_ssq_tv, "field 'aassSAddressSsqTv'", TextView.class);
    aassSAddressSsqTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.aassSAddressEt = Utils.findRequiredViewAsType(source, R.id.aass_s_address_et, "field 'aassSAddressEt'", EditText.class);
    // Only class and presence are checked here; input type and content are set elsewhere.
    target.aassSYearEt = Utils.findRequiredViewAsType(source, R.id.aass_s_year_et, "field 'aassSYearEt'", EditText.class);
    target.aassSYyeEt = Utils.findRequiredViewAsType(source, R.id.aass_s_yye_et, "field 'aassSYyeEt'", EditText.class);
    target.aassSRjEt = Utils.findRequiredViewAsType(source, R.id.aass_s_rj_et, "field 'aassSRjEt'", EditText.class);
    target.aassSMjEt = Utils.findRequiredViewAsType(source, R.id.aass_s_mj_et, "field 'aassSMjEt'", EditText.class);
    target.aassSFjslEt = Utils.findRequiredViewAsType(source, R.id.aass_s_fjsl_et, "field 'aassSFjslEt'", EditText.class);
    target.aassSCwslEt = Utils.findRequiredViewAsType(source, R.id.aass_s_cwsl_et, "field 'aassSCwslEt'", EditText.class);
    target.aassSXfkhEt = Utils.findRequiredViewAsType(source, R.id.aass_s_xfkh_et, "field 'aassSXfkhEt'", EditText.class);
    target.aassSLxkhEt = Utils.findRequiredViewAsType(source, R.id.aass_s_lxkh_et, "field 'aassSLxkhEt'", EditText.class);
    target.aassSYgslEt = Utils.findRequiredViewAsType(source, R.id.aass_s_ygsl_et, "field 'aassSYgslEt'", EditText.class);
    target.aassSJsslEt = Utils.findRequiredViewAsType(source, R.id.aass_s_jssl_et, "field 'aassSJsslEt'", EditText.class);
    // The submit view is debounced like the others: a click arriving before the library re-enables
    // clicks on a later main-thread pass is dropped.
    view = Utils.findRequiredView(source, R.id.aass_s_submit_tv, "field 'aassSSubmitTv' and method 'onClick'");
    target.aassSSubmitTv = Utils.castView(view, R.id.aass_s_submit_tv, "field 'aassSSubmitTv'", TextView.class);
    aassSSubmitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound last, after the submit view; a missing id here still throws after all the earlier
    // fields and listeners are in place.
    target.aass_s_add_text_tv = Utils.findRequiredViewAsType(source, R.id.aass_s_add_text_tv, "field 'aass_s_add_text_tv'", TextView.class);
  }

  /**
   * Target is nulled before the fields are cleared, so a second call throws instead of running
   * again.
   */
  @Override
  public void unbind() {
    AjStoreSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aassYyzzLl = null;
    target.aassYyzzRv = null;
    target.aassYyzzIv = null;
    target.aassYyzzDelIv = null;
    target.aassSStoreNameEt = null;
    target.aassSManagerNameEt = null;
    target.aassSManagerMobileEt = null;
    target.aassSAddressSsqTv = null;
    target.aassSAddressEt = null;
    target.aassSYearEt = null;
    target.aassSYyeEt = null;
    target.aassSRjEt = null;
    target.aassSMjEt = null;
    target.aassSFjslEt = null;
    target.aassSCwslEt = null;
    target.aassSXfkhEt = null;
    target.aassSLxkhEt = null;
    target.aassSYgslEt = null;
    target.aassSJsslEt = null;
    target.aassSSubmitTv = null;
    target.aass_s_add_text_tv = null;

    // Detaching each listener lets its view drop the anonymous class that holds the activity.
    aassYyzzLlView.setOnClickListener(null);
    aassYyzzLlView = null;
    aassYyzzIvView.setOnClickListener(null);
    aassYyzzIvView = null;
    aassYyzzDelIvView.setOnClickListener(null);
    aassYyzzDelIvView = null;
    aassSAddressSsqTvView.setOnClickListener(null);
    aassSAddressSsqTvView = null;
    aassSSubmitTvView.setOnClickListener(null);
    aassSSubmitTvView = null;
  }
}
