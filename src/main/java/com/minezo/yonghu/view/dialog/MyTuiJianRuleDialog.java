/*
 * A Dialog that shows a fixed rules layout with a close icon. The view is built in onCreate. A tap
 * on the close icon notifies the caller's listener and then dismisses, while a touch outside
 * cancels without notifying it.
 */
package com.minezo.yonghu.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.minezo.yonghu.R;

public class MyTuiJianRuleDialog extends Dialog implements View.OnClickListener {

    private View view;
    /**
     * Must be set before the close icon is tapped, since onClick calls it without a null check.
     */
    private onClickListener onClickListener;
    private final Context context;

    public MyTuiJianRuleDialog(Context context) {
        super(context, R.style.PendingDialog);
        this.context = context;
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.view_tuijian_rule, null);
        setContentView(view);
        ImageView close = (ImageView) view.findViewById(R.id.tuijian_close_iv);
        // Only the close icon is registered, so it is the only view whose taps reach onClick.
        close.setOnClickListener(this);
    }

    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuijian_close_iv:
                // The listener runs before dismiss(), so it receives the dialog while it is still
                // showing.
                onClickListener.onClick(this, v);
                dismiss();
                break;
        }
    }

    public interface onClickListener {
        void onClick(MyTuiJianRuleDialog dialog, View view);
    }
}
