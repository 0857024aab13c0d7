/*
 * Static helpers that build AnyLayer dialogs for the device screens and return what the user picks
 * or types through small listener interfaces. Each helper inflates a layout, wraps it in a
 * DialogLayer, shows it, looks up its views and wires click handlers. Most confirm handlers check
 * the input, dismiss the layer and then call the listener. Click lambdas cannot reassign captured
 * locals, so choices that change while a dialog is open live in one-element arrays or in the view
 * text itself. Temperature steppers keep values in 38..60, and typed counts go through
 * parseClampedInt before the range checks.
 */
package com.minezo.yonghu.core.aj.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.aj.adapter.AjStoreChangeListAdapter;
import com.minezo.yonghu.model.AjDeviceInfo;
import com.minezo.yonghu.model.AjStoreInfo;
import com.minezo.yonghu.utils.BaseConfig;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.ToastUtils;

import java.math.BigInteger;
import java.util.ArrayList;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

/**
 * Every member is static and no fields exist, so each dialog's state is confined to the locals and
 * views of the call that built it.
 */
public class AjDialogUtils implements BaseConfig {

    /**
     * The field is prefilled with deviceName; the listener only ever receives the trimmed,
     * non-empty text.
     */
    public static void showAJChangeName(final Context c, String deviceName, final OnAJChangeNameListener listener) {

        View view2 = LayoutInflater.from(c).inflate(R.layout.view_aj_device_change_name, null);

        DialogLayer dialogLayer = AnyLayer.dialog(c).contentView(view2).backgroundDimDefault()
                .outsideTouchedToDismiss(true).gravity(Gravity.CENTER);
        // The cancel view and an outside touch both close the dialog without calling the listener.
        dialogLayer.onClickToDismiss(R.id.vadcn_cancel_tv);
        dialogLayer.show();

        EditText editText = view2.findViewById(R.id.vadcn_edit_et);
        TextView errorTv = view2.findViewById(R.id.vadcn_error_tv);
        TextView okTv = view2.findViewById(R.id.vadcn_ok_tv);

        editText.setText(deviceName);

        okTv.setOnClickListener(v -> {
            // Blank or whitespace-only input shows the error view and keeps the dialog open.
            if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                errorTv.setVisibility(View.GONE);

                // With a null listener a valid OK press only hides the error text and leaves the
                // dialog open.
                if (listener != null) {
                    CommonUtils.closeInput(c, editText);
                    listener.onAJChangeName(editText.getText().toString().trim());
                    dialogLayer.dismiss();
                }
            } else {
                errorTv.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * Passes the default labels, so the cancel button is shown and both callbacks can fire.
     */
    public static void showAJMsg(final Context c, String title, String msg, final OnAJMsgClickListener listener) {
        showAJMsg(c, title, msg, "确定", "取消", listener);
    }

    /**
     * A null cancelText hides the cancel button, leaving a single OK button with no title.
     */
    public static void showAJMsg(final Context c, String msg, final OnAJMsgClickListener listener) {
        showAJMsg(c, null, msg, "确定", null, listener);
    }

    /**
     * With no listener both buttons only dismiss the dialog.
     */
    public static void showAJMsg(final Context c, String msg) {
        showAJMsg(c, null, msg, "确定", null, null);
    }

    /**
     * An outside touch also dismisses the dialog but calls neither listener method.
     */
    public static void showAJMsg(final Context c, String title, String msg, String okText, String cancelText, final OnAJMsgClickListener l) {

        View dialogView = LayoutInflater.from(c).inflate(R.layout.view_aj_device_msg, null);

        DialogLayer dialogLayer = AnyLayer.dialog(c).contentView(dialogView).backgroundDimDefault()
                .outsideTouchedToDismiss(true).gravity(Gravity.CENTER);

        dialogLayer.show();

        TextView msgTv = dialogView.findViewById(R.id.vadm_msg_tv);
        TextView titleTv = dialogView.findViewById(R.id.vadm_title_tv);
        TextView cancelTv = dialogView.findViewById(R.id.vadm_cancel_tv);
        TextView okTv = dialogView.findViewById(R.id.vadm_ok_tv);

        // An empty okText keeps whatever label the layout defines.
        if (!TextUtils.isEmpty(okText)) {
            okTv.setText(okText);

        }
        // A non-empty cancelText both sets the label and makes the cancel button visible;
        // otherwise it is hidden entirely.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelTv.setText(cancelText);
            cancelTv.setVisibility(View.VISIBLE);

        } else {
            cancelTv.setVisibility(View.GONE);

        }

        msgTv.setText(msg);

        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);

        } else {
            titleTv.setVisibility(View.GONE);

        }

        // The layer is dismissed before the callback, so a listener that opens another dialog is
        // not stacked under this one.
        okTv.setOnClickListener(view -> {
            dialogLayer.dismiss();
            if (l != null) {
                l.onSubmitClick();
            }

        });

        cancelTv.setOnClickListener(view -> {
            dialogLayer.dismiss();
            if (l != null) {
                l.onCancelClick();
            }

        });

    }

