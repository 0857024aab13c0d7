/*
 * Holds a gift entry parsed from server JSON: flags for showing, sharing and login, plus its id,
 * title, app link, picture, share link and text. fillThis copies only the keys that are present,
 * using conversion helpers inherited from BaseModel, and isValid reports the show flag. The object
 * can travel between Android components as a Parcel. The three flag bytes are written first and
 * the six strings after them, and the Parcel constructor must keep that same order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class GiftInfo extends BaseModel implements Parcelable {
    /**
     * All fields are public, so callers can change them directly as well as through the setters.
     * isShow also decides the result of isValid.
     */
    public boolean isShow = false;
    public boolean isShare = false;
    public boolean isLogin = false;
    public String giftId = "";
    public String giftTitle = "";
    public String giftUrl = "";
    public String giftPic = "";
    public String shareUrl = "";
    public String giftContent = "";

    public GiftInfo() {
    }

    /**
     * Mirrors writeToParcel: three bytes for isShow, isShare and isLogin, then the six strings in
     * the written order. A non-zero byte reads as true.
     */
    protected GiftInfo(Parcel in) {
        isShow = in.readByte() != 0;
        isShare = in.readByte() != 0;
        isLogin = in.readByte() != 0;
        giftId = in.readString();
        giftTitle = in.readString();
        giftUrl = in.readString();
        giftPic = in.readString();
        shareUrl = in.readString();
        giftContent = in.readString();
    }

    public static final Creator<GiftInfo> CREATOR = new Creator<GiftInfo>() {
        @Override
        public GiftInfo createFromParcel(Parcel in) {
            return new GiftInfo(in);
        }

        @Override
        public GiftInfo[] newArray(int size) {
            return new GiftInfo[size];
        }
    };

    @Override
    public void fillThis(JSONObject item) {
        // A null item leaves every field as it was instead of throwing.
        if (item == null) {
            return;
        }

        if (item.containsKey("is_alert")) {
            // Each key is read only when present, so a missing "is_alert" keeps the previous
            // value, which is false on a new object. The same third argument 1 is passed for all
            // three flags.
            isShow = json2Int_Boolean(item, "is_alert", 1);
        }

        if (item.containsKey("is_login")) {
            isLogin = json2Int_Boolean(item, "is_login", 1);
        }

        if (item.containsKey("id")) {
            // The server key "id" maps to giftId, and "app_url" further down maps to giftUrl.
            giftId = json2String(item, "id");
        }

        if (item.containsKey("title")) {
            giftTitle= json2String(item, "title");
        }

        if (item.containsKey("app_url")) {
            giftUrl= json2String(item, "app_url");
        }

        if (item.containsKey("pic")) {
            giftPic= json2String(item, "pic");
        }

        if (item.containsKey("content")) {
            giftContent= json2String(item, "content");
        }

        if (item.containsKey("is_share")) {
            isShare = json2Int_Boolean(item, "is_share", 1);
        }

        if (item.containsKey("share_url")) {
            shareUrl= json2String(item, "share_url");
        }
    }

    @Override
    public boolean isValid() {
        return isShow;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftTitle() {
        return giftTitle;
    }

    public void setGiftTitle(String giftTitle) {
        this.giftTitle = giftTitle;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public String getGiftContent() {
        return giftContent;
    }

    public void setGiftContent(String giftContent) {
        this.giftContent = giftContent;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public String toString() {
        return "GiftInfo{" +
                "isShow=" + isShow +
                ", isShare=" + isShare +
                ", isLogin=" + isLogin +
                ", giftId='" + giftId + '\'' +
                ", giftTitle='" + giftTitle + '\'' +
                ", giftUrl='" + giftUrl + '\'' +
                ", giftPic='" + giftPic + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", giftContent='" + giftContent + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags go out first as single bytes, 1 or 0, in the order the Parcel constructor expects.
        dest.writeByte((byte) (isShow ? 1 : 0));
        dest.writeByte((byte) (isShare ? 1 : 0));
        dest.writeByte((byte) (isLogin ? 1 : 0));
        dest.writeString(giftId);
        dest.writeString(giftTitle);
        dest.writeString(giftUrl);
        dest.writeString(giftPic);
        dest.writeString(shareUrl);
        dest.writeString(giftContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
