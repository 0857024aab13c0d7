/*
 * Wraps an AnyLayer DialogLayer as an alert with an optional title, a content text, an OK button
 * and an optional cancel button. The constructor builds the view and shows the layer at once.
 * Either button dismisses the layer first and then calls the listener if one is set. The listener
 * is read at click time, so it may be set after construction.
 */
package com.minezo.yonghu.view.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.minezo.yonghu.R;
import com.minezo.yonghu.interfaces.OnMyDialogClickListener;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.dialog.DialogLayer;

public class MyDialog2 {

    TextView content;
    TextView title;
    TextView cancel;
    FrameLayout cancel_fl;
    TextView ok;
    DialogLayer layer;
    private String titleText;
    private CharSequence contentText;
    private String okText, cancelText;
    private OnMyDialogClickListener onClickListener;
    /**
     * Both flags are overwritten by the constructor before init() reads them.
     */
    boolean canCancelOutside = true, canCancelAble = true;

    /**
     * cancelAble and cancelOutside must not be null, as they are unboxed into boolean fields.
     */
    public MyDialog2(String titleText, String contentText, String okText, String cancel,
                    Boolean cancelAble, Boolean cancelOutside) {
        this.titleText = titleText;
        this.contentText = contentText;
        this.okText = okText;
        this.cancelText = cancel;
        this.canCancelOutside = cancelOutside;
        this.canCancelAble = cancelAble;
        init();
    }

    private void init() {
        layer = AnyLayer.dialog();
        // Inflated with the application context from Utils rather than an activity context.
        View view = LayoutInflater.from(Utils.getApp()).inflate(R.layout.common_alertdialog_layout2, null);
        // canCancelOutside controls dismissal on outside touch, while canCancelAble controls both
        // outside-touch cancelling and the back key.
        layer.contentView(view)
                .backgroundDimDefault()
                .outsideTouchedToDismiss(canCancelOutside)
                .cancelableOnTouchOutside(canCancelAble)
                .cancelableOnClickKeyBack(canCancelAble);
        title = (TextView) view.findViewById(R.id.cal_title_tv);
        content = (TextView) view.findViewById(R.id.cal_content_tv);
        ok = (TextView) view.findViewById(R.id.cal_dialog_ok_tv);
        cancel = (TextView) view.findViewById(R.id.cal_dialog_cancel_tv);
        cancel_fl = (FrameLayout) view.findViewById(R.id.cal_dialog_cancel_fl);
        ok.setText(okText);
        content.setText(contentText);
        // TextUtils.isEmpty is true for both null and "", and either one hides the title view.
        if (!TextUtils.isEmpty(this.titleText)) {
            title.setVisibility(View.VISIBLE);
            title.setText(titleText);
        } else {
            title.setVisibility(View.GONE);
        }
        // A null or empty cancel text hides the whole cancel frame, which leaves only the OK
        // button.
        if (cancelText == null || ("").equals(cancelText)) {
            cancel_fl.setVisibility(View.GONE);
        } else {
            cancel_fl.setVisibility(View.VISIBLE);
            cancel.setText(cancelText);
        }
        ok.setOnClickListener(v -> {
            // Dismissing before the callback lets the callback open another dialog without this
            // one still on screen.
            layer.dismiss();
            if (onClickListener != null) {
                onClickListener.doOK(v);
            }
        });
        cancel.setOnClickListener(v -> {
            layer.dismiss();
            if (onClickListener != null) {
                onClickListener.doCancel(v);
            }
        });
        // The dialog is shown as part of construction; no separate call is needed.
        layer.show();

    }

    /**
     * Reports AnyLayer's isShown state; layer is set by the constructor, so the null branch only
     * guards against a layer that was never built.
     */
    public boolean isShowing() {
        if (layer != null) {
            return layer.isShown();
        }
        return false;
    }

    public void showDialog() {
    }

    /**
     * 设置点击事件监听
     */
    public void setOnClickListener(OnMyDialogClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * ok is set in the constructor, so the color applies at once to the dialog already on screen.
     */
    public void setOkTextColor(int color) {
        if (ok != null) {
            ok.setTextColor(color);
        }
    }

    public void dismissDialog() {
        layer.dismiss();
    }

}
