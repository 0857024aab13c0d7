/*
 * Opens a product detail page: it hides the base title bar and builds a product from the intent's
 * id. The product and the physical-goods flag then go to MallProductDetailFragment.
 */
package com.minezo.yonghu.core.mall;

import android.os.Bundle;
import android.view.View;

import com.minezo.yonghu.core.base.BaseFragmentListActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.mall.fragment.MallProductDetailFragment;
import com.minezo.yonghu.model.MallProductInfo;

public class MallProductDetail2Activity extends BaseFragmentListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public BaseMVPFragment getTargetFragment() {
       // The title bar is hidden, so the fragment provides its own header.
       getTitleMain().setVisibility(View.GONE);
        // The id is read from the "projectId" extra, so callers must use that key.
        String productId = getIntent().getStringExtra("projectId");

        // When no "isPhysical" extra is supplied the product is treated as non-physical.
        boolean isPhysical = getIntent().getBooleanExtra("isPhysical", false);

        MallProductInfo productInfo = new MallProductInfo(productId);
        return MallProductDetailFragment.newInstance(productInfo, isPhysical, null);
    }
}
