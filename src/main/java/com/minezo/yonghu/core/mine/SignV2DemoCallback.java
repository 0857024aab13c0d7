/*
 * Shows the outcome of a SignDemoClient call in a dialog on the given DebugActivity: the HTTP code
 * and response body on success, or the error text on failure.
 */
package com.minezo.yonghu.core.mine;

import android.text.TextUtils;

import com.minezo.yonghu.security.sign.SignDemoClient;
import com.minezo.yonghu.utils.AlertDialogUtils;

class SignV2DemoCallback implements SignDemoClient.Callback {
    /**
     * Used only to reach its activity field for the dialogs.
     */
    final DebugActivity debugActivity;

    SignV2DemoCallback(DebugActivity debugActivity) {
        this.debugActivity = debugActivity;
    }

    @Override // com.minezo.yonghu.security.sign.SignDemoClient.Callback
    public void onSuccess(SignDemoClient.Result result) {
        AlertDialogUtils.showMsgDialog(this.debugActivity.activity, "Sign V2 联通结果",
                "HTTP " + result.getHttpCode() + "\n\n" + result.getResponseBody(),
                "关闭", null);
    }

    @Override // com.minezo.yonghu.security.sign.SignDemoClient.Callback
    public void onFailure(Exception error) {
        // When the message is null or empty, the dialog shows the exception's simple class name
        // instead, so a message-less error still shows its type.
        String message = error.getMessage();
        AlertDialogUtils.showMsgDialog(this.debugActivity.activity, "Sign V2 联通失败",
                TextUtils.isEmpty(message) ? error.getClass().getSimpleName() : message,
                "关闭", null);
    }
}
