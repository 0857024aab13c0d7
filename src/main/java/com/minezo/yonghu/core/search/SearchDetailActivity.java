/*
 * Hosts a SearchDetailFragment built from the HomeDataInfo extra, hides the base title bar, and
 * passes activity results on to the fragment.
 */
package com.minezo.yonghu.core.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.search.fragmeng.SearchDetailFragment;
import com.minezo.yonghu.model.HomeDataInfo;

public class SearchDetailActivity extends BaseFragmentListActivity {

    SearchDetailFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleMain().setVisibility(View.GONE);
    }

    @Override
    public BaseMVPFragment getTargetFragment() {
        // The field is assigned only here, so onActivityResult depends on this having run first.
        fragment = SearchDetailFragment.newInstance((HomeDataInfo) getIntent().getParcelableExtra("HomeDataInfo"));
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to the fragment before the base class handles it.
        fragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
