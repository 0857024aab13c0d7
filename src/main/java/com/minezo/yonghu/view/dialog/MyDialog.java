/*
 * Builds a general alert dialog with a message, an OK button, an optional cancel button, an
 * optional title and an optional link, and passes button taps to a caller-set listener.
 * Constructors only store text; onCreate inflates and fills the layout, so the views exist only
 * after the first show. The cancel button disappears when its text is null or empty, which gives a
 * single-button dialog.
 */
package com.minezo.yonghu.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.utils.GoUtils;

/**
 * 自定义对话框
 */

public class MyDialog extends Dialog implements View.OnClickListener{
	private final Context context;
	private String msg;
	private String ok_text, cancel_txt;
	private String title, url;

	private View view;
	private TextView msg_tv;
	private TextView ok;
	private TextView cancel;
	private RelativeLayout ok_rl;
	private RelativeLayout cancel_rl;
	private onClickListener onClickListener;



	/**
	 * Leaves every text null, so the shown dialog has empty message and OK labels and hides the
	 * cancel button.
	 */
	public MyDialog(Context context) {
		super(context, R.style.MyDialog);
		this.context = context;
		setCanceledOnTouchOutside(true);
	}

	public MyDialog(Context context, String msg, String ok_txt, String cancel_txt) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.msg = msg;
		this.ok_text = ok_txt;
		this.cancel_txt = cancel_txt;
		setCanceledOnTouchOutside(true);
	}

	/**
	 * The Boolean is unboxed, so passing null throws instead of choosing a default.
	 */
	public MyDialog(Context context, String msg, String ok_txt, String cancel_txt,Boolean setOnTouch) {
		super(context, R.style.MyDialog);
		this.context = context;
		this.msg = msg;
		this.ok_text = ok_txt;
		this.cancel_txt = cancel_txt;
		setCanceledOnTouchOutside(setOnTouch);
	}


	/**
	 * With a title above the message; a non-empty url makes the message a link to that page.
	 */
	public MyDialog(Context context, String title, String url, String msg, String ok_txt, String cancel_txt) {
		this(context, msg, ok_txt, cancel_txt);
		this.title = title;
		this.url = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		final LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.common_alertdialog_layout, null);
		setContentView(view);
		msg_tv = view.findViewById(R.id.mad_msg_tv);
		ok = view.findViewById(R.id.mad_btn_ok);
		cancel = view.findViewById(R.id.mad_btn_cancel);
		cancel_rl = view.findViewById(R.id.mad_btn_cancel_rl);
		ok_rl = view.findViewById(R.id.mad_btn_ok_rl);
		cancel_rl.setOnClickListener(this);
		ok_rl.setOnClickListener(this);
		msg_tv.setText(msg);
		TextView title_tv = view.findViewById(R.id.mad_title_tv);
		// The layout may lack a title view; when one is present it is hidden for a null or empty
		// title.
		if (title_tv != null) {
			title_tv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
			title_tv.setText(title);
		}
		// With a non-empty url, the message becomes tappable and hands the context and url to
		// GoUtils.GoPubWebViewActivity.
		if (!TextUtils.isEmpty(url)) {
			msg_tv.setOnClickListener(v -> GoUtils.GoPubWebViewActivity(context, url));
		}
		ok.setText(ok_text);
		if(cancel_txt==null||"".equals(cancel_txt)){
			cancel_rl.setVisibility(View.GONE);
		}else{
			cancel_rl.setVisibility(View.VISIBLE);
			cancel.setText(cancel_txt);
		}


		WindowManager.LayoutParams winparams = null;
		Window win = getWindow();
		if(win!=null){
			winparams = win.getAttributes();
		}
		// Width is 80% of the screen width, e.g. 864 px on a 1080 px display.
		winparams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);

		win.setAttributes(winparams);
	}

	public void setOnClickListener(onClickListener listener){
		this.onClickListener = listener;
	}

	@Override
	public void onClick(View view) {
		// A listener must be set before any tap, and the dialog stays open unless the listener
		// dismisses it.
		switch (view.getId()) {
			case R.id.mad_btn_cancel_rl:
				onClickListener.doCancel(this,view);
				break;
			case R.id.mad_btn_ok_rl:
				onClickListener.doOK(this,view);
				break;
		}
	}

	public interface onClickListener {
		public void doCancel(MyDialog dialog, View view);

		public void doOK(MyDialog dialog, View view);
	}

	/**
	 * colorId is a color resource id, not a color value; before the first show, ok is still null
	 * and the call does nothing.
	 */
	public void setOkTextColor(int colorId){
		if(ok!=null)
			ok.setTextColor(context.getResources().getColor(colorId));
	}


}
