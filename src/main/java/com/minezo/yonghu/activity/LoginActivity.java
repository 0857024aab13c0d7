/*
 * Runs a phone-number login screen where the user asks for an SMS or voice verification code,
 * enters it and submits it with device and channel details. Each request is built as a sorted
 * TreeMap, merged with the shared public parameters, then given a JSON "caller" entry computed
 * from that map, and posted through the RequestUtils singleton. A successful login fills the
 * AccountInfo singleton from the response and writes its values back through its setters. It then
 * broadcasts update events and finishes with RESULT_OK, carrying back any extras the screen was
 * started with.
 */
package com.minezo.yonghu.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.R;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.AppUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.CountTimer;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.TreeMap;

import org.simple.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.login_phone_et)
    EditText login_phone_et;
    @BindView(R.id.login_code_et)
    EditText login_code_et;
    @BindView(R.id.login_login_rl)
    RelativeLayout login_login_rl;
    @BindView(R.id.login_code_ok)
    TextView login_code_ok;
    @BindView(R.id.login_voice_code_ll)
    LinearLayout login_voice_code_ll;
    @BindView(R.id.login_selcopyright_btn_cb)
    CheckBox login_selcopyright_btn_iv;
    @BindView(R.id.login_copyright_tv)
    TextView login_copyright_tv;
    private boolean isAgree = true;
    /**
     * Holds the launching intent's extras so they can be returned unchanged in the result intent;
     * it stays null when the screen was started without extras.
     */
    private Bundle bundle;//登录成功后，带回的参数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        // Binding must come after setContentView and before init, because init registers click
        // listeners on these bound fields and they are null until now.
        ButterKnife.bind(activity);
        init();
    }

    private void init() {
        initGoBack();
        setTitle("");
        initStatusBar(true);
        login_login_rl.setOnClickListener(this);
        login_code_ok.setOnClickListener(this);
        login_voice_code_ll.setOnClickListener(this);
        login_copyright_tv.setOnClickListener(this);
        // Extras are copied only when present, so the result intent later carries none if none
        // arrived.
        if (getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_login_rl:
                login();
                break;
            case R.id.login_code_ok:
                getCheckCode();
                break;
            case R.id.login_voice_code_ll:
                getVoiceCheckCode();
                break;
            case R.id.login_copyright_tv:
                // The query text is appended directly to the base URL from RequestUtils; no
                // separator is added here.
                String url = RequestUtils.getInstance().getCurrentUrl() + "module=Core&method=introduce&type=6";
                String xieyi = getString(R.string.login_agreement);
                GoUtils.goActiveWebVewActivity(activity, url, xieyi);
                break;
        }
    }


    /**
     * 语音验证码功能的实现
     */
    private void getVoiceCheckCode() {
        // Only the length is checked: any untrimmed input of 11 or more characters passes, while
        // "138001" is rejected before any request is sent.
        if (login_phone_et.getText().length() < 11) {
            ToastUtils.show(activity, R.string.login_input_phone);
            return;
        }
        showProgress();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("method", "getCode");//方法名
        map.put("module", "Core");//模块名
        map.put("mobile", login_phone_et.getText().toString());//手机号
        // This flag is the only difference from the SMS request; unlike that path, a successful
        // voice send starts no countdown on the button.
        map.put("voice", "1");//1 表示发送语音验证码
        // Public parameters are merged after the method-specific keys, so a public key with the
        // same name replaces the value set above.
        map.putAll(NetUtils.getPostPublicMapParameter());
        // The caller entry is computed from the map as it stands, so it must stay the last entry
        // added; parameters put after this line would not be reflected in it.
        map.put("caller", JSON.toJSONString(new Caller(activity, map)));

        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo t) {
                hideProgress();
                if (t.getStatus() == 1) {
                    ToastUtils.show(activity, R.string.login_getcode_success);
                } else {
                    ToastUtils.show(activity, t.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e, String msg) {
                // A failed request only hides the progress indicator; no message is shown to the
                // user.
                hideProgress();
            }
        });
    }

    /**
     * 获取短信验证码
     */
    private void getCheckCode() {
        if (login_phone_et.getText().length() < 11) {
            ToastUtils.show(activity, R.string.login_input_phone);
            return;
        }
        showProgress();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("method", "getCode");//方法名
        map.put("module", "Core");//模块名
        map.put("mobile", login_phone_et.getText().toString());//手机号
        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", JSON.toJSONString(new Caller(activity, map)));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo t) {
                hideProgress();
                if (t.getStatus() == 1) {
                    // The countdown on the code button starts only when the server reports status
                    // 1, so a rejected request leaves the button as it was.
                    new CountTimer(login_code_ok, 0xFFF30008, 0xFF969696).start();
                    ToastUtils.show(activity, "短信发送成功,请稍后");
                } else {
                    ToastUtils.show(activity, t.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e, String msg) {
                hideProgress();
            }
        });
    }


    /**
     * 登录功能的实现
     */
    private void login() {
        // Checks run in order (phone, code, agreement checkbox) and the first failure shows its
        // message and stops without a request; values are trimmed, so input of only spaces counts
        // as empty.
        if (TextUtils.isEmpty(login_phone_et.getText().toString().trim())) {
            ToastUtils.show(activity, R.string.login_phone);
            return;
        } else if (TextUtils.isEmpty(login_code_et.getText().toString().trim())) {
            ToastUtils.show(activity, R.string.login_code);
            return;
        } else if (!login_selcopyright_btn_iv.isChecked()) {
            ToastUtils.show(activity, R.string.login_gree_agreement);
            return;
        }
        showProgress();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("method", "codeLogin");
        map.put("module", "Core");
        map.put("mobile", login_phone_et.getText().toString().trim());
        map.put("code", login_code_et.getText().toString().trim());
        // 渠道号，用户设备Id等参数
        map.put("popularize_id", MyApplication.POPULARIZE_ID);
        map.put("channel", MyApplication.CHANNELID);
        map.put("device_token", MyApplication.DEVICE_TOKEN);
        map.put("deviceid", MyApplication.DEVICE_ID);
        map.put("phone_model", android.os.Build.MODEL);
        map.put("os_version", android.os.Build.VERSION.RELEASE);
        // City comes from the address saved for the currently stored uid; when none is saved, "2"
        // is sent.
        AddressInfo addressInfo = AccountInfo.getInstance().getAddressInfo(AccountInfo.getInstance().getUid(activity));
        map.put("city_id", addressInfo != null ? addressInfo.getCityId() : "2");
        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", JSON.toJSONString(new Caller(activity, map)));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo t) {
                hideProgress();
                if (t.getStatus() == 1) {
                    // The response data fills the singleton first, and each value is then read
                    // back from it and passed to the setter that takes the activity, so what is
                    // written is exactly what the server returned; the mobile number is the only
                    // one taken from the input field.
                    AccountInfo.getInstance().fillThis(t.getData());
                    LogUtils.e("登录 " + t.getData());
                    AccountInfo.getInstance().setUid(activity, AccountInfo.getInstance().getUid());
                    AccountInfo.getInstance().setXid(activity, AccountInfo.getInstance().getXid());
                    AccountInfo.getInstance().setUserName(activity, AccountInfo.getInstance().getUserName());
                    AccountInfo.getInstance().setFaceUrl(activity, AccountInfo.getInstance().getFaceUrl());
                    AccountInfo.getInstance().setToken(activity, AccountInfo.getInstance().getToken());
                    AccountInfo.getInstance().setMobil(activity, login_phone_et.getText().toString().trim());
                    // The address block is optional; when present it is saved as the default
                    // address for the uid and also set as the in-memory address.
                    if (t.getData().containsKey("addressDetail")){
                        AddressInfo tempAddressInfo = new AddressInfo();
                        tempAddressInfo.fillThis(t.getData().getJSONObject("addressDetail"));
                        CommonUtils.saveDefaultAddress(AccountInfo.getInstance().getUid(activity),tempAddressInfo);
                        AccountInfo.getInstance().setAddressInfo(tempAddressInfo);
                    }
                    // Two events with an empty payload are posted under these tags to any
                    // subscribers registered for them.
                    EventBus.getDefault().post("", "event_update_masseur_list");
                    EventBus.getDefault().post("", "event_update_project_list");
                    // The analytics sign-in is keyed by the xid just loaded from the response.
                    MobclickAgent.onProfileSignIn(AccountInfo.getInstance().getXid());
                    Intent intent = new Intent();
                    if (bundle != null) {
                        intent.putExtras(bundle);
                    }
                    // The result is set before finishing so the calling screen receives RESULT_OK
                    // and the replayed extras.
                    setResult(RESULT_OK, intent);
                    // When the task reports exactly one activity, the main screen is opened before
                    // finishing; otherwise finishing simply returns to the previous screen.
                    if (AppUtils.getTaskActivityCount(activity) == 1) {
                        GoUtils.GoMainActivity(activity, 0, true);
                        activity.finish();
                    } else {
                        activity.finish();
                    }
                } else {
                    ToastUtils.show(activity, t.getMsg());
                }
            }

            @Override
            public void onFailure(Exception e, String msg) {
                hideProgress();
                // Unlike the code requests, a failed login shows the failure message, but only
                // when it is non-empty.
                if (!TextUtils.isEmpty(msg))
                    ToastUtils.show(activity, msg);
            }
        });
    }

}
