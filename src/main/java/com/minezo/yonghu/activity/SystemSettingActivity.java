/*
 * Settings screen whose rows toggle push messages and avatar display, open the service range,
 * agreement and about pages, check for updates, and log in or out. Both toggles keep their state
 * in SpUtils with a default of on, and init paints the switch icons from the stored values.
 * Changing the avatar toggle also sends the new state to the server. Logging out posts
 * updateHomeList on EventBus, and a login started under request 109 ends by opening the main
 * screen and closing this one.
 */
package com.minezo.yonghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseUpdateActivity;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.SpUtils;
import com.minezo.yonghu.utils.ToastUtils;

import java.util.TreeMap;

import org.simple.eventbus.EventBus;

/**
 * 系统设置
 */
public class SystemSettingActivity extends BaseUpdateActivity implements View.OnClickListener {
    @BindView(R.id.setting_servicerange_rl)
    RelativeLayout setting_servicerange_rl;
    @BindView(R.id.setting_about_rl)
    RelativeLayout setting_about_rl;
    @BindView(R.id.setting_msgopen_rl)
    RelativeLayout setting_msgopen_rl;
    @BindView(R.id.setting_shwoheader_rl)
    RelativeLayout setting_shwoheader_rl;
    @BindView(R.id.setting_loginout_rl)
    RelativeLayout setting_loginout_rl;
    @BindView(R.id.setting_update_rl)
    RelativeLayout setting_update_rl;
    @BindView(R.id.setting_copyright_rl)
    RelativeLayout setting_copyright_rl;
    @BindView(R.id.setting_openclose_iv)
    ImageView setting_openclose_iv;
    @BindView(R.id.setting_shwoheader_iv)
    ImageView setting_shwoheader_iv;

