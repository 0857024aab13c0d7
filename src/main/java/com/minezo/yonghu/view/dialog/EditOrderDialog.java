/*
 * Shows a confirmation dialog with a title, scrollable content, a toggleable agree row and two
 * buttons, and reports the buttons to a caller-supplied listener. The views are built in onCreate,
 * so they exist only after the dialog is first shown. Tapping the agree row only flips isChecked
 * and its check icon; the caller reads the state through isChecked. The dialog never dismisses
 * itself: the listener receives the dialog and decides.
 */
package com.minezo.yonghu.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.minezo.yonghu.R;

public class EditOrderDialog extends Dialog implements View.OnClickListener {

    private String title;
    private String content;
    private String ok_text;
    private String cancel_txt;

    private Context context;
    private boolean isChecked = false;
    private View view;

    private TextView pending_dialog_title;
    private TextView pending_dialog_content;
    private TextView pending_dialog_agree;
    private TextView pending_dialog_change;
    private TextView pending_dialog_cancel;

    private ImageView pending_ico;



    /**
     * ok_text labels the view with id pending_dialog_change_tv, which triggers doOK, and
     * cancel_txt labels the one that triggers doCancel. Tapping outside cancels the dialog without
     * calling the listener.
     */
    public EditOrderDialog(Context context,String title,String content,String ok_text,String cancel_txt) {
        super(context,R.style.PendingDialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.ok_text = ok_text;
        this.cancel_txt = cancel_txt;
        setCanceledOnTouchOutside(true);

    }

    /**
     * Must be set before the user taps either button, since onClick calls it without a null check.
     */
    private onClickListener onClickListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {

        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.pending_dialog_layout, null);
        setContentView(view);
        pending_dialog_title = view.findViewById(R.id.pending_dialog_title);
        pending_dialog_content = view.findViewById(R.id.pending_dialog_content);
        pending_dialog_agree = view.findViewById(R.id.pending_dialog_agree);
        pending_dialog_change = view.findViewById(R.id.pending_dialog_change_tv);
        pending_dialog_cancel = view.findViewById(R.id.pending_dialog_cancel_tv);
        pending_dialog_change.setOnClickListener(this);
        pending_dialog_cancel.setOnClickListener(this);
        pending_dialog_agree.setOnClickListener(this);
        pending_dialog_title.setText(title);
        pending_dialog_content.setText(content);
        pending_dialog_change.setText(ok_text);
        pending_dialog_cancel.setText(cancel_txt);
        // Lets long content scroll inside its own TextView.
        pending_dialog_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        Window window = getWindow();
        WindowManager.LayoutParams winparams = window.getAttributes();
        // Width is 80% of the screen width, e.g. 864 px on a 1080 px wide display; the window's
        // other attributes stay as they were.
        winparams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(winparams);
    }

    public void setOnClickListener(EditOrderDialog.onClickListener listener){
        this.onClickListener = listener;
    }


    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pending_dialog_agree:
                // Only the left drawable changes, so the row shows check_selected while isChecked
                // is true and check_normal otherwise.
                if (isChecked) {
                    isChecked = false;
                    pending_dialog_agree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_normal, 0, 0, 0);
                } else {
                    isChecked = true;
                    pending_dialog_agree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_selected, 0, 0, 0);

                }
            break;
            case R.id.pending_dialog_change_tv:
                onClickListener.doOK(this,v);
                break;
            case R.id.pending_dialog_cancel_tv:
                onClickListener.doCancel(this,v);
                break;

        }
    }

    public interface onClickListener {
        public void doCancel(EditOrderDialog dialog, View view);

        public void doOK(EditOrderDialog dialog, View view);
    }
}
