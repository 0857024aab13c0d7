/*
 * Shows a list of service projects for one category in a ServiceProjectFragment. getTargetFragment
 * first sets up the screen's back button, title and header background, then looks up the
 * first-page address of the current account and passes it, the intent's "categoryId" extra and 1
 * to the fragment.
 */
package com.minezo.yonghu.core.project;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.fragment.ServiceProjectFragment;
import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.utils.CommonUtils;

public class ProjectListActivity extends BaseFragmentListActivity {

    @Override
    public BaseMVPFragment getTargetFragment() {
        initGoBack();
        setTitle("服务项目");
        // The address is keyed by the account's uid and is handed to the fragment as is, even when
        // the lookup finds nothing.
        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        getTitleMain().setBackground(CommonUtils.getDrawable(R.drawable.shape_project_list_top_bg));
        return ServiceProjectFragment.newInstance(addressInfo,getIntent().getStringExtra("categoryId"),1);
    }
}
