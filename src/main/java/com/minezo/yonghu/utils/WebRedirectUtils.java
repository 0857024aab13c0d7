package com.minezo.yonghu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.minezo.yonghu.db.PointDb;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.GroupBuyInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.SecKillInfo;
import com.minezo.yonghu.model.StoreInfo;
import com.minezo.yonghu.view.dialog.MyAdDialog;
import com.minezo.yonghu.activity.jsbridge.WebViewJavascriptBridge;

import java.util.TreeMap;

public class WebRedirectUtils implements BaseConfig, RouterConfig {
    /**
     * Returns false for null or empty input before any prefix test, so dealWithUrl is never
     * reached with null from here.
     */
    public static boolean checkRouterUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (dealWithUrl(url, "ys://")) {
                return true;
            }
        }
        return false;
    }

    public static boolean dealWithUrl(String url, String key) {
        return url.startsWith(key);
    }

    /**
     * Only Activity contexts are handled. Any other Context, such as an application context, is
     * dropped silently because handlers may need to show dialogs.
     */
    public static void DoRedirect(Context context, WebViewJavascriptBridge webView, String url) {
        if (context instanceof Activity) DoRedirect((Activity) context, webView, url);
    }

    public static void DoRedirect(Activity activity, WebViewJavascriptBridge webView, String url) {

        if (!dealWithUrl(url, "ys://")) {
            return;
        }
        if (dealWithUrl(url, "ys://PublicWeb")) {
            YsPubUrl(activity, webView, url);
        } else if (dealWithUrl(url, "ys://OpenThirdAPP")) {
            YsOPenThirdApp(activity, url);
        } else if (dealWithUrl(url, "ys://ShowAlert")) {
            YsShowAlert(activity, url);
        } else if (dealWithUrl(url, "ys://CallMobile")) {
            YsCallMobile(activity, url);
        } else if (dealWithUrl(url, "ys://ReturnPage")) {
            YsGoBack(webView);
        } else if (dealWithUrl(url, "ys://Login")) {
            YsDoLogin(activity);
        } else if (dealWithUrl(url, "ys://ProjectList")) {
            YSProjectList(activity);
        } else if (dealWithUrl(url, "ys://ProjectDetail")) {
            YsProjectDetail(activity, url);
        } else if (dealWithUrl(url, "ys://Company")) {
            YsCompany(activity);
        } else if (dealWithUrl(url, "ys://Recharge")) {
            YsRecharge(activity);
        } else if (dealWithUrl(url, "ys://Coupons")) {
            YsCoupons(activity);
        } else if (dealWithUrl(url, "ys://Reservation")) {
            YsProjectReservation(activity, url);
        } else if (dealWithUrl(url, "ys://RegulaterList")) {
            YsRegulaterList(activity);
        } else if (dealWithUrl(url, "ys://Regulater")) {
            YsRegulaterDetail(activity, url);
        } else if (dealWithUrl(url, "ys://OrderDetail")) {
            YsOrderDetail(activity, url);
        } else if (dealWithUrl(url, "ys://OrderList")) {
            YsOrderList(activity);
        } else if (dealWithUrl(url, "ys://RootOrderList")) {
            YsOrderList(activity);
        } else if (dealWithUrl(url, "ys://MessageList")) {
            YsMessageList(activity);
        } else if (dealWithUrl(url, "ys://ShowAD")) {
            YsShowAd(activity, url);
        } else if (dealWithUrl(url, "ys://MiniProgram")) {
            YsMiniProgram(activity, url);
        } else if (dealWithUrl(url, "ys://MainTab")) {
            YSMainTab(activity, url);
        } else if (dealWithUrl(url, "ys://GroupBuy")) {
            YSGroupBuy(activity, url);
        } else if (dealWithUrl(url, "ys://SecKill")) {
            YSMiaoSha(activity, url);
        } else if (dealWithUrl(url, "ys://StoreProjectDetail")) {
            YSStoreProject(activity, url);
        }
    }

    /**
     * Reads project_id and department_id as named query keys. A missing key leaves the matching id
     * null in the models passed on.
     */
    private static void YSStoreProject(Activity activity, String url) {
        TreeMap<String, String> params = NetUtils.getUrlMapParams(url);
        ProjectInfo projectInfo = new ProjectInfo();
        projectInfo.setProjectId(params.get("project_id"));
        StoreInfo info = new StoreInfo();
        info.setStoreId(params.get("department_id"));
        projectInfo.setStoreInfo(info);
        GoUtils.GoStoreProjectDetailActivity(activity, projectInfo);
    }

    /**
     * The project id comes from "id" and the flash-sale id from "seckill_activity_id". Both are
     * attached to one ProjectInfo so the shared project detail screen gets the sale context.
     */
    private static void YSMiaoSha(Activity activity, String url) {
        TreeMap<String, String> params = NetUtils.getUrlMapParams(url);
        ProjectInfo projectInfo = new ProjectInfo();
        projectInfo.setProjectId(params.get("id"));
        SecKillInfo secKillInfo = new SecKillInfo();
        secKillInfo.setSeckillId(params.get("seckill_activity_id"));
        projectInfo.setSecKillInfo(secKillInfo);
        GoUtils.GoProjectDetailActivity(activity, projectInfo);
    }

    /**
     * Reads the group id and group order id from spell_group_id and spell_order_id, and attaches
     * them with the project id from "id".
     */
    private static void YSGroupBuy(Activity activity, String url) {
        TreeMap<String, String> params = NetUtils.getUrlMapParams(url);
        ProjectInfo projectInfo = new ProjectInfo();
        projectInfo.setProjectId(params.get("id"));
        GroupBuyInfo groupBuyInfo = new GroupBuyInfo();
        groupBuyInfo.setGroupId(params.get("spell_group_id"));
        groupBuyInfo.setGroupOrderId(params.get("spell_order_id"));
        projectInfo.setGroupBuyInfo(groupBuyInfo);
        GoUtils.GoProjectDetailActivity(activity, projectInfo);
    }

    private static void YSMainTab(Activity activity, String url) {
        int index = 0;
        try {
            String param = splitUrl(url);
            index = Integer.parseInt(param);
        } catch (Exception ignored) {

        }
        GoUtils.GoMainActivity(activity, index);
    }

    /**
     * The target is everything after the first '=' and must have an http or https scheme, or
     * nothing happens. With no bridge web view a new web screen opens; otherwise the current view
     * loads the target in place.
     */
    private static void YsPubUrl(Context context, WebViewJavascriptBridge webView, String url) {
        String param = splitUrl(url);
        if (!isWebUrl(param)) {
            return;
        }
        if (webView == null) {
            GoUtils.GoPubWebViewActivity(context, param);
        } else {
            webView.loadUrl(param);
        }
    }

    /**
     * The value after '=' is treated as a package name. The confirm dialog appears only when
     * AppUtils reports the package installed. Any exception during the check or while building the
     * dialog is swallowed, so the link does nothing.
     */
    private static void YsOPenThirdApp(Activity context, String url) {
        try {
            String packageName = splitUrl(url);
            if (AppUtils.isAvilible(context, packageName)) {
                AlertDialogUtils.showMsgDialog(context, "打开应用", "确定打开此应用?", "打开", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The launch intent is looked up only when the user confirms. If the
                        // package has no launchable activity at that moment, the tap does nothing.
                        Intent localIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                        if (localIntent == null) {
                            return;
                        }
                        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        context.startActivity(localIntent);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            } else {
                ToastUtils.show(context, "您未安装此应用,请先下载安装.");
            }
        } catch (Exception e) {
        }
    }

    private static void YsShowAlert(Activity activity, String url) {
        // The message is the raw text after the first '=', so a URL without '=' shows the whole
        // URL. Only a confirm button is set.
        AlertDialogUtils.showMsgDialog(activity, "提示", splitUrl(url), "确定", null, null, null);
    }

    private static void YsCallMobile(Context context, String url) {
        CommonUtils.callPhone(context, splitUrl(url));
    }

    /**
     * No-op without a web view or when its history has nothing to go back to, so it never closes
     * the screen.
     */
    private static void YsGoBack(WebViewJavascriptBridge webView) {
        if (webView == null) {
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    /**
     * The same value 126 is stored in the bundle as "resultCode" and passed as the request code to
     * the login screen.
     */
    private static void YsDoLogin(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("resultCode", 126);
        GoUtils.goOneKeyLogin(activity, bundle, 126);
    }

    private static void YsSecretary(Context context) {
    }

    private static void YSProjectList(Context context) {
        GoUtils.GoMainActivity(context, 0);
    }

    /**
     * The whole remainder after the first '=' becomes the project id, with no trimming or
     * validation.
     */
    private static void YsProjectDetail(Context context, String url) {
        String projectId = splitUrl(url);
        ProjectInfo info = new ProjectInfo();
        info.setProjectId(projectId);
        GoUtils.GoProjectDetailActivity(context, info);
    }

    private static void YsCompany(Context context) {
        GoUtils.GoCompanyReservationActivity(context);
    }

    /**
     * The analytics point is written before the login check, so it is recorded even when the user
     * is sent to login instead.
     */
    private static void YsRecharge(Context context) {
        PointDb.insertPointV6(context, "V_Balance_page", "activity");
        if (AccountInfo.getInstance().isLogin(context)) {
            GoUtils.GoRechargeActivity(context);
        } else {
            GoUtils.GoLoginActivity(context);
        }
    }

    private static void YsCoupons(Context context) {
        if (AccountInfo.getInstance().isLogin(context)) {
            GoUtils.GoMyCouponActivity(context, 0);
        } else {
            GoUtils.GoLoginActivity(context);
        }
    }

    /**
     * Records the order-confirm point with the parsed project id before opening the reservation
     * screen.
     */
    private static void YsProjectReservation(Context context, String url) {
        String projectId = splitUrl(url);
        ProjectInfo info = new ProjectInfo();
        info.setProjectId(projectId);

        PointDb.insertPointV6(context, "V_Order_confirm", info.getProjectId(), "", "other");
        GoUtils.GoReservationActivity(context, info);
    }

    private static void YsRegulaterList(Context context) {
        GoUtils.GoMainActivity(context, 1);
    }

    /**
     * The masseur detail screen takes an OrderInfo, so the masseur id is nested as order, then
     * child order, then masseur. All other fields stay unset.
     */
    private static void YsRegulaterDetail(Context context, String url) {
        String masseurId = splitUrl(url);
        OrderInfo orderInfo = new OrderInfo();
        ChildOrderInfo childOrderInfo = new ChildOrderInfo();
        MasseurInfo masseurInfo = new MasseurInfo();
        masseurInfo.setUid(masseurId);
        childOrderInfo.setMasseur(masseurInfo);
        orderInfo.setChildOrderInfo(childOrderInfo);
        GoUtils.GoMasseurDetailActivity(context, orderInfo);
    }

    private static void YsOrderDetail(Context context, String url) {
        String orderId = splitUrl(url);
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOrderId(orderId);
        GoUtils.GoOrderDetailActivity(context, orderInfo, false);
    }

    private static void YsOrderList(Context context) {
        GoUtils.GoMainActivity(context, 3);
    }

    private static void YsMessageList(Context context) {
        GoUtils.GoMessageActivity(context);
    }

    /**
     * Reads url, title and img as named keys. The dialog is built from the image alone and shown
     * before its listener is set. A click always dismisses it, but opens the target only when the
     * ad url is http or https.
     */
    private static void YsShowAd(Context context, String url) {
        TreeMap<String, String> params = NetUtils.getUrlMapParams(url);
        String adUrl = params.get("url");
        String adTitle = params.get("title");
        String adImg = params.get("img");
        MyAdDialog myAdDialog = new MyAdDialog(context, adImg);
        myAdDialog.show();
        myAdDialog.setOnClickListener((dialog, view) -> {
            dialog.dismiss();
            if (isWebUrl(adUrl)) {
                GoUtils.GoPubWebViewActivity(context, adUrl, adTitle);
            }
        });
    }

    /**
     * A missing or non-numeric "type" makes parseInt throw and leaves typeInt at 0. The request is
     * sent whether or not gid and path were present.
     */
    private static void YsMiniProgram(Activity activity, String url) {
        TreeMap<String, String> params = NetUtils.getUrlMapParams(url);
        String gid = params.get("gid");
        String path = params.get("path");
        String type = params.get("type");

        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = gid; // 填小程序原始id
        req.path = path;
        int typeInt = 0;
        try {
            typeInt = Integer.parseInt(type);
        } catch (Exception e) {
            typeInt = 0;
        }
        req.miniprogramType = typeInt;// 可选打开 开发版，体验版和正式版
        wxapi.sendReq(req);
    }

    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public static String splitUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int index = url.indexOf("=");
        return url.substring(index + 1);
    }
}
