/*
 * A Dialog that shows an already loaded Bitmap as an ad, with a close icon, reusing the same
 * layout as the URL-based ad dialog. In onCreate the image view is sized to the bitmap's pixel
 * dimensions. A tap on the image or on the close icon is reported to the caller's listener, and a
 * close tap also dismisses the dialog.
 */
package com.minezo.yonghu.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minezo.yonghu.R;

public class MyAdXcxDialog extends Dialog implements View.OnClickListener {
    Bitmap loadedImage;
    ImageView img;
    private View view;
    /**
     * Must be set before either view is tapped, since both cases call it without a null check.
     */
    private onClickListener onClickListener;
    private final Context context;

    public MyAdXcxDialog(Context context, Bitmap loadedImage) {
        super(context, R.style.PendingDialog);
        this.context = context;
        this.loadedImage = loadedImage;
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
        // Created without Resources; as a background the drawable is stretched to the view's
        // bounds.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(null, loadedImage);
        img.setBackground(bitmapDrawable);

        // The image view gets the bitmap's size in raw pixels, e.g. a 600×800 bitmap gives a
        // 600×800 px view whatever the screen density.
        ViewGroup.LayoutParams params = img.getLayoutParams();
        params.width = loadedImage.getWidth();
        params.height = loadedImage.getHeight();
        img.setLayoutParams(params);
    }

    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        // The root view has no listener here, and a touch outside cancels through
        // setCanceledOnTouchOutside without reaching the listener.
        switch (v.getId()) {
            case R.id.main_ad_img:
                onClickListener.onClick(this, v);
                break;
            case R.id.main_ad_close:
                // The listener runs before dismiss(), so it sees the dialog still showing.
                onClickListener.onClick(this, v);
                dismiss();
                break;
        }
    }

    public interface onClickListener {
        void onClick(MyAdXcxDialog dialog, View view);
    }
}
