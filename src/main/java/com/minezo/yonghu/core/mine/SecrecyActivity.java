/*
 * Shows the privacy-consent screen and starts the third-party SDKs that read device data only
 * after the user taps agree. onCreate builds the notice text with two underlined, tappable titles
 * that open web pages, and records a one-time install event. Refusing ends the process. Agreeing
 * sets up the X5 WebView, device ID, Baidu map, Umeng and the hot-fix query, stores the consent
 * flag, then opens the main screen and closes this one.
 */
package com.minezo.yonghu.core.mine;

import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.db.MyDb;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.UmengUtils;
import com.minezo.yonghu.utils.YsProgressUtils;

import java.util.HashMap;

/**
 * 用来提示用户隐私政策相关信息
 */
public class SecrecyActivity extends BaseActivity implements View.OnClickListener {

    TextView mSecrecyContentTv;
    TextView mSecrecyRefuseTv;
    TextView mSecrecyAgreeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secrecy);
        __bindViews();
        __bindClicks();
        SpannableString spannableString = new SpannableString(
                "感谢您使用青禾优选，在您使用本软件过程中，我们可能会对您的部分个人信息进行收集使用和共享。\n\n" +
                        "本应用需要向您申请如下权限：位置、存储、设备通话状态和识别码等信息；\n\n" +
                        "请在使用前查看并完整阅读《青禾优选用户协议》和《隐私政策》，点击同意即代表您已阅读并同意。");
        // Span bounds are fixed character offsets into the text above, with the end exclusive as
        // SpannableString treats it. Any change to the wording must move both pairs, here and at
        // the click spans.
        spannableString.setSpan(new UnderlineSpan(), 95, 105, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//让用户协议下划线
        spannableString.setSpan(new UnderlineSpan(), 106, 112, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//让隐私政策下划线

        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 点击事件
                GoUtils.GoPublicWebDesActivity(SecrecyActivity.this, "6", "用户协议");
            }
        };

        ClickableSpan cs2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 点击事件
                GoUtils.GoPublicWebDesActivity(SecrecyActivity.this, "13", "隐私政策");

            }
        };
        // The click spans reuse the underline ranges, so the tap areas and the underlines cover
        // the same characters.
        spannableString.setSpan(cs, 95, 105, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//用户协议
        spannableString.setSpan(cs2, 106, 112, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//隐私政策

        // Without LinkMovementMethod the TextView never routes touches to the ClickableSpans, and
        // the links would not respond.
        mSecrecyContentTv.setMovementMethod(LinkMovementMethod.getInstance());//点击事件必须加这行代码。
        mSecrecyContentTv.setText(spannableString);

        String f_install_app = MyDb.select("F_Install_App");
        // The marker is empty only until it is first written, normally on first launch. It is
        // stored before the event is reported, so later launches skip the report.
        if (TextUtils.isEmpty(f_install_app)) {
            //打点，安装成功
            MyDb.insert("F_Install_App", "1");
            collectPointV6("F_Install_App");
        }
    }


    private void __bindClicks() {
        // The content view also gets this listener, but onClick has no case for it, so taps
        // outside the two spans do nothing.
        this.findViewById(R.id.secrecy_content_tv).setOnClickListener(this);
        this.findViewById(R.id.secrecy_refuse_tv).setOnClickListener(this);
        this.findViewById(R.id.secrecy_agree_tv).setOnClickListener(this);
    }


    private void __bindViews() {
        mSecrecyContentTv = findViewById(R.id.secrecy_content_tv);
        mSecrecyRefuseTv = findViewById(R.id.secrecy_refuse_tv);
        mSecrecyAgreeTv = findViewById(R.id.secrecy_agree_tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.secrecy_refuse_tv:
                //表示拒绝
                finish();
                // finish alone would leave the process running. Exiting stops the whole app once
                // the user declines.
                System.exit(0);
                break;
            case R.id.secrecy_agree_tv:
                //表示同意
                agree();
                break;
        }
    }


    public void agree() {

        // From Android 9 a WebView data directory cannot be shared between processes. Any process
        // other than the main package process gets its own suffix, and this must happen before X5
        // is set up below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = YsProgressUtils.getCurrentProcessName(activity);
            if (!"com.minezo.yonghu".equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
        initTencentX5();

        // The device ID is read only here, after consent.
        MyApplication.DEVICE_ID = NetUtils.getDeviceId(activity);

        //百度地图SDK初始化
        SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
        // Privacy consent is passed to the Baidu SDK before initialize. Coordinates are set to
        // BD09LL for later map calls.
        SDKInitializer.initialize(getApplication());
        SDKInitializer.setCoordType(CoordType.BD09LL);

        UmengUtils.initUmengs(this);
        // Consent is stored only after the SDK setup calls above have run.
        MyDb.insert("secrecy_agree", "1");

        //初始化腾讯x5
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {
                LogUtils.e("腾讯x5 初始化完成 ");
            }

            @Override
            public void onViewInitFinished(boolean arg0) {
                LogUtils.e("腾讯x5 onViewInitFinished  是否使用x5: " + arg0);
            }
        });

        //同意隐私政策后尝试拉取热更新
        MyApplication.querySophixPatchAfterPrivacy();

        // The main screen is started before this activity finishes.
        GoUtils.GoMainActivity(this, 0, true);
        finish();
    }


    private void initTencentX5() {
        Bundle bundle = new Bundle();
        bundle.putString("serial", NetUtils.getDeviceId(this));
        QbSdk.setUserID(activity, bundle);

        //腾讯X5
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.setDownloadWithoutWifi(true);//在任何网络环境下都进行内核下载 如果为false表示  仅wifi网络才进行下载
        QbSdk.initTbsSettings(map);

    }
}
