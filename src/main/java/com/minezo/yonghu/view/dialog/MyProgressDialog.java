/*
 * A ProgressDialog whose default content is replaced by a custom layout holding an animated image
 * and a message text. Views are looked up in onCreate, so the setters change the views only after
 * the dialog has been created. The frame animation starts once the window gains focus.
 */
package com.minezo.yonghu.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.utils.CommonUtils;

public class MyProgressDialog extends ProgressDialog {


    private Context context;
    private ImageView imageView;
    private TextView tvMsg;
    private LinearLayout loading_main_ll;
    private boolean showShadow;

    public MyProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public MyProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replacing the content view discards ProgressDialog's built-in spinner and message views.
        this.setContentView(R.layout.progressdialog_layout);
        tvMsg = (TextView) findViewById(R.id.loading_tv);
        imageView = (ImageView) findViewById(R.id.loading_iv);
        loading_main_ll=(LinearLayout)findViewById(R.id.loading_main_ll);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // A frame animation started before the window is attached may not run, so it is started
        // when focus arrives.
        if (hasFocus) {
            if (imageView != null) {
                // Assumes the layout gives loading_iv an AnimationDrawable background; any other
                // drawable type makes this cast throw.
                AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
                animationDrawable.start();
            }
        }
    }

    /**
     * An overload taking String, so a String argument picks this method; calls made before
     * onCreate, while tvMsg is null, are dropped.
     */
    public void setMessage(String message) {
        if (tvMsg != null) {
            tvMsg.setText(message);
            tvMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies a transparent background and white message text whatever value is passed; the views
     * are changed only if onCreate has already run.
     */
    public void setShowShadow(boolean showShadow) {
        this.showShadow= showShadow;
        if (loading_main_ll!=null) {
            loading_main_ll.setBackgroundColor(CommonUtils.getColor(R.color.transparent));
        }
        if (tvMsg!=null) {
            tvMsg.setTextColor(CommonUtils.getColor(R.color.white));
        }
    }
}
