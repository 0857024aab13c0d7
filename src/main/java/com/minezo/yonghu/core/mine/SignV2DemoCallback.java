package com.minezo.yonghu.core.mine;

import android.text.TextUtils;

import com.minezo.yonghu.security.sign.SignDemoClient;
import com.minezo.yonghu.utils.AlertDialogUtils;

/**
 * Shows the sign demo result in a dialog on the outer activity.
 */
class SignV2DemoCallback implements SignDemoClient.Callback {
    final /* synthetic */ DebugActivity this$0;

    SignV2DemoCallback(DebugActivity debugActivity) {
        this.this$0 = debugActivity;
    }

    @Override // com.minezo.yonghu.security.sign.SignDemoClient.Callback
    public void onSuccess(SignDemoClient.Result result) {
        AlertDialogUtils.showMsgDialog(this.this$0.activity, "Sign V2 联通结果",
                "HTTP " + result.getHttpCode() + "\n\n" + result.getResponseBody(),
                "关闭", null);
    }

    @Override // com.minezo.yonghu.security.sign.SignDemoClient.Callback
    public void onFailure(Exception exc) {
        // When the exception has no message, the exception's simple class name is shown so the
        // dialog is never blank.
        String message = exc.getMessage();
        AlertDialogUtils.showMsgDialog(this.this$0.activity, "Sign V2 联通失败",
                TextUtils.isEmpty(message) ? exc.getClass().getSimpleName() : message,
                "关闭", null);
    }
}
