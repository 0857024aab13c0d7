package com.minezo.yonghu.core.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.interfaces.OnDoubleClickListener;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.utils.AppUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.MD5;
import com.minezo.yonghu.utils.StringUtils;

import java.util.Calendar;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    TextView about_version_tv;
    TextView about_copyright_tv;
    RelativeLayout stFwfwRl;
    RelativeLayout stYhxyRl;
    RelativeLayout stYszcRl;




    /**
     * The st_zizhi_rl row has no field; it is reached only through findViewById when its click
     * listener is bound.
     */
    RelativeLayout stYsjsRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);

        __bindViews();
        __bindClicks();
        init();
    }

    private void __bindClicks() {
        findViewById(R.id.st_fwfw_rl).setOnClickListener(this);
        findViewById(R.id.st_yhxy_rl).setOnClickListener(this);
        findViewById(R.id.st_yszc_rl).setOnClickListener(this);
        findViewById(R.id.st_ysjs_rl).setOnClickListener(this);
        findViewById(R.id.st_zizhi_rl).setOnClickListener(this);
    }

    private void __bindViews() {
        about_version_tv = (TextView) findViewById(R.id.about_version_tv);
        about_copyright_tv = (TextView) findViewById(R.id.about_copyright_tv);

        stFwfwRl = (RelativeLayout) findViewById(R.id.st_fwfw_rl);
        stYhxyRl = (RelativeLayout) findViewById(R.id.st_yhxy_rl);
        stYszcRl = (RelativeLayout) findViewById(R.id.st_yszc_rl);


        stYsjsRl = (RelativeLayout) findViewById(R.id.st_ysjs_rl);
    }

    private void init() {
        initGoBack();
        setTitle("关于我们");

        // Only the double tap does anything here; OnSingleClick is left empty.
        registerDoubleClickListener((ImageView) getView(R.id.about_icon_iv), new OnDoubleClickListener() {
            @Override
            public void OnDoubleClick(View v) {
                final EditText inputServer = new EditText(activity);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("写点儿啥好呢?").setIcon(android.R.drawable.ic_dialog_info).setView(inputServer);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The typed text is hashed, and only the hash is compared, against the
                        // fixed digest below.
                        String s = MD5.getMD5(inputServer.getText().toString());
                        LogUtils.e("key : " + s);
                        if (StringUtils.isEquals(s, "34D9B9F5F64840DFCEC2C3B9186850BA")) {
                            GoUtils.GoDebugActivity(activity);
                        } else {
                            showAlertDialog("愿世界没有bug", "确定", null, new OnMyDialogClickListener() {
                                @Override
                                public void doOK(View v) {

                                }

                                @Override
                                public void doCancel(View v) {

                                }
                            });
                        }
                    }
                });
                builder.show();
            }

            @Override
            public void OnSingleClick(View v) {

            }
        });

        int I = Calendar.getInstance().get(Calendar.YEAR);
        about_copyright_tv.setText("Copyright©2014-" + I + "\nExample Company");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs in onResume, so the version line is rebuilt every time the screen comes back,
        // with the " Bate" suffix added while MyApplication.DEVELOPER_TEST_URL is true.
        about_version_tv.setText("版本号:V" + AppUtils.getVersionName(activity) + (MyApplication.DEVELOPER_TEST_URL ? " Bate" : ""));
    }


    /**
     * 为控件设置双击监听
     */
    public static void registerDoubleClickListener(View view, final OnDoubleClickListener listener) {
        // With a null listener the view's existing click listener is left unchanged.
        if (listener == null)
            return;

        View.OnClickListener l = new View.OnClickListener() {
            // Window in milliseconds within which a second tap counts as part of a double tap.
            private static final int DOUBLE_CLICK_TIME = 350;//定义双击响应时长，根据需求自由调整
            // The no-argument Handler is bound to the looper of the thread that builds this
            // listener, here the main thread from init, so OnSingleClick runs on that thread and
            // not on the sleeping thread.
            private final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    listener.OnSingleClick((View) msg.obj);
                }
            };
            // True while no first tap is pending; a first tap clears it and either a second tap or
            // the timeout sets it back.
            private boolean waitDouble = true;

            @Override
            public void onClick(final View v) {
                // 第一次点击：等待第二次点击，超时则视为单击
                if (waitDouble) {
                    // Example: taps at 0 ms and 200 ms; the first clears the flag, the second
                    // finds it cleared, sets it back and fires OnDoubleClick, so when the sleeper
                    // wakes at 350 ms it sees the flag set and sends nothing.
                    waitDouble = false;

                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(DOUBLE_CLICK_TIME);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Example: a single tap at 0 ms with no follow-up; at 350 ms the flag
                            // is still cleared, so the sleeper resets it and posts the view to the
                            // handler, which fires OnSingleClick.
                            if (!waitDouble) {
                                waitDouble = true;
                                Message m = handler.obtainMessage();
                                m.obj = v;
                                handler.sendMessage(m);
                            }
                        }
                    }.start();
                } else { // 等待期间再次点击：视为双击
                    // The flag is reset before the callback runs, so the next tap starts a fresh
                    // wait.
                    waitDouble = true;
                    listener.OnDoubleClick(v);
                }
            }
        };
        view.setOnClickListener(l);
    }


    @Override
    public void onClick(View v) {
        // Each row passes its own page id and title to GoPublicWebDesActivity; a view id not
        // listed here does nothing.
        switch (v.getId()) {
            case R.id.st_fwfw_rl:
                GoUtils.GoPublicWebDesActivity(activity, "5", "服务范围");

                break;
            case R.id.st_yhxy_rl:
                GoUtils.GoPublicWebDesActivity(activity, "6", "用户协议");

                break;
            case R.id.st_yszc_rl:
                GoUtils.GoPublicWebDesActivity(activity, "13", "隐私政策");

                break;
            case R.id.st_ysjs_rl:
                GoUtils.GoPublicWebDesActivity(activity, "4", "Example介绍");

                break;
            case R.id.st_zizhi_rl:
                GoUtils.GoPublicWebDesActivity(activity, "17", "资质证件");

                break;
        }
    }
}
