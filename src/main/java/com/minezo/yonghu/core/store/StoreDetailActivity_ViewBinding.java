/*
 * Connects the store detail activity to its layout. The constructor finds each view by id under
 * the window's decor view or a given root and stores it in an activity field. For twelve of those
 * views it also installs a debounced click listener that forwards to the activity's single
 * onClick. Those twelve views are also kept in this object's own fields, so that unbind, after
 * nulling every activity field, can detach the listeners again. unbind may run only once, and the
 * constructor throws partway if the layout lacks any id.
 */
package com.minezo.yonghu.core.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;
import com.minezo.yonghu.view.nestedScroll.JudgeNestedScrollView;
import com.youth.banner.Banner;

public class StoreDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views. It becomes null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    private StoreDetailActivity target;

    /**
     * Raw references to the clickable views, kept only so unbind can remove their listeners. Each
     * is assigned once in the constructor.
     */
    private View mobileIvView;
    private View mapIvView;
    private View masseurAllTvView;
    private View commentAllTvView;
    private View gobackIvView;
    private View shareIvView;
    private View collectIvView;
    private View gotopIvView;
    private View zizhiTvView;
    private View tabDetailTvView;
    private View tabProjectTvView;
    private View tabRecommendTvView;

    /**
     * For the activity itself, searching from the window's decor view reaches every view of the
     * content set on that window.
     */
    public StoreDetailActivity_ViewBinding(StoreDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners below can capture it, and every listener keeps it
     * reachable until unbind removes them.
     */
    public StoreDetailActivity_ViewBinding(final StoreDetailActivity target, View source) {
        this.target = target;

        // Scratch holder reused for each clickable view. It keeps the untyped View for the
        // listener while the cast copy goes into the activity field.
        View view;
        // A missing id or a view of another class makes ButterKnife throw here, naming the quoted
        // field, so the layout must hold every id bound below.
        target.storeBannerB = Utils.findRequiredViewAsType(source, R.id.store_banner_b, "field 'storeBannerB'", Banner.class);
        target.storePageTv = Utils.findRequiredViewAsType(source, R.id.store_page_tv, "field 'storePageTv'", TextView.class);
        target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.store_name_tv, "field 'storeNameTv'", TextView.class);
        target.storeTagsRv = Utils.findRequiredViewAsType(source, R.id.store_tags_rv, "field 'storeTagsRv'", RecyclerView.class);
        target.storeTimesTv = Utils.findRequiredViewAsType(source, R.id.store_times_tv, "field 'storeTimesTv'", TextView.class);
        // Bound as a plain View with no cast, so any view class in the layout is accepted for this
        // id.
        target.horizontalLine = Utils.findRequiredView(source, R.id.horizontal_line, "field 'horizontalLine'");
        // Clickable views are found once and then cast, so the same instance gets both the typed
        // field and the listener. The description also names onClick for error messages.
        view = Utils.findRequiredView(source, R.id.store_mobile_iv, "field 'storeMobileIv' and method 'onClick'");
        target.storeMobileIv = Utils.castView(view, R.id.store_mobile_iv, "field 'storeMobileIv'", ImageView.class);
        mobileIvView = view;
        // ButterKnife's debouncing listener ignores a tap on any debounced view that arrives
        // before the main thread has run the re-enable step posted by the previous tap, so a quick
        // double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All twelve listeners call the same onClick, which receives the clicked view and
                // must tell the twelve apart itself.
                target.onClick(p0);
            }
        });
        // Same find, cast, remember and listen steps as for storeMobileIv; the raw view goes to
        // mapIvView.
        view = Utils.findRequiredView(source, R.id.store_map_iv, "field 'storeMapIv' and method 'onClick'");
        target.storeMapIv = Utils.castView(view, R.id.store_map_iv, "field 'storeMapIv'", ImageView.class);
        mapIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.storeAddressTv = Utils.findRequiredViewAsType(source, R.id.store_address_tv, "field 'storeAddressTv'", TextView.class);
        target.storeCommentRateTv = Utils.findRequiredViewAsType(source, R.id.store_comment_rate_tv, "field 'storeCommentRateTv'", TextView.class);
        target.storeCommentNumTv = Utils.findRequiredViewAsType(source, R.id.store_comment_num_tv, "field 'storeCommentNumTv'", TextView.class);
        // Binding is by id, not by name: this field takes the view whose id is store_xsqg_rv.
        target.storeTemaiRv = Utils.findRequiredViewAsType(source, R.id.store_xsqg_rv, "field 'storeTemaiRv'", RecyclerView.class);
        target.storeProjectLl = Utils.findRequiredViewAsType(source, R.id.store_project_ll, "field 'storeProjectLl'", LinearLayout.class);
        target.storeProjectTagsRv = Utils.findRequiredViewAsType(source, R.id.store_project_tags_rv, "field 'storeProjectTagsRv'", RecyclerView.class);
        target.storeProjectListRv = Utils.findRequiredViewAsType(source, R.id.store_project_list_rv, "field 'storeProjectListRv'", RecyclerView.class);
        target.storeMasseurLl = Utils.findRequiredViewAsType(source, R.id.store_masseur_ll, "field 'storeMasseurLl'", LinearLayout.class);
        target.storeMasseurNumTv = Utils.findRequiredViewAsType(source, R.id.store_masseur_num_tv, "field 'storeMasseurNumTv'", TextView.class);
        target.storeMasseurListRv = Utils.findRequiredViewAsType(source, R.id.store_masseur_list_rv, "field 'storeMasseurListRv'", RecyclerView.class);
        // The storeMasseurAllTv text is clickable, whereas the count text and list bound just
        // above get no listener.
        view = Utils.findRequiredView(source, R.id.store_masseur_all_tv, "field 'storeMasseurAllTv' and method 'onClick'");
        target.storeMasseurAllTv = Utils.castView(view, R.id.store_masseur_all_tv, "field 'storeMasseurAllTv'", TextView.class);
        masseurAllTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.storeCommentListNumTv = Utils.findRequiredViewAsType(source, R.id.store_comment_list_num_tv, "field 'storeCommentListNumTv'", TextView.class);
        target.storeCommentListRv = Utils.findRequiredViewAsType(source, R.id.store_comment_list_rv, "field 'storeCommentListRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.store_comment_all_tv, "field 'storeCommentAllTv' and method 'onClick'");
        target.storeCommentAllTv = Utils.castView(view, R.id.store_comment_all_tv, "field 'storeCommentAllTv'", TextView.class);
        commentAllTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Declared as JudgeNestedScrollView, so the layout view with this id must be that class or
        // a subclass, or the type check throws.
        target.storeScrollJnsv = Utils.findRequiredViewAsType(source, R.id.store_scroll_jnsv, "field 'storeScrollJnsv'", JudgeNestedScrollView.class);
        target.storeTitleTopV = Utils.findRequiredView(source, R.id.store_title_top_v, "field 'storeTitleTopV'");
        // Back, share, collect, go-to-top and storeZizhiTv form a run of clickable views, each
        // stored in its own holder field for unbind.
        view = Utils.findRequiredView(source, R.id.store_goback_iv, "field 'storeGobackIv' and method 'onClick'");
        target.storeGobackIv = Utils.castView(view, R.id.store_goback_iv, "field 'storeGobackIv'", ImageView.class);
        gobackIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.store_share_iv, "field 'storeShareIv' and method 'onClick'");
        target.storeShareIv = Utils.castView(view, R.id.store_share_iv, "field 'storeShareIv'", ImageView.class);
        shareIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.store_collect_iv, "field 'storeCollectIv' and method 'onClick'");
        target.storeCollectIv = Utils.castView(view, R.id.store_collect_iv, "field 'storeCollectIv'", ImageView.class);
        collectIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.store_gotop_iv, "field 'storeGotopIv' and method 'onClick'");
        target.storeGotopIv = Utils.castView(view, R.id.store_gotop_iv, "field 'storeGotopIv'", ImageView.class);
        gotopIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.store_zizhi_tv, "field 'storeZizhiTv' and method 'onClick'");
        target.storeZizhiTv = Utils.castView(view, R.id.store_zizhi_tv, "field 'storeZizhiTv'", TextView.class);
        zizhiTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.storeTitleTv = Utils.findRequiredViewAsType(source, R.id.store_title_tv, "field 'storeTitleTv'", TextView.class);
        target.storeYingyeTv = Utils.findRequiredViewAsType(source, R.id.store_yingye_tv, "field 'storeYingyeTv'", TextView.class);
        target.storeTitleLl = Utils.findRequiredViewAsType(source, R.id.store_title_ll, "field 'storeTitleLl'", LinearLayout.class);
        // Each tab text is clickable, while the indicator view bound right after it is a plain
        // field with no listener, so onClick receives only the text views.
        view = Utils.findRequiredView(source, R.id.store_tab_detail_tv, "field 'storeTabDetailTv' and method 'onClick'");
        target.storeTabDetailTv = Utils.castView(view, R.id.store_tab_detail_tv, "field 'storeTabDetailTv'", TextView.class);
        tabDetailTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.storeTabDetailIndV = Utils.findRequiredView(source, R.id.store_tab_detail_ind_v, "field 'storeTabDetailIndV'");
        view = Utils.findRequiredView(source, R.id.store_tab_project_tv, "field 'storeTabProjectTv' and method 'onClick'");
        target.storeTabProjectTv = Utils.castView(view, R.id.store_tab_project_tv, "field 'storeTabProjectTv'", TextView.class);
        tabProjectTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.storeTabProjectIndV = Utils.findRequiredView(source, R.id.store_tab_project_ind_v, "field 'storeTabProjectIndV'");
        // The recommend tab also binds its enclosing LinearLayout, which the detail and project
        // tabs do not.
        target.storeTabRecommendLl = Utils.findRequiredViewAsType(source, R.id.store_tab_recommend_ll, "field 'storeTabRecommendLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.store_tab_recommend_tv, "field 'storeTabRecommendTv' and method 'onClick'");
        target.storeTabRecommendTv = Utils.castView(view, R.id.store_tab_recommend_tv, "field 'storeTabRecommendTv'", TextView.class);
        tabRecommendTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.storeTabRecommendIndV = Utils.findRequiredView(source, R.id.store_tab_recommend_ind_v, "field 'storeTabRecommendIndV'");
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling the field first makes any later unbind throw instead of
        // touching the views twice.
        StoreDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views, in the same order they
        // were bound.
        target.storeBannerB = null;
        target.storePageTv = null;
        target.storeNameTv = null;
        target.storeTagsRv = null;
        target.storeTimesTv = null;
        target.horizontalLine = null;
        target.storeMobileIv = null;
        target.storeMapIv = null;
        target.storeAddressTv = null;
        target.storeCommentRateTv = null;
        target.storeCommentNumTv = null;
        target.storeTemaiRv = null;
        target.storeProjectLl = null;
        target.storeProjectTagsRv = null;
        target.storeProjectListRv = null;
        target.storeMasseurLl = null;
        target.storeMasseurNumTv = null;
        target.storeMasseurListRv = null;
        target.storeMasseurAllTv = null;
        target.storeCommentListNumTv = null;
        target.storeCommentListRv = null;
        target.storeCommentAllTv = null;
        target.storeScrollJnsv = null;
        target.storeTitleTopV = null;
        target.storeGobackIv = null;
        target.storeShareIv = null;
        target.storeCollectIv = null;
        target.storeGotopIv = null;
        target.storeZizhiTv = null;
        target.storeTitleTv = null;
        target.storeYingyeTv = null;
        target.storeTitleLl = null;
        target.storeTabDetailTv = null;
        target.storeTabDetailIndV = null;
        target.storeTabProjectTv = null;
        target.storeTabProjectIndV = null;
        target.storeTabRecommendLl = null;
        target.storeTabRecommendTv = null;
        target.storeTabRecommendIndV = null;

        // Removing each listener matters because every one captured the activity, so a view
        // outliving unbind would otherwise keep the activity reachable. Each holder is then nulled
        // as well.
        mobileIvView.setOnClickListener(null);
        mobileIvView = null;
        mapIvView.setOnClickListener(null);
        mapIvView = null;
        masseurAllTvView.setOnClickListener(null);
        masseurAllTvView = null;
        commentAllTvView.setOnClickListener(null);
        commentAllTvView = null;
        gobackIvView.setOnClickListener(null);
        gobackIvView = null;
        shareIvView.setOnClickListener(null);
        shareIvView = null;
        collectIvView.setOnClickListener(null);
        collectIvView = null;
        gotopIvView.setOnClickListener(null);
        gotopIvView = null;
        zizhiTvView.setOnClickListener(null);
        zizhiTvView = null;
        tabDetailTvView.setOnClickListener(null);
        tabDetailTvView = null;
        tabProjectTvView.setOnClickListener(null);
        tabProjectTvView = null;
        // After the last listener is removed, this object holds neither views nor the activity.
        tabRecommendTvView.setOnClickListener(null);
        tabRecommendTvView = null;
    }
}
