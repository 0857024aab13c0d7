package com.minezo.yonghu.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.order.adapter.BankListAdapter;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.model.BankInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.MyHttpInfo;

import java.util.ArrayList;
import java.util.TreeMap;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

/**
 * Applies to the whole class, so raw generic calls such as new TreeMap() and the getView lookups
 * compile without unchecked warnings.
 */
@SuppressWarnings("unchecked")
public class AlertDialogUtils implements BaseConfig {

    /**
     * Static and shared by every dialog this class shows. It is true for a savings card and false
     * for a credit card. It decides the bank_type sent ("1" or "2") and whether the expiry date
     * and CVV2 are checked and sent.
     */
    static boolean isCxk = true;

    /**
     * 显示添加银行卡
     */
    public static DialogLayer showAddBankCardDialog(BaseActivity activity, OnAddBankCardListener listener) {
        // Reset on every open because the flag is static. Without this, a dialog that was left on
        // the credit tab would open the next one as credit while the savings tab is what shows.
        isCxk = true;
        View view = LayoutInflater.from(activity).inflate(R.layout.view_add_bank_card_dialog, null);
        DialogLayer layer = AnyLayer.dialog(activity)
                .contentView(view)
                .backgroundDimDefault()
                .cancelableOnClickKeyBack(false)
                .cancelableOnTouchOutside(false)
                .outsideTouchedToDismiss(false)
                .gravity(Gravity.BOTTOM);
        layer.onClickToDismiss(R.id.vabd_close_iv);
        layer.show();
        // Registered after show(). Dismissing by the close icon or after a successful submit both
        // hide the soft keyboard here.
        layer.onDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onDismissing(Layer layer) {

            }

            @Override
            public void onDismissed(Layer layer) {
                activity.closeInput();
            }
        });


        TextView submitTv = getView(R.id.vabd_submit_tv, view);
        EditText vabd_mobile_et = getView(R.id.vabd_mobile_et, view);
        TextView cvv2Tv = getView(R.id.vabd_cvv2_tv, view);
        EditText vabd_cvv2_et = getView(R.id.vabd_cvv2_et, view);
        EditText vabd_bank_card_et = getView(R.id.vabd_bank_card_et, view);
        EditText vabd_idcard_et = getView(R.id.vabd_idcard_et, view);
        EditText vabd_name_et = getView(R.id.vabd_name_et, view);
        TextView allBankTv = getView(R.id.vabd_all_bank_tv, view);
        TextView vabd_xinyong_tv = getView(R.id.vabd_xinyong_tv, view);
        TextView vabd_yxq_tv = getView(R.id.vabd_yxq_tv, view);
        RelativeLayout vabd_xinyong_rl = getView(R.id.vabd_xinyong_rl, view);
        TextView vabd_chuxu_tv = getView(R.id.vabd_chuxu_tv, view);
        LinearLayout vabd_chuxu_ll = getView(R.id.vabd_chuxu_ll, view);
        RelativeLayout vabd_main_ll = getView(R.id.vabd_main_ll, view);
        LinearLayout vabd_yxq_ll = getView(R.id.vabd_yxq_ll, view);
        LinearLayout vabd_cvv2_ll = getView(R.id.vabd_cvv2_ll, view);
        CheckBox vabd_allow_cb = getView(R.id.vabd_allow_cb, view);
        TextView allowTv = getView(R.id.vabd_allow_tv, view);
        TextView xieyiTv = getView(R.id.vabd_xieyi_tv, view);

        allowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vabd_allow_cb.setChecked(!vabd_allow_cb.isChecked());
            }
        });

        xieyiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtils.showBankCardXieYiDialog(activity);
            }
        });

        // Sets the dialog body to the full screen width, so the bottom sheet spans the display.
        // The height still follows its content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ScreenUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        vabd_main_ll.setLayoutParams(params);

        vabd_chuxu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCxk = true;
                activity.closeInput();
                vabd_xinyong_rl.setBackground(CommonUtils.getDrawable(R.drawable.shape_999999_b1_r8));
                vabd_xinyong_tv.setTextColor(CommonUtils.getColor(R.color.color_999999));
                vabd_chuxu_ll.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_b1_r8_full));
                vabd_chuxu_tv.setTextColor(CommonUtils.getColor(R.color.color_green));

                // Switching card type clears the card number, CVV2 and expiry. This keeps a number
                // typed for one type from being submitted under the other bank_type.
                vabd_bank_card_et.setText("");
                vabd_cvv2_et.setText("");
                vabd_yxq_tv.setText("");

                // Savings cards hide the expiry and CVV2 rows. Submit skips checking them and does
                // not send them while isCxk is true.
                vabd_cvv2_ll.setVisibility(View.GONE);
                vabd_yxq_ll.setVisibility(View.GONE);
            }
        });
        vabd_xinyong_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCxk = false;
                activity.closeInput();
                vabd_chuxu_ll.setBackground(CommonUtils.getDrawable(R.drawable.shape_999999_b1_r8));
                vabd_chuxu_tv.setTextColor(CommonUtils.getColor(R.color.color_999999));
                vabd_xinyong_rl.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_b1_r8_full));
                vabd_xinyong_tv.setTextColor(CommonUtils.getColor(R.color.color_green));

                vabd_bank_card_et.setText("");
                vabd_cvv2_et.setText("");
                vabd_yxq_tv.setText("");

                vabd_cvv2_ll.setVisibility(View.VISIBLE);
                vabd_yxq_ll.setVisibility(View.VISIBLE);
            }
        });
        vabd_yxq_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.closeInput();
                // vabd_main_ll is passed as the picker's anchor. Whatever string the picker
                // returns is sent as-is as card_available_date.
                DateTimePickerUtil.showBankCardDatePicker(activity, vabd_main_ll, new DateTimePickerUtil.DateTimePickerListener() {
                    @Override
                    public void onTimeSelect(String time) {
                        vabd_yxq_tv.setText(time);
                    }
                });
            }
        });
        allBankTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.closeInput();
                // Asks for the bank list that matches the tab currently selected, using the same
                // "1"/"2" codes as bank_type.
                showBankListDialog(activity, isCxk ? "1" : "2");
            }
        });
        cvv2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.closeInput();
                showBankCardDesDialog(activity);
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.closeInput();
                // The checks run in a fixed order, and the first failure shows a toast and
                // returns, so only one error is shown at a time. Empty fields fall back to the
                // EditText hint as the message.
                if (TextUtils.isEmpty(vabd_name_et.getText().toString().trim())) {
                    ToastUtils.show(activity, vabd_name_et.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(vabd_idcard_et.getText().toString().trim())) {
                    ToastUtils.show(activity, vabd_idcard_et.getHint().toString());
                    return;
                }
                // The pattern accepts exactly 18 characters: 17 digits, then a digit or an
                // uppercase X. A lowercase x is rejected, and no checksum is verified. Example:
                // 11010519491231002X passes.
                if (!vabd_idcard_et.getText().toString().trim().matches("^[0-9]\\d{16}[\\dX]$")) {
                    ToastUtils.show(activity, "请填写正确的身份证号");
                    return;
                }
                // Any string that matched the regex above is already 18 characters long, so this
                // check never fails on its own.
                if(vabd_idcard_et.getText().toString().trim().length() != 18){
                    ToastUtils.show(activity, "请填写正确的身份证号");
                    return;
                }
                if (TextUtils.isEmpty(vabd_bank_card_et.getText().toString().trim())) {
                    ToastUtils.show(activity, vabd_bank_card_et.getHint().toString());
                    return;
                }
                // Expiry and CVV2 are only required for credit cards. This mirrors the rows that
                // were made visible on the credit tab.
                if (!isCxk) {
                    if (TextUtils.isEmpty(vabd_yxq_tv.getText().toString().trim())) {
                        ToastUtils.show(activity, "请选择有效期");
                        return;
                    }
                    if (TextUtils.isEmpty(vabd_cvv2_et.getText().toString().trim())) {
                        ToastUtils.show(activity, "请填写CVV2");
                        return;
                    }
                }
                if (TextUtils.isEmpty(vabd_mobile_et.getText().toString().trim())) {
                    ToastUtils.show(activity, "请填写银行预留手机号");
                    return;
                }
                // The mobile number must start with "1" and be 11 characters long. Other
                // characters are not checked, so "1abcdefghij" passes.
                if (!vabd_mobile_et.getText().toString().trim().startsWith("1") || vabd_mobile_et.getText().toString().trim().length() != 11) {
                    ToastUtils.show(activity, "请填写正确的手机号");
                    return;
                }
                if (vabd_allow_cb.isChecked() == false) {
                    ToastUtils.show(activity, "请阅读并同意《新生支付服务协议》");
                    return;
                }
                // Each branch of the callback calls hideProgress(), so the progress indicator
                // never stays on after a reply or a failure.
                activity.showProgress(false);
                // A TreeMap keeps the keys in sorted order. The public parameters are merged in
                // before Caller is built, so Caller sees the full map. "caller" itself is added
                // last and is not part of what Caller received.
                TreeMap<String, String> map = new TreeMap();
                map.put("module", "User");
                map.put("method", "bankCardAdd");
                map.put("bank_type", isCxk ? "1" : "2");
                map.put("card_no", vabd_bank_card_et.getText().toString().trim());
                map.put("holder_name", vabd_name_et.getText().toString().trim());
                map.put("mobile_no", vabd_mobile_et.getText().toString().trim());
                map.put("identity_code", vabd_idcard_et.getText().toString().trim());
                if (!isCxk) {
                    map.put("card_available_date", vabd_yxq_tv.getText().toString().trim());
                    map.put("cvv2", vabd_cvv2_et.getText().toString().trim());
                }
                // Public parameters are added after the form fields, so if a key is the same, the
                // public value replaces the form value.
                map.putAll(NetUtils.getPostPublicMapParameter());
                map.put("caller", JSON.toJSONString(new Caller(activity, map)));
                RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
                    @Override
                    public void onSuccess(MyHttpInfo result) {
                        activity.hideProgress();
                        if (result.getStatus() == 1) {
                            String bankCid = BaseModel.json2String(result.getData(), "user_bank_id");
                            ToastUtils.show(activity, "添加银行卡成功");
                            // The listener is told before the dialog closes. bankCid is whatever
                            // json2String returns for user_bank_id.
                            listener.onAddBankCard(bankCid);
                            layer.dismiss();
                        } else {
                            // On a non-1 status the dialog stays open with its input, so the user
                            // can correct it and submit again.
                            String msg = BaseModel.json2String(result.getData(), "msg");
                            ToastUtils.show(activity, msg);
                        }
                    }

                    @Override
                    public void onFailure(Exception ex, String errorMsg, int errorType) {
                        activity.hideProgress();
                        ToastUtils.show(activity, errorMsg);
                        ex.printStackTrace();
                    }
                });
            }
        });
        return layer;
    }

    /**
     * 银行卡说明
     */
    public static void showBankCardDesDialog(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_bankcard_des, null);
        DialogLayer layer = AnyLayer.dialog(context)
                .contentView(view)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(false)
                .gravity(Gravity.BOTTOM);
        layer.onClickToDismiss(R.id.vbd_close_iv);
        layer.show();
    }

    /**
     * 银行支持列表
     */
    public static void showBankListDialog(BaseActivity context, String bankType) {
        context.showProgress();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("module", "User");
        map.put("method", "bankPaymentList");
        map.put("bank_type", bankType);
        map.putAll(NetUtils.getPostPublicMapParameter());
        map.put("caller", JSON.toJSONString(new Caller(context, map)));
        RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo result) {
                context.hideProgress();
                if (result.getStatus() == 1) {
                    // The layout is built only after a status-1 reply. A failed request shows a
                    // toast and no dialog.
                    ArrayList<BankInfo> list = BankInfo.fillList(result.getData().getJSONArray("list"));
                    final View view = LayoutInflater.from(context).inflate(R.layout.view_bankcard_list, null);
                    LinearLayout vbl_main_ll = getView(R.id.vbl_main_ll, view);
                    TextView vbl_title_tv = getView(R.id.vbl_title_tv, view);
                    TextView vbl_disable_bank_tv = getView(R.id.vbl_disable_bank_tv, view);
                    // Any bankType other than "1" is labelled as a credit-card list.
                    if (bankType.equals("1")) {
                        vbl_title_tv.setText("储蓄卡支持银行");
                        vbl_disable_bank_tv.setText("招商银行、农业银行");
                    } else {
                        vbl_title_tv.setText("信用卡支持银行");
                        vbl_disable_bank_tv.setText("农业银行");
                    }
                    // The list panel is full screen width and 85% of the screen height. For
                    // example, a 2000 px tall screen gives (int)(2000*0.85) = 1700 px.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                            (ScreenUtils.getScreenWidth(context), (int) (ScreenUtils.getScreenHeight(context) * 0.85));
                    params.gravity = Gravity.CENTER;
                    vbl_main_ll.setLayoutParams(params);
                    DialogLayer layer = AnyLayer.dialog(context)
                            .contentView(view)
                            .backgroundDimDefault()
                            .outsideTouchedToDismiss(false)
                            .gravity(Gravity.BOTTOM);
                    layer.onClickToDismiss(R.id.vbl_close_iv);
                    layer.show();
                    // The RecyclerView is filled after show(). The layer's content view is the
                    // same inflated view, so it works the same either way.
                    RecyclerView vbl_recycler_rv = getView(R.id.vbl_recycler_rv, view);
                    BankListAdapter adapter = new BankListAdapter(list);
                    vbl_recycler_rv.setLayoutManager(new LinearLayoutManager(context));
                    vbl_recycler_rv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    String msg = BaseModel.json2String(result.getData(), "msg");
                    ToastUtils.show(context, msg);
                }
            }

            @Override
            public void onFailure(Exception ex, String errorMsg, int errorType) {
                context.hideProgress();
                ToastUtils.show(context, errorMsg);
                ex.printStackTrace();
            }
        });
    }



    /**
     * Called only after the server confirms the card was added, with the new card's user_bank_id.
     */
    public interface OnAddBankCardListener {
        void onAddBankCard(String bankId);
    }



}
