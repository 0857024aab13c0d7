/*
 * A deprecated credit screen. It shows the user's credit balance, four shortcut links and two
 * tabs: the coupon list and MallCreditFragment. onCreateView binds the views, wires the shortcuts,
 * builds the tabs and then asks for the credit coupon list. When that response arrives, it fills
 * the score and amount texts and creates a floating cart badge the first time. Every onResume asks
 * for the cart count, which updates the same badge through onGetCarNum. onDestroyView dismisses
 * the floating layer and clears its fields so a new view can build them again.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.FragmentAdapter;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.mall.fragment.MallCreditFragment;
import com.minezo.yonghu.core.mall.presenter.MallCarNumPresenterCompl;
import com.minezo.yonghu.core.mall.presenter.MallCreditPresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallCarNumView;
import com.minezo.yonghu.core.mall.view.IMallCreditView;
import com.minezo.yonghu.model.FirstPageMixInfo;
import com.minezo.yonghu.utils.GoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.floats.FloatLayer;

@Deprecated
public class MineCreditFragment extends BaseMVPFragment implements IMallCarNumView, IMallCreditView {
    /**
     * Holds the floating cart view, not the fragment's root view. The root view in onCreateView is
     * a separate local variable, so this field stays null until getCartView runs.
     */
    View view;
    /**
     * The floating cart layer. It is created in getCartView and dismissed and cleared in
     * onDestroyView.
     */
    FloatLayer layer;
    TabLayout fmc_tabbar_tl;
    /**
     * tab标题
     */
    CharSequence[] tabTitle = {"优惠券专区", "超值抵扣"};
    ViewPager fmc_viewpager_vp;


    MallCreditPresenterCompl compl;
    MallCarNumPresenterCompl carNumPresenterCompl;

    /**
     * The badge text. It stays null until the first coupon-list response builds the floating view,
     * and until then both handlers skip any count update.
     */
    TextView vcc_car_num_tv;
    TextView vmct_credit_tv, vmct_mall_tv, vmct_lost_tv;
    TextView vmct_sign_tv;
    TextView vmct_reservation_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent. Only the local variable holds this view, not the field of the
        // same name.
        View view = inflater.inflate(R.layout.activity_my_credit, null);
        __bindViews(view);
        init();
        initTabViews();
        // The views are bound and the tabs built before the request goes out, so the response has
        // texts to write into.
        compl = new MallCreditPresenterCompl(this);
        compl.getCreditCouponList();
        carNumPresenterCompl = new MallCarNumPresenterCompl(this);
        return view;
    }

    private void __bindViews(View view) {
        fmc_tabbar_tl = (TabLayout) getView(R.id.fmc_tabbar_tl, view);
        fmc_viewpager_vp = (ViewPager) getView(R.id.fmc_viewpager_vp, view);
        vmct_credit_tv = (TextView) getView(R.id.vmct_credit_tv, view);
        vmct_mall_tv = (TextView) getView(R.id.vmct_mall_tv, view);
        vmct_lost_tv = (TextView) getView(R.id.vmct_lost_tv, view);
        vmct_sign_tv = (TextView) getView(R.id.vmct_sign_tv, view);
        vmct_reservation_tv = (TextView) getView(R.id.vmct_reservation_tv, view);
    }

    private void init() {
        // The sign shortcut records "V_Sign" before it opens the web page with the arguments "50"
        // and a title.
        vmct_sign_tv.setOnClickListener(v -> {
            collectPointV6("V_Sign", "other");
            GoUtils.GoPublicWebDesActivity(activity, "50", "签到领券");
        });
        // Opens the main activity, passing 0.
        vmct_reservation_tv.setOnClickListener(v -> GoUtils.GoMainActivity(activity, 0));
        vmct_mall_tv.setOnClickListener(view -> {
            collectPointV6("V_Mall", "5");
            GoUtils.GoMallHomeActivity(activity);
        });
        vmct_credit_tv.setOnClickListener(view -> GoUtils.GoMallCreditListActivity(activity));
    }

    public void initTabViews() {
        List<Fragment> tabViewList = new ArrayList<>();

        tabViewList.add(new MineCreditCouponListFragment());
        tabViewList.add(new MallCreditFragment());

        // Titles and fragments are matched by index: title 0 goes with the coupon list and title 1
        // with MallCreditFragment.
        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), tabTitle, tabViewList);
        // The limit equals the tab count, 2. With only two pages, both stay alive when the user
        // switches between them.
        fmc_viewpager_vp.setOffscreenPageLimit(tabTitle.length);
        fmc_viewpager_vp.setAdapter(mFragmentAdapter);
        mFragmentAdapter.notifyDataSetChanged();

        fmc_tabbar_tl.setupWithViewPager(fmc_viewpager_vp);
        // Selects the first tab without a scroll animation.
        fmc_viewpager_vp.setCurrentItem(0, false);
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        showToast(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is normally already set by onCreateView. This check covers the case where
        // it is not.
        if (carNumPresenterCompl == null)
            carNumPresenterCompl = new MallCarNumPresenterCompl(this);
        // Asks for the cart count each time the screen resumes, so the badge reflects changes made
        // on other screens.
        carNumPresenterCompl.getMallCarNum();
    }

    @Override
    public void onGetCreditCouponList(List<FirstPageMixInfo> list, String score, String number, String amount) {
        vmct_credit_tv.setText(score);
        vmct_lost_tv.setText(amount);
        // Builds the floating badge before the count is applied, so the first response can already
        // fill it in.
        getCartView();
        if (Objects.nonNull(vcc_car_num_tv)) {
            try {
                int num = Integer.parseInt(number);
                if (num > 0) {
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
        // The floating view is built only once per view lifetime. onDestroyView resets the field
        // to null, so a recreated view builds a new layer.
        if (Objects.isNull(view)) {
            view = LayoutInflater.from(activity).inflate(R.layout.view_credit_cart, null);
            vcc_car_num_tv = (TextView) getView(R.id.vcc_car_num_tv, view);
            // The layer starts at 100% across and 60% down the screen with alpha and scale 0, and
            // uses 45 padding on every side and a bottom margin of 100.
            layer = new FloatLayer(activity)
                    .floatView(view)
                    .snapEdge(4)
                    .defPercentX(1f).defPercentY(0.6f).defAlpha(0f).defScale(0f)
                    .paddingLeft(45).paddingTop(45).paddingRight(45).paddingBottom(45)
                    .marginLeft(0).marginTop(0).marginRight(0).marginBottom(100)
                    .onFloatClick(new Layer.OnClickListener() {
                        @Override
                        public void onClick(Layer layer, View view) {
                            // A tap on the floating view opens the cart list.
                            GoUtils.GoMallCarListActivity(activity);
                        }
                    }).onFloatLongClick(new Layer.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(Layer layer, View view) {
                            GoUtils.GoDebugActivity(activity);
                            return false;
                        }
                    });
            layer.show();
        }
    }

    @Override
    public void onDestroyView() {
        // The layer is dismissed before its fields are cleared, so the floating view does not
        // remain on screen after the fragment's view is gone.
        if (Objects.nonNull(layer)) {
            layer.dismiss();
            layer = null;
        }
        view = null;
        vcc_car_num_tv = null;
        super.onDestroyView();
    }

    @Override
    public void onGetCarNum(int result, String msg) {
        if (Objects.nonNull(vcc_car_num_tv)) {
            try {
                if (result > 0) {
                    vcc_car_num_tv.setText("" + result);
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
