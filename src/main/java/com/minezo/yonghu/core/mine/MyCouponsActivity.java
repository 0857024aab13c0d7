/*
 * Shows the user's coupons in one of two modes, picked once in initViews from the "isSelCoupon"
 * intent extra. In selection mode one CouponListFragment lists the coupons passed in by the
 * caller. Choosing a coupon, or tapping the no-coupon text, finishes the screen through goBack
 * with a CouponInfo result. In browse mode three fragments sit behind a SegmentTabLayout and a
 * swipeable pager, and each widget's listener moves the other to the same index. A typed code goes
 * to GetCouponsPresenterCompl, whose success callback reloads every list.
 */
package com.minezo.yonghu.core.mine;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.base.adapter.FragmentAdapter;
import com.minezo.yonghu.core.base.fragment.BaseFragment;
import com.minezo.yonghu.core.mine.fragment.CouponListFragment;
import com.minezo.yonghu.core.mine.interfaces.ISelectCouponCallBack;
import com.minezo.yonghu.core.mine.presenter.GetCouponsPresenterCompl;
import com.minezo.yonghu.core.mine.view.IGetCouponsView;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.BlankEditText;
import com.minezo.yonghu.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 *
 */
public class MyCouponsActivity extends BaseMVPActivity implements IGetCouponsView, View.OnClickListener, ViewPager.OnPageChangeListener,ISelectCouponCallBack {

    @BindView(R.id.coupons_edit_bet)
    BlankEditText coupons_edit_bet;
    @BindView(R.id.coupons_get_btn_tv)
    TextView couponsGetBtnTv;
    @BindView(R.id.coupons_codetext_ll)
    LinearLayout couponsCodetextLl;
    @BindView(R.id.coupons_tablayout_stl)
    SegmentTabLayout couponsTablayoutStl;
    @BindView(R.id.coupons_viewpager_vp)
    MyViewPager couponsViewpagerVp;
    @BindView(R.id.coupons_nocoupon_tv)
    TextView couponsNocouponTv;

    /**
     * Replaced in initViews; in selection mode it holds the caller's "CouponList" extra, which is
     * null if that extra is absent.
     */
    ArrayList<CouponInfo> resultList = new ArrayList<>();

    String[] titles;
    CouponListFragment couponList3;
    CouponListFragment couponList4;
    CouponListFragment couponList5;

    GetCouponsPresenterCompl compl;

