/*
 * Shows wallet details through a single WalletListFragment. getTargetFragment also sets up back
 * navigation and the title, and onActivityResult passes every activity result on to that same
 * fragment.
 */
package com.minezo.yonghu.core.mine;

import android.content.Intent;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.mine.fragment.WalletListFragment;

public class WalletDetailListActivity extends BaseFragmentListActivity {

    WalletListFragment fragment ;

    @Override
    public BaseMVPFragment getTargetFragment() {
        initGoBack();
        setTitle("钱包明细");
        // Created only once, so later calls return the instance that receives forwarded results.
        if ( fragment == null ) {
            fragment = new WalletListFragment() ;
        }
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
