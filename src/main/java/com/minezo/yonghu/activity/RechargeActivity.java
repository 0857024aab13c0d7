/*
 * Shows two recharge tabs, an online item list and a card tab, in a ViewPager kept in step with a
 * SlidingTabLayout. setViewPager fills the fragment array and adapter before setTabTitles hands
 * the pager to the tab layout, and that order must stay. Back navigation sets RESULT_OK before
 * finishing. Request code 13002 is forwarded to the item fragment.
 */
package com.minezo.yonghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.mine.fragment.RechargeCardFragment;
import com.minezo.yonghu.core.mine.fragment.RechargeItemFragment;

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.recharge_vp)
    ViewPager rechargeVp;
    @BindView(R.id.recharge_tab_tl)
    SlidingTabLayout tabTl;
    private FragmentPagerAdapter mAdapter;
    /**
     * The number of titles sets both the fragment array size and the adapter count. Adding a tab
     * therefore needs a title here and a fragment in setViewPager.
     */
    String[] mTabs = {"在线充值", "宜生卡"};
    BaseMVPFragment[] fragments;
    RechargeItemFragment itemFragment;
    RechargeCardFragment cardFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(activity);
        initStatusBar(true);
        init();
    }

    private void init() {
        setTitle("充值");
        // Returns RESULT_OK with an empty intent on back, so the caller always sees success when
        // the user leaves through this button.
        initGoBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                activity.finish();
            }
        });
        setViewPager();
        setTabTitles();
    }
    private void setViewPager() {
        fragments = new BaseMVPFragment[mTabs.length];
        itemFragment = new RechargeItemFragment();
        cardFragment = new RechargeCardFragment();
        fragments[0] = itemFragment;
        fragments[1] = cardFragment;
        // getItem returns the instances held in the fields. This is why itemFragment is the same
        // object that gets the forwarded results.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTabs.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        };
        rechargeVp.setCurrentItem(0);
        rechargeVp.setAdapter(mAdapter);
        // Forwards pager scroll events to the tab layout so its indicator follows swipes.
        rechargeVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                tabTl.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                rechargeVp.setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                tabTl.onPageScrollStateChanged(i);
            }
        });
    }

    private void setTabTitles() {
        tabTl.setViewPager(rechargeVp, mTabs);
        tabTl.setCurrentTab(0);
        tabTl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves both the tab and the pager, keeping both on the same index.
                tabTl.setCurrentTab(position);
                rechargeVp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int tabPosition) {

            }
        });
        tabTl.setTabSpaceEqual(true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 13002 is forwarded, and this happens before the base handling. Other codes go to
        // super alone.
        if(requestCode == 13002){
            itemFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
