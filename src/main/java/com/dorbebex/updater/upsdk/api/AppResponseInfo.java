/*
 * Holds the result of an update check: a result code and message, plus optional version details,
 * package size, description and a force flag. There are no setters, so every value is fixed by
 * whichever constructor ran.
 */
package com.dorbebex.updater.upsdk.api;

public class AppResponseInfo {
    private long apkSize;
    private String desc;
    private boolean force;
    private final String message;
    private final int resultCode;
    private String versionCode;
    private String versionName;

    /**
     * Delegates with an empty message, so getMessage returns "" rather than null.
     */
    public AppResponseInfo(int resultCode) {
        this(resultCode, "");
    }

    /**
     * Only the code and message are set here; versionCode, versionName and desc stay null, apkSize
     * stays 0 and force stays false.
     */
    public AppResponseInfo(int resultCode, String message) {
        this.resultCode = resultCode;
        this.message = message;
    }

    public AppResponseInfo(int resultCode, String message, String versionCode, String versionName, long apkSize, String desc, boolean force) {
        this.resultCode = resultCode;
        this.message = message;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkSize = apkSize;
        this.desc = desc;
        this.force = force;
    }

    public long getApkSize() {
        return this.apkSize;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getMessage() {
        return this.message;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public String getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public boolean isForce() {
        return this.force;
    }

    /**
     * Lists all seven fields, including those left at their defaults.
     */
    public String toString() {
        return "AppRespondInfo{resultCode=" + this.resultCode + ", message='" + this.message + '\'' + ", versionCode='" + this.versionCode + '\'' + ", versionName='" + this.versionName + '\'' + ", apkSize=" + this.apkSize + ", desc='" + this.desc + '\'' + ", force=" + this.force + '}';
    }
}
