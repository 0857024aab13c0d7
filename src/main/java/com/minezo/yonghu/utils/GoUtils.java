/*
 * Opens each screen of the app from one static method. Each method builds an explicit Intent, puts
 * the extras that screen reads under fixed keys, and hands it to one of two private start methods.
 * Those add FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, and they catch
 * ActivityNotFoundException with a log line, so a missing screen never crashes the caller. Methods
 * that start a screen for a result pass a request code that the caller's onActivityResult must
 * match. Most overloads only fill defaults and forward, and orderOf wraps one masseur or project
 * in a new OrderInfo for screens that read only an order.
 */
package com.minezo.yonghu.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.minezo.yonghu.activity.Christmas_Activity;
import com.minezo.yonghu.activity.CompanyReservationActivity;
import com.minezo.yonghu.activity.LoginActivity;
import com.minezo.yonghu.activity.MessageActivity;
import com.minezo.yonghu.activity.MyAccountActivity;
import com.minezo.yonghu.activity.MyCollectActivity;
import com.minezo.yonghu.activity.SearchLocationActivity;
import com.minezo.yonghu.activity.SecretayActivity;
import com.minezo.yonghu.activity.SelAddressActivity;
import com.minezo.yonghu.core.MainActivity9;
import com.minezo.yonghu.core.aj.AJDeviceHomeActivity;
import com.minezo.yonghu.core.aj.AJDeviceHomeNewActivity;
import com.minezo.yonghu.core.aj.AJInputMacActivity;
import com.minezo.yonghu.core.aj.AJStoreHomeActivity;
import com.minezo.yonghu.core.aj.AjCheckAuthActivity;
import com.minezo.yonghu.core.aj.AjDeviceSettingActivity;
import com.minezo.yonghu.core.aj.AjSendSparkActivity;
import com.minezo.yonghu.core.aj.AjShopHomeActivity;
import com.minezo.yonghu.core.aj.AjShopSettingActivity;
import com.minezo.yonghu.core.aj.AjStoreSettingActivity;
import com.minezo.yonghu.core.aj.AjWifiListActivity;
import com.minezo.yonghu.core.aj.AjWifiSettingActivity;
import com.minezo.yonghu.core.base.BaseLoginActivity;
import com.minezo.yonghu.core.common.ActiveWebVewActivity;
import com.minezo.yonghu.core.common.AddAddressActivity;
import com.minezo.yonghu.core.common.AddressListActivity;
import com.minezo.yonghu.core.common.AddressManageActivity;
import com.minezo.yonghu.core.common.CityListActivity;
import com.minezo.yonghu.core.common.MapAddressActivity;
import com.minezo.yonghu.core.common.PhotoPreviewActivity;
import com.minezo.yonghu.core.common.PubWebViewActivity;
import com.minezo.yonghu.core.daodian.DianActivity;
import com.minezo.yonghu.core.daodian.DianAddressDetialActivity;
import com.minezo.yonghu.core.daodian.DianCommentActivity;
import com.minezo.yonghu.core.daodian.DianCommentListActivity;
import com.minezo.yonghu.core.daodian.DianOrderPayActivity;
import com.minezo.yonghu.core.daodian.DianPayOrderDetailActivity;
import com.minezo.yonghu.core.daodian.DianProjectDetailActivity;
import com.minezo.yonghu.core.daodian.DianProjectMasseurListActivity;
import com.minezo.yonghu.core.daodian.DianProjectReservationActivity;
import com.minezo.yonghu.core.daodian.DianSearchActivity;
import com.minezo.yonghu.core.daodian.DianTimeActivity;
import com.minezo.yonghu.core.home.NearActivity;
import com.minezo.yonghu.core.integral.IntegralExchangePayActivity;
import com.minezo.yonghu.core.integral.IntegralGoodsDetailActivity;
import com.minezo.yonghu.core.integral.IntegralGoodsListActivity;
import com.minezo.yonghu.core.integral.IntegralOrderDetailActivity;
import com.minezo.yonghu.core.integral.IntegralOrderFinishActivity;
import com.minezo.yonghu.core.integral.IntegralOrderListActivity;
import com.minezo.yonghu.core.mall.MallAddressAddActivity;
import com.minezo.yonghu.core.mall.MallCarListActivity;
import com.minezo.yonghu.core.mall.MallCodeListActivity;
import com.minezo.yonghu.core.mall.MallCreditActivity;
import com.minezo.yonghu.core.mall.MallCreditListActivity;
import com.minezo.yonghu.core.mall.MallExpressActivity;
import com.minezo.yonghu.core.mall.MallOrderDetailActivity;
import com.minezo.yonghu.core.mall.MallPayActivity;
import com.minezo.yonghu.core.mall.MallProductDetail2Activity;
import com.minezo.yonghu.core.mall.MallReservationActivity;
import com.minezo.yonghu.core.mall.MallSearchActivity;
import com.minezo.yonghu.core.masseur.FastMasseurProjectActivity;
import com.minezo.yonghu.core.masseur.MasseurActivity;
import com.minezo.yonghu.core.masseur.MasseurCertificateListActivity;
import com.minezo.yonghu.core.masseur.MasseurCertificatesListActivity;
import com.minezo.yonghu.core.masseur.MasseurCommentListActivity;
import com.minezo.yonghu.core.masseur.MasseurDetailActivity5;
import com.minezo.yonghu.core.masseur.MasseurDynamicActivity;
import com.minezo.yonghu.core.masseur.MasseurListActivity;
import com.minezo.yonghu.core.masseur.MasseurPreView6Activity;
import com.minezo.yonghu.core.masseur.MasseurPreViewActivity;
import com.minezo.yonghu.core.masseur.MasseurSearchActivity;
import com.minezo.yonghu.core.masseur.MasseurShareActivity;
import com.minezo.yonghu.core.masseur.MasseurZyActivity;
import com.minezo.yonghu.core.masseur.ProjectMasseurListActivity;
import com.minezo.yonghu.core.masseur.ReservationMasseurList2Activity;
import com.minezo.yonghu.core.masseur.ReservationMasseurListActivity;
import com.minezo.yonghu.core.mine.AccountSafeActivity;
import com.minezo.yonghu.core.mine.BankCardListActivity;
import com.minezo.yonghu.core.mine.ChangeMobileActivity;
import com.minezo.yonghu.core.mine.CouponLostActivity;
import com.minezo.yonghu.core.mine.CouponProjectListActivity;
import com.minezo.yonghu.core.mine.DebugActivity;
import com.minezo.yonghu.core.mine.HistoryListActivity;
import com.minezo.yonghu.core.mine.LogOutActivity;
import com.minezo.yonghu.core.mine.MyCoupons2Activity;
import com.minezo.yonghu.core.mine.MyIntegralActivity;
import com.minezo.yonghu.core.mine.RechargeActivity;
import com.minezo.yonghu.core.mine.RechargeCardActivity;
import com.minezo.yonghu.core.mine.RequestRecordListActivity;
import com.minezo.yonghu.core.mine.ScanQrCodeActivity;
import com.minezo.yonghu.core.mine.SecrecyActivity;
import com.minezo.yonghu.core.mine.SystemSettingActivity;
import com.minezo.yonghu.core.mine.TuiJianActivity;
import com.minezo.yonghu.core.mine.UserInfoActivity;
import com.minezo.yonghu.core.mine.WalletDetailListActivity;
import com.minezo.yonghu.core.mine.WalletWdActivity;
import com.minezo.yonghu.core.mine.WalletWdListActivity;
import com.minezo.yonghu.core.order.ChangeProjectListActivity;
import com.minezo.yonghu.core.order.ComboOrderDetailActivity;
import com.minezo.yonghu.core.order.CommentListActivity;
import com.minezo.yonghu.core.order.HospitalOrderDetail;
import com.minezo.yonghu.core.order.MasseurReservation2Activity;
import com.minezo.yonghu.core.order.MasseurReservationActivity;
import com.minezo.yonghu.core.order.OrderComment2Activity;
import com.minezo.yonghu.core.order.OrderDetailActivity;
import com.minezo.yonghu.core.order.OrderPayActivity;
import com.minezo.yonghu.core.order.OrderPayErrorActivity;
import com.minezo.yonghu.core.order.OrderPayFinishActivity;
import com.minezo.yonghu.core.order.OrderPayingActivity;
import com.minezo.yonghu.core.order.OrderPreSaleDetailActivity;
import com.minezo.yonghu.core.order.OrderPreSalePayActivity;
import com.minezo.yonghu.core.order.PayOrderDetailActivity;
import com.minezo.yonghu.core.order.ProjectReservationActivity;
import com.minezo.yonghu.core.order.RechargePaySuccessActivity;
import com.minezo.yonghu.core.order.RefundActivity;
import com.minezo.yonghu.core.order.RefundScheduleActivity;
import com.minezo.yonghu.core.order.SelectTime2Activity;
import com.minezo.yonghu.core.order.SelectTimeActivity;
import com.minezo.yonghu.core.project.ActiveListActivity;
import com.minezo.yonghu.core.project.AddProjectActivity;
import com.minezo.yonghu.core.project.ComboInfoActivity;
import com.minezo.yonghu.core.project.ComboListActivity;
import com.minezo.yonghu.core.project.ComboReservationActivity;
import com.minezo.yonghu.core.project.ProjectCommentListActivity;
import com.minezo.yonghu.core.project.ProjectDetail616Activity;
import com.minezo.yonghu.core.project.ProjectInstructionActivity;
import com.minezo.yonghu.core.project.Reservation6Activity;
import com.minezo.yonghu.core.project.YangShengActivity;
import com.minezo.yonghu.core.search.SearchActivity;
import com.minezo.yonghu.core.search.SearchDetailActivity;
import com.minezo.yonghu.core.store.StoreCertificatesListActivity;
import com.minezo.yonghu.core.store.StoreCommentListActivity;
import com.minezo.yonghu.core.store.StoreDetailActivity;
import com.minezo.yonghu.core.store.StoreMasseurListActivity;
import com.minezo.yonghu.core.store.StoreOrderDetailActivity;
import com.minezo.yonghu.core.store.StorePayFinishActivity;
import com.minezo.yonghu.core.store.StoreProjectDetailActivity;
import com.minezo.yonghu.core.store.StoreReservationActivity;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.AjDeviceInfo;
import com.minezo.yonghu.model.AjShopInfo;
import com.minezo.yonghu.model.AjStoreInfo;
import com.minezo.yonghu.model.CategoryInfo;
import com.minezo.yonghu.model.ChristmasInfo;
import com.minezo.yonghu.model.CityInfo;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.model.CustomerInfo;
import com.minezo.yonghu.model.HomeDataInfo;
import com.minezo.yonghu.model.IntegralGoodsInfo;
import com.minezo.yonghu.model.IntegralOrderInfo;
import com.minezo.yonghu.model.MallCarInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.NewYearAdInfo;
import com.minezo.yonghu.model.NoticeInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.RechargeItemInfo;
import com.minezo.yonghu.model.ShareInfo;
import com.minezo.yonghu.model.ShopInfo;
import com.minezo.yonghu.model.StoreInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面跳转：每个方法打开一个页面并带上它读取的参数。
 * 页面类还不存在的跳转按类名启动（找不到页面时只记日志）。
 */
