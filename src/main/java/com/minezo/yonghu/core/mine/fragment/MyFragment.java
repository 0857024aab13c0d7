/*
 * Drives the personal-center screen. onCreateView inflates the layout, runs init to set up the
 * title-bar message and QR buttons and create the presenter, then binds the annotated views. On
 * every onResume it asks the presenter to reload, and fills the header, balance and coupon count
 * from the cached AccountInfo; onLoadUserData later overwrites these with the CustomerInfo it
 * receives. Actions that need an account pass a request code to isLogin, and onActivityResult
 * repeats the same action for that code when the result is RESULT_OK. A scanned QR result either
 * starts a web authorization POST or is opened as a web page.
 */
package com.minezo.yonghu.core.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.minezo.yonghu.MyApplicationLike;
import com.minezo.yonghu.R;
import com.minezo.yonghu.activity.BaseActivity;
import com.minezo.yonghu.activity.MyCollectActivity;
import com.minezo.yonghu.activity.SystemSettingActivity;
import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;
import com.minezo.yonghu.core.mine.ScanQrCodeActivity;
import com.minezo.yonghu.core.mine.presenter.UserDataPresenterCompl;
import com.minezo.yonghu.core.mine.view.IUserDataView;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.CustomerInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.utils.LogUtils;
import com.minezo.yonghu.utils.NetUtils;
import com.minezo.yonghu.utils.RequestUtils;
import com.minezo.yonghu.utils.ToastUtils;
import com.minezo.yonghu.view.CircleImageView;
import com.minezo.yonghu.view.dialog.MyDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.TreeMap;

/**
 * 个人中心Fragment
 */
public class MyFragment extends BaseMVPFragment implements IUserDataView {
    /**
     * The inflated root, kept so that init can look up title-bar views before ButterKnife binding
     * has happened.
     */
    private View view;

    //头部布局
    @BindView(R.id.my_head_iv)
    CircleImageView my_head_iv;//头像
    @BindView(R.id.my_login_btn_tv)
    TextView my_login_btn_tv;
    @BindView(R.id.iv_common_dot)
    ImageView iv_common_dot;//消息红点
    @BindView(R.id.my_head_vip_iv)
    ImageView myHeadVipIv;

    @BindView(R.id.my_geren_head_rl)
    RelativeLayout my_geren_head_rl;
    @BindView(R.id.my_geren_name_tv)
    TextView my_geren_name_tv;//姓名
    @BindView(R.id.my_geren_mobile_tv)
    TextView my_geren_mobile_tv;//手机号
    @BindView(R.id.my_money_ll)
    LinearLayout my_money_ll;
    @BindView(R.id.my_moneynum_tv)
    TextView my_moneynum_tv;//余额
    @BindView(R.id.my_coupon_ll)
    LinearLayout my_coupon_ll;
    @BindView(R.id.my_couponnum_tv)
    TextView my_couponnum_tv;//优惠券

    @BindView(R.id.my_pay_rl)
    RelativeLayout my_pay_rl;
    @BindView(R.id.my_collect_rl)
    RelativeLayout my_collect_rl;
    @BindView(R.id.my_health_rl)
    RelativeLayout my_health_rl;


    @BindView(R.id.my_tuijian_rl)
    RelativeLayout my_tuijian_rl;
    @BindView(R.id.my_share_rl)
    RelativeLayout my_share_rl;//分享

