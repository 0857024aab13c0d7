/*
 * A Dialog that shows a block of rule text passed in by the caller, with an icon that closes it.
 * Its whole view is built and filled in the constructor, so it is ready before show() is called.
 */
package com.minezo.yonghu.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minezo.yonghu.R;

public class MasseurShareRulesDialog extends Dialog {

    private View view;
    private String content;
    private final Context context;

    public MasseurShareRulesDialog(Context context, String content) {
        super(context, R.style.PendingDialog);
        this.context = context;
        this.content = content;
        this.setCanceledOnTouchOutside(true);
        // Setting the content view here rather than in onCreate makes the dialog complete as soon
        // as it is constructed.
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void init() {
        // Inflating with a null root drops any layout params declared on the layout's root
        // element.
        view = LayoutInflater.from(context).inflate(R.layout.view_masseur_share, null);
        setContentView(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.dialog_close_iv);
        TextView ruleTv = (TextView) view.findViewById(R.id.dialog_rule_tv);
        // The text is set once; changing the field afterwards does not update the view.
        ruleTv.setText(content);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
