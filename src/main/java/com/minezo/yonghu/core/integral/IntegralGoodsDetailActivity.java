/*
 * Shows one item from the points mall. The item arrives as a parcelable extra and is passed to a
 * goods-detail presenter. When the presenter calls OnGetGoodsInfo, the screen fills the banner,
 * price, title, HTML description and optional share button, then wires the bottom button. If the
 * item can be bought and the user is logged in, a virtual item priced near zero is ordered here
 * after a confirm dialog, and any other item opens the exchange-pay screen. orderInfo is shared
 * between that click path and onGetPaymentInfo, which stores the new order id and opens the
 * order-finish screen.
 */
package com.minezo.yonghu.core.integral;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.integral.adapter.IntegralGoodsDetailPagerAdapter;
import com.minezo.yonghu.core.integral.presenter.IntegralPayPresenterCompl;
import com.minezo.yonghu.core.integral.view.IIntegralPayView;
import com.minezo.yonghu.core.mine.presenter.GoodsDetailPresenterCompl;
import com.minezo.yonghu.core.mine.view.IGetGoodsDetailView;
import com.minezo.yonghu.model.CreateIntegralOrderInfo;
import com.minezo.yonghu.model.GoodsInfo;
import com.minezo.yonghu.model.IntegralOrderInfo;
import com.minezo.yonghu.model.PayInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.view.AutoScrollViewPager;
import com.minezo.yonghu.view.dialog.MyDialog;

public class IntegralGoodsDetailActivity extends BaseMVPActivity implements IGetGoodsDetailView, IIntegralPayView {

    @BindView(R.id.integral_goods_main_ll)
    LinearLayout integralGoodsMainLl;
    @BindView(R.id.integral_goods_price_tv)
    TextView integralGoodsPriceTv;
    @BindView(R.id.integral_goods_title_tv)
    TextView integralGoodsTitleTv;
    @BindView(R.id.integral_goods_imgs_asvp)
    AutoScrollViewPager integralGoodsImgsAsvp;
    @BindView(R.id.integral_goods_content_wv)
    WebView integral_goods_content_wv;
    @BindView(R.id.normal_bottom_btn_tv)
    TextView normalBottomBtnTv;
    @BindView(R.id.normal_bottom_btn_rl)
    RelativeLayout normalBottomBtnRl;


