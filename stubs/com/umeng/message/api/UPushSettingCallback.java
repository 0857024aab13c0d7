// Stand-in for Umeng push SDK's UPushSettingCallback.
package com.umeng.message.api;

public interface UPushSettingCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
