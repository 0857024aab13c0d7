/*
 * Shows a mall product detail screen: a square banner pager of an optional video plus images,
 * price, credit and freight details, a WebView with the HTML description, and a bottom bar for
 * cart and purchase. onCreate first fills the page from a cached JSON response keyed by the
 * request parameters, then always asks MallProductPresenterCompl for fresh data, which arrives in
 * onGetMallProductDetial and runs setData again. Cart and buy clicks fetch specs, open a spec
 * dialog, and then either edit the cart (onEditCar) or submit an order (onSubmitCar, which opens
 * the reservation screen). Stretching the banner past its last page drives the onScrolled,
 * onRefresh and onRelease callbacks, which animate a hint and scroll down to the description. The
 * cart badge is refreshed on every onResume and after each successful cart edit.
 */
package com.minezo.yonghu.core.mall;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Layout;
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

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.tencent.smtt.sdk.WebView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.base.adapter.FragmentAdapter;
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

@Deprecated
public class MallProductDetailActivity extends BaseMVPActivity implements IMallProductView, OnStretchListener, IBaseView, IMallCarView, IMallCarNumView, View.OnClickListener {
    /**
     * Starts as an empty object so fields have a value before onCreate replaces it with one built
     * from the intent's project id; later replaced whole by each presenter callback.
     */
    private MallProductInfo productInfo = new MallProductInfo();

    MallProductPresenterCompl compl;
    List<Fragment> vpList = new ArrayList<>();

    /**
     * Flips the pull arrow in the stretch hint to 180 degrees around its centre; animRightEnd
     * turns it back to 0.
     */
    RotateAnimation animRightStart = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
    RotateAnimation animRightEnd = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * Stretch threshold of 60 dp in pixels, using the system display density; for example a
     * density of 3.0 gives (int)(180 + 0.5) = 180 px.
     */
    static final int Distance = (int) (60f * Resources.getSystem().getDisplayMetrics().density + 0.5);
    /**
     * 0 while the banner stretch is under Distance and 1 once past it; onScrolled compares against
     * it so the hint changes only on a crossing.
     */
    int lastStatus = 0;

    RelativeLayout loadingMainRl;
    RelativeLayout pdMainLl;
    LinearLayout ampdContentLl;
    StretchPager ampdBannerSp;
    TextView ampdPageTv;
    RelativeLayout ampdBannerRl;
    TextView ampdYunfeiTv;
    LinearLayout ampdYunfeiLl;
    TextView ampdPriceTv;
    TextView ampdOldPriceTv;
    TextView ampdCreditTv;
    TextView ampdDikouTv;

    TextView ampdNameTv;
    TextView ampdName2Tv;
    TextView ampdTypeTv;
    RelativeLayout ampdContentRl;
    JudgeNestedScrollView ampdScrollJnsv;
    ImageView ampdGotopIv;
    ImageView ampdGobackIv;
    ImageView ampdHomeIv;
    ImageView ampdShareIv;
    LinearLayout ampdBottombarLl;
    TextView ampdAddCarTv;
    TextView ampdBuyTv;
    ImageView loadingImgIv;
    View ampdTitleTopV;
    TextView ampdTitleTv;
    LinearLayout ampdTitlebarLl;
    ImageView ampCarIv;
    TextView ampdCarNumTv;
    LinearLayout ampdCarLl;

    MallCarNumPresenterCompl carNumPresenterCompl;
    MallCarEditPresenterCompl submitPresenterCompl;

