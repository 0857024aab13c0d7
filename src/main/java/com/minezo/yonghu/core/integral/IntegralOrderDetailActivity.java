/*
 * Shows the details of one points-mall order. The order passed in the launching intent is drawn at
 * once for its address. An MVP presenter then reloads the order and hands the fresh copy to
 * onIntegralOrderDetail, which replaces the shared orderInfo field and redraws everything in
 * setData. setData picks which shipping, logistics and address sections are visible from the goods
 * type and from whether there is a tracking number, and it rebuilds the payment breakdown rows.
 * The logistics link builds a GET URL from the order id plus the base activity's public parameters
 * and opens it in a web view.
 */
package com.minezo.yonghu.core.integral;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.integral.presenter.IntegralOrderDetailPresenterCompl;
import com.minezo.yonghu.core.integral.view.IIntegralOrderDetailView;
import com.minezo.yonghu.model.GoodsInfo;
import com.minezo.yonghu.model.IntegralOrderInfo;
import com.minezo.yonghu.model.PayDetailsInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.List;
import java.util.TreeMap;

public class IntegralOrderDetailActivity extends BaseMVPActivity implements IIntegralOrderDetailView {

    @BindView(R.id.integral_detail_post_state_tv)
    TextView integralDetailPostStateTv;
    @BindView(R.id.integral_detail_post_name_tv)
    TextView integralDetailPostNameTv;
    @BindView(R.id.integral_detail_post_num_tv)
    TextView integralDetailPostNumTv;
    @BindView(R.id.item_address_area_tv)
    TextView commonAddressNameTv;
    @BindView(R.id.item_address_name_mobile_tv)
    TextView commonAddressMobileTv;
    @BindView(R.id.item_address_edit_iv)
    ImageView item_address_edit_iv;
    @BindView(R.id.item_address_detail_tv)
    TextView commonAddressDetailTv;
    @BindView(R.id.common_integral_goods_img_iv)
    ImageView commonIntegralGoodsImgIv;
    @BindView(R.id.common_integral_goods_name_tv)
    TextView commonIntegralGoodsNameTv;
    @BindView(R.id.common_integral_goods_price_iv)
    TextView commonIntegralGoodsPriceIv;
    @BindView(R.id.integral_detail_paylist_ll)
    LinearLayout integralDetailPaylistLl;
    @BindView(R.id.integral_detail_wuliu_tv)
    TextView integralDetailWuliuTv;

    @BindView(R.id.integral_detail_post_rl)
    RelativeLayout integralDetailPostRl;
    @BindView(R.id.integral_detail_wuliu_rl)
    RelativeLayout integralDetailWuliuRl;
    @BindView(R.id.integral_detail_post_space_tv)
    TextView integralDetailPostSpaceTv;
    @BindView(R.id.integral_detail_address_main_i)
    View integral_detail_address_main_i;

