/*
 * Lets the user withdraw wallet balance to a linked WeChat wallet. On create it asks the presenter
 * for wallet info, and onGetWalletInfo stores the balance, bind state and limits, then draws the
 * screen. Linking authorizes through UMShareAPI and passes the returned profile to bindAccount;
 * onBindWx reloads the info. Submitting checks the amount, then a dialog posts the withdrawal. On
 * success, WeChat's merchant-transfer view is opened. onResp reads the outcome from WeChat's
 * reply, and onResume closes the screen once WeChat has been launched.
 */
package com.minezo.yonghu.core.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncodeUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.SendReqCallback;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.mine.presenter.WalletPresenterCompl;
import com.minezo.yonghu.core.mine.view.IWalletView;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.ImageUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import per.goweii.anylayer.dialog.DialogLayer;

/**
 * 微信提现
 */

public class WalletWdActivity extends BaseMVPActivity implements IWalletView, View.OnClickListener, IWXAPIEventHandler {

    TextView awwdLinkWxTv, awwdUserNameTv, awwdNoticeTv, awwdCurMoneyTv;
    RoundedImageView awwdUserImgIv;
    EditText awwdWdMoneyEt;
    LinearLayout awwdLinkedLl;

    WalletPresenterCompl compl;

    /**
     * Filled by onGetWalletInfo and read by the submit checks; until then all are 0, so any
     * positive amount fails the balance check with "可用余额不足".
     */
    boolean isBind = false;
    double curMoney = 0;
    double max = 0;
    double min = 0;

