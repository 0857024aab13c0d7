/*
 * Shows the user's credit balance screen: a header with credit figures and shortcut links, a
 * two-tab pager (coupons and deductions) and a floating cart button with an item-count badge.
 * onCreate binds views, wires clicks and builds the tabs, then asks the credit presenter for data;
 * its callback fills the header and creates the floating cart once. onResume asks the cart
 * presenter for the count on every return to the screen. onGetCarNum only changes the badge after
 * the cart view exists, so a count that arrives before the first credit callback has no effect.
 */
package com.minezo.yonghu.core.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.base.adapter.FragmentAdapter;
import com.minezo.yonghu.core.mall.fragment.MallCreditFragment;
import com.minezo.yonghu.core.mall.presenter.MallCarNumPresenterCompl;
import com.minezo.yonghu.core.mall.presenter.MallCreditPresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallCarNumView;
import com.minezo.yonghu.core.mall.view.IMallCreditView;
import com.minezo.yonghu.core.mine.fragment.MineCreditCouponListFragment;
import com.minezo.yonghu.model.FirstPageMixInfo;
import com.minezo.yonghu.utils.GoUtils;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.floats.FloatLayer;

public class MallCreditActivity extends BaseMVPActivity implements IMallCarNumView, IMallCreditView {

    ViewPager fmc_viewpager_vp;
    TabLayout fmc_tabbar_tl;

    /**
     * Titles are matched by position to the fragment list in initTabViews, so index 0 is the
     * coupon list and index 1 the credit fragment; reordering one needs the same change in the
     * other.
     */
    CharSequence[] tabTitle = new CharSequence[]{"优惠券专区", "超值抵扣"};

    TextView vmct_credit_tv;
    TextView vmct_mall_tv;
    TextView vmct_sign_tv;
    TextView vmct_lost_tv;
    TextView vmct_reservation_tv;

    MallCarNumPresenterCompl carNumPresenterCompl;
    MallCreditPresenterCompl creditPresenter;

    //购物车
    TextView vcc_car_num_tv;
    View cartView;
    FloatLayer layer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_credit);

        initGoBack();
        setTitle("我的悦享豆");

        // Views must be bound before init and initTabViews, which dereference these fields.
        __bindViews();
        init();

        initTabViews();

        creditPresenter = new MallCreditPresenterCompl(this);
        creditPresenter.getCreditCouponList();

        carNumPresenterCompl = new MallCarNumPresenterCompl(this);
    }

    private void __bindViews() {
        fmc_tabbar_tl = getView(R.id.fmc_tabbar_tl);
        fmc_viewpager_vp = getView(R.id.fmc_viewpager_vp);

        vmct_credit_tv = getView(R.id.vmct_credit_tv);
        vmct_mall_tv = getView(R.id.vmct_mall_tv);
        vmct_lost_tv = getView(R.id.vmct_lost_tv);
        vmct_sign_tv = getView(R.id.vmct_sign_tv);
        vmct_reservation_tv = getView(R.id.vmct_reservation_tv);


    }

    private void init() {
        vmct_sign_tv.setOnClickListener(view -> {
            // Sends a tracking event before opening the sign-in web page; the mall link below does
            // the same with its own tags.
            collectPointV6("V_Sign", "other");
            GoUtils.GoPublicWebDesActivity(activity, "50", "签到领券");
        });

        vmct_reservation_tv.setOnClickListener(v -> GoUtils.GoMainActivity(activity, 0));

        vmct_mall_tv.setOnClickListener(view -> {
            collectPointV6("V_Mall", "5");
            GoUtils.GoMallHomeActivity(activity);
        });

        vmct_credit_tv.setOnClickListener(v -> GoUtils.GoMallCreditListActivity(activity));
    }

    public void initTabViews() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MineCreditCouponListFragment());
        fragmentList.add(new MallCreditFragment());
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), tabTitle, fragmentList);
        // A limit equal to the tab count (2) keeps both fragments alive when switching tabs
        // instead of recreating them.
        fmc_viewpager_vp.setOffscreenPageLimit(tabTitle.length);
        fmc_viewpager_vp.setAdapter(fragmentAdapter);
        fragmentAdapter.notifyDataSetChanged();
        fmc_tabbar_tl.setupWithViewPager(fmc_viewpager_vp);

        // Passing false selects the first tab without a scroll animation.
        fmc_viewpager_vp.setCurrentItem(0, false);

    }


    @Override
    public void onError(int code, String message) {
        super.onError(code, message);

        showToast(message);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter is normally built in onCreate; this check only rebuilds it if the field is
        // null when the screen resumes.
        if (carNumPresenterCompl == null) {
            carNumPresenterCompl = new MallCarNumPresenterCompl(this);
        }
        carNumPresenterCompl.getMallCarNum();

    }

    @Override
    public void onGetCreditCouponList(List<FirstPageMixInfo> mixInfo, String credit, String number, String deductCredit) {
        vmct_credit_tv.setText(credit);
        vmct_lost_tv.setText(deductCredit);

        // Builds and shows the floating cart the first time data arrives, so vcc_car_num_tv is set
        // before the checks below.
        getCartView();

        if (vcc_car_num_tv != null) {
            try {
                // Example: "3" shows a badge reading 3, while "0" or "-1" hides it; null or
                // non-numeric text throws NumberFormatException, which the catch turns into a
                // hidden badge.
                if (Integer.parseInt(number) > 0) {
                    vcc_car_num_tv.setText(number);
                    vcc_car_num_tv.setVisibility(View.VISIBLE);
                } else {
                    vcc_car_num_tv.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                vcc_car_num_tv.setVisibility(View.GONE);
            }
        }
    }

    private void getCartView() {
        // The null check makes this run once per activity, so repeated credit callbacks reuse the
        // same layer instead of stacking new floating buttons.
        if (cartView == null) {
            cartView = LayoutInflater.from(activity).inflate(R.layout.view_credit_cart, null);
            vcc_car_num_tv = getView(R.id.vcc_car_num_tv, cartView);
            layer = new FloatLayer(activity)
                    .floatView(cartView)
                    .snapEdge(4)
                    .defPercentX(1.0f)
                    .defPercentY(0.6f)
                    .defAlpha(0.0f)
                    .defScale(0.0f)
                    .paddingLeft(45)
                    .paddingTop(45)
                    .paddingRight(45)
                    .paddingBottom(45)
                    .marginLeft(0)
                    .marginTop(0)
                    .marginRight(0)
                    .marginBottom(100)
                    .onFloatClick(new Layer.OnClickListener() {
                        // Tapping the floating cart opens the cart list.
                        @Override
                        public void onClick(Layer layer, View v) {
                            //购物车
                            GoUtils.GoMallCarListActivity(activity);

                        }
                    })
                    .onFloatLongClick(new Layer.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(Layer layer, View v) {
                            // A long press on the same button opens the debug screen.
                            GoUtils.GoDebugActivity(activity);
                            return false;
                        }
                    });

            layer.show();
        }
    }

    @Override
    public void onGetCarNum(int carNum, String message) {
        if (vcc_car_num_tv != null) {
            try {
                if (carNum > 0) {
                    // Concatenating with an empty string turns the int count into text for
                    // setText.
                    vcc_car_num_tv.setText(carNum + "");
                    vcc_car_num_tv.setVisibility(View.VISIBLE);
                } else {
                    vcc_car_num_tv.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                vcc_car_num_tv.setVisibility(View.GONE);
            }
        }
    }
}
