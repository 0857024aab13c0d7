/*
 * Drives the wallet screen: loading balances and withdrawal limits, binding a WeChat account,
 * requesting withdrawals to WeChat or to balance, and cancelling or resubmitting a withdrawal
 * record. Every method shows progress and fills a TreeMap with its own fields and the view's
 * public parameters. It then adds a caller value computed from that map and posts through the
 * RequestUtils singleton. getWalletInfo and bindAccount use fixed UrlConfig addresses; the other
 * methods use the URL-less overload and name the action through module UserWallet and a method
 * entry. Each action has its own view callback, and every failure goes to NetUtils.onError.
 */
package com.minezo.yonghu.core.mine.presenter;

import com.minezo.yonghu.core.base.presenter.BasePresenterCompl;
import com.minezo.yonghu.core.mine.view.IWalletView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.TreeMap;

public class WalletPresenterCompl extends BasePresenterCompl<IWalletView>
        implements IWalletPresenter {
    public WalletPresenterCompl(IWalletView iView) {
        super(iView);
    }

    @Override
    public void getWalletInfo(final boolean isToWithDraw) {
        // isToWithDraw is not sent to the server; it is final so the callback can hand the same
        // flag back to onGetWalletInfo.
        iView.onShowProgress(true);
        TreeMap<String, String> parameters = new TreeMap<>();
        parameters.putAll(iView.onCreatePublicParams());
        parameters.put("caller", iView.onCreateCaller(parameters));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_WALLET_INFO, parameters, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    // Amounts and limits are read as doubles and the record and WeChat fields as
                    // strings, matching the parameter types onGetWalletInfo takes.
                    double walletBalance = BaseModel.json2Double(myHttpInfo.getData(), "wallet_balance");
                    double walletAwardTotal = BaseModel.json2Double(myHttpInfo.getData(), "wallet_award_total");
                    double walletWithdrawTotal = BaseModel.json2Double(myHttpInfo.getData(), "wallet_withdrawed_total");
                    boolean isBindWx = BaseModel.json2Int_Boolean(myHttpInfo.getData(), "is_bind_wx", 1);
                    String wxNickName = BaseModel.json2String(myHttpInfo.getData(), "wx_nickname");
                    String wxHeadImgUrl = BaseModel.json2String(myHttpInfo.getData(), "wx_headimgurl");
                    String recordId = BaseModel.json2String(myHttpInfo.getData(), "record_id");
                    String recordAmount = BaseModel.json2String(myHttpInfo.getData(), "record_amount");
                    String reminder = BaseModel.json2String(myHttpInfo.getData(), "reminder");
                    double maxAmount = BaseModel.json2Double(myHttpInfo.getData(), "max_amount");
                    double minAmount = BaseModel.json2Double(myHttpInfo.getData(), "min_amount");
                    // The argument order differs from the parsing above: reminder, maxAmount and
                    // minAmount come before recordId and recordAmount. Because same-typed values
                    // sit side by side, a swap would still compile.
                    iView.onGetWalletInfo(walletBalance, walletAwardTotal, walletWithdrawTotal, isBindWx, wxNickName, wxHeadImgUrl, reminder, maxAmount, minAmount, recordId, recordAmount, isToWithDraw);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {
                NetUtils.onError(iView, e, s, i);
            }
        });
    }

    @Override
    public void bindAccount(String openId, String unionId, final String name, String gender, String headImg) {
        // name is final because the callback returns it to onBindWx along with the server's msg.
        iView.onShowProgress(true, false);
        TreeMap<String, String> parameters = new TreeMap<>();
        parameters.put("app_id", "YOUR_WECHAT_APP_ID");
        parameters.put("unionid", unionId);
        parameters.put("open_id", openId);
        parameters.put("nickname", name);
        parameters.put("gender", gender);
        parameters.put("header_img", headImg);
        // The view's public parameters go in after the WeChat profile fields, so on a shared key
        // the public value wins.
        parameters.putAll(iView.onCreatePublicParams());
        // caller covers the full map, including the WeChat fields, so it must stay after every
        // other put.
        parameters.put("caller", iView.onCreateCaller(parameters));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_WALLET_BIND_WX, parameters, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    String bindWxMsg = BaseModel.json2String(myHttpInfo.getData(), "msg");
                    iView.onBindWx(name, bindWxMsg);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {
                NetUtils.onError(iView, e, s, i);
            }
        });
    }

    @Override
    public void postWdWeChat(String amount, String trueName) {
        iView.onShowProgress(true);
        TreeMap<String, String> parameters = new TreeMap<>();
        parameters.put("module", "UserWallet");
        parameters.put("method", "enchashment");
        parameters.put("amount", amount);
        parameters.put("true_name", trueName);
        parameters.putAll(iView.onCreatePublicParams());
        parameters.put("caller", iView.onCreateCaller(parameters));
        RequestUtils.getInstance().sendHttpPost(parameters, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                // This reply skips NetUtils.checkStatus and branches on status itself, hiding
                // progress first so both outcomes start with it cleared.
                iView.onShowProgress(false);
                // msg and code are read before the branch so both paths have them; code reaches
                // only onWdWechatError.
                String msg = BaseModel.json2String(myHttpInfo.getData(), "msg");
                int code = BaseModel.json2Int(myHttpInfo.getData(), "code");
                // Status 1 counts as success and carries packages, mchid and appid. These go to
                // the view as msg, packages, appid, mchid, not in the order they are read.
                if (myHttpInfo.getStatus() == 1) {
                    String packages = BaseModel.json2String(myHttpInfo.getData(), "packages");
                    String mchid = BaseModel.json2String(myHttpInfo.getData(), "mchid");
                    String appid = BaseModel.json2String(myHttpInfo.getData(), "appid");
                    iView.onWdWechatSuccess(msg, packages, appid, mchid);
                } else {
                    iView.onWdWechatError(msg, code);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {
                NetUtils.onError(iView, e, s, i);
            }
        });
    }

    @Override
    public void postWdBalance(String amount) {
        iView.onShowProgress(true, false);
        TreeMap<String, String> parameters = new TreeMap<>();
        parameters.put("module", "UserWallet");
        parameters.put("method", "enchashmentCash");
        parameters.put("amount", amount);
        parameters.putAll(iView.onCreatePublicParams());
        parameters.put("caller", iView.onCreateCaller(parameters));
        RequestUtils.getInstance().sendHttpPost(parameters, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                String msg = BaseModel.json2String(myHttpInfo.getData(), "msg");

                // Like postWdWeChat, this branches on status 1 itself rather than through
                // checkStatus; msg is the only field forwarded on either path.
                if (myHttpInfo.getStatus() == 1) {
                    iView.onWdBalanceSuccess(msg);
                } else {
                    iView.onWdBalanceError(msg);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {
                NetUtils.onError(iView, e, s, i);
            }
        });
    }

    @Override
    public void cancelWd(String id) {
        iView.onShowProgress(true, false);
        TreeMap<String, String> parameters = new TreeMap<>();
        parameters.put("module", "UserWallet");
        parameters.put("method", "enchashmentCancel");
        parameters.put("id", id);
        parameters.putAll(iView.onCreatePublicParams());
        parameters.put("caller", iView.onCreateCaller(parameters));
        RequestUtils.getInstance().sendHttpPost(parameters, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                // Cancellation forwards only the server's msg, and only after checkStatus accepts
                // the reply.
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    String msg = BaseModel.json2String(myHttpInfo.getData(), "msg");
                    iView.onWdCancel(msg);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {
                NetUtils.onError(iView, e, s, i);
            }
        });
    }

    @Override
    public void rePostWd(String id) {
        iView.onShowProgress(true, false);
        TreeMap<String, String> parameters = new TreeMap<>();
        parameters.put("module", "UserWallet");
        parameters.put("method", "enchashmentAgain");
        parameters.put("id", id);
        parameters.putAll(iView.onCreatePublicParams());
        parameters.put("caller", iView.onCreateCaller(parameters));
        RequestUtils.getInstance().sendHttpPost(parameters, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo myHttpInfo) {
                // Unlike postWdWeChat, this gates on checkStatus, but it forwards the same
                // packages, appid and mchid fields in the same order as onWdWechatSuccess.
                if (NetUtils.checkStatus(myHttpInfo, iView)) {
                    String msg = BaseModel.json2String(myHttpInfo.getData(), "msg");
                    String packages = BaseModel.json2String(myHttpInfo.getData(), "packages");
                    String appid = BaseModel.json2String(myHttpInfo.getData(), "appid");
                    String mchid = BaseModel.json2String(myHttpInfo.getData(), "mchid");
                    iView.onRePostWd(msg, packages, appid, mchid);
                }
            }

            @Override
            public void onFailure(Exception e, String s, int i) {
                NetUtils.onError(iView, e, s, i);
            }
        });
    }
}
