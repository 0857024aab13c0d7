/*
 * Shows the app's prompts and bottom sheets through static calls: AlertDialogs, AnyLayer
 * DialogLayers, a MyDialog2 and one DialogFragment. They cover messages, consent, mall specs,
 * combos, reservation times, refunds, order payment, bank cards and recharge. Each method inflates
 * its layout, shows the layer, wires the views and hands the user's choice to a listener interface
 * declared beside it. Requests go through RequestUtils as TreeMaps whose caller entry is added
 * last, built from every other parameter. Static fields link a dialog to its handlers, so a second
 * spec, add-card or card-payment sheet would share the first one's state.
 */
package com.minezo.yonghu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.yonghu.MyApplication;
import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.BaseMVPActivity;
import com.minezo.yonghu.core.mall.adapter.MallAddressAdapter;
import com.minezo.yonghu.core.mall.adapter.MallCarAttrAdapter;
import com.minezo.yonghu.core.mall.adapter.MallCarAttrMultilAdapter;
import com.minezo.yonghu.core.mall.fragment.MallProductDialogFragment;
import com.minezo.yonghu.core.mall.interfaces.SsmOnClickListener;
import com.minezo.yonghu.core.mine.adapter.GetVipBenefitAdapter;
import com.minezo.yonghu.core.mine.adapter.RechargeAddressListAdapter;
import com.minezo.yonghu.core.mine.adapter.RechargeItemListAdapter;
import com.minezo.yonghu.core.mine.adapter.UserHealthLabelAdapter;
import com.minezo.yonghu.core.mine.adapter.ZhuXiaoAdapter;
import com.minezo.yonghu.core.mine.presenter.GetAddressPresenterCompl;
import com.minezo.yonghu.core.mine.view.IGetAddressView;
import com.minezo.yonghu.core.order.adapter.BankListAdapter;
import com.minezo.yonghu.core.order.adapter.ComboUseAdapter;
import com.minezo.yonghu.core.order.adapter.CouponsPlantAdapter;
import com.minezo.yonghu.core.order.adapter.OrderPayTypeAdapter;
import com.minezo.yonghu.core.order.adapter.RefundPayReasonAdapter;
import com.minezo.yonghu.core.order.adapter.RefundReasonAdapter;
import com.minezo.yonghu.core.order.adapter.ReservationUnUseComboListAdapter;
import com.minezo.yonghu.core.order.adapter.SelectTimeAdapter;
import com.minezo.yonghu.core.project.adapter.ComboSelectExpandAdapter;
import com.minezo.yonghu.db.AddressDb;
import com.minezo.yonghu.interfaces.MyHttpRequestCallBack;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;
import com.minezo.yonghu.model.AccountInfo;
import com.minezo.yonghu.model.AddressInfo;
import com.minezo.yonghu.model.BankCardInfo;
import com.minezo.yonghu.model.BankCardPayInfo;
import com.minezo.yonghu.model.BankInfo;
import com.minezo.yonghu.model.BaseModel;
import com.minezo.yonghu.model.Caller;
import com.minezo.yonghu.model.ComboGroupDetailInfo;
import com.minezo.yonghu.model.ComboInfo;
import com.minezo.yonghu.model.ComboOrderDetail;
import com.minezo.yonghu.model.CouponInfo;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.DataInfo;
import com.minezo.yonghu.model.Gps;
import com.minezo.yonghu.model.IconInfo;
import com.minezo.yonghu.model.MallCarInfo;
import com.minezo.yonghu.model.MallProductInfo;
import com.minezo.yonghu.model.MallProjectAttDetailInfo;
import com.minezo.yonghu.model.MallProjectSpecDetailInfo;
import com.minezo.yonghu.model.MasseurInfo;
import com.minezo.yonghu.model.MyHttpInfo;
import com.minezo.yonghu.model.OrderCancelPayInfo;
import com.minezo.yonghu.model.OrderCancelRemindInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.PayTypeInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.ProjectLabelInfo;
import com.minezo.yonghu.model.RechargeInfo;
import com.minezo.yonghu.model.RechargeItemInfo;
import com.minezo.yonghu.model.UserHealthInfo;
import com.minezo.yonghu.model.UserVipInfo;
import com.minezo.yonghu.model.WorkDateInfo;
import com.minezo.yonghu.model.WorkTimeInfo;
import com.minezo.yonghu.model.ZhuXiaoInfo;
import com.minezo.yonghu.view.NonScrollExpandableListView;
import com.minezo.yonghu.view.dialog.MyDialog2;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

/**
 * Static holder for dialog helpers. The static fields keep their values across calls and are
 * shared by every screen that uses this class.
 *
 * <p>Builds bottom and centred AnyLayer dialogs for address, combo, promotion and privacy choices.
 * Each dialog is shown before its inner views are wired, and the views come from the inflated
 * layout rather than the layer.
 *
 * <p>Applies to the whole class, so raw generic calls such as new TreeMap() and the getView lookups
 * compile without unchecked warnings.
 */
@SuppressWarnings("unchecked")
public class AlertDialogUtils implements BaseConfig {

    /**
     * Pay session for the card payment sheet, replaced by each showBankCardPayDialog call. The
     * submit handler reads this field at click time, not the parameter, so whatever was assigned
     * here last supplies the ncountOrderId or the error text shown to the user. The field is
     * public, so code outside this class can also assign it.
     */
    public static BankCardPayInfo bankCardPayInfo;
    /**
     * Card type for the add-card sheet: true sends bank_type "1" and hides expiry and CVV2, false
     * sends "2" and requires both. It is static, so showAddBankCardDialog resets it to true on
     * every open; the bank list button also reads it to pick which supported-bank list to load.
     */
    static boolean isCxk = true;
    /**
     * Spec currently picked in the mall spec sheet, or null while none is. It is cleared when the
     * sheet opens and read by submit, the quantity buttons, the quantity watcher and the credit
     * switch, which all prefer the spec's price, stock and purchase limit over the product's own
     * when it is set.
     */
    private static MallProjectSpecDetailInfo selSpecDetailInfo;
    /**
     * SMS-code countdown for the card payment sheet. A new one is made on open when not editing
     * and on every code request, and it is handed to the listener each time; it is cancelled when
     * verifying the code fails so the code button can be reset by hand.
     */
    public static CountTimer payDialogCountTimer;


    /**
     * Message-only prompt with no title and a single OK button. Like the other short Activity
     * overloads it ends in the eight-argument form with cancelAble false, so back and outside
     * touches cannot close it.
     */
    public static AlertDialog showMsgDialog(Activity context, String msg) {
        return showMsgDialog(context, null, msg, "确定");
    }


    /**
     * Same prompt with a title; the OK text is the constant confirm label and the button has no
     * listener, so tapping it only closes the dialog.
     */
    public static AlertDialog showMsgDialog(Activity context, String title, String msg) {
        return showMsgDialog(context, title, msg, "确定");
    }

    /**
     * Custom OK text with no listener, so the button only closes the dialog.
     */
    public static AlertDialog showMsgDialog(Activity context, String title, String msg, String okBtnTxt) {
        return showMsgDialog(context, title, msg, okBtnTxt, null);
    }


    /**
     * Passes a null cancel text, which the full form turns into no negative button at all.
     */
    public static AlertDialog showMsgDialog(Activity context, String title, String msg, String okBtnTxt, DialogInterface.OnClickListener yesListener) {
        return showMsgDialog(context, title, msg, okBtnTxt, null, yesListener, null);
    }


    /**
     * Untitled confirm prompt: the cancel button uses the constant cancel label and has no
     * listener, so it only closes the dialog, while yesListener runs on OK.
     */
    public static AlertDialog showMsgDialog(Activity context, String msg, String okBtnTxt, DialogInterface.OnClickListener yesListener) {
        return showMsgDialog(context, null, msg, okBtnTxt, "取消", yesListener, null);
    }

    /**
     * Both button texts chosen by the caller; an empty or null cancel text drops the negative
     * button.
     */
    public static AlertDialog showMsgDialog(Activity context, String title, String msg, String okBtnTxt, String cancleBtnTxt, DialogInterface.OnClickListener yesListener) {
        return showMsgDialog(context, title, msg, okBtnTxt, cancleBtnTxt, yesListener, null);
    }

    /**
     * Accepts a CharSequence message so styled text such as spans reaches the builder unchanged;
     * cancelAble defaults to false here.
     */
    public static AlertDialog showMsgDialog(Activity context, String title, CharSequence msg, String okBtnTxt, String cancleBtnTxt, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
        return showMsgDialog(context, title, msg, okBtnTxt, cancleBtnTxt, false, yesListener, noListener);
    }

    /**
     * Builds, shows and then widens the dialog. The positive button is always added, even with an
     * empty label, while the negative one needs non-empty text; a null listener on either button
     * just closes the dialog.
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
        // Window attributes are changed only after show(), once the dialog window exists and has
        // been set up. The width is 95% of the screen, e.g. 1080 px gives 1026 px, centred.
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams manager = window.getAttributes();
        manager.width = (int) (ScreenUtils.getScreenWidth(context) * 0.95);
        manager.gravity = Gravity.CENTER;
        window.setAttributes(manager);
        return alertDialog;
    }

    /**
     * Three-button variant taking any Context: each of the positive, negative and neutral buttons
     * appears only when its text is non-empty, the dialog is never cancelable, and unlike the
     * Activity form it keeps the default width.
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
     * Wraps a caller-built view in an AlertDialog; the title and each button are added only when
     * their text is non-empty, so passing nulls gives a bare view with no buttons.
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
     * Bare view in a light device-default themed AlertDialog with no title or buttons; the caller
     * must close it from inside the view, or the user via back when cancelAble is true.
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
     * Centred AnyLayer variant. closeId 0 means no view closes the layer by tap; any other id
     * dismisses the layer when that view is clicked. cancelAble only controls outside touches.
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
     * List picker: tapping an item calls listener with its index as which, and the cancel button
     * has a null listener so it only closes the list.
     */
    public static void showListDialog(Context context, String title, String[] items, String CancleName, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setItems(items, listener);
        builder.setNegativeButton(CancleName, null);
        builder.create().show();
    }