    /**
     * Starts as the order from the intent and is replaced by the presenter's result. Every render
     * method and the logistics click read it, so it must be non-null and carry address and goods
     * info before they run.
     */
    IntegralOrderInfo orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_order_detail);
        // Binding must come after setContentView, which inflates the layout it searches, and
        // before setAddress, which writes to the bound views.
        ButterKnife.bind(this);

        // The extra key must match the one the launcher used; a missing extra leaves orderInfo
        // null.
        orderInfo = getIntent().getParcelableExtra("IntegralOrderInfo");
        setTitle("订单详情");
        initGoBack();
        // The presenter gets the intent's order and answers through onIntegralOrderDetail or
        // onError; no reference to it is kept here.
        new IntegralOrderDetailPresenterCompl(this, orderInfo).loadData();

        // Fills the address from the intent copy right away, so it shows before the reload
        // finishes; setData repeats this with the reloaded order.
        setAddress();

        integralDetailWuliuTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TreeMap keeps the query parameters sorted by key. The public parameters are
                // merged last, so any of them with the same key replaces a value set above.
                TreeMap<String, String> map = new TreeMap<String, String>();
                map.put("module", "Mall");
                map.put("method", "orderExpressage");
                // Read at click time, so after a reload this uses the refreshed order's id.
                map.put("order_id", orderInfo.getOrderId());
                map.putAll(onCreatePublicParams());

                String url = NetUtils.getGetUrlWith(RequestUtils.getInstance().getCurrentUrl(), map);
                GoUtils.GoPubWebViewActivity(activity, url, "物流信息");
            }
        });
    }

    @Override
    public void onError(int errorCode, String msg) {
        // Errors only show a toast; the intent copy stays on screen and nothing is retried.
        showToast(msg);
    }

    private void setData() {
        setAddress();

        commonIntegralGoodsNameTv.setText(orderInfo.getGoodsInfo().getGoodsName());
        Glide.with(activity).load(orderInfo.getGoodsInfo().getImg()).into(commonIntegralGoodsImgIv);
        // The quantity follows the formatted points price after " x ", so an order of 2 items ends
        // the text with " x 2".
        commonIntegralGoodsPriceIv.setText(GoodsInfo.getIntegralPriceStr(orderInfo.getGoodsInfo()) + " x " + orderInfo.getNumber());

        integralDetailPostStateTv.setText(orderInfo.getOrderStateStr());


        item_address_edit_iv.setVisibility(View.GONE);

        // virtual goods have no shipping or delivery address
        if (orderInfo.getGoodsInfo().isVirtualGoods()) {
            integralDetailPostRl.setVisibility(View.GONE);
            integralDetailWuliuRl.setVisibility(View.GONE);
            integral_detail_address_main_i.setVisibility(View.GONE);
        } else {
            integralDetailPostRl.setVisibility(View.VISIBLE);
            integralDetailWuliuRl.setVisibility(View.VISIBLE);

            integral_detail_address_main_i.setVisibility(View.VISIBLE);
        }

        // Runs after the goods-type branch, so it has the final say on the logistics row. A
        // tracking number shows the courier name, the number and that row. An empty or null number
        // hides all of them.
        if (!TextUtils.isEmpty(orderInfo.getPostNum())) {
            integralDetailPostSpaceTv.setVisibility(View.VISIBLE);
            integralDetailPostNameTv.setVisibility(View.VISIBLE);
            integralDetailPostNumTv.setVisibility(View.VISIBLE);
            integralDetailWuliuRl.setVisibility(View.VISIBLE);

            integralDetailPostNameTv.setText(orderInfo.getPostName());
            integralDetailPostNumTv.setText("快递号: " + orderInfo.getPostNum());
        } else {
            integralDetailPostSpaceTv.setVisibility(View.GONE);
            integralDetailPostNameTv.setVisibility(View.GONE);
            integralDetailPostNumTv.setVisibility(View.GONE);
            integralDetailWuliuRl.setVisibility(View.GONE);
        }
        // Rebuilt on every setData call; see setPayListViews for how old rows are cleared.
        setPayListViews(integralDetailPaylistLl, orderInfo.getPayList());
    }


    @Override
    public void onIntegralOrderDetail(IntegralOrderInfo orderInfo) {
        // Replaces the intent copy, so later clicks and redraws use the server's version.
        this.orderInfo = orderInfo;
        setData();
    }

    /**
     * Needs a non-null address object on orderInfo. Name and mobile are joined by two spaces on
     * one line.
     */
    private void setAddress() {
        commonAddressMobileTv.setText(orderInfo.getAddressInfo().getUserName() + "  " + orderInfo.getAddressInfo().getMobile());
        commonAddressDetailTv.setText(orderInfo.getAddressInfo().getIntegralAddress());
    }

    /**
     * Clears the container first, so repeated calls do not stack duplicate rows. An empty list
     * hides the container, and otherwise each entry adds one inflated row in list order.
     */
    private void setPayListViews(LinearLayout inflate, List<PayDetailsInfo> list) {
        inflate.removeAllViews();
        if (ListUtils.isEmpty(list)) {
            inflate.setVisibility(View.GONE);
        } else {
            inflate.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                // Each entry inflates a fresh row, and getView finds its two text views inside
                // that row only.
                View view = mInflater.inflate(R.layout.order_paylist_item, null);
                TextView order_paylist_name_tv = getView(R.id.order_paylist_name_tv, view);
                TextView order_paylist_price_tv = getView(R.id.order_paylist_price_tv, view);
                order_paylist_name_tv.setText(list.get(i).getName());
                // Appending "" turns the price title into a string whatever its type, so a number
                // is never taken as a resource id by setText.
                order_paylist_price_tv.setText(list.get(i).getPriceTitle() + "");
                inflate.addView(view);
            }
        }
    }
}