    IntegralGoodsDetailPagerAdapter pagerAdapter;
    IntegralPayPresenterCompl  payPresenterCompl;
    /**
     * One instance serves every tap: each click overwrites its goods, and onGetPaymentInfo writes
     * the order id into it.
     */
    IntegralOrderInfo orderInfo = new IntegralOrderInfo();
    GoodsDetailPresenterCompl compl;
    /**
     * Starts as the intent extra, which may be null, and is replaced by the loaded item in
     * setData.
     */
    GoodsInfo info;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_goods_detail);
        ButterKnife.bind(this);

        // Null when the extra is absent; it goes to the presenter unchecked, and only initViews
        // guards against null.
        info = getIntent().getParcelableExtra("GoodsInfo");

        compl = new GoodsDetailPresenterCompl(this);
        compl.getGoodsDetail(info);


        initViews();
    }

    private void initViews() {
        initGoBack();
        setTitle("商品详情");
        normalBottomBtnTv.setText("立即兑换");
        if(info != null){
            collectPoint("V_Goods_detail", info.getId());
        }

    }



    @Override
    public void onError(int errCode, String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void OnGetGoodsInfo(final GoodsInfo info) {

        setData(info);

        // The background color follows isCanBuy, but the click listeners are set on the parent
        // layout, so the branches below decide what a tap does.
        normalBottomBtnTv.setBackground(getResources().getDrawable(info.isCanBuy() ? R.drawable.shape_btn_green_r18 : R.drawable.shape_btn_gray_r18));
        if(info.isCanBuy()){
            normalBottomBtnTv.setEnabled(info.isCanBuy());
            normalBottomBtnRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens unless isLogin returns true; what it does otherwise is left
                    // to the base class.
                    if(isLogin(122)){

                        orderInfo.setGoodsInfo(info);

                        // The price is parsed only for virtual goods, and it must be a float
                        // string; the 0.001 threshold treats "0" or "0.00" as free, while "0.01"
                        // takes the else branch.
                        if(info.isVirtualGoods() && Float.parseFloat(info.getRealPrice()) < 0.001){
                            showAlertDialog("确定兑换此商品吗?", "确定", "取消", new MyDialog.onClickListener() {
                                @Override
                                public void doOK(MyDialog dialog, View view) {
                                    collectPoint("V_Exchange_pay", info.getId());
                                    // 0元购
                                    payPresenterCompl = new IntegralPayPresenterCompl(IntegralGoodsDetailActivity.this);
                                    // A new pay presenter is built on each confirmation, with this
                                    // activity as its view, so the pay callbacks below receive the
                                    // result.
                                    payPresenterCompl.createIntegralOrder(orderInfo, 9, "", false);
                                }

                                @Override
                                public void doCancel(MyDialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            // Paid and physical items go to the exchange-pay screen with the
                            // shared orderInfo, which now holds this item.
                            GoUtils.GoIntegralExchangePayActivity(activity, orderInfo);
                        }


                    }
                }
            });
        } else {
            normalBottomBtnTv.setEnabled(info.isCanBuy());
            // The layout stays clickable while disabled, so users get a toast instead of a silent
            // tap.
            normalBottomBtnRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("暂不能兑换/购买此商品");
                }
            });
        }
    }

    private void setData(final GoodsInfo info) {
        // Assigned first because initBanner reads this.info rather than the parameter.
        this.info = info;

        initBanner();

        integralGoodsPriceTv.setText(GoodsInfo.getIntegralPriceStr(info));
        integralGoodsTitleTv.setText(info.getGoodsName());

        String des = info.getDes();
        try {
            // If conversion throws, the raw description is loaded unchanged.
            des = ConvertUtil.getHtmlContent(des);
        } catch (Exception e) {
            e.printStackTrace();
        }
        integral_goods_content_wv.loadDataWithBaseURL(null, des, "text/html", "utf-8", null);
        integral_goods_content_wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
        integral_goods_content_wv.getSettings().setLoadWithOverviewMode(true);
        integral_goods_content_wv.getSettings().setJavaScriptEnabled(true); //支持js

        // getShareInfo must be non-null; the share button is added only when its title is
        // non-empty.
        if(!TextUtils.isEmpty(info.getShareInfo().getTitle())){
            initRightBtn("分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share data is read when tapped, so it reflects the item from the last
                    // setData.
                    mShareInfo = info.getShareInfo();
                    share2WeChat(integralGoodsMainLl);
                }
            });
        }
    }

    private void initBanner() {
        // A null info passes a null banner list to the adapter; setData calls this on every load,
        // so each load replaces the adapter.
        pagerAdapter = new IntegralGoodsDetailPagerAdapter(activity,info == null ? null : info.getBannerList());
        pagerAdapter.setInfiniteLoop(true);
        integralGoodsImgsAsvp.setAdapter(pagerAdapter);
        integralGoodsImgsAsvp.setInterval(5000);
        integralGoodsImgsAsvp.startAutoScroll(3000);
    }



    /**
     * Left empty on purpose; this screen only needs the payment result from the pay presenter.
     */
    @Override
    public void onGetDiscount(String disCountName, String discountCode, float discountPrice) {

    }

    @Override
    public void onGetPrePayInfo(CreateIntegralOrderInfo payInfo) {

    }

    @Override
    public void onGetPaymentInfo(PayInfo payInfo) {
        // The order id is kept in orderInfo, while the finish screen is opened with the order
        // number.
        orderInfo.setOrderId(payInfo.getOrderId());
        GoUtils.GoIntegralOrderFinishActivity(activity, payInfo.getOrder_no());
    }

    @Override
    public void onOrderCancel() {

    }
}
