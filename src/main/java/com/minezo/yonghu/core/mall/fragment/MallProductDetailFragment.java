/*
 * Shows one mall product's detail page and lets the user add it to the cart or buy it. Arguments
 * are read in onViewCreated. Any cached detail is drawn at once, and a fresh request to the
 * product presenter follows; its callback runs setData again over the same views. setData fills
 * the square banner pager, the prices, the name (split across two text views), the type, the
 * freight and an HTML description in a WebView. The add-to-cart and buy buttons request specs and
 * open a spec dialog. That dialog either edits the cart, which then refreshes the cart badge, or
 * submits for an order confirmation screen. A non-null MallCarInfo switches the page to a
 * read-only cart-item mode.
 */
package com.minezo.yonghu.core.mall.fragment;

import android.animation.ArgbEvaluator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.tencent.smtt.sdk.WebView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.base.adapter.FragmentAdapter;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.core.mall.presenter.MallCarEditPresenterCompl;
import com.minezo.yonghu.core.mall.presenter.MallCarNumPresenterCompl;
import com.minezo.yonghu.core.mall.presenter.MallProductPresenterCompl;
import com.minezo.yonghu.core.mall.view.IMallCarNumView;
import com.minezo.yonghu.core.mall.view.IMallCarView;
import com.minezo.yonghu.core.mall.view.IMallProductView;
import com.minezo.yonghu.core.project.fragment.ProjectImageFragment;
import com.minezo.yonghu.core.project.fragment.ProjectVideoFragment;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.MallCarInfo;
import com.minezo.yonghu.model.MallProductInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CacheUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.view.loadmore.OnStretchListener;
import com.minezo.yonghu.view.loadmore.StretchPager;
import com.minezo.yonghu.view.nestedScroll.JudgeNestedScrollView;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.dialog.DialogLayer;

/**
 * Receives the callbacks of three presenters (product detail, cart edit, cart count), the stretch
 * events of the banner pager, and the clicks of every view wired in __bindClicks.
 */
public class MallProductDetailFragment extends BaseMVPFragment implements IMallProductView, OnStretchListener, IBaseView, IMallCarView, IMallCarNumView, View.OnClickListener {
    /**
     * Replaced first by the arguments and then by each presenter callback; setData and the click
     * handlers always read the current value.
     */
    private MallProductInfo productInfo = new MallProductInfo();
    MallProductPresenterCompl compl;
    FragmentAdapter viewPagerAdapter;

    View productView;
    List<Fragment> vpList = new ArrayList<>();