    IWXAPI wxapi;
    /**
     * Set from the sendReq result in onWdWechatSuccess; onResume reads it to close the screen when
     * the user comes back from WeChat.
     */
    boolean isLaunchWechat = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_wd);
        __bindViews();
        __bindClicks();
        initGoBack();
        setTitle("提现");

        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Handles the launching intent so a WeChat callback delivered with it reaches
        // onReq/onResp; onNewIntent does the same for later intents.
        wxapi.handleIntent(getIntent(), this);

        // The presenter is created lazily, and every call site repeats this null check before
        // using it.
        if (compl == null) compl = new WalletPresenterCompl(this);
        compl.getWalletInfo(false);

        awwdWdMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // Keeps at most two decimal places: "12.345" gives ".345" (length 4 > 3), so it is
                // cut to "12.34". The setText call runs this watcher again, but the fraction is
                // now 3 long, so it does not loop; setSelection moves the cursor back to the end.
                if (s.contains(".")) {
                    if (s.substring(s.indexOf(".")).length() > 3) {
                        s = s.substring(0, s.indexOf(".") + 3);
                        awwdWdMoneyEt.setText(s);
                        awwdWdMoneyEt.setSelection(s.length());
                    }
                }
            }
        });
    }

    private void __bindClicks() {
        findViewById(R.id.awwd_link_wx_tv).setOnClickListener(this);
        findViewById(R.id.awwd_submit_tv).setOnClickListener(this);
        findViewById(R.id.awwd_list_tv).setOnClickListener(this);
    }

    private void __bindViews() {
        awwdLinkWxTv = (TextView) findViewById(R.id.awwd_link_wx_tv);
        awwdUserImgIv = (RoundedImageView) findViewById(R.id.awwd_user_img_iv);
        awwdUserNameTv = (TextView) findViewById(R.id.awwd_user_name_tv);
        awwdLinkedLl = (LinearLayout) findViewById(R.id.awwd_linked_ll);
        awwdWdMoneyEt = (EditText) findViewById(R.id.awwd_wd_money_et);
        awwdCurMoneyTv = (TextView) findViewById(R.id.awwd_cur_money_tv);
        awwdNoticeTv = (TextView) findViewById(R.id.awwd_notice_tv);
    }

    /**
     * The fixed warning and the server notice are joined into one text. Every other segment
     * starting with the second is colored green, found by adding up segment lengths in num. The
     * list entries must match the concatenated string s exactly, or the span offsets shift. The
     * first segment "注意：\n" is 4 characters, so green covers the second sentence from offset 4.
     * The third segment (i1 = 3) stays plain. The leading "\n" puts the server notice on its own
     * line.
     */
    private void setNotice(String notice) {
        notice = "\n" + notice;
        List<String> list = new ArrayList<>();
        list.add("注意：\n");
        list.add("未实名认证的微信用户，将无法提现到微信钱包");
        list.add(notice);

        String s = "注意：\n未实名认证的微信用户，将无法提现到微信钱包" + notice;
        SpannableString spannableString = new SpannableString(s);
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            int i1 = i + 1;
            if (i1 % 2 == 0) {
                spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.color_green)), num, num + list.get(i).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            num += list.get(i).length();
        }

        awwdNoticeTv.setText(spannableString);
    }

    /**
     * Unbound: shows the link button and hides the linked row. Bound: shows the row, with the
     * username in parentheses when present, and the stock WeChat icon when no icon URL is given.
     */
    private void setData(boolean isBind, String username, String icon) {
        awwdCurMoneyTv.setText(ConvertUtil.double2money(curMoney));
        if (!isBind) {
            awwdLinkWxTv.setVisibility(View.VISIBLE);
            awwdLinkedLl.setVisibility(View.GONE);
            awwdUserImgIv.setImageResource(R.drawable.share_wx_friends);
        } else {
            awwdLinkWxTv.setVisibility(View.GONE);
            awwdLinkedLl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(username)) {
                awwdUserNameTv.setText("微信钱包（" + username + "）");
            } else {
                awwdUserNameTv.setText("微信钱包");
            }
            if (TextUtils.isEmpty(icon)) {
                awwdUserImgIv.setImageResource(R.drawable.share_wx_friends);
            } else {
                ImageUtils.showImage(activity, icon, awwdUserImgIv);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Repeated fast taps are dropped before any branch runs.
        if (checkDoubleClick()) return;

        switch (view.getId()) {
            case R.id.awwd_link_wx_tv:
                if (isBind) {
                    return;
                }
                UMShareAPI umShareAPI = UMShareAPI.get(activity);
                if (!umShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    showToast("您未安装微信,此功能暂不可用");
                    return;
                }
                UMShareConfig config = new UMShareConfig();
                // Requests authorization while fetching user info.
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(activity).setShareConfig(config);
                UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        onShowProgress(true);
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        onShowProgress(false);
                        LogUtils.e(map.toString());
                        // openid is the only key required; unionid, name, gender and iconurl are
                        // passed as whatever the map holds, so they are null when absent.
                        if (map.containsKey("openid")) {
                            if (compl == null) compl = new WalletPresenterCompl(WalletWdActivity.this);
                            compl.bindAccount(map.get("openid"), map.get("unionid"), map.get("name"), map.get("gender"), map.get("iconurl"));
                        } else {
                            showToast("获取微信信息失败");
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        onShowProgress(false);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        onShowProgress(false);
                    }
                });
                break;
            case R.id.awwd_submit_tv:
                // Hides the keyboard before any toast is shown.
                closeInput();
                if (!isBind) {
                    showToast("请先关联微信钱包");
                    return;
                }
                String s = awwdWdMoneyEt.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    showToast("提现金额不得为空");
                    return;
                }
                // Parsing alone is not enough: parseDouble accepts "1e3", ".5" or "007". The regex
                // below rejects these by requiring an integer part with no leading zero and an
                // optional all-digit fraction.
                double price = 0;
                try {
                    price = Double.parseDouble(s);
                } catch (Exception e) {
                    showToast("请正确填写提现金额");
                    return;
                }
                if (!s.matches("^(0|[1-9]\\d*)(\\.\\d+)?$")) {
                    showToast("请正确填写提现金额");
                    return;
                }
                if (TextUtils.isEmpty(s)) {
                    showToast("提现金额不得为空");
                    return;
                }
                // Checks run in the order balance, minimum, maximum. With balance 50, min 1 and
                // max 20, an amount of 30 passes the first two and is refused by the maximum.
                if (price > curMoney) {
                    showToast("可用余额不足");
                    return;
                }
                if (price < min) {
                    showToast("最小提现金额为" + ConvertUtil.float2money(min + "") + "元");
                    return;
                }
                if (price > max) {
                    showToast("单笔最大提现金额为" + ConvertUtil.float2money(max + "") + "元");
                    return;
                }

                // The dialog is kept in wdLayer so the success and error callbacks can dismiss it.
                // Its name field and OK button are saved so onWdWechatError can reset them for a
                // retry. The amount is sent to the presenter as a string.
                wdLayer = AlertDialogUtils.showWdDialog(activity, price, new AlertDialogUtils.OnUserNameCallback() {
                    @Override
                    public void onUserName(double money, String username, EditText vwdd_name_et, TextView vwdd_ok_tv) {
                        WalletWdActivity.this.vwdd_name_et = vwdd_name_et;
                        WalletWdActivity.this.vwdd_ok_tv = vwdd_ok_tv;

                        if (compl == null) compl = new WalletPresenterCompl(WalletWdActivity.this);
                        compl.postWdWeChat(money + "", username);
                    }
                });
                break;
            case R.id.awwd_list_tv:
                GoUtils.GoWalletWdListActivity(activity);
                break;
        }
    }

    DialogLayer wdLayer;
    TextView vwdd_ok_tv;
    EditText vwdd_name_et;

    @Override
    public void onGetWalletInfo(double omoney, double tmoney, double dmoney, boolean isbind, String username, String icon, String notice, double max, double min,
                                String bindmobile, String bindwxid, boolean ismobile) {
        // omoney is the balance checked against withdrawal amounts. The other money values and the
        // mobile binding fields are not used here.
        this.curMoney = omoney;
        this.isBind = isbind;
        this.max = max;
        this.min = min;
        setData(isbind, username, icon);
        setNotice(notice);
    }

    @Override
    public void onBindWx(String wxid, String username) {
        // Reloading wallet info is what turns isBind true and switches the view to the linked
        // layout.
        showToast(username);
        if (compl == null) compl = new WalletPresenterCompl(this);
        compl.getWalletInfo(false);
    }

    /**
     * The remaining IWalletView callbacks up to onWdCancel take no action on this screen.
     */
    @Override
    public void onRePostWd(String appid, String account, String name, String money) {
    }

    @Override
    public void onWdBalanceSuccess(String msg) {
    }

    @Override
    public void onWdBalanceError(String msg) {
    }

    @Override
    public void onWdCancel(String msg) {
    }

    @Override
    public void onWdWechatSuccess(String result, String packages, String appid, String mchid) {
        showToast(result);
        // Dismisses the amount dialog before WeChat is checked, so it also closes when WeChat is
        // missing.
        wdLayer.dismiss();
        LogUtils.e("appid " + appid);
        LogUtils.e("mchid " + mchid);
        LogUtils.e("packages " + packages);

        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.show(activity, "没有安装微信");
            return;
        }

        WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
        // Opens WeChat's merchant-transfer confirmation. The merchant id, app id and package from
        // the server are passed as query parameters.
        req.businessType = "requestMerchantTransfer";
        // mchid, appid and packages are all URL-encoded before joining.
        req.query = "mchId=" + EncodeUtils.urlEncode(mchid) + "&appId=" +
                EncodeUtils.urlEncode(appid) + "&package=" + EncodeUtils.urlEncode(packages);
        boolean ret = wxapi.sendReq(req, new SendReqCallback() {
            @Override
            public void onSendFinish(boolean b) {
                LogUtils.e("微信提现 onSendFinish " + b);
            }
        });
        // Only a request WeChat accepted sets this flag, so only then does onResume close the
        // screen.
        isLaunchWechat = ret;
        LogUtils.e("微信提现ret " + ret);
    }

    @Override
    public void onWdWechatError(String result, int resultcode) {
        // Clears the dialog's name field and re-enables its OK button with white text, so the user
        // can try again.
        if (vwdd_name_et != null) vwdd_name_et.setText("");
        if (vwdd_ok_tv != null) {
            vwdd_ok_tv.setEnabled(true);
            vwdd_ok_tv.setTextColor(CommonUtils.getColor(R.color.white));
        }
        // Code 2000 closes the dialog, shows the message for a long time and finishes with
        // RESULT_CANCELED. Any other code only shows a toast and leaves the dialog open.
        if (resultcode == 2000) {
            wdLayer.dismiss();
            ToastUtils.show(activity, result, Toast.LENGTH_LONG);
            Intent intent = new Intent();
            intent.putExtra("go", "walletList");
            setResult(RESULT_CANCELED);
            activity.finish();
        } else {
            showToast(result);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first display, but the flag is false then. It becomes true only
        // after a launched transfer, and the screen then finishes with RESULT_OK and "go" set to
        // "minePage".
        if (isLaunchWechat) {
            Intent intent = new Intent();
            intent.putExtra("go", "minePage");
            setResult(RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent. handleIntent passes a WeChat reply
        // in it on to onReq/onResp.
        setIntent(intent);
        wxapi.handleIntent(intent, this);
    }

    @Override
    public void onError(int result_code, String msg) {
        // Keeps the base class's error handling and also shows the message as a toast.
        super.onError(result_code, msg);
        showToast(msg);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.e("微信提现 onReq " + baseReq);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Replies are treated as WXOpenBusinessView.Resp, the type of the request sent in
        // onWdWechatSuccess.
        WXOpenBusinessView.Resp resp1 = (WXOpenBusinessView.Resp) resp;
        LogUtils.e("微信提现 onResp " + resp1.toString());
        LogUtils.e("微信提现 onResp  resp.extMsg " + resp1.extMsg);
        if (!TextUtils.isEmpty(resp1.extMsg)) {
            // extMsg is JSON whose "result" may be success, fail or cancel. Each gets its own
            // toast, and any value under that key reloads the wallet info so the balance shown is
            // current.
            JSONObject json = JSON.parseObject(resp1.extMsg);
            if (json.containsKey("result")) {
                String result = json.getString("result");
                if (result.equals("success")) {
                    // 提现成功
                    LogUtils.e("提现成功");
                    showToast("提现成功");
                } else if (result.equals("fail")) {
                    // 提现失败
                    showToast("提现失败");
                } else if (result.equals("cancel")) {
                    // 取消提现
                    showToast("取消提现");
                }
                compl.getWalletInfo(false);
            }
        }
    }
}
