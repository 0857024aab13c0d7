package com.minezo.yonghu.core.mine;

import com.minezo.yonghu.core.base.BaseActivity;

// Stand-in for the QR code scanner screen (scanning needs a device camera): an empty screen that returns no scan result.
public class ScanQrCodeActivity extends BaseActivity {
}
