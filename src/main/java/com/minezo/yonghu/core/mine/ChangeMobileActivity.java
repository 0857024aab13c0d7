/*
 * Changes the account's mobile number in two server steps on one screen. In step 1 the field is
 * disabled and shows the masked current number; the code request and the editMobile call send the
 * real stored number with step "1". After step 1 succeeds, dealWithStep2 clears and enables the
 * field for a new number, and the same two requests then send the typed number with step "2".
 * After step 2 succeeds the user is logged out and sent to login with request code 137, and that
 * result opens the main screen.
 */
package com.minezo.yonghu.core.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.CountTimer;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.TreeMap;

public class ChangeMobileActivity extends BaseMVPActivity implements View.OnClickListener {
    EditText cmMobileEt;
    ImageView cmDeleteIv;
    TextView cmGetCodeTv;
    EditText cmCodeEt;
    TextView cmSubmitTv;
    /**
     * Selects which number is sent and which step value editMobile receives; it is set only by
     * dealWithStep2 and never cleared.
     */
    boolean isStep2 = false;
    /**
     * Created only after a successful code request, so it stays null until the first code is sent.
     */
    CountTimer timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        __bindViews();
        __bindClicks();
        initViews();
    }

    private void __bindClicks() {
        findViewById(R.id.cm_delete_iv).setOnClickListener(this);
        findViewById(R.id.cm_get_code_tv).setOnClickListener(this);
        findViewById(R.id.cm_submit_tv).setOnClickListener(this);
    }

    private void __bindViews() {
        cmMobileEt = (EditText) findViewById(R.id.cm_mobile_et);
        cmDeleteIv = (ImageView) findViewById(R.id.cm_delete_iv);
        cmGetCodeTv = (TextView) findViewById(R.id.cm_get_code_tv);
        cmSubmitTv = (TextView) findViewById(R.id.cm_submit_tv);
        cmCodeEt = (EditText) findViewById(R.id.cm_code_et);
    }

    private void initViews() {
        initGoBack();
        setTitle("修改手机号");

        // The field stays read-only during step 1 so the masked current number cannot be edited.
        cmMobileEt.setEnabled(false);
        cmMobileEt.setHint("请输入当前手机号");
        // The watcher is registered before the masked number is set below, so setting that text
        // already runs afterTextChanged.
        cmMobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only in step 2 and only while the field has text.
                if (isStep2 && s.length() > 0) {
                    cmDeleteIv.setVisibility(View.VISIBLE);
                } else {
                    cmDeleteIv.setVisibility(View.GONE);
                }

                // The code button is enabled only for exactly 11 characters; the masked number,
                // for example 123****8901, is also 11 characters long, so step 1 starts with the
                // button enabled.
                cmGetCodeTv.setEnabled(cmMobileEt.getText().toString().trim().length() == 11);
            }
        });
        cmCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled once the code field holds any non-blank text.
                cmSubmitTv.setEnabled(cmCodeEt.getText().toString().trim().length() > 0);
            }
        });
        String mobile = AccountInfo.getInstance().getMobile(activity);
        try {
            // Same masking as on the account screen; if the stored number is too short or null the
            // exception is swallowed and the field stays empty.
            mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
            cmMobileEt.setText(mobile);
        } catch (Exception e) {
        }

    }


    @Override
    public void onError(int errno, String msg) {
        showToast(msg);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cm_submit_tv:
                submit();
                break;
            case R.id.cm_get_code_tv:
                getCheckCode();
                break;
            case R.id.cm_delete_iv:
                cmMobileEt.setText("");

                break;
        }
    }

    private void getCheckCode() {


        // In step 1 this checks the masked text, which passes on length alone, while the real
        // stored number is what gets sent.
        if (cmMobileEt.getText().toString().trim().length() != 11) {
            ToastUtils.show(activity, "请输入正确的手机号");
            return;
        }

        showProgress();


        TreeMap<String, String> map = new TreeMap<>();
        map.put("method", "getCode");
        map.put("module", "Core");
        map.put("mobile", isStep2 ? cmMobileEt.getText().toString().trim() : AccountInfo.getInstance().getMobile(activity));
        map.putAll(NetUtils.getPostPublicMapParameter());
        // The caller value is built from the finished map, so it is added last, after the public
        // parameters.
        map.put("caller", JSON.toJSONString(new Caller(activity, map)));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo t) {
                hideProgress();
                if (NetUtils.checkStatus(t, ChangeMobileActivity.this)) {
                    // A new countdown on the code button starts only after the server accepts the
                    // request.
                    timeCount = new CountTimer(cmGetCodeTv);
                    timeCount.start();

                    ToastUtils.show(activity, "短信发送成功,请稍后~");
                }
            }

            @Override
            public void onFailure(Exception e, String s, int errorNo) {

                hideProgress();
                ToastUtils.show(activity, s);
            }
        });

    }


    private void submit() {

        // Both checks repeat the button-enable rules, because submit can be reached only by
        // clicking.
        if (cmMobileEt.getText().toString().trim().length() != 11) {
            ToastUtils.show(activity, "请输入正确的手机号");
            return;
        }
        if (cmCodeEt.getText().toString().trim().length() == 0) {
            ToastUtils.show(activity, "请输入正确的验证码");
            return;
        }

        showProgress();


        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "User");
        map.put("method", "editMobile");
        // The server tells the two steps apart by this value, "1" for confirming the current
        // number and "2" for the new one.
        map.put("step", isStep2 ? "2" : "1");
        map.put("mobile", isStep2 ? cmMobileEt.getText().toString().trim() : AccountInfo.getInstance().getMobile(activity));
        map.put("code", cmCodeEt.getText().toString().trim());
        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", JSON.toJSONString(new Caller(activity, map)));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo t) {
                hideProgress();
                if (NetUtils.checkStatus(t, ChangeMobileActivity.this)) {
                    String msg = t.getData().getString("msg");
                    if (!TextUtils.isEmpty(msg))
                        showToast(msg);
                    // A step 1 success moves the screen to step 2; a step 2 success ends the
                    // session.
                    if (!isStep2) {
                        dealWithStep2();
                    } else {
                        // The session is logged out before login opens, so the user signs in again
                        // under the new number.
                        AccountInfo.getInstance().logOut(activity);
                        GoUtils.GoLoginActivityForResult(activity, null, 137);
                    }

                }
            }

            @Override
            public void onFailure(Exception e, String s, int errorNo) {

                hideProgress();
                ToastUtils.show(activity, s);
            }
        });

    }

    /**
     * Resets the screen for the new number; clearing the field runs the watcher, which hides the
     * clear icon and disables the code button until 11 characters are typed.
     */
    private void dealWithStep2() {
        isStep2 = true;
        cmMobileEt.setEnabled(true);
        cmMobileEt.setHint("请输入新手机号");
        cmMobileEt.setText("");
        cmCodeEt.setText("");
        // Ends the countdown by calling its onFinish handling directly, if a code had been
        // requested during step 1.
        if (timeCount != null) {
            timeCount.onFinish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 137 marks a return from the login started after step 2; whatever the result
        // code, the main screen opens with 4 and this screen closes.
        if (requestCode == 137) {
            GoUtils.GoMainActivity(activity, 4);
            activity.finish();
        }
    }
}