    /**
     * Centred sheet for entering the payee name before withdrawing dFreeBalance. The cancel view
     * and outside touches dismiss it; the OK view validates and hands the work to
     * onUserNameCallback without dismissing.
     */
    public static DialogLayer showWdDialog(Context context, double dFreeBalance, OnUserNameCallback onUserNameCallback) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_wd_dialog, null);
        DialogLayer dialogLayer = AnyLayer.dialog(context)
                .contentView(view)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.CENTER);
        dialogLayer.onClickToDismiss(new int[]{R.id.vwdd_cancel_tv});
        dialogLayer.show();

        TextView vwdd_cur_money_tv = (TextView) view.findViewById(R.id.vwdd_cur_money_tv);
        EditText vwdd_name_et = (EditText) view.findViewById(R.id.vwdd_name_et);
        TextView vwdd_ok_tv = (TextView) view.findViewById(R.id.vwdd_ok_tv);
        // The balance is turned into a string before formatting, e.g. 12.5 becomes "12.5", which
        // ConvertUtil.float2money then formats after the yen sign.
        vwdd_cur_money_tv.setText("¥" + ConvertUtil.float2money("" + dFreeBalance));
        vwdd_ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fast repeated taps are dropped so validation and the callback run once per
                // deliberate tap.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                String nameStr = vwdd_name_et.getText().toString().trim();
                if (TextUtils.isEmpty(nameStr)) {
                    ToastUtils.show(context, "请输入收款人姓名");
                } else if (nameStr.length() < 2) {
                    // Names must have at least two characters after trimming; one character gets a
                    // toast and nothing else.
                    ToastUtils.show(context, "至少输入2个字");
                } else {
                    // OK is disabled and greyed before the callback so a second submission cannot
                    // start. The callback receives this view and the name field so it can
                    // re-enable or reset them when its work ends.
                    vwdd_ok_tv.setEnabled(false);
                    vwdd_ok_tv.setTextColor(CommonUtils.getColor(R.color.color_666666));
                    onUserNameCallback.onUserName(dFreeBalance, nameStr, vwdd_name_et, vwdd_ok_tv);
                }
            }
        });


        return dialogLayer;
    }

    /**
     * Receives the trimmed payee name of two or more characters and the amount shown, plus the
     * name field and the disabled OK view for the receiver to restore.
     */
    public interface OnUserNameCallback {
        void onUserName(double dFreeBalance, String nameStr, EditText vwdd_name_et, TextView vwdd_ok_tv);
    }


    /**
     * Centred consent prompt with tappable agreement titles. Cancel and outside touches dismiss
     * it; agree dismisses before calling agreeListener, and does nothing at all when agreeListener
     * is null.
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

        // The content width is the screen width less 60 dp, e.g. 1080 px less 180 px at 3x density
        // gives 900 px.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context) - ConvertUtil.dp2px(60.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.CENTER;
        vad_main_ll.setLayoutParams(linearParams);


        String contentStr;
        // isShowAgreeCombo picks the longer text with a second agreement title; the span offsets
        // below are tied to these exact strings, character by character.
        if (isShowAgreeCombo) {
            contentStr = "为了更好的保障您的合法权益，请您阅读并同意以下协议《安和康养服务协议》和《套餐购买协议》";
        } else {
            contentStr = "为了更好的保障您的合法权益，请您阅读并同意以下协议《安和康养服务协议》";
        }
        SpannableString spannableString = new SpannableString(contentStr);
        // Indices 25 to 35 cover the first bracketed title with both marks: the opening mark is
        // character 25 and the closing mark character 34, end exclusive. Any wording change before
        // or inside the title must move these offsets. The link opens document "14".
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                GoUtils.GoPublicWebDesActivity(context, "14", "安和康养服务协议");
            }
        }, 25, 35, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if (isShowAgreeCombo) {
            // The second title starts at 36, after the one-character joiner at 35, and its closing
            // mark is at 43, so the end is 44. The link opens document "19".
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    GoUtils.GoPublicWebDesActivity(context, "19", "套餐购买协议");
                }
            }, 36, 44, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // LinkMovementMethod is what lets taps reach a ClickableSpan's onClick; without it the
        // titles would render but not react.
        vad_content_tv.setMovementMethod(LinkMovementMethod.getInstance());
        vad_content_tv.setText(spannableString);

        vad_agree_tv.setOnClickListener((View v) -> {

            // With a null agreeListener the agree button leaves the dialog open, so only cancel or
            // an outside touch closes it.
            if (agreeListener != null) {
                dialogLayer.dismiss();
                agreeListener.onClick(v);
            }

        });


        return dialogLayer;
    }

    /**
     * Consent prompt for a single purchase agreement, built the same way as showAgreeDialog and
     * sharing its layout.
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
        // Span 25 to 31 covers the six characters from the opening mark at 25 to the closing mark
        // at 30, and opens document "19".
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
     * Recharge consent prompt; agreeing dismisses it and then runs agreeListener, which
     * showRechargePayDialog uses to go on with payment when its own agreement tick was off.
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
        // Span 25 to 33 covers the bracketed title from its opening mark at 25 to its closing mark
        // at 32; the link opens document "10".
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
     * Bottom sheet for a message to the practitioner with a live n/100 counter; compatSoftInput
     * keeps the input clear of the keyboard, and submit passes the trimmed text to remarkListener.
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
        // Closing the keyboard in onDismissed covers every way out: close icon, outside touch or
        // submit.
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
        // The counter is primed with the prefilled text's length, e.g. "abc" shows 3/100, and the
        // watcher below keeps it current. The 100 is only displayed here; this method sets no
        // input limit.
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
            // The empty check uses the untrimmed text while the text delivered to the listener is
            // trimmed.
            if (!TextUtils.isEmpty(vrmp_remark_et.getText().toString())) {
                // The sheet is dismissed before the listener runs, so the listener sees it already
                // closing.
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

    /**
     * Delivers one chosen or entered text: the remark in showRemarkDialog and the chosen reason in
     * showRefundDialog.
     */
    public interface OnTextSelectListener {
        void onSelectText(String text);
    }

    /**
     * Reports the mall sheet's result: num is the quantity text, cert whether credit is used,
     * productId the product, and buySpecsId the picked spec id, or the product's own spec id when
     * it has no attributes.
     */
    public interface OnMallCarDialogListener {
        void onCarDialog(String num, boolean cert, String productId, String buySpecsId);
    }

    // Bottom dialog for choosing a mall product's specification, quantity and credit usage
    public static DialogLayer showMallProjectSpecDialog(final Context context, final MallProductInfo info,
                                                        boolean hideCredit, final OnMallCarDialogListener onMallCarDialogListener) {
        // Cleared first because the field is static and would otherwise keep the previous
        // product's spec.
        selSpecDetailInfo = null;
        final View view = LayoutInflater.from(context).inflate(R.layout.view_mall_car, null);
        final DialogLayer layer = AnyLayer.dialog(context)
                .contentView(view)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.BOTTOM);
        // The root container is a dismiss target, so a tap on the dimmed area around the card
        // closes the sheet.
        layer.onClickToDismiss(R.id.vmc_cancel_iv, R.id.vmc_main_rl);
        layer.show();

        // Setting any click listener, even null, makes the card clickable, so taps on it are
        // consumed instead of falling through to the root container and dismissing the sheet.
        getView(R.id.vmc_body_cv, view).setOnClickListener(null);

        RoundedImageView vmcImageRiv = getView(R.id.vmc_image_riv, view);
        final TextView vmcPriceTv = getView(R.id.vmc_price_tv, view);
        final TextView vmcPriceCreditTv = getView(R.id.vmc_price_credit_tv, view);
        final TextView vmcSelectTv = getView(R.id.vmc_select_tv, view);
        final LinearLayout vmcAttr1Ll = getView(R.id.vmc_attr1_ll, view);
        final TextView vmcAttr1TitleTv = getView(R.id.vmc_attr1_title_tv, view);
        final RecyclerView vmcAttr1Rv = getView(R.id.vmc_attr1_rv, view);
        final LinearLayout vmcAttr2Ll = getView(R.id.vmc_attr2_ll, view);
        final TextView vmcAttr2TitleTv = getView(R.id.vmc_attr2_title_tv, view);
        final RecyclerView vmcAttr2Rv = getView(R.id.vmc_attr2_rv, view);
        final TextView vmcMaxBuyNumTv = getView(R.id.vmc_max_buy_num_tv, view);
        final ImageView vmcSubIv = getView(R.id.vmc_sub_iv, view);
        final TextView vmcBuyNumTv = getView(R.id.vmc_buy_num_tv, view);
        final ImageView vmcPlusIv = getView(R.id.vmc_plus_iv, view);
        final LinearLayout vmcCreditLl = getView(R.id.vmc_credit_ll, view);
        // hideCredit forces the credit row off whether or not the product allows credit; later
        // handlers check it again before showing the row.
        if (hideCredit) {
            vmcCreditLl.setVisibility(View.GONE);
        } else {
            vmcCreditLl.setVisibility(View.VISIBLE);
        }
        final TextView vmcCreditNumTv = getView(R.id.vmc_credit_num_tv, view);
        final SwitchCompat vmcCreditSwitchSc = getView(R.id.vmc_credit_switch_sc, view);
        final TextView vmcSubmitTv = getView(R.id.vmc_submit_tv, view);

        vmcSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit branches on the attribute count: 0 uses the product's own spec id, 1 or 2
                // require a picked spec; any other count does nothing.
                if (info.getAttributeList().size() == 0) {
                    if (onMallCarDialogListener != null) {
                        boolean isCredit = false;
                        // Credit use is reported only when the product allows it; otherwise the
                        // switch state is ignored and false is sent.
                        if (info.isCertOpen()) {
                            isCredit = vmcCreditSwitchSc.isChecked();
                        }
                        onMallCarDialogListener.onCarDialog(vmcBuyNumTv.getText().toString().trim(), isCredit, info.getId(),
                                info.getProductSpecsId());
                    }
                } else if (info.getAttributeList().size() == 1) {
                    boolean isCredit = false;
                    if (info.isCertOpen()) {
                        isCredit = vmcCreditSwitchSc.isChecked();
                    }
                    // Without a picked spec selSpecDetailInfo stays null and submit only shows a
                    // toast asking for a spec.
                    if (selSpecDetailInfo == null) {
                        ToastUtils.show(context, "请选择规格");
                    } else {
                        onMallCarDialogListener.onCarDialog(vmcBuyNumTv.getText().toString().trim(), isCredit, info.getId(),
                                selSpecDetailInfo.getSpecId());
                    }
                } else if (info.getAttributeList().size() == 2) {
                    boolean isCredit = false;
                    if (info.isCertOpen()) {
                        isCredit = vmcCreditSwitchSc.isChecked();
                    }
                    // For two attributes the spec is set only once a value from each list is
                    // chosen, so one value alone still ends here.
                    if (selSpecDetailInfo == null) {
                        ToastUtils.show(context, "请选择规格");
                    } else {
                        onMallCarDialogListener.onCarDialog(vmcBuyNumTv.getText().toString().trim(), isCredit, info.getId(),
                                selSpecDetailInfo.getSpecId());
                    }
                }
            }
        });

        // No attributes: one default model, product price and total stock, with both attribute
        // rows hidden.
        if (info.getAttributeList().size() == 0) {
            vmcSelectTv.setText("已选：默认型号 | 库存" + info.getAllStock());
            vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
            vmcAttr1Ll.setVisibility(View.GONE);
            vmcAttr2Ll.setVisibility(View.GONE);
        } else if (info.getAttributeList().size() == 1) {
            vmcSelectTv.setText("已选：请选择规格 | 库存" + info.getAllStock());
            vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
            vmcAttr1Ll.setVisibility(View.VISIBLE);
            vmcAttr2Ll.setVisibility(View.GONE);
            vmcAttr1TitleTv.setText(info.getAttributeList().get(0).getTitle());
            final List<MallProjectAttDetailInfo> dataList = info.getAttributeList().get(0).getList();
            // Each item gets a one-element list holding the spec stored under its position as a
            // string key, so item 2 gets the spec at key "2"; a missing key stores null inside the
            // list.
            for (int i = 0; i < dataList.size(); i++) {
                MallProjectSpecDetailInfo detailInfo = info.getSpec().get(String.valueOf(i));
                List<MallProjectSpecDetailInfo> temp = new ArrayList<>();
                temp.add(detailInfo);
                dataList.get(i).setList(temp);
            }
            final MallCarAttrAdapter adapter = new MallCarAttrAdapter(dataList);
            // The flexbox layout wraps the value chips onto new lines, and nested scrolling is off
            // so the sheet scrolls as one piece.
            vmcAttr1Rv.setLayoutManager(RecyclerUtils.getFlexBoxManager(context));
            vmcAttr1Rv.setNestedScrollingEnabled(false);
            vmcAttr1Rv.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // OnItemChildClickListener reacts to clicks on child views the adapter registers, not
            // to taps on the whole row.
            vmcAttr1Rv.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The lookup uses the item's id as the spec key; an item whose id is not a key
                    // ignores the tap entirely.
                    String key = dataList.get(position).getId();
                    if (info.getSpec().containsKey(key)) {
                        // Single choice with toggle-off: the tapped item flips and every other
                        // item is cleared.
                        for (int i = 0; i < dataList.size(); i++) {
                            if (i == position) {
                                dataList.get(i).setSelect(!dataList.get(i).isSelect());
                            } else {
                                dataList.get(i).setSelect(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Assigned before the select check and set back to null below when the tap
                        // turned the item off.
                        selSpecDetailInfo = info.getSpec().get(key);
                        // The quantity resets to 1 on every change of spec; the text watcher then
                        // re-derives the quantity buttons against the new limit.
                        vmcBuyNumTv.setText("1");
                        if (dataList.get(position).isSelect()) {
                            // With credit, the price is the offset price plus the credit amount
                            // while the switch is on, or the full price while it is off.
                            if (info.isCertOpen() && !hideCredit) {
                                vmcCreditLl.setVisibility(View.VISIBLE);
                                if (vmcCreditSwitchSc.isChecked()) {
                                    vmcPriceTv.setText(ConvertUtil.float2money(selSpecDetailInfo.getOffsetPrice()));
                                    vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(selSpecDetailInfo.getCredit()) + "宜生豆");
                                    vmcPriceCreditTv.setVisibility(View.VISIBLE);
                                } else {
                                    vmcPriceTv.setText(ConvertUtil.float2money(selSpecDetailInfo.getPrice()));
                                    vmcPriceCreditTv.setVisibility(View.GONE);
                                }
                            } else {
                                if (selSpecDetailInfo != null) {
                                    vmcPriceTv.setText(ConvertUtil.float2money(selSpecDetailInfo.getPrice()));
                                } else {
                                    vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
                                }
                                vmcPriceCreditTv.setVisibility(View.GONE);
                                vmcCreditLl.setVisibility(View.GONE);
                            }
                            // The shown stock changes from the product total to the picked spec's
                            // stock.
                            vmcSelectTv.setText("已选：" + dataList.get(position).getTitle() + " | 库存" + selSpecDetailInfo.getStock());
                        } else {
                            // Turning the item off returns to product-level price and total stock.
                            selSpecDetailInfo = null;
                            vmcSelectTv.setText("已选：请选择规格 | 库存" + info.getAllStock());
                            if (info.isCertOpen() && !hideCredit) {
                                vmcCreditLl.setVisibility(View.VISIBLE);
                                if (vmcCreditSwitchSc.isChecked()) {
                                    vmcPriceTv.setText(ConvertUtil.float2money(info.getOffsetPrice()));
                                    vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(info.getCredit()) + "宜生豆");
                                    vmcCreditNumTv.setText("可用：" + AccountInfo.getInstance().getIntegralNum());
                                    vmcPriceCreditTv.setVisibility(View.VISIBLE);
                                } else {
                                    vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
                                    vmcPriceCreditTv.setVisibility(View.GONE);
                                }
                            } else {
                                vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
                                vmcPriceCreditTv.setVisibility(View.GONE);
                                vmcCreditLl.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        } else if (info.getAttributeList().size() == 2) {
            // Two attributes: spec keys are "firstId_secondId", e.g. first value id "3" and second
            // value id "7" give "3_7". Each list limits the other through setSpecList.
            vmcSelectTv.setText("已选：请选择规格 | 库存" + info.getAllStock());
            vmcAttr1Ll.setVisibility(View.VISIBLE);
            vmcAttr2Ll.setVisibility(View.VISIBLE);
            vmcAttr1TitleTv.setText(info.getAttributeList().get(0).getTitle());
            vmcAttr2TitleTv.setText(info.getAttributeList().get(1).getTitle());

            final List<MallProjectAttDetailInfo> dataList1 = info.getAttributeList().get(0).getList();
            final List<MallProjectAttDetailInfo> dataList2 = info.getAttributeList().get(1).getList();
            // specList1 and specList2 hold the specs still possible for each list given the other
            // list's choice, filled in the spec map's key order.
            final List<MallProjectSpecDetailInfo> specList1 = new ArrayList<>();
            final List<MallProjectSpecDetailInfo> specList2 = new ArrayList<>();
            final MallCarAttrMultilAdapter adapter1 = new MallCarAttrMultilAdapter(dataList1);
            vmcAttr1Rv.setLayoutManager(RecyclerUtils.getFlexBoxManager(context));
            vmcAttr1Rv.setNestedScrollingEnabled(false);
            vmcAttr1Rv.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();

            final MallCarAttrMultilAdapter adapter2 = new MallCarAttrMultilAdapter(dataList2);
            vmcAttr2Rv.setLayoutManager(RecyclerUtils.getFlexBoxManager(context));
            vmcAttr2Rv.setNestedScrollingEnabled(false);
            vmcAttr2Rv.setAdapter(adapter2);
            adapter2.notifyDataSetChanged();

            vmcAttr1Rv.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(final BaseQuickAdapter adapter, View view, int position) {
                    // Before a tap is accepted, the spec at this position in the list built from
                    // the other row's last choice is checked: not on sale ignores the tap
                    // silently, zero or less stock shows a toast.
                    if (!ListUtils.isEmpty(specList1)) {
                        MallProjectSpecDetailInfo detailInfo = specList1.get(position);
                        if (detailInfo != null) {
                            if (!detailInfo.isSale()) {
                                return;
                            }
                            if (detailInfo.getStock() <= 0) {
                                ToastUtils.show(context, "库存不足");
                                return;
                            }
                        }
                    }
                    // The second row's candidates are rebuilt from scratch for the new first
                    // value.
                    specList2.clear();
                    int pIndex = -1;
                    // Single choice with toggle-off; pIndex stays -1 when the tap turned the item
                    // off.
                    for (int i = 0; i < dataList1.size(); i++) {
                        if (i == position) {
                            dataList1.get(i).setSelect(!dataList1.get(i).isSelect());
                            if (dataList1.get(i).isSelect()) {
                                pIndex = position;
                            }
                        } else {
                            dataList1.get(i).setSelect(false);
                        }
                    }
                    if (pIndex != -1) {
                        String fId = dataList1.get(pIndex).getId();
                        String fTitle = dataList1.get(pIndex).getTitle();
                        // Every spec whose key starts with the first id and an underscore is a
                        // possible second value, e.g. "3_" matches "3_7" and "3_8" but not "31_7".
                        for (String key : info.getSpec().keySet()) {
                            if (key.startsWith(fId + "_")) {
                                specList2.add(info.getSpec().get(key));
                            }
                        }
                        adapter2.setSpecList(specList2);

                        String desc = "";
                        String sId = "";
                        // Finds the second row's current choice; if several were set the last one
                        // wins.
                        for (int i = 0; i < dataList2.size(); i++) {
                            if (dataList2.get(i).isSelect()) {
                                sId = dataList2.get(i).getId();
                                desc = dataList2.get(i).getTitle();
                            }
                        }
                        // With both values chosen the full spec is looked up and its stock shown;
                        // with only the first chosen, product-level price and total stock remain.
                        if (!TextUtils.isEmpty(desc)) {
                            selSpecDetailInfo = info.getSpec().get(fId + "_" + sId);
                            vmcSelectTv.setText("已选：" + fTitle + ";" + desc + " | 库存" + selSpecDetailInfo.getStock());
                            if (info.isCertOpen() && !hideCredit) {
                                vmcCreditLl.setVisibility(View.VISIBLE);
                                if (vmcCreditSwitchSc.isChecked()) {
                                    vmcPriceTv.setText(ConvertUtil.float2money(selSpecDetailInfo.getOffsetPrice()));
                                    vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(selSpecDetailInfo.getCredit()) + "宜生豆");
                                    vmcPriceCreditTv.setVisibility(View.VISIBLE);
                                } else {
                                    vmcPriceTv.setText(ConvertUtil.float2money(selSpecDetailInfo.getPrice()));
                                    vmcPriceCreditTv.setVisibility(View.GONE);
                                }
                            } else {
                                if (selSpecDetailInfo != null) {
                                    vmcPriceTv.setText(ConvertUtil.float2money(selSpecDetailInfo.getPrice()));
                                } else {
                                    vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
                                }
                                vmcPriceCreditTv.setVisibility(View.GONE);
                                vmcCreditLl.setVisibility(View.GONE);
                            }
                        } else {
                            vmcSelectTv.setText("已选：请选择规格 | 库存" + info.getAllStock());
                            vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
                            if (info.isCertOpen() && !hideCredit) {
                                if (vmcCreditSwitchSc.isChecked()) {
                                    vmcPriceTv.setText(ConvertUtil.float2money(info.getOffsetPrice()));
                                    vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(info.getCredit()) + "宜生豆");
                                    vmcPriceCreditTv.setVisibility(View.VISIBLE);
                                } else {
                                    vmcPriceCreditTv.setVisibility(View.GONE);
                                }
                            } else {
                                vmcPriceCreditTv.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Deselecting the first value clears the pick and empties the second row's
                        // candidate list.
                        selSpecDetailInfo = null;
                        adapter2.setSpecList(new ArrayList<MallProjectSpecDetailInfo>());
                        vmcSelectTv.setText("已选：请选择规格 | 库存" + info.getAllStock());
                        vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
                        if (info.isCertOpen() && !hideCredit) {
                            if (vmcCreditSwitchSc.isChecked()) {
                                vmcPriceTv.setText(ConvertUtil.float2money(info.getOffsetPrice()));
                                vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(info.getCredit()) + "宜生豆");
                                vmcPriceCreditTv.setVisibility(View.VISIBLE);
                            } else {
                                vmcPriceCreditTv.setVisibility(View.GONE);
                            }
                        } else {
                            vmcPriceCreditTv.setVisibility(View.GONE);
                        }
                    }
                    // Both adapters are refreshed because a tap here changes selection in one list
                    // and availability in the other.
                    adapter2.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                    vmcBuyNumTv.setText("1");
                }
            });

            // Mirror of the first row's handler with the roles swapped: candidate keys must end
            // with an underscore and this id, and the looked-up key is the first row's id, an
            // underscore, then this id.
            vmcAttr2Rv.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(final BaseQuickAdapter adapter, View view, int position) {
                    if (!ListUtils.isEmpty(specList2)) {
                        MallProjectSpecDetailInfo detailInfo = specList2.get(position);
                        if (detailInfo != null) {
                            if (!detailInfo.isSale()) {
                                return;
                            }
                            if (detailInfo.getStock() <= 0) {
                                ToastUtils.show(context, "库存不足");
                                return;
                            }
                        }
                    }
                    specList1.clear();
                    int pIndex = -1;
                    for (int i = 0; i < dataList2.size(); i++) {
                        if (i == position) {
                            dataList2.get(i).setSelect(!dataList2.get(i).isSelect());
                            if (dataList2.get(i).isSelect()) {
                                pIndex = position;
                            }
                        } else {
                            dataList2.get(i).setSelect(false);
                        }
                    }
                    if (pIndex != -1) {
                        String fId = dataList2.get(pIndex).getId();
                        String fTitle = dataList2.get(pIndex).getTitle();
                        for (String key : info.getSpec().keySet()) {
                            // E.g. second id "7" matches "3_7" and "4_7" but not "3_17".
                            if (key.endsWith("_" + fId)) {
                                specList1.add(info.getSpec().get(key));
                            }
                        }
                        adapter1.setSpecList(specList1);

                        String desc = "";
                        String sId = "";
                        for (int i = 0; i < dataList1.size(); i++) {
                            if (dataList1.get(i).isSelect()) {
                                sId = dataList1.get(i).getId();
                                desc = dataList1.get(i).getTitle();
                            }
                        }
                        if (!TextUtils.isEmpty(desc)) {
                            // Key order stays first then second, e.g. first "3" and this "7" give
                            // "3_7".
                            selSpecDetailInfo = info.getSpec().get(sId + "_" + fId);
                            vmcSelectTv.setText("已选：" + desc + ";" + fTitle + " | 库存" + selSpecDetailInfo.getStock());

                            if (info.isCertOpen() && !hideCredit) {
                                vmcCreditLl.setVisibility(View.VISIBLE);
                                if (vmcCreditSwitchSc.isChecked()) {
                                    vmcPriceTv.setText(ConvertUtil.float2money(selSpecDetailInfo.getOffsetPrice()));
                                    vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(selSpecDetailInfo.getCredit()) + "宜生豆");
                                    vmcPriceCreditTv.setVisibility(View.VISIBLE);
                                } else {
                                    vmcPriceTv.setText(ConvertUtil.float2money(selSpecDetailInfo.getPrice()));
                                    vmcPriceCreditTv.setVisibility(View.GONE);
                                }
                            } else {
                                if (selSpecDetailInfo != null) {
                                    vmcPriceTv.setText(ConvertUtil.float2money(selSpecDetailInfo.getPrice()));
                                } else {
                                    vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
                                }
                                vmcPriceCreditTv.setVisibility(View.GONE);
                                vmcCreditLl.setVisibility(View.GONE);
                            }
                        } else {
                            vmcSelectTv.setText("已选：请选择规格 | 库存" + info.getAllStock());
                            vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
                            if (info.isCertOpen() && !hideCredit) {
                                if (vmcCreditSwitchSc.isChecked()) {
                                    vmcPriceTv.setText(ConvertUtil.float2money(info.getOffsetPrice()));
                                    vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(info.getCredit()) + "宜生豆");
                                    vmcPriceCreditTv.setVisibility(View.VISIBLE);
                                } else {
                                    vmcPriceCreditTv.setVisibility(View.GONE);
                                }
                            } else {
                                vmcPriceCreditTv.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        selSpecDetailInfo = null;
                        adapter1.setSpecList(new ArrayList<MallProjectSpecDetailInfo>());
                        vmcSelectTv.setText("已选：请选择规格 | 库存" + info.getAllStock());
                        vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));

                        if (info.isCertOpen() && !hideCredit) {
                            if (vmcCreditSwitchSc.isChecked()) {
                                vmcPriceTv.setText(ConvertUtil.float2money(info.getOffsetPrice()));
                                vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(info.getCredit()) + "宜生豆");
                                vmcPriceCreditTv.setVisibility(View.VISIBLE);
                            } else {
                                vmcPriceCreditTv.setVisibility(View.GONE);
                            }
                        } else {
                            vmcPriceCreditTv.setVisibility(View.GONE);
                        }
                    }
                    adapter1.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                    vmcBuyNumTv.setText("1");
                }
            });
        }

        // Minus starts disabled because the quantity starts at 1.
        vmcSubIv.setEnabled(false);
        int maxBuyNum = info.getMaxBuyNumber();
        // selSpecDetailInfo is always null here, since it was just cleared and no tap handler has
        // run yet, so the product-level limit decides whether plus starts disabled.
        if(selSpecDetailInfo != null){
            maxBuyNum = selSpecDetailInfo.getMaxBuyNumber();
        }
        if (maxBuyNum <= 1) {
            vmcPlusIv.setEnabled(false);
        }

        vmcSubIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On products with attributes the quantity cannot change until a spec is picked.
                if (info.getAttributeList().size() != 0 && selSpecDetailInfo == null) {
                    ToastUtils.show(context, "请选择规格");
                } else {
                    int maxNum = info.getMaxBuyNumber();
                    if(selSpecDetailInfo != null){
                        maxNum = selSpecDetailInfo.getMaxBuyNumber();
                    }
                    // A limit of 1 or less freezes the quantity; otherwise the button states kept
                    // by the watcher are what stop the count at 1 and at the limit.
                    if(maxNum <= 1){
                        return;
                    }
                    int num = Integer.parseInt(vmcBuyNumTv.getText().toString());
                    vmcBuyNumTv.setText(String.valueOf(num - 1));
                }
            }
        });
        vmcPlusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.getAttributeList().size() != 0 && selSpecDetailInfo == null) {
                    ToastUtils.show(context, "请选择规格");
                } else {
                    int maxNum = info.getMaxBuyNumber();
                    if(selSpecDetailInfo != null){
                        maxNum = selSpecDetailInfo.getMaxBuyNumber();
                    }
                    if(maxNum <= 1){
                        return;
                    }
                    int num = Integer.parseInt(vmcBuyNumTv.getText().toString());
                    vmcBuyNumTv.setText(String.valueOf(num + 1));
                }
            }
        });

        // Every quantity change, from the buttons or a reset to 1, re-derives which buttons work.
        // With a limit of 3: at 1 only plus works, at 2 both, at 3 only minus; a limit of 1 or
        // less disables both.
        vmcBuyNumTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int num = Integer.parseInt(vmcBuyNumTv.getText().toString());

                int maxNum = info.getMaxBuyNumber();
                if(selSpecDetailInfo != null){
                    maxNum = selSpecDetailInfo.getMaxBuyNumber();
                }
                if(maxNum <= 1){
                    vmcSubIv.setEnabled(false);
                    vmcPlusIv.setEnabled(false);
                }else {
                    if(num == 1){
                        vmcSubIv.setEnabled(false);
                        vmcPlusIv.setEnabled(true);
                    }else if(num == maxNum){
                        vmcPlusIv.setEnabled(false);
                        vmcSubIv.setEnabled(true);
                    }else {
                        vmcPlusIv.setEnabled(true);
                        vmcSubIv.setEnabled(true);
                    }
                }
            }
        });

        ImageUtils.showImage(context, info.getImage(), vmcImageRiv);
        // The quantity label gets the purchase note in full-width brackets when one exists.
        vmcMaxBuyNumTv.setText(TextUtils.isEmpty(info.getPurchaseTitle()) ? "数量" : "数量" + "（" + info.getPurchaseTitle() + "）");
        // Credit starts on: the switch is checked and prices show the offset price plus credit
        // until the user turns it off.
        if (info.isCertOpen() && !hideCredit) {
            vmcPriceTv.setText(ConvertUtil.float2money(info.getOffsetPrice()));
            vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(info.getCredit()) + "宜生豆");
            vmcPriceCreditTv.setVisibility(View.VISIBLE);
            vmcCreditLl.setVisibility(View.VISIBLE);
            vmcCreditNumTv.setText("可用：" + info.getUserCredit());
            // Checked before the listener is attached, so this first state does not run the
            // listener.
            vmcCreditSwitchSc.setChecked(true);
            vmcCreditSwitchSc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // With attributes the price follows the picked spec when there is one and the
                    // product otherwise; without attributes it always follows the product.
                    if (info.getAttributeList().size() == 2 || info.getAttributeList().size() == 1) {
                        if (isChecked) {
                            if (selSpecDetailInfo != null) {
                                vmcPriceTv.setText(ConvertUtil.float2money(selSpecDetailInfo.getOffsetPrice()));
                                vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(selSpecDetailInfo.getCredit()) + "宜生豆");
                            } else {
                                vmcPriceTv.setText(ConvertUtil.float2money(info.getOffsetPrice()));
                                vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(info.getCredit()) + "宜生豆");
                            }
                            vmcPriceCreditTv.setVisibility(View.VISIBLE);
                        } else {
                            if (selSpecDetailInfo != null) {
                                vmcPriceTv.setText(ConvertUtil.float2money(selSpecDetailInfo.getPrice()));
                            } else {
                                vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
                            }
                            vmcPriceCreditTv.setVisibility(View.GONE);
                        }
                    } else {
                        if (isChecked) {
                            vmcPriceTv.setText(ConvertUtil.float2money(info.getOffsetPrice()));
                            vmcPriceCreditTv.setText("+" + ConvertUtil.float2money(info.getCredit()) + "宜生豆");
                            vmcPriceCreditTv.setVisibility(View.VISIBLE);
                        } else {
                            vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
                            vmcPriceCreditTv.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            vmcPriceTv.setText(ConvertUtil.float2money(info.getPrice()));
            vmcPriceCreditTv.setVisibility(View.GONE);
            vmcCreditLl.setVisibility(View.GONE);
        }
        return layer;
    }

    /**
     * Callbacks of the combo choice sheet: onUseBtnClick carries the chosen combo, onUnUseBtnClick
     * reports that the user opted out of using one.
     */
    public interface OnRecuperateListener {

        void onUseBtnClick(ComboOrderDetail comboOrderDetail);

        void onUnUseBtnClick();

        void onNextClick();
    }

    /**
     * Bottom sheet listing delivery addresses. The caller's AddressInfo objects are marked in
     * place, so the chosen address stays marked if the same list is shown again.
     */
    public static void showMallAddressListDialog(final Activity activity, final List<AddressInfo> addressList,
                                                 final OnMallAddressSelectListener onMallAddressSelectListener) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.view_mall_address_list, null);
        DialogLayer dialog = AnyLayer.dialog(activity)
                .contentView(inflate)
                .backgroundDimDefault() //半透明背景
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.BOTTOM);
        // The close icon and the surrounding root both dismiss.
        dialog.onClickToDismiss(new int[]{R.id.vmal_close_iv, R.id.vmal_main_rl});
        dialog.show();
        RecyclerView vmal_list_rv = (RecyclerView) getView(R.id.vmal_list_rv, inflate);
        LinearLayout vmal_bottom_ll = (LinearLayout) getView(R.id.vmal_bottom_ll, inflate);
        // The bottom bar closes the sheet and opens the add-address screen for a result, passing
        // null for a new address.
        vmal_bottom_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                GoUtils.GoMallAddressAddActivityForResult(activity, null);
            }
        });
        vmal_list_rv.setLayoutManager(new LinearLayoutManager(activity));
        MallAddressAdapter adapter = new MallAddressAdapter(addressList);
        vmal_list_rv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Empty view that the adapter shows when the list has no rows.
        View inflate1 = LayoutInflater.from(activity).inflate(R.layout.common_list_empty_img, null);
        TextView list_empty_tv = (TextView) getView(R.id.list_empty_tv, inflate1);
        ImageView list_empty_iv = (ImageView) getView(R.id.list_empty_iv, inflate1);
        list_empty_iv.setImageResource(R.drawable.amf_empty);
        list_empty_tv.setText("暂无收货地址");
        adapter.setEmptyView(inflate1);
        vmal_list_rv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Every child click closes the sheet first, including the edit icon.
                dialog.dismiss();
                if (view.getId() == R.id.imal_img_iv || view.getId() == R.id.imal_content_ll) {
                    // Only the tapped address stays selected before it is reported.
                    for (int i = 0; i < addressList.size(); i++) {
                        addressList.get(i).setSelected(false);
                    }
                    addressList.get(position).setSelected(true);
                    adapter.notifyDataSetChanged();
                    if (onMallAddressSelectListener != null) {
                        AddressInfo addressInfo = addressList.get(position);
                        onMallAddressSelectListener.onSelectAddress(addressInfo);
                    }
                } else if (view.getId() == R.id.imal_edit_iv) {
                    // Edit opens the same screen as add, with the tapped address to prefill.
                    GoUtils.GoMallAddressAddActivityForResult(activity, addressList.get(position));
                }
            }
        });
    }

    /**
     * Receives the chosen address, or a newly entered one from the add sheets.
     */
    public interface OnMallAddressSelectListener {
        void onSelectAddress(AddressInfo addressInfo);
    }

    /**
     * Bottom sheet for choosing which combo pays for a reservation, or none. Usable combos can be
     * picked and unusable ones are only listed; the choice is made on a copy and written back to
     * useAbleComboList only on submit.
     */
    public static void showReservationComboListDialog(final Context context, final List<ComboOrderDetail> useAbleComboList,
                                                      final List<ComboOrderDetail> useLessComboList, final OnRecuperateListener onRecuperateListener) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_reservation_combo_pop, null);
        DialogLayer dialog = AnyLayer.dialog(context)
                .contentView(inflate)
                .backgroundDimDefault() //半透明背景
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.BOTTOM);
        dialog.onClickToDismiss(new int[]{
                R.id.vrcp_close_iv,
        });
        dialog.show();

        LinearLayout vrcp_bottom_ll = getView(R.id.vrcp_bottom_ll, inflate);
        //可用
        LinearLayout vrcp_use_able_combo_ll = getView(R.id.vrcp_use_able_combo_ll, inflate);
        ConstraintLayout vrc_un_use_cl = getView(R.id.vrc_un_use_cl, inflate);
        ImageView vrc_un_use_iv = getView(R.id.vrc_un_use_iv, inflate);
        NonScrollExpandableListView vrcp_use_able_combo_nselv = //可使用套餐
                getView(R.id.vrcp_use_able_combo_nselv, inflate);
        //不可用
        LinearLayout vrcp_use_less_combo_ll = getView(R.id.vrcp_use_less_combo_ll, inflate);
        RecyclerView vrcp_use_less_combo_rv = getView(R.id.vrcp_use_less_combo_rv, inflate);

        TextView vrcp_cancel_tv = getView(R.id.vrcp_cancel_tv, inflate);
        TextView vrcp_submit_tv = getView(R.id.vrcp_submit_tv, inflate);

        // Deep copy so expanding and selecting in the sheet leave the caller's combos untouched if
        // the sheet is closed without submitting.
        List<ComboOrderDetail> useAbleCombos = new ArrayList<>(ListUtils.deepCopy2(useAbleComboList, ComboOrderDetail.class));

        if (!ListUtils.isEmpty(useAbleComboList)) {
            ComboSelectExpandAdapter adapter = new ComboSelectExpandAdapter(context, useAbleCombos);
            vrc_un_use_cl.setVisibility(View.VISIBLE);

            // The opt-out state lives in the icon's tag as a Boolean, false until the opt-out row
            // is tapped.
            vrc_un_use_iv.setTag(false);
            // Opting out clears every selection in the copy and collapses all groups.
            vrc_un_use_cl.setOnClickListener(v -> {
                vrc_un_use_iv.setImageResource(R.drawable.common_selected);
                vrc_un_use_iv.setTag(true);
                for (int i = 0; i < useAbleCombos.size(); i++) {
                    useAbleCombos.get(i).setSelect(false);
                    vrcp_use_able_combo_nselv.collapseGroup(i);
                }
                adapter.notifyDataSetChanged();
            });
            vrcp_bottom_ll.setVisibility(View.VISIBLE);
            vrcp_use_able_combo_ll.setVisibility(View.VISIBLE);
            vrcp_use_able_combo_nselv.setAdapter(adapter);
            // Groups already marked selected in the copy start expanded, so a previous choice is
            // shown open.
            for (int i = 0; i < useAbleCombos.size(); i++) {
                if (useAbleCombos.get(i).isSelect()) {
                    vrcp_use_able_combo_nselv.expandGroup(i);
                } else {
                    vrcp_use_able_combo_nselv.collapseGroup(i);
                }
            }
            adapter.notifyDataSetChanged();

            // Exactly one group ends selected and expanded. Returning true consumes the click so
            // the list's own expand toggle cannot undo this, and the opt-out mark is cleared.
            vrcp_use_able_combo_nselv.setOnGroupClickListener((parent, v, groupPosition, id) -> {
                for (int i = 0; i < useAbleCombos.size(); i++) {
                    useAbleCombos.get(i).setSelect(groupPosition == i);
                    if (groupPosition == i) {
                        vrcp_use_able_combo_nselv.expandGroup(i);
                    } else {
                        vrcp_use_able_combo_nselv.collapseGroup(i);
                    }
                }
                adapter.notifyDataSetChanged();
                vrc_un_use_iv.setImageResource(R.drawable.common_normal);
                vrc_un_use_iv.setTag(false);
                return true;
            });
        } else {
            vrc_un_use_cl.setVisibility(View.GONE);
            vrcp_use_able_combo_ll.setVisibility(View.GONE);
        }
        // When only unusable combos exist the bottom buttons are hidden, leaving the close icon as
        // the way out.
        if (!ListUtils.isEmpty(useLessComboList)) {
            if (ListUtils.isEmpty(useAbleComboList)) {
                vrcp_bottom_ll.setVisibility(View.GONE);
            }
            vrcp_use_less_combo_ll.setVisibility(View.VISIBLE);
            ReservationUnUseComboListAdapter reservationUnUseComboListAdapter = new ReservationUnUseComboListAdapter(useLessComboList);
            vrcp_use_less_combo_rv.setLayoutManager(new LinearLayoutManager(context));
            vrcp_use_less_combo_rv.setAdapter(reservationUnUseComboListAdapter);
            reservationUnUseComboListAdapter.notifyDataSetChanged();
        } else {
            vrcp_use_less_combo_ll.setVisibility(View.GONE);
        }
        // Cancel dismisses only when a listener was supplied.
        vrcp_cancel_tv.setOnClickListener(v -> {
            if (onRecuperateListener != null) {
                dialog.dismiss();
            }
        });
        vrcp_submit_tv.setOnClickListener(v -> {
            if (onRecuperateListener != null) {
                //未选套餐
                if ((boolean) vrc_un_use_iv.getTag()) {
                    //重置选中状态
                    for (int i = 0; i < useAbleComboList.size(); i++) {
                        // Opting out clears selection on the caller's own list, down to each
                        // project, so nothing is preselected next time.
                        useAbleComboList.get(i).setSelect(false);
                        if (!ListUtils.isEmpty(useAbleComboList.get(i).getProjectList())) {
                            for (int j = 0; j < useAbleComboList.get(i).getProjectList().size(); j++) {
                                useAbleComboList.get(i).getProjectList().get(j).setSelect(false);
                            }
                        }
                    }
                    dialog.dismiss();
                    onRecuperateListener.onUnUseBtnClick();
                } else {//选择了套餐
                    ComboOrderDetail comboOrderDetail = null;
                    // The first selected combo in the copy is the choice; the group click keeps at
                    // most one selected.
                    for (int i = 0; i < useAbleCombos.size(); i++) {
                        if (useAbleCombos.get(i).isSelect()) {
                            comboOrderDetail = useAbleCombos.get(i);
                            break;
                        }
                    }
                    //未选择套餐
                    if (comboOrderDetail == null) {
                        ToastUtils.show(context, "请选择要抵扣的套餐");
                        return;
                    }
                    // The choice is written back by comboOrderId so the caller's list marks the
                    // same combo, and its project selections are cleared. The object passed to
                    // onUseBtnClick is the copy's, not the caller's.
                    for (int i = 0; i < useAbleComboList.size(); i++) {
                        boolean b = useAbleComboList.get(i).getComboOrderId().equals(comboOrderDetail.getComboOrderId());
                        useAbleComboList.get(i).setSelect(b);
                        if (!ListUtils.isEmpty(useAbleComboList.get(i).getProjectList())) {
                            for (int j = 0; j < useAbleComboList.get(i).getProjectList().size(); j++) {
                                useAbleComboList.get(i).getProjectList().get(j).setSelect(false);
                            }
                        }
                    }
                    dialog.dismiss();
                    onRecuperateListener.onUseBtnClick(comboOrderDetail);
                }

            }
        });
    }

    /**
     * Bottom sheet of offers for a project at full screen width; fillProjectActive fills it, and
     * callers can also use that method to refill the same view.
     */
    public static DialogLayer showProjectActiveDialog(final Context context, List<CouponInfo> couponList,
                                                      final List<ProjectLabelInfo> comboList, final String desc,
                                                      final OnProjectActiveSelectListener onProjectActiveSelectListener) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_project_active_dialog, null);
        RelativeLayout vpad_main_rl = getView(R.id.vpad_main_rl, inflate);
        DialogLayer dialog = AnyLayer.dialog(context)
                .contentView(inflate)
                .backgroundDimDefault() //半透明背景
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.BOTTOM);
        dialog.onClickToDismiss(new int[]{R.id.vpad_close_iv, R.id.vpad_main_rl});
        dialog.show();
        // Width is the full screen width in pixels, e.g. 1080 px, with wrap-content height,
        // centred.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
        vpad_main_rl.setLayoutParams(params);
        fillProjectActive(context, couponList, comboList, desc, onProjectActiveSelectListener, inflate, dialog);
        return dialog;
    }

    /**
     * Fills an inflated offer view: the three vpad_active views are always hidden, the member row
     * shows desc only when non-empty, and the coupon row shows only when couponList has items.
     */
    public static void fillProjectActive(final Context context, List<CouponInfo> couponList,
                                         final List<ProjectLabelInfo> comboList, String desc,
                                         final OnProjectActiveSelectListener onProjectActiveSelectListener,
                                         View inflate, DialogLayer dialog) {
        LinearLayout vpad_active_ll = getView(R.id.vpad_active_ll, inflate);
        TextView vpad_active_spell_tv = getView(R.id.vpad_active_spell_tv, inflate);
        TextView vpad_active_seckill_tv = getView(R.id.vpad_active_seckill_tv, inflate);
        LinearLayout vpad_member_ll = getView(R.id.vpad_member_ll, inflate);
        TextView vpad_member_desc_tv = getView(R.id.vpad_member_desc_tv, inflate);

        vpad_active_ll.setVisibility(View.GONE);
        vpad_active_spell_tv.setVisibility(View.GONE);
        vpad_active_seckill_tv.setVisibility(View.GONE);


        if (!TextUtils.isEmpty(desc)) {
            vpad_member_ll.setVisibility(View.VISIBLE);
            vpad_member_desc_tv.setText(desc);
        } else {
            vpad_member_ll.setVisibility(View.GONE);
        }

        LinearLayout vpad_coupon_ll = getView(R.id.vpad_coupon_ll, inflate);
        RecyclerView vpad_coupon_list_rv = getView(R.id.vpad_coupon_list_rv, inflate);
        if (!ListUtils.isEmpty(couponList)) {
            vpad_coupon_ll.setVisibility(View.VISIBLE);
            vpad_coupon_list_rv.setLayoutManager(new LinearLayoutManager(context));
            CouponsPlantAdapter couponsPlantAdapter
                    = new CouponsPlantAdapter(couponList, 2, false);
            vpad_coupon_list_rv.setAdapter(couponsPlantAdapter);
            couponsPlantAdapter.notifyDataSetChanged();
            // Only uncollected coupons report a tap, with type "coupon" and the coupon id. The
            // layer is passed along so the receiver can dismiss it or refill it after collecting.
            couponsPlantAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                CouponInfo couponInfo = (CouponInfo) adapter.getItem(position);
                if (!couponInfo.isCollect()) {
                    onProjectActiveSelectListener.onActiveSelect(dialog, "coupon", couponInfo.getId());// 领取优惠券
                }
            });

        } else {
            vpad_coupon_ll.setVisibility(View.GONE);
        }
    }

    /**
     * type names the offer kind and id the item tapped; dialog lets the receiver close or refresh
     * the sheet.
     */
    public interface OnProjectActiveSelectListener {
        void onActiveSelect(DialogLayer dialog, String type, String id);
    }

    /*套餐使用中项目选择*/
    public static void showComboSelectDialog(final Context context, final ComboInfo comboInfo,
                                             final OnComboProjectSelectListener onComboProjectSelectListener) {
        // Builds a flat list of header rows (item type 0) and project rows (item type 1) from the
        // combo and shows it in a bottom sheet; the combo's own ProjectInfo objects are modified
        // and reused as rows.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_combo_use_dialog, null);
        RelativeLayout vcud_main_rl = getView(R.id.vcud_main_rl, inflate);
        RecyclerView vcud_list_rv = getView(R.id.vcud_list_rv, inflate);
        DialogLayer dialog = AnyLayer.dialog(context)
                .contentView(inflate)
                .backgroundDimDefault() //半透明背景
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.BOTTOM);
        dialog.onClickToDismiss(new int[]{R.id.vcud_close_iv, R.id.vcud_main_rl});
        dialog.show();
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
        vcud_main_rl.setLayoutParams(params);

        vcud_list_rv.setLayoutManager(new LinearLayoutManager(context));
        List<ProjectInfo> list = new ArrayList<>();

        for (int i = 0; i < comboInfo.getGroupDetailList().size(); i++) {
            ComboGroupDetailInfo comboGroupDetailInfo = comboInfo.getGroupDetailList().get(i);
            // Groups with no uses left are skipped, header included.
            if (comboGroupDetailInfo.getCanUseNumber() <= 0) continue;
            // Type "1" groups list their projects directly, each carrying the group's remaining
            // count; other groups get a header with the count and projects without it. A non-"1"
            // group with 3 uses and 2 projects gives 3 rows.
            if (comboGroupDetailInfo.getType().equals("1")) {
                //指定模式
                for (int j = 0; j < comboGroupDetailInfo.getProjectList().size(); j++) {
                    ProjectInfo projectInfo = comboGroupDetailInfo.getProjectList().get(j);
                    projectInfo.setItemType(1);
                    // The group id travels with each project as recuperatePlanId and is returned
                    // on choice.
                    projectInfo.setRecuperatePlanId(comboGroupDetailInfo.getId());
                    projectInfo.setAllNum(comboGroupDetailInfo.getCanUseNumber());
                    list.add(projectInfo);
                }
            } else {
                //任选
                ProjectInfo projectInfo = new ProjectInfo();
                projectInfo.setProjectName("以下项目任选，剩余 " +
                        comboGroupDetailInfo.getCanUseNumber() + " 次");
                projectInfo.setItemType(0);
                list.add(projectInfo);

                for (int j = 0; j < comboGroupDetailInfo.getProjectList().size(); j++) {
                    ProjectInfo projectInfo2 = comboGroupDetailInfo.getProjectList().get(j);
                    projectInfo2.setItemType(1);
                    projectInfo2.setRecuperatePlanId(comboGroupDetailInfo.getId());
                    list.add(projectInfo2);
                }
            }
        }

        // Gift groups always get a header and are appended after the regular groups.
        for (int i = 0; i < comboInfo.getComboGiftInfo().getGiftProjectList().size(); i++) {
            ComboGroupDetailInfo comboGroupDetailInfo = comboInfo.getComboGiftInfo().getGiftProjectList().get(i);
            if (comboGroupDetailInfo.getCanUseNumber() <= 0) continue;

            ProjectInfo projectInfo = new ProjectInfo();
            projectInfo.setProjectName("以下是赠送项目，剩余 " +
                    comboGroupDetailInfo.getCanUseNumber() + " 次");
            projectInfo.setItemType(0);
            list.add(projectInfo);

            for (int j = 0; j < comboGroupDetailInfo.getProjectList().size(); j++) {
                ProjectInfo projectInfo2 = comboGroupDetailInfo.getProjectList().get(j);
                projectInfo2.setItemType(1);
                projectInfo2.setRecuperatePlanId(comboGroupDetailInfo.getId());
                list.add(projectInfo2);
            }
        }

        ComboUseAdapter comboUseAdapter = new ComboUseAdapter(list, 0);
        vcud_list_rv.setAdapter(comboUseAdapter);
        comboUseAdapter.notifyDataSetChanged();
        // Only the choose button on a project row reacts; an unavailable project shows its reason
        // and keeps the sheet open.
        vcud_list_rv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                ProjectInfo projectInfo = list.get(i);
                if (view.getId() == R.id.icul_sel_tv) {
                    if (!projectInfo.isAvailable()) {
                        ToastUtils.show(context, projectInfo.getDisAvailableReason());
                        return;
                    }
                    dialog.dismiss();
                    onComboProjectSelectListener.onComboProjectSelect(projectInfo.getProjectId(), projectInfo.getRecuperatePlanId());
                }
            }
        });
    }

    /**
     * id is the chosen project id; recuperatePlanId is the id of the group it came from.
     */
    public interface OnComboProjectSelectListener {
        void onComboProjectSelect(String id, String recuperatePlanId);
    }

    // Shown by the newer HgAlertDialogUtils dialog, which hands back the chosen project and never a combo.
    public static DialogLayer showHgView(Activity activity, String name, String rid, ArrayList<ProjectInfo> projectList,
                                         ArrayList<ComboInfo> tcList, final OnHgSelectListener onHgSelectListener) {
        // activity is cast to BaseActivity, so any other Activity fails with ClassCastException;
        // onSwitchMainProject is ignored.
        return HgAlertDialogUtils.showHgView((BaseActivity) activity, null, rid, projectList, new HgAlertDialogUtils.OnHgSelectListener() {
            @Override
            public void onSelectHgProject(ProjectInfo projectInfo) {
                onHgSelectListener.onHgSelect(projectInfo, null);
            }

            @Override
            public void onSwitchMainProject(ProjectInfo projectInfo) {
            }
        });
    }

    public interface OnHgSelectListener {
        void onHgSelect(ProjectInfo project, ComboInfo tc);
    }

    /**
     * Centred consent dialog for login: every title in book-title marks becomes a green link,
     * cancel dismisses, and agree dismisses before running onClickListener.
     */
    public static void showLoginPrivacyDialog(final Context context, View.OnClickListener onClickListener) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_login_privacy_dialog, null);
        TextView vlpd_text_tv = getView(R.id.vlpd_text_tv, inflate);
        TextView vlpd_submit_tv = getView(R.id.vlpd_submit_tv, inflate);
        //添加点击事件
        String privacyText = "请阅读并同意《示例用户协议》和《隐私政策》";
        // 查找书名号的位置
        List<int[]> bookNameIndices = new ArrayList<int[]>();
        // Scans for each opening mark from just after the previous one and pairs it with the next
        // closing mark, storing the end exclusive; an opening mark without a closing one is
        // skipped. For the current text the pairs are 6 to 14 and 15 to 21.
        int index = -1;
        while ((index = privacyText.indexOf('《', index + 1)) != -1) {
            int end = privacyText.indexOf('》', index);
            if (end != -1) {
                bookNameIndices.add(new int[]{index, end + 1});
            }
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(privacyText);
        // 设置颜色和添加点击事件
        for (int[] indices : bookNameIndices) {
            final int start = indices[0];
            final int end = indices[1];

            // 设置颜色为#26C281
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#26C281")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 添加点击事件
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // 点击事件逻辑
                    String bookName = privacyText.substring(start, end);
                    // The link is picked by the text inside the marks, so changing the wording in
                    // privacyText also needs these checks changed.
                    if (bookName.contains("示例用户协议")) {
                        GoUtils.GoPublicWebDesActivity(context, "6", "用户协议");
                    } else if (bookName.contains("隐私政策")) {
                        GoUtils.GoPublicWebDesActivity(context, "13", "隐私政策");
                    }
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 设置点击事件
        vlpd_text_tv.setMovementMethod(LinkMovementMethod.getInstance());
        vlpd_text_tv.setText(spannableString);

        // The dialog is built only after the text and its spans are in place.
        DialogLayer dialog = AnyLayer.dialog(context)
                .contentView(inflate)
                .backgroundDimDefault() //半透明背景
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.CENTER);
        dialog.onClickToDismiss(new int[]{
                R.id.vlpd_cancel_tv,
        });
        dialog.show();
        vlpd_submit_tv.setOnClickListener(v -> {
            dialog.dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
    }

    /**
     * 提现操作
     */
    public interface OnWdOptionClickListener {
        /**
         * 0 means the balance option was tapped, 1 the vwdod_wechat_tv option.
         */
        void onClick(int type);
    }

    /**
     * Centred choice between two withdrawal targets; each option dismisses and reports its number.
     * There is no cancel control, and no outside-touch setting is made here.
     */
    public static void showWdOptionDialog(Context context, OnWdOptionClickListener listener) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.view_wd_option_dialog, null);
        DialogLayer dialogLayer = AnyLayer.dialog(context)
                .contentView(contentView)
                .backgroundDimDefault()
                .gravity(Gravity.CENTER);

        TextView wechatTv = getView(R.id.vwdod_wechat_tv, contentView);
        TextView balanceTv = getView(R.id.vwdod_balance_tv, contentView);

        dialogLayer.show();

        balanceTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogLayer.dismiss();
                listener.onClick(0);
            }
        });

        wechatTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogLayer.dismiss();
                listener.onClick(1);
            }
        });
    }

    /**
     * 充值
     */
    public interface OnRechargeItemClickListener {
        /**
         * rId is the chosen recharge item's id.
         */
        void onClick(String rId);
    }

    /**
     * Bottom sheet listing recharge amounts; one can be selected, and submit needs a selection
     * before it dismisses and reports it.
     */
    public static void showRechargeListDialog(Context context, List<RechargeInfo> list, OnRechargeItemClickListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_recharge_item, null);
        DialogLayer dialogLayer = AnyLayer.dialog(context)
                .contentView(contentView)
                .backgroundDimDefault()
                .gravity(Gravity.BOTTOM);

        RecyclerView listRv = getView(R.id.vri_list_rv, contentView);
        TextView submitTv = getView(R.id.vri_submit_tv, contentView);
        dialogLayer.onClickToDismiss(R.id.vri_close_iv);

        listRv.setLayoutManager(new LinearLayoutManager(context));
        RechargeItemListAdapter adapter = new RechargeItemListAdapter(list);
        listRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: only the tapped row stays selected.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(i == position);
                }
                adapter.notifyDataSetChanged();
            }
        });
        dialogLayer.show();

        submitTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int position = -1;
                // The last selected index wins, though the tap handler keeps only one selected.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelect()) {
                        position = i;
                    }
                }
                if (position == -1) {
                    ToastUtils.show(context, "请选择充值金额");
                    return;
                }
                dialogLayer.dismiss();
                listener.onClick(list.get(position).getrId());
            }
        });

    }

    /**
     * 充值详情
     */
    public static void showRechargeGoodsDetailDialog(Context context, String html) {
        // Shows recharge detail HTML in a freshly created WebView inside a bottom sheet with a
        // close icon.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_recharge_goods_detail, null);
        DialogLayer dialogLayer = AnyLayer.dialog(context)
                .contentView(contentView)
                .backgroundDimDefault()
                .gravity(Gravity.BOTTOM);
        dialogLayer.show();
        dialogLayer.onClickToDismiss(R.id.vrgd_close_iv);

        LinearLayout webviewLl = getView(R.id.vrgd_webview_ll, contentView);
        // If conversion throws, the raw html is shown unchanged.
        try {
            html = ConvertUtil.getHtmlContent(html);
        } catch (Exception e) {
            e.printStackTrace();
        }

        WebView webView = new WebView(context);
        // Loaded with a null base URL, so relative links in the HTML have no base to resolve
        // against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Old content is removed first so the container holds just this WebView.
        webviewLl.removeAllViews();
        webviewLl.addView(webView);
    }

    /**
     * 选择用户标签
     */

    public interface OnUserHealthClickListener {
        /**
         * Receives every selected label across all tabs, in tab order.
         */
        void onClickSbumit(List<DataInfo> list);
    }

    /**
     * Bottom sheet of health labels grouped by tab, three per row; labels toggle on tap and submit
     * returns the selected ones.
     */
    public static void showUserHealthDialog(Context context, List<UserHealthInfo> labelList, OnUserHealthClickListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_user_health_dialog, null);
        DialogLayer dialogLayer = AnyLayer.dialog(context)
                .contentView(contentView)
                .backgroundDimDefault()
                .gravity(Gravity.BOTTOM);

        TextView submitTv = getView(R.id.vuhd_submit_tv, contentView);
        RecyclerView recyclerView = getView(R.id.vuhd_recycler_rv, contentView);
        TabLayout vuhd_tab_tl = getView(R.id.vuhd_tab_tl, contentView);
        ImageView closeIv = getView(R.id.vuhd_close_iv, contentView);

        dialogLayer.onClickToDismiss(R.id.vuhd_close_iv);
        dialogLayer.show();
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        // The adapter starts with no data; selecting the first tab fills it.
        UserHealthLabelAdapter adapter = new UserHealthLabelAdapter(null, true);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The flag is flipped on the label in labelList under the current tab, so
                // selections survive switching tabs.
                labelList.get(vuhd_tab_tl.getSelectedTabPosition()).getDataList().get(position)
                        .setSelect(!labelList.get(vuhd_tab_tl.getSelectedTabPosition()).getDataList().get(position).isSelect());
                baseQuickAdapter.notifyItemChanged(position);
            }
        });

        // Registered before the tabs are added, so adding the first tab as selected runs
        // onTabSelected and loads its labels; the other way round the grid would start empty.
        vuhd_tab_tl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                adapter.setNewData(labelList.get(tab.getPosition()).getDataList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        for (int i = 0; i < labelList.size(); i++) {
            vuhd_tab_tl.addTab(vuhd_tab_tl.newTab().setText(labelList.get(i).getTitle()), i == 0);
        }

        submitTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Dismisses first, then collects selections from every tab, not only the visible
                // one.
                dialogLayer.dismiss();
                List<DataInfo> selList = new ArrayList<>();
                for (int i = 0; i < labelList.size(); i++) {
                    for (int j = 0; j < labelList.get(i).getDataList().size(); j++) {
                        if (labelList.get(i).getDataList().get(j).isSelect()) {
                            selList.add(labelList.get(i).getDataList().get(j));
                        }
                    }
                }

                listener.onClickSbumit(selList);
            }
        });
    }

    /**
     * 提现到零钱
     */
    public interface OnWdBalanceClickListener {
        void onClickSbumit();
    }

    /**
     * Centred confirmation showing text; submit dismisses then calls the listener, cancel only
     * dismisses.
     */
    public static void showWdBalanceDialog(Context context, String text, OnWdBalanceClickListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_wd_balance_dialog, null);
        DialogLayer dialogLayer = AnyLayer.dialog(context)
                .contentView(contentView)
                .backgroundDimDefault()
                .gravity(Gravity.CENTER);

        TextView textTv = getView(R.id.vwdbd_text_tv, contentView);
        TextView submitTv = getView(R.id.vwdbd_submit_tv, contentView);

        textTv.setText(text);

        dialogLayer.onClickToDismiss(R.id.vwdbd_cancel_tv);
        dialogLayer.show();
        submitTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogLayer.dismiss();
                listener.onClickSbumit();
            }
        });
    }

    /**
     * 提现记录
     */
    public interface OnWdHaveRecordListener {
        void onClickReSubmit();

        void onClickCancel();
    }

    /**
     * Centred prompt that back and outside touches cannot close; each of its two buttons dismisses
     * and calls its own callback.
     */
    public static void showWdHaveRecordDialog(Context context, String text, OnWdHaveRecordListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_wd_remind_dialog, null);
        DialogLayer dialogLayer = AnyLayer.dialog(context)
                .contentView(contentView)
                .backgroundDimDefault()
                .cancelableOnClickKeyBack(false)
                .cancelableOnTouchOutside(false)
                .gravity(Gravity.CENTER);

        TextView submitTv = getView(R.id.vwrd_submit_tv, contentView);
        TextView cancelTv = getView(R.id.vwrd_cancel_tv, contentView);
        TextView textTv = getView(R.id.vwrd_text_tv, contentView);

        textTv.setText(text);
        dialogLayer.show();
        submitTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogLayer.dismiss();
                listener.onClickReSubmit();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialogLayer.dismiss();
                listener.onClickCancel();
            }
        });

    }

    /**
     * tabPosition and timePosition index the date tab and the time cell; the infos are from the
     * sheet's copy, not the list the caller passed.
     */
    public interface OnReservationTimeSelectListener {
        void onTimeSelected(int tabPosition, int timePosition, WorkDateInfo workDateInfo, WorkTimeInfo workTimeInfo);

        void onChangeMasseur();
    }

    /**
     * Bottom sheet for picking a reservation date and time, with an optional practitioner card.
     * Returns null after a toast when there are no dates, so callers must check the result.
     */
    public static DialogLayer showReservationTimeDialog(final Activity activity, List<WorkDateInfo> dateInfos, String dataText, int duration, boolean isClick,
                                                        MasseurInfo masseurInfo, OnReservationTimeSelectListener listener) {
        if (ListUtils.isEmpty(dateInfos)) {
            ToastUtils.show(activity, "暂无可约时间");
            return null;
        }

        // Selections are made on a deep copy, so the caller's dateInfos keep their state whatever
        // the user taps.
        List<WorkDateInfo> temporaryWorkDateList = new ArrayList<>(ListUtils.deepCopy2(dateInfos, WorkDateInfo.class));

        View timePopView = LayoutInflater.from(activity).inflate(R.layout.view_time_pop, null);
        TabLayout dataTl = timePopView.findViewById(R.id.vtp_data_tl);
        RecyclerView listRv = timePopView.findViewById(R.id.vtp_list_rv);
        TextView reservationTv = timePopView.findViewById(R.id.vtp_reservation_tv);

        LinearLayout vmtp_change_ll = getView(R.id.vmtp_change_ll, timePopView);
        ImageView vmtp_level_iv = getView(R.id.vmtp_level_iv, timePopView);
        LinearLayout vmtp_masseur_ll = getView(R.id.vmtp_masseur_ll, timePopView);
        TextView vmtp_name_tv = getView(R.id.vmtp_name_tv, timePopView);
        TextView vmtp_year_tv = getView(R.id.vmtp_year_tv, timePopView);
        LinearLayout vtp_vip_ll = getView(R.id.vtp_vip_ll, timePopView);
        TextView vtp_vip_tv = getView(R.id.vtp_vip_tv, timePopView);
        RoundedImageView vmtp_header_riv = getView(R.id.vmtp_header_riv, timePopView);

        // The top content row is shown and the reset control hidden for this use of the shared
        // layout.
        View resetView = timePopView.findViewById(R.id.vtp_content_top_rl);
        resetView.setVisibility(View.VISIBLE);
        View rootTop = timePopView.findViewById(R.id.vtp_reset_tv);
        rootTop.setVisibility(View.GONE);

        ViewGroup.LayoutParams params = listRv.getLayoutParams();
        // Devices whose model starts with one of these prefixes get a 200 dp grid instead of 250
        // dp.
        if (Build.MODEL.startsWith("TAH") || Build.MODEL.startsWith("TET") || Build.MODEL.startsWith("SM-F9160") || Build.MODEL.startsWith("SM-W2021") || Build.MODEL.startsWith("M2011J18C")) {
            params.height = ConvertUtil.dp2px(activity, 200);
        } else {
            params.height = ConvertUtil.dp2px(activity, 250);
        }
        listRv.setLayoutParams(params);

        // TabLayout selects the first tab added, which the adapter setup below relies on through
        // getSelectedTabPosition.
        for (WorkDateInfo workDateInfo : temporaryWorkDateList) {
            dataTl.addTab(dataTl.newTab().setText(createReservationTimeTabText(workDateInfo)));
        }

        // Four time cells per row.
        listRv.setLayoutManager(new GridLayoutManager(activity, 4));
        //自定义适配器
        SelectTimeAdapter adapter = new SelectTimeAdapter(temporaryWorkDateList.get(dataTl.getSelectedTabPosition()).getWorkTimeList());
        // Passes the date's selected time position and duration to the adapter before it is
        // attached.
        adapter.setSelectedTimeRange(temporaryWorkDateList.get(dataTl.getSelectedTabPosition()).getSelectTimePosition(), duration);
        View noDataView = LayoutInflater.from(activity).inflate(R.layout.common_list_empty_img, null);
        TextView emptyTv = getView(R.id.list_empty_tv, noDataView);
        ImageView emptyIv = getView(R.id.list_empty_iv, noDataView);
        emptyIv.setVisibility(View.GONE);
        emptyTv.setText("当前日期已约满，请选择其他日期");

        adapter.setEmptyView(noDataView);
        listRv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Added after the tabs, so the first selection does not run this listener; that is why the
        // button and VIP row are set up by hand below.
        dataTl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both select and unselect recolour the tab, so only the current tab is green.
                updateReservationTimeTab(tab, temporaryWorkDateList);
                WorkDateInfo workDateInfo = temporaryWorkDateList.get(tab.getPosition());
                adapter.setSelectedTimeRange(workDateInfo.getSelectTimePosition(), duration);
                adapter.setNewData(workDateInfo.getWorkTimeList());
                adapter.notifyDataSetChanged();
                updateReservationButton(workDateInfo, reservationTv);
                updateReservationVipDesc(workDateInfo, vtp_vip_ll, vtp_vip_tv);
                scrollToReservationTime(workDateInfo, listRv);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateReservationTimeTab(tab, temporaryWorkDateList);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        updateReservationButton(temporaryWorkDateList.get(dataTl.getSelectedTabPosition()), reservationTv);
        updateReservationVipDesc(temporaryWorkDateList.get(dataTl.getSelectedTabPosition()), vtp_vip_ll, vtp_vip_tv);

        // Delayed 10 ms so the tabs exist on screen before selecting the one for dataText. If the
        // selection did not change, onTabSelected will not run, so the grid is scrolled here
        // instead.
        dataTl.postDelayed(() -> {
            int selectDatePosition = dataTl.getSelectedTabPosition();
            selectReservationDateTab(dataText, temporaryWorkDateList, dataTl, vtp_vip_ll, vtp_vip_tv);
            if (selectDatePosition == dataTl.getSelectedTabPosition()) {
                scrollToReservationTime(temporaryWorkDateList.get(selectDatePosition), listRv);
            }
        }, 10);

        listRv.addOnItemTouchListener(new OnItemChildClickListener() {

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.time_item_rl: {
                        WorkTimeInfo workTimeInfo = (WorkTimeInfo) baseQuickAdapter.getItem(position);
                        // Only orderable cells react. All cells on every date are cleared first,
                        // so at most one time is selected across the whole sheet.
                        if (workTimeInfo != null && workTimeInfo.isCanOrder()) {
                            for (WorkDateInfo workDateInfo : temporaryWorkDateList) {
                                for (WorkTimeInfo info : workDateInfo.getWorkTimeList()) {
                                    info.setSel(false);
                                }
                            }
                            workTimeInfo.setSel(true);
                            adapter.setSelectedTimeRange(position, duration);
                            baseQuickAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
        });

        DialogLayer dialogLayer = AnyLayer.dialog(activity)
                .contentView(timePopView)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.BOTTOM);
        // The layer is shown only after the grid and tabs are set up; the close icon dismisses it.
        dialogLayer.onClickToDismiss(R.id.vtp_close_iv).show();
        reservationTv.setOnClickListener(view -> {
            int tabPos = dataTl.getSelectedTabPosition();
            WorkDateInfo workDateInfo = temporaryWorkDateList.get(tabPos);
            List<WorkTimeInfo> workTimeInfoList = workDateInfo.getWorkTimeList();
            // A date with no times ignores the button silently.
            if (ListUtils.isEmpty(workTimeInfoList)) {
                return;
            }
            // -1 means no time chosen on this date.
            int timePos = workDateInfo.getSelectTimePosition();
            if (timePos == -1) {
                ToastUtils.show(activity, "请选择时间");
                return;
            }
            // The sheet stays open; dismissing it is left to the listener.
            if (listener != null) {
                WorkTimeInfo workTimeInfo = workDateInfo.getWorkTimeList().get(timePos);
                listener.onTimeSelected(tabPos, timePos, workDateInfo, workTimeInfo);
            }
        });

        // The practitioner card shows only when clicking is allowed and a valid masseurInfo is
        // given.
        boolean isShow = isClick && masseurInfo != null && masseurInfo.isValid();
        vmtp_masseur_ll.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            vmtp_change_ll.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onChangeMasseur();
                }
            });

            if (!ListUtils.isEmpty(masseurInfo.getMasseurLabelInfo().getImageList())) {
                vmtp_level_iv.setVisibility(View.VISIBLE);
                IconInfo iconInfo = masseurInfo.getMasseurLabelInfo().getImageList().get(0);
                LinearLayout.LayoutParams vipParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The level icon is drawn at half its declared size in dp, e.g. width 60 and
                // height 30 give 30 dp by 15 dp; a zero side keeps wrap-content.
                if (Float.parseFloat(iconInfo.getWidth()) != 0 && Float.parseFloat(iconInfo.getHeight()) != 0) {
                    vipParams = new LinearLayout.LayoutParams(ConvertUtil.dp2px(activity, Float.parseFloat(iconInfo.getWidth()) / 2f), ConvertUtil.dp2px(activity, Float.parseFloat(iconInfo.getHeight()) / 2f));
                }
                vmtp_level_iv.setLayoutParams(vipParams);
                ImageUtils.showImage(activity, iconInfo.getSmall(), vmtp_level_iv);
            } else {
                vmtp_level_iv.setVisibility(View.GONE);
            }
            vmtp_name_tv.setText(masseurInfo.getUserName());
            ImageUtils.showImage(activity, masseurInfo.getFaceUrl(), vmtp_header_riv);
            vmtp_year_tv.setText(masseurInfo.getWorkYears() + "年");
        }

        return dialogLayer;
    }

    /**
     * Adds onNewAddress for the add-address row of the recharge address list.
     */
    public interface OnRechargeAddressSelectListener extends OnMallAddressSelectListener {
        void onNewAddress();
    }

    /**
     * Selects the first tab whose date equals the part of date before the first space; nothing
     * happens for an empty date or no match.
     */
    private static void selectReservationDateTab(String date,List<WorkDateInfo> dateList,TabLayout tab,LinearLayout llVip,TextView tvVip) {
        if (TextUtils.isEmpty(date)) {
            return;
        }
        String selDate = date.split(" ")[0];
        for (int i = 0; i < dateList.size(); i++) {
            if (dateList.get(i).getDate().equals(selDate)) {
                TabLayout.Tab t = tab.getTabAt(i);
                if (t != null) {
                    t.select();
                    updateReservationVipDesc(dateList.get(i), llVip, tvVip);
                }
                break;
            }
        }
    }

    /**
     * Two-line tab label: title plus short date at 13 dp, then the two-character status at 11 dp.
     * If title plus short date has 7 characters, the 13 dp span covers 0 to 7 and the 11 dp span 8
     * to 10, leaving the newline at 7 unstyled.
     */
    private static CharSequence createReservationTimeTabText(WorkDateInfo bean) {
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(11, true);
        String title = bean.getTitle() + bean.getShortDate();
        CharSequence text = title + "\n" + (bean.isSubscribe() ? "可约" : "约满");

        SpannableString ss = new SpannableString(text);
        ss.setSpan(ass, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // text.length() - 2 relies on both status words being two characters long.
        ss.setSpan(ass1, text.length() - 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Rebuilds the label and colours all of it green when the tab is selected, grey otherwise; the
     * size spans are carried over since a new SpannableString copies the spans of its source.
     */
    private static void updateReservationTimeTab(TabLayout.Tab tab,List<WorkDateInfo> dateList) {
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor(tab.isSelected() ? "#26C281" : "#333333"));
        SpannableString ss = new SpannableString(createReservationTimeTabText(dateList.get(tab.getPosition())));
        ss.setSpan(fcs, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tab.setText(ss);
    }

    /**
     * Only styles the button by whether the date can be booked; the click handler still runs and
     * checks the time.
     */
    private static void updateReservationButton(WorkDateInfo bean,TextView rvTv) {
        if (bean.isSubscribe()) {
            rvTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r20));
            rvTv.setTextColor(CommonUtils.getColor(R.color.white));
        } else {
            rvTv.setBackground(CommonUtils.getDrawable(R.drawable.shape_f5f5f5_r20));
            rvTv.setTextColor(CommonUtils.getColor(R.color.color_666666));
        }
    }

    /**
     * The VIP row shows only for a non-empty VIP description.
     */
    private static void updateReservationVipDesc(WorkDateInfo bean,LinearLayout llVip,TextView tvVip) {
        boolean visible = !TextUtils.isEmpty(bean.getVipDesc());
        llVip.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            tvVip.setText(bean.getVipDesc());
        }
    }

    /**
     * Scrolls without a preferred time.
     */
    public static void scrollToReservationTime(WorkDateInfo dateBean,RecyclerView rv) {
        scrollToReservationTime(dateBean,rv,null);
    }

    /**
     * Scroll target: the first selected cell wins at once; otherwise the last cell whose time
     * equals time; otherwise the last "08:00" cell; otherwise the top. With 07:00, 08:00, 09:00,
     * nothing selected and time null, it scrolls to 1.
     */
    public static void scrollToReservationTime(WorkDateInfo dateBean,RecyclerView rv,String time) {
        if (dateBean == null || ListUtils.isEmpty(dateBean.getWorkTimeList())) {
            return;
        }
        List<WorkTimeInfo> timeBeanList = dateBean.getWorkTimeList();
        int index = -1;
        int index0 = 0;
        for (int i = 0; i < timeBeanList.size(); i++) {
            WorkTimeInfo timeBean = timeBeanList.get(i);
            if (timeBean.isSel()) {
                index = i;
                break;
            } else if (timeBean.getTime().equals(time)) {
                index = i;
            }
            if ("08:00".equals(timeBean.getTime())) {
                index0 = i;
            }
        }
        RecyclerUtils.smoothMoveToPosition(rv, index >= 0 ? index : index0);
    }

    /**
     * Bottom sheet of refund reasons from list, with selReason preselected when it matches; submit
     * returns the chosen reason text.
     */
    public static void showRefundDialog(Context context, List<String> list,String selReason,int type,final OnTextSelectListener listener){
        View pView = LayoutInflater.from(context).inflate(R.layout.view_refund_pop, null);
        RecyclerView rv = pView.findViewById(R.id.vrp_list_rv);
        List<DataInfo> dataList=new ArrayList<>();
        // Every entry equal to selReason is marked, so duplicate reasons all start selected until
        // the first tap.
        for (int i = 0; i < list.size(); i++) {
            DataInfo dataInfo=new DataInfo(list.get(i), false);
            dataList.add(dataInfo);
            if(!TextUtils.isEmpty(selReason) && list.get(i).equals(selReason)){
                dataInfo.setSelect(true);
            }
        }
        RefundReasonAdapter refundReasonAdapter=new RefundReasonAdapter(dataList,type);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(refundReasonAdapter);
        refundReasonAdapter.notifyDataSetChanged();
        rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                DataInfo dataBean= (DataInfo) adapter.getItem(position);
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setSelect(i==position);
                }
                adapter.notifyDataSetChanged();
            }
        });
        TextView tvSubmit=(TextView) pView.findViewById(R.id.vrp_reservation_tv);
        // type 15 gets the shape_d53d31 button background and every other type the green one; type
        // also goes to the adapter.
        if(type==15){
            tvSubmit.setBackground(CommonUtils.getDrawable(R.drawable.shape_d53d31_r23));
        } else {
            tvSubmit.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_r23));
        }
        DialogLayer dialog = AnyLayer.dialog(context)
                .contentView(pView)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.BOTTOM);
        dialog.onClickToDismiss(R.id.vrp_close_iv);
        dialog.show();
        tvSubmit.setOnClickListener(view -> {
            // The last selected index wins; taps keep only one selected.
            int selIndex=-1;
            for (int i = 0; i < dataList.size(); i++) {
               if(dataList.get(i).isSelect()){
                   selIndex=i;
               }
            }
            if(selIndex==-1){
                ToastUtils.show(context,"请选择退款原因!");
                return;
            }
            dialog.dismiss();
            listener.onSelectText(dataList.get(selIndex).getTitle());
        });
    }

    /**
     * Centred notice of cancellation charges built from orderCancel; submit dismisses and runs
     * listener, cancel only dismisses.
     */
    public static void showRefundPayDialog(Context context, int type, OrderCancelRemindInfo orderCancel, View.OnClickListener listener){
        View pView = LayoutInflater.from(context).inflate(R.layout.view_refund_pay_pop, null);
        RecyclerView rv = pView.findViewById(R.id.vrpp_list_rv);
        LinearLayout llMain=(LinearLayout) pView.findViewById(R.id.vrpp_main_ll);
        // Width is the screen width less 60 dp.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context)-ConvertUtil.dp2px(60),LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity= Gravity.CENTER;
        llMain.setLayoutParams(params);
        List<OrderCancelPayInfo> cancelList=new ArrayList<>();
        // Rows in order: reparation marked type -1, traffic with its own type, then the remind
        // text as a synthetic row of type -2; each part is added only when present.
        if(orderCancel.getReparation()!=null){
            orderCancel.getReparation().setType(-1);
            cancelList.add(orderCancel.getReparation());
        }
        if(orderCancel.getTraffic()!=null){
            cancelList.add(orderCancel.getTraffic());
        }
        if(!TextUtils.isEmpty(orderCancel.getRemind())){
            OrderCancelPayInfo payInfo=new OrderCancelPayInfo();
            payInfo.setDesc(orderCancel.getRemind());
            payInfo.setType(-2);
            cancelList.add(payInfo);
        }
        RefundPayReasonAdapter refundReasonAdapter=new RefundPayReasonAdapter(cancelList,type);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(refundReasonAdapter);
        refundReasonAdapter.notifyDataSetChanged();
        DialogLayer dialogLayer=AnyLayer.dialog(context)
                .contentView(pView)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.CENTER);
        dialogLayer.onClickToDismiss(R.id.vrpp_cancel_tv);
        dialogLayer.show();
        getView(R.id.vrpp_submit_tv,pView).setOnClickListener(view -> {
            // With a null listener submit does nothing and the notice stays open.
            if(listener!=null){
                dialogLayer.dismiss();
                listener.onClick(view);
            }
        });
    }

    /**
     * Older notice for an unavailable practitioner, built by AnyLayer.dialog() without a context;
     * tapping the main area opens the main screen with arguments 1 and 100, and this handler does
     * not dismiss it.
     */
    @Deprecated
    public static Layer showMasseurDisAvailableAlert(Context context, MasseurInfo masseurInfo) {
        View pView = LayoutInflater.from(context).inflate(R.layout.order_detail_disavailable_pop, null);
        ((TextView) pView.findViewById(R.id.odmp_title_tv))
                .setText(TextUtils.isEmpty(masseurInfo.getDisAvailableReason())
                        ? "当前技师暂时无法为您提供服务" : masseurInfo.getDisAvailableReason());
        ((TextView) pView.findViewById(R.id.odmp_content_tv)).setText("查看附近调理师 >>");
        Layer layer = AnyLayer.dialog()
                .contentView(pView)
                .backgroundDimDefault()
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View view) {
                        GoUtils.GoMainActivity(context, 1, 100);
                    }
                }, R.id.odmp_main_ll);
        layer.show();
        return layer;
    }

    /**
     * Same notice for an unavailable project, with 101 as the second argument.
     */
    @Deprecated
    public static Layer showProjectDisAvailableAlert(Context context, ProjectInfo projectInfo) {
        View pView = LayoutInflater.from(context).inflate(R.layout.order_detail_disavailable_pop, null);
        ((TextView) pView.findViewById(R.id.odmp_title_tv))
                .setText(TextUtils.isEmpty(projectInfo.getDisAvailableReason())
                        ? "当前项目暂时不可预约" : projectInfo.getDisAvailableReason());
        ((TextView) pView.findViewById(R.id.odmp_content_tv)).setText("查看更多项目 >>");
        Layer layer = AnyLayer.dialog()
                .contentView(pView)
                .backgroundDimDefault()
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View view) {
                        GoUtils.GoMainActivity(context, 1, 101);
                    }
                }, R.id.odmp_main_ll);
        layer.show();
        return layer;
    }

    /**
     * Wraps MyDialog2; cancelable is passed for two of its constructor arguments, and a null
     * listener leaves its default click handling.
     */
    public static MyDialog2 showAlertDialog(String title, String content, String leftText, String rightText, boolean cancelable, OnMyDialogClickListener listener) {
        MyDialog2 dialog = new MyDialog2(title, content, leftText, rightText, cancelable, cancelable);
        if (listener != null) {
            dialog.setOnClickListener(listener);
        }
        dialog.showDialog();
        return dialog;
    }

    /**
     * Lets the user pick one of two map apps and launches its route scheme with an ACTION_VIEW
     * intent.
     */
    public static void showNaviDialog(Context context, String name, double lat, double lng) {
        String[] mapNames = new String[]{"高德地图", "百度地图"};
        showListDialog(context, "请选择", mapNames, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The first app gets the position converted by PositionUtil.bd09_To_Gcj02,
                    // read back through getWgLat and getWgLon; the second app gets the raw lat and
                    // lng.
                    Gps gps = PositionUtil.bd09_To_Gcj02(lat, lng);
                    if (which == 0) {
                        Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + gps.getWgLat() + "&dlon=" + gps.getWgLon()
                                + "&dname=" + name + "&dev=0&t=0");
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } else if (which == 1) {
                        Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:"
                                + name + "&mode=driving");
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                } catch (Exception e) {
                    // Reached when startActivity throws, e.g. when no installed app handles the
                    // scheme; the toast names the app at index which.
                    e.printStackTrace();
                    ToastUtils.show(context, "打开失败,请确定已安装" + mapNames[which]);
                }
            }
        });
    }

    /**
     * Bottom sheet of recharge delivery addresses; a row tap or the add row closes it and reports
     * through listener.
     */
    public static void showRechargeAddressListDialog(Context context, List<AddressInfo> dataList, final OnRechargeAddressSelectListener listener) {
        View pView = LayoutInflater.from(context).inflate(R.layout.view_recharge_address_list, null);
        DialogLayer dialog = AnyLayer.dialog(context)
                .contentView(pView)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .gravity(Gravity.BOTTOM);
        dialog.onClickToDismiss(R.id.vral_close_iv, R.id.vral_main_rl);
        dialog.show();
        RecyclerView rv = getView(R.id.vral_list_rv, pView);
        LinearLayout bottom = getView(R.id.vral_bottom_ll, pView);
        bottom.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onNewAddress();
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(context));
        RechargeAddressListAdapter addressListAdapter = new RechargeAddressListAdapter(dataList);
        rv.setAdapter(addressListAdapter);
        addressListAdapter.notifyDataSetChanged();

        View emptyView = LayoutInflater.from(context).inflate(R.layout.common_list_empty_img, null);
        TextView emptyTv = getView(R.id.list_empty_tv, emptyView);
        ImageView emptyIv = getView(R.id.list_empty_iv, emptyView);
        emptyIv.setImageResource(R.drawable.amf_empty);
        emptyTv.setText("暂无收货地址");
        addressListAdapter.setEmptyView(emptyView);

        rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                dialog.dismiss();
                if (listener != null) {
                    AddressInfo addressInfo = dataList.get(position);
                    listener.onSelectAddress(addressInfo);
                }
            }
        });
    }

    /**
     * Bottom sheet collecting a new address: recipient name, one of two gender options, an
     * 11-character mobile and an area, returned as a new AddressInfo through listener.
     */
    public static void showRechargeAddAddressDialog(final Activity context, OnMallAddressSelectListener listener) {
        View pView = LayoutInflater.from(context).inflate(R.layout.view_recharge_add_address, null);
        DialogLayer dialog = AnyLayer.dialog(context)
                .contentView(pView)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(true)
                .compatSoftInput(true)
                .gravity(Gravity.BOTTOM);
        dialog.onClickToDismiss(R.id.vraa_cancel_tv);
        dialog.onDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onDismissing(Layer layer) {
            }

            @Override
            public void onDismissed(Layer layer) {
                CommonUtils.closeInput(context);
            }
        });
        dialog.show();
        AddressInfo addressInfo = new AddressInfo("");
        TextView tvNan = getView(R.id.vraa_nan_tv, pView);
        TextView tvNv = getView(R.id.vraa_nv_tv, pView);
        TextView tvSubmit = getView(R.id.vraa_submit_tv, pView);
        TextView vraa_name_et = getView(R.id.vraa_name_et, pView);
        TextView vraa_mobile_et = getView(R.id.vraa_mobile_et, pView);
        EditText vraa_area_et = getView(R.id.vraa_area_et, pView);
        tvNan.setOnClickListener(view -> {
            addressInfo.setGender(1);
            tvNv.setBackground(CommonUtils.getDrawable(R.drawable.shape_e6e6e6_r3_b));
            tvNan.setBackground(CommonUtils.getDrawable(R.drawable.shape_e6f4e6_r3_b));
            tvNv.setTextColor(CommonUtils.getColor(R.color.color_666666));
            tvNan.setTextColor(CommonUtils.getColor(R.color.color_green));
        });
        // Clicked once after its listener is set, so the first option, gender 1, is the default
        // and its styling is applied.
        tvNan.performClick();
        tvNv.setOnClickListener(view -> {
            addressInfo.setGender(2);
            tvNv.setBackground(CommonUtils.getDrawable(R.drawable.shape_e6f4e6_r3_b));
            tvNan.setBackground(CommonUtils.getDrawable(R.drawable.shape_e6e6e6_r3_b));
            tvNv.setTextColor(CommonUtils.getColor(R.color.color_green));
            tvNan.setTextColor(CommonUtils.getColor(R.color.color_666666));
        });
        tvSubmit.setOnClickListener(view -> {
            // Each failed check shows the field's hint as the message.
            if (TextUtils.isEmpty(vraa_name_et.getText().toString().trim())) {
                ToastUtils.show(context, vraa_name_et.getHint().toString());
                return;
            }
            // The mobile check is length only: exactly 11 trimmed characters.
            if (vraa_mobile_et.getText().toString().trim().length() != 11) {
                ToastUtils.show(context, vraa_mobile_et.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(vraa_area_et.getText().toString().trim())) {
                ToastUtils.show(context, vraa_area_et.getHint().toString());
                return;
            }
            // The sheet closes before the listener receives the address.
            dialog.dismiss();
            addressInfo.setUserName(vraa_name_et.getText().toString().trim());
            addressInfo.setMobile(vraa_mobile_et.getText().toString().trim());
            addressInfo.setLocation(vraa_area_et.getText().toString().trim());
            if (listener != null) {
                listener.onSelectAddress(addressInfo);
            }
        });
    }

    /**
     * order is the sheet's copy with payType and mixUp set; bankCardInfo is the chosen card for
     * bank pay, else null; useCash is maxCash formatted.
     */
    public interface OnOrderPayClickListener {
        void onOrderPayClick(OrderInfo order, BankCardInfo bankCardInfo, String useCash);
    }

    /**
     * bankId is the user_bank_id the server returned for the new card.
     */
    public interface OnAddBankCardListener {
        void onAddBankCard(String bankId);
    }

    /**
     * Opens the order payment sheet. When PayUtils.isXsPay() the user's bank cards are loaded
     * first and shown as pay options; otherwise it opens at once with none. A status other than 1
     * hides progress and opens nothing.
     */
    public static void showWaitForPayWithBankDialog(BaseActivity context, OrderInfo order, CreateOrderInfo6 createOrderInfo6, OnOrderPayClickListener onOrderPayClickListener) {
        if (PayUtils.isXsPay()) {
            context.showProgress(true);
            TreeMap<String, String> map = new TreeMap<>();
            map.put("module", "User");
            map.put("method", "bankCardList");
            map.putAll(NetUtils.getPostPublicMapParameter());
            // caller is added last because it is built from the map holding all other parameters.
            map.put("caller", JSON.toJSONString(new Caller(context, map)));
            RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
                @Override
                public void onSuccess(MyHttpInfo httpInfo) {
                    context.hideProgress();
                    if (httpInfo.getStatus() == 1) {
                        ArrayList<BankCardInfo> list = BankCardInfo.fillList(httpInfo.getData().getJSONArray("list"));
                        showWaitForPayDialog(context, order, createOrderInfo6, list, onOrderPayClickListener);
                    }
                }

                @Override
                public void onFailure(Exception e, String errMsg, int code) {
                    context.hideProgress();
                    context.showToast(errMsg);
                    e.printStackTrace();
                }
            });
        } else {
            showWaitForPayDialog(context, order, createOrderInfo6, new ArrayList<>(), onOrderPayClickListener);
        }

    }

    /**
     * Order payment sheet: optional balance use, a pay-type list and submit. Choices go into
     * curOrder and are handed to onOrderPayClickListener; only the close icon dismisses without
     * paying.
     */
    public static DialogLayer showWaitForPayDialog(Activity context, OrderInfo order, CreateOrderInfo6 createOrderInfo6, List<BankCardInfo> listBankCard, OnOrderPayClickListener onOrderPayClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_order_pay_dialog, null);
        DialogLayer layer = AnyLayer.dialog(context)
                .contentView(view)
                .backgroundDimDefault()
                .gravity(Gravity.BOTTOM);
        layer.onClickToDismiss(R.id.vrmp_close_iv);
        layer.show();

        // The fastjson round trip gives a separate OrderInfo, so payType and mixUp set in this
        // sheet never touch order.
        final OrderInfo curOrder = JSONObject.parseObject(JSON.toJSONString(order), OrderInfo.class);

        LinearLayout vopd_main_ll = getView(R.id.vopd_main_ll, view);
        TextView vopd_price_tv = getView(R.id.vopd_price_tv, view);
        TextView vopd_balance_tv = getView(R.id.vopd_balance_tv, view);
        LinearLayout vopd_balance_ll = getView(R.id.vopd_balance_ll, view);
        View vopd_line_v = getView(R.id.vopd_line_v, view);
        TextView vopd_balance_can_use_tv = getView(R.id.vopd_balance_can_use_tv, view);
        ImageView vopd_balance_use_iv = getView(R.id.vopd_balance_use_iv, view);


        RecyclerView vopd_pay_type_rv = getView(R.id.vopd_pay_type_rv, view);


        TextView vopd_submit_tv = getView(R.id.vopd_submit_tv, view);


        vopd_main_ll.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));

        List<PayTypeInfo> list = new ArrayList<>();
        OrderPayTypeAdapter orderPayTypeAdapter = new OrderPayTypeAdapter(list);
        vopd_pay_type_rv.setLayoutManager(new LinearLayoutManager(context));
        vopd_pay_type_rv.setAdapter(orderPayTypeAdapter);
        // The add-card footer exists only in this mode; resetPayType hides it while no card is
        // listed.
        if (PayUtils.isXsPay()) {
            View footView = LayoutInflater.from(context).inflate(R.layout.footer_bank_card_pay, null);
            orderPayTypeAdapter.addFooterView(footView);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addBankCardDialog(context, orderPayTypeAdapter, list, createOrderInfo6, curOrder, vopd_pay_type_rv, vopd_balance_use_iv, vopd_price_tv);
                }
            });
        }

        // Balance section: shown when the order allows cash, and the switch works only when
        // maxCash, rounded to two places, is above 0.
        if (createOrderInfo6.isCash()) {
            vopd_balance_tv.setText("余额（¥" + ConvertUtil.float2money(createOrderInfo6.getBalance()) + "）");
            vopd_balance_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoUtils.GoPublicWebDesActivity(context, "2", "余额说明");
                }
            });
            vopd_balance_ll.setVisibility(View.VISIBLE);
            vopd_line_v.setVisibility(View.VISIBLE);
            if (ConvertUtil.getTwoPointFloat(createOrderInfo6.getMaxCash()) > 0) {
                vopd_balance_use_iv.setOnClickListener(v -> {
                    // Toggles the switch, then resets price and pay type: full cover clears every
                    // channel and pays by account; partial cover keeps or picks the first channel
                    // and mixes; off keeps or picks a channel without mixing. Total 100 with
                    // maxCash 30 switched on shows 70 and mixUp true.
                    vopd_balance_use_iv.setSelected(!vopd_balance_use_iv.isSelected());
                    vopd_balance_use_iv.setImageResource(vopd_balance_use_iv.isSelected() ? R.drawable.setting_openbtn : R.drawable.setting_offbtn);
                    resetWaitForPayTv(createOrderInfo6, vopd_balance_use_iv, vopd_price_tv);
                    if (vopd_balance_use_iv.isSelected()) {//使用
                        if (ConvertUtil.getTwoPointFloat(createOrderInfo6.getMaxCash()) >= ConvertUtil.getTwoPointFloat(createOrderInfo6.getPriceFinalTotal())) {//全额抵扣
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setSel(false);
                            }
                            curOrder.setMixUp(false);
                            curOrder.setPayType(OrderInfo.PAY_TYPE_ACCOUNT);
                        } else {//混合扣款
                            boolean hasSel = false;
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setUseAble(true);
                                if (list.get(i).isSel()) {
                                    curOrder.setPayType(list.get(i).getPay_type());
                                    hasSel = true;
                                }
                            }
                            if (!hasSel) {
                                list.get(0).setSel(true);
                                curOrder.setPayType(list.get(0).getPay_type());
                            }
                            curOrder.setMixUp(true);
                        }
                    } else {//不用
                        boolean hasSel = false;
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setUseAble(true);
                            if (list.get(i).isSel()) {
                                curOrder.setPayType(list.get(i).getPay_type());
                                hasSel = true;
                            }
                        }
                        if (!hasSel) {
                            list.get(0).setSel(true);
                            curOrder.setPayType(list.get(0).getPay_type());
                        }
                        curOrder.setMixUp(false);
                    }
                    orderPayTypeAdapter.notifyDataSetChanged();
                });
                vopd_balance_can_use_tv.setText("可使用¥" + ConvertUtil.float2money(createOrderInfo6.getMaxCash()));
                vopd_balance_use_iv.setEnabled(true);

                // The switch starts on whenever balance can be used; resetPayType below picks the
                // initial pay type to match.
                vopd_balance_use_iv.setSelected(true);
                vopd_balance_use_iv.setImageResource(R.drawable.setting_openbtn);
            } else {
                // No usable balance: the switch is locked off and the order does not mix.
                vopd_balance_use_iv.setSelected(false);
                vopd_balance_use_iv.setEnabled(false);
                vopd_balance_use_iv.setImageResource(R.drawable.setting_offbtn);
                curOrder.setMixUp(false);
                vopd_balance_can_use_tv.setText("无可用余额");
            }
        } else {
            curOrder.setMixUp(false);
            vopd_balance_ll.setVisibility(View.GONE);
            vopd_line_v.setVisibility(View.GONE);
        }


        // Builds the pay types and initial choice from the loaded cards; isRefresh false applies
        // the opening rules.
        resetPayType(listBankCard, orderPayTypeAdapter, list, createOrderInfo6, curOrder, vopd_balance_use_iv, vopd_price_tv, false);

        resetWaitForPayTv(createOrderInfo6, vopd_balance_use_iv, vopd_price_tv);
        // The adapter and every handler here share list, so handlers only need
        // notifyDataSetChanged after changing it.
        orderPayTypeAdapter.setNewData(list);
        orderPayTypeAdapter.notifyDataSetChanged();

        vopd_pay_type_rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                PayTypeInfo info = (PayTypeInfo) adapter.getItem(position);
                // -2 is the quick-pay row: it opens the add-card sheet only when no card row (type
                // 23) is listed yet, and is never selected itself.
                if (info.getPay_type() == -2) {
                    boolean isShow = false;
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (((PayTypeInfo) adapter.getData().get(i)).getPay_type() == 23) {
                            isShow = true;
                            break;
                        }
                    }
                    if (!isShow) {
                        addBankCardDialog(context, orderPayTypeAdapter, list, createOrderInfo6, curOrder, vopd_pay_type_rv, vopd_balance_use_iv, vopd_price_tv);
                    }
                    return;
                }
                if (createOrderInfo6.isCash()) {
                    // When balance alone covers the total, picking a channel turns the balance off
                    // since nothing is left to mix; with partial cover mixing follows the switch.
                    if (ConvertUtil.getTwoPointFloat(createOrderInfo6.getMaxCash()) >= ConvertUtil.getTwoPointFloat(createOrderInfo6.getPriceFinalTotal())) {
                        curOrder.setMixUp(false);
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setSel(i == position);
                        }
                        vopd_balance_use_iv.setSelected(false);
                        vopd_balance_use_iv.setImageResource(R.drawable.setting_offbtn);
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setSel(i == position);
                        }
                        curOrder.setMixUp(vopd_balance_use_iv.isSelected());
                    }
                } else {
                    curOrder.setMixUp(false);
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSel(i == position);
                    }
                }

                resetWaitForPayTv(createOrderInfo6, vopd_balance_use_iv, vopd_price_tv);
                curOrder.setPayType(info.getPay_type());
                orderPayTypeAdapter.notifyDataSetChanged();
            }
        });

        vopd_submit_tv.setOnClickListener(v -> {
            // PAY_TYPE_NULL falls back to the selected row; with no selected row a toast shows and
            // the sheet stays open.
            if (curOrder.getPayType() == OrderInfo.PAY_TYPE_NULL) {
                int payType = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSel()) {
                        payType = list.get(i).getPay_type();
                    }
                }
                if (payType == 0) {
                    ToastUtils.show(context, "请选择支付方式");
                    return;
                } else {
                    curOrder.setPayType(payType);
                }
            }
            BankCardInfo bankCardInfo = null;
            // For bank pay the selected row's card goes with the order.
            if (curOrder.getPayType() == OrderInfo.PAY_TYPE_BANK) {
                for (int i = 0; i < list.size(); i++) {
                    PayTypeInfo info = list.get(i);
                    if (info.isSel()) {
                        bankCardInfo = info.getBankCardInfo();
                    }
                }
            }

            layer.dismiss();

            if (onOrderPayClickListener != null) {
                // useCash is always maxCash formatted; mixUp and payType on curOrder tell whether
                // and how the balance is used.
                onOrderPayClickListener.onOrderPayClick(curOrder, bankCardInfo, ConvertUtil.float2money(createOrderInfo6.getMaxCash()));
            }
        });

        return layer;
    }

    /**
     * Shows the amount still to pay, from getWaitForPay, after a yen sign.
     */
    private static void resetWaitForPayTv(CreateOrderInfo6 createOrderInfo6, ImageView vopd_balance_use_iv, TextView vopd_price_tv) {
        vopd_price_tv.setText("¥" + ConvertUtil.float2money(getWaitForPay(createOrderInfo6, vopd_balance_use_iv)));
    }

    /**
     * Opens the add-card sheet; after a card is added it reloads the card list, marks the new card
     * selected and rebuilds the pay types with isRefresh true.
     */
    private static void addBankCardDialog(Activity context, OrderPayTypeAdapter orderPayTypeAdapter, List<PayTypeInfo> list, CreateOrderInfo6 createOrderInfo6, OrderInfo curOrder, RecyclerView vopd_pay_type_rv, ImageView vopd_balance_use_iv, TextView vopd_price_tv) {
        showAddBankCardDialog((BaseActivity) context, new OnAddBankCardListener() {
            @Override
            public void onAddBankCard(String id) {
                ((BaseActivity) context).showProgress(true);
                TreeMap<String, String> map = new TreeMap<>();
                map.put("module", "User");
                map.put("method", "bankCardList");
                map.putAll(NetUtils.getPostPublicMapParameter());
                map.put("caller", JSON.toJSONString(new Caller(context, map)));
                RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
                    @Override
                    public void onSuccess(MyHttpInfo httpInfo) {
                        ((BaseActivity) context).hideProgress();
                        if (httpInfo.getStatus() == 1) {
                            List<BankCardInfo> bankCardList = BankCardInfo.fillList(httpInfo.getData().getJSONArray("list"));
                            for (int i = 0; i < bankCardList.size(); i++) {
                                // The new card is found by its returned id; if it is not in the
                                // list nothing is marked.
                                if (bankCardList.get(i).getId().equals(id)) {
                                    bankCardList.get(i).setSel(true);
                                }
                            }
                            resetPayType(bankCardList, orderPayTypeAdapter, list, createOrderInfo6, curOrder, vopd_balance_use_iv, vopd_price_tv, true);
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String errMsg, int code) {
                        ((BaseActivity) context).hideProgress();
                        ((BaseActivity) context).showToast(errMsg);
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    /**
     * Rebuilds the pay rows in this order: type 1, type 2, type 6 when on-door pay is shown, then
     * in quick-pay mode the -2 row and one type 23 row per card carrying its sel flag. isRefresh
     * false applies opening rules; true keeps card selection and switches to bank pay.
     */
    private static void resetPayType(List<BankCardInfo> listBankCard, OrderPayTypeAdapter orderPayTypeAdapter, List<PayTypeInfo> list, CreateOrderInfo6 createOrderInfo6, OrderInfo curOrder, ImageView vopd_balance_use_iv, TextView vopd_price_tv, boolean isRefresh) {
        list.clear();
        list.add(new PayTypeInfo(1, "微信支付", false));
        list.add(new PayTypeInfo(2, "支付宝支付", false));
        if (createOrderInfo6.isShowOnDoor()) {
            list.add(new PayTypeInfo(6, "当面付", false));
        }
        if (PayUtils.isXsPay()) {
            list.add(new PayTypeInfo(-2, "快捷支付", false));
            if (!ListUtils.isEmpty(listBankCard)) {
                for (int i = 0; i < listBankCard.size(); i++) {
                    BankCardInfo cardInfo = listBankCard.get(i);
                    list.add(new PayTypeInfo(23, cardInfo.getBankTypeDesc() + "（" + cardInfo.getCardLast() + "）", cardInfo.isSel(), cardInfo));
                }
                orderPayTypeAdapter.getFooterLayout().setVisibility(View.VISIBLE);
            } else {
                orderPayTypeAdapter.getFooterLayout().setVisibility(View.GONE);
            }
        }

        if (!isRefresh) {
            // Opening rules: full cover by balance selects no row and pays by account; partial
            // cover keeps or picks row 0 and mixes; no usable balance selects row 0 alone.
            if (createOrderInfo6.isCash() && ConvertUtil.getTwoPointFloat(createOrderInfo6.getMaxCash()) > 0) {//可以使用余额
                if (ConvertUtil.getTwoPointFloat(createOrderInfo6.getMaxCash()) >= ConvertUtil.getTwoPointFloat(createOrderInfo6.getPriceFinalTotal())) {//全额抵扣
                    curOrder.setMixUp(false);
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSel(false);
                    }
                    curOrder.setPayType(OrderInfo.PAY_TYPE_ACCOUNT);
                } else {//混合扣款
                    boolean hasSel = false;
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setUseAble(true);
                        if (list.get(i).isSel()) {
                            curOrder.setPayType(list.get(i).getPay_type());
                            hasSel = true;
                        }
                    }
                    if (!hasSel) {
                        list.get(0).setSel(true);
                        curOrder.setPayType(list.get(0).getPay_type());
                    }
                    curOrder.setMixUp(true);
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSel(i == 0);
                    list.get(i).setUseAble(true);
                }
                curOrder.setPayType(list.get(0).getPay_type());
                curOrder.setMixUp(false);
            }

            // A total within 0.000001 of zero needs no payment: every row is deselected and
            // disabled and pay type 4 is used.
            if (Math.abs(ConvertUtil.getTwoPointFloat(createOrderInfo6.getPriceFinalTotal())) < 0.000001) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSel(false);
                    list.get(i).setUseAble(false);
                }
                curOrder.setPayType(4);
                curOrder.setMixUp(false);
            }

        } else {//添加银行卡后刷新
            // After a card is added: full cover turns the switch off so the card pays; partial
            // cover keeps mixing; either way the pay type becomes bank pay.
            if (createOrderInfo6.isCash() && ConvertUtil.getTwoPointFloat(createOrderInfo6.getMaxCash()) > 0) {//可以使用余额
                if (ConvertUtil.getTwoPointFloat(createOrderInfo6.getMaxCash()) >= ConvertUtil.getTwoPointFloat(createOrderInfo6.getPriceFinalTotal())) {//全额抵扣
                    vopd_balance_use_iv.setSelected(false);
                    curOrder.setMixUp(false);
                } else {//混合扣款
                    curOrder.setMixUp(true);
                }
            } else {
                curOrder.setMixUp(false);
            }
            curOrder.setPayType(OrderInfo.PAY_TYPE_BANK);
            // The switch image is synced to its selected state, which may have just been turned
            // off above.
            vopd_balance_use_iv.setImageResource(vopd_balance_use_iv.isSelected() ? R.drawable.setting_openbtn : R.drawable.setting_offbtn);
            resetWaitForPayTv(createOrderInfo6, vopd_balance_use_iv, vopd_price_tv);
            orderPayTypeAdapter.notifyDataSetChanged();
        }
        orderPayTypeAdapter.notifyDataSetChanged();

    }

    /**
     * Amount left to pay: the final total, less maxCash while the switch is on. Total 100 and
     * maxCash 30 give 70 with the switch on and 100 with it off.
     */
    private static float getWaitForPay(CreateOrderInfo6 createOrderInfo6, ImageView vopd_balance_use_iv) {
        float waitForPay = createOrderInfo6.getPriceFinalTotal();
        if (vopd_balance_use_iv.isSelected()) {
            waitForPay -= createOrderInfo6.getMaxCash();
        }
        return waitForPay;
    }

    /**
     * 显示添加银行卡
     */
    public static DialogLayer showAddBankCardDialog(BaseActivity activity, OnAddBankCardListener listener) {
        // Reset so every sheet starts on bank_type "1" whatever the last sheet chose.
        isCxk = true;
        View view = LayoutInflater.from(activity).inflate(R.layout.view_add_bank_card_dialog, null);
        // Back and outside touches cannot close it; only the close icon or a successful add does.
        DialogLayer layer = AnyLayer.dialog(activity)
                .contentView(view)
                .backgroundDimDefault()
                .cancelableOnClickKeyBack(false)
                .cancelableOnTouchOutside(false)
                .outsideTouchedToDismiss(false)
                .gravity(Gravity.BOTTOM);
        layer.onClickToDismiss(R.id.vabd_close_iv);
        layer.show();
        // The keyboard is hidden whenever the sheet goes, however it was closed.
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

        // The label next to the checkbox toggles it too.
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

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (ScreenUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        vabd_main_ll.setLayoutParams(params);

        // Switching card type clears the card number, CVV2 and expiry so details typed for one
        // type are not sent as the other; type "1" hides expiry and CVV2.
        vabd_chuxu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCxk = true;
                activity.closeInput();
                vabd_xinyong_rl.setBackground(CommonUtils.getDrawable(R.drawable.shape_999999_b1_r8));
                vabd_xinyong_tv.setTextColor(CommonUtils.getColor(R.color.color_999999));
                vabd_chuxu_ll.setBackground(CommonUtils.getDrawable(R.drawable.shape_green_b1_r8_full));
                vabd_chuxu_tv.setTextColor(CommonUtils.getColor(R.color.color_green));

                vabd_bank_card_et.setText("");
                vabd_cvv2_et.setText("");
                vabd_yxq_tv.setText("");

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
                // Lists supported banks for the current type, "1" or "2".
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
                // Checks in order and stops at the first failure: name, ID number, card number,
                // for type "2" expiry and CVV2, mobile, then the agreement box.
                if (TextUtils.isEmpty(vabd_name_et.getText().toString().trim())) {
                    ToastUtils.show(activity, vabd_name_et.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(vabd_idcard_et.getText().toString().trim())) {
                    ToastUtils.show(activity, vabd_idcard_et.getHint().toString());
                    return;
                }
                // The ID must be 18 characters: a digit, 16 more digits, and a last digit or
                // upper-case X.
                if (!vabd_idcard_et.getText().toString().trim().matches("^[0-9]\\d{16}[\\dX]$")) {
                    ToastUtils.show(activity, "请填写正确的身份证号");
                    return;
                }
                if(vabd_idcard_et.getText().toString().trim().length() != 18){
                    ToastUtils.show(activity, "请填写正确的身份证号");
                    return;
                }
                if (TextUtils.isEmpty(vabd_bank_card_et.getText().toString().trim())) {
                    ToastUtils.show(activity, vabd_bank_card_et.getHint().toString());
                    return;
                }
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
                // Mobile must start with 1 and have exactly 11 characters.
                if (!vabd_mobile_et.getText().toString().trim().startsWith("1") || vabd_mobile_et.getText().toString().trim().length() != 11) {
                    ToastUtils.show(activity, "请填写正确的手机号");
                    return;
                }
                if (vabd_allow_cb.isChecked() == false) {
                    ToastUtils.show(activity, "请阅读并同意《新生支付服务协议》");
                    return;
                }
                activity.showProgress(false);
                TreeMap<String, String> map = new TreeMap();
                map.put("module", "User");
                map.put("method", "bankCardAdd");
                map.put("bank_type", isCxk ? "1" : "2");
                map.put("card_no", vabd_bank_card_et.getText().toString().trim());
                map.put("holder_name", vabd_name_et.getText().toString().trim());
                map.put("mobile_no", vabd_mobile_et.getText().toString().trim());
                map.put("identity_code", vabd_idcard_et.getText().toString().trim());
                // Expiry and CVV2 are sent only for type "2".
                if (!isCxk) {
                    map.put("card_available_date", vabd_yxq_tv.getText().toString().trim());
                    map.put("cvv2", vabd_cvv2_et.getText().toString().trim());
                }
                map.putAll(NetUtils.getPostPublicMapParameter());
                map.put("caller", JSON.toJSONString(new Caller(activity, map)));
                RequestUtils.getInstance().sendHttpPost(map, new MyHttpRequestCallBack<MyHttpInfo>() {
                    @Override
                    public void onSuccess(MyHttpInfo result) {
                        activity.hideProgress();
                        // On status 1 the new card id is reported before the sheet is dismissed;
                        // any other status shows the server msg and keeps the sheet open.
                        if (result.getStatus() == 1) {
                            String bankCid = BaseModel.json2String(result.getData(), "user_bank_id");
                            ToastUtils.show(activity, "添加银行卡成功");
                            listener.onAddBankCard(bankCid);
                            layer.dismiss();
                        } else {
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
        // Explanatory bottom sheet that outside touches do not close; its close icon does.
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
        // Loads the supported-bank list for bankType, "1" or "2", and only then builds and shows
        // the sheet; on failure or another status only a toast appears.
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
                    ArrayList<BankInfo> list = BankInfo.fillList(result.getData().getJSONArray("list"));
                    final View view = LayoutInflater.from(context).inflate(R.layout.view_bankcard_list, null);
                    LinearLayout vbl_main_ll = getView(R.id.vbl_main_ll, view);
                    TextView vbl_title_tv = getView(R.id.vbl_title_tv, view);
                    TextView vbl_disable_bank_tv = getView(R.id.vbl_disable_bank_tv, view);
                    // Each type gets its own title and its own note of banks not supported.
                    if (bankType.equals("1")) {
                        vbl_title_tv.setText("储蓄卡支持银行");
                        vbl_disable_bank_tv.setText("招商银行、农业银行");
                    } else {
                        vbl_title_tv.setText("信用卡支持银行");
                        vbl_disable_bank_tv.setText("农业银行");
                    }
                    // Sheet height is 85% of the screen, e.g. 2000 px gives 1700 px.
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
     * Bridge between the card payment sheet and its owner: the owner sends the SMS code, keeps the
     * code view and countdown, and handles success and closing.
     */
    public interface OnBankCardPayListener {
        void getBankCardPaySmsCode(BankCardInfo bankCardInfo, String paymoney, String cashmoney, String order_id);

        void onBankCardPaySubmit(String orderNo,int category);

        void getSmsCodeTextView(TextView textView);

        void getSmsCodeCountTimer(CountTimer payDialogCountTimer);

        void onClosePayDialog();
    }

    /**
     * Card payment sheet with SMS verification. Back and outside touches cannot close it; close
     * tells the listener, dismisses and navigates by payCategory, and a verified code dismisses
     * and reports success.
     */
    public static DialogLayer showBankCardPayDialog(final BaseActivity activity,
                                                     BankCardInfo bankCardInfo,
                                                     BankCardPayInfo cardPayInfo,
                                                     final String orderNo,
                                                     final String payMoney,
                                                     final String cashMoney,
                                                     final int payCategory,
                                                     boolean isEdit,
                                                     final OnBankCardPayListener onBankCardPayListener) {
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
        // The owner gets the code button up front so it can update it while a code is sent.
        onBankCardPayListener.getSmsCodeTextView(vbcpd_get_code_tv);
        vbcpd_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("showBankCardPayDialog onDismissed" + payCategory);
                onBankCardPayListener.onClosePayDialog();
                dialog.dismiss();
                dealWithCloseDialog(activity, payCategory);
            }
        });
        // Bank type "1" needs no expiry or CVV2.
        if (bankCardInfo.getBankType().equals("1")) {
            vbcpd_yxq_ll.setVisibility(View.GONE);
            vbcpd_cvv2_ll.setVisibility(View.GONE);
            vbcpd_change_tv.setText("修改储蓄卡");
        } else {
            vbcpd_yxq_ll.setVisibility(View.VISIBLE);
            vbcpd_cvv2_ll.setVisibility(View.VISIBLE);
            vbcpd_change_tv.setText("修改信用卡");
        }
        // isEdit shows the change button and marks that no code was requested yet (tag false);
        // otherwise a countdown is made at once and the tag is true, so submit accepts a code.
        if (isEdit) {
            vbcpd_change_tv.setVisibility(View.VISIBLE);
            vbcpd_cvv2_tv.setVisibility(View.VISIBLE);
            vbcpd_get_code_tv.setTag(false);
        } else {
            vbcpd_change_tv.setVisibility(View.GONE);
            vbcpd_cvv2_tv.setVisibility(View.GONE);
            vbcpd_get_code_tv.setTag(true);
            payDialogCountTimer = new CountTimer(vbcpd_get_code_tv, -1, -1, R.drawable.shape_green_r8, R.drawable.shape_c2e6d7_r8);
            onBankCardPayListener.getSmsCodeCountTimer(payDialogCountTimer);
        }
        // Fields first show the card's title forms; the change button swaps in the full values.
        vbcpd_mobile_et.setText(bankCardInfo.getMobileNoTitle());
        vbcpd_cvv2_et.setText(bankCardInfo.getCvv2());
        vbcpd_bank_card_et.setText(bankCardInfo.getCardTitle());
        vbcpd_idcard_et.setText(bankCardInfo.getIdentityTitle());
        vbcpd_name_et.setText(bankCardInfo.getHolderName());
        final String cardAvailableDate = bankCardInfo.getCardAvailableDate();
        vbcpd_yxq_tv.setText(cardAvailableDate);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        vbcpd_main_ll.setLayoutParams(layoutParams);
        vbcpd_change_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the card as edited so the code request validates and saves the fields, and
                // unlocks every field.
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
                // Only an edited card is validated and copied back into bankCardInfo; otherwise
                // the stored details are used as they are.
                if (isEdit && bankCardInfo.isEdit()) {
                    if (TextUtils.isEmpty(vbcpd_name_et.getText().toString().trim())) {
                        ToastUtils.show(activity, vbcpd_name_et.getHint().toString());
                        return;
                    }
                    if (TextUtils.isEmpty(vbcpd_idcard_et.getText().toString().trim())) {
                        ToastUtils.show(activity, vbcpd_idcard_et.getHint().toString());
                        return;
                    }
                    if (!vbcpd_idcard_et.getText().toString().trim().matches("^[0-9]\\d{16}[\\dX]$") || vbcpd_idcard_et.getText().toString().trim().length() != 18) {
                        ToastUtils.show(activity, "请填写正确的身份证号");
                        return;
                    }
                    if (TextUtils.isEmpty(vbcpd_bank_card_et.getText().toString().trim())) {
                        ToastUtils.show(activity, vbcpd_bank_card_et.getHint().toString());
                        return;
                    }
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
                // The tag records that a code was requested; a fresh countdown is made and given
                // to the owner before the code request goes out.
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
                // Submit needs a typed code, a requested code, and an ncountOrderId in the static
                // pay info; a missing id shows that info's error text.
                if (TextUtils.isEmpty(vbcpd_code_et.getText().toString().trim())) {
                    activity.showToast("请输入验证码");
                    return;
                }
                if (!((boolean) vbcpd_get_code_tv.getTag())) {
                    activity.showToast("请获取验证码");
                    return;
                }
                if (TextUtils.isEmpty(bankCardPayInfo.getNcountOrderId())) {
                    activity.showToast(bankCardPayInfo.getErrorMsg());
                    return;
                }
                activity.showProgress(false);
                final TreeMap<String, String> paramsMap = new TreeMap<>();
                paramsMap.put("ncountOrderId", bankCardPayInfo.getNcountOrderId());
                paramsMap.put("smsCode", vbcpd_code_et.getText().toString().trim());
                paramsMap.putAll(NetUtils.getPostPublicMapParameter());
                paramsMap.put("caller", JSON.toJSONString(new Caller(activity, paramsMap)));
                // Posts only ncountOrderId and the code, plus public parameters and caller.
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
                            // Failure stops the countdown and restores the code button so a new
                            // code can be requested.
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
     * What closing the card payment sheet leads to: categories 4 and 6 stay, 7 opens the
     * reservation screen with an empty order and finishes, 9 and 10 just finish, any other opens
     * the main screen with argument 3 and finishes.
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

    /**
     * Bottom sheet showing the bank card agreement page in a platform WebView with JavaScript on;
     * MyApplication.DEVELOPER_TEST_URL picks the test or live address.
     */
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
     * Bottom sheet listing ZhuXiaoInfo rows that back and outside touches cannot close; one button
     * dials a constant service number and the other opens the main screen with argument 0, and
     * neither dismisses it.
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
        // 立即领取
        void onClick();
        // 消失
        void onDismiss(boolean push);

    }

    /**
     * Called when the product dialog's SsmOnClickListener fires.
     */
    public interface OnMallProductClickListener {
        void onClick();
    }

    /**
     * 商城商品弹窗
     */
    public static void showMallProductDialog(final FragmentActivity activity, MallCarInfo mallCarInfo, final OnMallProductClickListener onMallProductClickListener) {
        // Returns silently for a missing or finishing activity, or a product with no id.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mallCarInfo == null || TextUtils.isEmpty(mallCarInfo.getProductId())) {
            return;
        }
        // Shown as a DialogFragment with a constant tag; the listener is attached after show,
        // before any click can arrive.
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

    /**
     * Bottom sheet offering VIP benefits; onDismiss reports true only when the receive button
     * closed it.
     */
    public static void showGetVipDialog(Context context, UserVipInfo userVipInfo,final OnGetVipClickListener onGetVipClickListener) {
        if (context == null) return;
        final View view = LayoutInflater.from(context).inflate(R.layout.view_get_vip_dialog, null);
        final DialogLayer dialog = AnyLayer.dialog(context)
                .contentView(view)
                .backgroundDimDefault()
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .gravity(Gravity.BOTTOM);
        // One-element array so the lambda and the dismiss listener share a flag the lambda can
        // change.
        final boolean[] isReceiveBenefit = {false};
        dialog.onClickToDismiss(R.id.vgvd_close_iv);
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
        // E.g. collect days 7 and expired time 30 put 7 and 30 into the two blanks of the tip.
        vgvd_expire_tip_tv.setText("请在" + userVipInfo.getCollect_days() + "天内领取，领取后" + userVipInfo.getExpired_time() + "天有效");

        // 会员图标
        ImageUtils.showImage(context, userVipInfo.getLevelIcon(), vgvd_level_iv);

        // 福利list
        vgvd_benefit_rv.setLayoutManager(new GridLayoutManager(context, 4));
        vgvd_benefit_rv.setFocusable(false);
        vgvd_benefit_rv.setClickable(false);
        // A null info or perk list gives an empty grid.
        vgvd_benefit_rv.setAdapter(new GetVipBenefitAdapter(userVipInfo != null && userVipInfo.getPerksList() != null ? userVipInfo.getPerksList() : new ArrayList<>()));

        // The flag is set before dismissing so onDismiss sees true.
        vgvd_receive_tv.setOnClickListener((view12) -> {
            isReceiveBenefit[0] = true;
            dialog.dismiss();
            if (onGetVipClickListener != null) {
                onGetVipClickListener.onClick();
            }
        });
    }

    /**
     * Bottom sheet of recharge bonus HTML; empty input or a failed conversion shows nothing at
     * all.
     */
    public static void showRechargeGiveDetailDialog(Context context, String getvalue) {
        if (context == null || TextUtils.isEmpty(getvalue)) {
            return;
        }
        String jia = "";

        try {
            jia = ConvertUtil.getHtmlContent(getvalue);
        } catch (Exception e) {
            return;
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_recharge_detail_dialog, null);
        inflate.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        DialogLayer dialogLayer = AnyLayer.dialog(context)
                .contentView(inflate)
                .backgroundDimDefault()
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .gravity(Gravity.BOTTOM);
        dialogLayer.onClickToDismiss(R.id.vrdd_close_iv);
        dialogLayer.onDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onDismissing(Layer layer) {
            }
            @Override
            public void onDismissed(Layer layer) {
            }
        });
        dialogLayer.show();
        LinearLayout vrdd_container_ll = getView(R.id.vrdd_container_ll, inflate);
        // A new WebView each time, filling the width with wrap-content height.
        WebView webView = new WebView(context);

        webView.loadDataWithBaseURL(null, jia, "text/html", "utf-8", null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        vrdd_container_ll.removeAllViews();
        vrdd_container_ll.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Recharge payment sheet: amount, optional practitioner code lookup, optional gift address,
     * agreement tick and pay type. Closing asks for confirmation; submit checks address then pay
     * type, and an unticked agreement goes through showRechargeAgreeDialog before paying.
     */
    public static DialogLayer showRechargePayDialog(BaseMVPActivity activity, RechargeItemInfo cvInfo, boolean isFacePay, OnRechargeClickListener onPayClickListener) {
        // Holds the looked-up practitioner and a request generation so late lookups are dropped;
        // cleared when the sheet starts dismissing.
        final RechargeMasseurSelection masseurSelection = new RechargeMasseurSelection();
        View inflate = LayoutInflater.from(activity).inflate(R.layout.view_recharge_pay_dialog, null);
        DialogLayer dialogLayer = AnyLayer.dialog(activity)
                .contentView(inflate)
                .backgroundDimDefault()
                .gravity(Gravity.BOTTOM);
        // Outside touches cannot close it; the soft-input option keeps fields visible above the
        // keyboard.
        dialogLayer.cancelableOnTouchOutside(false).compatSoftInput(true);
        dialogLayer.onDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onDismissing(Layer layer) {
                masseurSelection.clear();
            }
            @Override
            public void onDismissed(Layer layer) {
            }
        });
        dialogLayer.show();
        ImageView vrpd_close_iv = getView(R.id.vrpd_close_iv, inflate);
        LinearLayout vrpd_main_ll = getView(R.id.vrpd_main_ll, inflate);
        TextView vrpd_money_tv = getView(R.id.vrpd_money_tv, inflate);
        LinearLayout vrpd_invite_ll = getView(R.id.vrpd_invite_ll, inflate);
        EditText vrpd_invite_et = getView(R.id.vrpd_invite_et, inflate);
        ImageView vrpd_delete_iv = getView(R.id.vrpd_delete_iv, inflate);
        TextView vrpd_check_tv = getView(R.id.vrpd_check_tv, inflate);
        LinearLayout vrpd_masseur_ll = getView(R.id.vrpd_masseur_ll, inflate);
        ImageView vrpd_header_iv = getView(R.id.vrpd_header_iv, inflate);
        TextView vrpd_name_tv = getView(R.id.vrpd_name_tv, inflate);
        LinearLayout vrpd_address_ll = getView(R.id.vrpd_address_ll, inflate);
        TextView vrpd_address_tv = getView(R.id.vrpd_address_tv, inflate);
        TextView vrpd_address_detail_name_tv = getView(R.id.vrpd_address_detail_name_tv, inflate);
        TextView vrpd_address_detail_address_tv = getView(R.id.vrpd_address_detail_address_tv, inflate);
        LinearLayout vrpd_address_detail_ll = getView(R.id.vrpd_address_detail_ll, inflate);
        TextView vrpd_access_tv = getView(R.id.vrpd_access_tv, inflate);
        TextView vrpd_xieyi_tv = getView(R.id.vrpd_xieyi_tv, inflate);
        TextView vrpd_submit_tv = getView(R.id.vrpd_submit_tv, inflate);
        RecyclerView vrpd_pay_list_rv = getView(R.id.vrpd_pay_list_rv, inflate);
        // The address row shows only when the item's isAddress is "1", and then an address is
        // required on submit.
        vrpd_address_ll.setVisibility("1".equals(cvInfo.getIsAddress()) ? View.VISIBLE : View.GONE);

        vrpd_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm dialog: its positive button only closes the confirm, its negative one
                // clears the practitioner and closes both.
                showMsgDialog(activity, "确定要放弃付款吗？", "升级会员，可获得优惠下单权益", "继续支付", "放弃", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        masseurSelection.clear();
                        dialogInterface.dismiss();
                        dialogLayer.dismiss();
                    }
                });
            }
        });

        // “同意协议"选择框，默认为false；
        final boolean[] isAccess = {false};
        // 给"同意协议"选择框设置默认图标；
        vrpd_access_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.check_normal, 0, 0, 0);

        // “同意协议"选择框更换图标；
        vrpd_access_tv.setOnClickListener(view -> {
            // 设置同意协议选择状态的相反值 ；
            isAccess[0] = !isAccess[0];
            // 根据同意协议的选择状态，来判断 “同意协议”选择框更换什么图标；
            int resourcesId = isAccess[0] ? R.drawable.check_selected : R.drawable.check_normal;
            // 给"同意协议"选择框设置更换的图标；
            vrpd_access_tv.setCompoundDrawablesRelativeWithIntrinsicBounds(resourcesId, 0, 0, 0);
        });

        // 充值说明；
        vrpd_xieyi_tv.setOnClickListener(view -> {
            // Opens document "10".
            GoUtils.GoPublicWebDesActivity(activity, "10", "充值说明");
        });
        //添加x宽度让外部dialog宽度全屏；
        vrpd_main_ll.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(activity), -2));

        // 配置地址选择监听；
        final AddressInfo[] orderActiveInfo = {null};
        // Picking an address stores it for submit and shows it; adding one opens the add sheet,
        // whose result comes back through this same onSelectAddress.
        final OnRechargeAddressSelectListener addressSelectListener = new OnRechargeAddressSelectListener() {

            @Override
            public void onNewAddress() {
                showRechargeAddAddressDialog(activity, this::onSelectAddress);
            }

            @Override
            public void onSelectAddress(AddressInfo addressInfo) {
                // 订单临时保存的地址；
                orderActiveInfo[0] = addressInfo;
                vrpd_address_tv.setVisibility(View.GONE);
                vrpd_address_detail_ll.setVisibility(View.VISIBLE);
                vrpd_address_detail_address_tv.setText(addressInfo.getOrderShowAddress());
                vrpd_address_detail_name_tv.setText(addressInfo.getOrderShowName());
            }
        };

        // Adapter letting GetAddressPresenterCompl run against this sheet; every call other than
        // the list result is forwarded to the activity.
        IGetAddressView iGetAddressView = new IGetAddressView() {

            @Override
            public void onGetAddressList(ArrayList<AddressInfo> list) {
                // Drops a response that arrives after the activity ends or the sheet left the
                // window, so no address list opens over nothing.
                if (activity.isFinishing() || activity.isDestroyed() || !inflate.isAttachedToWindow()) {
                    return;
                }
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (!ListUtils.isEmpty(list)) {
                    for (AddressInfo addressInfo : list) {
                        // The address already chosen for this order is marked by id; none is
                        // marked when there is no id.
                        addressInfo.setSelected(orderActiveInfo[0] != null && !TextUtils.isEmpty(orderActiveInfo[0].getId()) && TextUtils.equals(addressInfo.getId(), orderActiveInfo[0].getId()));
                    }
                }
                showRechargeAddressListDialog(activity, list, addressSelectListener);

            }

            @Override
            public void onError(int status, String msg) {
                activity.onError(status, msg);
            }
            @Override
            public String onCreateCaller(TreeMap<String, String> params) {
                return activity.onCreateCaller(params);
            }
            @Override
            public String onCreateCaller(TreeMap<String, String> params, String cacheAppend) {
                return activity.onCreateCaller(params, cacheAppend);
            }

            @Override
            public void onShowProgress(boolean isShow) {
                activity.onShowProgress(isShow);
            }
            @Override
            public void onShowProgress(boolean isShow, boolean cacheAppend) {
                activity.onShowProgress(isShow, cacheAppend);
            }

            @Override
            public TreeMap<String, String> onCreatePublicParams() {
                return activity.onCreatePublicParams();
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        };

        // Each tap on the address row requests the list again.
        GetAddressPresenterCompl addressPresenterCompl = new GetAddressPresenterCompl(iGetAddressView);
        //配置地址点击监听；
        vrpd_address_ll.setOnClickListener(view -> {
            //请求收货地址；
            addressPresenterCompl.getAddressList();
        });

        // Amount with digit grouping.
        vrpd_money_tv.setText(ConvertUtil.float2moneyWithGrouping(cvInfo.getMoney()));

        //查询按钮监听
        vrpd_check_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit lookup needs a non-empty code, then closes the keyboard.
                String value = vrpd_invite_et.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    ToastUtils.show(activity, "请输入技师编号");
                    return;

                }
                getMasseurInfo(activity, value, vrpd_name_tv, vrpd_header_iv, vrpd_masseur_ll, masseurSelection, dialogLayer);
                // 关闭软键盘
                CommonUtils.closeInput(activity, vrpd_invite_et);
                vrpd_invite_et.clearFocus();
            }
        });

        // The delete icon shows only while there is text.
        vrpd_delete_iv.setVisibility(TextUtils.isEmpty(vrpd_invite_et.getText()) ? View.GONE : View.VISIBLE);

        vrpd_invite_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit invalidates the previous practitioner and any lookup in flight; a code
                // of 4 or more trimmed characters starts a new lookup.
                masseurSelection.clear();
                vrpd_masseur_ll.setVisibility(View.GONE);
                vrpd_delete_iv.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                String toString = s.toString().trim();
                if (toString.length() >= 4) {
                    getMasseurInfo(activity, toString, vrpd_name_tv, vrpd_header_iv, vrpd_masseur_ll, masseurSelection, dialogLayer);
                } else if (toString.length() < 4) {
                    masseurSelection.clear();
                    vrpd_masseur_ll.setVisibility(View.GONE);
                }
            }
        });

        vrpd_delete_iv.setOnClickListener(view -> {
            masseurSelection.clear();
            vrpd_invite_et.setText("");
            vrpd_masseur_ll.setVisibility(View.GONE);
            CommonUtils.closeInput(activity, vrpd_invite_et);
        });

        //订单支付方式，列表显示，微信支付和支付宝支付
        List<PayTypeInfo> payTypeInfoList = new ArrayList<>();
        // Type 2 starts selected; type 1 is offered only below 50000.00 and type 6 only when
        // isFacePay.
        payTypeInfoList.add(new PayTypeInfo(2, "支付宝支付", true));
        //微信支付仅在充值金额5W以内时显示
        if (cvInfo.getMoneyFloat() < 50000.00f) {
            payTypeInfoList.add(new PayTypeInfo(1, "微信支付", false));
        }

        //支持当面付时才显示
        if (isFacePay) {
            payTypeInfoList.add(new PayTypeInfo(6, "当面付", false));
        }
        OrderPayTypeAdapter orderPayTypeAdapter = new OrderPayTypeAdapter(payTypeInfoList);
        vrpd_pay_list_rv.setLayoutManager(new LinearLayoutManager(activity));
        vrpd_pay_list_rv.setAdapter(orderPayTypeAdapter);
        orderPayTypeAdapter.notifyDataSetChanged();

        // Single choice: only the tapped pay type stays selected.
        vrpd_pay_list_rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < payTypeInfoList.size(); i++) {
                    payTypeInfoList.get(i).setSel(i == position);
                }
                orderPayTypeAdapter.notifyDataSetChanged();
            }
        });

        vrpd_submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int sel = -1;
                for (int i = 0; i < payTypeInfoList.size(); i++) {
                    if (payTypeInfoList.get(i).isSel()) {
                        sel = i;
                    }
                }
                // Address is checked before pay type, so a missing address is reported first.
                if (cvInfo.getIsAddress().equals("1") && orderActiveInfo[0] == null) {
                    ToastUtils.show(activity, "请选择实物赠品收货地址");
                    return;
                } else if (sel == -1) {
                    ToastUtils.show(activity, "请选择支付方式");
                    return;
                }

                // Without the tick, agreeing in the consent dialog pays with the selection
                // captured now; the practitioner and address are read when agree is tapped.
                if (!isAccess[0]) {
                    final int finalSel = sel;
                    showRechargeAgreeDialog(activity, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onPayClickListener != null) {
                                onPayClickListener.onClick(payTypeInfoList.get(finalSel).getPay_type(), cvInfo, masseurSelection.masseur, orderActiveInfo[0]);
                            }
                        }
                    });
                } else {
                    if (onPayClickListener != null) {
                        onPayClickListener.onClick(payTypeInfoList.get(sel).getPay_type(), cvInfo, masseurSelection.masseur, orderActiveInfo[0]);
                    }
                }
            }
        });
        return dialogLayer;
    }

    /**
     * Looks up a practitioner by code near the user's first saved address; only the newest request
     * that returns while the sheet is shown updates the view.
     */
    private static void getMasseurInfo(BaseMVPActivity activity, String empcodeValue, TextView vrpd_name_tv, ImageView vrpd_header_iv, LinearLayout vrpd_masseur_ll, RechargeMasseurSelection masseurSelection, DialogLayer dialogLayer) {
        // Each keystroke bumps the generation twice, once in the watcher's clear and once here.
        // From 0, typing a 4th character sends request 2, a 5th sends request 4, and a late reply
        // to 2 no longer matches and is ignored.
        final long requestGeneration = masseurSelection.beginRequest();
        vrpd_masseur_ll.setVisibility(View.GONE);
        // Position and address id come from the first-page saved address for the current uid.
        AddressInfo addressInfo = AddressDb.getFirstPageAddress(AccountInfo.getInstance().getUid(activity));
        TreeMap<String, String> params = new TreeMap<>();
        params.put("l_lng", addressInfo.getLng() + "");
        params.put("l_lat", addressInfo.getLat() + "");
        params.put("address_id", addressInfo.getId());
        params.put("empcode", empcodeValue);
        params.putAll(activity.onCreatePublicParams());
        params.put("caller", activity.onCreateCaller(params));
        RequestUtils.getInstance().sendHttpPost(UrlConfig.URL_MASSEUR_DETAIL, params, new MyHttpRequestCallBack<MyHttpInfo>() {
            @Override
            public void onSuccess(MyHttpInfo info) {
                if (!masseurSelection.isCurrent(requestGeneration) || !dialogLayer.isShown()) {
                    return;
                }
                activity.onShowProgress(false);
                // Status 1 with data stores and shows the practitioner; any other status clears it
                // and shows the server msg if present.
                if (info.getStatus() == 1) {
                    if (null != info.getData()) {
                        masseurSelection.masseur = new MasseurInfo();
                        masseurSelection.masseur.fillThis(info.getData());
                        ImageUtils.showImage(activity, masseurSelection.masseur.getFaceUrl(), vrpd_header_iv);
                        vrpd_name_tv.setText("调理师：" + masseurSelection.masseur.getUserName());
                        vrpd_masseur_ll.setVisibility(View.VISIBLE);
                    }

                } else {
                    masseurSelection.clear();
                    if (null != info.getData() && info.getData().containsKey("msg")) {
                        String getValue = info.getData().getString("msg");
                        ToastUtils.show(activity, getValue);
                    }
                    vrpd_masseur_ll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Exception ex, String errorMsg, int requestId) {
                if (!masseurSelection.isCurrent(requestGeneration) || !dialogLayer.isShown()) {
                    return;
                }
                activity.onShowProgress(false);
                vrpd_masseur_ll.setVisibility(View.GONE);
                masseurSelection.clear();
            }
        });

    }

    /**
     * Typed findViewById: the return type comes from the assignment, so a wrong view type fails
     * with ClassCastException where the result is stored, and an id not in the tree gives null.
     */
    public static <A extends View> A getView(int id, View root) {
        return root.findViewById(id);
    }

    /**
     * Maps a VIP level to its badge: 3 and above the third, 2 the second, anything else, 0 and
     * negatives included, the first.
     */
    private static int getVipLevelDrawable(int level) {
        if (level >= 3) {
            return R.drawable.vip_l3;
        } else if (level == 2) {
            return R.drawable.vip_l2;
        }
        return R.drawable.vip_l1;
    }

    /**
     * Tracks the practitioner chosen in one recharge sheet and a counter telling current lookups
     * from stale ones.
     */
    private static final class RechargeMasseurSelection {
        /**
         * Bumped on each clear; a lookup remembers the value at its start.
         */
        private long generation;
        /**
         * Last looked-up practitioner, null when none or invalidated.
         */
        private MasseurInfo masseur;

        /**
         * Invalidates any lookup in flight and forgets the practitioner.
         */
        void clear() {
            generation++;
            masseur = null;
        }

        /**
         * Clears, then returns the new generation for the request to compare with later.
         */
        long beginRequest() {
            clear();
            return generation;
        }

        /**
         * True only when no clear happened since the request began.
         */
        boolean isCurrent(long requestGeneration) {
            return generation == requestGeneration;
        }
    }

    /**
     * rechargeType is the chosen pay type; masseurInfo and addressInfo may be null when no
     * practitioner was found or no address is needed.
     */
    public interface OnRechargeClickListener {
        void onClick(int rechargeType, RechargeItemInfo rechargeInfo, MasseurInfo masseurInfo, AddressInfo addressInfo);
    }
}
