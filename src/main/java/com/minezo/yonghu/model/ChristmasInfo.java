/*
 * Holds a display flag, a URL and a display time that fillThis reads from a fastjson object. Each
 * key is applied only when present, so a missing key keeps the current value, which starts as "",
 * false or 0. The class is Serializable with a fixed serialVersionUID.
 */
package com.minezo.yonghu.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ChristmasInfo implements Serializable {
    private static final long serialVersionUID = 6598552456112515640L;
    public String url = "";// 跳转链接
    public boolean showActive = false;// 是否显示
    public int displayTime = 0;// 显示时间

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public boolean isShowActive() {
        return showActive;
    }

    public void setShowActive(boolean showActive) {
        this.showActive = showActive;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(int displayTime) {
        this.displayTime = displayTime;
    }

    @Override
    public String toString() {
        return "ChristmasInfo [url=" + url + ", showActive=" + showActive + ", displayTime=" + displayTime + "]";
    }

    public void fillThis(JSONObject obj) {
        if (obj == null)
            return;

        if (obj.containsKey("display")) {
            // Empty or missing text gives false, the string "1" gives true, and any other integer
            // gives false. Text that is not an integer makes Integer.valueOf throw
            // NumberFormatException.
            showActive = TextUtils.isEmpty(obj.getString("display")) ? false : (Integer.valueOf(obj.getString("display")) == 1 ? true : false);
        }
        if (obj.containsKey("displayTime")) {
            // The parsed integer is multiplied by 1000, so "5" is stored as 5000. Empty text gives
            // 0, and non-numeric text throws NumberFormatException.
            displayTime = TextUtils.isEmpty(obj.getString("displayTime")) ? 0 : Integer.valueOf(obj.getString("displayTime")) * 1000;
        }

        if (obj.containsKey("url")) {
            url = TextUtils.isEmpty(obj.getString("url")) ? "" : obj.getString("url");
        }
    }

}
