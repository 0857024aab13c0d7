/*
 * Shows the detail of one points order. onCreate takes an IntegralOrderInfo from the intent extra
 * "IntegralOrderInfo", hands it to IntegralOrderDetailPresenterCompl and calls loadData. Results
 * come back through the IIntegralOrderDetailView callbacks, and errors show as a toast.
 * onIntegralOrderDetail replaces the stored order, and setData fills the goods, address, delivery
 * and payment rows from it. The logistics link builds a GET URL for the current order and opens it
 * in a web view.
 */
package com.minezo.yonghu.core.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.mine.presenter.IntegralOrderDetailPresenterCompl;
import com.minezo.yonghu.core.mine.view.IIntegralOrderDetailView;
import com.minezo.yonghu.model.IntegralGoodsInfo;
import com.minezo.yonghu.model.IntegralOrderInfo;
import com.minezo.yonghu.model.PayDetailsInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;

import java.util.List;
import java.util.TreeMap;

public class IntegralOrderDetailActivity extends BaseMVPActivity implements IIntegralOrderDetailView {
    /**
     * Starts as the intent extra and is replaced on each onIntegralOrderDetail. The logistics
     * click reads it at click time, so it uses the latest order.
     */
    IntegralOrderInfo orderInfo;
    @BindView(R.id.integral_detail_post_state_tv)
    TextView integralDetailPostStateTv;
    @BindView(R.id.integral_detail_post_name_tv)
    TextView integralDetailPostNameTv;
    @BindView(R.id.integral_detail_post_num_tv)
    TextView integralDetailPostNumTv;
    @BindView(R.id.common_address_name_tv)
    TextView commonAddressNameTv;
    @BindView(R.id.common_address_mobile_tv)
    TextView commonAddressMobileTv;
    @BindView(R.id.common_address_detail_tv)
    TextView commonAddressDetailTv;
    @BindView(R.id.common_address_main_ll)
    LinearLayout commonAddressMainLl;
    @BindView(R.id.common_integral_goods_img_iv)
    ImageView commonIntegralGoodsImgIv;
    @BindView(R.id.common_integral_goods_name_tv)
    TextView commonIntegralGoodsNameTv;
    @BindView(R.id.common_integral_goods_price_iv)
    TextView commonIntegralGoodsPriceIv;
    @BindView(R.id.integral_detail_paylist_ll)
    LinearLayout integralDetailPaylistLl;
    LinearLayout integralDetailOrderPayLl;
    @BindView(R.id.integral_detail_wuliu_tv)
    TextView integralDetailWuliuTv;
    @BindView(R.id.integral_detail_post_rl)
    RelativeLayout integralDetailPostRl;
    @BindView(R.id.integral_detail_wuliu_rl)
    RelativeLayout integralDetailWuliuRl;
    @BindView(R.id.integral_detail_post_space_tv)
    TextView integralDetailPostSpaceTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_order_detail);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout. Every later step touches bound views.
        ButterKnife.bind(this);
        initStatusBar(true);
        orderInfo = getIntent().getParcelableExtra("IntegralOrderInfo");
        setTitle("订单详情");
        initGoBack();
        // Created only after binding, so a result delivered to onIntegralOrderDetail finds its
        // views in place.
        new IntegralOrderDetailPresenterCompl(this, orderInfo).loadData();

        commonAddressMainLl.setBackground(getResources().getDrawable(R.drawable.common_shap_white_5));

        //查看物流
        integralDetailWuliuTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.collectPoint(activity,"yn_jforderDetail_express");
                TreeMap<String, String> params = new TreeMap<>();
                params.put("module", "Mall");
                params.put("method", "orderExpressage");
                params.put("order_id", orderInfo.getOrderId());
                // putAll runs last, so a public parameter with the same key as module, method or
                // order_id replaces the value set above.
                params.putAll(onCreatePublicParams());
                String url = NetUtils.getGetUrlWith(RequestUtils.getInstance().getCurrentUrl(), params);
                GoUtils.goActiveWebVewActivity(activity, url, "物流信息");
            }
        });
        CommonUtils.collectPoint(activity,"yn_jforder_list_goTo_jforderDetail");
    }

    @Override
    public void onError(int typeCode, String msg) {
        showToast(msg);
    }

    @Override
    public void onIntegralOrderDetail(IntegralOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
        setData();
    }

    /**
     * The two visibility blocks run in order, and the second has the last word on the logistics
     * row. A virtual item with a tracking number hides the post and address blocks, but the second
     * block then shows the logistics row again. A physical item without a tracking number shows
     * that row in the first block and hides it in the second.
     */
    private void setData() {
        setAddress();
        commonIntegralGoodsNameTv.setText(orderInfo.getGoodsInfo().getGoodsName());
        ImageLoader.getInstance().displayImage(orderInfo.getGoodsInfo().getImg(), commonIntegralGoodsImgIv,
                MyApplicationLike.headImgOption);
        // The quantity is appended after " x ", so an order of 2 ends the text with " x 2".
        commonIntegralGoodsPriceIv.setText(IntegralGoodsInfo.getIntegralPriceStr(orderInfo.getGoodsInfo())
                + " x "
                + orderInfo.getNumber());

            if (orderInfo.getGoodsInfo().isVirtualGoods()) {//虚拟商品
                integralDetailPostRl.setVisibility(View.GONE);
                commonAddressMainLl.setVisibility(View.GONE);
                integralDetailWuliuRl.setVisibility(View.GONE);
            }else{
                integralDetailPostRl.setVisibility(View.VISIBLE);
                commonAddressMainLl.setVisibility(View.VISIBLE);
                integralDetailWuliuRl.setVisibility(View.VISIBLE);
            }


        // The tracking name, number and spacer appear only when a post number is present, and the
        // number is shown with the "快递号: " prefix.
        if (!TextUtils.isEmpty(orderInfo.getPostNum())) {
            integralDetailPostSpaceTv.setVisibility(View.VISIBLE);
            integralDetailPostNameTv.setVisibility(View.VISIBLE);
            integralDetailPostNumTv.setVisibility(View.VISIBLE);
            integralDetailWuliuRl.setVisibility(View.VISIBLE);
            integralDetailPostNameTv.setText(orderInfo.getPostName());
            integralDetailPostNumTv.setText("快递号: " + orderInfo.getPostNum());
        }else{
            integralDetailPostSpaceTv.setVisibility(View.GONE);
            integralDetailPostNameTv.setVisibility(View.GONE);
            integralDetailPostNumTv.setVisibility(View.GONE);
            integralDetailWuliuRl.setVisibility(View.GONE);
        }

        setPayListViews(integralDetailPaylistLl, orderInfo.getPayList());
    }

    /**
     * 地址信息
     */
    private void setAddress() {
        commonAddressNameTv.setText(orderInfo.getAddressInfo().getUserName());
        commonAddressMobileTv.setText(orderInfo.getAddressInfo().getMobile());
        commonAddressDetailTv.setText(orderInfo.getAddressInfo().getIntegralAddress());
    }

    /**
     * 支付明细views
     */
    private void setPayListViews( LinearLayout lay, List<PayDetailsInfo> payList) {
        // Clearing first keeps repeated setData calls from stacking duplicate payment rows.
        lay.removeAllViews();
        // An empty payment list hides the whole section instead of leaving an empty container.
        if (ListUtils.isEmpty(payList)) {
            lay.setVisibility(View.GONE);
        }else {
            lay.setVisibility(View.VISIBLE);
            // Inflates one row per entry, showing its name and price title, and adds the rows in
            // list order.
            for (int i = 0; i < payList.size(); i++) {
                // With a null parent the row's root layout attributes are not applied, and addView
                // gives it the container's default layout params.
                View childView = mInflater.inflate(R.layout.order_paylist_item, null);
                TextView nameTv = (TextView) getView(R.id.order_paylist_name_tv, childView);
                TextView priceTv = (TextView) getView(R.id.order_paylist_price_tv, childView);
                nameTv.setText(payList.get(i).getName());
                priceTv.setText(payList.get(i).getPriceTitle());
                lay.addView(childView);
            }
        }
    }
}