    /**
     * Row label that switches between the login and logout texts, depending on the current login
     * state.
     */
    @BindView(R.id.setting_loginout_tv)
    TextView setting_loginout_tv;



    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.system_setting_layout);
        ButterKnife.bind(activity);
        init();
    }

    /**
     * Sets the login row label from the login state at creation time. After that, only onClick and
     * onActivityResult change the label; it is not refreshed on resume.
     */
    private void init() {
        initGoBack();
        setTitle("系统设置");
        setting_servicerange_rl.setOnClickListener(this);
        setting_about_rl.setOnClickListener(this);
        setting_msgopen_rl.setOnClickListener(this);
        setting_shwoheader_rl.setOnClickListener(this);
        setting_loginout_rl.setOnClickListener(this);
        setting_copyright_rl.setOnClickListener(this);
        setting_update_rl.setOnClickListener(this);

        if (AccountInfo.getInstance().isLogin(activity)) {
            setting_loginout_tv.setText("退出登录");
        } else {
            setting_loginout_tv.setText("登录");
        }

        // A missing key reads as true, so push messages count as enabled until the user turns them
        // off.
        boolean isOpen = (boolean) SpUtils.get(activity, "setting_msgopen", true);
        if (!isOpen) {
            setting_openclose_iv.setImageResource(R.drawable.setting_offbtn);
        } else {
            setting_openclose_iv.setImageResource(R.drawable.setting_openbtn);
        }

        boolean isShowHeader = (boolean) SpUtils.get(activity, "showheadimg", true);
        if (!isShowHeader) {
            setting_shwoheader_iv.setImageResource(R.drawable.setting_offbtn);
        } else {
            setting_shwoheader_iv.setImageResource(R.drawable.setting_openbtn);
        }
    }

    @Override
    public void onClick(View v) {
        Intent aboutIntent;
        String url, title;
        switch (v.getId()) {
            // Flips the stored flag and the icon first, then asks the push agent to enable or
            // disable. The callbacks do nothing, so the flag and icon change whatever the push
            // agent reports.
            case R.id.setting_msgopen_rl://接收消息管理
                PushAgent mPushAgent = PushAgent.getInstance(activity);
                boolean isOpen = (boolean) SpUtils.get(activity, "setting_msgopen", true);
                if (!isOpen) {
                    SpUtils.put(activity, "setting_msgopen", true);
                    setting_openclose_iv.setImageResource(R.drawable.setting_openbtn);
                    mPushAgent.enable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure(String s, String s1) {

                        }
                    });
                } else {
                    SpUtils.put(activity, "setting_msgopen", false);
                    setting_openclose_iv.setImageResource(R.drawable.setting_offbtn);
                    mPushAgent.disable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure(String s, String s1) {

                        }
                    });
                }
                break;
            case R.id.setting_shwoheader_rl://显示头像
                // Same flip pattern as the message toggle, with showHeader sending the new state
                // to the server.
                boolean isShowHeader = (boolean) SpUtils.get(activity, "showheadimg", true);
                if (!isShowHeader) {
                    SpUtils.put(activity, "showheadimg", true);
                    setting_shwoheader_iv.setImageResource(R.drawable.setting_openbtn);
                    showHeader(true);
                } else {
                    SpUtils.put(activity, "showheadimg", false);
                    setting_shwoheader_iv.setImageResource(R.drawable.setting_offbtn);
                    showHeader(false);
                }
                break;
            case R.id.setting_servicerange_rl://服务范围
                url = "http://service.app.example/index2.php?module=Core&method=introduce&type=5";
                title = "服务范围";
                GoUtils.goActiveWebVewActivity(activity, url, title);
                break;
            case R.id.setting_about_rl://关于
                aboutIntent = new Intent(activity, AboutActivity.class);
                activity.startActivity(aboutIntent);
                break;
            case R.id.setting_copyright_rl://相关协议
                String mUrl = "http://service.app.example/index2.php?module=Core&method=introduce&type=6";
                String mTitle = getString(R.string.login_agreement);
                GoUtils.goActiveWebVewActivity(activity, mUrl, mTitle);
                break;
            case R.id.setting_update_rl://检查更新
                // The update check is delegated to mPubCompl from the base class and is skipped
                // while that field is null.
                if (mPubCompl != null) {
                    mPubCompl.getPublicParameter(true, false);
                }
                break;
            case R.id.setting_loginout_rl://登录/退出登录
                // When logged in, this clears the account, relabels the row and broadcasts
                // updateHomeList with an empty payload. When logged out, it opens login with
                // request code 109, which onActivityResult handles.
                if (AccountInfo.getInstance().isLogin(activity)) {
                    AccountInfo.getInstance().logOut(activity);
                    setting_loginout_tv.setText("登录");
                    ToastUtils.show(activity, "退出登录成功");
                    //注销要同步到首页
                    EventBus.getDefault().post("", "updateHomeList");
                } else {
                    showLoginActivity(109);
                }
                break;
        }
    }


    /**
     * Posts the avatar state as "1" or "0". Public params are added before the caller value, which
     * is computed over the full map. On success, the msg field of the response data is toasted
     * once NetUtils.checkStatus accepts the response. Transport failures with a non-empty message
     * go to onError with code 0.
     */
    private void showHeader(final boolean isShow) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("module", "Shop");
        map.put("method", "orderRate");
        map.put("state", isShow ? "1" : "0");
        map.putAll(onCreatePublicParams());//添加公共参数
        map.put("caller", onCreateCaller(map));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo resInfo) {
                if (NetUtils.checkStatus(resInfo, SystemSettingActivity.this)) {
                    String msg = BaseModel.json2String(resInfo.getData(), "msg");
                    ToastUtils.show(activity, msg);
                }
            }

            @Override
            public void onFailure(Exception error, String msg) {
                if (null != error) {
                    error.printStackTrace();
                }
                if (!TextUtils.isEmpty(msg)) {
                    onError(0, msg);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first. Then a successful login under request 109
        // relabels the row, opens the main screen and closes settings.
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {

                case 109:
                    //登录页面，需要更新此时的信息
                    setting_loginout_tv.setText("退出登录");
                    GoUtils.GoMainActivity(activity, 0, false);
                    activity.finish();
                    break;
            }
        }
    }

    @Override
    public void onShowLatestToast() {
        showToast("已经是最新版了~");
    }
}
