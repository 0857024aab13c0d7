/*
 * Shows orders as tabs, one OrderCategoryListFragment per fixed status category, each with a count
 * badge, plus an optional banner above the tabs. Once the view exists it sets the title, builds
 * the tabs and requests counts through OrderNumPresenterCompl; onGetOrderNum puts them in tab
 * order. Each time the fragment is shown it asks MinePresenterCompl for banner entries for the
 * user's first-page address, and onGetBannerList inflates the banner header once and fills it.
 * getNUm is also an EventBus subscriber for the event_update_order_list_num6 tag, so that event
 * requests the counts again.
 */
package com.minezo.yonghu.core.order.fragment;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.fragment.BaseTabFragment;
import com.minezo.yonghu.core.mine.presenter.MinePresenterCompl;
import com.minezo.yonghu.core.mine.view.IMainView;
import com.minezo.yonghu.core.order.presenter.OrderNumPresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderNumView;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.OrderCategory;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class OrderFragment extends BaseTabFragment implements IOrderNumView, IMainView {
    /**
     * Rebuilt by getFragmentList; onActivityResult forwards results to each entry.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * getFragmentList makes one fragment per entry here, so it yields no tabs until
     * getFragmentCategory has filled this list.
     */
    private final ArrayList<OrderCategory> categoryList = new ArrayList<>();

    public static OrderFragment newInstance(int curIndex) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        // Only the last two digits are kept, e.g. 102 becomes 2; setSubTab reduces its index the
        // same way.
        bundle.putInt("curIndex", curIndex % 100);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("悦康订单");
        initTabNumViews();
        getNUm("");
        getFsTabTl().setTabMode(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A request is sent each time the fragment is shown through hide/show, as well as on the
        // visibility callback below.
        if (!hidden) {
            refreshOrderBanner();
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        if (isVisibleToUser) {
            refreshOrderBanner();
        }
    }

    /**
     * The presenter is created on first use; the banner list for position "3" comes back through
     * onGetBannerList.
     */
    private void refreshOrderBanner() {
        if (minePresenterCompl == null) {
            minePresenterCompl = new MinePresenterCompl(this);
        }
        AddressInfo firstPageAddress = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        minePresenterCompl.getBannerList(firstPageAddress, "3");
    }

    /**
     * The event message is ignored; every request passes an empty string.
     */
    @Subscriber(tag = "event_update_order_list_num6")
    private void getNUm(String msg) {
        new OrderNumPresenterCompl(this).getOrderNum("");
    }

    @Override
    public List<Fragment> getFragmentList() {
        // Cleared first so repeated calls do not stack duplicate tabs.
        fragments.clear();
        for (int i = 0; i < categoryList.size(); i++) {
            fragments.add(OrderCategoryListFragment.newInstance(categoryList.get(i)));
        }
        return fragments;
    }

    @Override
    public ArrayList<OrderCategory> getFragmentCategory() {
        // Fixed tab order; the second value is the status id handed to each list fragment, and
        // onGetOrderNum must add counts in this same order.
        categoryList.clear();

        categoryList.add(new OrderCategory("全部  ", 0));
        categoryList.add(new OrderCategory("待预约  ", 5));
        categoryList.add(new OrderCategory("待服务  ", 2));
        categoryList.add(new OrderCategory("待支付  ", 1));
        categoryList.add(new OrderCategory("待评价  ", 4));
        categoryList.add(new OrderCategory("待发货  ", 6));
        return categoryList;
    }

    public void setSubTab(int index) {
        LogUtils.e("OrderFragment setSubTab " + index);
        // E.g. 105 becomes 5; a negative result falls back to the first tab.
        int i = index % 100;
        if (i > categoryList.size() || i < 0) {
            i = 0;
        }
        // Does nothing before the fragment is attached and the pager exists; false switches tabs
        // without the scroll animation.
        if (isAdded() && getBaseTabViewpagerVp() != null) {
            setCurIndex(i);
            getBaseTabViewpagerVp().setCurrentItem(i, false);
        }
    }

    @Override
    public ViewPager.OnPageChangeListener getPagerChangeListener() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every tab fragment sees the result before the base class handles it.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Latest counts kept from onGetOrderNum.
     */
    int all_num = 0;
    int no_pay_num = 0;
    int no_service_num = 0;
    int underway_num = 0;
    int no_rate_num = 0;
    int wait_appointment = 0;
    int pending_send_num = 0;

    @Override
    public void onGetOrderNum(int total, int no_payment, int no_service, int no_pay, int no_rate, int wait_appointment, int ri_repair_exchange, int pending_send_num, int pending_rate) {
        this.all_num = total;
        this.no_pay_num = no_payment;
        this.no_service_num = no_service;
        this.underway_num = no_pay;
        this.no_rate_num = no_rate;
        this.wait_appointment = wait_appointment;
        this.pending_send_num = pending_send_num;
        List<Integer> nList = new ArrayList<>();

        nList.add(all_num);
        nList.add(wait_appointment);
        nList.add(no_service_num);
        nList.add(no_pay_num);
        nList.add(no_rate_num);
        nList.add(pending_send_num);
        setTabNums(nList, R.drawable.shape_ff3c14_oval15, R.color.white);
    }

    /**
     * Created on first use in refreshOrderBanner.
     */
    MinePresenterCompl minePresenterCompl;
    /**
     * Null until the first non-empty banner list arrives; after that the same header is reused.
     */
    Banner mineBannerB;

    @Override
    public void onGetBannerList(List<HomeDataInfo> carouselList) {
        if (!ListUtils.isEmpty(carouselList)) {
            getBaseTabTopLl().setVisibility(View.VISIBLE);
            if (mineBannerB == null) {
                LayoutTransition mTransitioner = new LayoutTransition();
                getBaseTabTopLl().setLayoutTransition(mTransitioner);
                getBaseTabTopLl().removeAllViews();
                View headerBanner = getLayoutInflater().inflate(R.layout.view_order_top_banner, null);
                mineBannerB = getView(R.id.votb_banner_b, headerBanner);
                setTopView(headerBanner);
            }
            setDiscounts(carouselList);
        } else {
            getBaseTabTopLl().setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the image adapter, scaling page transformer and an indicator sized in dp; auto-loop
     * runs only with more than one entry.
     */
    private void setDiscounts(List<HomeDataInfo> carouselList) {
        if (mineBannerB == null) {
            return;
        }
        if (!ListUtils.isEmpty(carouselList)) {
            mineBannerB.setVisibility(View.VISIBLE);
            mineBannerB.addBannerLifecycleObserver(this).setAdapter(new BannerImageAdapter<HomeDataInfo>(carouselList) {
                @Override
                public void onBindView(BannerImageHolder holder, HomeDataInfo data, int position, int size) {
                    holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(holder.itemView)
                            .load(data.getImgUrl())
                            .into(holder.imageView);
                }
            }).addPageTransformer(new ScaleInTransformer()).setOrientation(Banner.HORIZONTAL).isAutoLoop(carouselList.size() > 1).addBannerLifecycleObserver(this).setIndicator(new RectangleIndicator(activity))
                    .setIndicatorSelectedColorRes(R.color.color_banner_select)
                    .setIndicatorNormalColorRes(R.color.color_banner_normal)
                    .setIndicatorNormalWidth(ConvertUtil.dp2px(activity, 4))
                    .setIndicatorSelectedWidth(ConvertUtil.dp2px(activity, 14))
                    .setIndicatorHeight(ConvertUtil.dp2px(activity, 4))
                    .setIndicatorRadius(ConvertUtil.dp2px(activity, 2));
            mineBannerB.isAutoLoop(carouselList.size() > 1);

            mineBannerB.isInfiniteLoop();
            // A click records a tracking point with the entry id, then lets the entry handle its
            // own navigation with source 3.
            mineBannerB.setOnBannerListener((model, position) -> {
                HomeDataInfo carouseInfo = (HomeDataInfo) model;
                Bundle bundle = new Bundle();
                bundle.putParcelable("HomeDataInfo", carouseInfo);
                collectPointV6("C_Order_list_Banner", carouseInfo.getId());
                carouseInfo.dealWithDispatch(activity, 3);
            });
        } else {
            mineBannerB.setVisibility(View.GONE);
        }
    }

    @Override
    public CharSequence[] getFragmentTitle() {
        return null;
    }
}
