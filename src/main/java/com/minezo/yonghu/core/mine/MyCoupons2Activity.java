/*
 * Lists the user's coupons and redeems coupon codes, in one of two modes chosen by the launch
 * intent. In selection mode there is one page that cannot be swiped, built from the CouponList
 * extra. Picking a coupon, or tapping the no-coupon button, returns a CouponInfo to the caller
 * through setResult. Otherwise three tabbed lists are shown, and the tab bar and pager follow each
 * other through their listeners. Codes are redeemed through GetCouponsPresenterCompl, which
 * reports back through onGetCouponSuccess or onError; on success every list reloads.
 */
package com.minezo.yonghu.core.mine;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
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
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.BlankEditText;
import com.minezo.yonghu.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyCoupons2Activity extends BaseMVPActivity implements IGetCouponsView, View.OnClickListener, ViewPager.OnPageChangeListener, ISelectCouponCallBack {
  @BindView(R.id.coupons_edit_bet)
  BlankEditText coupons_edit_bet;
  @BindView(R.id.coupons_get_btn_tv)
  TextView     couponsGetBtnTv;
  @BindView(R.id.coupons_codetext_ll)
  LinearLayout couponsCodetextLl;
  @BindView(R.id.coupons_tablayout_stl)
  SlidingTabLayout couponsTablayoutStl;
  @BindView(R.id.coupons_viewpager_vp)
  MyViewPager       couponsViewpagerVp;
  @BindView(R.id.coupons_nocoupon_tv)
  TextView          couponsNocouponTv;
  /**
   * Only filled in tabbed mode; couponList4 holds the first page in either mode.
   */
  CouponListFragment couponList3;
  CouponListFragment couponList5;
  CouponListFragment couponList4;
  String[]             titles;
  /**
   * Reassigned in initViews; in selection mode it becomes the CouponList extra, which is null if
   * that extra is absent.
   */
  ArrayList<CouponInfo> resultList = new ArrayList<>();
  boolean isSelCoupon = false;
  /**
   * Page order in the pager; in tabbed mode each index matches the tab at the same index in
   * titles.
   */
  List<BaseFragment> fragments = new ArrayList<>();
  /**
   * 描述：定位的position
   */
  int     position       = 0;
  /**
   * Created in onCreate before initViews, so it exists before any redeem click can call it.
   */
  GetCouponsPresenterCompl compl;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_coupons2);
    ButterKnife.bind(this);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    initStatusBar(true);
    // Only used in tabbed mode to pick the first page and tab; the three tabs take positions 0 to
    // 2.
    if(getIntent().hasExtra("position")){
      position = getIntent().getIntExtra("position",0);
    }
    compl = new GetCouponsPresenterCompl(this);
    initViews();
  }

  private void initViews() {
    setTitle("我的优惠券");
    initGoBack();
    initRightBtn("说明", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Appends the query for the coupon usage guide to the current base URL and opens it in a
        // web page titled with the guide's name.
        String url = RequestUtils.getInstance().getCurrentUrl()+"module=Core&method=introduce&type=3";
        GoUtils.goActiveWebVewActivity(activity, url, "优惠券使用说明");
      }
    });
    resultList = new ArrayList<>();
    // Selection mode needs the extra to be present and true; a false extra falls through to tabbed
    // mode.
    if(getIntent().hasExtra("isSelCoupon")&&getIntent().getBooleanExtra("isSelCoupon",false)){//选择订单使用的优惠劵
      isSelCoupon = getIntent().getBooleanExtra("isSelCoupon",false);
      resultList = getIntent().getParcelableArrayListExtra("CouponList");
      couponsCodetextLl.setVisibility(View.VISIBLE);
      couponsTablayoutStl.setVisibility(View.GONE);
      couponsGetBtnTv.setOnClickListener(this);

      couponList4 = CouponListFragment.newInstance(isSelCoupon,resultList);
      fragments.add(couponList4);
      FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
      couponsViewpagerVp.setAdapter(adapter);
      couponsViewpagerVp.setCurrentItem(0);
      // Swiping is switched off because this mode has only one page.
      couponsViewpagerVp.setScrollAble(false);
      // The no-coupon button is shown only here; tapping it returns an empty CouponInfo through
      // goBack.
      couponsNocouponTv.setVisibility(View.VISIBLE);
      couponsNocouponTv.setOnClickListener(this);
      // Registers this activity as the selection callback, so picking a coupon ends in
      // onSelCoupon; a failure here is ignored.
      try {
        ((CouponListFragment)fragments.get(0)).setOnSelCouponCallBack(this);
      }catch (Exception e){

      }
    }else{
      couponsCodetextLl.setVisibility(View.VISIBLE);
      couponsTablayoutStl.setVisibility(View.VISIBLE);
      couponsGetBtnTv.setOnClickListener(this);
      // Titles line up with the pages added below: the first tab shows list type "3", the second
      // "4", the third "2".
      titles = new String[]{"到家券", "到店券", "专属券"};

      couponList4 = CouponListFragment.newInstance("3");
      couponList5 = CouponListFragment.newInstance("4");
      couponList3 = CouponListFragment.newInstance("2");
      fragments.add(couponList4);
      fragments.add(couponList5);
      fragments.add(couponList3);
      FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
      couponsViewpagerVp.setAdapter(adapter);
      couponsViewpagerVp.setCurrentItem(position);
      couponsViewpagerVp.setScrollAble(true);
      // Pager swipes update the tab bar in onPageSelected, and tab taps move the pager in
      // onTabSelect, which keeps the two in step.
      couponsViewpagerVp.addOnPageChangeListener(this);
      couponsNocouponTv.setVisibility(View.GONE);
      couponsTablayoutStl.setViewPager(couponsViewpagerVp, titles);
      couponsTablayoutStl.setCurrentTab(position);
      couponsTablayoutStl.setOnTabSelectListener(new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
          couponsViewpagerVp.setCurrentItem(position);
          setTabSelectBig(position);
        }

        @Override
        public void onTabReselect(int position) {
          ((CouponListFragment) fragments.get(position)).refreshList();
        }
      });
    }

  }

  @Override
  public void onClick(View v) {
    // Sends the code from getRealText to the presenter; the result comes back through
    // onGetCouponSuccess or onError.
    if(v.getId()==R.id.coupons_get_btn_tv){//优惠券兑换
      //执行兑现指令
      compl.getCoupon(coupons_edit_bet.getRealText());
    } else if (v.getId()==R.id.coupons_nocoupon_tv){
      goBack(new CouponInfo());
    }
  }

  @Override
  public void onError(int what, String msg) {
    showToast(msg);
  }

  @Override
  public void onGetCouponSuccess(String msg) {
    ToastUtils.show(activity,"兑换成功");
    // Reloads every page so a redeemed coupon shows up in whichever list it belongs to; in
    // selection mode this is the single page.
    for(int i=0;i<fragments.size();i++){
      try {
        ((CouponListFragment)fragments.get(i)).refreshList();
      }catch (Exception e){
        e.printStackTrace();
      }
    }
  }

  public void onGetCouponError(String errorMsg) {
    showToast(errorMsg);
  }

  /**
   * Makes the selected title bold at size 16 and the others normal at 14; for example, selecting
   * position 1 of 3 gives tab 1 bold at 16 and tabs 0 and 2 normal at 14.
   */
  private void setTabSelectBig(int position) {
    for (int i = 0; i < couponsTablayoutStl.getTabCount(); i++) {
      if(i == position){
        couponsTablayoutStl.getTitleView(position).setTypeface(Typeface.DEFAULT_BOLD);
        couponsTablayoutStl.getTitleView(position).setTextSize(16);
      } else {
        couponsTablayoutStl.getTitleView(i).setTypeface(Typeface.DEFAULT);
        couponsTablayoutStl.getTitleView(i).setTextSize(14);
      }
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Keeps the tab bar on the page the user swiped to.
    couponsTablayoutStl.setCurrentTab(position);
    setTabSelectBig(position);
  }


  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onSelCoupon(CouponInfo couponInfo) {
    goBack(couponInfo);
  }

  /**
   * Returns RESULT_OK with the coupon under "CouponInfo" and closes the screen; the no-coupon path
   * passes a new, empty CouponInfo.
   */
  private void goBack(CouponInfo couponInfo){
    Intent intent = new Intent();
    intent.putExtra("CouponInfo", couponInfo);
    setResult(RESULT_OK, intent);
    activity.finish();
  }
}