    /**
     * Becomes true only in selection mode.
     */
    boolean isSelCoupon = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);
        // Must follow setContentView, because binding looks the annotated views up in the inflated
        // layout.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Read before initViews, which uses it as the first tab and page in browse mode; selection
        // mode ignores it.
        if (getIntent().hasExtra("position")) {
            position = getIntent().getIntExtra("position", P_0);
        }
        compl = new GetCouponsPresenterCompl(this);
        initViews();
    }

    /**
     * Page indexes into fragments, in the order the browse-mode branch adds them.
     */
    public static final int P_0 = 0, P_1 = 1, P_2 = 2;
    int position = P_0;

    List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Builds exactly one of the two modes; fragments is filled here once, and later lookups by
     * index depend on this order.
     */
    private void initViews() {
        setTitle("我的优惠券");
        initGoBack();

        initRightImg(R.drawable.my_nav_right_btn,new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                String url="http://service.example/index2.php?module=Core&method=introduce&type=3";
                String title="优惠券使用说明";
                GoUtils.goActiveWebVewActivity(activity,url,title);
            }
        });

        resultList=new ArrayList<>();

        // Both presence and a true value are needed; a missing or false extra falls through to
        // browse mode.
        if(getIntent().hasExtra("isSelCoupon")&&getIntent().getBooleanExtra("isSelCoupon",false)){
            isSelCoupon=getIntent().getBooleanExtra("isSelCoupon",false);
            resultList=getIntent().getParcelableArrayListExtra("CouponList");
            couponsCodetextLl.setVisibility(View.GONE);
            couponsTablayoutStl.setVisibility(View.GONE);

            couponList4 = CouponListFragment.newInstance(isSelCoupon,resultList);
            fragments.add(couponList4);

            FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
            couponsViewpagerVp.setAdapter(adapter);
            couponsViewpagerVp.setCurrentItem(P_0);
            // Swiping is turned off because only one page exists.
            couponsViewpagerVp.setScrollAble(false);
            couponsNocouponTv.setVisibility(View.VISIBLE);

            couponsNocouponTv.setOnClickListener(this);

            try {
                CouponListFragment fragment=(CouponListFragment)fragments.get(P_0);
                // Lets a tapped coupon reach onSelCoupon, which returns it to the caller.
                fragment.setOnSelCouponCallBack(this);
            }catch (Exception e){

            }

        }else {
            couponsCodetextLl.setVisibility(View.VISIBLE);
            couponsTablayoutStl.setVisibility(View.VISIBLE);
            couponsGetBtnTv.setOnClickListener(this);



            titles = new String[]{"到家券", "到店券", "专属券"};

            // The argument is a coupon type code: couponList4 gets "3", couponList5 "4",
            // couponList3 "2".
            couponList3 = CouponListFragment.newInstance("2");
            couponList4 = CouponListFragment.newInstance("3");
            couponList5 = CouponListFragment.newInstance("4");

            // The order lines up with titles: index 0 "到家券" shows type "3", index 1 "到店券" type
            // "4", index 2 "专属券" type "2".
            fragments.add(couponList4);
            fragments.add(couponList5);
            fragments.add(couponList3);


            couponsTablayoutStl.setTabData(titles);

            couponsTablayoutStl.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {

                    couponsViewpagerVp.setCurrentItem(position);

                }

                @Override
                public void onTabReselect(int position) {
                    // Works because tab indexes equal fragment indexes; reselecting tab 1
                    // refreshes couponList5.
                    CouponListFragment fragment = (CouponListFragment) fragments.get(position);
                    fragment.refreshList();
                }
            });

            FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
            // Tab and pager start on the same index; a "position" extra of 2 opens "专属券" with
            // couponList3.
            couponsTablayoutStl.setCurrentTab(position);
            couponsViewpagerVp.setAdapter(adapter);
            couponsViewpagerVp.setCurrentItem(position);
            couponsViewpagerVp.setScrollAble(true);
            // Keeps the tab strip in step with swipes through onPageSelected, while onTabSelect
            // handles the opposite direction.
            couponsViewpagerVp.addOnPageChangeListener(this);

            couponsNocouponTv.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupons_get_btn_tv:


                MobclickAgent.onEvent(activity, "kr_my_coupon_kami_submit");
                // The presenter answers through onGetCouponSuccess or onError.
                compl.getCoupon(coupons_edit_bet.getRealText());


                break;
            case R.id.coupons_nocoupon_tv:
                // An empty CouponInfo is returned, so the caller gets a result even when no coupon
                // is chosen.
                goBack(new CouponInfo());
                break;
        }
    }

    @Override
    public void onError(int flag, String msg) {
        showToast(msg);
    }

    @Override
    public void onGetCouponSuccess(String msg) {

        ToastUtils.show(activity, "兑换成功");


        // Reloads all three lists, since a redeemed code may belong to any type.
        for (int i = 0; i < fragments.size(); i++) {
            CouponListFragment fragment = null;
            try {
                fragment = (CouponListFragment) fragments.get(i);
                fragment.refreshList();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    public void onGetCouponError(String msg) {
        showToast(msg);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        couponsTablayoutStl.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSelCoupon(CouponInfo couponInfo) {
        goBack(couponInfo);
    }

    /**
     * Returns the coupon to the caller with RESULT_OK, under the
     * key "CouponInfo".
     */
    private void goBack(CouponInfo couponInfo){
        Intent intent=new Intent();

        intent.putExtra("CouponInfo",couponInfo);
        setResult(RESULT_OK,intent);
        activity.finish();
    }
}
