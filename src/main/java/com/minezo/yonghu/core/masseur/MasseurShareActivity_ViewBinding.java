/*
 * Binds the views of a MasseurShareActivity layout to the activity's fields with ButterKnife, and
 * routes clicks on two of the text views to the activity's onViewClicked. The constructor looks up
 * each required view by id in the source view, casts it to the expected widget type and assigns it
 * to the target. It keeps the two clickable views so that unbind can detach their listeners later.
 * unbind must come after binding and only once: it clears every bound field and both listeners,
 * and a second call throws.
 */
package com.minezo.yonghu.core.masseur;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class MasseurShareActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; setting it to null there marks the binding as cleared,
   * which is how a repeated unbind is caught.
   */
  private MasseurShareActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the next field serves the
   * same purpose for the second clickable view.
   */
  private View view7f0805be;

  private View view7f0805c0;

  public MasseurShareActivity_ViewBinding(MasseurShareActivity target) {
    // Searches the whole window, so the activity's content view must already be set; a required id
    // that is missing from the source makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public MasseurShareActivity_ViewBinding(final MasseurShareActivity target, View source) {
    this.target = target;

    View view;
    target.mSTopTv = Utils.findRequiredViewAsType(source, R.id.m_s_top_tv, "field 'mSTopTv'", TextView.class);
    // The description string names both the field and the method, so an error from a failed lookup
    // says what needed the view.
    view = Utils.findRequiredView(source, R.id.m_s_haoyou_tv, "field 'mSHaoyouTv' and method 'onViewClicked'");
    target.mSHaoyouTv = Utils.castView(view, R.id.m_s_haoyou_tv, "field 'mSHaoyouTv'", TextView.class);
    view7f0805be = view;
    // ButterKnife's debouncing listener ignores further clicks until its posted re-enable has run,
    // so rapid taps reach onViewClicked at most once per pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views share this handler, so the activity must tell them apart by the id of the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_s_pyq_tv, "field 'mSPyqTv' and method 'onViewClicked'");
    target.mSPyqTv = Utils.castView(view, R.id.m_s_pyq_tv, "field 'mSPyqTv'", TextView.class);
    view7f0805c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.m_s_main_ll = Utils.findRequiredViewAsType(source, R.id.m_s_main_ll, "field 'm_s_main_ll'", LinearLayout.class);
    target.mSCTopimgIv = Utils.findRequiredViewAsType(source, R.id.m_s_c_topimg_iv, "field 'mSCTopimgIv'", ImageView.class);
    target.mSCMasseurHeaderIv = Utils.findRequiredViewAsType(source, R.id.m_s_c_masseur_header_iv, "field 'mSCMasseurHeaderIv'", ImageView.class);
    target.mSCMasseurNameTv = Utils.findRequiredViewAsType(source, R.id.m_s_c_masseur_name_tv, "field 'mSCMasseurNameTv'", TextView.class);
    target.mSCMasseurLevelTv = Utils.findRequiredViewAsType(source, R.id.m_s_c_masseur_level_tv, "field 'mSCMasseurLevelTv'", TextView.class);
    target.mSCMasseurYesrsTv = Utils.findRequiredViewAsType(source, R.id.m_s_c_masseur_yesrs_tv, "field 'mSCMasseurYesrsTv'", TextView.class);
    target.mSCMasseurHighTv = Utils.findRequiredViewAsType(source, R.id.m_s_c_masseur_high_tv, "field 'mSCMasseurHighTv'", TextView.class);
    target.mSCMasseurCountTv = Utils.findRequiredViewAsType(source, R.id.m_s_c_masseur_count_tv, "field 'mSCMasseurCountTv'", TextView.class);
    target.mSCMasseurDesTv = Utils.findRequiredViewAsType(source, R.id.m_s_c_masseur_des_tv, "field 'mSCMasseurDesTv'", TextView.class);
    target.mSCMasseurProjectsTv = Utils.findRequiredViewAsType(source, R.id.m_s_c_masseur_projects_tv, "field 'mSCMasseurProjectsTv'", TextView.class);
    target.mSCQrcodeIv = Utils.findRequiredViewAsType(source, R.id.m_s_c_qrcode_iv, "field 'mSCQrcodeIv'", ImageView.class);
    target.mSQrcodeSv = Utils.findRequiredViewAsType(source, R.id.m_s_qrcode_sv, "field 'mSQrcodeSv'", ScrollView.class);
  }

  @Override
  public void unbind() {
    MasseurShareActivity target = this.target;
    // The target field doubles as the bound flag, so a second unbind fails here instead of
    // touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSTopTv = null;
    target.mSHaoyouTv = null;
    target.mSPyqTv = null;
    target.m_s_main_ll = null;
    target.mSCTopimgIv = null;
    target.mSCMasseurHeaderIv = null;
    target.mSCMasseurNameTv = null;
    target.mSCMasseurLevelTv = null;
    target.mSCMasseurYesrsTv = null;
    target.mSCMasseurHighTv = null;
    target.mSCMasseurCountTv = null;
    target.mSCMasseurDesTv = null;
    target.mSCMasseurProjectsTv = null;
    target.mSCQrcodeIv = null;
    target.mSQrcodeSv = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer hold it.
    view7f0805be.setOnClickListener(null);
    view7f0805be = null;
    view7f0805c0.setOnClickListener(null);
    view7f0805c0 = null;
  }
}
