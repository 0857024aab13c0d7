package com.minezo.yonghu.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.mall.fragment.MallProductDialogFragment;
import com.minezo.yonghu.core.mall.interfaces.SsmOnClickListener;
import com.minezo.yonghu.core.mine.adapter.GetVipBenefitAdapter;
import com.minezo.yonghu.core.mine.adapter.ZhuXiaoAdapter;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.BankCardPayInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.MallCarInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.UserVipInfo;
import com.minezo.yonghu.model.ZhuXiaoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

public class AlertDialogUtils implements BaseConfig {

    /**
     * Shared by every bank card dialog; each get-code press replaces it, and only the newest
     * instance is cancelled on failure.
     */
    public static CountTimer payDialogCountTimer;

    public interface OnBankCardPayListener {
        void getBankCardPaySmsCode(BankCardInfo bankCardInfo, String paymoney, String cashmoney, String order_id);

        void onBankCardPaySubmit(String orderNo,int category);

        void getSmsCodeTextView(TextView textView);

        void getSmsCodeCountTimer(CountTimer payDialogCountTimer);

        void onClosePayDialog();
    }

    public static BankCardPayInfo bankCardPayInfo;

    public static DialogLayer showBankCardPayDialog(final BaseActivity activity,
                                                     BankCardInfo bankCardInfo,
                                                     BankCardPayInfo cardPayInfo,
                                                     final String orderNo,
                                                     final String payMoney,
                                                     final String cashMoney,
                                                     final int payCategory,
                                                     boolean isEdit,
                                                     final OnBankCardPayListener onBankCardPayListener) {
        // Stored statically so submit reads the newest pay info; replaced on each call.
        bankCardPayInfo = cardPayInfo;
        final View view = LayoutInflater.from(activity).inflate(R.layout.view_bank_card_pay_dialog, null);
        final DialogLayer dialog = AnyLayer.dialog(activity);
        dialog.contentView(view)
                .backgroundDimDefault()
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .outsideTouchedToDismiss(false)
                .gravity(Gravity.BOTTOM);
        dialog.show();
        final TextView vbcpd_submit_tv = getView(R.id.vbcpd_submit_tv, view);
        final EditText vbcpd_mobile_et = getView(R.id.vbcpd_mobile_et, view);
        final EditText vbcpd_cvv2_et = getView(R.id.vbcpd_cvv2_et, view);
        final EditText vbcpd_bank_card_et = getView(R.id.vbcpd_bank_card_et, view);
        final EditText vbcpd_idcard_et = getView(R.id.vbcpd_idcard_et, view);
        final EditText vbcpd_name_et = getView(R.id.vbcpd_name_et, view);
        final EditText vbcpd_code_et = getView(R.id.vbcpd_code_et, view);
        final TextView vbcpd_yxq_tv = getView(R.id.vbcpd_yxq_tv, view);
        final RelativeLayout vbcpd_main_ll = getView(R.id.vbcpd_main_ll, view);
        final LinearLayout vbcpd_yxq_ll = getView(R.id.vbcpd_yxq_ll, view);
        final LinearLayout vbcpd_cvv2_ll = getView(R.id.vbcpd_cvv2_ll, view);
        final TextView vbcpd_cvv2_tv = getView(R.id.vbcpd_cvv2_tv, view);
        final TextView vbcpd_change_tv = getView(R.id.vbcpd_change_tv, view);
        final TextView vbcpd_get_code_tv = getView(R.id.vbcpd_get_code_tv, view);
        final ImageView vbcpd_close_iv = getView(R.id.vbcpd_close_iv, view);
        // The listener receives the get-code button and, later, each new timer, so the caller
        // drives the countdown from outside this dialog.
        onBankCardPayListener.getSmsCodeTextView(vbcpd_get_code_tv);
        vbcpd_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing with the icon is the only way out, since outside taps and the back key
                // are disabled above; it tells the listener, then navigates according to the pay
                // category.
                LogUtils.e("showBankCardPayDialog onDismissed" + payCategory);
                onBankCardPayListener.onClosePayDialog();
                dialog.dismiss();
                dealWithCloseDialog(activity, payCategory);
            }
        });
        if (bankCardInfo.getBankType().equals("1")) {
            vbcpd_yxq_ll.setVisibility(View.GONE);
            vbcpd_cvv2_ll.setVisibility(View.GONE);
            vbcpd_change_tv.setText("修改储蓄卡");
        } else {
            vbcpd_yxq_ll.setVisibility(View.VISIBLE);
            vbcpd_cvv2_ll.setVisibility(View.VISIBLE);
            vbcpd_change_tv.setText("修改信用卡");
        }
        if (isEdit) {
            vbcpd_change_tv.setVisibility(View.VISIBLE);
            vbcpd_cvv2_tv.setVisibility(View.VISIBLE);
            vbcpd_get_code_tv.setTag(false);
        } else {
            vbcpd_change_tv.setVisibility(View.GONE);
            vbcpd_cvv2_tv.setVisibility(View.GONE);
            vbcpd_get_code_tv.setTag(true);
            // When the card is not being edited the code is treated as already requested and the
            // timer is handed to the listener straight away, which can then start it.
            payDialogCountTimer = new CountTimer(vbcpd_get_code_tv, -1, -1, R.drawable.shape_green_r8, R.drawable.shape_c2e6d7_r8);
            onBankCardPayListener.getSmsCodeCountTimer(payDialogCountTimer);
        }
        vbcpd_mobile_et.setText(bankCardInfo.getMobileNoTitle());
        vbcpd_cvv2_et.setText(bankCardInfo.getCvv2());
        vbcpd_bank_card_et.setText(bankCardInfo.getCardTitle());
        vbcpd_idcard_et.setText(bankCardInfo.getIdentityTitle());
        vbcpd_name_et.setText(bankCardInfo.getHolderName());
        final String cardAvailableDate = bankCardInfo.getCardAvailableDate();
        vbcpd_yxq_tv.setText(cardAvailableDate);
        // The root is forced to the full screen width so the bottom-anchored dialog spans edge to
        // edge.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        vbcpd_main_ll.setLayoutParams(layoutParams);
        vbcpd_change_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing change replaces the masked titles shown earlier with the full mobile,
                // card and identity numbers so they can be edited, and marks the card as edited so
                // the get-code check validates the new values.
                bankCardInfo.setEdit(true);
                vbcpd_change_tv.setVisibility(View.GONE);
                vbcpd_code_et.setEnabled(true);
                vbcpd_mobile_et.setEnabled(true);
                vbcpd_cvv2_et.setEnabled(true);
                vbcpd_bank_card_et.setEnabled(true);
                vbcpd_idcard_et.setEnabled(true);
                vbcpd_name_et.setEnabled(true);
                vbcpd_yxq_tv.setEnabled(true);
                vbcpd_yxq_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.arrow_right_gray, 0);
                vbcpd_mobile_et.setText(bankCardInfo.getMobileNo());
                vbcpd_bank_card_et.setText(bankCardInfo.getCardNo());
                vbcpd_idcard_et.setText(bankCardInfo.getIdentityCode());
            }
        });
        vbcpd_yxq_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.closeInput();
                DateTimePickerUtil.showBankCardDatePicker(activity, vbcpd_main_ll, new DateTimePickerUtil.DateTimePickerListener() {
                    @Override
                    public void onTimeSelect(String time) {
                        vbcpd_yxq_tv.setText(time);
                    }
                });
            }
        });
        vbcpd_cvv2_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.closeInput();
                showBankCardDesDialog(activity);
            }
        });
        final View.OnClickListener getCodeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.closeInput();
                // Field checks and copying back into bankCardInfo only run when the dialog was
                // opened for editing and the user has pressed the change button; otherwise the
                // stored card details are sent unchanged.
                if (isEdit && bankCardInfo.isEdit()) {
                    if (TextUtils.isEmpty(vbcpd_name_et.getText().toString().trim())) {
                        ToastUtils.show(activity, vbcpd_name_et.getHint().toString());
                        return;
                    }
                    if (TextUtils.isEmpty(vbcpd_idcard_et.getText().toString().trim())) {
                        ToastUtils.show(activity, vbcpd_idcard_et.getHint().toString());
                        return;
                    }
                    // An 18-character identity number: a digit, sixteen more digits, then a digit
                    // or uppercase X, e.g. 11010519491231002X. The regex already fixes the length,
                    // so the length test never changes the outcome.
                    if (!vbcpd_idcard_et.getText().toString().trim().matches("^[0-9]\\d{16}[\\dX]$") || vbcpd_idcard_et.getText().toString().trim().length() != 18) {
                        ToastUtils.show(activity, "请填写正确的身份证号");
                        return;
                    }
                    if (TextUtils.isEmpty(vbcpd_bank_card_et.getText().toString().trim())) {
                        ToastUtils.show(activity, vbcpd_bank_card_et.getHint().toString());
                        return;
                    }
                    // Bank type "1" is the debit card case, which hides expiry and CVV2, so those
                    // two fields are only required for other card types.
                    if (!bankCardInfo.getBankType().equals("1")) {
                        if (TextUtils.isEmpty(vbcpd_yxq_tv.getText().toString().trim())) {
                            ToastUtils.show(activity, "请选择有效期");
                            return;
                        }
                        if (TextUtils.isEmpty(vbcpd_cvv2_et.getText().toString().trim())) {
                            ToastUtils.show(activity, "请填写CVV2");
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(vbcpd_mobile_et.getText().toString().trim())) {
                        ToastUtils.show(activity, "请填写银行预留手机号");
                        return;
                    }
                    // The mobile number must be 11 characters and start with 1; other digits are
                    // not checked.
                    if (!vbcpd_mobile_et.getText().toString().trim().startsWith("1") ||
                            vbcpd_mobile_et.getText().toString().trim().length() != 11) {
                        ToastUtils.show(activity, "请填写正确的手机号");
                        return;
                    }
                    bankCardInfo.setHolderName(vbcpd_name_et.getText().toString().trim());
                    bankCardInfo.setIdentityCode(vbcpd_idcard_et.getText().toString().trim());
                    bankCardInfo.setCardNo(vbcpd_bank_card_et.getText().toString().trim());
                    bankCardInfo.setCvv2(vbcpd_cvv2_et.getText().toString().trim());
                    bankCardInfo.setCardAvailableDate(vbcpd_yxq_tv.getText().toString().trim());
                    bankCardInfo.setMobileNo(vbcpd_mobile_et.getText().toString().trim());
                }
                // Marking the tag true and starting a fresh timer happens before the listener asks
                // for the code, so the submit check passes once a request has been made even if
                // the SMS itself fails.
                vbcpd_get_code_tv.setTag(true);
                payDialogCountTimer = new CountTimer(vbcpd_get_code_tv, -1, -1, R.drawable.shape_green_r8, R.drawable.shape_c2e6d7_r8);
                onBankCardPayListener.getSmsCodeCountTimer(payDialogCountTimer);
                onBankCardPayListener.getBankCardPaySmsCode(bankCardInfo, payMoney, cashMoney, orderNo);
            }
        };
        vbcpd_get_code_tv.setOnClickListener(getCodeClickListener);
        vbcpd_submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(vbcpd_code_et.getText().toString().trim())) {
                    activity.showToast("请输入验证码");
                    return;
                }
                // The tag is a Boolean written at every branch above (false when editing, true
                // after a code request or when not editing), so this unboxing cast relies on it
                // never being left null; submit is refused until a code has been requested in edit
                // mode.
                if (!((boolean) vbcpd_get_code_tv.getTag())) {
                    activity.showToast("请获取验证码");
                    return;
                }
                // bankCardPayInfo is the static copy set when the dialog opens, so a later call to
                // showBankCardPayDialog replaces the order id this submit uses; an empty id means
                // no pay order exists yet and its error message is shown instead.
                if (TextUtils.isEmpty(bankCardPayInfo.getNcountOrderId())) {
                    activity.showToast(bankCardPayInfo.getErrorMsg());
                    return;
                }
                activity.showProgress(false);
                // A TreeMap keeps the parameters sorted by key, which gives the request a fixed
                // order regardless of insertion.
                final TreeMap<String, String> paramsMap = new TreeMap<>();
                paramsMap.put("ncountOrderId", bankCardPayInfo.getNcountOrderId());
                paramsMap.put("smsCode", vbcpd_code_et.getText().toString().trim());
                paramsMap.putAll(NetUtils.getPostPublicMapParameter());
                // The caller entry is built from the map after the public parameters are merged
                // in, so it must stay the last put; moving it earlier would leave those parameters
                // out of it.
                paramsMap.put("caller", JSON.toJSONString(new Caller(activity, paramsMap)));
                RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_BANK_CARD_PAY_SMS, paramsMap, new MyHttpRequestCallBack<MyHttpInfo>() {
                    @Override
                    public void onSuccess(MyHttpInfo myHttpInfo) {
                        activity.hideProgress();
                        String msg = BaseModel.json2String(myHttpInfo.getData(), "msg");
                        if (myHttpInfo.getStatus() == 1) {
                            activity.showToast(msg);
                            dialog.dismiss();
                            onBankCardPayListener.onBankCardPaySubmit(orderNo,payCategory);
                        } else {
                            activity.showToast(msg);
                            // On a rejected code the countdown is stopped and the button restored
                            // to its enabled green state so the user can request a new code at
                            // once; the same reset runs on network failure below.
                            if (payDialogCountTimer != null) {
                                payDialogCountTimer.cancel();
                            }
                            vbcpd_get_code_tv.setTextColor(Color.WHITE);
                            vbcpd_get_code_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r8));
                            vbcpd_get_code_tv.setText("获取验证码");
                            vbcpd_get_code_tv.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(Exception exception, String msg, int type) {
                        activity.hideProgress();
                        ToastUtils.show(activity, msg);
                        exception.printStackTrace();
                        if (payDialogCountTimer != null) {
                            payDialogCountTimer.cancel();
                        }
                        vbcpd_get_code_tv.setTextColor(Color.WHITE);
                        vbcpd_get_code_tv.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r8));
                        vbcpd_get_code_tv.setText("获取验证码");
                        vbcpd_get_code_tv.setEnabled(true);
                    }
                });
            }
        });
        return dialog;
    }

    /**
     * Categories 4 and 6 keep the current screen, 7 opens reservations, 9 and 10 just close the
     * screen, and every other value returns to main tab 3; all but 4 and 6 finish the activity.
     */
    public static void dealWithCloseDialog(Activity activity, int payCategory) {
        switch (payCategory) {
            case 4:
            case 6:
                break;
            case 7:
                GoUtils.GoReservationActivity(activity, new OrderInfo());
                activity.finish();
                break;
            case 9:
            case 10:
                activity.finish();
                break;
            default:
                GoUtils.GoMainActivity(activity, 3);
                activity.finish();
                break;
        }
    }

    public static void showBankCardXieYiDialog(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_bankcard_xieyi, null);
        final DialogLayer dialog = AnyLayer.dialog(context);
        dialog.contentView(view)
                .backgroundDimDefault()
                .gravity(Gravity.BOTTOM);
        dialog.show();
        dialog.onClickToDismiss(R.id.vbx_close_iv);
        android.webkit.WebView vbx_webview_wv = getView(R.id.vbx_webview_wv, view);
        vbx_webview_wv.getSettings().setJavaScriptEnabled(true);
        vbx_webview_wv.loadUrl(MyApplication.DEVELOPER_TEST_URL ? "https://test.app.example/?_c=index&_a=h5&type=27&nt=0" : "https://w2.app.example/?_c=index&_a=h5&type=27&nt=0");
    }

    /**
     * The dialog can only be closed with its close icon, since outside taps and back are disabled.
     */
    public static void showZhuxiaoDialog(Context context, List<ZhuXiaoInfo> infos) {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_zhuxiao_dialog, null);
        final DialogLayer dialog = AnyLayer.dialog(context)
                .contentView(view)
                .backgroundDimDefault()
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .gravity(Gravity.BOTTOM);
        dialog.show();
        dialog.onClickToDismiss(R.id.vzd_close_iv);
        RecyclerView vzd_list_rv = getView(R.id.vzd_list_rv, view);
        TextView vzd_service_tv = getView(R.id.vzd_service_tv, view);
        TextView vzd_home_tv = getView(R.id.vzd_home_tv, view);
        ZhuXiaoAdapter zhuXiaoAdapter = new ZhuXiaoAdapter(infos);
        vzd_list_rv.setLayoutManager(new LinearLayoutManager(context));
        vzd_list_rv.setAdapter(zhuXiaoAdapter);
        zhuXiaoAdapter.notifyDataSetChanged();
        vzd_service_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.callPhone(context, "4000000000");
            }
        });
        vzd_home_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoUtils.GoMainActivity(context, 0);
            }
        });
    }

    public interface OnGetVipClickListener {
        void onClick();
        void onDismiss(boolean isReceiveBenefit);
    }

    public interface OnMallProductClickListener {
        void onClick();
    }

    /**
     * 商城商品弹窗
     */
    public static void showMallProductDialog(final FragmentActivity activity, MallCarInfo mallCarInfo, final OnMallProductClickListener onMallProductClickListener) {
        // Skips showing when the activity is gone or finishing, or when there is no product id.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mallCarInfo == null || TextUtils.isEmpty(mallCarInfo.getProductId())) {
            return;
        }
        MallProductDialogFragment mallProductDialogFragment = MallProductDialogFragment.newInstance(mallCarInfo);
        mallProductDialogFragment.show(activity.getSupportFragmentManager(), "mall_product_dialog");
        mallProductDialogFragment.setOnSsmClick(new SsmOnClickListener() {
            @Override
            public void onClick() {
                if (onMallProductClickListener != null) {
                    onMallProductClickListener.onClick();
                }
            }
        });
    }

    public static void showGetVipDialog(Context context, UserVipInfo userVipInfo,final OnGetVipClickListener onGetVipClickListener) {
        if (context == null) return;
        final View view = LayoutInflater.from(context).inflate(R.layout.view_get_vip_dialog, null);
        final DialogLayer dialog = AnyLayer.dialog(context)
                .contentView(view)
                .backgroundDimDefault()
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .gravity(Gravity.BOTTOM);
        // A one-element array lets the click lambda set the flag that the dismiss listener later
        // reports; it is set before dismiss so onDismiss sees true after receiving.
        final boolean[] isReceiveBenefit = {false};
        dialog.onClickToDismiss(R.id.vgvd_close_iv);
        // Registered before show so every dismissal, by the close icon or the receive button,
        // reports whether the benefit was taken.
        dialog.onDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onDismissed(Layer layer) {
                if (onGetVipClickListener != null) {
                    onGetVipClickListener.onDismiss(isReceiveBenefit[0]);
                }
            }

            @Override
            public void onDismissing(Layer layer) {
            }
        });
        dialog.show();
        ConstraintLayout constraintLayout = getView(R.id.vgvd_content_cl, view);
        ImageView vgvd_level_iv = getView(R.id.vgvd_level_iv, view);
        RecyclerView vgvd_benefit_rv = getView(R.id.vgvd_benefit_rv, view);
        TextView vgvd_receive_tv = getView(R.id.vgvd_receive_tv, view);
        TextView vgvd_expire_tip_tv = getView(R.id.vgvd_expire_tip_tv, view);
        // userVipInfo is read here without a null check, so the null fallback for the perks list
        // below is only reached with a non-null value.
        vgvd_expire_tip_tv.setText("请在" + userVipInfo.getCollect_days() + "天内领取，领取后" + userVipInfo.getExpired_time() + "天有效");

        // 会员图标
        ImageUtils.showImage(context, userVipInfo.getLevelIcon(), vgvd_level_iv);

        // 福利list
        vgvd_benefit_rv.setLayoutManager(new GridLayoutManager(context, 4));
        // The grid is made non-focusable and non-clickable so it only displays perks.
        vgvd_benefit_rv.setFocusable(false);
        vgvd_benefit_rv.setClickable(false);
        vgvd_benefit_rv.setAdapter(new GetVipBenefitAdapter(userVipInfo != null && userVipInfo.getPerksList() != null ? userVipInfo.getPerksList() : new ArrayList<>()));

        vgvd_receive_tv.setOnClickListener((view12) -> {
            isReceiveBenefit[0] = true;
            dialog.dismiss();
            if (onGetVipClickListener != null) {
                onGetVipClickListener.onClick();
            }
        });
    }
}
