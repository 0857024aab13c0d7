/*
 * Describes one guarantee card with a title, body text, a click type and left and right icon
 * resource ids, and supplies the fixed set of cards through getList. The cards are built in code
 * rather than from JSON, so fillThis is empty. They can be passed between Android components as a
 * Parcelable whose write and read order must match.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.R;

import java.util.ArrayList;
import java.util.List;

public class BaoZhangInfo extends BaseModel implements Parcelable {
    String title ="";
    String content ="";
    int clickType =0;
    int leftImg =0;
    int rightImg =0;

    /**
     * Reads title, content, clickType, leftImg and rightImg in the same order writeToParcel writes
     * them; changing one side alone assigns every later value to the wrong field.
     */
    protected BaoZhangInfo(Parcel in) {
        title = in.readString();
        content = in.readString();
        clickType = in.readInt();
        leftImg = in.readInt();
        rightImg = in.readInt();
    }

    public BaoZhangInfo(String title, String content, int clickType, int leftImg, int rightImg) {
        this.title = title;
        this.content = content;
        this.clickType = clickType;
        this.leftImg = leftImg;
        this.rightImg = rightImg;
    }
    /**
     * Builds a new mutable list on each call, so a caller may change it without affecting later
     * calls. It holds five entries in this fixed order, each with clickType 0, a drawable resource
     * id as leftImg and rightImg 0.
     */
    public static List<BaoZhangInfo> getList() {
        List<BaoZhangInfo> list = new ArrayList<>();
        list.add(new BaoZhangInfo("持证上岗","入驻之初严格甄选，所有调理师全部实名认证，并经专业平台人员严格验证证书、有效身份。",0,R.drawable.ar_zheng,0));
        list.add(new BaoZhangInfo("严控标准","执行上线考核制度及定期考核，上门前评估审核，过程中监控监管、上门后用户评价等，专业化、高品质服务满足服务需求。",0,R.drawable.ar_baoxian,0));
        list.add(new BaoZhangInfo("价格透明","所有服务统一定价，明码标价，平台为每一次服务提供交易保障，保障用户权益及支付安全。",0,R.drawable.ar_buchang,0));
        list.add(new BaoZhangInfo("百万保险","与中国人寿达成合作，每单赠送保险，为调理师和客户投保意外伤害险、意外医疗险，全面保障上门服务安全性，最大程度降低上门服务风险。",0,R.drawable.ar_bao,0));
        list.add(new BaoZhangInfo("不满意退全款","订单完成后，对服务不满意且满足特定情况下，可在服务结束后48小时内向平台提申请退全款。",0,R.drawable.ar_bumanyi,0));
        return list;
    }
    public static final Creator<BaoZhangInfo> CREATOR = new Creator<BaoZhangInfo>() {
        @Override
        public BaoZhangInfo createFromParcel(Parcel in) {
            return new BaoZhangInfo(in);
        }

        @Override
        public BaoZhangInfo[] newArray(int size) {
            return new BaoZhangInfo[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public int getLeftImg() {
        return leftImg;
    }

    public void setLeftImg(int leftImg) {
        this.leftImg = leftImg;
    }

    public int getRightImg() {
        return rightImg;
    }

    public void setRightImg(int rightImg) {
        this.rightImg = rightImg;
    }

    @Override
    public String toString() {
        return "BaoZhangInfo{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", clickType=" + clickType +
                ", leftImg=" + leftImg +
                ", rightImg=" + rightImg +
                '}';
    }

    /**
     * Returns 0 because only strings and ints are written, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(clickType);
        dest.writeInt(leftImg);
        dest.writeInt(rightImg);
    }

    @Override
    public void fillThis(JSONObject obj) {

    }

    @Override
    public boolean isValid() {
        return false;
    }
}
