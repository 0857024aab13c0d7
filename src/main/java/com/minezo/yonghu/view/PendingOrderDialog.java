/*
 * Shows a dialog with a title, scrollable content, a toggle line and two buttons whose texts come
 * from the constructor. The views are built only when onCreate calls init, which also sets the
 * window width to 80% of the screen. Tapping the toggle line flips isChecked and swaps its left
 * image. The two buttons call doOK or doCancel on the registered onClickListener, passing the
 * dialog so the caller can read isChecked().
 */
package com.minezo.yonghu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.minezo.yonghu.R;

/**
 * 等待可用对话框
 */
public class PendingOrderDialog extends Dialog implements View.OnClickListener {
    private TextView pending_dialog_title;
    private TextView pending_dialog_content;
    private TextView pending_dialog_agree;
    private TextView pending_dialog_change;
    private TextView pending_dialog_cancel;
    private Context context;
    private String title;
    private String content;
    private String ok_text;
    private String cancel_txt;
    private View view;
    private onClickListener onClickListener;
    /**
     * Starts true and flips on each tap of the toggle line; callers read it through isChecked().
     */
    private boolean isChecked = true;
    private ImageView pending_ico;

    public PendingOrderDialog(Context context, String title, String content, String ok_text, String cancel_txt) {
        super(context, R.style.PendingDialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.ok_text = ok_text;
        this.cancel_txt = cancel_txt;
        // A touch outside the dialog window cancels it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only from here on, so their texts come from the fields set in the
        // constructor.
        init();
    }

    /**
     * 初始化数据
     */
    private void init() {


        view = LayoutInflater.from(context).inflate(R.layout.pending_dialog_layout, null);
        setContentView(view);

        pending_dialog_title = (TextView) view.findViewById(R.id.pending_dialog_title);
        pending_dialog_content = (TextView) view.findViewById(R.id.pending_dialog_content);
        pending_dialog_agree = (TextView) view.findViewById(R.id.pending_dialog_agree);
        pending_dialog_change = (TextView) view.findViewById(R.id.pending_dialog_change_tv);
        pending_dialog_cancel = (TextView) view.findViewById(R.id.pending_dialog_cancel_tv);

        pending_dialog_change.setOnClickListener(this);
        pending_dialog_cancel.setOnClickListener(this);
        pending_dialog_agree.setOnClickListener(this);

        pending_dialog_title.setText(title);
        pending_dialog_content.setText(content);
        // The change button shows ok_text and triggers doOK; the cancel button shows cancel_txt
        // and triggers doCancel.
        pending_dialog_change.setText(ok_text);
        pending_dialog_cancel.setText(cancel_txt);

        // Lets long content scroll inside its TextView instead of stretching the dialog.
        pending_dialog_content.setMovementMethod(ScrollingMovementMethod.getInstance());

        //获取屏幕宽、高用
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Width is 80% of the screen in pixels: 1080 px gives 864 px.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度
        dialogWindow.setAttributes(lp);
    }

    public void setOnClickListener(PendingOrderDialog.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public interface onClickListener {
        void doOK(PendingOrderDialog dialog, View v);

        void doCancel(PendingOrderDialog dialog, View v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pending_dialog_agree:
                // Going from checked to unchecked shows order_pending_check, and back shows
                // order_pending_checked.
                if (isChecked) {
                    isChecked = false;
                    pending_dialog_agree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_pending_check, 0, 0, 0);
                } else {
                    isChecked = true;
                    pending_dialog_agree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_pending_checked, 0, 0, 0);
                }
                break;
            case R.id.pending_dialog_change_tv:
                // setOnClickListener must have been called before either button is tapped, since
                // the listener is used without a null check.
                onClickListener.doOK(this, v);
                break;
            case R.id.pending_dialog_cancel_tv:
                onClickListener.doCancel(this, v);
                break;
        }
    }
}
