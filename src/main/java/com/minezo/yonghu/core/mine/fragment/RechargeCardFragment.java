/*
 * A screen for redeeming a recharge card code. It shows the account's mobile number and keeps the
 * submit button enabled only while the input is at least 16 characters long. A click that is not a
 * double click and passes the login check posts the trimmed code with the module, method and
 * public parameters, plus a caller built from those parameters. On a success status with data, it
 * clears the input, shows a toast and finishes the activity. Otherwise it shows the message from
 * the server or from the network error.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.interfaces.MyTextWatcher;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.TreeMap;

public class RechargeCardFragment extends BaseMVPFragment implements View.OnClickListener {

    TextView recharge_card_account_tv;
    EditText recharge_card_bet;
    TextView recharge_card_submitbtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recharge_card, null);
        __bindViews(view);
        init();
        recharge_card_account_tv.setText(AccountInfo.getInstance().getMobile(activity));
        return view;
    }

    private void __bindViews(View view) {
        recharge_card_account_tv = (TextView) view.findViewById(R.id.recharge_card_account_tv);
        recharge_card_bet = (EditText) view.findViewById(R.id.recharge_card_bet);
        recharge_card_submitbtn = (TextView) view.findViewById(R.id.recharge_card_submitbtn);
    }

    private void init() {
        recharge_card_submitbtn.setOnClickListener(this);
        recharge_card_bet.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The length counts the raw text, spaces included. For example, 15 characters keep
                // the button disabled and 16 enable it.
                if (editable.toString().length() >= 16) {
                    recharge_card_submitbtn.setEnabled(true);
                } else {
                    recharge_card_submitbtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ignores the click when checkDoubleClick reports a repeated tap.
        if (checkDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.recharge_card_submitbtn:
                // Sends the request only when isLogin(105) returns true.
                if (isLogin(105)) {
                    cardRecharge();
                }
                break;
        }
    }

    private void cardRecharge() {
        // The enable check counts untrimmed text, so input that is only spaces can enable the
        // button. This trimmed check stops it here.
        if (TextUtils.isEmpty(recharge_card_bet.getText().toString().trim())) {
            ToastUtils.show(activity, "请输入宜生卡密！");
            return;
        }
        // The progress indicator is hidden again in both onSuccess and onFailure.
        showProgress();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "YsCard");
        map.put("method", "charge");
        map.put("password", recharge_card_bet.getText().toString().trim());
        // The public parameters are added after module, method and password. putAll replaces any
        // entry that has the same key.
        map.putAll(NetUtils.getPostPublicMapParameter());
        // The caller is built from the map after all other entries are in, so it must be the last
        // entry added.
        map.put("caller", JSON.toJSONString(new Caller(getActivity(), map)));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo result) {
                hideProgress();
                // Status 1 counts as success, but the input is cleared and the screen closed only
                // when data is also present.
                if (result.getStatus() == 1) {
                    if (!(result.getData() == null)) {
                        recharge_card_bet.setText("");
                        ToastUtils.show(activity, "充值成功！");
                        activity.finish();
                    }
                } else {
                    // On any other status, the server's "msg" is shown if data is present.
                    if (result.getData() != null) {
                        showToast(result.getData().getString("msg"));
                    }
                }
            }

            @Override
            public void onFailure(Exception e, String errorMsg, int errorCode) {
                hideProgress();
                // The toast appears only when an error message is present. The stack trace is
                // printed either way.
                if (!TextUtils.isEmpty(errorMsg)) {
                    showToast(errorMsg);
                }
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
    }
}