    FragmentAdapter viewPagerAdapter;
    View rightView;
    /**
     * Read from the intent and only passed on to the reservation screen.
     */
    boolean isPhysical = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_project);
        __bindViews();
        __bindClicks();

        // The product id must be present in the intent as "projectId"; it seeds the request map
        // used both for the cache key and the network call.
        String id = getIntent().getStringExtra("projectId");
        isPhysical = getIntent().getBooleanExtra("isPhysical", false);
        productInfo = new MallProductInfo(id);
        ampdScrollJnsv.setVisibility(View.GONE);

        compl = new MallProductPresenterCompl(this);
        // The cache key is derived from the same request map the presenter sends, so a cached
        // response matches only the same product request.
        String randomKey = CacheUtils.getRandomKey(compl.getMallProductMap(productInfo));
        String json = CacheUtils.loadCache(randomKey);
        // On a cache hit the page is shown at once and the loading view removed; the network
        // request below still runs and overwrites it.
        if (!TextUtils.isEmpty(json)) {
            JSONObject object = JSONObject.parseObject(json);
            productInfo.fillThis(object);
            setData();
            ampdScrollJnsv.setVisibility(View.VISIBLE);
            disableLoading();
        }
        compl.getMallProductDetail(productInfo);
        // These presenters must exist before onResume, which calls carNumPresenterCompl right
        // after onCreate.
        submitPresenterCompl = new MallCarEditPresenterCompl(this);
        carNumPresenterCompl = new MallCarNumPresenterCompl(this);
        initViews();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    private void __bindClicks() {
        findViewById(R.id.ampd_gotop_iv).setOnClickListener(this);
        findViewById(R.id.ampd_goback_iv).setOnClickListener(this);
        findViewById(R.id.ampd_home_iv).setOnClickListener(this);
        findViewById(R.id.ampd_share_iv).setOnClickListener(this);
        findViewById(R.id.ampd_car_ll).setOnClickListener(this);
        findViewById(R.id.ampd_add_car_tv).setOnClickListener(this);
        findViewById(R.id.ampd_buy_tv).setOnClickListener(this);
    }

    private void __bindViews() {
        ampdYunfeiTv = findViewById(R.id.ampd_yunfei_tv);
        ampdYunfeiLl = findViewById(R.id.ampd_yunfei_ll);
        ampdBannerSp = findViewById(R.id.ampd_banner_sp);
        ampdTitleTopV = findViewById(R.id.ampd_title_top_v);
        ampdPageTv = findViewById(R.id.ampd_page_tv);
        ampdBannerRl = findViewById(R.id.ampd_banner_rl);
        ampdPriceTv = findViewById(R.id.ampd_price_tv);
        ampdOldPriceTv = findViewById(R.id.ampd_old_price_tv);
        ampdCreditTv = findViewById(R.id.ampd_credit_tv);
        ampdDikouTv = findViewById(R.id.ampd_dikou_tv);
        ampdTypeTv = findViewById(R.id.ampd_type_tv);
        ampdNameTv = findViewById(R.id.ampd_name_tv);
        ampdName2Tv = findViewById(R.id.ampd_name2_tv);
        ampdContentRl = findViewById(R.id.ampd_content_rl);
        ampdScrollJnsv = findViewById(R.id.ampd_scroll_jnsv);
        ampdGotopIv = findViewById(R.id.ampd_gotop_iv);
        ampdGobackIv = findViewById(R.id.ampd_goback_iv);
        ampdTitleTv = findViewById(R.id.ampd_title_tv);
        ampdHomeIv = findViewById(R.id.ampd_home_iv);
        ampdShareIv = findViewById(R.id.ampd_share_iv);
        ampdTitlebarLl = findViewById(R.id.ampd_titlebar_ll);
        ampdCarNumTv = findViewById(R.id.ampd_car_num_tv);
        ampCarIv = findViewById(R.id.amp_car_iv);
        ampdCarLl = findViewById(R.id.ampd_car_ll);
        ampdAddCarTv = findViewById(R.id.ampd_add_car_tv);
        ampdBuyTv = findViewById(R.id.ampd_buy_tv);
        ampdBottombarLl = findViewById(R.id.ampd_bottombar_ll);
        loadingImgIv = findViewById(R.id.loading_img_iv);
        loadingMainRl = findViewById(R.id.loading_main_rl);
        pdMainLl = findViewById(R.id.pd_main_ll);
        ampdContentLl = findViewById(R.id.ampd_content_ll);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart badge each time the screen returns to the foreground, for example
        // after leaving the cart list.
        carNumPresenterCompl.getMallCarNum();
    }

    private void initViews() {
        // The go-to-top button and the title text start invisible and fade in as the page scrolls.
        ampdGotopIv.setImageAlpha(0);
        ampdTitleTv.setAlpha(0);
        ampdTitlebarLl.setBackgroundColor(CommonUtils.getColor(R.color.transparent));
        ampdScrollJnsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Only the first 1020 px of scroll drive the fade; beyond that the last applied
                // values remain.
                if (scrollY < 0 || scrollY > 1020) {
                    return;
                }
                // Maps 0..1020 px onto an image alpha of 0..255; for example scrollY 510 gives
                // alpha 127 and fraction 0.5, a half-opaque white title bar and half-visible
                // title.
                int imageAlpha = scrollY / 4;
                ampdGotopIv.setImageAlpha(imageAlpha);

                //颜色渐变
                float fraction = scrollY / 1020f;
                int startColor = Color.parseColor("#00ffffff");
                int endColor = Color.parseColor("#ffffffff");
                int evaluate = (int) new ArgbEvaluator().evaluate(fraction, startColor, endColor);
                ampdTitlebarLl.setBackgroundColor(evaluate);

                //文字渐变
                ampdTitleTv.setAlpha(fraction);
            }
        });


        //设置广告图尺寸
        ViewGroup.LayoutParams lpImage = ampdBannerRl.getLayoutParams();
        ViewGroup.LayoutParams lpImageVp = ampdBannerSp.getLayoutParams();
        // Makes the banner and its pager square, each side equal to the screen width.
        lpImage.width = screenMetrics.widthPixels;
        lpImage.height = screenMetrics.widthPixels;
        lpImageVp.width = screenMetrics.widthPixels;
        lpImageVp.height = screenMetrics.widthPixels;
        ampdBannerRl.setLayoutParams(lpImage);
        ampdBannerSp.setLayoutParams(lpImageVp);

        ampdBannerSp.setNestedScrollingEnabled(false);
        ampdBannerSp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // When present, the video fragment is always at index 0, so moving to any other
                // page posts the event that pauses it.
                if (position != 0) {
                    postEvent("event_project_video_pause");
                }
                if (vpList.size() > 0) {
                    ampdPageTv.setText(((position + 1) + "/" + vpList.size()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ampdBannerSp.setOnStretchListener(this);

        // Reserves space for the status bar so the title bar content sits below it.
        ampdTitleTopV.setMinimumHeight(BarUtils.getStatusBarHeight());
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ampd_add_car_tv: //加入购物车
                // Repeated taps inside the double-click window are dropped before any analytics or
                // request.
                if (checkDoubleClick()) break;
                collectPointV6("C_Goods_Detail", "1", productInfo.getId());
                if (isLogin(0)) {
                    // Fetches specs for the spec dialog; the boolean differs between add-to-cart
                    // (true) and buy (false). The result arrives in onGetProductSpec.
                    compl.getMallProductSpec(productInfo, "", true);
                }
                break;
            case R.id.ampd_buy_tv: //立即抢购
                if (checkDoubleClick()) break;
                collectPointV6("C_Goods_Detail", "2", productInfo.getId());
                if (isLogin(0)) {
                    compl.getMallProductSpec(productInfo, "", false);
                }
                break;
            case R.id.ampd_car_ll: //购物车
                if (checkDoubleClick()) break;
                //采集点
                collectPointV6("C_Goods_Detail", "3", productInfo.getId());
                if (isLogin(0)) {
                    GoUtils.GoMallCarListActivity(activity);
                }
                break;
            case R.id.ampd_goback_iv: //返回
                activity.finish();
                break;
            case R.id.ampd_gotop_iv: //返回顶部
                ampdScrollJnsv.smoothScrollTo(0, 0, 1000);
                break;
            case R.id.ampd_home_iv: //首页
                collectPointV6("V_Mall", "4");
                //采集点
                collectPointV6("C_Goods_Detail", "5", productInfo.getId());
                GoUtils.GoMallHomeActivity(activity);
                break;
            case R.id.ampd_share_iv: //分享
                // The share info must be set before share2WechatBoard runs, which works from
                // mShareInfo.
                mShareInfo = productInfo.getShareInfo();
                share2WechatBoard(true, true, true, "C_Goods_detail_share", productInfo.getId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetMallProductDetial(MallProductInfo productInfo) {
        this.productInfo = productInfo;
        setData();
        ampdScrollJnsv.setVisibility(View.VISIBLE);
        disableLoading();
    }

    /**
     * Holds the open spec dialog so a new one can replace it and later order callbacks can dismiss
     * it.
     */
    DialogLayer dialogLayer;

    @Override
    public void onGetProductSpec(MallProductInfo productInfo, String message, boolean isHideCredit) {
        this.productInfo = productInfo;
        // Dismisses any earlier spec dialog so only one is ever showing.
        if (dialogLayer != null) dialogLayer.dismiss();
        AlertDialogUtils.OnMallCarDialogListener l = new AlertDialogUtils.OnMallCarDialogListener() {
            @Override
            public void onCarDialog(String num, boolean isCredit, String goodsMsg, String specsIds) {
                if (isHideCredit) {
                    if (dialogLayer != null) dialogLayer.dismiss();
                    showProgress(false);
                    submitPresenterCompl.editCar(productInfo.getMallCarInfo(Integer.parseInt(num), specsIds, ""),
                            Integer.parseInt(num));
                } else {
                    MallCarInfo info = productInfo.getMallCarInfo(Integer.parseInt(num), specsIds, "");
                    JSONObject object = new JSONObject();
                    object.put("product_id", info.getProductId());
                    object.put("product_specs_id", info.getProductSpecsId());
                    object.put("num", info.getNum());
                    object.put("is_credit", isCredit ? "1" : "0");
                    submitPresenterCompl.submit(null, object.toJSONString());
                }
            }
        };
        dialogLayer = AlertDialogUtils.showMallProjectSpecDialog(activity, productInfo,
                isHideCredit, l);
    }

    /**
     * Can run twice (cache, then network); each call builds the banner again and replaces the
     * WebView in ampdContentRl.
     */
    private void setData() {
        setBanner();
        // With the credit option on, the main price shows the offset price plus the credit amount,
        // and the pre-offset price appears as a note. Otherwise the plain price shows, with a
        // struck-through underline price only when it is at least 0.001.
        if (productInfo.isCertOpen()) {
            ampdPriceTv.setText(ConvertUtil.float2money(productInfo.getOffsetPrice()));
            //设置积分显示
            ampdDikouTv.setVisibility(View.VISIBLE);
            ampdCreditTv.setVisibility(View.VISIBLE);
            ampdOldPriceTv.setVisibility(View.GONE);
            ampdCreditTv.setText("+" + ConvertUtil.float2money(productInfo.getCredit()));
            ampdDikouTv.setText("抵扣前价格 ¥" + ConvertUtil.float2money(productInfo.getPrice()));
        } else {
            ampdCreditTv.setVisibility(View.GONE);
            ampdDikouTv.setVisibility(View.GONE);

            ampdPriceTv.setText(ConvertUtil.float2money(productInfo.getPrice()));
            if (TextUtils.isEmpty(productInfo.getUnderlinePrice() + "") || productInfo.getUnderlinePrice() < 0.001) {
                ampdOldPriceTv.setVisibility(View.GONE);
            } else {
                ampdOldPriceTv.setVisibility(View.VISIBLE);
                ampdOldPriceTv.setText("¥" + ConvertUtil.float2money(productInfo.getUnderlinePrice()));
                ampdOldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
        ampdTitleTv.setText(productInfo.getName());
        ampdNameTv.setText(productInfo.getName());
        String typeStr = "";
        // Types 1 to 3 get a label; any other type leaves the label empty.
        switch (productInfo.getType()) {
            case 1:
                typeStr = "实物商品";
                break;
            case 2:
                typeStr = "优惠券";
                break;
            case 3:
                typeStr = "电子兑换码";
                break;
        }
        ampdTypeTv.setText(typeStr);

        try {
            // The name's line break is known only after layout, so this one-shot listener removes
            // itself and then splits the text. If the whole name fits on the first line, the
            // second view is hidden. Otherwise the rest from lineEnd goes to ampdName2Tv; for
            // example a 30-character name whose first line ends at 18 puts characters 18 to 29
            // there.
            ampdNameTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ampdNameTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    try {
                        Layout layout = ampdNameTv.getLayout();
                        int lineEnd = layout.getLineEnd(0);
                        if (ampdNameTv.getText().length() == lineEnd) {
                            ampdName2Tv.setVisibility(View.GONE);
                        } else {
                            String substring = productInfo.getName().substring(lineEnd);
                            ampdName2Tv.setText(substring);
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


        // Only type 1 shows freight and can be added to the cart; other types disable the
        // add-to-cart button and leave only buy.
        if (productInfo.getType() == 1) {
            ampdYunfeiLl.setVisibility(View.VISIBLE);
            ampdYunfeiTv.setText(productInfo.getFreight());
            ampdAddCarTv.setEnabled(true);
        } else {
            ampdYunfeiLl.setVisibility(View.GONE);
            ampdAddCarTv.setEnabled(false);
        }
        // Falls back to the raw description if converting it to HTML content throws.
        String html = productInfo.getDescription();
        try {
            html = ConvertUtil.getHtmlContent(productInfo.getDescription());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Walks the children backwards because removing one shifts the indices of those after it.
        // Each removed WebView is destroyed so repeated setData calls do not leak.
        for (int i = ampdContentRl.getChildCount() - 1; i >= 0; i--) {
            View child = ampdContentRl.getChildAt(i);
            if (child instanceof WebView) {
                ampdContentRl.removeView(child);
                ((WebView) child).destroy();
            }
        }
        WebView view = new WebView(activity);
        // The HTML loads with a null base URL, and JavaScript is enabled after loading starts.
        view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        view.getSettings().setJavaScriptEnabled(true);
        ampdContentRl.addView(view);
    }

    private void setBanner() {
        // fillAfter keeps the arrow flipped after the start animation until the end animation or
        // onRelease clears it.
        animRightStart.setFillAfter(true);
        animRightStart.setDuration(300);
        animRightEnd.setDuration(300);
        // A fresh hint view is inflated on each call; onScrolled and onRelease look up tv_tips and
        // iv_pull on whichever view was set last.
        rightView = LayoutInflater.from(this).inflate(R.layout.project_detail_pager_right, null);

        // Rebuilt from scratch so a second setData call does not duplicate pages.
        vpList.clear();
        if (!TextUtils.isEmpty(productInfo.getVideoUrl())) {
            Fragment videoFragment = ProjectVideoFragment.newInstance(productInfo.getVideoUrl()
                    , productInfo.getVideoImage());
            vpList.add(videoFragment);
        }

        for (int position = 0; position < productInfo.getBanner().size(); position++) {
            DataInfo data = new DataInfo();
            data.setContent(productInfo.getBanner().get(position));
            Fragment fragment = ProjectImageFragment.newInstance(data);
            vpList.add(fragment);
        }

        if (vpList.size() > 0) {
            ampdPageTv.setText(("1" + "/" + vpList.size()));
            ampdPageTv.setVisibility(View.VISIBLE);
        } else {
            ampdPageTv.setVisibility(View.GONE);
        }
        // The offscreen limit equals the page count, so every banner fragment stays alive.
        ampdBannerSp.setOffscreenPageLimit(vpList.size());
        ampdBannerSp.setRefreshView(null, rightView);
        viewPagerAdapter = new FragmentAdapter(getSupportFragmentManager(), vpList);
        ampdBannerSp.setAdapter(viewPagerAdapter);
    }

    @Override
    public void onScrolled(int type, int distance) {
        // 16: stretch at the right end of the banner
        if (16 == type) {

            int newStatus = 0;
            // Only the size of the stretch counts; for example with Distance 180, a distance of
            // -200 moves to state 1 and shows the release hint with the arrow flipping.
            if (Math.abs(distance) > Distance) {
                newStatus = 1;
            } else {
                newStatus = 0;
            }

            if (newStatus != lastStatus) {
                TextView tvTips = rightView.findViewById(R.id.tv_tips);
                ImageView ivPull = rightView.findViewById(R.id.iv_pull);
                tvTips.setText(newStatus == 0 ? "滑动查看详情" : "释放查看详情");
                // Rotates the arrow back only when returning from state 1; a first report at state
                // 0 leaves it untouched.
                if (newStatus == 0 && 1 == lastStatus) {
                    ivPull.startAnimation(animRightEnd);
                } else if (1 == newStatus) {
                    ivPull.startAnimation(animRightStart);
                }
            }
            lastStatus = newStatus;
        }
    }

    @Override
    public void onRefresh(int type, int distance) {
        if (16 == type) {
            // Once released past the threshold, scrolls so the description content sits 20 px
            // below the title bar's bottom edge.
            if (distance >= Distance) {
                ampdScrollJnsv.smoothScrollTo(0, ampdContentLl.getTop() - ampdTitlebarLl.getBottom() + 20, 1000);
            }
        }
    }

    @Override
    public void onRelease(int type) {
        // Resets the state so the next stretch starts from the unflipped hint.
        lastStatus = 0;
        if (16 == type) {
            TextView tvTips = rightView.findViewById(R.id.tv_tips);
            ImageView ivPull = rightView.findViewById(R.id.iv_pull);
            ivPull.clearAnimation();
            tvTips.setText("滑动查看详情");
            // Rebinds the pager after the stretch ends.
            viewPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEditCar(MallCarInfo carInfo) {
        hideProgress();
        showToast("加入购物车成功");
        // Re-queries the cart count so the badge reflects the added item.
        carNumPresenterCompl.getMallCarNum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSubmitCar(final String cardIds, final String productJson, final ArrayList<MallCarInfo> list,
                            float creditPrice, final float productPrice, final float freightPrice, String tipsStr,
                            final boolean isNeedAddress, String reserveDate) {
        // A non-empty tip asks for confirmation first. On confirm, the order is forced to
        // is_credit "0" with a credit price of 0 before opening the reservation screen. Without a
        // tip, the submitted values pass through unchanged.
        if (!TextUtils.isEmpty(tipsStr)) {
            AlertDialogUtils.showMsgDialog(activity, null, tipsStr, "确定", "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialogLayer != null) dialogLayer.dismiss();
                            //采集点
                            collectPointV6("V_Goods_Order_Confirm", "1");
                            JSONObject object = JSONObject.parseObject(productJson);
                            object.put("is_credit", "0");
                            GoUtils.GoMallReservationActivity(activity, cardIds, object.toJSONString(),
                                    list, 0.f, productPrice, freightPrice, isNeedAddress, isPhysical);
                        }
                    });
        } else {
            if (dialogLayer != null) dialogLayer.dismiss();
            //采集点
            collectPointV6("V_Goods_Order_Confirm", "1");
            GoUtils.GoMallReservationActivity(activity, cardIds, productJson, list, creditPrice,
                    productPrice, freightPrice, isNeedAddress, isPhysical);
        }
    }

    @Override
    public void onCheckProduct(boolean isSuccess, String status, String error) {

    }

    @Override
    public void onSubmitCarError(String error) {
        showToast(error);
    }

    @Override
    public void onGetCarNum(int num, String credit) {
        // A positive count shows the badge and bounces the cart icon from 20 px down to its place
        // over 700 ms; zero or less hides the badge.
        if (num > 0) {
            ampdCarNumTv.setText(num + "");
            ampdCarNumTv.setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(0, 0, 20, 0);
            animation.setInterpolator(new BounceInterpolator());
            animation.setDuration(700);
            ampdCarLl.startAnimation(animation);
        } else {
            ampdCarNumTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDelCar() {

    }

    @Override
    public void onClearCar() {

    }

    @Override
    public void onError(int apiType, String error) {
        super.onError(apiType, error);
        showToast(error);
        // For this specific error text, sharing is hidden; INVISIBLE keeps the icon's space in the
        // title bar.
        if ("商品已下架".equals(error)) {
            ampdShareIv.setVisibility(View.INVISIBLE);
        }
    }
}
