package com.minezo.yonghu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.minezo.yonghu.R;
import com.minezo.yonghu.model.BankCardPayInfo;
import com.minezo.yonghu.model.MallProjectSpecDetailInfo;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

/**
 * Static holder for dialog helpers. The static fields keep their values across calls and are
 * shared by every screen that uses this class.
 */
public class AlertDialogUtils implements BaseConfig {

    public static BankCardPayInfo bankCardPayInfo;
    static boolean isCxk = true;
    private static MallProjectSpecDetailInfo selSpecDetailInfo;
    public static CountTimer payDialogCountTimer;


    /**
     * Shows a single-button message dialog with no title and "确定" as the button text.
     */
    public static AlertDialog showMsgDialog(Activity context, String msg) {
        return showMsgDialog(context, null, msg, "确定");
    }


    public static AlertDialog showMsgDialog(Activity context, String title, String msg) {
        return showMsgDialog(context, title, msg, "确定");
    }

    /**
     * Shows a message dialog with a single positive button and no click listener, so tapping it
     * only closes the dialog.
     */
    public static AlertDialog showMsgDialog(Activity context, String title, String msg, String okBtnTxt) {
        return showMsgDialog(context, title, msg, okBtnTxt, null);
    }


    public static AlertDialog showMsgDialog(Activity context, String title, String msg, String okBtnTxt, DialogInterface.OnClickListener yesListener) {
        return showMsgDialog(context, title, msg, okBtnTxt, null, yesListener, null);
    }


    /**
     * Shows a two-button dialog with no title and "取消" as the negative button text, which has no
     * listener.
     */
    public static AlertDialog showMsgDialog(Activity context, String msg, String okBtnTxt, DialogInterface.OnClickListener yesListener) {
        return showMsgDialog(context, null, msg, okBtnTxt, "取消", yesListener, null);
    }

    public static AlertDialog showMsgDialog(Activity context, String title, String msg, String okBtnTxt, String cancleBtnTxt, DialogInterface.OnClickListener yesListener) {
        return showMsgDialog(context, title, msg, okBtnTxt, cancleBtnTxt, yesListener, null);
    }

    /**
     * Shows a dialog that is not cancelable, so back or outside taps do not close it and only a
     * button does.
     */
    public static AlertDialog showMsgDialog(Activity context, String title, CharSequence msg, String okBtnTxt, String cancleBtnTxt, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
        return showMsgDialog(context, title, msg, okBtnTxt, cancleBtnTxt, false, yesListener, noListener);
    }

    /**
     * Full form of the message dialog. The negative button is added only when its text is
     * non-empty, so null or "" gives a single-button dialog.
     */
    public static AlertDialog showMsgDialog(Activity context, String title, CharSequence msg, String okBtnTxt, String cancleBtnTxt,
                                            boolean cancelAble, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(okBtnTxt, yesListener);
        if (!TextUtils.isEmpty(cancleBtnTxt)) {
            builder.setNegativeButton(cancleBtnTxt, noListener);
        }
        builder.setCancelable(cancelAble);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The window width is changed only after show(). The result is 95% of the screen width,
        // for example 1080 px gives 1026 px.
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams manager = window.getAttributes();
        manager.width = (int) (ScreenUtils.getScreenWidth(context) * 0.95);
        manager.gravity = Gravity.CENTER;
        window.setAttributes(manager);
        return alertDialog;
    }

    /**
     * Three-button variant. Each button is added only when its text is non-empty, so all-empty
     * texts give a dialog with no buttons. It is always non-cancelable.
     */
    public static AlertDialog showMsgDialog(Context context, String title, String msg, String okBtnTxt, String cancleBtnTxt, String middleBtnTxt, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener, DialogInterface.OnClickListener middleListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        if (!TextUtils.isEmpty(okBtnTxt)) {
            builder.setPositiveButton(okBtnTxt, yesListener);
        }
        if (!TextUtils.isEmpty(cancleBtnTxt)) {
            builder.setNegativeButton(cancleBtnTxt, noListener);
        }
        if (!TextUtils.isEmpty(middleBtnTxt)) {
            builder.setNeutralButton(middleBtnTxt, middleListener);
        }
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }


