/*
 * Shows the screen after a mall payment succeeds: a header with the order title and buttons back
 * to the home screen or to the order detail, and below it a two-column grid of recommended
 * products. On view creation it reads the order id and number from its arguments and asks
 * MallOrderStatePresenterCompl for the order state, which comes back in onGetMallOrderState and
 * fills the header title. The product list is requested with getMap and arrives in onLoadData, and
 * loadMoreCommon fetches further pages. The header's text views are assigned only in
 * getHeaderView, so both callbacks need the header to have been built first.
 */
package com.minezo.yonghu.core.mall.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.Home.adapter.ServiceMallAdapter;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.mall.presenter.MallOrderStatePresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallOrderStateView;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.FirstPageMixInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 描述：商城支付成功
 */
public class MallPayFinishFragment extends BaseRecyclerListFragment<FirstPageMixInfo> implements IMallOrderStateView {

    /**
     * Created lazily in getAdapter; onLoadData uses this field directly and so relies on
     * getAdapter having run.
     */
    ServiceMallAdapter adapter;
    TextView content, vmpf_text_tv;
    View headerView;
    /**
     * Both come from the arguments and feed the state request and the order-detail button.
     */
    String orderId, orderNo;
    MallOrderStatePresenterCompl compl;

    /**
     * The ids go into the arguments Bundle, which the fragment keeps when it is recreated.
     */
    public static MallPayFinishFragment newInstance(String orderId, String orderNo) {

        MallPayFinishFragment fragment = new MallPayFinishFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("orderNo", orderNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects the arguments set by newInstance; with no arguments getArguments() returns null
        // and this line throws.
        orderId = getArguments().getString("orderId");
        orderNo = getArguments().getString("orderNo");

        compl = new MallOrderStatePresenterCompl(this);
        compl.getMallOrderState(orderId, orderNo);
        // Nested scrolling is enabled on the list so the recycler view can take part in nested
        // scrolling.
        getCommonRecyclerview().setNestedScrollingEnabled(true);
        update(null);
    }

    @Override
    public TreeMap<String, String> getMap() {
        // Asks for recommended products starting at 1 with 20 per page; the 20 matches the page
        // size passed to reloadData in onLoadData.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "Ysmall");
        map.put("method", "getRecommendList");//商品推荐
        map.put("start", "1");
        map.put("total", String.valueOf(20));
        return map;
    }

    @Override
    public MyBaseRecyclerAdapter<FirstPageMixInfo> getAdapter() {

        // Built once so every call returns the same adapter, and onLoadData fills that instance.
        if (adapter == null) {
            adapter = new ServiceMallAdapter(null);
        }
        return adapter;
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's product id opens that product's detail page.
                FirstPageMixInfo item = (FirstPageMixInfo) adapter.getItem(position);
                //进入商城详情
                GoUtils.GoMallProductDetailActivity(activity, item.getId());
            }
        };
    }

    @Override
    public View getHeaderView() {
        // Inflated once and cached along with the two text views the callbacks update later.
        if (headerView == null) {
            headerView = LayoutInflater.from(activity).inflate(R.layout.view_mall_pay_finish, null);
            content = getView(R.id.vmpf_content_tv, headerView);
            vmpf_text_tv = getView(R.id.vmpf_text_tv, headerView);
            //回到首页
            getView(R.id.vmpf_gomain_tv, headerView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoUtils.GoMainActivity(activity, 2);
                }
            });
            //订单详情
            getView(R.id.vmpf_goorder_tv, headerView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoUtils.GoMallOrderDetailActivity(activity, orderId, orderNo);
                }
            });
        }
        return headerView;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two columns, scrolling vertically.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return null;
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        // Each load-more request goes to the base class's shared paging in loadMoreCommon.
        return new OnYsLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreCommon();
            }
        };
    }

    @Override
    public void onError(int requestFlag, String msg) {
        // Besides the base handling, the error text is shown to the user.
        super.onError(requestFlag, msg);
        showToast(msg);
    }

    @Override
    public void onLoadData(JSONObject ret, boolean isRefresh) {

        // Products are parsed from the response's list array.
        ArrayList<FirstPageMixInfo> list = FirstPageMixInfo.fillList(ret.getJSONArray("list"));

        // Lets the header stay on screen together with the empty view when no products come back.
        adapter.setHeaderAndEmpty(true);
        // The text above the recommendations is hidden when the list is empty, so the header then
        // shows only the order part.
        if (ListUtils.isEmpty(list)) {
            vmpf_text_tv.setVisibility(View.GONE);
        } else {
            vmpf_text_tv.setVisibility(View.VISIBLE);
        }
        // Uses the same page size of 20 that getMap requests.
        reloadData(isRefresh, list, false, 20);
    }

    @Override
    public void onGetMallOrderState(String orderId, String orderNo, String title, float totalMoney, int totalNum, int status, String consignee, String phone) {
        // Only the title is used; when it is null or empty the content line is hidden instead of
        // showing blank text.
        if (!TextUtils.isEmpty(title)) {
            content.setText(title);
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty; this screen does nothing with combined-order info.
     */
    @Override
    public void onGetCreateCombineOrderInfo(CreateOrderInfo6 info, OrderInfo orderInfo) {

    }
}
