/*
 * Shows one shop's detail page: open hours, address, latest comment, an auto-scrolling banner and
 * two tabs of DianFragment. onCreate binds views and then runs init, which asks DianPresenterCompl
 * for the shop named by the "shopId" intent extra and starts location tracking that stops at the
 * first usable fix. The presenter calls back onLoadData, which stores the ShopInfo and fills the
 * page; the click handler does nothing until then. The location, once received, is passed along
 * when the address screen opens, and tracking is stopped on destroy.
 */
package com.minezo.yonghu.core.daodian;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.daodian.fragment.DianFragment;
import com.minezo.yonghu.core.daodian.presenter.DianPresenterCompl;
import com.minezo.yonghu.core.daodian.view.IDianView;
import com.minezo.yonghu.core.project.adapter.ProjectDetailPagerAdapter;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.ShopInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LocationUtils;
import com.minezo.yonghu.utils.LocationUtilsCallBack;
import com.minezo.yonghu.view.AutoScrollViewPager;

@Deprecated
public class DianActivity extends BaseMVPActivity implements IDianView {

    @BindView(R.id.dian_banner_pager)
    AutoScrollViewPager dianBannerPager;
    @BindView(R.id.id_stickynavlayout_topview)
    RelativeLayout idStickynavlayoutTopview;
    @BindView(R.id.basevp_cursorParent)
    SlidingTabLayout mTabIndicator;
    @BindView(R.id.id_stickynavlayout_indicator)
    LinearLayout idStickynavlayoutIndicator;
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager idStickynavlayoutViewpager;
    @BindView(R.id.dian_banner_count_tv)
    TextView dianBannerCountTv;
    @BindView(R.id.dian_opentime_tv)
    TextView dianOpentimeTv;
    @BindView(R.id.dian_address_tv)
    TextView dianAddressTv;
    @BindView(R.id.dian_address_ll)
    LinearLayout dianAddressLl;
    @BindView(R.id.dian_phone_iv)
    ImageView dianPhoneIv;
    @BindView(R.id.dian_comment_tv)
    TextView dianCommentTv;
    @BindView(R.id.dian_commentpre_tv)
    TextView dianCommentpreTv;
    @BindView(R.id.dian_commentuser_tv)
    TextView dianCommentuserTv;
    @BindView(R.id.dian_commentcontent_tv)
    TextView dianCommentcontentTv;
    @BindView(R.id.dian_comment_ll)
    LinearLayout dianCommentLl;

    /**
     * The pager adapter and both fragments are created only in setViews, so they stay null until
     * the presenter delivers the shop.
     */
    FragmentPagerAdapter dianPagerAdapter;
    DianPresenterCompl compl;

