/*
 * Shows the gift promotions tied to paying an order: it asks OrderActivePresenterCompl for the
 * order's activities and renders the result as a lucky-order dialog, a banner carousel, a pop-up
 * ad and a draggable floating image. The hosting screen supplies the order number, the detail and
 * store flags, the log keys and the banner views through OnGetPayGiftViews, which must be set
 * before getPayGiftActives runs. onGetOrderActive picks the presentation, resetBannerData and
 * showFloat build the views, and JumpToPosition routes a tapped item by its content type. The
 * fields popInfo, bannerList and floatLayer carry the current state between these callbacks, and
 * onGetCoupon and onLuckOrder handle the presenter's follow-up results.
 */
package com.minezo.yonghu.core.order;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPPayActivity;
import com.minezo.yonghu.core.order.presenter.OrderActivePresenterCompl;
import com.minezo.yonghu.core.order.view.IOrderActiveView;
import com.minezo.yonghu.model.OrderActiveInfo;
import com.minezo.yonghu.model.OrderLuckInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.ListUtils;
import com.minezo.yonghu.view.banner.PayGiftAdapter;
import com.minezo.yonghu.view.dialog.MyAdDialog;
import com.youth.banner.Banner;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;
import per.goweii.anylayer.floats.FloatLayer;

public class BasePayGiftActivity extends BaseMVPPayActivity implements IOrderActiveView {

    /**
     * Items currently bound to the banner. onGetOrderActive replaces this by reference with the
     * incoming list, so the clear() there empties the list passed in by the previous call.
     */
    List<OrderActiveInfo> bannerList = new ArrayList<>();
    /**
     * The one floating image on screen. showFloat dismisses any existing float before it creates
     * another, and a result with no pop activity dismisses it.
     */
    private FloatLayer floatLayer;
    /**
     * The activity behind the pop-up and the float. It is null when the latest result had none,
     * and the float's click listener reads it at tap time.
     */
    private OrderActiveInfo popInfo;
    /**
     * Supplies the order number, flags, log keys and views that the methods below read.
     * onGetOrderActive returns early when it is null.
     */
    OnGetPayGiftViews getPayGiftViews;
    /**
     * Created on the first getPayGiftActives call and reused after that. The dialog, banner and
     * jump handlers below call it.
     */
    OrderActivePresenterCompl orderActivePresenterCompl;

    /**
     * Must be called before getPayGiftActives, which dereferences the provider directly.
     */
    public void setGetPayGiftViews(OnGetPayGiftViews getPayGiftViews) {
        this.getPayGiftViews = getPayGiftViews;
    }

    /**
     * 获取当前订单的支付有礼活动
     */
    public void getPayGiftActives() {
        // Create the presenter only once, with this activity as its view.
        if (orderActivePresenterCompl == null) {
            orderActivePresenterCompl = new OrderActivePresenterCompl(this);
        }
        // The second argument is "0" for detail or store payments and "1" otherwise. For example,
        // isDetail false with isStore true gives "0".
        orderActivePresenterCompl.getOrderActive(getPayGiftViews.getCurOrderNo(), (getPayGiftViews.isDetail() || getPayGiftViews.isStore()) ? "0" : "1");
    }

