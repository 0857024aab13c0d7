/*
 * Binds the search-results fragment's views. The constructor looks up fourteen views by id inside
 * the given root and stores each one in a field of the fragment, and unbind later clears those
 * same fields. The views fall into three groups (each a container, a list and a text view) plus
 * loading, empty-state and scroll views. No click listeners are attached here, so unbind has only
 * fields to null.
 */
package com.minezo.yonghu.core.search.fragmeng;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minezo.yonghu.R;

public class SearchAllListFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in. It is set to null by unbind, which marks the binding as
     * spent.
     */
    private SearchAllListFragment target;

    /**
     * Each lookup searches source for the id. If the view is missing or is not of the requested
     * class, ButterKnife throws with the quoted field description in its message, so the layout
     * inflated into source must contain every id below.
     */
    public SearchAllListFragment_ViewBinding(SearchAllListFragment target, View source) {
        this.target = target;

        target.fsaProjectLl = Utils.findRequiredViewAsType(source, R.id.fsa_project_ll, "field 'fsaProjectLl'", LinearLayout.class);
        target.fsaProjectRV = Utils.findRequiredViewAsType(source, R.id.fsa_project_rv, "field 'fsaProjectRV'", RecyclerView.class);
        target.fsaProjectTV = Utils.findRequiredViewAsType(source, R.id.fsa_project_tv, "field 'fsaProjectTV'", TextView.class);
        target.fsaMasseurLl = Utils.findRequiredViewAsType(source, R.id.fsa_masseur_ll, "field 'fsaMasseurLl'", LinearLayout.class);
        target.fsaMasseurRV = Utils.findRequiredViewAsType(source, R.id.fsa_masseur_rv, "field 'fsaMasseurRV'", RecyclerView.class);
        target.fsaMasseurTV = Utils.findRequiredViewAsType(source, R.id.fsa_masseur_tv, "field 'fsaMasseurTV'", TextView.class);
        target.fsaStoreLl = Utils.findRequiredViewAsType(source, R.id.fsa_store_ll, "field 'fsaStoreLl'", LinearLayout.class);
        target.fsaStoreRV = Utils.findRequiredViewAsType(source, R.id.fsa_store_rv, "field 'fsaStoreRV'", RecyclerView.class);
        target.fsaStoreTV = Utils.findRequiredViewAsType(source, R.id.fsa_store_tv, "field 'fsaStoreTV'", TextView.class);
        target.loadingMainRl = Utils.findRequiredViewAsType(source, R.id.loading_main_rl, "field 'loadingMainRl'", RelativeLayout.class);
        target.loadingImgIv = Utils.findRequiredViewAsType(source, R.id.loading_img_iv, "field 'loadingImgIv'", ImageView.class);
        target.listEmptyLl = Utils.findRequiredViewAsType(source, R.id.list_empty_ll, "field 'listEmptyLl'", LinearLayout.class);
        target.listEmptyTv = Utils.findRequiredViewAsType(source, R.id.list_empty_tv, "field 'listEmptyTv'", TextView.class);
        target.fsaScrollNsv = Utils.findRequiredViewAsType(source, R.id.fsa_scroll_nsv, "field 'fsaScrollNsv'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        SearchAllListFragment target = this.target;
        // A second unbind finds target already null and throws, because the reference is cleared
        // before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the fragment's view tree be released while the fragment
        // object itself stays alive.
        target.fsaProjectLl = null;
        target.fsaProjectRV = null;
        target.fsaProjectTV = null;
        target.fsaMasseurLl = null;
        target.fsaMasseurRV = null;
        target.fsaMasseurTV = null;
        target.fsaStoreLl = null;
        target.fsaStoreRV = null;
        target.fsaStoreTV = null;
        target.loadingMainRl = null;
        target.loadingImgIv = null;
        target.listEmptyLl = null;
        target.listEmptyTv = null;
        target.fsaScrollNsv = null;
    }
}