    /**
     * The title and both buttons are optional. An empty string skips each one, leaving the
     * supplied view as the only required content.
     */
    public static AlertDialog showCustomView(Context context, String title, View view, String positiveBtnTxt, DialogInterface.OnClickListener positiveListener, String negativeBtnTxt, DialogInterface.OnClickListener negativeListener, boolean cancelAble) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(positiveBtnTxt)) {
            builder.setPositiveButton(positiveBtnTxt, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeBtnTxt)) {
            builder.setNegativeButton(negativeBtnTxt, negativeListener);
        }
        builder.setCancelable(cancelAble);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }


    /**
     * Shows a bare dialog with the light device theme. It has no buttons, so the caller's view
     * must provide any way to close it.
     */
    public static AlertDialog showCustomView(Context context, View view, boolean cancelAble) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setCancelable(cancelAble);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Shows the view in a centered AnyLayer dialog. A closeId of 0 means no view id is wired to
     * dismiss the dialog.
     */
    public static DialogLayer showCustomView(Context context, View view, boolean cancelAble, int closeId) {
        DialogLayer dialogLayer = AnyLayer.dialog(context)
                .contentView(view)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(cancelAble)
                .gravity(Gravity.CENTER);
        if (closeId != 0) {
            dialogLayer.onClickToDismiss(new int[]{closeId});
        }
        dialogLayer.show();
        return dialogLayer;
    }

    /**
     * Shows a list dialog. Tapping an item calls the listener with the item index. The cancel
     * button only closes the dialog.
     */
    public static void showListDialog(Context context, String title, String[] items, String CancleName, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setItems(items, listener);
        builder.setNegativeButton(CancleName, null);
        builder.create().show();
    }


    /**
     * Shows the withdrawal dialog with the balance. The callback gets the confirm view, which is
     * disabled and greyed before the call, so the callback is expected to re-enable it when
     * needed.
     */
    public static DialogLayer showWdDialog(Context context, double dFreeBalance, OnUserNameCallback onUserNameCallback) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_wd_dialog, null);
        DialogLayer dialogLayer = AnyLayer.dialog(context)
                .contentView(view)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.CENTER);
        // The cancel view dismisses the dialog through AnyLayer itself and needs no click listener
        // here.
        dialogLayer.onClickToDismiss(new int[]{R.id.vwdd_cancel_tv});
        dialogLayer.show();

        TextView vwdd_cur_money_tv = (TextView) view.findViewById(R.id.vwdd_cur_money_tv);
        EditText vwdd_name_et = (EditText) view.findViewById(R.id.vwdd_name_et);
        TextView vwdd_ok_tv = (TextView) view.findViewById(R.id.vwdd_ok_tv);
        vwdd_cur_money_tv.setText("¥" + ConvertUtil.float2money("" + dFreeBalance));
        vwdd_ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores rapid repeat taps so the callback is not fired twice for one
                // confirmation.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                String nameStr = vwdd_name_et.getText().toString().trim();
                // The trimmed name must be non-empty and at least 2 characters long before the
                // callback runs.
                if (TextUtils.isEmpty(nameStr)) {
                    ToastUtils.show(context, "请输入收款人姓名");
                } else if (nameStr.length() < 2) {
                    ToastUtils.show(context, "至少输入2个字");
                } else {
                    // Disabled before the callback so a second submit cannot start while the first
                    // is being handled.
                    vwdd_ok_tv.setEnabled(false);
                    vwdd_ok_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));
                    onUserNameCallback.onUserName(dFreeBalance, nameStr, vwdd_name_et, vwdd_ok_tv);
                }
            }
        });


        return dialogLayer;
    }

    /**
     * Receives the entered name together with the views, so the caller can update or re-enable
     * them.
     */
    public interface OnUserNameCallback {
        void onUserName(double dFreeBalance, String nameStr, EditText vwdd_name_et, TextView vwdd_ok_tv);
    }


    /**
     * Shows the agreement dialog. With isShowAgreeCombo set, a second clickable agreement link is
     * appended to the text.
     */
    public static DialogLayer showAgreeDialog(Context context, boolean isShowAgreeCombo, View.OnClickListener agreeListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_agree_dialog, null);
        DialogLayer dialogLayer = AnyLayer.dialog(context)
                .contentView(view)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.CENTER);
        dialogLayer.onClickToDismiss(new int[]{R.id.vad_cancel_tv});
        dialogLayer.show();

        TextView vad_agree_tv = (TextView) view.findViewById(R.id.vad_agree_tv);
        TextView vad_content_tv = (TextView) view.findViewById(R.id.vad_content_tv);
        LinearLayout vad_main_ll = (LinearLayout) view.findViewById(R.id.vad_main_ll);

        // The content width is the screen width minus 60 dp, so the dialog keeps a margin on both
        // sides.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context) - ConvertUtil.dp2px(60.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.CENTER;
        vad_main_ll.setLayoutParams(linearParams);


        String contentStr;
        if (isShowAgreeCombo) {
            contentStr = "为了更好的保障您的合法权益，请您阅读并同意以下协议《安和康养服务协议》和《套餐购买协议》";
        } else {
            contentStr = "为了更好的保障您的合法权益，请您阅读并同意以下协议《安和康养服务协议》";
        }
        SpannableString spannableString = new SpannableString(contentStr);
        // The span offsets are tied to the exact text. The prefix before the first 《 is 25
        // characters, so 《安和康养服务协议》 covers indices 25 to 35. Editing the text requires recounting
        // these offsets.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                GoUtils.GoPublicWebDesActivity(context, "14", "安和康养服务协议");
            }
        }, 25, 35, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 和 sits at index 35, so 《套餐购买协议》 covers indices 36 to 44. This span is added only when
        // that text is present, otherwise the offsets would run past the end of the shorter
        // string.
        if (isShowAgreeCombo) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    GoUtils.GoPublicWebDesActivity(context, "19", "套餐购买协议");
                }
            }, 36, 44, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // Without LinkMovementMethod the ClickableSpans would not react to taps.
        vad_content_tv.setMovementMethod(LinkMovementMethod.getInstance());
        vad_content_tv.setText(spannableString);

        // The dialog is dismissed only when a listener is given. With a null listener, the agree
        // button does nothing.
        vad_agree_tv.setOnClickListener((View v) -> {

            if (agreeListener != null) {
                dialogLayer.dismiss();
                agreeListener.onClick(v);
            }

        });


        return dialogLayer;
    }

    /**
     * Same layout as the agreement dialog, with a single link to agreement page "19".
     */
    public static DialogLayer showComboAgreeDialog(Context context, View.OnClickListener agreeListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_agree_dialog, null);
        DialogLayer dialogLayer = AnyLayer.dialog(context)
                .contentView(view)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.CENTER);
        dialogLayer.onClickToDismiss(new int[]{R.id.vad_cancel_tv});
        dialogLayer.show();

        TextView vad_agree_tv = (TextView) view.findViewById(R.id.vad_agree_tv);
        TextView vad_content_tv = (TextView) view.findViewById(R.id.vad_content_tv);
        LinearLayout vad_main_ll = (LinearLayout) view.findViewById(R.id.vad_main_ll);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context) - ConvertUtil.dp2px(60.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.CENTER;
        vad_main_ll.setLayoutParams(linearParams);

        String contentStr = "为了更好的保障您的合法权益，请您阅读并同意以下协议《购买协议》";
        SpannableString spannableString = new SpannableString(contentStr);
        // The same 25-character prefix applies here, so 《购买协议》 covers indices 25 to 31.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                GoUtils.GoPublicWebDesActivity(context, "19", "购买协议");
            }
        }, 25, 31, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        vad_content_tv.setMovementMethod(LinkMovementMethod.getInstance());
        vad_content_tv.setText(spannableString);

        vad_agree_tv.setOnClickListener((View v) -> {

            if (agreeListener != null) {
                dialogLayer.dismiss();
                agreeListener.onClick(v);
            }

        });


        return dialogLayer;
    }


    /**
     * Recharge agreement dialog. The link opens page "10" with the title "充值说明".
     */
    public static DialogLayer showRechargeAgreeDialog(Context context, View.OnClickListener agreeListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_agree_dialog, null);
        DialogLayer dialogLayer = AnyLayer.dialog(context)
                .contentView(view)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.CENTER);
        dialogLayer.onClickToDismiss(new int[]{R.id.vad_cancel_tv});
        dialogLayer.show();

        TextView vad_agree_tv = (TextView) view.findViewById(R.id.vad_agree_tv);
        TextView vad_content_tv = (TextView) view.findViewById(R.id.vad_content_tv);
        LinearLayout vad_main_ll = (LinearLayout) view.findViewById(R.id.vad_main_ll);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context) - ConvertUtil.dp2px(60.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.CENTER;
        vad_main_ll.setLayoutParams(linearParams);

        String contentStr = "为了更好的保障您的合法权益，请您阅读并同意以下协议《安和充值协议》";
        SpannableString spannableString = new SpannableString(contentStr);
        // The same 25-character prefix applies here, so 《安和充值协议》 covers indices 25 to 33.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                GoUtils.GoPublicWebDesActivity(context, "10", "充值说明");
            }
        }, 25, 33, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        vad_content_tv.setMovementMethod(LinkMovementMethod.getInstance());
        vad_content_tv.setText(spannableString);


        vad_agree_tv.setOnClickListener((View v) -> {

            if (agreeListener != null) {
                dialogLayer.dismiss();
                agreeListener.onClick(v);
            }

        });


        return dialogLayer;
    }

    /**
     * Bottom-anchored remark editor. compatSoftInput keeps the edit field visible above the
     * keyboard, and the keyboard is closed once the dialog is fully dismissed.
     */
    public static DialogLayer showRemarkDialog(Activity context, String remarkStr, OnTextSelectListener remarkListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_remark_pop, null);
        DialogLayer dialogLayer = AnyLayer.dialog(context)
                .contentView(view)
                .backgroundDimDefault()
                .compatSoftInput(true, R.id.vrmp_remark_et)
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.BOTTOM);
        dialogLayer.onClickToDismiss(new int[]{R.id.vrmp_close_iv});
        dialogLayer.onDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onDismissing(Layer layer) {
            }

            @Override
            public void onDismissed(Layer layer) {
                CommonUtils.closeInput(context);
            }
        });
        dialogLayer.show();

        EditText vrmp_remark_et = getView(R.id.vrmp_remark_et, view);
        TextView vrmp_submit_tv = getView(R.id.vrmp_submit_tv, view);
        TextView vrmp_remark_num_tv = getView(R.id.vrmp_remark_num_tv, view);
        vrmp_remark_et.setText(remarkStr);
        // The counter shows the current length against 100 and is updated after every edit.
        vrmp_remark_num_tv.setText(vrmp_remark_et.length() + "/" + 100);

        vrmp_remark_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                vrmp_remark_num_tv.setText(s.length() + "/" + 100);
            }
        });

        vrmp_submit_tv.setOnClickListener(v -> {
            // The emptiness check uses the untrimmed text, so input made only of spaces passes and
            // is delivered as an empty string.
            if (!TextUtils.isEmpty(vrmp_remark_et.getText().toString())) {
                // The dialog is dismissed before the listener runs, even when the listener is
                // null.
                dialogLayer.dismiss(true);
                if (remarkListener != null) {
                    remarkListener.onSelectText(vrmp_remark_et.getText().toString().trim());
                }
            } else {
                ToastUtils.show(context, "请输入对调理师的留言");
            }
        });


        return dialogLayer;
    }

    public interface OnTextSelectListener {
        void onSelectText(String text);
    }




}