public class GoUtils implements UrlConfig {

    /**
     * Tag for the log lines written by the start helpers and JumpDispatch.
     */
    private static final String TAG = "GoUtils";
    /**
     * Prefix for the class-name form of intent: a relative name such as "core.mall.MallActivity"
     * becomes com.minezo.yonghu.core.mall.MallActivity.
     */
    private static final String PACKAGE = "com.minezo.yonghu";

    /**
     * All members are static. Throwing here stops instances being made even through reflection.
     */
    private GoUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Explicit intent for a compiled class; callers add the extras afterwards.
     */
    private static Intent intent(Context context, Class<?> cls) {
        return new Intent(context, cls);
    }

    /**
     * 按类名指向不在构建里的页面
     */
    private static Intent intent(Context context, String className) {
        // setClassName with a Context targets this app's package, and the name is only checked at
        // launch. If no such activity is declared, startActivity throws ActivityNotFoundException,
        // which start catches and logs.
        return new Intent().setClassName(context, PACKAGE + "." + className);
    }

    private static void start(Context context, Intent intent) {
        // Android needs NEW_TASK when the context is not an Activity, such as the application or a
        // service, because there is no task to put the new screen in.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only a missing activity is caught; any other exception from startActivity reaches the
        // caller. For implicit intents such as the settings one, getComponent is null and the log
        // shows "null".
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "页面不存在 " + intent.getComponent());
        }
    }

    /**
     * Results come back to this Activity, so no NEW_TASK flag is added; starting for a result into
     * a new task would cancel the result at once.
     */
    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "页面不存在 " + intent.getComponent());
        }
    }

    /**
     * The new order holds only the masseur; every other field keeps OrderInfo's defaults.
     */
    private static OrderInfo orderOf(MasseurInfo masseurInfo) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOrderMasseur(masseurInfo);
        return orderInfo;
    }

    /**
     * Same as above, but the new order holds only the project.
     */
    private static OrderInfo orderOf(ProjectInfo projectInfo) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOrderProject(projectInfo);
        return orderInfo;
    }

    // ---------------------------------------------------------------- 首页 / 主页面

    public static void GoMainActivity(Context context, int tab) {
        Intent intent = intent(context, MainActivity9.class);
        intent.putExtra("tab", tab);
        // If MainActivity9 is already in the task, every activity above it is finished, so the
        // user lands back on the main screen instead of a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    /**
     * @param subTab 二级页：1xx 调理、2xx 商城、3xx 订单、4xx 我的
     */
    public static void GoMainActivity(Context context, int tab, int subTab) {
        Intent intent = intent(context, MainActivity9.class);
        intent.putExtra("tab", tab);
        // The key is lowercase "subtab", next to "tab"; the main screen must read these exact
        // keys.
        intent.putExtra("subtab", subTab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    public static void GoMainActivity(Context context, int tab, boolean isFirstShow) {
        Intent intent = intent(context, MainActivity9.class);
        intent.putExtra("tab", tab);
        intent.putExtra("isFirstShow", isFirstShow);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    public static void GoMainActivity(Context context, boolean isFirstShow, NewYearAdInfo newYearAdInfo) {
        Intent intent = intent(context, MainActivity9.class);
        // This overload always opens tab 0 and also passes the ad data under "NewYearAdInfo".
        intent.putExtra("tab", 0);
        intent.putExtra("isFirstShow", isFirstShow);
        intent.putExtra("NewYearAdInfo", newYearAdInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent);
    }

    /**
     * 商城首页是主页面的第 3 个标签
     */
    public static void GoMallHomeActivity(Context context) {
        // Tab indices start at 0, so 2 is the third tab.
        GoMainActivity(context, 2);
    }

    public static void GoSecrecyActivity(Context context) {
        start(context, intent(context, SecrecyActivity.class));
    }

    /**
     * 后台配置的跳转（轮播图、导航、弹窗、推送）：
     * 1 项目详情（sysobjKey 为项目 id），2 企业预约，3 ys:// 路由或网页，4 到店页（sysobjKey 为店铺 id）。
     */
    public static void JumpDispatch(Context context, int type, String sysobjKey, String title, int position) {
        // position only appears in this log line; it never changes where the user goes.
        LogUtils.i(TAG, "JumpDispatch type " + type + " key " + sysobjKey + " position " + position);
        switch (type) {
            case 1:
                // A project jump with an empty key does nothing.
                if (!TextUtils.isEmpty(sysobjKey)) {
                    ProjectInfo projectInfo = new ProjectInfo();
                    projectInfo.setItemId(sysobjKey);
                    GoProjectDetailActivity(context, projectInfo);
                }
                break;
            case 2:
                GoCompanyReservationActivity(context);
                break;
            case 3:
                if (!TextUtils.isEmpty(sysobjKey)) {
                    // Router URLs go to WebRedirectUtils with a null second argument. Other
                    // non-empty keys open PubWebViewActivity with the given title, whereas
                    // NoticeInfo.bannerDispatch opens ActiveWebVewActivity for the same type.
                    if (WebRedirectUtils.checkRouterUrl(sysobjKey)) {
                        WebRedirectUtils.DoRedirect(context, null, sysobjKey);
                    } else {
                        GoPubWebViewActivity(context, sysobjKey, title);
                    }
                }
                break;
            case 4:
                // The key is passed unchecked, so an empty shop id still reaches DianActivity.
                GoDianActivity(context, sysobjKey);
                break;
            default:
                // An unknown type is only logged; nothing opens.
                LogUtils.e(TAG, "JumpDispatch 未知类型 " + type);
                break;
        }
    }

    public static void JumpDispatch(Context context, int type, String sysobjKey, String title) {
        // Forwards position 0, which only affects the log line.
        JumpDispatch(context, type, sysobjKey, title, 0);
    }

    // ---------------------------------------------------------------- 登录与账号

    public static void GoLoginActivity(Context context) {
        start(context, intent(context, LoginActivity.class));
    }

    public static void GoLoginActivityForResult(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = intent(activity, LoginActivity.class);
        // The bundle's extras are merged into the intent only when a bundle is given.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        start(activity, intent, requestCode);
    }

    /**
     * 一键登录（不可用时进入短信登录）
     */
    public static void goOneKeyLogin(Activity activity, Bundle bundle, int requestCode) {
        // A BaseLoginActivity handles the jump itself with the same bundle and request code. Any
        // other activity goes straight to the login screen for a result.
        if (activity instanceof BaseLoginActivity) {
            ((BaseLoginActivity) activity).GoOnekeyLogin(bundle, requestCode);
        } else {
            GoLoginActivityForResult(activity, bundle, requestCode);
        }
    }

    public static void GoMyAccountActivity(Context context) {
        start(context, intent(context, MyAccountActivity.class));
    }

    public static void GoUserInfoActivity(Context context, CustomerInfo customerInfo) {
        Intent intent = intent(context, UserInfoActivity.class);
        intent.putExtra("CustomerInfo", customerInfo);
        start(context, intent);
    }

    public static void GoAccountSafeActivity(Context context) {
        start(context, intent(context, AccountSafeActivity.class));
    }

    public static void GoChangeMobileActivity(Context context) {
        start(context, intent(context, ChangeMobileActivity.class));
    }

    public static void GoBankCardListActivity(Context context) {
        start(context, intent(context, BankCardListActivity.class));
    }

    /**
     * 注销账号页
     */
    public static void GoLogOutActivity(Context context) {
        start(context, intent(context, LogOutActivity.class));
    }

    public static void GoSystemSettingActivity(Context context) {
        start(context, intent(context, SystemSettingActivity.class));
    }

    public static void GoDebugActivity(Context context) {
        start(context, intent(context, DebugActivity.class));
    }

    /**
     * 请求记录列表（调试）
     */
    public static void GoRequestRecordListActivity(Context context) {
        start(context, intent(context, RequestRecordListActivity.class));
    }

    public static void GoMessageActivity(Context context) {
        start(context, intent(context, MessageActivity.class));
    }

    public static void GoSecretayActivity(Context context) {
        start(context, intent(context, SecretayActivity.class));
    }

    public static void GoMyCollectActivity(Context context) {
        start(context, intent(context, MyCollectActivity.class));
    }

    /**
     * 浏览历史
     */
    public static void GoHistoryListActivity(Context context) {
        start(context, intent(context, HistoryListActivity.class));
    }

    public static void GoTuiJianActivity(Context context) {
        start(context, intent(context, TuiJianActivity.class));
    }

    public static void GoIntentSetting(Activity activity) {
        // Opens this app's system details page, built from a "package:" Uri. It goes through
        // start, so a device without that settings screen only gets a log line.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        start(activity, intent);
    }

    public static void GoMarketStore(Activity activity) {
        // Started directly rather than through start, so a missing app store shows a toast instead
        // of a silent log line.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, "未找到应用市场");
        }
    }

    // ---------------------------------------------------------------- 网页

    public static void GoPubWebViewActivity(Context context, String url) {
        // An empty title is passed; the page supplies its own.
        GoPubWebViewActivity(context, url, "");
    }

    public static void GoPubWebViewActivity(Context context, String url, String title) {
        Intent intent = intent(context, PubWebViewActivity.class);
        // The web screen reads "url" and the capitalised "Title"; every PubWebViewActivity
        // overload uses these keys.
        intent.putExtra("url", url);
        intent.putExtra("Title", title);
        start(context, intent);
    }

    /**
     * @param toPage 关闭网页时回到主页面的标签（0-4），-1 不回
     */
    public static void GoPubWebViewActivity(Context context, String url, String title, int toPage) {
        Intent intent = intent(context, PubWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("Title", title);
        // toPage is always written, so a caller that doesn't want to return must pass the value
        // documented above rather than leave it out.
        intent.putExtra("toPage", toPage);
        start(context, intent);
    }

    public static void GoPubWebViewActivity(Context context, String url, String title, boolean isMall) {
        Intent intent = intent(context, PubWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("Title", title);
        intent.putExtra("isMall", isMall);
        start(context, intent);
    }

    public static void GoPubWebViewActivity(Context context, String url, String title, int toPage, ShareInfo shareInfo) {
        Intent intent = intent(context, PubWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("Title", title);
        intent.putExtra("toPage", toPage);
        // ShareInfo is added only when present, so the screen sees a missing extra rather than a
        // null one.
        if (shareInfo != null) {
            intent.putExtra("ShareInfo", shareInfo);
        }
        start(context, intent);
    }

    public static void GoPubWebViewActivity(Context context, String url, String title, int toPage, ShareInfo shareInfo,
                                            boolean clearTop, boolean isMall) {
        Intent intent = intent(context, PubWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("Title", title);
        intent.putExtra("toPage", toPage);
        intent.putExtra("isMall", isMall);
        if (shareInfo != null) {
            intent.putExtra("ShareInfo", shareInfo);
        }
        // With clearTop, screens above an existing PubWebViewActivity in the task are finished
        // before it is shown.
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        start(context, intent);
    }

    /**
     * 后台的说明页（协议、规则等）：index2.php?module=Core&method=introduce&type=N
     */
    public static void GoPublicWebDesActivity(Context context, String type) {
        GoPublicWebDesActivity(context, type, "");
    }

    public static void GoPublicWebDesActivity(Context context, String type, String title) {
        // Builds RequestUtils' current base URL, then PUB_WEB_URL from UrlConfig, then "type=" and
        // the type as given, with no encoding. Example: type "3" gives base + PUB_WEB_URL +
        // "type=3", so type must already be URL-safe.
        GoPubWebViewActivity(context, RequestUtils.getInstance().getCurrentUrl() + PUB_WEB_URL + "type=" + type, title);
    }

    /**
     * @param id 说明页对应的对象 id（邀请活动、套餐等），作为 id 参数
     */
    public static void GoPublicWebDesActivity(Context context, String type, String title, String id) {
        // The id is encoded and a null id becomes empty. Example: type "5" and id "a b" give
        // "...type=5&id=a%20b".
        GoPubWebViewActivity(context, RequestUtils.getInstance().getCurrentUrl() + PUB_WEB_URL + "type=" + type
                + "&id=" + (id == null ? "" : Uri.encode(id)), title);
    }

    /**
     * 新生支付的收银台网页（H5，支付完成经 success_url 返回）
     *
     * @param payType     1 微信 2 支付宝
     * @param xsPage      支付后回到的页面（GoRefresh / GoOrderList / GoMine）
     * @param payCategory 订单类别，支付结果页据此查询
     */
    public static void GoXsPayWebViewActivity(Context context, String orderNo, int payType, boolean isMixedPay,
                                              String xsPage, int payCategory) {
        // The query is appended directly to getCurrentUrl(). A null order number becomes empty and
        // the mixed flag becomes 1 or 0. Example: "N1", 1, true, 3 gives base +
        // "module=Pay&method=xsCashier&order_no=N1&pay_type=1&mixed_pay=1&pay_category=3".
        String url = RequestUtils.getInstance().getCurrentUrl() + "module=Pay&method=xsCashier"
                + "&order_no=" + Uri.encode(orderNo == null ? "" : orderNo)
                + "&pay_type=" + payType + "&mixed_pay=" + (isMixedPay ? 1 : 0)
                + "&pay_category=" + payCategory;
        Intent intent = intent(context, PubWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("Title", "收银台");
        // The order number and category go both in the URL and in the extras, while xsPage is sent
        // only as an extra and payType only in the URL.
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("payCategory", payCategory);
        intent.putExtra("xsPage", xsPage);
        start(context, intent);
    }

    public static void goActiveWebVewActivity(Context context, String url) {
        // A null from becomes "" in activeWebIntent, as does a null title.
        goActiveWebVewActivity(context, url, "", null);
    }

    public static void goActiveWebVewActivity(Context context, String url, String title) {
        goActiveWebVewActivity(context, url, title, null);
    }

    /**
     * @param from 来源（notify / christmas / newYear / comment / payOrderDetail），决定返回去向
     */
    public static void goActiveWebVewActivity(Context context, String url, String title, String from) {
        start(context, activeWebIntent(context, url, title, from));
    }

    public static void goActiveWebVewActivity(Context context, String url, String title, String from, ShareInfo shareInfo) {
        // ShareInfo is added only when present; all other keys come from activeWebIntent.
        Intent intent = activeWebIntent(context, url, title, from);
        if (shareInfo != null) {
            intent.putExtra("ShareInfo", shareInfo);
        }
        start(context, intent);
    }

    public static void goActiveWebVewActivity(Context context, String url, String title, String from, boolean isShowClose) {
        Intent intent = activeWebIntent(context, url, title, from);
        intent.putExtra("isShowClose", isShowClose);
        start(context, intent);
    }

    public static void goActiveWebVewActivity(Context context, String url, String title, String from, boolean showRefresh,
                                              ShareInfo shareInfo, boolean isShowClose, NoticeInfo noticeInfo) {
        // Forwards with clearTop false.
        goActiveWebVewActivity(context, url, title, from, showRefresh, shareInfo, isShowClose, noticeInfo, false);
    }

    public static void goActiveWebVewActivity(Context context, String url, String title, String from, boolean showRefresh,
                                              ShareInfo shareInfo, boolean isShowClose, NoticeInfo noticeInfo, boolean clearTop) {
        Intent intent = activeWebIntent(context, url, title, from);
        // The key is the all-lowercase "showrefresh", unlike the camel-case keys around it; the
        // web screen must read it exactly so.
        intent.putExtra("showrefresh", showRefresh);
        intent.putExtra("isShowClose", isShowClose);
        if (shareInfo != null) {
            intent.putExtra("ShareInfo", shareInfo);
        }
        if (noticeInfo != null) {
            // The whole notice travels as a Parcelable under "NoticeInfo", so the screen gets
            // every field that writeToParcel writes.
            intent.putExtra("NoticeInfo", noticeInfo);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        start(context, intent);
    }

    /**
     * Shared by every goActiveWebVewActivity overload. A null title or from becomes an empty
     * string, so the screen never reads null for them; the url is passed as given.
     */
    private static Intent activeWebIntent(Context context, String url, String title, String from) {
        Intent intent = intent(context, ActiveWebVewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("Title", title == null ? "" : title);
        intent.putExtra("from", from == null ? "" : from);
        return intent;
    }

    public static void GoChristmasActivity(Context context, ChristmasInfo christmasInfo) {
        Intent intent = intent(context, Christmas_Activity.class);
        intent.putExtra("ChristmasInfo", christmasInfo);
        start(context, intent);
    }

    public static void GoActivityListActivity(Context context, String title) {
        Intent intent = intent(context, ActiveListActivity.class);
        intent.putExtra("Title", title);
        start(context, intent);
    }

    public static void GoYangShengActivity(Context context, String title) {
        Intent intent = intent(context, YangShengActivity.class);
        intent.putExtra("Title", title);
        start(context, intent);
    }

    public static void GoNearActivity(Context context) {
        start(context, intent(context, NearActivity.class));
    }

    /**
     * 打开微信（url 为 weixin:// 等可由微信打开的链接时直接打开它）
     */
    public static void openWeChat(Activity activity, String url) {
        try {
            // A non-empty url is opened by whichever app handles its scheme. If none does, the
            // catch below shows the install toast.
            if (!TextUtils.isEmpty(url)) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return;
            }
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launchable activity.
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            if (launch == null) {
                ToastUtils.show(activity, "请先安装微信");
                return;
            }
            activity.startActivity(launch);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, "请先安装微信");
        }
    }

    /**
     * 打开微信小程序
     *
     * @param gid  小程序原始 id
     * @param path 页面路径
     */
    public static void openWeChatMiniProgram(Activity activity, String gid, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        // The install check comes first; without WeChat a toast is shown and no request is built.
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(activity, "请先安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = gid;
        req.path = path;
        // Always opens the released version of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    // ---------------------------------------------------------------- 地址与城市

    /**
     * 地址簿（我的）
     */
    public static void GoAddressListActivity(Context context) {
        // Opens the imported address list from core.common with no extras.
        start(context, intent(context, AddressListActivity.class));
    }

    public static void GoAddressListActivity(Context context, boolean isEdit) {
        // This overload opens the core.mine class of the same name, not the core.common one
        // imported above, so the two address-list overloads reach different screens.
        Intent intent = intent(context, com.minezo.yonghu.core.mine.AddressListActivity.class);
        intent.putExtra("isEdit", isEdit);
        start(context, intent);
    }

    /**
     * 选择地址，结果为 "AddressInfo"
     */
    public static void GoAddressListActivityForResult(Activity activity, int requestCode) {
        Intent intent = intent(activity, AddressListActivity.class);
        // isSelect is always true for the for-result variants; the caller gets the chosen address
        // back in onActivityResult under the request code it passed.
        intent.putExtra("isSelect", true);
        start(activity, intent, requestCode);
    }

    public static void GoAddressListActivityForResult(Activity activity, int requestCode, AddressInfo addressInfo, String addressId) {
        Intent intent = intent(activity, AddressListActivity.class);
        intent.putExtra("isSelect", true);
        // The current address and its id are added only when non-null, so either may be left out.
        if (addressInfo != null) {
            intent.putExtra("AddressInfo", addressInfo);
        }
        if (addressId != null) {
            intent.putExtra("addressId", addressId);
        }
        start(activity, intent, requestCode);
    }

    /**
     * 为某个项目/调理师/套餐选择服务地址（列表据此标出不可服务的地址）
     */
    public static void GoAddressListActivityForResult(Activity activity, int requestCode, String projectId, String regulaterId,
                                                      String comboId, String comboOrderId, String addressId, String beginTime,
                                                      AddressInfo addressInfo, String comboPlanProId) {
        Intent intent = intent(activity, AddressListActivity.class);
        intent.putExtra("isSelect", true);
        // The ids and the begin time are always written, even when null; only addressId and
        // addressInfo are added conditionally.
        intent.putExtra("projectId", projectId);
        intent.putExtra("regulaterId", regulaterId);
        intent.putExtra("comboId", comboId);
        intent.putExtra("comboOrderId", comboOrderId);
        intent.putExtra("comboPlanProId", comboPlanProId);
        intent.putExtra("beginTime", beginTime);
        if (addressId != null) {
            intent.putExtra("addressId", addressId);
        }
        if (addressInfo != null) {
            intent.putExtra("AddressInfo", addressInfo);
        }
        start(activity, intent, requestCode);
    }

    public static void GoAddressManageActivityForResult(Activity activity, AddressInfo addressInfo, int requestCode) {
        Intent intent = intent(activity, AddressManageActivity.class);
        intent.putExtra("AddressInfo", addressInfo);
        start(activity, intent, requestCode);
    }

    public static void GoAddAddressActivityForResult(Activity activity, AddressInfo addressInfo, int requestCode) {
        Intent intent = intent(activity, AddAddressActivity.class);
        if (addressInfo != null) {
            intent.putExtra("AddressInfo", addressInfo);
        }
        start(activity, intent, requestCode);
    }

    public static void GoEditAddressActivityForResult(Activity activity, AddressInfo addressInfo, boolean isEdit, int requestCode) {
        // Uses core.mine.AddAddressActivity, while GoAddAddressActivityForResult uses the
        // core.common class of the same name.
        Intent intent = intent(activity, com.minezo.yonghu.core.mine.AddAddressActivity.class);
        if (addressInfo != null) {
            intent.putExtra("AddressInfo", addressInfo);
        }
        intent.putExtra("isEdit", isEdit);
        start(activity, intent, requestCode);
    }

    public static void GoSelAddressActivity(Activity activity, OrderInfo orderInfo, int requestCode) {
        Intent intent = intent(activity, SelAddressActivity.class);
        // The address comes only from the order, and a null order or an order without an address
        // sends no address at all.
        if (orderInfo != null && orderInfo.getAddress() != null) {
            intent.putExtra("AddressInfo", orderInfo.getAddress());
        }
        start(activity, intent, requestCode);
    }

    public static void GoMapAddressActivityForResult(Activity activity, CityInfo cityInfo, int requestCode) {
        Intent intent = intent(activity, MapAddressActivity.class);
        intent.putExtra("CityInfo", cityInfo);
        start(activity, intent, requestCode);
    }

    public static void GoSearchLocationActivityForResult(Activity activity, CityInfo cityInfo, int requestCode) {
        Intent intent = intent(activity, SearchLocationActivity.class);
        intent.putExtra("CityInfo", cityInfo);
        start(activity, intent, requestCode);
    }

    public static void GoCityListActivity(Activity activity, int requestCode) {
        start(activity, intent(activity, CityListActivity.class), requestCode);
    }

    // ---------------------------------------------------------------- 项目、套餐

    public static void GoProjectDetailActivity(Context context, ProjectInfo projectInfo) {
        Intent intent = intent(context, ProjectDetail616Activity.class);
        intent.putExtra("ProjectInfo", projectInfo);
        start(context, intent);
    }

    /**
     * @param destination 详情页打开后定位到的区域
     */
    public static void GoProjectDetailActivity(Context context, OrderInfo orderInfo, int destination) {
        Intent intent = intent(context, ProjectDetail616Activity.class);
        intent.putExtra("OrderInfo", orderInfo);
        // Besides the whole order, its project is sent on its own under "ProjectInfo" when
        // present.
        if (orderInfo != null && orderInfo.getOrderProject() != null) {
            intent.putExtra("ProjectInfo", orderInfo.getOrderProject());
        }
        intent.putExtra("destination", destination);
        start(context, intent);
    }

    public static void GoProjectInstructionActivity(Context context, String instruction) {
        Intent intent = intent(context, ProjectInstructionActivity.class);
        intent.putExtra("instruction", instruction);
        start(context, intent);
    }

    public static void GoProjectCommentListActivity(Context context, ProjectInfo projectInfo) {
        Intent intent = intent(context, ProjectCommentListActivity.class);
        intent.putExtra("ProjectInfo", projectInfo);
        start(context, intent);
    }

    public static void GoProjectCommentListActivity(Context context, OrderInfo orderInfo, ProjectInfo projectInfo, int destination) {
        // This overload opens CommentListActivity in project mode, while the two-argument one
        // opens ProjectCommentListActivity.
        Intent intent = intent(context, CommentListActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        intent.putExtra("ProjectInfo", projectInfo);
        intent.putExtra("comment_type", CommentListActivity.COMMENT_PROJCET);
        intent.putExtra("destination", destination);
        start(context, intent);
    }

    /**
     * 调理师的评价列表
     */
    public static void GoCommentListActivity(Context context, String masseurId) {
        Intent intent = intent(context, CommentListActivity.class);
        intent.putExtra("masseurId", masseurId);
        // The same CommentListActivity as above, switched to masseur comments by comment_type and
        // keyed by masseur id.
        intent.putExtra("comment_type", CommentListActivity.COMMENT_MASSEUR);
        start(context, intent);
    }

    public static void GoAddProjectActivity(Context context, OrderInfo orderInfo) {
        Intent intent = intent(context, AddProjectActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        start(context, intent);
    }

    public static void GoChangeProjectListActivityForResult(Activity activity, ArrayList<ProjectInfo> projectList, int requestCode) {
        Intent intent = intent(activity, ChangeProjectListActivity.class);
        intent.putParcelableArrayListExtra("ProjectList", projectList);
        start(activity, intent, requestCode);
    }

    public static void GoComboInfoActivity(Context context, String comboId) {
        Intent intent = intent(context, ComboInfoActivity.class);
        intent.putExtra("comboId", comboId);
        start(context, intent);
    }

    /**
     * @param addressId   服务地址 id（可为空）
     * @param requestCode 小于 0 时直接打开
     */
    public static void GoComboInfoActivity(Activity activity, String comboId, String addressId, int requestCode) {
        Intent intent = intent(activity, ComboInfoActivity.class);
        intent.putExtra("comboId", comboId);
        // A non-empty addressId is sent as an AddressInfo with only its id set; a null or empty id
        // sends none.
        if (!TextUtils.isEmpty(addressId)) {
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.setId(addressId);
            intent.putExtra("AddressInfo", addressInfo);
        }
        // Request code 0 still starts for a result; only a negative code starts the screen
        // plainly. Example: -1 uses start(activity, intent).
        if (requestCode >= 0) {
            start(activity, intent, requestCode);
        } else {
            start(activity, intent);
        }
    }

    public static void GoComboListActivity(Context context, int flags) {
        Intent intent = intent(context, ComboListActivity.class);
        // The flags are added as given, so 0 adds nothing and FLAG_ACTIVITY_CLEAR_TOP clears
        // screens above an existing combo list.
        intent.addFlags(flags);
        start(context, intent);
    }

    public static void GoComboReservationActivity(Context context, OrderInfo orderInfo) {
        Intent intent = intent(context, ComboReservationActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        start(context, intent);
    }

    // ---------------------------------------------------------------- 预约下单

    /**
     * 确认订单（上门服务）
     */
    public static void GoReservationActivity(Context context, OrderInfo orderInfo) {
        Intent intent = intent(context, Reservation6Activity.class);
        intent.putExtra("OrderInfo", orderInfo);
        // The order's address is also sent on its own under "AddressInfo" when the order has one.
        if (orderInfo != null && orderInfo.getAddress() != null) {
            intent.putExtra("AddressInfo", orderInfo.getAddress());
        }
        start(context, intent);
    }

    public static void GoReservationActivity(Context context, ProjectInfo projectInfo) {
        // Wraps the project in a new order so it goes through the same confirm screen as an
        // existing order.
        GoReservationActivity(context, orderOf(projectInfo));
    }

    public static void GoProjectReservationActivity(Context context, ProjectInfo projectInfo) {
        // Defaults to not from an order and no begin time; a null begin time is simply left out.
        GoProjectReservationActivity(context, projectInfo, false, null);
    }

    public static void GoProjectReservationActivity(Context context, ProjectInfo projectInfo, boolean fromOrder, String beginTime) {
        Intent intent = intent(context, ProjectReservationActivity.class);
        intent.putExtra("ProjectInfo", projectInfo);
        intent.putExtra("FromOrder", fromOrder);
        if (beginTime != null) {
            intent.putExtra("beginTime", beginTime);
        }
        start(context, intent);
    }

    /**
     * orderInfo must not be null: its project and address are read before the intent is sent.
     */
    public static void GoProjectReservationActivity(Context context, OrderInfo orderInfo) {
        Intent intent = intent(context, ProjectReservationActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        intent.putExtra("ProjectInfo", orderInfo.getOrderProject());
        // This overload always marks the jump as coming from an order.
        intent.putExtra("FromOrder", true);
        if (orderInfo.getAddress() != null) {
            intent.putExtra("AddressInfo", orderInfo.getAddress());
        }
        start(context, intent);
    }

    public static void GoMasseurReservationActivity(Context context, OrderInfo orderInfo) {
        Intent intent = intent(context, MasseurReservationActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        // orderInfo must not be null, because its address is read here. This overload opens
        // MasseurReservationActivity; the four-argument one opens MasseurReservation2Activity.
        if (orderInfo.getAddress() != null) {
            intent.putExtra("AddressInfo", orderInfo.getAddress());
        }
        start(context, intent);
    }

    /**
     * @param needClear 以传入订单的调理师和项目新建订单
     * @param fromOrder 来自已有订单
     */
    public static void GoMasseurReservationActivity(Context context, OrderInfo orderInfo, boolean needClear, boolean fromOrder) {
        Intent intent = intent(context, MasseurReservation2Activity.class);
        intent.putExtra("OrderInfo", orderInfo);
        intent.putExtra("needClear", needClear);
        intent.putExtra("FromOrder", fromOrder);
        if (orderInfo.getAddress() != null) {
            intent.putExtra("AddressInfo", orderInfo.getAddress());
        }
        start(context, intent);
    }

    /**
     * 再次预约
     */
    public static void GoMasseurReservationActivityAgain(Context context, OrderInfo orderInfo) {
        Intent intent = intent(context, MasseurReservation2Activity.class);
        intent.putExtra("OrderInfo", orderInfo);
        // Booking again uses the same screen as the four-argument overload, with orderAgain and
        // FromOrder both true.
        intent.putExtra("orderAgain", true);
        intent.putExtra("FromOrder", true);
        if (orderInfo.getAddress() != null) {
            intent.putExtra("AddressInfo", orderInfo.getAddress());
        }
        start(context, intent);
    }

    public static void GoSelectTimeActivity(Context context, OrderInfo orderInfo, int type) {
        Intent intent = intent(context, SelectTimeActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        intent.putExtra("type", type);
        start(context, intent);
    }

    /**
     * @param index 已选时间的位置（可为 null）
     */
    public static void GoSelectTimeActivityForResult(Activity activity, OrderInfo orderInfo, boolean isSingleMasseur,
                                                     int[] index, int requestCode) {
        // The index array is optional and is sent as an int[] when given.
        Intent intent = intent(activity, SelectTimeActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        intent.putExtra("isSingleMasseur", isSingleMasseur);
        if (index != null) {
            intent.putExtra("index", index);
        }
        start(activity, intent, requestCode);
    }

    public static void GoSelectTimeActivityForResult(Activity activity, OrderInfo orderInfo, boolean isSingleMasseur,
                                                     int[] index, int requestCode, boolean isPreSale) {
        // Any use of this overload opens SelectTime2Activity, even with isPreSale false; the
        // five-argument one opens SelectTimeActivity.
        Intent intent = intent(activity, SelectTime2Activity.class);
        intent.putExtra("OrderInfo", orderInfo);
        intent.putExtra("isSingleMasseur", isSingleMasseur);
        intent.putExtra("isPreSale", isPreSale);
        if (index != null) {
            intent.putExtra("index", index);
        }
        start(activity, intent, requestCode);
    }

    public static void GoReservationMasseurListActivity(Context context, OrderInfo orderInfo, MasseurInfo masseurInfo, boolean isEditMasseur) {
        Intent intent = intent(context, ReservationMasseurListActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        // The masseur being edited is added only when non-null.
        if (masseurInfo != null) {
            intent.putExtra("MasseurInfo", masseurInfo);
        }
        intent.putExtra("isEditMasseur", isEditMasseur);
        start(context, intent);
    }

    public static void GoReservationMasseurListActivityForResult(Activity activity, OrderInfo orderInfo, boolean isEditMasseur, int requestCode) {
        Intent intent = intent(activity, ReservationMasseurListActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        intent.putExtra("isEditMasseur", isEditMasseur);
        start(activity, intent, requestCode);
    }

    public static void GoReservationMasseurListActivityForResult(Activity activity, OrderInfo orderInfo, int requestCode,
                                                                 ArrayList<MasseurInfo> masseurList, ArrayList<MasseurInfo> servedList) {
        Intent intent = intent(activity, ReservationMasseurListActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        if (masseurList != null) {
            intent.putParcelableArrayListExtra("masseurList", masseurList);
        }
        if (servedList != null) {
            intent.putParcelableArrayListExtra("servedList", servedList);
        }
        start(activity, intent, requestCode);
    }

    public static void GoReservationMasseurListActivityForResult(Activity activity, OrderInfo orderInfo, int requestCode,
                                                                 ArrayList<MasseurInfo> masseurList, ArrayList<CategoryInfo> categoryList,
                                                                 boolean isPreSale) {
        // Only this overload opens ReservationMasseurList2Activity, and it takes category lists
        // instead of the served list.
        Intent intent = intent(activity, ReservationMasseurList2Activity.class);
        intent.putExtra("OrderInfo", orderInfo);
        if (masseurList != null) {
            intent.putParcelableArrayListExtra("masseurList", masseurList);
        }
        if (categoryList != null) {
            intent.putParcelableArrayListExtra("categoryList", categoryList);
        }
        intent.putExtra("isPreSale", isPreSale);
        start(activity, intent, requestCode);
    }

    // ---------------------------------------------------------------- 调理师

    /**
     * 调理师详情（按调理师预约）
     */
    public static void GoMasseurDetailActivity(Context context, OrderInfo orderInfo) {
        // Changes the caller's order: the create type is set to masseur before launch, and the
        // caller's object keeps that change.
        orderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
        GoMasseurDetailActivityWithoutCreateType(context, orderInfo);
    }

    public static void GoMasseurDetailActivity(Context context, MasseurInfo masseurInfo) {
        // Wraps the masseur in a new order, which the overload above then marks as a masseur
        // order.
        GoMasseurDetailActivity(context, orderOf(masseurInfo));
    }

    /**
     * @param isScroll2Project 打开后滚动到项目列表
     */
    public static void GoMasseurDetailActivity(Context context, OrderInfo orderInfo, boolean isScroll2Project) {
        // Also overwrites the caller's create type before opening the detail screen.
        orderInfo.setCreateType(OrderInfo.CREATE_TYPE_MASSEUR);
        Intent intent = intent(context, MasseurDetailActivity5.class);
        intent.putExtra("OrderInfo", orderInfo);
        intent.putExtra("isScroll2Project", isScroll2Project);
        start(context, intent);
    }

    /**
     * 调理师详情，保留订单原有的下单方式
     */
    public static void GoMasseurDetailActivityWithoutCreateType(Context context, OrderInfo orderInfo) {
        // Leaves the order untouched, so whatever create type it already had reaches the screen.
        Intent intent = intent(context, MasseurDetailActivity5.class);
        intent.putExtra("OrderInfo", orderInfo);
        start(context, intent);
    }

    public static void GoMasseurActivity(Context context, OrderInfo orderInfo) {
        Intent intent = intent(context, MasseurActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        start(context, intent);
    }

    public static void GoMasseurActivity(Context context, MasseurInfo masseurInfo) {
        // Wraps the masseur in a new order, which is all MasseurActivity reads.
        GoMasseurActivity(context, orderOf(masseurInfo));
    }

    public static void GoMasseurZyActivity(Context context, OrderInfo orderInfo) {
        Intent intent = intent(context, MasseurZyActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        start(context, intent);
    }

    public static void GoMasseurShareActivity(Context context, MasseurInfo masseurInfo) {
        Intent intent = intent(context, MasseurShareActivity.class);
        intent.putExtra("MasseurInfo", masseurInfo);
        start(context, intent);
    }

    public static void GoMasseurDynamicActivity(Context context, MasseurInfo masseurInfo) {
        Intent intent = intent(context, MasseurDynamicActivity.class);
        intent.putExtra("MasseurInfo", masseurInfo);
        start(context, intent);
    }

    public static void GoMasseurCertificateListActivity(Context context, OrderInfo orderInfo) {
        Intent intent = intent(context, MasseurCertificateListActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        start(context, intent);
    }

    public static void GoMasseurCertificatesListActivity(Context context, MasseurInfo masseurInfo) {
        Intent intent = intent(context, MasseurCertificatesListActivity.class);
        intent.putExtra("MasseurInfo", masseurInfo);
        start(context, intent);
    }

    public static void GoMasseurCommentListActivity(Context context, MasseurInfo masseurInfo) {
        Intent intent = intent(context, MasseurCommentListActivity.class);
        intent.putExtra("MasseurInfo", masseurInfo);
        start(context, intent);
    }

    public static void GoMasseurListActivity(Context context, String sort, String tagId) {
        Intent intent = intent(context, MasseurListActivity.class);
        intent.putExtra("sort", sort);
        intent.putExtra("tagId", tagId);
        start(context, intent);
    }

    /**
     * 搜索调理师
     */
    public static void GoMasseurSearchActivity(Context context, AddressInfo addressInfo) {
        Intent intent = intent(context, MasseurSearchActivity.class);
        intent.putExtra("AddressInfo", addressInfo);
        start(context, intent);
    }

    public static void GoFastMasseurProjectActivity(Context context, OrderInfo orderInfo) {
        Intent intent = intent(context, FastMasseurProjectActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        start(context, intent);
    }

    public static void GoProjectMasseurListActivity(Context context, OrderInfo orderInfo) {
        // Forwards type 0, which always starts plainly.
        GoProjectMasseurListActivity(context, orderInfo, 0);
    }

    public static void GoProjectMasseurListActivity(Context context, OrderInfo orderInfo, int type) {
        Intent intent = intent(context, ProjectMasseurListActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        intent.putExtra("type", type);
        // A non-zero type from an Activity starts for a result with code 11003, which the caller's
        // onActivityResult must check. Type 0, or a context that is not an Activity, starts
        // plainly. Example: type 1 from an Activity starts for a result.
        if (type != 0 && context instanceof Activity) start((Activity) context, intent, 11003); else start(context, intent);
    }

    /**
     * 左右翻看调理师（结果请求码 2012）
     */
    public static void GoMasseurPreViewActivityForResult(Activity activity, List<MasseurInfo> masseurList, int index,
                                                         int fromType, AddressInfo addressInfo) {
        // Uses the default request code 2012, the same code the filter-string overload always
        // uses.
        GoMasseurPreViewActivityForResult(activity, masseurList, index, fromType, 2012, addressInfo);
    }

    public static void GoMasseurPreViewActivityForResult(Activity activity, List<MasseurInfo> masseurList, int index,
                                                         int fromType, int requestCode, AddressInfo addressInfo) {
        Intent intent = intent(activity, MasseurPreView6Activity.class);
        // The list is copied into an ArrayList because the extra needs one. masseurList must not
        // be null, since new ArrayList<>(null) throws.
        intent.putParcelableArrayListExtra("MasseurLiteList", new ArrayList<>(masseurList));
        intent.putExtra("index", index);
        intent.putExtra("fromType", fromType);
        if (addressInfo != null) {
            intent.putExtra("AddressInfo", addressInfo);
        }
        start(activity, intent, requestCode);
    }

    public static void GoMasseurPreViewActivityForResult(Activity activity, List<MasseurInfo> masseurList, int index,
                                                         String regulaterType, String rank, String sort, int fromType) {
        Intent intent = intent(activity, MasseurPreViewActivity.class);
        // Opens MasseurPreViewActivity with the key "MasseurList" and the list's filter strings,
        // while the overloads above open MasseurPreView6Activity with "MasseurLiteList".
        intent.putParcelableArrayListExtra("MasseurList", new ArrayList<>(masseurList));
        intent.putExtra("index", index);
        intent.putExtra("regulaterType", regulaterType);
        intent.putExtra("rank", rank);
        intent.putExtra("sort", sort);
        intent.putExtra("fromType", fromType);
        start(activity, intent, 2012);
    }

    // ---------------------------------------------------------------- 订单与支付

    public static void GoOrderDetailActivity(Context context, OrderInfo orderInfo) {
        // Forwards isClearTop false.
        GoOrderDetailActivity(context, orderInfo, false);
    }

    /**
     * @param isClearTop 返回时回到主页面
     */
    public static void GoOrderDetailActivity(Context context, OrderInfo orderInfo, boolean isClearTop) {
        Intent intent = intent(context, OrderDetailActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        // isClearTop is sent as an extra for the detail screen to act on, not as a launch flag.
        intent.putExtra("isClearTop", isClearTop);
        start(context, intent);
    }

    public static void GoComboOrderDetailActivity(Context context, OrderInfo orderInfo, boolean isClearTop) {
        Intent intent = intent(context, ComboOrderDetailActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        intent.putExtra("isClearTop", isClearTop);
        start(context, intent);
    }

    public static void GoHospitalOrderDetail(Context context, OrderInfo orderInfo) {
        Intent intent = intent(context, HospitalOrderDetail.class);
        intent.putExtra("OrderInfo", orderInfo);
        start(context, intent);
    }

    public static void GoOrderPreSaleDetailActivity(Context context, OrderInfo orderInfo) {
        Intent intent = intent(context, OrderPreSaleDetailActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        start(context, intent);
    }

    public static void GoPayOrderDetailActivity(Context context, OrderInfo orderInfo) {
        Intent intent = intent(context, PayOrderDetailActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        // The order id is sent on its own as well, so orderInfo must not be null.
        intent.putExtra("OrderId", orderInfo.getOrderId());
        start(context, intent);
    }

    /**
     * @param tip 打开前提示的文字
     */
    public static void GoPayOrderDetailActivity(Context context, OrderInfo orderInfo, String tip) {
        // The toast is shown before the screen opens, and the screen opens either way.
        ToastUtils.show(context, tip);
        GoPayOrderDetailActivity(context, orderInfo);
    }

    public static void GoOrderCommentActivity(Context context, OrderInfo orderInfo) {
        Intent intent = intent(context, OrderComment2Activity.class);
        intent.putExtra("OrderInfo", orderInfo);
        start(context, intent);
    }

    public static void GoOrderPayActivity(Context context, OrderInfo orderInfo) {
        Intent intent = intent(context, OrderPayActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        start(context, intent);
    }

    public static void GoOrderPayPreSaleActivity(Context context, OrderInfo orderInfo) {
        Intent intent = intent(context, OrderPreSalePayActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        if (orderInfo.getAddress() != null) {
            intent.putExtra("AddressInfo", orderInfo.getAddress());
        }
        start(context, intent);
    }

    /**
     * 支付结果查询页
     *
     * @param payCategory 订单类别（1 服务订单、3 充值 ...）
     */
    public static void GoOrderPayingActivity(Context context, String orderNo, int payCategory) {
        Intent intent = intent(context, OrderPayingActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("payCategory", payCategory);
        start(context, intent);
    }

    public static void GoOrderPayingActivity(Context context, OrderInfo orderInfo) {
        // Forwards the order's number with the category fixed at 1.
        GoOrderPayingActivity(context, orderInfo.getOrderNo(), 1);
    }

    public static void GoOrderPayFinishActivity(Context context, String orderNo, int sourceType) {
        Intent intent = intent(context, OrderPayFinishActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("sourceType", sourceType);
        start(context, intent);
    }

    public static void GoOrderPayFinishActivity(Context context, OrderInfo orderInfo) {
        // The source type is taken from the order, which must not be null.
        GoOrderPayFinishActivity(context, orderInfo.getOrderNo(), orderInfo.getSourceType());
    }

    public static void GoOrderPayErrorActivity(Context context, String orderNo, int payCategory) {
        Intent intent = intent(context, OrderPayErrorActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("payCategory", payCategory);
        start(context, intent);
    }

    public static void GoOrderPayErrorActivity(Context context) {
        // No order is passed; the screen gets no extras.
        start(context, intent(context, OrderPayErrorActivity.class));
    }

    public static void GoRefundActivity(Context context, OrderInfo orderInfo) {
        Intent intent = intent(context, RefundActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        start(context, intent);
    }

    public static void GoRefundActivity(Context context, OrderInfo orderInfo, String childOrderId) {
        Intent intent = intent(context, RefundActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        // Adds the child order id next to the whole order, so the screen gets both.
        intent.putExtra("childOrderId", childOrderId);
        start(context, intent);
    }

    /**
     * 退款进度
     *
     * @param isMall 商城订单
     */
    public static void GoRefundScheduleActivity(Context context, OrderInfo orderInfo, boolean isMall) {
        Intent intent = intent(context, RefundScheduleActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        intent.putExtra("isMall", isMall);
        start(context, intent);
    }

    public static void GoRefundScheduleActivity(Context context, OrderInfo orderInfo, String childOrderId, boolean isMall) {
        Intent intent = intent(context, RefundScheduleActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        intent.putExtra("childOrderId", childOrderId);
        intent.putExtra("isMall", isMall);
        start(context, intent);
    }

    // ---------------------------------------------------------------- 优惠券、钱包、充值

    /**
     * @param position 打开的标签
     */
    public static void GoMyCouponActivity(Context context, int position) {
        Intent intent = intent(context, MyCoupons2Activity.class);
        intent.putExtra("position", position);
        start(context, intent);
    }

    /**
     * 选择优惠券，结果为 "CouponInfo"
     */
    public static void GoMyCouponActivityForResult(Activity activity, int requestCode, ArrayList<CouponInfo> couponList) {
        // Always starts in selection mode.
        GoMyCouponActivityForResult(activity, requestCode, true, couponList);
    }

    public static void GoMyCouponActivityForResult(Activity activity, int requestCode, boolean isSelCoupon, ArrayList<CouponInfo> couponList) {
        Intent intent = intent(activity, MyCoupons2Activity.class);
        intent.putExtra("isSelCoupon", isSelCoupon);
        // The coupon list is added only when given.
        if (couponList != null) {
            intent.putParcelableArrayListExtra("CouponList", couponList);
        }
        start(activity, intent, requestCode);
    }

    /**
     * 已失效的优惠券
     */
    public static void GoCouponLostActivity(Context context, String type) {
        Intent intent = intent(context, CouponLostActivity.class);
        intent.putExtra("type", type);
        start(context, intent);
    }

    /**
     * 优惠券可用的项目
     */
    public static void GoCouponProjectListActivity(Context context, String userCouponId) {
        Intent intent = intent(context, CouponProjectListActivity.class);
        intent.putExtra("userCouponId", userCouponId);
        start(context, intent);
    }

    /**
     * 兑换优惠券（页面类尚不存在）
     */
    public static void GoExchangeCouponActivity(Context context) {
        // Resolves to com.minezo.yonghu.core.mine.ExchangeCouponActivity. If that activity is not
        // declared, start logs and nothing opens.
        start(context, intent(context, "core.mine.ExchangeCouponActivity"));
    }

    public static void GoRechargeActivity(Context context) {
        start(context, intent(context, RechargeActivity.class));
    }

    public static void GoRechargeActivity(Activity activity, int requestCode) {
        // The same recharge screen, started for a result with the caller's request code.
        start(activity, intent(activity, RechargeActivity.class), requestCode);
    }

    /**
     * @param id       充值档位 id
     * @param activeId 充值活动 id
     */
    public static void GoRechargeActivity(Context context, String id, String activeId) {
        Intent intent = intent(context, RechargeActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("activeId", activeId);
        start(context, intent);
    }

    public static void GoOnlineRecharge2Activity(Context context, String id, String activeId) {
        // Two activities named OnlineRecharge2Activity exist: this overload opens the core.mine
        // one with ids, and the next opens the one in the activity package with a
        // RechargeItemInfo.
        Intent intent = intent(context, com.minezo.yonghu.core.mine.OnlineRecharge2Activity.class);
        intent.putExtra("id", id);
        intent.putExtra("activeId", activeId);
        start(context, intent);
    }

    public static void GoOnlineRecharge2Activity(Context context, RechargeItemInfo rechargeItemInfo) {
        Intent intent = intent(context, com.minezo.yonghu.activity.OnlineRecharge2Activity.class);
        intent.putExtra("RechargeItemInfo", rechargeItemInfo);
        start(context, intent);
    }

    public static void GoRechargeSuccessActivity(Context context) {
        // Opens the success screen in the activity package with no extras.
        start(context, intent(context, com.minezo.yonghu.activity.OnlinePaySuccessActivity.class));
    }

    public static void GoRechargePaySuccessActivity(Context context, String orderNo) {
        Intent intent = intent(context, RechargePaySuccessActivity.class);
        intent.putExtra("orderNo", orderNo);
        start(context, intent);
    }

    /**
     * 充值卡
     */
    public static void GoRechargeCardActivity(Context context) {
        start(context, intent(context, RechargeCardActivity.class));
    }

    public static void GoWalletDetailActivity(Context context) {
        start(context, intent(context, WalletDetailListActivity.class));
    }

    public static void GoWalletWdActivity(Context context) {
        start(context, intent(context, WalletWdActivity.class));
    }

    public static void GoWalletWdListActivity(Context context) {
        start(context, intent(context, WalletWdListActivity.class));
    }

    public static void GoCompanyReservationActivity(Context context) {
        start(context, intent(context, CompanyReservationActivity.class));
    }

    // ---------------------------------------------------------------- 积分商城（旧）

    public static void GoMyIntegralActivity(Context context) {
        start(context, intent(context, MyIntegralActivity.class));
    }

    public static void GoIntegralGoodsListActivity(Context context) {
        // Forwards isClearTop false as an extra.
        GoIntegralGoodsListActivity(context, false);
    }

    public static void GoIntegralGoodsListActivity(Context context, boolean isClearTop) {
        Intent intent = intent(context, IntegralGoodsListActivity.class);
        intent.putExtra("isClearTop", isClearTop);
        start(context, intent);
    }

    public static void GoIntegralGoodsDetailActivity(Context context, IntegralGoodsInfo goodsInfo) {
        Intent intent = intent(context, IntegralGoodsDetailActivity.class);
        intent.putExtra("GoodsInfo", goodsInfo);
        start(context, intent);
    }

    public static void GoIntegralExchangePayActivity(Context context, IntegralOrderInfo orderInfo) {
        Intent intent = intent(context, IntegralExchangePayActivity.class);
        intent.putExtra("IntegralOrderInfo", orderInfo);
        start(context, intent);
    }

    public static void GoIntegralOrderListActivity(Context context) {
        start(context, intent(context, IntegralOrderListActivity.class));
    }

    public static void GoIntegralOrderDetailActivity(Context context, IntegralOrderInfo orderInfo) {
        Intent intent = intent(context, IntegralOrderDetailActivity.class);
        intent.putExtra("IntegralOrderInfo", orderInfo);
        start(context, intent);
    }

    public static void GoIntegralOrderFinishActivity(Context context, String orderNo) {
        Intent intent = intent(context, IntegralOrderFinishActivity.class);
        intent.putExtra("orderNo", orderNo);
        start(context, intent);
    }

    public static void GoIntegralOrderFinishActivity(Context context, IntegralOrderInfo orderInfo) {
        // Forwards only the order number, so orderInfo must not be null.
        GoIntegralOrderFinishActivity(context, orderInfo.getOrderNo());
    }

    // ---------------------------------------------------------------- 健康商城

    /**
     * 旧版商城入口（页面类尚不存在）
     */
    public static void GoMallActivity(Context context) {
        // Resolves to com.minezo.yonghu.core.mall.MallActivity and is only logged if no such
        // activity is declared.
        start(context, intent(context, "core.mall.MallActivity"));
    }

    /**
     * 搜索商品
     */
    public static void GoMallSearchActivity(Context context) {
        start(context, intent(context, MallSearchActivity.class));
    }

    public static void GoMallProductDetailActivity(Context context, String productId) {
        Intent intent = intent(context, MallProductDetail2Activity.class);
        // The product id travels under the key "projectId", which is the key the product screen
        // reads.
        intent.putExtra("projectId", productId);
        start(context, intent);
    }

    /**
     * @param isPhysical "1"/"true" 为实物商品
     */
    public static void GoMallProductDetailActivity(Context context, String productId, String isPhysical) {
        Intent intent = intent(context, MallProductDetail2Activity.class);
        intent.putExtra("projectId", productId);
        // Only "1" or "true" in any case gives true. Example: "TRUE" gives true, while null, "0"
        // or "yes" give false.
        intent.putExtra("isPhysical", "1".equals(isPhysical) || "true".equalsIgnoreCase(isPhysical));
        start(context, intent);
    }

    public static void GoMallCarListActivity(Context context) {
        start(context, intent(context, MallCarListActivity.class));
    }

    /**
     * 商城确认订单
     */
    public static void GoMallReservationActivity(Context context, String cartId, String productJson, ArrayList<MallCarInfo> carList,
                                                 float credit, float price, float freight, boolean needAddress, boolean isPhysical) {
        Intent intent = intent(context, MallReservationActivity.class);
        intent.putExtra("cartId", cartId);
        intent.putExtra("productJson", productJson);
        // The cart list is optional; the credit, price and freight amounts are sent as floats.
        if (carList != null) {
            intent.putParcelableArrayListExtra("MallCarList", carList);
        }
        intent.putExtra("credit", credit);
        intent.putExtra("price", price);
        intent.putExtra("freight", freight);
        intent.putExtra("needAddress", needAddress);
        intent.putExtra("isPhysical", isPhysical);
        start(context, intent);
    }

    /**
     * 商城收银台
     */
    public static void GoMallPayActivity(Context context, String orderId, String orderNo) {
        Intent intent = intent(context, MallPayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNo", orderNo);
        start(context, intent);
    }

    public static void GoMallOrderDetailActivity(Context context, String orderId, String orderNo) {
        Intent intent = intent(context, MallOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNo", orderNo);
        start(context, intent);
    }

    public static void GoMallExpressActivity(Context context, String orderNo) {
        Intent intent = intent(context, MallExpressActivity.class);
        intent.putExtra("orderNo", orderNo);
        start(context, intent);
    }

    public static void GoMallCodeListActivity(Context context, String orderNo) {
        Intent intent = intent(context, MallCodeListActivity.class);
        intent.putExtra("orderNo", orderNo);
        start(context, intent);
    }

    /**
     * 新增或编辑收货地址，结果为 "AddressInfo"（请求码 16001）
     */
    public static void GoMallAddressAddActivityForResult(Activity activity, AddressInfo addressInfo) {
        Intent intent = intent(activity, MallAddressAddActivity.class);
        if (addressInfo != null) {
            intent.putExtra("AddressInfo", addressInfo);
        }
        // Always uses request code 16001, so the caller's onActivityResult must check that code.
        start(activity, intent, 16001);
    }

    public static void GoMallCreditActivity(Context context) {
        start(context, intent(context, MallCreditActivity.class));
    }

    public static void GoMallCreditListActivity(Context context) {
        start(context, intent(context, MallCreditListActivity.class));
    }

    // ---------------------------------------------------------------- 门店

    public static void GoStoreActivity(Context context, StoreInfo storeInfo) {
        Intent intent = intent(context, StoreDetailActivity.class);
        intent.putExtra("StoreInfo", storeInfo);
        start(context, intent);
    }

    public static void GoStoreCertificatesListActivity(Context context, StoreInfo storeInfo) {
        Intent intent = intent(context, StoreCertificatesListActivity.class);
        intent.putExtra("StoreInfo", storeInfo);
        start(context, intent);
    }

    public static void GoStoreCommentList(Context context, StoreInfo storeInfo) {
        Intent intent = intent(context, StoreCommentListActivity.class);
        intent.putExtra("StoreInfo", storeInfo);
        start(context, intent);
    }

    public static void GoStoreMasseurList(Context context, StoreInfo storeInfo) {
        Intent intent = intent(context, StoreMasseurListActivity.class);
        intent.putExtra("StoreInfo", storeInfo);
        start(context, intent);
    }

    public static void GoStoreProjectDetailActivity(Context context, ProjectInfo projectInfo) {
        Intent intent = intent(context, StoreProjectDetailActivity.class);
        intent.putExtra("ProjectInfo", projectInfo);
        start(context, intent);
    }

    public static void GoStoreReservationActivity(Context context, ProjectInfo projectInfo) {
        Intent intent = intent(context, StoreReservationActivity.class);
        intent.putExtra("ProjectInfo", projectInfo);
        start(context, intent);
    }

    public static void GoStoreOrderDetailActivity(Context context, OrderInfo orderInfo, boolean isClearTop) {
        Intent intent = intent(context, StoreOrderDetailActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        intent.putExtra("isClearTop", isClearTop);
        start(context, intent);
    }

    public static void GoStorePayFinishActivity(Context context, String orderNo) {
        Intent intent = intent(context, StorePayFinishActivity.class);
        intent.putExtra("orderNo", orderNo);
        start(context, intent);
    }

    // ---------------------------------------------------------------- 到店（旧）

    public static void GoDianActivity(Context context, String shopId) {
        Intent intent = intent(context, DianActivity.class);
        intent.putExtra("shopId", shopId);
        start(context, intent);
    }

    public static void GoDianAddressDetialActivity(Context context, AddressInfo fromAddressInfo, ShopInfo shopInfo) {
        Intent intent = intent(context, DianAddressDetialActivity.class);
        // The starting address and the shop are both always written, even when null.
        intent.putExtra("fromAddressInfo", fromAddressInfo);
        intent.putExtra("ShopInfo", shopInfo);
        start(context, intent);
    }

    public static void GoDianCommentActivity(Context context, OrderInfo orderInfo) {
        Intent intent = intent(context, DianCommentActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        start(context, intent);
    }

    public static void GoDianCommentListActivity(Context context, String storeId, int fromType, String masseurId) {
        Intent intent = intent(context, DianCommentListActivity.class);
        intent.putExtra("storeId", storeId);
        intent.putExtra("fromType", fromType);
        intent.putExtra("masseurId", masseurId);
        start(context, intent);
    }

    /**
     * 到店调理师详情（页面类尚不存在）
     */
    public static void GoDianMasseurDetailActivity(Context context, MasseurInfo masseurInfo, ShopInfo shopInfo) {
        // Resolves to com.minezo.yonghu.core.daodian.DianMasseurDetailActivity. The extras are
        // built even if the screen is missing, and then start only logs.
        Intent intent = intent(context, "core.daodian.DianMasseurDetailActivity");
        intent.putExtra("MasseurInfo", masseurInfo);
        intent.putExtra("ShopInfo", shopInfo);
        start(context, intent);
    }

    public static void GoDianMasseurListActivity(Activity activity, OrderInfo orderInfo, String beginTime, int requestCode) {
        Intent intent = intent(activity, DianProjectMasseurListActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        // The begin time is always written, even when null.
        intent.putExtra("beginTime", beginTime);
        start(activity, intent, requestCode);
    }

    /**
     * 到店按调理师预约（页面类尚不存在）
     */
    public static void GoDianMasseurReservationActivity(Context context, OrderInfo orderInfo) {
        Intent intent = intent(context, "core.daodian.DianMasseurReservationActivity");
        intent.putExtra("OrderInfo", orderInfo);
        start(context, intent);
    }

    public static void GoDianMasseurReservationActivity(Context context, String orderId) {
        // Same class-name target as above, but this overload sends only the order id and not a
        // whole order.
        Intent intent = intent(context, "core.daodian.DianMasseurReservationActivity");
        intent.putExtra("orderId", orderId);
        start(context, intent);
    }

    public static void GoDianOrderPayActivity(Context context, OrderInfo orderInfo) {
        Intent intent = intent(context, DianOrderPayActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        start(context, intent);
    }

    public static void GoDianPayOrderDetailActivity(Context context, OrderInfo orderInfo) {
        Intent intent = intent(context, DianPayOrderDetailActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        start(context, intent);
    }

    public static void GoDianProjectDetailActivity(Context context, ProjectInfo projectInfo, MasseurInfo masseurInfo, ShopInfo shopInfo) {
        Intent intent = intent(context, DianProjectDetailActivity.class);
        intent.putExtra("ProjectInfo", projectInfo);
        // The masseur is optional while the shop is always written.
        if (masseurInfo != null) {
            intent.putExtra("MasseurInfo", masseurInfo);
        }
        intent.putExtra("ShopInfo", shopInfo);
        start(context, intent);
    }

    public static void GoDianProjectReservationActivity(Context context, OrderInfo orderInfo) {
        Intent intent = intent(context, DianProjectReservationActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        start(context, intent);
    }

    public static void GoDianSearchActivity(Context context, CityInfo cityInfo) {
        Intent intent = intent(context, DianSearchActivity.class);
        intent.putExtra("CityInfo", cityInfo);
        start(context, intent);
    }

    public static void GoDianTimeActivity(Activity activity, int requestCode, OrderInfo orderInfo) {
        Intent intent = intent(activity, DianTimeActivity.class);
        intent.putExtra("OrderInfo", orderInfo);
        start(activity, intent, requestCode);
    }

    // ---------------------------------------------------------------- 搜索、图片

    public static void GoSearchActivity(Context context, HomeDataInfo homeDataInfo) {
        Intent intent = intent(context, SearchActivity.class);
        intent.putExtra("HomeDataInfo", homeDataInfo);
        start(context, intent);
    }

    public static void GoSearchDetailActivity(Context context, HomeDataInfo homeDataInfo) {
        Intent intent = intent(context, SearchDetailActivity.class);
        intent.putExtra("HomeDataInfo", homeDataInfo);
        start(context, intent);
    }

    /**
     * 查看大图
     */
    public static void GoPhotoPreviewActivity(Context context, ArrayList<String> urls, int position) {
        // No names list is sent.
        GoPhotoPreviewActivity(context, urls, null, position);
    }

    public static void GoPhotoPreviewActivity(Context context, ArrayList<String> urls, ArrayList<String> names, int position) {
        Intent intent = intent(context, PhotoPreviewActivity.class);
        // The urls list is always written; position is the index in it to show first.
        intent.putStringArrayListExtra("urls", urls);
        if (names != null) {
            intent.putStringArrayListExtra("names", names);
        }
        intent.putExtra("position", position);
        start(context, intent);
    }

    // ---------------------------------------------------------------- 艾灸仪（AJ）

    public static void GoAjCheckAuthActivity(Context context) {
        start(context, intent(context, AjCheckAuthActivity.class));
    }

    /**
     * 扫描设备二维码，结果 "scanResult"（请求码 9500）
     */
    public static void GoAjScanQrActivityForResult(Activity activity) {
        // Fixed request code 9500; the scanned value comes back as the extra named in the comment
        // above.
        start(activity, intent(activity, ScanQrCodeActivity.class), 9500);
    }

    /**
     * 商家首页
     */
    public static void GoAjShopHomeActivity(Context context, AjShopInfo shopInfo) {
        Intent intent = intent(context, AjShopHomeActivity.class);
        intent.putExtra("AjShopInfo", shopInfo);
        start(context, intent);
    }

    /**
     * 给门店下发点火次数
     */
    public static void GoAjSendSparkActivity(Context context, AjShopInfo shopInfo) {
        Intent intent = intent(context, AjSendSparkActivity.class);
        intent.putExtra("AjShopInfo", shopInfo);
        start(context, intent);
    }

    /**
     * 商家设置（请求码 9501）
     */
    public static void GoAjShopSettingActivityForResult(Activity activity, String shopId) {
        Intent intent = intent(activity, AjShopSettingActivity.class);
        intent.putExtra("shopId", shopId);
        // Fixed request code 9501.
        start(activity, intent, 9501);
    }

    /**
     * This variant takes shopId before storeId, while the for-result variant below takes storeId
     * first; both write the same keys.
     */
    public static void GoAjStoreSettingActivity(Context context, String shopId, String storeId, boolean isAdd) {
        Intent intent = intent(context, AjStoreSettingActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("storeId", storeId);
        intent.putExtra("isAdd", isAdd);
        start(context, intent);
    }

    /**
     * 门店设置（请求码 9502）
     */
    public static void GoAjStoreSettingActivityForResult(Activity activity, String storeId, String shopId, boolean isAdd) {
        Intent intent = intent(activity, AjStoreSettingActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("storeId", storeId);
        intent.putExtra("isAdd", isAdd);
        // Fixed request code 9502.
        start(activity, intent, 9502);
    }

    public static void GoAJStoreHomeActivity(Context context, AjStoreInfo storeInfo, String shopId) {
        Intent intent = intent(context, AJStoreHomeActivity.class);
        intent.putExtra("AjStoreInfo", storeInfo);
        intent.putExtra("shopId", shopId);
        start(context, intent);
    }

    public static void GoAJInputMacActivity(Context context, String storeId) {
        Intent intent = intent(context, AJInputMacActivity.class);
        intent.putExtra("storeId", storeId);
        start(context, intent);
    }

    public static void GoAJDeviceHomeActivity(Context context, AjDeviceInfo deviceInfo, String storeId) {
        // Same extras as GoAJDeviceHomeNewActivity; only the target screen differs.
        Intent intent = intent(context, AJDeviceHomeActivity.class);
        intent.putExtra("AjDeviceInfo", deviceInfo);
        intent.putExtra("storeId", storeId);
        start(context, intent);
    }

    public static void GoAJDeviceHomeNewActivity(Context context, AjDeviceInfo deviceInfo, String storeId) {
        Intent intent = intent(context, AJDeviceHomeNewActivity.class);
        intent.putExtra("AjDeviceInfo", deviceInfo);
        intent.putExtra("storeId", storeId);
        start(context, intent);
    }

    public static void GoAjDeviceSettingActivity(Context context, AjDeviceInfo deviceInfo, String storeId) {
        Intent intent = intent(context, AjDeviceSettingActivity.class);
        intent.putExtra("AjDeviceInfo", deviceInfo);
        intent.putExtra("storeId", storeId);
        start(context, intent);
    }

    /**
     * @param isShowJump 显示“跳过”
     */
    public static void GoAjWifiListActivity(Context context, AjDeviceInfo deviceInfo, boolean isShowJump, String storeId) {
        Intent intent = intent(context, AjWifiListActivity.class);
        // The device and store id go along so the Wi-Fi flow knows which device it is configuring.
        intent.putExtra("AjDeviceInfo", deviceInfo);
        intent.putExtra("isShowJump", isShowJump);
        intent.putExtra("storeId", storeId);
        start(context, intent);
    }

    public static void GoAjWifiSettingActivity(Context context, AjDeviceInfo deviceInfo, String name, String pass) {
        Intent intent = intent(context, AjWifiSettingActivity.class);
        intent.putExtra("AjDeviceInfo", deviceInfo);
        intent.putExtra("name", name);
        // The chosen network name and password are sent as plain string extras under "name" and
        // "pass".
        intent.putExtra("pass", pass);
        start(context, intent);
    }
}