    View rightView;
    /**
     * Pull threshold of 60dp converted to pixels, rounded by adding 0.5 before truncation; at
     * density 3 this is (int)(180 + 0.5) = 180 px.
     */
    static final int Distance = (int)((float)60 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    /**
     * Flips the pull arrow half a turn around its own centre when the pull passes Distance;
     * animRightEnd turns it back when the pull drops below Distance again.
     */
    RotateAnimation animRightStart = new RotateAnimation(0, 180,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    RotateAnimation animRightEnd = new RotateAnimation(180, 0,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    /**
     * 0 while the right-edge pull is within Distance and 1 beyond it; onScrolled compares against
     * it so tips and animations change only on a crossing, and onRelease resets it.
     */
    int lastStatus = 0;
    /**
     * Holds the spec dialog currently shown so that a new spec result, a cart edit or an order
     * submit can dismiss it first.
     */
    DialogLayer dialogLayer;
    MallCarEditPresenterCompl submitPresenterCompl;
    MallCarNumPresenterCompl carNumPresenterCompl;
    /**
     * Not used for display here; it is only forwarded unchanged to the reservation screen in
     * onSubmitCar.
     */
    boolean isPhysical = false;
    LinearLayout ampdTitlebarLl, ampdYunfeiLl, ampdCarLl, ampdBottombarLl, ampdContentLl;
    RelativeLayout pdMainLl, ampdContentRl, ampdBannerRl, loadingMainRl;
    JudgeNestedScrollView ampdScrollJnsv;
    StretchPager ampdBannerSp;
    ImageView ampdGobackIv, ampdShareIv, ampdHomeIv, ampdGotopIv, ampCarIv, ampd_ssm_iv, loadingImgIv;
    TextView ampdNameTv, ampdPageTv, ampdTitleTv, ampdPriceTv, ampdCarNumTv, ampdYunfeiTv, ampdOldPriceTv, ampdCreditTv, ampdTypeTv, ampdName2Tv, ampdDikouTv;
    TextView ampdAddCarTv, ampdBuyTv;
    View ampdTitleTopV;

    /**
     * When non-null, the page shows a cart item: prices come from it, credit display is
     * suppressed, and the title bar, go-top, cart and bottom bar are hidden.
     */
    private MallCarInfo mallCarInfo = null;

    /**
     * Values travel through the arguments Bundle so they survive fragment recreation;
     * onViewCreated reads them back under the same keys.
     */
    public static MallProductDetailFragment newInstance(MallProductInfo mallProductInfo, boolean isPhysical, MallCarInfo mallCarInfo) {
        MallProductDetailFragment fragment = new MallProductDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("MallProductInfo", mallProductInfo);
        args.putBoolean("isPhysical", isPhysical);
        args.putParcelable("MallCarInfo", mallCarInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the XML root's layout params are not resolved against
        // the container.
        productView = inflater.inflate(R.layout.activity_mall_project
                , null);
        __bindViews(productView);
        __bindClicks(productView);
        return productView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Precondition: the fragment was created through newInstance, because getArguments() is
        // dereferenced without a check.
        productInfo = getArguments().getParcelable("MallProductInfo");
        isPhysical = getArguments().getBoolean("isPhysical", false);
        mallCarInfo = getArguments().getParcelable("MallCarInfo");
        // Content stays hidden until a cached or a fresh detail has been drawn.
        ampdScrollJnsv.setVisibility(View.GONE);

        compl = new MallProductPresenterCompl(this);
        // The cache key is derived from the presenter's request map for this product, so the same
        // request finds the same cache entry. A hit is drawn immediately, and the network call
        // below still runs and redraws through onGetMallProductDetial.
        String cacheKey = CacheUtils.getRandomKey(compl.getMallProductMap(productInfo));
        String cache = CacheUtils.loadCache(cacheKey);
        if (!TextUtils.isEmpty(cache)) {
            JSONObject jsonObject = JSONObject.parseObject(cache);
            productInfo.fillThis(jsonObject);
            setData();
            ampdScrollJnsv.setVisibility(View.VISIBLE);
            disableLoading(productView);
        }
        // Always issued, even after a cache hit, so the cached view is refreshed with current
        // data.
        compl.getMallProductDetail(productInfo);

        submitPresenterCompl = new MallCarEditPresenterCompl(this);
        // Created here; onResume also recreates it if it is missing before asking for the count.
        carNumPresenterCompl = new MallCarNumPresenterCompl(this);


        // Runs after a possible cache-driven setData. It resets the go-top and title alpha and
        // sizes the banner, so the title bar starts transparent either way.
        initViews();

        // Cart-item mode: all navigation and purchase controls are hidden, leaving only the
        // product content.
        if (mallCarInfo != null) {
            ampdTitlebarLl.setVisibility(View.GONE);
            ampdGotopIv.setVisibility(View.GONE);
            ampdCarLl.setVisibility(View.GONE);

            ampdBottombarLl.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定事件
     */
    private void __bindClicks(View view) {
        view.findViewById(R.id.ampd_gotop_iv).setOnClickListener(this);
        view.findViewById(R.id.ampd_goback_iv).setOnClickListener(this);
        view.findViewById(R.id.ampd_home_iv).setOnClickListener(this);
        view.findViewById(R.id.ampd_share_iv).setOnClickListener(this);
        view.findViewById(R.id.ampd_car_ll).setOnClickListener(this);

        view.findViewById(R.id.ampd_add_car_tv).setOnClickListener(this);
        view.findViewById(R.id.ampd_buy_tv).setOnClickListener(this);
    }

    /**
     * 绑定控件
     */
    private void __bindViews(View view) {
        ampdYunfeiTv = (TextView) view.findViewById(R.id.ampd_yunfei_tv);
        ampdYunfeiLl = (LinearLayout) view.findViewById(R.id.ampd_yunfei_ll);
        ampdBannerSp = (StretchPager) view.findViewById(R.id.ampd_banner_sp);
        ampdTitleTopV = view.findViewById(R.id.ampd_title_top_v);
        ampdPageTv = (TextView) view.findViewById(R.id.ampd_page_tv);
        ampdBannerRl = (RelativeLayout) view.findViewById(R.id.ampd_banner_rl);
        ampdPriceTv = (TextView) view.findViewById(R.id.ampd_price_tv);
        ampdOldPriceTv = (TextView) view.findViewById(R.id.ampd_old_price_tv);
        ampdCreditTv = (TextView) view.findViewById(R.id.ampd_credit_tv);
        ampdDikouTv = (TextView) view.findViewById(R.id.ampd_dikou_tv);
        ampdTypeTv = (TextView) view.findViewById(R.id.ampd_type_tv);
        ampdNameTv = (TextView) view.findViewById(R.id.ampd_name_tv);
        ampdName2Tv = (TextView) view.findViewById(R.id.ampd_name2_tv);
        ampdContentRl = (RelativeLayout) view.findViewById(R.id.ampd_content_rl);
        ampdScrollJnsv = (JudgeNestedScrollView) view.findViewById(R.id.ampd_scroll_jnsv);
        ampdGotopIv = (ImageView) view.findViewById(R.id.ampd_gotop_iv);
        ampdGobackIv = (ImageView) view.findViewById(R.id.ampd_goback_iv);
        ampdTitleTv = (TextView) view.findViewById(R.id.ampd_title_tv);
        ampdHomeIv = (ImageView) view.findViewById(R.id.ampd_home_iv);
        ampdShareIv = (ImageView) view.findViewById(R.id.ampd_share_iv);
        ampdTitlebarLl = (LinearLayout) view.findViewById(R.id.ampd_titlebar_ll);
        ampdCarNumTv = (TextView) view.findViewById(R.id.ampd_car_num_tv);
        ampCarIv = (ImageView) view.findViewById(R.id.amp_car_iv);
        ampdCarLl = (LinearLayout) view.findViewById(R.id.ampd_car_ll);
        ampdAddCarTv = (TextView) view.findViewById(R.id.ampd_add_car_tv);
        ampdBuyTv = (TextView) view.findViewById(R.id.ampd_buy_tv);
        ampdBottombarLl = (LinearLayout) view.findViewById(R.id.ampd_bottombar_ll);
        loadingImgIv = (ImageView) view.findViewById(R.id.loading_img_iv);
        loadingMainRl = (RelativeLayout) view.findViewById(R.id.loading_main_rl);
        pdMainLl = (RelativeLayout) view.findViewById(R.id.pd_main_ll);
        ampdContentLl = (LinearLayout) view.findViewById(R.id.ampd_content_ll);

        ampd_ssm_iv = (ImageView) view.findViewById(R.id.ampd_ssm_iv);
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume normally runs after onViewCreated has created the presenter; the null check
        // covers the case where it has not.
        if (carNumPresenterCompl == null) {
            carNumPresenterCompl = new MallCarNumPresenterCompl(this);
        }
        // Requested on every resume so the badge reflects cart changes made on other screens.
        carNumPresenterCompl.getMallCarNum();
    }

    private void initViews() {
        ampdGotopIv.setImageAlpha(0);
        ampdTitleTv.setAlpha(0);
        ampdTitlebarLl.setBackgroundColor(CommonUtils.getColor(R.color.transparent));

        // For scrollY from 0 to 1020, the go-top alpha is scrollY/4, giving 0..255, and radio is
        // scrollY/1020, giving 0..1. radio blends the title bar from transparent white to opaque
        // white and also sets the title alpha. Example: scrollY 510 gives alpha 127 and radio 0.5,
        // a half-opaque bar. Beyond 1020 nothing is updated, so the last values remain.
        ampdScrollJnsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY >= 0 && scrollY <= 1020) {
                int alphaNum = (scrollY / 4);
                ampdGotopIv.setImageAlpha(alphaNum);

                float radio = (float) scrollY / 1020f;

                int colorStart = Color.parseColor("#00ffffff");
                int colorEnd = Color.parseColor("#ffffffff");
                int color = (Integer) new ArgbEvaluator().evaluate(radio, colorStart, colorEnd);
                ampdTitlebarLl.setBackgroundColor(color);

                ampdTitleTv.setAlpha(radio);
            }
        });

        // Both the banner container and the pager become squares whose side is the screen width.
        ViewGroup.LayoutParams param = ampdBannerRl.getLayoutParams();
        ViewGroup.LayoutParams param2 = ampdBannerSp.getLayoutParams();
        param.width = screenMetrics.widthPixels;
        param.height = screenMetrics.widthPixels;
        param2.width = screenMetrics.widthPixels;
        param2.height = screenMetrics.widthPixels;
        ampdBannerRl.setLayoutParams(param);
        ampdBannerSp.setLayoutParams(param2);
        // Keeps the pager from dispatching nested scroll to the outer scroll view during
        // horizontal swipes.
        ampdBannerSp.setNestedScrollingEnabled(false);

        ampdBannerSp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page other than 0 posts a pause event; setBanner places the video fragment
                // first, so page 0 is the only page that can hold the video.
                if (position != 0)
                    postEvent("event_project_video_pause");

                // The label is 1-based; position 2 of 5 pages shows "3/5".
                if (vpList.size() > 0)
                    ampdPageTv.setText((position + 1) + "/" + vpList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        ampdBannerSp.setOnStretchListener(this);
        // Gives the top spacer the status bar's height so the title bar content sits below it.
        ampdTitleTopV.setMinimumHeight(BarUtils.getStatusBarHeight());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ampd_gotop_iv: {
                // Scrolls back to the top over 1000 ms; the scroll listener then fades the bar
                // back out.
                ampdScrollJnsv.smoothScrollTo(0, 0, 1000);
            }
            break;
            case R.id.ampd_goback_iv: {
                // Closes the whole hosting activity, not just this fragment.
                activity.finish();
            }
            break;
            case R.id.ampd_home_iv: {
                collectPointV6("V_Mall", "4");

                collectPointV6("C_Goods_Detail", "5", productInfo.getId());
                GoUtils.GoMallHomeActivity(activity);
            }
            break;
            // Casts the host to BaseMVPActivity, puts the product's share info on it, then starts
            // sharing with that info.
            case R.id.ampd_share_iv: {
                ((BaseMVPActivity) activity).mShareInfo = productInfo.getShareInfo();
                ((BaseMVPActivity) activity).share2WechatBoard(true, true, true, "C_Goods_detail_share", productInfo.getId());
            }
            break;
            case R.id.ampd_car_ll: {
                // A detected double click returns before the analytics call and the navigation.
                if (checkDoubleClick())
                    return;

                collectPointV6("C_Goods_Detail", "3", productInfo.getId());

                if (isLogin(0)) {
                    GoUtils.GoMallCarListActivity(activity);
                }
            }
            break;
            case R.id.ampd_add_car_tv: {
                if (checkDoubleClick())
                    return;

                collectPointV6("C_Goods_Detail", "1", productInfo.getId());

                // Add to cart and buy both fetch specs first; they differ only in the boolean,
                // true here and false for buy, and onGetProductSpec branches on its own
                // isHideCredit flag.
                if (isLogin(0))
                    compl.getMallProductSpec(productInfo, "", true);
            }
            break;
            case R.id.ampd_buy_tv: {
                if (checkDoubleClick())
                    return;

                collectPointV6("C_Goods_Detail", "2", productInfo.getId());

                if (isLogin(0))
                    compl.getMallProductSpec(productInfo, "", false);
            }
            break;
        }
    }


    @Override
    public void onGetMallProductDetial(MallProductInfo info) {
        // The presenter result replaces the whole product object before it is redrawn.
        this.productInfo = info;
        setData();
        ampdScrollJnsv.setVisibility(View.VISIBLE);

        // The scroll content stays hidden from onViewCreated until cached data or the first
        // successful detail load is drawn.
        disableLoading(productView);
    }

    @Override
    public void onGetProductSpec(MallProductInfo info, String selectSpecsId, boolean isHideCredit) {
        // Any previous spec dialog is dismissed so repeated clicks never stack dialogs.
        this.productInfo = info;

        if (dialogLayer != null)
            dialogLayer.dismiss();

        dialogLayer = AlertDialogUtils.showMallProjectSpecDialog(activity, info, isHideCredit, new AlertDialogUtils.OnMallCarDialogListener() {
            @Override
            public void onCarDialog(String num, boolean isUserCredit, String userRemark, String selectSpecId) {

                // Cart path: the dialog is closed and progress is shown, then a cart item is built
                // for the chosen spec; onEditCar hides the progress. num must be an integer
                // string, because Integer.parseInt throws on anything else.
                if (isHideCredit) {
                    if (dialogLayer != null)
                        dialogLayer.dismiss();

                    showProgress(false);
                    MallCarInfo carInfo = info.getMallCarInfo(Integer.parseInt(num), selectSpecId, "");
                    submitPresenterCompl.editCar(carInfo, Integer.parseInt(num));
                } else {
                    // Buy path: a one-item JSON payload with product id, spec id, quantity and
                    // is_credit "1" or "0" is submitted. The dialog stays open until onSubmitCar
                    // dismisses it.
                    MallCarInfo submitCarInfo = info.getMallCarInfo(Integer.parseInt(num), selectSpecId, "");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("product_id", submitCarInfo.getProductId());
                    jsonObject.put("product_specs_id", submitCarInfo.getProductSpecsId());
                    jsonObject.put("num", submitCarInfo.getNum());
                    jsonObject.put("is_credit", isUserCredit ? "1" : "0");

                    submitPresenterCompl.submit(null, jsonObject.toJSONString());
                }
            }
        });
    }

    /**
     * Redraws everything from productInfo and mallCarInfo; it runs once for a cache hit and again
     * for each detail result.
     */
    private void setData() {

        setBanner();

        // Credit pricing applies only outside cart mode. The main price shows the offset price,
        // the credit is shown as "+amount", and the pre-deduction price replaces the
        // struck-through old price.
        if (productInfo.isCertOpen() && mallCarInfo == null) {
            ampdPriceTv.setText(ConvertUtil.float2money(productInfo.getOffsetPrice()));
            ampdDikouTv.setVisibility(View.VISIBLE);
            ampdCreditTv.setVisibility(View.VISIBLE);
            ampdOldPriceTv.setVisibility(View.GONE);
            ampdCreditTv.setText("+" + ConvertUtil.float2money(productInfo.getCredit()));
            ampdDikouTv.setText("抵扣前价格 ¥" + ConvertUtil.float2money(productInfo.getPrice()));
        } else {
            ampdCreditTv.setVisibility(View.GONE);
            ampdDikouTv.setVisibility(View.GONE);

            if (mallCarInfo != null) {
                ampdPriceTv.setText(ConvertUtil.float2money(mallCarInfo.getActivePrice()));
                ampd_ssm_iv.setVisibility(View.VISIBLE);

                // Both prices are rounded to two decimals before subtracting. The old price is
                // struck through only when the original price and the difference both exceed
                // 0.001. Example: 99.00 and 79.00 give a divide of 20, so 99.00 is shown struck;
                // equal prices hide it.
                float divide = ConvertUtil.getTwoPointFloat(mallCarInfo.getPrice()) - ConvertUtil.getTwoPointFloat(mallCarInfo.getActivePrice());
                if ((mallCarInfo.getPrice() > 0.001) && (divide > 0.001)) {
                    ampdOldPriceTv.setVisibility(View.VISIBLE);
                    ampdOldPriceTv.setText("¥" + ConvertUtil.float2money((float) mallCarInfo.getPrice()));
                    ampdOldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    ampdOldPriceTv.setVisibility(View.GONE);
                }
            } else {
                ampdPriceTv.setText(ConvertUtil.float2money(productInfo.getPrice()));

                // The struck-through underline price appears only when it is at least 0.001.
                if (TextUtils.isEmpty("" + productInfo.getUnderlinePrice()) || (productInfo.getUnderlinePrice() < 0.001)) {
                    ampdOldPriceTv.setVisibility(View.GONE);
                } else {
                    ampdOldPriceTv.setVisibility(View.VISIBLE);
                    ampdOldPriceTv.setText("¥" + ConvertUtil.float2money(productInfo.getUnderlinePrice()));
                    ampdOldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }

                ampd_ssm_iv.setVisibility(View.GONE);
            }
        }

        ampdTitleTv.setText(productInfo.getName());
        ampdNameTv.setText(productInfo.getName());

        String type = "";
        // Type codes 1, 2 and 3 map to fixed labels; any other code leaves the label empty.
        switch (productInfo.getType()) {
            case 1: {
                type = "实物商品";
            }
            break;
            case 2: {
                type = "优惠券";
            }
            break;
            case 3: {
                type = "电子兑换码";
            }
            break;
        }
        ampdTypeTv.setText(type);
        try {
            // Waits for layout, then removes itself so it runs once. It takes the end index of the
            // name's first line. If the whole text fits on that line, the second view is hidden.
            // Otherwise the rest of the name from that index goes to ampdName2Tv; for a
            // 30-character name whose first line ends at 18, characters 18..29 move down. A null
            // layout is caught and logged.
            ampdNameTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ampdNameTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    try {
                        int lineEndIndex = ampdNameTv.getLayout().getLineEnd(0);
                        //当前textview有效宽度内第一行文字的截止索引，>=该索引的皆为非第一行文字
                        int curLineEndIndex = lineEndIndex - 0;

                        if (ampdNameTv.getText().length() == lineEndIndex) {
                            ampdName2Tv.setVisibility(View.GONE);
                        } else {
                            String lastStr = productInfo.getName().substring(curLineEndIndex);
                            ampdName2Tv.setText(lastStr);
                            ampdName2Tv.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Only type 1 shows the freight row and enables add-to-cart; every other type hides the
        // row and disables the button.
        if (productInfo.getType() == 1) {
            ampdYunfeiLl.setVisibility(View.VISIBLE);
            ampdYunfeiTv.setText(productInfo.getFreight());

            ampdAddCarTv.setEnabled(true);
        } else {
            ampdYunfeiLl.setVisibility(View.GONE);
            ampdAddCarTv.setEnabled(false);
        }

        // The raw description is kept if the HTML conversion throws.
        String content = productInfo.getDescription();
        try {
            content = ConvertUtil.getHtmlContent(productInfo.getDescription());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any earlier WebView is removed and destroyed, then a new one is appended to
        // ampdContentRl on each setData call.
        for (int i = ampdContentRl.getChildCount() - 1; i >= 0; i--) {
            View child = ampdContentRl.getChildAt(i);
            if (child instanceof WebView) {
                ampdContentRl.removeView(child);
                ((WebView) child).destroy();
            }
        }
        WebView webView = new WebView(activity);
        // With a null base URL, the content is treated as UTF-8 HTML with no origin for relative
        // links.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        webView.getSettings().setJavaScriptEnabled(true);
        ampdContentRl.addView(webView);
    }

    private void setBanner() {
        // Fill-after keeps the arrow rotated after the start animation until the end animation or
        // clearAnimation in onRelease.
        animRightStart.setFillAfter(true);
        animRightStart.setDuration(300);
        animRightEnd.setDuration(300);
        // A new right-edge view is inflated on each call; onScrolled and onRelease look up their
        // children in the current one.
        rightView = LayoutInflater.from(activity).inflate(R.layout.project_detail_pager_right, null);

        // The page list is rebuilt from scratch and a new adapter is set each time, so a redraw
        // never appends duplicate pages.
        vpList.clear();

        if (!TextUtils.isEmpty(productInfo.getVideoUrl()))
            vpList.add(ProjectVideoFragment.newInstance(productInfo.getVideoUrl(), productInfo.getVideoImage()));

        for (int i = 0; i < productInfo.getBanner().size(); i++) {
            DataInfo dataInfo = new DataInfo();
            dataInfo.setContent(productInfo.getBanner().get(i));
            vpList.add(ProjectImageFragment.newInstance(dataInfo));
        }
        if (vpList.size() > 0) {
            ampdPageTv.setText("1/" + vpList.size());
            ampdPageTv.setVisibility(View.VISIBLE);
        } else
            ampdPageTv.setVisibility(View.GONE);

        // The offscreen limit equals the page count, so all banner pages stay alive once created.
        ampdBannerSp.setOffscreenPageLimit(vpList.size());
        ampdBannerSp.setRefreshView(null, rightView);
        viewPagerAdapter = new FragmentAdapter(getChildFragmentManager(), vpList);
        ampdBannerSp.setAdapter(viewPagerAdapter);
    }

    @Override
    public void onScrolled(int currentPage, int offset) {
        if (StretchPager.LEFT == currentPage) {

        } else if (StretchPager.RIGHT == currentPage) {
            // Example: with Distance 180, an offset of -200 gives status 1. The tip text changes
            // only when the status flips, and lastStatus is updated after every scroll.
            int newStatus = Math.abs(offset) > Distance ? 1 : 0;
            if (newStatus != lastStatus) {
                TextView tvTips = rightView.findViewById(R.id.tv_tips);
                ImageView ivPull = rightView.findViewById(R.id.iv_pull);
                tvTips.setText(newStatus == 0 ? "滑动查看详情" : "释放查看详情");

                // The reverse rotation plays only on a 1-to-0 transition; entering 1 always plays
                // the forward rotation.
                if (newStatus == 0 && 1 == lastStatus)
                    ivPull.startAnimation(animRightEnd);
                else if (1 == newStatus)
                    ivPull.startAnimation(animRightStart);
            }
            lastStatus = newStatus;
        }
    }

    @Override
    public void onRefresh(int currentPage, int offset) {
        if (StretchPager.LEFT == currentPage) {

        } else if (StretchPager.RIGHT == currentPage) {
            if (offset >= Distance) {
                // Scrolls so the description block lands just below the title bar: its top minus
                // the bar's bottom, plus 20 px, over 1000 ms.
                ampdScrollJnsv.smoothScrollTo(0, ampdContentLl.getTop() - ampdTitlebarLl.getBottom() + 20, 1000);
            }
        }
    }

    @Override
    public void onRelease(int currentPage) {
        // Each release resets the pull state, clears the arrow and restores the tip text before
        // the next pull.
        lastStatus = 0;
        if (StretchPager.LEFT == currentPage) {

        } else if (StretchPager.RIGHT == currentPage) {
            TextView tvTips = rightView.findViewById(R.id.tv_tips);
            ImageView ivPull = rightView.findViewById(R.id.iv_pull);
            ivPull.clearAnimation();
            tvTips.setText("滑动查看详情");
            viewPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEditCar(MallCarInfo info) {
        // Hides the progress shown in the cart path of the spec dialog, then refreshes the count,
        // which updates the badge and plays the bounce.
        hideProgress();
        showToast("加入购物车成功");

        carNumPresenterCompl.getMallCarNum();
    }

    @Override
    public void onCheckProduct(boolean isChecked, String product_id, String error_msg) {

    }

    @Override
    public void onDelCar() {

    }

    @Override
    public void onClearCar() {

    }

    @Override
    public void onSubmitCar(String credit_no, String jsonStr, ArrayList<MallCarInfo> carInfoList, float user_credit, float user_price, float freight_price, String errorMsg, boolean isEntity, String payPrice) {
        // A non-empty errorMsg first shows a confirmation dialog. Its listener continues to the
        // reservation screen with is_credit forced to "0" and a user credit of 0. Without an
        // error, the server's credit values pass through unchanged.
        if (!TextUtils.isEmpty(errorMsg)) {
            AlertDialogUtils.showMsgDialog(activity, null, errorMsg, "确定", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialogLayer != null)
                        dialogLayer.dismiss();

                    collectPointV6("V_Goods_Order_Confirm", "1");
                    //跳转商品预约订单中心
                    JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                    jsonObject.put("is_credit", "0");
                    GoUtils.GoMallReservationActivity(activity, credit_no, jsonObject.toJSONString(),
                            carInfoList, 0f, user_price, freight_price, isEntity, isPhysical);
                }
            });
        } else {
            if (dialogLayer != null)
                dialogLayer.dismiss();

            collectPointV6("V_Goods_Order_Confirm", "1");
            //跳转商品预约订单中心
            GoUtils.GoMallReservationActivity(activity, credit_no, jsonStr, carInfoList, user_credit, user_price, freight_price, isEntity, isPhysical);
        }
    }

    @Override
    public void onSubmitCarError(String msg) {
        showToast(msg);
    }

    @Override
    public void onGetCarNum(int num, String msg) {
        // A positive count shows the badge and bounces the cart 20 px down to rest over 700 ms;
        // zero or less hides the badge.
        if (num > 0) {
            ampdCarNumTv.setText(num + "");
            ampdCarNumTv.setVisibility(View.VISIBLE);

            // 购物车抖动动画
            Animation animation = new TranslateAnimation(0, 0, 20, 0);//平移
            BounceInterpolator interpolator = new BounceInterpolator();
            animation.setInterpolator(interpolator);
            animation.setDuration(700);
            ampdCarLl.startAnimation(animation);
        } else {
            ampdCarNumTv.setVisibility(View.GONE);
        }
    }


    @Override
    public void onError(int code, String msg) {
        // Every error is toasted after the base handling; one specific message also makes the
        // share icon invisible while keeping its layout space.
        super.onError(code, msg);

        showToast(msg);
        if ("商品已下架".equals(msg)) {
            ampdShareIv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to the base implementation.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
