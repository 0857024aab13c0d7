/*
 * Shows MasseurCertificateFragment for the MasseurInfo passed in the launching intent, with a back
 * button and a fixed title.
 */
package com.minezo.yonghu.core.masseur;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.masseur.fragment.MasseurCertificateFragment;
import com.minezo.yonghu.model.MasseurInfo;

public class MasseurCertificatesListActivity extends BaseFragmentListActivity {

    @Override
    public BaseMVPFragment getTargetFragment() {
        MasseurInfo masseurInfo = getIntent().getParcelableExtra("MasseurInfo");

        initGoBack();
        setTitle("资质证件");

        // A new fragment is built on each call, since this screen keeps no field for it.
        return MasseurCertificateFragment.newInstance(masseurInfo);
    }

}