    @BindView(R.id.my_vip_item_ll)
    LinearLayout myVipItemLl;
    @BindView(R.id.my_vip_item_icon_iv)
    ImageView myVipItemIconIv;
    @BindView(R.id.my_vip_item_tv)
    TextView myVipItemTv;
    @BindView(R.id.my_jiangli_rl)
    RelativeLayout my_jiangli_rl;//奖励
    @BindView(R.id.my_feedback_rl)
    RelativeLayout my_feedback_rl;//反馈
    @BindView(R.id.my_service_rl)
    RelativeLayout my_service_rl;//服务
    @BindView(R.id.my_setting_rl)
    RelativeLayout my_setting_rl;//设置


    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    UserDataPresenterCompl userDataPresenterCompl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.minecenter_layout, null);

        init();
        // Binding runs after init, so the bound fields are still null during init. This works only
        // because init's listeners read iv_common_dot when clicked, not when they are set up.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 初始化
     */
    private void init() {

        ((TextView) getView(R.id.tv_common_name, view)).setText("我的");

        ImageView iv_common_btn = (ImageView) getView(R.id.iv_common_btn, view);
        iv_common_btn.setVisibility(View.VISIBLE);
        iv_common_btn.setImageResource(R.drawable.mine_msg);
        iv_common_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult handles 9117 the same way, hiding the dot and opening messages
                // when the result is RESULT_OK.
                if (isLogin(9117)) {
                    iv_common_dot.setVisibility(View.GONE);
                    GoUtils.GoMessageActivity(activity);
                }
            }
        });


        TextView tv_common_back = (TextView) getView(R.id.tv_common_back, view);
        tv_common_back.setVisibility(View.VISIBLE);
        tv_common_back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mine_qrcode, 0, 0, 0);
        tv_common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //先申请权限
                ((BaseActivity) activity).onRequestPerimssion(BaseConfig.PERMISSIONS_PHOTO,
                        new MyPermissionCallback() {
                            @Override
                            public void onPermissionSuccess() {
                                Intent intent = new Intent(activity, ScanQrCodeActivity.class);
                                // The scan result comes back to onActivityResult under code 9121,
                                // where its extras are read.
                                startActivityForResult(intent, 9121);
                            }

                            @Override
                            public void onPermissionFailed() {
                                ToastUtils.show(activity, "您未同意照相机权限,此功能暂不可用");
                            }
                        });
            }
        });

        // The presenter must exist before onResume, which calls loadData on it unconditionally.
        userDataPresenterCompl = new UserDataPresenterCompl(this);
    }


    @OnClick({R.id.my_head_rl, R.id.my_money_ll, R.id.my_coupon_ll, R.id.my_health_rl,
            R.id.my_collect_rl, R.id.my_setting_rl, R.id.my_share_rl, R.id.my_service_rl,
            R.id.my_login_btn_tv, R.id.my_pay_rl, R.id.my_vip_item_ll, R.id.my_tuijian_rl,
            R.id.my_jiangli_rl, R.id.my_feedback_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_vip_item_ll:
            // The VIP row and the header both open user info with curCustomerInfo, which is still
            // null if onLoadUserData has not run yet.
            case R.id.my_head_rl:
                //点击头部
                GoUtils.GoUserInfoActivity(activity, curCustomerInfo);
                break;
            case R.id.my_login_btn_tv:
                //点击登录按钮
                showLogin(9000);
                break;
            case R.id.my_money_ll:
                //余额
                if (isLogin(9102)) {
                    GoUtils.GoMyAccountActivity(activity);
                }
                // The analytics event is logged whether or not the login check passed.
                MobclickAgent.onEvent(activity, "kr_my_account_cell");
                break;
            case R.id.my_coupon_ll:
                //优惠券
                if (isLogin(9103)) {
                    GoUtils.GoMyCouponActivity(activity, 0);
                }
                MobclickAgent.onEvent(activity, "kr_my_coupon_cell");
                break;
            case R.id.my_pay_rl:
                //在线续费
                GoUtils.GoRechargeActivity(activity, 9000);
                break;
            case R.id.my_collect_rl:
                //我的收藏
                if (isLogin(9113)) {
                    startActivity(new Intent(activity, MyCollectActivity.class));
                }
                break;
            case R.id.my_health_rl:
                //我的健康
                if (!TextUtils.isEmpty(AccountInfo.getInstance().getHealthUrl())) {
                    MobclickAgent.onEvent(activity, "my_health_cell");
                    GoUtils.goActiveWebVewActivity(activity, AccountInfo.getInstance().getHealthUrl(), getResources().getString(R.string.my_health), null, true);
                }
                break;
            case R.id.my_setting_rl:
                //设置
                MobclickAgent.onEvent(activity, "my_sysset_cell");
                startActivity(new Intent(activity, SystemSettingActivity.class));
                break;
            case R.id.my_share_rl:
                //分享好友
                if (isLogin(9118)) {
                    // The current uid is appended as a query parameter. The same URL is built
                    // again for 9118 in onActivityResult, so the two must be changed together.
                    String url = "http://share.example/common_share_appshare/1.html?uid=" + AccountInfo.getInstance().getUid(activity);
                    GoUtils.goActiveWebVewActivity(activity, url, "", "");
                }
                break;

            case R.id.my_service_rl:
                //客服
                CommonUtils.callPhone(activity, "4000000000");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onLoadUserData and onError are this fragment's side of the presenter exchange. The code
        // below fills the header from cached values in the meantime.
        userDataPresenterCompl.loadData();
        if (AccountInfo.getInstance().isLogin(activity)) {
            //已登录
            my_login_btn_tv.setVisibility(View.GONE);
            my_geren_head_rl.setVisibility(View.VISIBLE);

            my_geren_name_tv.setText(AccountInfo.getInstance().getUserName(activity));
            // Shows the phone number in the masked form returned by CommonUtils.getUserStarPhone
            // rather than the raw number.
            my_geren_mobile_tv.setText(CommonUtils.getUserStarPhone(activity));

        } else {
            //未登录
            my_login_btn_tv.setVisibility(View.VISIBLE);
            my_geren_head_rl.setVisibility(View.GONE);//隐藏头像，手机号
        }
        // These cached values are overwritten with the CustomerInfo figures when onLoadUserData
        // runs.
        my_moneynum_tv.setText(ConvertUtil.float2money(AccountInfo.getInstance().getBalance()) + "元");
        my_couponnum_tv.setText(AccountInfo.getInstance().getCouponNum() + "张");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled login or scan, is ignored for every
        // request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9102) {
                GoUtils.GoMyAccountActivity(activity);
            } else if (requestCode == 9103) {
                GoUtils.GoMyCouponActivity(activity, 0);
            } else if (requestCode == 9000) {
                //登录返回，无需处理

            } else if (requestCode == 9117) {
                //消息页
                iv_common_dot.setVisibility(View.GONE);
                GoUtils.GoMessageActivity(activity);
            } else if (requestCode == 9118) {
                //分享好友
                String url = "http://share.example/common_share_appshare/1.html?uid=" + AccountInfo.getInstance().getUid(activity);
                GoUtils.goActiveWebVewActivity(activity, url, "", "");
            } else if (requestCode == 9121) {
                //调起扫描二维码
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // Only result_type 1 carries a string to act on; 2 shows a failure toast,
                        // and any other value is silently ignored.
                        if (bundle.getInt("result_type") == 1) {
                            String result = bundle.getString("result_string");
                            LogUtils.e(" result " + result);
                            //处理扫描结果
                            if (result != null) {
                                // Scanned text containing "_a=authLogin" is sent as an
                                // authorization request. Any other non-null text is opened as a
                                // web page.
                                if (result.contains("_a=authLogin")) {
                                    //请求web登录
                                    authLogin(result);
                                } else {
                                    GoUtils.goActiveWebVewActivity(activity, result, "");
                                }
                            }
                        } else if (bundle.getInt("result_type") == 2) {
                            ToastUtils.show(activity, "解析二维码失败", Toast.LENGTH_LONG);
                        }
                    }
                }
            }
        }

    }

    /**
     * 请求网页授权登录
     *
     * @param result
     */
    private void authLogin(String result) {
        // Each exit path below hides the progress again: onSuccess, onFailure and the else branch
        // for a code without "addr".
        showProgress();

        // Splits the scanned URL's query into key/value pairs; TreeMap keeps the keys sorted.
        TreeMap<String, String> map = NetUtils.getUrlMapParams(result);
        LogUtils.e(map.toString());

        // The request needs an "addr" parameter. Without it, or with no parameters at all, a
        // parse-failure toast is shown instead.
        if (map.size() != 0 && map.containsKey("addr")) {
            try {
                // Replaces addr with its UTF-8 URL-decoded form, so "a%2Fb" becomes "a/b". If
                // decoding throws, the put is skipped and the encoded value stays.
                map.put("addr", URLDecoder.decode(map.get("addr"), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            map.put("module", "User");
            map.put("method", "authUserCode");
            // putAll overwrites existing keys, so any public parameter sharing a name with a
            // scanned parameter replaces it.
            map.putAll(NetUtils.getPostPublicMapParameter());
            // The caller JSON is built from the map before "caller" itself is added, so it never
            // contains its own entry.
            String callerStr = JSON.toJSONString(new Caller(activity, map));
            map.put("caller", callerStr);
            RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack() {
                @Override
                public void onSuccess(MyHttpInfo resInfo) {
                    hideProgress();
                    // A dialog appears only when status is 1, data is present and data has a "msg"
                    // key; any other successful reply shows nothing.
                    if (resInfo.getStatus() == 1 && resInfo.getData() != null) {
                        if (resInfo.getData().containsKey("msg")) {
                            String msg = resInfo.getData().getString("msg");
                            showAlertDialog(msg, "确定", null, new MyDialog.onClickListener() {
                                @Override
                                public void doOK(MyDialog dialog, View view) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void doCancel(MyDialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Exception error, String msg) {
                    hideProgress();
                    if (error != null)
                        error.printStackTrace();
                    // Failures with an empty message only hide the progress and print the stack
                    // trace, with no toast.
                    if (!TextUtils.isEmpty(msg))
                        ToastUtils.show(activity, msg);
                }
            });
        } else {
            hideProgress();
            ToastUtils.show(activity, "二维码解析失败", Toast.LENGTH_LONG);
        }
    }

    /**
     * Set by onLoadUserData and read by the header and VIP-row clicks; null until the first load
     * succeeds.
     */
    CustomerInfo curCustomerInfo;

    @Override
    public void onLoadUserData(CustomerInfo customerInfo) {
        curCustomerInfo = customerInfo;
        ImageLoader.getInstance().displayImage(customerInfo.getFaceUrl(), my_head_iv, MyApplicationLike.headImgOption);
        // A VIP level above 0 shows all three VIP views; zero or below hides them.
        if (customerInfo.getVipLevel() > 0) {
            myVipItemLl.setVisibility(View.VISIBLE);
            myHeadVipIv.setVisibility(View.VISIBLE);
            myVipItemIconIv.setVisibility(View.VISIBLE);

            String tmpStr = "您的悦享VIP会员" + customerInfo.getVipEndTime() + "到期";
            SpannableString spannableString = new SpannableString(tmpStr);
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.home_orange));
            // The colour span starts at the end of the 9-character prefix and stops at "到期", so it
            // covers exactly the end time. For example, a 10-character end time gives the span [9,
            // 19). If the end time itself contained "到期", indexOf would stop the span at that
            // earlier occurrence.
            spannableString.setSpan(colorSpan2, "您的悦享VIP会员".length(), tmpStr.indexOf("到期"), Spanned
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            myVipItemTv.setText(spannableString);

            ImageLoader.getInstance().displayImage(customerInfo.getVipIcon(), myHeadVipIv, MyApplicationLike
                    .headImgOption);
            ImageLoader.getInstance().displayImage(customerInfo.getVipIcon(), myVipItemIconIv, MyApplicationLike
                    .headImgOption);
        } else {
            myVipItemLl.setVisibility(View.GONE);
            myHeadVipIv.setVisibility(View.GONE);
            myVipItemIconIv.setVisibility(View.GONE);
        }
        // Overwrites the cached name, balance and coupon count that onResume displayed.
        my_geren_name_tv.setText(customerInfo.getUserName());
        my_moneynum_tv.setText((ConvertUtil.float2money(customerInfo.getBalance())) + "元");
        my_couponnum_tv.setText(customerInfo.getCouponNum() + "张");
        // Stores the show-head-image flag from the server in AccountInfo, so other code reading
        // AccountInfo sees the server value.
        AccountInfo.getInstance().setShowHeadImg(activity, customerInfo.getShowHeadimg());

        // The red dot follows the message count held in AccountInfo, not a field of customerInfo.
        if (AccountInfo.getInstance().getMessageNum() > 0) iv_common_dot.setVisibility(View.VISIBLE);
        else iv_common_dot.setVisibility(View.GONE);
    }

    @Override
    public void onError(int code, String msg) {
        showToast(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields must not be touched until onCreateView binds them
        // again.
        unbinder.unbind();
    }
}
