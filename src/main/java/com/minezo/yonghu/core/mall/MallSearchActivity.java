package com.minezo.yonghu.core.mall;

import android.view.View;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.mall.fragment.MallSearchFragment;

/**
 * 商城搜索: the fragment brings its own search bar, so the title bar is hidden.
 */
public class MallSearchActivity extends BaseFragmentListActivity {
    MallSearchFragment fragment;

    @Override
    public BaseMVPFragment getTargetFragment() {
        // Hidden on every call, not only the first, because the fragment's own search bar takes
        // the title bar's place.
        getTitleMain().setVisibility(View.GONE);
        // The fragment is created once, and later calls return the same instance.
        if (fragment == null) {
            fragment = MallSearchFragment.newInstance();
        }
        return fragment;
    }
}
