/*
 * Carries everything a share action needs: text, a picture and a link, a mini-program page and id,
 * dialog texts, and a flag saying whether sharing is allowed. Four fill methods feed it from
 * different sources: fillThis(TreeMap) reads URL-encoded key/value pairs, fillThis(JSONObject)
 * reads general server JSON, fillGroupBuy reads the smaller share block that SecKillInfo uses, and
 * fillXcx reads a mini-program description. The picture and link getters fall back to imageUrl and
 * targetUrl when the share-specific field is empty. For that reason callers should use getSharePic
 * and getShareUrl rather than the raw fields. The object is passed on as a Parcel whose order is
 * set by writeToParcel and the Parcel constructor.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncodeUtils;

import java.util.TreeMap;

public class ShareInfo extends BaseModel implements Parcelable {
    public static final String SHARE_TYPE_XCX = "1";//分享类型：小程序
    public static final String SHARE_TYPE_WX = "2";//分享类型：微信

    private String activeId = "";
    private String imageUrl = "";
    private String targetUrl = "";
    private String title = "";
    private String content = "";
    private boolean isShare = true;//是否可以分享
    private String sharePic = "";//分享图片
    private String shareUrl = "";//分享的链接
    private String sharePath = "";//分享的小程序页面地址
    private String xcxId = "";//分享的小程序
    private int imgDrawable = 0;//分享的图片资源

    private String shareType = "";//分享类型
    private String showType = "";//弹框样式
    private String dialogTitle = "";//弹框标题
    private String activityInviteId = "";//优惠券ID
    private String dialogShowTitle = "";//优惠宝箱显示title
    private String dialogShowContent = "";//优惠宝箱显示message
    private String defaultUrl = "";//小程序分享的网页兜底链接

    public ShareInfo() {
    }

    /**
     * Sets only the five basic fields; every other field keeps its default, including isShare,
     * which stays true.
     */
    public ShareInfo(String activeId, String imageUrl, String targetUrl, String title, String content) {
        this.activeId = activeId;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
        this.title = title;
        this.content = content;
    }

    /** Sharing a notice/banner of the older home: its id, picture, link, title and content. */
    public ShareInfo(NoticeInfo noticeInfo) {
        this(noticeInfo.getId(), noticeInfo.getPic(), noticeInfo.getSysobjKey(), noticeInfo.getTitle(), noticeInfo.getContent());
    }

    /**
     * Reads in the same order writeToParcel writes. dialogTitle, dialogShowTitle,
     * dialogShowContent and activityInviteId are neither written nor read, so on a copy rebuilt
     * from a parcel they hold their empty-string defaults.
     */
    protected ShareInfo(Parcel in) {
        activeId = in.readString();
        imageUrl = in.readString();
        targetUrl = in.readString();
        title = in.readString();
        content = in.readString();
        isShare = in.readByte() == 0 ? false : true;
        sharePic = in.readString();
        shareUrl = in.readString();
        sharePath = in.readString();
        xcxId = in.readString();
        imgDrawable = in.readInt();
        shareType = in.readString();
        showType = in.readString();
        defaultUrl = in.readString();
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Fills the object from a string map keyed by snake_case share parameters. Only keys that are
     * present are applied, so absent keys keep their earlier values.
     */
    public void fillThis(TreeMap<String, String> map) {
        if (map == null) return;
        if (map.containsKey("active_id")) {
            activeId = map.get("active_id");
        }
        if (map.containsKey("share_title")) {
            title = map.get("share_title");
        }
        if (map.containsKey("share_des")) {
            content = map.get("share_des");
        }

        // The icon is URL-decoded as UTF-8, so a value such as a%2Fb becomes a/b. If decoding
        // throws, the stack trace is printed and sharePic keeps its old value.
        if (map.containsKey("share_icon")) {
            try {
                sharePic = EncodeUtils.urlDecode(map.get("share_icon"), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The decoded link is copied to both shareUrl and targetUrl. targetUrl is assigned only
        // after the decode succeeds, so a failing decode changes neither field.
        if (map.containsKey("share_url")) {
            try {
                shareUrl = EncodeUtils.urlDecode(map.get("share_url"), "UTF-8");
                targetUrl = shareUrl;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (map.containsKey("app_share_type")) {
            shareType = map.get("app_share_type");
        }
        if (map.containsKey("share_path")) {
            sharePath = map.get("share_path");
        }

        if (map.containsKey("mp_id")) {
            xcxId = map.get("mp_id");
        }
    }

    /**
     * Several JSON keys write the same field, and when more than one is present the later check
     * wins, so the order of these blocks sets precedence.
     */
    @Override
    public void fillThis(JSONObject jsonObject) {
        if (jsonObject == null) return;
        if (jsonObject.containsKey("activeId")) {
            activeId = json2String(jsonObject, "activeId");
        }
        if (jsonObject.containsKey("imageUrl")) {
            imageUrl = json2String(jsonObject, "imageUrl");
        }
        if (jsonObject.containsKey("targetUrl")) {
            targetUrl = json2String(jsonObject, "targetUrl");
        }
        if (jsonObject.containsKey("title")) {
            title = json2String(jsonObject, "title");
        }

        // Precedence for content, lowest to highest, is shareStr, des, share_des, share_content.
        // For example, JSON holding des "A" and share_content "B" leaves content as "B".
        if (jsonObject.containsKey("shareStr")) {
            content = json2String(jsonObject, "shareStr");
        }
        if (jsonObject.containsKey("des")) {
            content = json2String(jsonObject, "des");
        }
        // share_title is checked after title, so it overrides title when both keys are present.
        if (jsonObject.containsKey("share_title")) {
            title = json2String(jsonObject, "share_title");
        }
        if (jsonObject.containsKey("share_des")) {
            content = json2String(jsonObject, "share_des");
        }
        if (jsonObject.containsKey("share_content")) {
            content = json2String(jsonObject, "share_content");
        }

        // Precedence for sharePic, lowest to highest, is share_icon, share_pic, pic.
        if (jsonObject.containsKey("share_icon")) {
            sharePic = json2String(jsonObject, "share_icon");
        }
        if (jsonObject.containsKey("is_share")) {
            isShare = json2Int_Boolean(jsonObject, "is_share", 1);
        }
        if (jsonObject.containsKey("share_pic")) {
            sharePic = json2String(jsonObject, "share_pic");
        }
        if (jsonObject.containsKey("pic")) {
            sharePic = json2String(jsonObject, "pic");
        }
        // share_wx_path is checked after share_url, so it overrides share_url when both are
        // present.
        if (jsonObject.containsKey("share_url")) {
            shareUrl = json2String(jsonObject, "share_url");
        }
        if (jsonObject.containsKey("share_wx_path")) {
            shareUrl = json2String(jsonObject, "share_wx_path");
            // targetUrl is filled from shareUrl only when it is still empty. A targetUrl key in
            // the same JSON, which is checked above, or a value from an earlier fill takes
            // priority.
            if (TextUtils.isEmpty(targetUrl)) {
                targetUrl = shareUrl;
            }
        }
        if (jsonObject.containsKey("share_type")) {
            shareType = json2String(jsonObject, "share_type");
        }
        if (jsonObject.containsKey("showType")) {
            showType = json2String(jsonObject, "showType");
        }

        if (jsonObject.containsKey("dialogTitle")) {
            dialogTitle = json2String(jsonObject, "dialogTitle");
        }

        if (jsonObject.containsKey("share_title_show")) {
            dialogShowTitle = json2String(jsonObject, "share_title_show");
        }
        if (jsonObject.containsKey("share_content_show")) {
            dialogShowContent = json2String(jsonObject, "share_content_show");
        }
        if (jsonObject.containsKey("activity_invite_id")) {
            activityInviteId = json2String(jsonObject, "activity_invite_id");
        }
    }

    /**
     * Reads only four keys, for the nested share block of SecKillInfo; all other fields keep
     * whatever this instance already held.
     */
    public void fillGroupBuy(JSONObject jsonObject) {
        if (jsonObject == null) return;

        if (jsonObject.containsKey("share_icon")) {
            sharePic = json2String(jsonObject, "share_icon");
        }
        if (jsonObject.containsKey("share_url")) {
            shareUrl = json2String(jsonObject, "share_url");
        }
        if (jsonObject.containsKey("share_title")) {
            title = json2String(jsonObject, "share_title");
        }
        if (jsonObject.containsKey("share_des")) {
            content = json2String(jsonObject, "share_des");
        }
    }

    /**
     * Maps a mini-program description. cover goes to imageUrl and url goes to targetUrl, not to
     * sharePic and shareUrl, so getSharePic and getShareUrl reach these values through their
     * fallbacks.
     */
    public void fillXcx(JSONObject jsonObject) {
        if (jsonObject == null) return;
        if (jsonObject.containsKey("cover")) {
            imageUrl = json2String(jsonObject, "cover");
        }
        if (jsonObject.containsKey("url")) {
            targetUrl = json2String(jsonObject, "url");
        }
        if (jsonObject.containsKey("title")) {
            title = json2String(jsonObject, "title");
        }
        if (jsonObject.containsKey("des")) {
            content = json2String(jsonObject, "des");
        }
        if (jsonObject.containsKey("path")) {
            sharePath = json2String(jsonObject, "path");
        }
        if (jsonObject.containsKey("xcx_id")) {
            xcxId = json2String(jsonObject, "xcx_id");
        }
    }

    public String getActivityInviteId() {
        return activityInviteId;
    }

    public void setActivityInviteId(String activityInviteId) {
        this.activityInviteId = activityInviteId;
    }

    public String getDialogShowTitle() {
        return dialogShowTitle;
    }

    public void setDialogShowTitle(String dialogShowTitle) {
        this.dialogShowTitle = dialogShowTitle;
    }

    public String getDialogShowContent() {
        return dialogShowContent;
    }

    public void setDialogShowContent(String dialogShowContent) {
        this.dialogShowContent = dialogShowContent;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public int getImgDrawable() {
        return imgDrawable;
    }

    public void setImgDrawable(int imgDrawable) {
        this.imgDrawable = imgDrawable;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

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

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    /**
     * Returns imageUrl when sharePic is null or empty. For example, after fillXcx with only cover
     * set, this returns the cover address.
     */
    public String getSharePic() {
        if (TextUtils.isEmpty(sharePic)) {
            return imageUrl;
        }
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    /**
     * Returns targetUrl when shareUrl is null or empty, so a link set only through targetUrl or
     * fillXcx still reaches the share.
     */
    public String getShareUrl() {
        if (TextUtils.isEmpty(shareUrl)) {
            return targetUrl;
        }
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Returns an empty string instead of null, which can occur after setSharePath(null) or after
     * reading a parcel that carried null.
     */
    public String getSharePath() {
        return sharePath==null?"":sharePath;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    /**
     * Follows the same null-to-empty rule as getSharePath.
     */
    public String getXcxId() {
        return xcxId==null?"":xcxId;
    }

    public void setXcxId(String xcxId) {
        this.xcxId = xcxId;
    }

    @Override
    public String toString() {
        return "ShareInfo{" +
                "activeId='" + activeId + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", isShare=" + isShare +
                ", sharePic='" + sharePic + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", sharePath='" + sharePath + '\'' +
                ", xcxId='" + xcxId + '\'' +
                ", imgDrawable=" + imgDrawable +
                ", shareType='" + shareType + '\'' +
                ", showType='" + showType + '\'' +
                '}';
    }

    /**
     * The field order here must match the Parcel constructor one to one, because a parcel carries
     * no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activeId);
        dest.writeString(imageUrl);
        dest.writeString(targetUrl);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeByte((byte) (isShare ? 1 : 0));
        dest.writeString(sharePic);
        dest.writeString(shareUrl);
        dest.writeString(sharePath);
        dest.writeString(xcxId);
        dest.writeInt(imgDrawable);
        dest.writeString(shareType);
        dest.writeString(showType);
        dest.writeString(defaultUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
