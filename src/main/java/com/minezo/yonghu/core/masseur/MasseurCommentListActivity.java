/*
 * Shows MasseurCommentFragment for the MasseurInfo passed in the launching intent, with a back
 * button and a fixed title.
 */
package com.minezo.yonghu.core.masseur;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.masseur.fragment.MasseurCommentFragment;
import com.minezo.yonghu.model.MasseurInfo;

public class MasseurCommentListActivity extends BaseFragmentListActivity {

    @Override
    public BaseMVPFragment getTargetFragment() {
        MasseurInfo masseurInfo = getIntent().getParcelableExtra("MasseurInfo");

        initGoBack();
        setTitle("顾客评价");

        // A fresh fragment is returned each time, since this screen keeps no field for it.
        return MasseurCommentFragment.newInstance(masseurInfo);
    }

}
