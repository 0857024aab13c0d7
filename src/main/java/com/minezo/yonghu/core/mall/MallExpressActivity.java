/*
 * Shows shipment tracking for one order, with one tab per shipment category. onCreate reads the
 * order number from the intent and asks the presenter for the list. The presenter's
 * onGetExpressList callback passes the categories to initTabViews. That method rebuilds the
 * fragment list and puts a new adapter on the pager.
 */
package com.minezo.yonghu.core.mall;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.base.adapter.FragmentAdapter;
import com.minezo.yonghu.core.mall.fragment.MallExpressFragment;
import com.minezo.yonghu.core.mall.presenter.MallExpressListPresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallExpressListView;
import com.minezo.yonghu.model.OrderCategory;

import java.util.ArrayList;
import java.util.List;

public class MallExpressActivity extends BaseMVPActivity implements IMallExpressListView {

    TabLayout ameTabTl;
    ViewPager ameViewpagerVp;

    MallExpressListPresenterCompl expressPresenter;

    /**
     * Kept as a field and cleared in initTabViews, so a repeated callback replaces the tabs
     * instead of adding to the old ones.
     */
    private final List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_express);
        __bindViews();

        initGoBack();
        setTitle("查看物流");

        // If the extra is missing this is null, and it is passed on to the presenter unchanged.
        String orderNo = getIntent().getStringExtra("orderNo");

        expressPresenter = new MallExpressListPresenterCompl(this);
        expressPresenter.getMallExpressList(orderNo);
    }

    private void __bindViews() {
        ameTabTl = findViewById(R.id.ame_tab_tl);
        ameViewpagerVp = findViewById(R.id.ame_viewpager_vp);
    }

    public void initTabViews(ArrayList<OrderCategory> categoryList) {
        fragments.clear();


        for (int i = 0; i < categoryList.size(); i++) {
            fragments.add(MallExpressFragment.newInstance(categoryList.get(i)));
        }

        // The category list serves as the tab titles, matched by index to the fragment built from
        // the same category.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), categoryList, fragments);
        ameViewpagerVp.setAdapter(fragmentAdapter);
        // A limit equal to the category count keeps every tab's fragment alive; ViewPager raises a
        // value below 1, such as an empty list, to 1.
        ameViewpagerVp.setOffscreenPageLimit(categoryList.size());
        fragmentAdapter.notifyDataSetChanged();
        ameTabTl.setupWithViewPager(ameViewpagerVp);

        // Selects the first category tab once the tabs are attached.
        ameViewpagerVp.setCurrentItem(0);
    }

    @Override
    public void onGetExpressList(ArrayList<OrderCategory> categoryList) {
        initTabViews(categoryList);
    }
}
