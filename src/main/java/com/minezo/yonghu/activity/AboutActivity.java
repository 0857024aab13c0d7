/*
 * Shows the app's version on an about screen and hides a developer menu behind a double tap on the
 * icon. init fills the version text and registers a click listener built by
 * registerDoubleClickListener. That listener splits taps into single and double clicks using a
 * timed background thread and a Handler. A double tap opens a text-input dialog. On confirm, the
 * typed text is matched against fixed commands that show build and device details, open an http
 * address in a web page, toggle logging or open a shop page.
 */
package com.minezo.yonghu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.interfaces.OnDoubleClickListener;
import com.minezo.yonghu.utils.AppUtils;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.StringUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.dialog.MyDialog;

/**
 * description：关于页面
 */

public class AboutActivity extends BaseActivity {

    /**
     * Injected by ButterKnife.bind in onCreate, so it is null until that call runs.
     */
    @BindView(R.id.about_version_tv)
    TextView about_version_tv;

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.about_layout);
        // Must come after setContentView, because the bound view is looked up in the layout that
        // call inflates; init then relies on about_version_tv.
        ButterKnife.bind(activity);
        init();
    }

    private void init() {
        initGoBack();
        setTitle(R.string.setting_about);
        final ImageView about_icon_iv = (ImageView) getView(R.id.about_icon_iv);
        // The version name is read from the installed package at runtime and prefixed with "V".
        about_version_tv.setText("版本号:V" + AppUtils.getVersionName(activity));
        registerDoubleClickListener(about_icon_iv, new OnDoubleClickListener() {
            // Single taps do nothing here; only a double tap has any effect.
            @Override
            public void OnSingleClick(View v) {

            }

            @Override
            public void OnDoubleClick(View v) {

                // Created fresh on each double tap, so every dialog starts with an empty field.
                final EditText inputServer = new EditText(activity);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("~O(∩_∩)O~").setIcon(
                        android.R.drawable.ic_dialog_info)
                        .setView(inputServer);

                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Each branch reads the field text again at confirm time. The
                                // checks run in order, so the first match wins, and text that
                                // matches no command shows a fixed message.
                                if (StringUtils.isEquals(inputServer.getText().toString(), "T_URL")) {

                                } else if (StringUtils.isEquals(inputServer.getText().toString(), "T_INFO")) {
                                    // Joins the request base address, OS release, channel id, a
                                    // manifest meta-data key, the debug flag and the device id
                                    // into one text, separated by blank lines.
                                    String showStr = "URL: http://api.shop.example/index2.php?" +
                                            "\n\nVersion: " + Build.VERSION.RELEASE + "\n\nChannelid: " + MyApplicationLike.CHANNELID
                                            + "\n\nBaiduKey: " + CommonUtils.getMetaData(activity, "com.baidu.lbsapi.API_KEY")
                                            + "\n\nDebug: " + MyApplicationLike.DEVELOPER_DEBUG_MODE
                                            + "\n\nDeviceId:" + MyApplicationLike.DEVICE_ID;
                                    // Only the OK button is given: doOK dismisses the dialog and
                                    // doCancel does nothing.
                                    showAlertDialog(showStr, "确定", null, new MyDialog.onClickListener() {
                                        @Override
                                        public void doOK(MyDialog dialog, View view) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void doCancel(MyDialog dialog, View view) {

                                        }
                                    });
                                } else if (inputServer.getText().toString().startsWith("http://")) {
                                    GoUtils.goActiveWebVewActivity(activity, inputServer.getText().toString(), null, null);
                                } else if (TextUtils.equals(inputServer.getText().toString(), "Whosyourdaddy")) {
                                    // Flips logging: if it is on, it is turned off, otherwise it
                                    // is turned on, with a different toast for each direction.
                                    if (LogUtils.debug) {
                                        LogUtils.disableLog();
                                        ToastUtils.show(activity, "不想当程序员的厨师不是好司机~");
                                    } else {
                                        LogUtils.enableLog();
                                        ToastUtils.show(activity, "开启上帝模式~ ");
                                        ToastUtils.show(activity, "不过上帝也很累~ ");
                                    }


                                } else if (inputServer.getText().toString().startsWith("SHOP")) {
                                    // replace removes every "SHOP" in the text, so "SHOP88" gives
                                    // "88". A bare "SHOP" leaves an empty id, which the next check
                                    // replaces with a default.
                                    String shopid = inputServer.getText().toString().replace("SHOP", "");
                                    if (TextUtils.isEmpty(shopid)) {
                                        shopid = "1026";
                                    }
                                    GoUtils.GoDianActivity(activity, shopid);
                                } else {
                                    String showStr = "^_^被发现了...好害羞(✿◡‿◡)";
                                    showAlertDialog(showStr, "确定", null, new MyDialog.onClickListener() {
                                        @Override
                                        public void doOK(MyDialog dialog, View view) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void doCancel(MyDialog dialog, View view) {

                                        }
                                    });
                                }
                            }
                        });
                builder.show();
            }
        });

    }

    /**
     * @param view     点击控件
     * @param listener 回调
     *                 注册双击事件
     */

    public static void registerDoubleClickListener(final View view, final OnDoubleClickListener listener) {
        // With a null listener no click handler is set, so the view keeps whatever listener it
        // already had.
        if (null != listener) {
            view.setOnClickListener(new View.OnClickListener() {
                // Window in milliseconds: a second tap within 350 ms of the first counts as a
                // double click.
                private static final int DOUBLE_CLICK_TIME = 350; //双击间隔判断
                // true means idle, so the next tap counts as a first tap; false means a first tap
                // is waiting for a possible second one.
                private boolean waitDouble = true;

                // Created on the thread that builds this listener, here the UI thread, so
                // OnSingleClick runs there rather than on the sleeping thread.
                private final Handler handler = new Handler() {      //结果回调
                    @Override
                    public void handleMessage(Message msg) {
                        listener.OnSingleClick((View) msg.obj);
                    }
                };

                @Override
                public void onClick(final View v) {
                    // Example: with taps at 0 ms and 200 ms, the second tap finds false, resets
                    // the flag and fires OnDoubleClick; the sleeper wakes at 350 ms, finds true
                    // and sends nothing. With taps at 0 ms and 500 ms, the single click fires at
                    // 350 ms and the tap at 500 ms starts a new window.
                    if (waitDouble) {
                        waitDouble = false;
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(DOUBLE_CLICK_TIME);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // The flag is still false only if no second tap came during the
                                // sleep. Resetting it before posting lets the next tap start a new
                                // window.
                                if (!waitDouble) {
                                    waitDouble = true;
                                    Message msg = handler.obtainMessage();
                                    msg.obj = v;
                                    handler.sendMessage(msg);
                                }
                            }
                        }.start();
                    } else {
                        waitDouble = true;
                        listener.OnDoubleClick(v);
                    }
                }

            });
        }
    }


}
