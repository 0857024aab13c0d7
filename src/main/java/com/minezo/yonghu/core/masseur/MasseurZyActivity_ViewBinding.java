/*
 * Connects the view fields of a MasseurZyActivity to the views in its inflated layout, and
 * releases them again. The constructor looks up each id in the source view, casts the view to the
 * field's type and writes it straight into the activity's fields, so those fields cannot be
 * private and the layout must contain every id. unbind then sets the same fields back to null and
 * drops the target, so it can run only once after construction.
 */
package com.minezo.yonghu.core.masseur;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;
import com.minezo.yonghu.view.CircleImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MasseurZyActivity_ViewBinding<T extends MasseurZyActivity> implements Unbinder {
  /**
   * The activity being bound is the only state held here, and it doubles as the still-bound flag
   * that unbind checks.
   */
  protected T target;

  /**
   * Must run on the main thread, as the annotation states. Any id absent from source, or a view of
   * the wrong class, makes Utils throw IllegalStateException with the quoted field description, so
   * a layout mismatch fails at bind time rather than on first use.
   */
  @UiThread
  public MasseurZyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The cast uses CircleImageView.class, so the header view in the layout must be that custom
    // class or a subclass of it.
    target.masseur_zy_header_ci = Utils.findRequiredViewAsType(source, R.id.masseur_zy_header_ci, "field 'masseur_zy_header_ci'", CircleImageView.class);
    target.masseur_zy_name_tv = Utils.findRequiredViewAsType(source, R.id.masseur_zy_name_tv, "field 'masseur_zy_name_tv'", TextView.class);
    target.masseur_zy_collect_iv = Utils.findRequiredViewAsType(source, R.id.masseur_zy_collect_iv, "field 'masseur_zy_collect_iv'", ImageView.class);
    target.masseur_zy_title_tv = Utils.findRequiredViewAsType(source, R.id.masseur_zy_title_tv, "field 'masseur_zy_title_tv'", TextView.class);
    target.masseur_zy_work_tv = Utils.findRequiredViewAsType(source, R.id.masseur_zy_work_tv, "field 'masseur_zy_work_tv'", TextView.class);
    target.masseur_zy_years_tv = Utils.findRequiredViewAsType(source, R.id.masseur_zy_years_tv, "field 'masseur_zy_years_tv'", TextView.class);
    target.masseur_zy_distance_tv = Utils.findRequiredViewAsType(source, R.id.masseur_zy_distance_tv, "field 'masseur_zy_distance_tv'", TextView.class);
    target.masseur_zy_servetimes_tv = Utils.findRequiredViewAsType(source, R.id.masseur_zy_servetimes_tv, "field 'masseur_zy_servetimes_tv'", TextView.class);
    target.masseur_zy_des_tv = Utils.findRequiredViewAsType(source, R.id.masseur_zy_des_tv, "field 'masseur_zy_des_tv'", TextView.class);
    target.masseur_zy_desc_iv = Utils.findRequiredViewAsType(source, R.id.masseur_zy_desc_iv, "field 'masseur_zy_desc_iv'", ImageView.class);
    target.masseur_zy_certificates_num_tv = Utils.findRequiredViewAsType(source, R.id.masseur_zy_certificates_num_tv, "field 'masseur_zy_certificates_num_tv'", TextView.class);
    target.masseur_zy_dongtai_arrow_iv = Utils.findRequiredViewAsType(source, R.id.masseur_zy_dongtai_arrow_iv, "field 'masseur_zy_dongtai_arrow_iv'", ImageView.class);
    target.masseur_zy_comment_tv = Utils.findRequiredViewAsType(source, R.id.masseur_zy_comment_tv, "field 'masseur_zy_comment_tv'", TextView.class);
    target.masseur_zy_commentpre_tv = Utils.findRequiredViewAsType(source, R.id.masseur_zy_commentpre_tv, "field 'masseur_zy_commentpre_tv'", TextView.class);
    target.masseur_zy_commentuser_tv = Utils.findRequiredViewAsType(source, R.id.masseur_zy_commentuser_tv, "field 'masseur_zy_commentuser_tv'", TextView.class);
    target.masseur_zy_commentcontent_tv = Utils.findRequiredViewAsType(source, R.id.masseur_zy_commentcontent_tv, "field 'masseur_zy_commentcontent_tv'", TextView.class);
    // Bound as the TagFlowLayout from the flowlayout library, so the layout has to declare that
    // exact widget.
    target.masseur_zy_lables_tfl = Utils.findRequiredViewAsType(source, R.id.masseur_zy_lables_tfl, "field 'masseur_zy_lables_tfl'", TagFlowLayout.class);
    target.masseur_zy_project_title_tv = Utils.findRequiredViewAsType(source, R.id.masseur_zy_project_title_tv, "field 'masseur_zy_project_title_tv'", TextView.class);
    // The LinearLayout containers from here through masseur_zy_dongtai_ll are bound the same way
    // as the text and image views above.
    target.masseur_zy_des_ll = Utils.findRequiredViewAsType(source, R.id.masseur_zy_des_ll, "field 'masseur_zy_des_ll'", LinearLayout.class);
    target.masseur_zy_ico_ll = Utils.findRequiredViewAsType(source, R.id.masseur_zy_ico_ll, "field 'masseur_zy_ico_ll'", LinearLayout.class);
    target.masseur_zy_comment_ll = Utils.findRequiredViewAsType(source, R.id.masseur_zy_comment_ll, "field 'masseur_zy_comment_ll'", LinearLayout.class);
    target.masseur_zy_project_main_ll = Utils.findRequiredViewAsType(source, R.id.masseur_zy_project_main_ll, "field 'masseur_zy_project_main_ll'", LinearLayout.class);
    target.masseur_zy_project_ll = Utils.findRequiredViewAsType(source, R.id.masseur_zy_project_ll, "field 'masseur_zy_project_ll'", LinearLayout.class);
    target.masseur_zy_zhengshu_ll = Utils.findRequiredViewAsType(source, R.id.masseur_zy_zhengshu_ll, "field 'masseur_zy_zhengshu_ll'", LinearLayout.class);
    target.masseur_zy_dongtai_ll = Utils.findRequiredViewAsType(source, R.id.masseur_zy_dongtai_ll, "field 'masseur_zy_dongtai_ll'", LinearLayout.class);
    // Unlike the others, this uses findRequiredView with no class, so only the view's presence is
    // checked and any View type is accepted.
    target.masseur_dongtai_line = Utils.findRequiredView(source, R.id.masseur_dongtai_line, "field 'masseur_dongtai_line'");
  }

  /**
   * The target is read into a local and checked first, so a second call throws
   * IllegalStateException before touching any field. CallSuper makes overriding subclasses call
   * this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field assigned in the constructor is cleared here, so the activity keeps no view
    // references after unbind. A field added to one list must also be added to the other.
    target.masseur_zy_header_ci = null;
    target.masseur_zy_name_tv = null;
    target.masseur_zy_collect_iv = null;
    target.masseur_zy_title_tv = null;
    target.masseur_zy_work_tv = null;
    target.masseur_zy_years_tv = null;
    target.masseur_zy_distance_tv = null;
    target.masseur_zy_servetimes_tv = null;
    target.masseur_zy_des_tv = null;
    target.masseur_zy_desc_iv = null;
    target.masseur_zy_certificates_num_tv = null;
    target.masseur_zy_dongtai_arrow_iv = null;
    target.masseur_zy_comment_tv = null;
    target.masseur_zy_commentpre_tv = null;
    target.masseur_zy_commentuser_tv = null;
    target.masseur_zy_commentcontent_tv = null;
    target.masseur_zy_lables_tfl = null;
    target.masseur_zy_project_title_tv = null;
    target.masseur_zy_des_ll = null;
    target.masseur_zy_ico_ll = null;
    target.masseur_zy_comment_ll = null;
    target.masseur_zy_project_main_ll = null;
    target.masseur_zy_project_ll = null;
    target.masseur_zy_zhengshu_ll = null;
    target.masseur_zy_dongtai_ll = null;
    target.masseur_dongtai_line = null;

    // Clearing target last is what makes the null check above throw on any later call.
    this.target = null;
  }
}
