/*
 * Wallet screen: a header with total, current and withdrawn amounts and a withdraw button sits
 * above a paged bill list loaded from URL_WALLET_LIST. WalletPresenterCompl fetches wallet data
 * and answers through the IWalletView callbacks. onGetWalletInfo fills the header and, depending
 * on hasRecord and record_id, opens a pending-withdrawal dialog or a choice between recharging to
 * balance and opening the withdrawal screen. Re-submitting a pending withdrawal launches a WeChat
 * merchant-transfer request through the open SDK. isLaunchWechat then makes the next onResume go
 * to the main page instead of reloading, while onResp reports the transfer result and refreshes
 * the wallet.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncodeUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.adapter.MyBaseRecyclerAdapter;
import com.minezo.yonghu.core.base.fragment.BaseRecyclerListFragment;
import com.minezo.yonghu.core.base.interfaces.OnYsLoadMoreListener;
import com.minezo.yonghu.core.base.interfaces.OnYsRefreshListener;
import com.minezo.yonghu.core.mine.adapter.WalletListAdapter;
import com.minezo.yonghu.core.mine.presenter.WalletPresenterCompl;
import com.minezo.yonghu.core.mine.view.IWalletView;
import com.minezo.yonghu.model.WalletBillInfo;
import com.minezo.yonghu.utils.AlertDialogUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.utils.UrlConfig;

import java.util.List;
import java.util.TreeMap;

public class WalletListFragment extends BaseRecyclerListFragment<WalletBillInfo> implements IWalletView, IWXAPIEventHandler {
    private TextView hw_all_money_tv;
    private TextView hw_cur_money_tv;
    private TextView hw_submit_tv;
    private TextView hw_got_money_tv;
    private TextView hw_desc_tv;
    /**
     * Created in onViewCreated, and created again in onResume and onWdBalanceError when still
     * null.
     */
    WalletPresenterCompl compl;
    /**
     * Latest balance from onGetWalletInfo. The recharge dialog reads it when its button is
     * pressed, not when the dialog opens.
     */
    private double curMoney = 0;

    @Override
    public MyBaseRecyclerAdapter getAdapter() {
        return new WalletListAdapter(null, 0);
    }

    @Override
    public RecyclerView.OnItemTouchListener onItemClick() {
        return null;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // handleIntent passes the activity's intent to this handler so onReq/onResp can fire.
        // onRePostWd later replaces wxapi with one built from the server's app id.
        wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        wxapi.handleIntent(activity.getIntent(), this);

        compl = new WalletPresenterCompl(this);

        // The header is inflated without a parent and handed to setTopView.
        View topView = LayoutInflater.from(activity).inflate(R.layout.header_wallet, null);
        hw_all_money_tv = (TextView) getView(R.id.hw_all_money_tv, topView);
        hw_cur_money_tv = (TextView) getView(R.id.hw_cur_money_tv, topView);
        hw_submit_tv = (TextView) getView(R.id.hw_submit_tv, topView);
        hw_got_money_tv = (TextView) getView(R.id.hw_got_money_tv, topView);
        hw_desc_tv = (TextView) getView(R.id.hw_desc_tv, topView);
        setTopView(topView);
        // Only this button passes true to getWalletInfo; resume, refresh, cancel, error and onResp
        // all pass false.
        hw_submit_tv.setOnClickListener(v1 -> {
            // Ends early when checkDoubleClick returns true.
            if (checkDoubleClick())
                return;
            compl.getWalletInfo(true);
        });
    }

    // 从微信返回时回到主页面，否则刷新余额和账单
    boolean isLaunchWechat = false;

    @Override
    public void onResume() {
        super.onResume();

        // Once sendReq has returned true, coming back lands on main page index 4 instead of
        // reloading the wallet.
        if (isLaunchWechat) {
            GoUtils.GoMainActivity(activity, 4);
        } else {
            // Creates the presenter if none exists so the request below has a target.
            if (compl == null) {
                compl = new WalletPresenterCompl(this);
            }
            compl.getWalletInfo(false);
            updateCommon(UrlConfig.URL_WALLET_LIST);
        }
    }


    @Override
    public TreeMap<String, String> getMap() {
        // First-page parameters: start 1 and total 20.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("start", "1");
        map.put("total", "20");
        return map;
    }

    @Override
    public OnYsRefreshListener onRefresh() {
        return () -> {
            compl.getWalletInfo(false);
            updateCommon(UrlConfig.URL_WALLET_LIST);
        };
    }

    @Override
    public OnYsLoadMoreListener onLoadMore() {
        return () -> loadMoreCommon(UrlConfig.URL_WALLET_LIST);
    }

    @Override
    public void onLoadData(JSONObject response, boolean isRefresh) {
        List<WalletBillInfo> list = WalletBillInfo.fillList(response.getJSONArray("list"));
        // The empty text is set before reloadData so it is ready if the list turns out empty.
        onEmptyView("暂无数据");
        reloadData(isRefresh, list);
        // With no bills, the description line is hidden and disableEmptyView is called on the
        // fragment's root view.
        if (getDataSize() == 0) {
            hw_desc_tv.setVisibility(View.GONE);
            disableEmptyView(getView());
        } else {
            hw_desc_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWdWechatSuccess(String msg, String package1, String timestamp, String sign) {
    }

    @Override
    public void onWdWechatError(String msg, int code) {
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        showToast(msg);
    }

    IWXAPI wxapi;

    @Override
    public void onGetWalletInfo(double cur_money, double cumulative, double entryed_money, boolean is_open, String is_open_describe, String open_url, String shouxufei, double withdraw_max, double withdraw_min, String record_id, String plus_amount,boolean hasRecord) {
        // Enabled only above 0.0001. For example, 0.00005 keeps the button disabled and 0.01
        // enables it.
        hw_submit_tv.setEnabled(cur_money > 0.0001f);
        hw_cur_money_tv.setText("¥" + ConvertUtil.double2money(cur_money));
        hw_got_money_tv.setText("¥" + ConvertUtil.double2money(entryed_money));
        hw_all_money_tv.setText("¥" + ConvertUtil.double2money(cumulative));
        curMoney = cur_money;
        // Three outcomes. hasRecord with a record_id shows the pending dialog. hasRecord without
        // one shows the option dialog (choice 0 recharges the balance, any other opens the
        // withdrawal screen). Otherwise the pending dialog appears only for a record_id not yet
        // shown.
        if (hasRecord) {
            if (!TextUtils.isEmpty(record_id)) {
                showWaitWdDialog(record_id, plus_amount);
            } else {
                AlertDialogUtils.showWdOptionDialog(activity, (which) -> {
                    if (which == 0) {
                        // The amount is formatted from curMoney turned into a string, so the text
                        // shows the balance held when the choice is made.
                        String msg = "将充值￥" + ConvertUtil.float2money(curMoney + "") + "到悦康余额，充值后无法退回，请确认是否继续？";
                        AlertDialogUtils.showWdBalanceDialog(activity, msg, () -> {
                            // A balance below 0.001 counts as empty: a toast is shown and no
                            // request is sent.
                            if (curMoney < 0.001) {
                                showToast("提现金额不能为空");
                                return;
                            }
                            compl.postWdBalance(ConvertUtil.float2money(curMoney + ""));
                        });
                    } else {
                        GoUtils.GoWalletWdActivity(activity);
                    }

                });
            }
        } else {
            // Without hasRecord, isShown stops the pending dialog from reopening on each automatic
            // refresh.
            if (!TextUtils.isEmpty(record_id) && !isShown) {
                showWaitWdDialog(record_id, plus_amount);
            }
        }


    }

    private void showWaitWdDialog(String record_id, String plus_amount) {
        // Set before the dialog opens. It is cleared only when request 5400 comes back cancelled
        // in onActivityResult.
        isShown = true;
        String msg = "您有一笔微信零钱提现，金额￥" + ConvertUtil.float2money(plus_amount) + "，当前提现中，请确认是否继续提现，或者撤回本次提现，重新发起。";
        AlertDialogUtils.showWdHaveRecordDialog(activity, msg, new AlertDialogUtils.OnWdHaveRecordListener() {
            @Override
            public void onClickCancel() {
                // Withdraws the pending record identified by record_id.
                compl.cancelWd(record_id);
            }

            @Override
            public void onClickReSubmit() {
                // Re-submits the same record; the presenter's reply arrives through onRePostWd.
                compl.rePostWd(record_id);
            }
        });
    }

    @Override
    public void onWdBalanceSuccess(String msg) {
        showToast(msg);
        collectPointV6("V_Balance_page", "withdraw");//v6打点
        // After a successful recharge the user is sent to the recharge screen.
        GoUtils.GoRechargeActivity(activity);
    }

    @Override
    public void onWdBalanceError(String msg) {
        showToast(msg);
        // After a failed recharge, the balance and bill list are reloaded so the screen matches
        // the server.
        if (compl == null) {
            compl = new WalletPresenterCompl(this);
        }
        compl.getWalletInfo(false);
        updateCommon(UrlConfig.URL_WALLET_LIST);
    }

    @Override
    public void onRePostWd(String msg, String packageValue, String appId, String mchId) {
        showToast(msg);
        // The app id returned with the re-submit replaces the one used when the view was created.
        wxapi = WXAPIFactory.createWXAPI(activity, appId);
        // 判断是否安装了微信
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.show(activity, "没有安装微信");
            // Returning here leaves isLaunchWechat unchanged, so onResume keeps reloading
            // normally.
            return;
        }
        WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
        // The query carries mchId, appId and package as one string.
        req.businessType = "requestMerchantTransfer";
        // mchId, appId and packageValue are all URL-encoded here.
        req.query = "mchId=" + EncodeUtils.urlEncode(mchId) + "&appId=" + EncodeUtils.urlEncode(appId) + "&package=" + EncodeUtils.urlEncode(packageValue);

        boolean ret = wxapi.sendReq(req);
        // Becomes true only if the request was handed to WeChat. The next onResume then navigates
        // instead of reloading.
        isLaunchWechat = ret;
        LogUtils.e("微信提现ret " + ret);
    }

    @Override
    public void onWdCancel(String msg) {
        showToast(msg);
        // Reloads wallet info and bills after a cancel so the withdrawn record's state is current.
        compl.getWalletInfo(false);
        updateCommon(UrlConfig.URL_WALLET_LIST);
    }

    @Override
    public void onBindWx(String code, String state) {

    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.e("微信提现 onReq " + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Every response reaching this handler is treated as a WXOpenBusinessView.Resp.
        WXOpenBusinessView.Resp resp = (WXOpenBusinessView.Resp) baseResp;
        LogUtils.e("微信提现 onResp " + resp.toString());
        LogUtils.e("微信提现 onResp  resp.extMsg " + resp.extMsg);
        // extMsg is parsed as JSON. The result values success, fail and cancel each give their own
        // toast, and any other value gives none. The wallet is reloaded whenever a result key is
        // present.
        if (!TextUtils.isEmpty(resp.extMsg)) {
            JSONObject jsonObject = JSON.parseObject(resp.extMsg);
            if (jsonObject.containsKey("result")) {
                String result = jsonObject.getString("result");
                if (result.equals("success")) {
                    LogUtils.e("提现成功");
                    showToast("提现成功");
                } else if (result.equals("fail")) {
                    showToast("提现失败");
                } else if (result.equals("cancel")) {
                    showToast("取消提现");
                }

                compl.getWalletInfo(false);
            }
        }
    }

    /**
     * Guards the pending-withdrawal dialog; see showWaitWdDialog and onActivityResult.
     */
    boolean isShown = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 5400 cancelled clears isShown so the pending dialog can show again. Request 5400
        // OK with go equal to minePage goes to main page index 4. The super call runs after both.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 5400) {
                isShown = false;

            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5400 && data != null) {
                if ("minePage".equals(data.getStringExtra("go"))) {
                    GoUtils.GoMainActivity(activity, 4);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }


}
