/*
 * Holds one app's entry from the update response: package and version identity, download and icon
 * addresses, size, flags kept as strings, source and download type codes, channels, signature and
 * optional patch details. Apart from plain accessors it has a clone that also copies the nested
 * patch info, and a toString for logging.
 */
package com.dorbebex.updater.upsdk.model;

import com.dorbebex.updater.upsdk.constants.PackageTypes;
import com.dorbebex.updater.upsdk.util.Logger;

/**
 * update 接口所获取到的应用信息
 */
public class AppInfo implements Cloneable {
    /**
     * 包名
     */
    private String pkgName;

    /**
     * 应用名
     */
    private String appName;

    /**
     * 包名对应的 versionCode
     */
    private String versionCode;

    /**
     * 包名对应的 versionName
     */
    private String versionName;

    /**
     * apk 大小
     */
    private long apkSize;

    /**
     * apk的名字
     */
    private String apkName;

    /**
     * 图标名字
     */
    private String iconName;

    /**
     * 图标地址
     */
    private String iconAddr;

    /**
     * apk的下载地址
     */
    private String apkAddr;

    /**
     * 是否强制
     */
    private String forced;

    /**
     * 是否需要更新
     */
    private String needUpdate;

    /**
     * 更新时间
     */
    private long updateTime;

    /**
     * 更新的说明
     */
    private String desc;

    /**
     * 忽略的版本号
     */
    private String ignoreVerCode;

    /**
     * 需要下载的包内容类型，默认为 apk
     */
    private String contentType = PackageTypes.APK_TYPE;

    /**
     * 是否要下载图标的标志
     */
    private boolean warnForIcon = true;

    /**
     * 是否属于应用商店
     */
    private boolean inAppMarket;

    /**
     * 应用来源
     */
    private int appSourceType;

    /**
     * 下载方式
     */
    private int downloadType;

    /**
     * 应用的类型
     */
    private String appType;

    /**
     * 渠道
     */
    private String pkgChannel;

    /**
     * 子渠道标识
     */
    private String subChannel;

    /**
     * 补丁升级的信息
     */
    private AppPatchInfo patchInfo;

    /**
     * 第三方包名
     */
    private String thirdPkgName;

    /**
     * apk的签名（SHA-256）
     */
    private String signature;

    /**
     * Object.clone copies each field. patchInfo is then replaced by its own clone, so changing the
     * copy's patch data leaves the original's alone. The other fields are Strings, primitives or
     * booleans, so nothing else is shared in a mutable way.
     */
    @Override
    public AppInfo clone() {
        try {
            AppInfo cloned = (AppInfo) super.clone();
            AppPatchInfo patchInfo = getPatchInfo();
            // A null patchInfo stays null in the copy.
            if (patchInfo != null) {
                cloned.setPatchInfo(patchInfo.clone());
            }
            return cloned;
        } catch (Throwable t) {
            Logger.error(getClass().getSimpleName(), "clone error");
            // On failure the caller gets a fresh entry with defaults (content type apk,
            // warnForIcon true) instead of an exception, so a failed clone looks like an empty
            // entry.
            return new AppInfo();
        }
    }

    /**
     * Stored as given; no range of codes is checked here.
     */
    public void setAppSourceType(int appSourceType) {
        this.appSourceType = appSourceType;
    }

    /**
     * No check is made, so a negative or zero size is kept as given.
     */
    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    /**
     * Keeps the reference as given; only clone makes an independent copy.
     */
    public void setPatchInfo(AppPatchInfo patchInfo) {
        this.patchInfo = patchInfo;
    }

    public void setApkAddr(String apkAddr) {
        this.apkAddr = apkAddr;
    }

    public void setInAppMarket(boolean inAppMarket) {
        this.inAppMarket = inAppMarket;
    }

    public String getApkAddr() {
        return apkAddr;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    /**
     * Defaults to true, so an entry stays flagged unless this is called with false.
     */
    public void setWarnForIcon(boolean warnForIcon) {
        this.warnForIcon = warnForIcon;
    }

    public String getApkName() {
        return apkName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getApkSize() {
        return apkSize;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Not validated: null or a value outside the PackageTypes constants replaces the apk default
     * as given.
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getAppSourceType() {
        return appSourceType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAppType() {
        return appType;
    }

    /**
     * Kept as text; this class does not interpret it, so comparing it with a flag such as "Y" is
     * left to the caller.
     */
    public void setForced(String forced) {
        this.forced = forced;
    }

    public String getContentType() {
        return contentType;
    }

    public void setIconAddr(String iconAddr) {
        this.iconAddr = iconAddr;
    }

    public String getDesc() {
        return desc;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getDownloadType() {
        return downloadType;
    }

    /**
     * Stored as text with no parsing, like versionCode.
     */
    public void setIgnoreVerCode(String ignoreVerCode) {
        this.ignoreVerCode = ignoreVerCode;
    }

    public String getForced() {
        return forced;
    }

    /**
     * Stored as a string flag and not interpreted here.
     */
    public void setNeedUpdate(String needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getIconAddr() {
        return iconAddr;
    }

    public void setPkgChannel(String pkgChannel) {
        this.pkgChannel = pkgChannel;
    }

    public String getIconName() {
        return iconName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getIgnoreVerCode() {
        return ignoreVerCode;
    }

    public void setThirdPkgName(String thirdPkgName) {
        this.thirdPkgName = thirdPkgName;
    }

    public String getNeedUpdate() {
        return needUpdate;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    /**
     * Returns the stored object, not a copy, so changes through it reach this entry; null when the
     * entry has no patch.
     */
    public AppPatchInfo getPatchInfo() {
        return patchInfo;
    }

    /**
     * Kept as text, so ordering or comparing versions needs parsing outside this class.
     */
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getPkgChannel() {
        return pkgChannel;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getThirdPkgName() {
        return thirdPkgName;
    }

    public String getSubChannel() {
        return subChannel;
    }

    /**
     * Prints every field except patchInfo, thirdPkgName and signature.
     */
    @Override
    public String toString() {
        return "AppInfo{"
                + "pkgName='" + pkgName + '\''
                + ", appName='" + appName + '\''
                + ", versionCode='" + versionCode + '\''
                + ", versionName='" + versionName + '\''
                + ", apkSize=" + apkSize
                + ", apkName='" + apkName + '\''
                + ", iconName='" + iconName + '\''
                + ", iconAddr='" + iconAddr + '\''
                + ", apkAddr='" + apkAddr + '\''
                + ", forced='" + forced + '\''
                + ", needUpdate='" + needUpdate + '\''
                + ", updateTime=" + updateTime
                + ", desc='" + desc + '\''
                + ", ignoreVerCode='" + ignoreVerCode + '\''
                + ", contentType='" + contentType + '\''
                + ", warnForIcon=" + warnForIcon
                + ", inAppMarket=" + inAppMarket
                + ", appSourceType=" + appSourceType
                + ", downloadType=" + downloadType
                + ", appType='" + appType + '\''
                + ", pkgChannel='" + pkgChannel + '\''
                + ", subChannel='" + subChannel + '\''
                + '}';
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * False unless setInAppMarket(true) was called.
     */
    public boolean isInAppMarket() {
        return inAppMarket;
    }

    /**
     * True unless setWarnForIcon(false) was called.
     */
    public boolean isWarnForIcon() {
        return warnForIcon;
    }
}
