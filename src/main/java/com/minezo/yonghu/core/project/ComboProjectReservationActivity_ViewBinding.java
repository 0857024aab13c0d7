/*
 * Connects a ComboProjectReservationActivity to the views in its layout. The two-argument
 * constructor looks up every required view by id under source, casts it to the field's declared
 * type and assigns it to the activity. Seven of those views also get a debouncing click listener
 * that forwards to the activity's single onViewClicked, so that method has to tell them apart by
 * the clicked view. The seven are also held here, because unbind clears the activity's fields
 * first and still needs them to detach the listeners. Construction and unbind pair one to one, and
 * a second unbind throws IllegalStateException.
 */
package com.minezo.yonghu.core.project;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.R;
import com.youth.banner.Banner;

public class ComboProjectReservationActivity_ViewBinding implements Unbinder {
  private ComboProjectReservationActivity target;

  /**
   * Each ClickView field holds one of the seven clickable views. It is set in the constructor from
   * the same reference stored in the activity, and nulled in unbind after its listener is removed.
   */
  private View acprTimeFillLlClickView;

  private View acprMasseurNameTvClickView;

  private View vbBaoxianTvClickView;

  private View vbBumanyiTvClickView;

  private View acprXieyiTvClickView;

  private View acprSubmitTvClickView;

  private View iarTitleTvClickView;

