/*
 * Binds the views of a detail activity's layout to the activity's fields and sends clicks from
 * eight of them to one handler, onViewClicked(View), which must tell the sources apart by the view
 * it receives. Every listener is a DebouncingOnClickListener, which drops rapid repeat clicks
 * before calling doClick. Each view that gets a listener is also kept in a field of this class, so
 * unbind can detach it after the activity's fields are nulled. Binding happens entirely in the
 * constructor, and unbind may run only once.
 */
package com.minezo.yonghu.core.masseur;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.view.nestedScroll.JudgeNestedScrollView;

public class MasseurDetailActivity5_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; the anonymous listeners capture the
   * constructor's final parameter, not this field.
   */
  private MasseurDetailActivity5 target;

  /**
   * These eight fields hold only the clickable views, and they outlive the activity's fields until
   * unbind removes their listeners; two of them (home and personal-store icon) have no matching
   * activity field.
   */
  private View mdDescIvView;
  private View mdCollectIvView;
  private View mdBackIvView;
  private View mdShareIvView;
  private View masseurDisIconIvView;
  private View mdPersonalStoreLlView;
  private View mdHomeIvView;
  private View mdPersonalStoreIvView;

  /**
   * Searches the whole window's decor view, so any id in the activity's content view can be found;
   * call it only after setContentView.
   */
  public MasseurDetailActivity5_ViewBinding(MasseurDetailActivity5 target) {
    this(target, target.getWindow().getDecorView());
  }

  public MasseurDetailActivity5_ViewBinding(final MasseurDetailActivity5 target, View source) {
    this.target = target;

    // A scratch reference reused for each clickable view, so the same object that is cast into a
    // field also receives the listener.
    View view;
    target.mdScrollJnsv = Utils.findRequiredViewAsType(source, R.id.md_scroll_jnsv, "field 'mdScrollJnsv'", JudgeNestedScrollView.class);
    target.mdNameTv = Utils.findRequiredViewAsType(source, R.id.md_name_tv, "field 'mdNameTv'", TextView.class);
    target.mdWorkCodeTv = Utils.findRequiredViewAsType(source, R.id.md_work_code_tv, "field 'mdWorkCodeTv'", TextView.class);
    target.mdWorkTypeTv = Utils.findRequiredViewAsType(source, R.id.md_work_type_tv, "field 'mdWorkTypeTv'", TextView.class);
    target.mdWorkYearTv = Utils.findRequiredViewAsType(source, R.id.md_work_year_tv, "field 'mdWorkYearTv'", TextView.class);
    target.mdDescTv = Utils.findRequiredViewAsType(source, R.id.md_desc_tv, "field 'mdDescTv'", TextView.class);
    // The lookup and the cast are separate steps so the raw View can be kept and given a listener;
    // the description names both the field and the method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.md_desc_iv, "field 'mdDescIv' and method 'onViewClicked'");
    target.mdDescIv = Utils.castView(view, R.id.md_desc_iv, "field 'mdDescIv'", ImageView.class);
    mdDescIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mdTagsFl = Utils.findRequiredViewAsType(source, R.id.md_tags_fl, "field 'mdTagsFl'", FlexboxLayout.class);
    target.mdLableWordsFl = Utils.findRequiredViewAsType(source, R.id.md_lable_words_fl, "field 'mdLableWordsFl'", FlexboxLayout.class);
    // The field is named with md but bound to the id masseur_dis_ll, so renaming either side must
    // keep this pairing.
    target.mdDisLl = Utils.findRequiredViewAsType(source, R.id.masseur_dis_ll, "field 'mdDisLl'", LinearLayout.class);
    target.mdInfoRl = Utils.findRequiredViewAsType(source, R.id.md_info_rl, "field 'mdInfoRl'", RelativeLayout.class);
    target.mdHeaderIv = Utils.findRequiredViewAsType(source, R.id.md_header_iv, "field 'mdHeaderIv'", RoundedImageView.class);
    target.mdLevelIv = Utils.findRequiredViewAsType(source, R.id.md_level_iv, "field 'mdLevelIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.md_collect_iv, "field 'mdCollectIv' and method 'onViewClicked'");
    target.mdCollectIv = Utils.castView(view, R.id.md_collect_iv, "field 'mdCollectIv'", ImageView.class);
    mdCollectIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.md_back_iv, "field 'mdBackIv' and method 'onViewClicked'");
    target.mdBackIv = Utils.castView(view, R.id.md_back_iv, "field 'mdBackIv'", ImageView.class);
    mdBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mdTitleTv = Utils.findRequiredViewAsType(source, R.id.md_title_tv, "field 'mdTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.md_share_iv, "field 'mdShareIv' and method 'onViewClicked'");
    target.mdShareIv = Utils.castView(view, R.id.md_share_iv, "field 'mdShareIv'", ImageView.class);
    mdShareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mdTitleLl = Utils.findRequiredViewAsType(source, R.id.md_title_ll, "field 'mdTitleLl'", LinearLayout.class);
    target.masseurFrameFl = Utils.findRequiredViewAsType(source, R.id.masseur_frame_fl, "field 'masseurFrameFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.masseur_dis_icon_iv, "field 'masseurDisIconIv' and method 'onViewClicked'");
    target.masseurDisIconIv = Utils.castView(view, R.id.masseur_dis_icon_iv, "field 'masseurDisIconIv'", ImageView.class);
    masseurDisIconIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.md_personal_store_ll, "field 'mdPersonalStoreLl' and method 'onViewClicked'");
    target.mdPersonalStoreLl = Utils.castView(view, R.id.md_personal_store_ll, "field 'mdPersonalStoreLl'", LinearLayout.class);
    mdPersonalStoreLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Kept as a plain View with no cast, so any view type under this id satisfies the lookup.
    target.masseurDisLine = Utils.findRequiredView(source, R.id.masseur_dis_line, "field 'masseurDisLine'");
    // This view only gets a listener and is stored in no activity field; the lookup is still
    // required, so a layout without md_home_iv throws here.
    view = Utils.findRequiredView(source, R.id.md_home_iv, "method 'onViewClicked'");
    mdHomeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like the home icon, this one is listener-only; it sends clicks to the same onViewClicked as
    // md_personal_store_ll, so both forward to one handler.
    view = Utils.findRequiredView(source, R.id.md_personal_store_iv, "method 'onViewClicked'");
    mdPersonalStoreIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MasseurDetailActivity5 target = this.target;
    // Throws on a second call before any field is touched, so the listener fields below are never
    // dereferenced after being nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views after unbind; any later use of
    // them in the activity gets a NullPointerException.
    target.mdScrollJnsv = null;
    target.mdNameTv = null;
    target.mdWorkCodeTv = null;
    target.mdWorkTypeTv = null;
    target.mdWorkYearTv = null;
    target.mdDescTv = null;
    target.mdDescIv = null;
    target.mdTagsFl = null;
    target.mdLableWordsFl = null;
    target.mdDisLl = null;
    target.mdInfoRl = null;
    target.mdHeaderIv = null;
    target.mdLevelIv = null;
    target.mdCollectIv = null;
    target.mdBackIv = null;
    target.mdTitleTv = null;
    target.mdShareIv = null;
    target.mdTitleLl = null;
    target.masseurFrameFl = null;
    target.masseurDisIconIv = null;
    target.mdPersonalStoreLl = null;
    target.masseurDisLine = null;

    // Each listener captures the activity, so removing it breaks the link from the still-living
    // view back to the activity; the order matters, since the field must be read before it is
    // nulled.
    mdDescIvView.setOnClickListener(null);
    mdDescIvView = null;
    mdCollectIvView.setOnClickListener(null);
    mdCollectIvView = null;
    mdBackIvView.setOnClickListener(null);
    mdBackIvView = null;
    mdShareIvView.setOnClickListener(null);
    mdShareIvView = null;
    masseurDisIconIvView.setOnClickListener(null);
    masseurDisIconIvView = null;
    mdPersonalStoreLlView.setOnClickListener(null);
    mdPersonalStoreLlView = null;
    mdHomeIvView.setOnClickListener(null);
    mdHomeIvView = null;
    mdPersonalStoreIvView.setOnClickListener(null);
    mdPersonalStoreIvView = null;
  }
}
