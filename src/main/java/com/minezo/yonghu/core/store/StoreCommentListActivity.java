/*
 * Hosts a store comment list screen with a back button and a fixed title. The screen is marked
 * deprecated and creates its fragment without any store argument.
 */
package com.minezo.yonghu.core.store;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.store.fragment.StoreCommentListFragment;

/**
 * 门店点评（用户点评）列表 --- 全部 ， 一星~ 五星
 */
@Deprecated
public class StoreCommentListActivity extends BaseFragmentListActivity {


    @Override
    public BaseMVPFragment getTargetFragment() {
        initGoBack();
        setTitle("用户点评");
        return new StoreCommentListFragment();
    }

}
