/*
 * Holds an update response: a result code, its message and the list of AppInfo entries. toString
 * prints the list through each AppInfo's toString.
 */
package com.dorbebex.updater.upsdk.model;

import java.util.List;

/**
 * update接口的响应数据
 */
public class AppInfoData {
    /**
     * 处理结果码
     */
    private String code;

    /**
     * 对应结果码的文字描述或者错误信息
     */
    private String message;

    /**
     * 具体升级响应信息，是一个列表
     */
    private List<AppInfo> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setData(List<AppInfo> data) {
        this.data = data;
    }

    /**
     * Returns the stored list itself, or null when it was never set.
     */
    public List<AppInfo> getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AppInfoData{"
                + "code='" + code + '\''
                + ", message='" + message + '\''
                + ", data=" + data
                + '}';
    }
}