    /**
     * The name is shown read-only and the edit field collects the new value; the result goes
     * through OnAJChangeNameListener.
     */
    public static void showAJChangeWifi(final Context c, String name, final OnAJChangeNameListener listener) {

        View view2 = LayoutInflater.from(c).inflate(R.layout.view_aj_device_change_wifi, null);

        DialogLayer dialogLayer = AnyLayer.dialog(c).contentView(view2).backgroundDimDefault()
                .outsideTouchedToDismiss(true).gravity(Gravity.CENTER);
        dialogLayer.onClickToDismiss(R.id.vadcw_cancel_tv);
        dialogLayer.show();

        EditText editText = view2.findViewById(R.id.vadcw_edit_et);
        TextView nameTv = view2.findViewById(R.id.vadcw_name_tv);
        TextView okTv = view2.findViewById(R.id.vadcw_ok_tv);

        nameTv.setText(name);

        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the rename dialog, blank input is ignored with no error message, and the
                // dialog stays open.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {

                    if (listener != null) {
                        // Here the layer is dismissed before the keyboard is closed and the
                        // listener called, the reverse of the rename dialog's order.
                        dialogLayer.dismiss();
                        CommonUtils.closeInput(c, editText);
                        listener.onAJChangeName(editText.getText().toString().trim());
                    }
                }

            }
        });
    }

    /**
     * storeInfo must be non-null because its size is read before anything else; the sheet is
     * anchored to the bottom of the screen.
     */
    public static void showAjChangeStore(final Context c, ArrayList<AjStoreInfo> storeInfo,
                                         final OnAJChangeStoreListener listener) {

        View view2 = LayoutInflater.from(c).inflate(R.layout.view_aj_store_change, null);

        DialogLayer dialogLayer = AnyLayer.dialog(c).contentView(view2).backgroundDimDefault()
                .outsideTouchedToDismiss(true).gravity(Gravity.BOTTOM);

        dialogLayer.show();

        RecyclerView recyclerView = view2.findViewById(R.id.vasc_recycler_rv);

        // With more than 7 stores the list gets a fixed 500dp height so it scrolls; shorter lists
        // keep the layout's height.
        if (storeInfo.size() > 7) {
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            params.height = ConvertUtil.dp2px(c, 500.0F);
            recyclerView.setLayoutParams(params);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(c));
        AjStoreChangeListAdapter ajStoreChangeListAdapter = new AjStoreChangeListAdapter(storeInfo);
        recyclerView.setAdapter(ajStoreChangeListAdapter);

        ajStoreChangeListAdapter.notifyDataSetChanged();

        // The click position comes from the BaseQuickAdapter, so the item is read back from the
        // adapter; the layer closes on any item tap even with no listener.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                dialogLayer.dismiss();
                AjStoreInfo mInfo = (AjStoreInfo) baseQuickAdapter.getItem(i);
                if (listener != null) {
                    listener.onAJChangeStore(mInfo);

                }
            }
        });
    }

    public static void showAjSendNumDialog(final Context c, int mStoreHasNum, int mDeviceHasNum,
                                           final OnAJSendNumListener listener) {

        View view1 = LayoutInflater.from(c).inflate(R.layout.view_aj_send_dhnum, null);

        DialogLayer dialogLayer = AnyLayer.dialog(c).contentView(view1).backgroundDimDefault()
                .outsideTouchedToDismiss(true).gravity(Gravity.CENTER);

        dialogLayer.onClickToDismiss(R.id.vasd_cancel_tv);
        // onDismiss runs whenever the layer finishes dismissing, whether by the cancel view, an
        // outside touch or a successful submit.
        dialogLayer.onDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onDismissing(Layer layer) {
            }

            @Override
            public void onDismissed(Layer layer) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        dialogLayer.show();

        EditText editText = view1.findViewById(R.id.vasd_edit_et);
        TextView okTv = view1.findViewById(R.id.vasd_ok_tv);
        TextView mDevicenumTv = view1.findViewById(R.id.vasd_device_num_tv);
        TextView mStoreNumTv = view1.findViewById(R.id.vasd_store_num_tv);


        mDevicenumTv.setText("设备剩余点火次数" + "  " + mDeviceHasNum);
        mStoreNumTv.setText("门店可下发点火次数" + "  " + mStoreHasNum);

        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows the field's hint text as the toast.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    ToastUtils.show(c, editText.getHint().toString());
                } else {
                    String num = editText.getText().toString().trim();
                    // Parsing throws on non-numeric input. Input longer than int range is clamped
                    // and so gets the too-large message.
                    // The 65535 bound keeps the count inside 16 bits: 65534 passes, 65535 is
                    // rejected.
                    if (parseClampedInt(num) >= 65535) {
                        ToastUtils.show(c, "您输入的次数过大");
                    } else {
                        // Example with mStoreHasNum 100: "150" gets the store-limit message, "0"
                        // or "-5" gets the correct-count message, and "40" closes the dialog and
                        // sends 40.
                        if (Integer.parseInt(num) > mStoreHasNum) {
                            ToastUtils.show(c, "您输入的次数大于门店可下发点火次数");
                        } else if (Integer.parseInt(num) <= 0) {
                            ToastUtils.show(c, "请输入正确的点火次数");
                        } else {
                            if (listener != null) {
                                CommonUtils.closeInput(c, editText);
                                dialogLayer.dismiss();
                                listener.onAJSendNum(Integer.parseInt(num));
                            }
                        }

                    }
                }
            }
        });

    }

    /**
     * isSparkDialog only picks the submit label; temp, if given, must be a whole number because
     * the steppers parse the displayed text.
     */
    public static void showSparkDialog(final Context c, boolean isSparkDialog, boolean isStartXdj, boolean isOpenJgq,
                                       String temp, final OnAjDhDialogClickListener l) {
        View mView = LayoutInflater.from(c).inflate(R.layout.view_aj_dh_dialog, null);

        DialogLayer dialogLayer = AnyLayer.dialog(c).contentView(mView).backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.CENTER);

        dialogLayer.show();

        TextView xdjTv = getView(R.id.ajdd_xdj_tv, mView);
        TextView qzjTv = getView(R.id.ajdd_qzj_tv, mView);
        ImageView tempSubIv = getView(R.id.ajdd_temp_sub_iv, mView);
        TextView tempTv = getView(R.id.ajdd_temp_tv, mView);
        ImageView tempPlusIv = getView(R.id.ajdd_temp_plus_iv, mView);
        ImageView jgbIv = getView(R.id.ajdd_jgb_iv, mView);
        TextView submitTv = getView(R.id.ajdd_submit_tv, mView);

        if (isSparkDialog) {
            submitTv.setText("确认点火");
        } else {
            submitTv.setText("确认更改");
        }

        if (!TextUtils.isEmpty(temp)) {
            tempTv.setText(temp);
        }

        jgbIv.setImageResource(isOpenJgq ? R.drawable.aj_laser_on : R.drawable.aj_laser_off);
        // Holds the laser state as "1" or "0" so the toggle lambda can change it; only the submit
        // reads it back.
        String[] isOpenJgqTemp = {isOpenJgq ? "1" : "0"};

        // Each tap flips the state and redraws the icon from it, so the icon always matches what
        // submit will report.
        jgbIv.setOnClickListener(v -> {
            if (isOpenJgqTemp[0].equals("0")) {
                isOpenJgqTemp[0] = "1";
            } else {
                isOpenJgqTemp[0] = "0";
            }

            jgbIv.setImageResource(isOpenJgqTemp[0].equals("1") ? R.drawable.aj_laser_on : R.drawable.aj_laser_off);
        });

        // Highlights the initially chosen mode button with the filled style and gives the other
        // the outlined style.
        if (isStartXdj) {
            xdjTv.setTextColor(CommonUtils.getColor(R.color.white));
            xdjTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_589afe_r8));

            qzjTv.setTextColor(CommonUtils.getColor(R.color.color_589afe));
            qzjTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_white_b1_r8));
        } else {

            qzjTv.setTextColor(CommonUtils.getColor(R.color.white));
            qzjTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_589afe_r8));

            xdjTv.setTextColor(CommonUtils.getColor(R.color.color_589afe));
            xdjTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_white_b1_r8));
        }

        // "0" means xdjTv is selected and "1" means qzjTv; the two click handlers below overwrite
        // it and restyle both buttons.
        String[] mClickChangType = {isStartXdj ? "0" : "1"};

        xdjTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickChangType[0] = "0";

                xdjTv.setTextColor(CommonUtils.getColor(R.color.white));
                xdjTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_589afe_r8));

                qzjTv.setTextColor(CommonUtils.getColor(R.color.color_589afe));
                qzjTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_white_b1_r8));

            }
        });

        qzjTv.setOnClickListener(v -> {
            mClickChangType[0] = "1";


            xdjTv.setTextColor(CommonUtils.getColor(R.color.color_589afe));
            xdjTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_white_b1_r8));

            qzjTv.setTextColor(CommonUtils.getColor(R.color.white));
            qzjTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_589afe_r8));

        });

        // Reads the shown value, steps it and clamps to 38..60. Example: "38" minus gives 37,
        // raised to 38; a starting "25" also becomes 38 on the first press.
        tempSubIv.setOnClickListener(v -> {
            int temp1 = Integer.parseInt(tempTv.getText().toString().trim()) - 1;
            if (temp1 >= 38) {
                if (temp1 > 60) {
                    temp1 = 60;
                }
            } else {
                temp1 = 38;
            }
            tempTv.setText(temp1 + "");
        });

        // Example: "60" plus gives 61, lowered to 60; "59" becomes "60".
        tempPlusIv.setOnClickListener(v -> {
            int temp1 = Integer.parseInt(tempTv.getText().toString().trim()) + 1;
            if (temp1 >= 38) {
                if (temp1 > 60) {
                    temp1 = 60;
                }
            } else {
                temp1 = 38;
            }
            tempTv.setText(temp1 + "");
        });

        // The temperature is sent as the shown text, so a temp that was never stepped goes out
        // unclamped.
        submitTv.setOnClickListener(v -> {
            dialogLayer.dismiss();
            if (l != null) {
                l.onAjDhDialogClick(mClickChangType[0].equals("0"), tempTv.getText().toString().trim(), isOpenJgqTemp[0].equals("1"));
            }
        });
    }

    /**
     * 点火弹框确认回调
     */

    public interface OnAjDhDialogClickListener {
        /**
         * isStartXdj is true when xdjTv was the last selected mode; temp is the trimmed displayed
         * text.
         */
        void onAjDhDialogClick(boolean isStartXdj, String temp, boolean isOpenJgq);
    }


    /**
     * 部件状态弹框
     */

    public static void showAjStatusDialog(final Context c, AjDeviceInfo info) {

        // Each part value equal to "0" shows as normal and any other value as abnormal, so info
        // and all five getters must be non-null.
        View mView = LayoutInflater.from(c).inflate(R.layout.view_aj_status_dialog, null);

        TextView dhbTv = getView(R.id.ajsd_dhb_tv, mView);
        TextView sychTv = getView(R.id.ajsd_sych_tv, mView);
        TextView gfjTv = getView(R.id.ajsd_gfj_tv, mView);
        TextView sjjTv = getView(R.id.ajsd_sjj_tv, mView);
        TextView hwwdTv = getView(R.id.ajsd_hwwd_tv, mView);

        setTextStatus(c, dhbTv, !info.getFire_rod().equals("0"));
        setTextStatus(c, sychTv, !info.getThree_way_catalyst().equals("0"));
        setTextStatus(c, gfjTv, !info.getExhaust_fan().equals("0"));
        setTextStatus(c, sjjTv, !info.getLift().equals("0"));
        setTextStatus(c, hwwdTv, !info.getSendible_temperature().equals("0"));

        DialogLayer dialogLayer = AnyLayer.dialog(c).contentView(mView).backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.CENTER);

        dialogLayer.show();

    }

    /**
     * isE true shows "异常" in color_ea4030; false shows "正常" in color_26c281.
     */
    private static void setTextStatus(Context c, TextView tv, boolean isE) {
        String msg = isE ? "异常" : "正常";
        tv.setText(msg);

        int textColor = isE ? R.color.color_ea4030 : R.color.color_26c281;

        tv.setTextColor(CommonUtils.getColor(textColor));
    }

    /**
     * 版本号弹框
     */
    public static void showAjVersionDialog(final Context c, String msg) {
        // The dialog opens only when msg splits on "-" into exactly three parts, for example
        // "1.0-2.1-3.0"; any other count shows nothing.
        View mView = LayoutInflater.from(c).inflate(R.layout.view_aj_version_dialog, null);

        TextView mainTv = getView(R.id.ajvd_main_tv, mView);
        TextView jhxtTv = getView(R.id.ajvd_jhxt_tv, mView);
        TextView screenTv = getView(R.id.ajvd_screen_tv, mView);

        try {
            String[] versions = msg.split("-");
            if (versions.length == 3) {
                mainTv.setText(versions[0]);
                jhxtTv.setText(versions[1]);
                screenTv.setText(versions[2]);

                DialogLayer dialogLayer = AnyLayer.dialog(c).contentView(mView).backgroundDimDefault()
                        .outsideTouchedToDismiss(true)
                        .gravity(Gravity.CENTER);

                dialogLayer.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 安全温度
     */
    public static void showAjTempDialog(final Context c, final String temp, final OnAjSettingClickListener l) {
        // The steppers parse the displayed text, so a non-empty temp other than "0" must be a
        // whole number.
        View mView = LayoutInflater.from(c).inflate(R.layout.view_aj_temp_dialog, null);
        ImageView subTempIv = (ImageView) mView.findViewById(R.id.ajtd_temp_sub_iv);
        TextView tempTv = getView(R.id.ajtd_temp_tv, mView);
        ImageView plusTempIv = getView(R.id.ajtd_temp_plus_iv, mView);
        TextView submitTv = getView(R.id.ajtd_submit_tv, mView);


        // An empty or "0" temperature starts the stepper at 55.
        if (TextUtils.isEmpty(temp) || "0".equals(temp)) {
            tempTv.setText("55");
        } else {
            tempTv.setText(temp);
        }

        // Same 38..60 clamp as the spark dialog: "38" minus stays 38, "60" plus stays 60.
        subTempIv.setOnClickListener(v -> {
            int temp1 = Integer.parseInt(tempTv.getText().toString().trim()) - 1;
            if (temp1 >= 38) {
                if (temp1 > 60) {
                    temp1 = 60;
                }
            } else {
                temp1 = 38;
            }
            tempTv.setText(temp1 + "");
        });

        plusTempIv.setOnClickListener(v -> {
            int temp1 = Integer.parseInt(tempTv.getText().toString().trim()) + 1;
            if (temp1 >= 38) {
                if (temp1 > 60) {
                    temp1 = 60;
                }
            } else {
                temp1 = 38;
            }
            tempTv.setText(temp1 + "");
        });

        DialogLayer dialogLayer = AnyLayer.dialog(c).contentView(mView).backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.CENTER);
        dialogLayer.show();

        // The listener receives the displayed text, not a parsed number.
        submitTv.setOnClickListener(v -> {
            dialogLayer.dismiss();
            if (l != null) {
                l.onAjSettingDialogClick(tempTv.getText().toString().trim());
            }
        });

    }


    /**
     * 距离 弹框
     */
    @Deprecated
    public static void showAjDistanceDialog(final Context c, final OnAjSettingClickListener l) {
        // The starting value comes from the layout text, which must be a number for the steppers
        // to parse.
        View mView = LayoutInflater.from(c).inflate(R.layout.view_aj_distance_dialog, null);
        ImageView subTempIv = getView(R.id.ajdid_up_iv, mView);
        TextView tempTv = getView(R.id.ajdid_text_tv, mView);
        ImageView plusTempIv = getView(R.id.ajdid_down_iv, mView);
        TextView submitTv = getView(R.id.ajdid_submit_tv, mView);

        // The down icon decreases the value within 3..5; for example "3" minus gives 2, raised
        // back to 3.
        plusTempIv.setOnClickListener(v -> {
            int temp1 = Integer.parseInt(tempTv.getText().toString().trim()) - 1;
            if (temp1 >= 3) {
                if (temp1 > 5) {
                    temp1 = 5;
                }
            } else {
                temp1 = 3;
            }
            tempTv.setText(temp1 + "");
        });

        // The view bound to ajdid_up_iv increases the value: "5" plus gives 6, lowered to 5.
        subTempIv.setOnClickListener(v -> {
            int temp1 = Integer.parseInt(tempTv.getText().toString().trim()) + 1;
            if (temp1 >= 3) {
                if (temp1 > 5) {
                    temp1 = 5;
                }
            } else {
                temp1 = 3;
            }
            tempTv.setText(temp1 + "");
        });

        DialogLayer dialogLayer = AnyLayer.dialog(c).contentView(mView).backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.CENTER);
        dialogLayer.show();

        submitTv.setOnClickListener(v -> {
            dialogLayer.dismiss();
            if (l != null) {
                l.onAjSettingDialogClick(tempTv.getText().toString().trim());
            }
        });

    }


    /**
     * 回收点火次数
     */

    public static void showAjBackSparkDialog(final Context c, int total, final OnAjBackSparkClickListener l) {

        // total is the maximum count the user may enter; the store radio button starts checked.
        View mView = LayoutInflater.from(c).inflate(R.layout.view_aj_back_spark_dialog, null);

        EditText editText = getView(R.id.vabsd_edit_et, mView);
        TextView cancelTv = getView(R.id.vabsd_can_tv, mView);

        RadioGroup radioGroup = getView(R.id.vabsd_radio_rg, mView);
        RadioButton radioButton = getView(R.id.vabsd_store_rb, mView);
        radioButton.setChecked(true);

        TextView submitTv = getView(R.id.vabsd_submit_tv, mView);


        // The vabsd_can_tv view carries the recoverable-count label, while vabsd_cancel_tv is the
        // one that dismisses.
        cancelTv.setText("可回收点火次数：" + total);

        DialogLayer dialogLayer = AnyLayer.dialog(c).contentView(mView).backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.CENTER);
        dialogLayer.onClickToDismiss(R.id.vabsd_cancel_tv);

        dialogLayer.show();

        submitTv.setOnClickListener(v -> {
            if (editText.getText().toString().trim().length() > 0) {

                // Non-numeric input throws here, because the field is parsed before any range
                // check. Over-range input is clamped to the int range.
                int num = parseClampedInt(editText.getText().toString().trim());

                // Example with total 10: "12" and "0" are both rejected with the same toast, "3"
                // is accepted.
                if (num > total) {
                    ToastUtils.show(c, "请输入正确的回收次数");
                } else if (num < 1) {
                    ToastUtils.show(c, "请输入正确的回收次数");
                } else {
                    dialogLayer.dismiss();
                    if (l != null) {

                        // Type "0" means the store button is checked and "1" any other choice; the
                        // listener gets the trimmed text as typed, for example ("3", "0"), not the
                        // parsed int.
                        String type = radioGroup.getCheckedRadioButtonId() == R.id.vabsd_store_rb ? "0" : "1";
                        l.onAjBackSparkDialog(editText.getText().toString().trim(), type);
                    }

                }

            } else {
                ToastUtils.show(c, "请输入正确的回收次数");
            }
        });

    }

    /**
     * BigInteger accepts any length of digits with an optional sign and throws
     * NumberFormatException on empty or non-numeric text. Clamping keeps intValue from wrapping:
     * "99999999999" becomes 2147483647 and "-99999999999" becomes -2147483648.
     */
    private static int parseClampedInt(String s) {
        BigInteger v = new BigInteger(s);
        v = v.max(BigInteger.valueOf(Integer.MIN_VALUE)).min(BigInteger.valueOf(Integer.MAX_VALUE));
        return v.intValue();
    }

    /**
     * 泛型实体化控件
     */

    public static <A extends View> A getView(int id, View view) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // result is assigned, and an id missing from the layout yields null.
        return (A) view.findViewById(id);
    }


    /**
     * Shared by the rename and Wi-Fi dialogs; name is always trimmed and non-empty.
     */
    public interface OnAJChangeNameListener {
        void onAJChangeName(String name);

    }

    /**
     * Both methods run after the layer has been dismissed; an outside touch calls neither.
     */
    public interface OnAJMsgClickListener {
        void onSubmitClick();

        void onCancelClick();

    }

    /**
     * Receives the tapped store, read from the adapter after the sheet is dismissed.
     */
    public interface OnAJChangeStoreListener {
        void onAJChangeStore(AjStoreInfo storeInfo);

    }

    /**
     * onAJSendNum gets a value in 1..65534 that does not exceed the store count; onDismiss follows
     * every dismissal, including one after a successful send.
     */
    public interface OnAJSendNumListener {
        void onAJSendNum(int num);

        void onDismiss();

    }

    /**
     * Used by both the temperature and distance dialogs; num is the stepper's displayed text.
     */
    public interface OnAjSettingClickListener {
        void onAjSettingDialogClick(String num);
    }

    /**
     * num is the raw trimmed text, already checked to lie in 1..total; type is "0" or "1" from the
     * radio group.
     */
    public interface OnAjBackSparkClickListener {
        void onAjBackSparkDialog(String num, String type);
    }

}
