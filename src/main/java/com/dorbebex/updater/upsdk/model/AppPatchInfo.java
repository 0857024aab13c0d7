/*
 * Describes a patch that takes an app from a source version to a target version: the patch path
 * and URL, its size, MD5 and hash, and the source and target version codes and signatures. It is
 * copied by a plain field clone. toString prints only the path, size and version codes.
 */
package com.dorbebex.updater.upsdk.model;

import com.dorbebex.updater.upsdk.util.Logger;

/**
 * 补丁升级的信息
 */
public class AppPatchInfo implements Cloneable {
    /**
     * 补丁包路径
     */
    private String patchPath;

    /**
     * 补丁包大小
     */
    private long patchSize;

    /**
     * 补丁包Md5
     */
    private String patchMd5;

    /**
     * 补丁包适用的原始版本号
     */
    private String sourceVersionCode;

    /**
     * 生成补丁包的目标应用版本号
     */
    private String targetVersionCode;

    /**
     * 补丁包下载链接
     */
    private String patchUrl;

    /**
     * 补丁包哈希
     */
    private String patchHash;

    /**
     * 补丁包适用的原始应用签名（SHA-256）
     */
    private String sourceSignature;

    /**
     * 目标应用签名（SHA-256）
     */
    private String targetSignature;

    /**
     * Object.clone copies every field. All of them are Strings or a long, so the copy shares
     * nothing that can be changed. A failure is logged and returns an empty AppPatchInfo with null
     * strings and size 0, not an exception.
     */
    @Override
    public AppPatchInfo clone() {
        try {
            return (AppPatchInfo) super.clone();
        } catch (Throwable t) {
            Logger.error(getClass().getSimpleName(), "clone error");
            return new AppPatchInfo();
        }
    }

    /**
     * No range check is made, so zero or a negative size is kept as given.
     */
    public void setPatchSize(long patchSize) {
        this.patchSize = patchSize;
    }

    public void setPatchPath(String patchPath) {
        this.patchPath = patchPath;
    }

    public String getPatchPath() {
        return patchPath;
    }

    public void setPatchMd5(String patchMd5) {
        this.patchMd5 = patchMd5;
    }

    public long getPatchSize() {
        return patchSize;
    }

    public void setPatchUrl(String patchUrl) {
        this.patchUrl = patchUrl;
    }

    public String getPatchMd5() {
        return patchMd5;
    }

    /**
     * Stored as text; this class does not compare it with any installed version.
     */
    public void setSourceVersionCode(String sourceVersionCode) {
        this.sourceVersionCode = sourceVersionCode;
    }

    public String getPatchUrl() {
        return patchUrl;
    }

    public void setPatchHash(String patchHash) {
        this.patchHash = patchHash;
    }

    public String getSourceVersionCode() {
        return sourceVersionCode;
    }

    public void setTargetVersionCode(String targetVersionCode) {
        this.targetVersionCode = targetVersionCode;
    }

    public String getPatchHash() {
        return patchHash;
    }

    public String getTargetVersionCode() {
        return targetVersionCode;
    }

    public void setSourceSignature(String sourceSignature) {
        this.sourceSignature = sourceSignature;
    }

    public String getSourceSignature() {
        return sourceSignature;
    }

    public void setTargetSignature(String targetSignature) {
        this.targetSignature = targetSignature;
    }

    public String getTargetSignature() {
        return targetSignature;
    }

    /**
     * Leaves out the MD5, URL, hash and both signatures.
     */
    @Override
    public String toString() {
        return "AppPatchInfo{"
                + "patchPath='" + patchPath + '\''
                + ", patchSize=" + patchSize
                + ", sourceVersionCode='" + sourceVersionCode + '\''
                + ", targetVersionCode='" + targetVersionCode + '\''
                + '}';
    }
}
