/*
 * A Dialog that shows an ad image loaded from a URL, with a close icon. Views are built in
 * onCreate, so they exist only once the dialog is first shown. A tap on the image goes to the
 * caller's listener, and a tap on the close icon or the surrounding root view cancels the dialog.
 */
package com.minezo.yonghu.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.utils.ImageUtils;

public class MyAdDialog extends Dialog implements View.OnClickListener {
    String imgUrl;
    ImageView img;
    private View view;
    /**
     * Must be set before the user taps the image, since onClick calls it without a null check.
     */
    private onClickListener onClickListener;
    private final Context context;

    public MyAdDialog(Context context, String imgUrl) {
        super(context, R.style.PendingDialog);
        this.context = context;
        this.imgUrl = imgUrl;
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.main_ad, null, false);
        setContentView(view);
        ImageView close = (ImageView) view.findViewById(R.id.main_ad_close);
        img = (ImageView) view.findViewById(R.id.main_ad_img);

        close.setOnClickListener(this);
        img.setOnClickListener(this);
        // The root view also gets this listener, so taps on the area around the image reach the
        // default branch and cancel the dialog.
        view.setOnClickListener(this);

        // The image request starts only when the dialog is created, that is on the first show().
        ImageUtils.showImage(getContext(), imgUrl, img);
    }

    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_ad_img:
                onClickListener.onClick(this, v);
                break;
            // Covers the close icon and the root view; cancel() fires any OnCancelListener before
            // dismissing.
            default:
                cancel();
                break;
        }
    }

    public interface onClickListener {
        void onClick(MyAdDialog dialog, View view);
    }
}