    @Override
    public void onGetOrderActive(OrderActiveInfo popInfo, OrderLuckInfo luckInfo, List<OrderActiveInfo> bannerList) {
        // Without a provider there is no order number and no view to render into, so the result is
        // dropped.
        if (getPayGiftViews == null) return;
        // luckInfo is read only when both flags are false. When its dialog is shown, this result
        // skips the banner, pop-up and float handling entirely.
        if (!getPayGiftViews.isDetail() && !getPayGiftViews.isStore() && luckInfo.isValid()) {// 需要弹窗的类型
            // The dialog ignores touches outside it, so only the agree and refuse buttons below
            // can close it.
            View view = LayoutInflater.from(activity).inflate(R.layout.view_luck_order, null);
            //dialog定义
            DialogLayer dialogLayer = AnyLayer.dialog(activity)
                    .contentView(view)
                    .backgroundDimAmount(0.7f)//半透明背景
                    .outsideTouchedToDismiss(false)
                    .cancelableOnTouchOutside(false)
                    .gravity(Gravity.CENTER);
            ImageView imgIv = getView(R.id.vlo_img_iv, view);
            ImageView agreeIv = getView(R.id.vlo_agree_iv, view);
            ImageView refuseIv = getView(R.id.vlo_refuse_iv, view);
            ImageUtils.showImage(activity, luckInfo.getImgUrl(), imgIv);
            // Each button dismisses the dialog first and then reports the choice with the same
            // order number and luckInfo: "1" for agree, "2" for refuse.
            agreeIv.setOnClickListener(view1 -> {
                dialogLayer.dismiss();
                orderActivePresenterCompl.agreeLuckOrder(getPayGiftViews.getCurOrderNo(), luckInfo, "1");
            });
            refuseIv.setOnClickListener(view1 -> {
                dialogLayer.dismiss();
                orderActivePresenterCompl.agreeLuckOrder(getPayGiftViews.getCurOrderNo(), luckInfo, "2");
            });
            dialogLayer.show();
        } else {
            //轮播图
            this.bannerList.clear();
            if (!ListUtils.isEmpty(bannerList)) {
                // The banner ids are joined with commas for the view log. For example, ids 5, 8
                // and 12 give "5,8,12", with no leading or trailing separator.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < bannerList.size(); i++) {
                    if (i != 0) {
                        builder.append(",");
                    }
                    builder.append(bannerList.get(i).getId());
                }
                //日志埋点
                if (!TextUtils.isEmpty(getPayGiftViews.viewPoint())) {
                    // Detail flows log the order, the store flag ("2" for store, "1" otherwise)
                    // and the ids; other flows add the "banner" tag.
                    if (getPayGiftViews.isDetail()) {
                        collectPointV6(getPayGiftViews.viewPoint(), getPayGiftViews.getCurOrderNo(), getPayGiftViews.isStore() ? "2" : "1", builder.toString());
                    } else {
                        collectPointV6(getPayGiftViews.viewPoint(), getPayGiftViews.getCurOrderNo(), getPayGiftViews.isStore() ? "2" : "1", builder.toString(), "banner");
                    }
                }
                getPayGiftViews.getOanMainLl().setVisibility(View.VISIBLE);
                // Keep the incoming list itself, because resetBannerData builds its adapter from
                // this field.
                this.bannerList = bannerList;
                resetBannerData();
            } else {
                // With no banners, only the container is hidden and the banner view is not
                // rebound.
                getPayGiftViews.getOanMainLl().setVisibility(View.GONE);
            }
            //弹窗和浮窗
            if (popInfo == null || TextUtils.isEmpty(popInfo.getId()) || popInfo.getId().equals("0")) {
                // A null popInfo, an empty id or the id "0" all mean there is no pop activity. The
                // float is removed and the field is cleared, so later taps and onGetCoupon see
                // none.
                if (floatLayer != null)
                    floatLayer.dismiss();
                this.popInfo = null;
                return;
            }
            // Stored before showFloat runs, because showFloat reads the field rather than the
            // parameter.
            this.popInfo = popInfo;
            // Detail payments never show the pop-up dialog and go straight to the float. Other
            // flows use isPopUp to choose between dialog-then-float and float only.
            if (getPayGiftViews.isDetail()) {//显示浮窗和浮窗逻辑
                //日志埋点
                if (!TextUtils.isEmpty(getPayGiftViews.viewPoint())) {
                    collectPointV6(getPayGiftViews.viewPoint(), getPayGiftViews.getCurOrderNo(), !getPayGiftViews.isStore() ? "1" : "2", popInfo.getId());
                }
                showFloat();
            } else if (popInfo.isPopUp()) {//显示弹窗和浮窗逻辑
                //日志埋点
                if (!TextUtils.isEmpty(getPayGiftViews.viewPoint())) {
                    collectPointV6(getPayGiftViews.viewPoint(), getPayGiftViews.getCurOrderNo(), popInfo.getId(), !getPayGiftViews.isStore() ? "1" : "2", "pop");
                }
                MyAdDialog adDialog = new MyAdDialog(activity, popInfo.getImageUrl());
                // show() is skipped for a destroyed activity, and any exception from it is
                // swallowed. The listeners below are attached either way.
                try {
                    if (!activity.isDestroyed()) {
                        adDialog.show();
                    }
                } catch (Exception e) {
                }
                // Tapping outside cancels the dialog, and the cancel listener then shows the
                // float, so the activity stays reachable.
                adDialog.setCanceledOnTouchOutside(true);
                adDialog.setOnCancelListener(dialogInterface -> {
                    dialogInterface.dismiss();
                    showFloat();
                });
                // Only taps on the ad image count. They close the dialog, put the float in its
                // place, log the click and follow the activity's link.
                adDialog.setOnClickListener((dialog1, view) -> {
                    if (view.getId() == R.id.main_ad_img) {
                        dialog1.dismiss();
                        showFloat();
                        if (!TextUtils.isEmpty(getPayGiftViews.clickPoint())) {
                            collectPointV6(getPayGiftViews.clickPoint(), getPayGiftViews.getCurOrderNo(), popInfo.getId(), getPayGiftViews.isStore() ? "2" : "1", "pop");
                        }
                        // This uses the captured parameter, so a later result that replaces the
                        // popInfo field does not change where this dialog leads.
                        JumpToPosition(popInfo);
                    }
                });
            } else {//显示浮窗逻辑
                //日志埋点
                if (!TextUtils.isEmpty(getPayGiftViews.viewPoint())) {
                    collectPointV6(getPayGiftViews.viewPoint(), getPayGiftViews.getCurOrderNo(), popInfo.getId(), !getPayGiftViews.isStore() ? "1" : "2", "float");
                }
                showFloat();
            }
        }
    }

    /**
     * Routes a tapped activity by its content type. Type 1 claims a coupon or leaves the screen, 6
     * and 7 open WeChat targets, 9 to 12 open in-app screens, and any other type opens the url in
     * a web view if one is present.
     */
    private void JumpToPosition(OrderActiveInfo popInfo) {
        // A coupon that is already drawn sends the user to home tab 0 and closes this screen. An
        // undrawn one is requested with code "2", the type onGetCoupon handles by marking popInfo
        // drawn, so the next tap takes the first path.
        if (popInfo.getContentType() == 1) {
            if (popInfo.getIsDraw()) {
                GoUtils.GoMainActivity(activity, 0);
                activity.finish();
            } else {
                orderActivePresenterCompl.getOrderActiveCoupon(getPayGiftViews.getCurOrderNo(), "2", popInfo.getId());
            }
        } else if (popInfo.getContentType() == 6) {//跳转微信
            if (!TextUtils.isEmpty(popInfo.getUrl())) {
                GoUtils.openWeChat(activity, popInfo.getUrl());
            }
        } else if (popInfo.getContentType() == 7) {//跳转小程序
            if (!TextUtils.isEmpty(popInfo.getSysobjKey())) {
                // sysobjKey holds a JSON object whose "gid" and "path" fields are passed on to
                // open the mini program. A missing field yields null.
                JSONObject jsonObject = JSON.parseObject(popInfo.getSysobjKey());
                String gId = jsonObject.getString("gid");
                String path = jsonObject.getString("path");
                GoUtils.openWeChatMiniProgram(activity, gId, path);
            }
        } else if (popInfo.getContentType() == 9) {//跳转项目详情
            // Only the project id is set on a new ProjectInfo before it is passed to the detail
            // screen.
            ProjectInfo projectInfo = new ProjectInfo();
            projectInfo.setProjectId(popInfo.getSysobjKey());
            collectPointV6("V_Project_detail", "12", projectInfo.getProjectId());
            GoUtils.GoProjectDetailActivity(activity, projectInfo);
        } else if (popInfo.getContentType() == 10) {//跳转套餐信息
            GoUtils.GoComboInfoActivity(activity, popInfo.getSysobjKey());
        } else if (popInfo.getContentType() == 11) {//跳转商城
            collectPointV6("V_Mall", "3");
            GoUtils.GoMainActivity(activity, 2);
        } else if (popInfo.getContentType() == 12) {//跳转商品详情
            collectPointV6("V_Goods_detail", popInfo.getSysobjKey(), "3");
            GoUtils.GoMallProductDetailActivity(activity, popInfo.getSysobjKey());
        } else {
            // Any other content type falls back to the url, and nothing happens when the url is
            // empty.
            if (!TextUtils.isEmpty(popInfo.getUrl())) {
                GoUtils.GoPubWebViewActivity(activity, popInfo.getUrl());
            }
        }
    }

    /**
     * Reconfigures the banner view for new data and binds a new PayGiftAdapter over the bannerList
     * field.
     */
    private void resetBannerData() {
        // Auto-loop runs only with two or more items, so a single banner stays still. Pages change
        // every 3000 ms, and the indicator sizes are dp values converted to pixels: 4 wide, 14
        // when selected, 4 high, radius 2.
        getPayGiftViews.getBannerView()
                .addPageTransformer(new AlphaPageTransformer())
                .setOrientation(Banner.HORIZONTAL)
                .isAutoLoop(this.bannerList.size() > 1)
                .setLoopTime(3000)
                .addBannerLifecycleObserver(this)
                .setUserInputEnabled(true)
                .setIndicator(new RectangleIndicator(activity))
                .setIndicatorSelectedColorRes(R.color.color_banner_select)
                .setIndicatorNormalColorRes(R.color.color_banner_normal)
                .setIndicatorNormalWidth(ConvertUtil.dp2px(activity, 4))
                .setIndicatorSelectedWidth(ConvertUtil.dp2px(activity, 14))
                .setIndicatorHeight(ConvertUtil.dp2px(activity, 4))
                .setIndicatorRadius(ConvertUtil.dp2px(activity, 2));
        PayGiftAdapter homeTopAdapter = new PayGiftAdapter(bannerList);
        getPayGiftViews.getBannerView().setAdapter(homeTopAdapter, true);
        getPayGiftViews.getBannerView().setOnBannerListener((data, position) -> {
            // Repeated taps caught by checkDoubleClick are ignored before any logging or request.
            if (checkDoubleClick()) {
                return;
            }
            OrderActiveInfo activeInfo = (OrderActiveInfo) data;
            if (getPayGiftViews.isDetail()) {
                // Detail clicks log the order, the store flag and the item id. Other flows log the
                // order, the item id, the store flag and the "banner" tag.
                collectPointV6(getPayGiftViews.clickPoint(), getPayGiftViews.getCurOrderNo(), !getPayGiftViews.isStore() ? "1" : "2", activeInfo.getId());
            } else {
                collectPointV6(getPayGiftViews.clickPoint(), getPayGiftViews.getCurOrderNo(), activeInfo.getId(), !getPayGiftViews.isStore() ? "1" : "2", "banner");
            }
            // Coupons are handled here rather than in JumpToPosition. With or without an image, an
            // undrawn coupon is requested with code "1", which onGetCoupon answers by reloading
            // all activities. A drawn one goes to home tab 0 and closes the screen.
            if (activeInfo.getContentType() == 1) {//优惠券
                if (TextUtils.isEmpty(activeInfo.getImageUrl())) {//普通领取
                    if (!activeInfo.getIsDraw()) {
                        orderActivePresenterCompl.getOrderActiveCoupon(getPayGiftViews.getCurOrderNo(), "1", activeInfo.getId());
                    } else {
                        GoUtils.GoMainActivity(activity, 0);
                        activity.finish();
                    }
                } else {
                    if (activeInfo.getIsDraw()) {
                        GoUtils.GoMainActivity(activity, 0);
                        activity.finish();
                    } else {
                        orderActivePresenterCompl.getOrderActiveCoupon(getPayGiftViews.getCurOrderNo(), "1", activeInfo.getId());
                    }
                }
            } else {
                JumpToPosition(activeInfo);
            }
        });
    }

    /**
     * Rebuilds the float from the popInfo field, which must be non-null. Every caller sets it
     * first.
     */
    private void showFloat() {
        ImageView imageView = new ImageView(activity);
        ImageUtils.showImage(activity, popInfo.getFloatImageUrl(), imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image is fixed at 80 by 88 dp and scaled to fit inside that box.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ConvertUtil.dp2px(activity, 80), ConvertUtil.dp2px(activity, 88)));
        if (floatLayer != null)
            floatLayer.dismiss();
        // The float starts at the right edge (x at 100%) at 60% of the height and grows from
        // invisible at zero scale to full size.
        floatLayer = new FloatLayer(activity).floatView(imageView)
                .snapEdge(4)
                .outside(true)
                .defPercentX(1f)
                .defPercentY(0.6f)
                .defAlpha(0.0f)
                .defScale(0f)
                .normalScale(1f)
                .onFloatClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View view) {
                        // popInfo is read when the float is tapped, so the tap follows the latest
                        // pop activity.
                        if (!TextUtils.isEmpty(getPayGiftViews.clickPoint())) {
                            if (getPayGiftViews.isDetail()) {
                                collectPointV6(getPayGiftViews.clickPoint(), getPayGiftViews.getCurOrderNo(), !getPayGiftViews.isStore() ? "1" : "2", popInfo.getId());
                            } else {
                                collectPointV6(getPayGiftViews.clickPoint(), getPayGiftViews.getCurOrderNo(), popInfo.getId(), !getPayGiftViews.isStore() ? "1" : "2", "float");
                            }
                        }
                        JumpToPosition(popInfo);
                    }
                });
        //日志埋点
        if (!TextUtils.isEmpty(getPayGiftViews.viewPoint())) {
            // A view event is logged each time the float is shown, including after the pop-up
            // dialog closes.
            if (getPayGiftViews.isDetail()) {
                collectPointV6(getPayGiftViews.viewPoint(), getPayGiftViews.getCurOrderNo(), !getPayGiftViews.isStore() ? "1" : "2", popInfo.getId());
            } else {
                collectPointV6(getPayGiftViews.viewPoint(), getPayGiftViews.getCurOrderNo(), popInfo.getId(), !getPayGiftViews.isStore() ? "1" : "2", "float");
            }
        }
        floatLayer.show();
    }

    /**
     * Shows the message first. Type "1" reloads all activities so the banner states refresh. Type
     * "2" marks the current popInfo drawn, so its next tap goes home instead of requesting again.
     * Any other type only shows the message, and type must be non-null.
     */
    @Override
    public void onGetCoupon(String message, String type) {
        showToast(message);
        if (type.equals("1")) {
            getPayGiftActives();
        } else if (type.equals("2")) {
            if (popInfo != null) {
                popInfo.setIsDraw(true);
            }
        }
    }

    @Override
    public void onLuckOrder(OrderLuckInfo info, String from) {
        // Only from equal to "1" acts: it opens a WeChat customer-service chat with the corp id
        // and url from info. Any other value does nothing here.
        if (from.equals("1")) {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
            // 微信客服会话所需的最低微信版本
            if (api.getWXAppSupportAPI() >= 671090490) {
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                req.corpId = info.getCorpId();
                req.url = info.getUrl();
                api.sendReq(req);
            } else {
                showToast("当前微信版本不支持，请更新微信");
            }
        }
    }

    /**
     * Implemented by the hosting screen to supply the current order, the flags that pick the
     * display path, the log event keys, and the banner and its container. An empty viewPoint
     * suppresses the view logs.
     */
    public interface OnGetPayGiftViews {
        boolean isDetail();//是否是详情支付

        boolean isPayFinish();//是否支付完成

        boolean isStore();//是否是到店礼

        String viewPoint();//展示日志

        String clickPoint();//点击日志

        String getCurOrderNo();//获取当前需要支付的订单号

        Banner getBannerView();

        LinearLayout getOanMainLl();

    }
}
