/*
 * Holds one order activity entry: its id, a display content type, link and image addresses, draw
 * and pop-up flags, a coupon, and the coupon's project list. An instance is built from a
 * JSONObject through fillThis, from a JSONArray through fillList, or from a Parcel through
 * CREATOR. fillThis overwrites a field only when its key is present, so any missing key keeps the
 * default given on the field. writeToParcel and the Parcel constructor handle the same eleven
 * fields in the same order, ending with sysobjKey.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OrderActiveInfo extends BaseModel implements Parcelable {

    String id = ""; //ID
    /**
     * No JSON key fills showType in fillThis. It changes only through setShowType or a Parcel, so
     * a JSON-built object keeps the empty string.
     */
    String showType = ""; //分享类型
    /**
     * -1 stays here when content_type was never read, which tells it apart from any value the
     * server sends.
     */
    int contentType = -1;//显示类型
    String url ="";
    String imageUrl = "";
    String floatImageUrl ="";
    boolean isDraw = false; //是否抽奖
    boolean isPopUp = false;//是否弹窗

    /**
     * Starts as an empty CouponInfo, so getCouponInfo does not return null until a coupon key, the
     * setter or a Parcel replaces it.
     */
    CouponInfo couponInfo = new CouponInfo(); //优惠券信息
    List<ProjectInfo> couponProjectList =  new ArrayList<>();

    public String getSysobjKey() {
        return sysobjKey;
    }

    public void setSysobjKey(String sysobjKey) {
        this.sysobjKey = sysobjKey;
    }

    /**
     * Declared after its accessors, but it is written last in writeToParcel and read last in the
     * Parcel constructor. Keep it last in both.
     */
    String sysobjKey = "";//分享对应projectID

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Each boolean comes back from
     * one byte, with any non-zero value read as true.
     */
    protected OrderActiveInfo(Parcel in) {
        id = in.readString();
        showType = in.readString();
        contentType = in.readInt();
        url = in.readString();
        imageUrl = in.readString();
        floatImageUrl = in.readString();
        isDraw = in.readByte() != 0;
        isPopUp = in.readByte() != 0;
        couponInfo = in.readParcelable(CouponInfo.class.getClassLoader());
        couponProjectList = in.createTypedArrayList(ProjectInfo.CREATOR);
        sysobjKey = in.readString();
    }

    public OrderActiveInfo(JSONObject json) {
        fillThis(json);
    }

    /**
     * A null array yields an empty list rather than null. Otherwise the list gets one entry per
     * array element, in array order; for example, a three-element array gives three items.
     */
    public static List<OrderActiveInfo> fillList(JSONArray json) {
        if (json == null) {
            return new ArrayList<>();
        }
        List<OrderActiveInfo> list = new ArrayList<>();
        for (int i = 0; i < json.size(); i++) {
            list.add(new OrderActiveInfo(json.getJSONObject(i)));
        }
        return list;
    }

    @Override
    public void fillThis(JSONObject json) {
        if (json == null) {
            return;
        }
        if (json.containsKey("id")) {
            this.id = json2String(json, "id");
        }
        if (json.containsKey("content_type")) {
            this.contentType = json2Int(json, "content_type");
        }
        if (json.containsKey("url")) {
            this.url = json2String(json, "url");
        }
        if (json.containsKey("image_url")) {
            this.imageUrl = json2String(json, "image_url");
        }
        if (json.containsKey("float_image_url")) {
            this.floatImageUrl = json2String(json, "float_image_url");
        }
        if (json.containsKey("sysobj_key")) {
            this.sysobjKey = json2String(json, "sysobj_key");
        }
        if (json.containsKey("is_draw")) {
            // is_draw and is_popup are both read through json2Int_Boolean with 1 passed as the
            // third argument.
            this.isDraw = json2Int_Boolean(json, "is_draw", 1);
        }
        if (json.containsKey("is_popup")) {
            this.isPopUp = json2Int_Boolean(json, "is_popup", 1);
        }
        // The project list is taken from inside the coupon object, not from the top level. A
        // coupon without a project key leaves couponProjectList as it was.
        if (json.containsKey("coupon")) {
            this.couponInfo = new CouponInfo(json.getJSONObject("coupon"), true);
            if (json.getJSONObject("coupon").containsKey("project")) {
                this.couponProjectList = ProjectInfo.fillList(json.getJSONObject("coupon").getJSONArray("project"));
            }
        }
    }

    /**
     * Parcelable requires this creator. createFromParcel delegates to the Parcel constructor, and
     * newArray only allocates an empty array of the given size.
     */
    public static final Creator<OrderActiveInfo> CREATOR = new Creator<OrderActiveInfo>() {
        @Override
        public OrderActiveInfo createFromParcel(Parcel in) {
            return new OrderActiveInfo(in);
        }

        @Override
        public OrderActiveInfo[] newArray(int size) {
            return new OrderActiveInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public boolean isPopUp() {
        return isPopUp;
    }

    public void setPopUp(boolean popUp) {
        isPopUp = popUp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFloatImageUrl() {
        return floatImageUrl;
    }

    public void setFloatImageUrl(String floatImageUrl) {
        this.floatImageUrl = floatImageUrl;
    }

    public boolean getIsDraw() {
        return isDraw;
    }

    public void setIsDraw(boolean draw) {
        isDraw = draw;
    }

    public CouponInfo getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(CouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }

    public List<ProjectInfo> getCouponProjectList() {
        return couponProjectList;
    }

    public void setCouponProjectList(List<ProjectInfo> couponProjectList) {
        this.couponProjectList = couponProjectList;
    }

    @Override
    public boolean isValid() {
        return false;
    }


    @Override
    public String toString() {
        return "OrderActiveInfo{" +
                "id='" + id + '\'' +
                ", showType='" + showType + '\'' +
                ", contentType=" + contentType +
                ", url='" + url + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", floatImageUrl='" + floatImageUrl + '\'' +
                ", isDraw=" + isDraw +
                ", isPopUp=" + isPopUp +
                ", couponInfo=" + couponInfo +
                ", couponProjectList=" + couponProjectList +
                ", sysobjKey=" + sysobjKey +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is a contract with the Parcel constructor. Adding or moving a field in
        // one place but not the other shifts every later read.
        dest.writeString(this.id);
        dest.writeString(this.showType);
        dest.writeInt(this.contentType);
        dest.writeString(this.url);
        dest.writeString(this.imageUrl);
        dest.writeString(this.floatImageUrl);
        // Each boolean is stored as a single byte, 1 for true and 0 for false, to match readByte()
        // != 0.
        dest.writeByte(this.isDraw ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPopUp ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.couponInfo, flags);
        // writeTypedList pairs with createTypedArrayList(ProjectInfo.CREATOR) in the constructor,
        // so ProjectInfo must stay Parcelable.
        dest.writeTypedList(this.couponProjectList);
        dest.writeString(this.sysobjKey);
    }
}
