/*
 * Scans a device QR code once camera permission is granted. It returns to the caller as RESULT_OK
 * carrying either the decoded text under "scanResult", or "input" when the user chose manual
 * entry. The camera is stopped whenever the screen is destroyed.
 */
package com.minezo.yonghu.core.mine;

import android.content.Intent;
import android.os.Bundle;

import com.minezo.yonghu.R;
import com.minezo.yonghu.core.base.BaseActivity;
import com.minezo.yonghu.core.base.interfaces.MyPermissionCallback;

import camera.QrCamera;

/**
 * 扫描设备二维码（请求码 9500）：the code the camera reads comes back as RESULT_OK with "scanResult";
 * 手动输入MAC comes back as RESULT_OK with "input".
 */
public class ScanQrCodeActivity extends BaseActivity {

    private final QrCamera camera = new QrCamera();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_code);
        initGoBack();
        setTitle("扫一扫");
        findViewById(R.id.asqc_input_tv).setOnClickListener(v -> {
            // Manual entry returns RESULT_OK with the int 1 under "input" and no "scanResult", so
            // the caller tells the two outcomes apart by which extra is present.
            setResult(RESULT_OK, new Intent().putExtra("input", 1));
            finish();
        });
        // The camera starts only after the permission is granted. On refusal, a toast is shown and
        // the screen stays open without a camera.
        onRequestPerimssion(PERMISSIONS_CAMERA, new MyPermissionCallback() {
            @Override
            public void onPermissionSuccess() {
                camera.start(text -> {
                    // The first decoded text ends the screen, so one scan yields one result.
                    setResult(RESULT_OK, new Intent().putExtra("scanResult", text));
                    finish();
                });
            }

            @Override
            public void onPermissionFailed() {
                showToast("您未同意照相机权限,此功能暂不可用");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, including after a scan result or the manual button has finished
        // the screen.
        camera.stop();
        super.onDestroy();
    }
}
