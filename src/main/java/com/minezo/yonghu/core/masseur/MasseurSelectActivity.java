/*
 * Hosts a MasseurSelectFragment inside a fragment-list base activity and returns the masseur the
 * fragment reports as selected. Intent extras are read before super.onCreate, so they are already
 * set if getTargetFragment builds the fragment during it. initViews then attaches a listener whose
 * selection callback sets the result and finishes.
 */
package com.minezo.yonghu.core.masseur;

import android.content.Intent;
import android.os.Bundle;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.masseur.fragment.MasseurSelectFragment;
import com.minezo.yonghu.core.masseur.interfaces.OnSelMasseurListener;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;

public class MasseurSelectActivity extends BaseFragmentListActivity {
    OrderInfo orderInfo;
    MasseurSelectFragment masseurListFragment = null;
    boolean isShowHeader = true;
    boolean isOrderSelectMasseur = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        orderInfo = getIntent().getParcelableExtra("OrderInfo");
        isShowHeader = getIntent().getBooleanExtra("isShowHeader", true);
        isOrderSelectMasseur = getIntent().getBooleanExtra("isOrderSelectMasseur", false);

        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        initGoBack();
        setTitle("选择技师");

        // Relies on masseurListFragment, which getTargetFragment creates lazily from the extras
        // read in onCreate.
        masseurListFragment.setOnSelMasseurListener(new OnSelMasseurListener() {
            @Override
            public void onMasseurPreSelect(MasseurInfo masseurInfo) {

            }

            @Override
            public void onMasseurSelected(MasseurInfo masseurInfo) {
                Intent i = new Intent();
                // The result carries the order id and masseur uid as a two-element array, plus the
                // full MasseurInfo.
                i.putExtra("MasseurArray", new String[]{orderInfo.getOrderId(), masseurInfo.getUid()});
                i.putExtra("MasseurInfo", masseurInfo);
                activity.setResult(RESULT_OK, i);
                activity.finish();
            }
        });
    }

    @Override
    public BaseMVPFragment getTargetFragment() {
        // The fragment is created once; later calls return the same instance, so the listener set
        // in initViews stays attached.
        if (masseurListFragment == null)
            masseurListFragment = MasseurSelectFragment.newInstance(orderInfo, isShowHeader,isOrderSelectMasseur);
        return masseurListFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only an OK result for request code 10012 is forwarded to the fragment; all other
            // results are left to the base class.
            if (requestCode == 10012) {
                masseurListFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