  /**
   * Searches the window's decor view, so the activity's content view must be set first. A missing
   * id then throws instead of leaving a field null.
   */
  public ComboProjectReservationActivity_ViewBinding(ComboProjectReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written. If one throws partway, the earlier fields stay assigned and
   * their listeners stay attached, because nothing here rolls them back.
   */
  public ComboProjectReservationActivity_ViewBinding(final ComboProjectReservationActivity target,
      View source) {
    this.target = target;

    View view;
    // The field name and the id differ (attentionBanner versus acpr_attention_b). The lookup uses
    // only the id; the quoted string just names the field in error text.
    target.attentionBanner = Utils.findRequiredViewAsType(source, R.id.acpr_attention_b, "field 'attentionBanner'", Banner.class);
    target.acprTimeTv = Utils.findRequiredViewAsType(source, R.id.acpr_time_tv, "field 'acprTimeTv'", TextView.class);
    // The view is fetched once as a View and then cast. The field and acprTimeFillLlClickView end
    // up pointing to the same object.
    view = Utils.findRequiredView(source, R.id.acpr_time_fill_ll, "field 'acprTimeFillLl' and method 'onViewClicked'");
    target.acprTimeFillLl = Utils.castView(view, R.id.acpr_time_fill_ll, "field 'acprTimeFillLl'", LinearLayout.class);
    acprTimeFillLlClickView = view;
    // All seven listeners pass the clicked view to onViewClicked, so the activity must branch on
    // its id. Debouncing ignores a click that arrives before clicks are re-enabled on the main
    // thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Of the header image and the name next to it, only the name gets a listener; the image is
    // bound as a plain field.
    target.acprMasseurHeaderRiv = Utils.findRequiredViewAsType(source, R.id.acpr_masseur_header_riv, "field 'acprMasseurHeaderRiv'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.acpr_masseur_name_tv, "field 'acprMasseurNameTv' and method 'onViewClicked'");
    target.acprMasseurNameTv = Utils.castView(view, R.id.acpr_masseur_name_tv, "field 'acprMasseurNameTv'", TextView.class);
    acprMasseurNameTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ispImgRiv = Utils.findRequiredViewAsType(source, R.id.isp_img_riv, "field 'ispImgRiv'", RoundedImageView.class);
    target.isoStoreImgTlIv = Utils.findRequiredViewAsType(source, R.id.iso_store_img_tl_iv, "field 'isoStoreImgTlIv'", ImageView.class);
    target.ispProjectNameTv = Utils.findRequiredViewAsType(source, R.id.isp_project_name_tv, "field 'ispProjectNameTv'", TextView.class);
    target.ispTagsTv = Utils.findRequiredViewAsType(source, R.id.isp_tags_tv, "field 'ispTagsTv'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.ispPriceTv = Utils.findRequiredViewAsType(source, R.id.isp_price_tv, "field 'ispPriceTv'", TextView.class);
    target.ispOldPriceTv = Utils.findRequiredViewAsType(source, R.id.isp_old_price_tv, "field 'ispOldPriceTv'", TextView.class);
    target.ispComboTv = Utils.findRequiredViewAsType(source, R.id.isp_combo_tv, "field 'ispComboTv'", TextView.class);
    target.ispBuyTv = Utils.findRequiredViewAsType(source, R.id.isp_buy_tv, "field 'ispBuyTv'", TextView.class);
    target.ispYouhuiTv = Utils.findRequiredViewAsType(source, R.id.isp_youhui_tv, "field 'ispYouhuiTv'", TextView.class);
    target.ispYouhuiLl = Utils.findRequiredViewAsType(source, R.id.isp_youhui_ll, "field 'ispYouhuiLl'", LinearLayout.class);
    target.acprBottomPriceLl = Utils.findRequiredViewAsType(source, R.id.acpr_bottom_price_ll, "field 'acprBottomPriceLl'", LinearLayout.class);
    // ConstraintLayout, NestedScrollView and RecyclerView are the AndroidX classes, so the layout
    // must use those exact types or the cast throws.
    target.ispMainCl = Utils.findRequiredViewAsType(source, R.id.isp_main_cl, "field 'ispMainCl'", ConstraintLayout.class);
    target.acprNightIconTv = Utils.findRequiredViewAsType(source, R.id.acpr_night_icon_tv, "field 'acprNightIconTv'", TextView.class);
    target.acprNightPriceTv = Utils.findRequiredViewAsType(source, R.id.acpr_night_price_tv, "field 'acprNightPriceTv'", TextView.class);
    target.acprNightLl = Utils.findRequiredViewAsType(source, R.id.acpr_night_ll, "field 'acprNightLl'", LinearLayout.class);
    target.acprPaylistRv = Utils.findRequiredViewAsType(source, R.id.acpr_paylist_rv, "field 'acprPaylistRv'", RecyclerView.class);
    target.acprDiscountTextTv = Utils.findRequiredViewAsType(source, R.id.acpr_discount_text_tv, "field 'acprDiscountTextTv'", TextView.class);
    target.acprDiscountPriceTv = Utils.findRequiredViewAsType(source, R.id.acpr_discount_price_tv, "field 'acprDiscountPriceTv'", TextView.class);
    target.acprTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.acpr_total_price_tv, "field 'acprTotalPriceTv'", TextView.class);
    target.acprProjectTagsRv = Utils.findRequiredViewAsType(source, R.id.acpr_project_tags_rv, "field 'acprProjectTagsRv'", RecyclerView.class);
    // The remark EditText and its count TextView are bound separately. No listener joins them
    // here; only the field references are set.
    target.acprRemarkEt = Utils.findRequiredViewAsType(source, R.id.acpr_remark_et, "field 'acprRemarkEt'", EditText.class);
    target.acprRemarkNumTv = Utils.findRequiredViewAsType(source, R.id.acpr_remark_num_tv, "field 'acprRemarkNumTv'", TextView.class);
    // The vb_ ids are searched under the same source as the acpr_ ones, so they must exist
    // somewhere in the activity's view hierarchy or the lookup throws.
    view = Utils.findRequiredView(source, R.id.vb_baoxian_tv, "field 'vbBaoxianTv' and method 'onViewClicked'");
    target.vbBaoxianTv = Utils.castView(view, R.id.vb_baoxian_tv, "field 'vbBaoxianTv'", TextView.class);
    vbBaoxianTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vb_bumanyi_tv, "field 'vbBumanyiTv' and method 'onViewClicked'");
    target.vbBumanyiTv = Utils.castView(view, R.id.vb_bumanyi_tv, "field 'vbBumanyiTv'", TextView.class);
    vbBumanyiTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vbLateLl = Utils.findRequiredViewAsType(source, R.id.vb_late_ll, "field 'vbLateLl'", LinearLayout.class);
    // The CheckBox gets no listener here; its checked state can only be read through the field.
    target.acprAllowCb = Utils.findRequiredViewAsType(source, R.id.acpr_allow_cb, "field 'acprAllowCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.acpr_xieyi_tv, "field 'acprXieyiTv' and method 'onViewClicked'");
    target.acprXieyiTv = Utils.castView(view, R.id.acpr_xieyi_tv, "field 'acprXieyiTv'", TextView.class);
    acprXieyiTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Submit gets the same debounced forwarding as the other six views. The binding itself does
    // not look at acprAllowCb before the click reaches the activity.
    view = Utils.findRequiredView(source, R.id.acpr_submit_tv, "field 'acprSubmitTv' and method 'onViewClicked'");
    target.acprSubmitTv = Utils.castView(view, R.id.acpr_submit_tv, "field 'acprSubmitTv'", TextView.class);
    acprSubmitTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.acprUpdateTv = Utils.findRequiredViewAsType(source, R.id.acpr_update_tv, "field 'acprUpdateTv'", TextView.class);
    target.acprUpdateLl = Utils.findRequiredViewAsType(source, R.id.acpr_update_ll, "field 'acprUpdateLl'", LinearLayout.class);
    // The id is pr_scroll_nsv, while the field is acprScrollNsv. The id alone decides which view
    // is found.
    target.acprScrollNsv = Utils.findRequiredViewAsType(source, R.id.pr_scroll_nsv, "field 'acprScrollNsv'", NestedScrollView.class);
    // iarTitleTv is the only clickable view among the iar_ views. The address, name and mobile
    // EditTexts, the gender views and the arrow image are bound without listeners.
    view = Utils.findRequiredView(source, R.id.iar_title_tv, "field 'iarTitleTv' and method 'onViewClicked'");
    target.iarTitleTv = Utils.castView(view, R.id.iar_title_tv, "field 'iarTitleTv'", TextView.class);
    iarTitleTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iarAddressEt = Utils.findRequiredViewAsType(source, R.id.iar_address_et, "field 'iarAddressEt'", EditText.class);
    target.iarNameEt = Utils.findRequiredViewAsType(source, R.id.iar_name_et, "field 'iarNameEt'", EditText.class);
    target.iarGenderMaleTv = Utils.findRequiredViewAsType(source, R.id.iar_gender_male_tv, "field 'iarGenderMaleTv'", TextView.class);
    target.iarGenderFemaleTv = Utils.findRequiredViewAsType(source, R.id.iar_gender_female_tv, "field 'iarGenderFemaleTv'", TextView.class);
    target.iarGenderLl = Utils.findRequiredViewAsType(source, R.id.iar_gender_ll, "field 'iarGenderLl'", LinearLayout.class);
    target.iarMobileEt = Utils.findRequiredViewAsType(source, R.id.iar_mobile_et, "field 'iarMobileEt'", EditText.class);
    target.iarArrowIv = Utils.findRequiredViewAsType(source, R.id.iar_arrow_iv, "field 'iarArrowIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local, and the member is nulled before any field is cleared. A
    // second unbind hits the guard even if this one stops partway.
    ComboProjectReservationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field assigned in the constructor is set to null, so after unbind the activity
    // reads null from all of them.
    target.attentionBanner = null;
    target.acprTimeTv = null;
    target.acprTimeFillLl = null;
    target.acprMasseurHeaderRiv = null;
    target.acprMasseurNameTv = null;
    target.ispImgRiv = null;
    target.isoStoreImgTlIv = null;
    target.ispProjectNameTv = null;
    target.ispTagsTv = null;
    target.textView2 = null;
    target.ispPriceTv = null;
    target.ispOldPriceTv = null;
    target.ispComboTv = null;
    target.ispBuyTv = null;
    target.ispYouhuiTv = null;
    target.ispYouhuiLl = null;
    target.acprBottomPriceLl = null;
    target.ispMainCl = null;
    target.acprNightIconTv = null;
    target.acprNightPriceTv = null;
    target.acprNightLl = null;
    target.acprPaylistRv = null;
    target.acprDiscountTextTv = null;
    target.acprDiscountPriceTv = null;
    target.acprTotalPriceTv = null;
    target.acprProjectTagsRv = null;
    target.acprRemarkEt = null;
    target.acprRemarkNumTv = null;
    target.vbBaoxianTv = null;
    target.vbBumanyiTv = null;
    target.vbLateLl = null;
    target.acprAllowCb = null;
    target.acprXieyiTv = null;
    target.acprSubmitTv = null;
    target.acprUpdateTv = null;
    target.acprUpdateLl = null;
    target.acprScrollNsv = null;
    target.iarTitleTv = null;
    target.iarAddressEt = null;
    target.iarNameEt = null;
    target.iarGenderMaleTv = null;
    target.iarGenderFemaleTv = null;
    target.iarGenderLl = null;
    target.iarMobileEt = null;
    target.iarArrowIv = null;

    // Listeners are removed through the kept views, because the activity's fields are already
    // null. Each anonymous listener captures target, so leaving them attached would keep the
    // activity reachable from the views.
    acprTimeFillLlClickView.setOnClickListener(null);
    acprTimeFillLlClickView = null;
    acprMasseurNameTvClickView.setOnClickListener(null);
    acprMasseurNameTvClickView = null;
    vbBaoxianTvClickView.setOnClickListener(null);
    vbBaoxianTvClickView = null;
    vbBumanyiTvClickView.setOnClickListener(null);
    vbBumanyiTvClickView = null;
    acprXieyiTvClickView.setOnClickListener(null);
    acprXieyiTvClickView = null;
    acprSubmitTvClickView.setOnClickListener(null);
    acprSubmitTvClickView = null;
    // After the last click view is cleared, the binding holds no views and no activity.
    iarTitleTvClickView.setOnClickListener(null);
    iarTitleTvClickView = null;
  }
}