    DianFragment projectFragment;
    DianFragment masseurFragment;
    /**
     * Null until onLoadData; onClick checks it before any navigation.
     */
    ShopInfo shopInfo;
    /**
     * Built from the first fix that passes the check in init; may still be null when the address
     * screen is opened.
     */
    AddressInfo curAddressInfo;
    LocationUtils locationUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daodian);
        // Views must be bound before init, because the presenter may call back into setViews,
        // which writes to them.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initGoBack();

        String shopId=getIntent().getStringExtra("shopId");

        compl=new DianPresenterCompl(this);
        compl.loadData(shopId);
        locationUtils=new LocationUtils();
        locationUtils.setCallBack(new LocationUtilsCallBack() {

            @Override
            public void onReceiveLocation(final BDLocation location) {

                // Fixes at or below 0.001 in latitude or longitude are ignored and location keeps
                // running until a usable one arrives or the screen is destroyed; curAddressInfo
                // stays null until then.
                if(location !=null && location.getLatitude() >0.001 && location.getLongitude()>0.001) {
                    curAddressInfo = new AddressInfo();
                    curAddressInfo.setLat(location.getLatitude());
                    curAddressInfo.setLng(location.getLongitude());
                    locationUtils.stopLocation();
                }
            }
        });
        locationUtils.startLocation(activity);
        initStatusBar(true);
    }


    @Override
    public void onLoadData(ShopInfo shopInfo) {
        this.shopInfo=shopInfo;
        setTitle(shopInfo.getShopName());
        setViews(shopInfo);
    }

    private void setViews(ShopInfo shopInfo) {

        dianOpentimeTv.setText(shopInfo.getStartTime() + " ~ " + shopInfo.getEndTime());
        // Location and detail text are joined with no separator.
        dianAddressTv.setText(shopInfo.getAddressInfo().getLocation() + shopInfo.getAddressInfo().getDetailAddress());
        dianAddressTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-press copies the shown address, and a failure while copying is swallowed
                // without a toast. Returning false leaves the press unconsumed, so the click
                // handler bound to this view can still run on release.
                if (!TextUtils.isEmpty(dianAddressTv.getText().toString())) {
                    try {
                        CommonUtils.copyString(activity, dianAddressTv.getText().toString());
                        showToast("地址已复制到剪切板");
                    } catch (Exception e) {
                    }
                }
                return false;
            }
        });
        // The comment row is shown only when a comment with non-empty content exists; otherwise
        // the whole row is GONE, so a comment with empty content hides the count and rating too.
        if (shopInfo.getCommentInfo() != null && !TextUtils.isEmpty(shopInfo.getCommentInfo().content)) {
            dianCommentLl.setVisibility(View.VISIBLE);
            dianCommentTv.setText("评价(" + shopInfo.getCommentCount() + "条)");
            dianCommentpreTv.setText("好评率" + shopInfo.getHighOpinion() + "%");
            dianCommentuserTv.setText(shopInfo.getCommentInfo().getCustomer().getUserName() + "   (" + shopInfo.getCommentInfo().getCreateTime() + ")");
            dianCommentcontentTv.setText(shopInfo.getCommentInfo().getContent());
        } else {
            dianCommentLl.setVisibility(View.GONE);
        }
        // The banner loops and flips every 5000 ms; the count label reads like "3张" for three
        // images and is hidden when ListUtils reports the list empty.
        ProjectDetailPagerAdapter adapter = new ProjectDetailPagerAdapter(activity, shopInfo.bannerImages);
        adapter.setInfiniteLoop(true);
        dianBannerPager.setAdapter(adapter);
        dianBannerPager.setInterval(5000L);
        dianBannerPager.startAutoScroll();
        if (!ListUtils.isEmpty(shopInfo.bannerImages)) {
            dianBannerCountTv.setText(shopInfo.bannerImages.size() + "张");
        } else {
            dianBannerCountTv.setVisibility(View.GONE);
        }

        // projectFragment, created with true, sits at page 0 under the first tab title and
        // masseurFragment, created with false, at page 1; the title array must stay in getItem's
        // order.
        projectFragment= DianFragment.newInstance(shopInfo,true);
        masseurFragment=DianFragment.newInstance(shopInfo,false);

        dianPagerAdapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {

                // Returns the two prebuilt instances rather than new ones each call.
                return i == 0 ? projectFragment : masseurFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        idStickynavlayoutViewpager.setAdapter(dianPagerAdapter);
        idStickynavlayoutViewpager.setCurrentItem(0);
        mTabIndicator.setViewPager(idStickynavlayoutViewpager,new String[]{"店内项目","店内技师"});
        mTabIndicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // Tab taps scroll the pager with animation; reselecting the current tab does
                // nothing.
                idStickynavlayoutViewpager.setCurrentItem(i, true);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }

    @Override
    public void onError(int errorType, String message) {
        // Every presenter error, whatever its type, ends up only as a toast.
        showToast(message);

    }

    @Override
    protected void onDestroy() {
        // Stops tracking before teardown so no further fixes reach this activity.
        if (locationUtils != null) {
            locationUtils.stopLocation();
        }
        super.onDestroy();
    }

    @OnClick({R.id.dian_comment_ll, R.id.dian_phone_iv, R.id.dian_address_tv, R.id.dian_address_ll})
    public void onClick(View view) {
        // Clicks that arrive before the shop loads are ignored.
        if(shopInfo==null){
            return;
        }
        switch (view.getId()) {

            case R.id.dian_comment_ll:
                // Opens the shop's comment list, passing 0 and an empty string as the extra
                // arguments.
                GoUtils.GoDianCommentListActivity(activity, shopInfo.getShopId(), 0, "");
                break;
            case R.id.dian_phone_iv:
                CommonUtils.callPhone(activity, shopInfo.getPhone());
                break;
            case R.id.dian_address_tv:
            // The address text and its enclosing row share one action, passing the possibly null
            // current location with the shop.
            case R.id.dian_address_ll:
                GoUtils.GoDianAddressDetialActivity(activity, curAddressInfo, shopInfo);
                break;
        }
    }
}
