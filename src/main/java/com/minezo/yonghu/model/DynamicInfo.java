/*
 * Holds one post with its id, timestamps, text, image and thumbnail URL lists, location and
 * coordinates, like state and count, share data and display flags. An instance is filled from a
 * fastjson object through fillThis, built directly with the all-fields constructor, or rebuilt
 * from a Parcel so it can be passed between Android components. The Parcel constructor and
 * writeToParcel must read and write the same fields in the same order, because a Parcel is a flat
 * stream with no field names. Fields start as empty strings, empty lists, zero or false, so a new
 * object holds no nulls until one is set or comes back from a parcel.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DynamicInfo implements Parcelable {
    /**
     * Stays empty until fillThis sees an "id" key with a non-empty value.
     */
    private String dId = "";//动态id
    private String time = "";//动态生成时间
    private String update_time = "";//修改时间
    private String content = "";//内容
    /**
     * fillThis replaces both lists wholesale when "pic" or "thumbnail" is present, so the empty
     * defaults only last on objects never filled from those keys.
     */
    private List<String> imageArray = new ArrayList<>();//图片集合
    private List<String> thumArray = new ArrayList<>();//缩略图集合
    private String location = "";//位置
    private String regulater_id = "";//监管用户id

    private int sort = 0;//排序
    private boolean isPraise = false;//是否点赞
    /**
     * Coordinates are stored as float, so values parsed from text keep only float precision, about
     * seven significant digits.
     */
    private float l_lng=0;//经度
    private float l_lat=0;//纬度
    private int likeNum=0;//点赞数量
    /**
     * The three share fields and the two flags below are never touched by fillThis. They come only
     * from the full constructor, the setters or a parcel.
     */
    private String shareImage="";
    private String shareTitle="";
    private String shareUrl="";
    private boolean isTop=false;
    private boolean isShowToolBar=false;//是否显示分享点赞

    public DynamicInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Booleans come back from single
     * bytes, where any non-zero byte means true. Adding or moving a field here without the same
     * change in writeToParcel shifts every later read.
     */
    protected DynamicInfo(Parcel in) {
        dId = in.readString();
        time = in.readString();
        update_time = in.readString();
        content = in.readString();
        imageArray = in.createStringArrayList();
        thumArray = in.createStringArrayList();
        location = in.readString();
        regulater_id = in.readString();
        sort = in.readInt();
        isPraise = in.readByte() != 0;
        l_lng=in.readFloat();
        l_lat=in.readFloat();
        likeNum=in.readInt();
        shareImage=in.readString();
        shareTitle=in.readString();
        shareUrl=in.readString();

        isTop= in.readByte() != 0;
        isShowToolBar= in.readByte() != 0;
    }

    /**
     * Android rebuilds instances from a Parcel through this field, and the Parcelable contract
     * looks it up by the exact name CREATOR, so it must stay public static final.
     */
    public static final Creator<DynamicInfo> CREATOR = new Creator<DynamicInfo>() {
        @Override
        public DynamicInfo createFromParcel(Parcel in) {
            return new DynamicInfo(in);
        }

        @Override
        public DynamicInfo[] newArray(int size) {
            return new DynamicInfo[size];
        }
    };

    /**
     * Stores the given references as they are, including the two lists, so later changes the
     * caller makes to those lists show through this object.
     */
    public DynamicInfo(String dId, String time, String update_time, String content, List<String> imageArray, List<String> thumArray, String location, String regulater_id, int sort, boolean isPraise, float l_lng, float l_lat, int likeNum,String shareImage, String shareTitle, String shareUrl,boolean isTop,boolean isShowToolBar) {
        this.dId = dId;
        this.time = time;
        this.update_time = update_time;
        this.content = content;
        this.imageArray = imageArray;
        this.thumArray = thumArray;
        this.location = location;
        this.regulater_id = regulater_id;
        this.sort = sort;
        this.isPraise = isPraise;
        this.l_lng = l_lng;
        this.l_lat = l_lat;
        this.likeNum = likeNum;

        this.shareImage = shareImage;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;

        this.isTop=isTop;
        this.isShowToolBar=isShowToolBar;
    }


    /**
     * Copies each known key from a JSON object into its field and leaves the field untouched when
     * the key is absent. Empty string values become "" or 0 instead of being parsed. Numbers go
     * through Float.parseFloat or Integer.parseInt, which throw NumberFormatException on text such
     * as "12a"; that stops the fill part way, with earlier fields already changed. A null item
     * throws NullPointerException at the first containsKey call.
     */
    public void fillThis(JSONObject item) {
        if (item.containsKey("id")) {
            dId = TextUtils.isEmpty(item.getString("id")) ? "" : item.getString("id");
        }
        if (item.containsKey("pic")) {
            // The value is read back as a JSON string and parsed again as an array of strings, so
            // ["a.jpg","b.jpg"] yields a two-element list.
            imageArray = JSON.parseArray(item.getString("pic"), String.class);
        }
        if (item.containsKey("thumbnail")) {
            thumArray = JSON.parseArray(item.getString("thumbnail"), String.class);
        }
        if (item.containsKey("content")) {
            content = TextUtils.isEmpty(item.getString("content")) ? "" : item.getString("content");
        }
        if (item.containsKey("regulater_id")) {
            regulater_id = TextUtils.isEmpty(item.getString("regulater_id")) ? "" : item.getString("regulater_id");
        }
        if (item.containsKey("l_lng")) {
            // Example: "116.397" becomes 116.397f, while "" becomes 0.
            l_lng = TextUtils.isEmpty(item.getString("l_lng")) ? 0 : Float.parseFloat(item.getString("l_lng"));
        }
        if (item.containsKey("l_lat")) {
            l_lat = TextUtils.isEmpty(item.getString("l_lat")) ? 0 : Float.parseFloat(item.getString("l_lat"));
        }
        if (item.containsKey("sort")) {
            sort = TextUtils.isEmpty(item.getString("sort")) ? 0 : Integer.parseInt(item.getString("sort"));
        }
        if (item.containsKey("praise")) {
            // Only the exact text "1" counts as praised. "0", "true", "" or any other value sets
            // false.
            isPraise = !TextUtils.isEmpty(item.getString("praise")) && TextUtils.equals(item.getString("praise"),"1");
        }
        if (item.containsKey("create_time")) {
            time = (TextUtils.isEmpty(item.getString("create_time"))) ? "" : item.getString("create_time");
        }
        if (item.containsKey("update_time")) {
            update_time = (TextUtils.isEmpty(item.getString("update_time"))) ? "" : item.getString("update_time");
        }
        if (item.containsKey("location")) {
            location = TextUtils.isEmpty(item.getString("location")) ? "" : item.getString("location");
        }
        if (item.containsKey("praise_number")) {
            // A praise_number of "15" gives likeNum 15. A value beyond int range, such as
            // "3000000000", throws NumberFormatException.
            likeNum= TextUtils.isEmpty(item.getString("praise_number")) ? 0 : Integer.parseInt(item.getString("praise_number"));
        }
    }


    public String getdId() {
        return dId;
    }

    public void setdId(String dId) {
        this.dId = dId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImageArray() {
        return imageArray;
    }

    public void setImageArray(List<String> imageArray) {
        this.imageArray = imageArray;
    }

    public List<String> getThumArray() {
        return thumArray;
    }

    public void setThumArray(List<String> thumArray) {
        this.thumArray = thumArray;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRegulater_id() {
        return regulater_id;
    }

    public void setRegulater_id(String regulater_id) {
        this.regulater_id = regulater_id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public float getL_lng() {
        return l_lng;
    }

    public void setL_lng(float l_lng) {
        this.l_lng = l_lng;
    }

    public float getL_lat() {
        return l_lat;
    }

    public void setL_lat(float l_lat) {
        this.l_lat = l_lat;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isShowToolBar() {
        return isShowToolBar;
    }

    public void setShowToolBar(boolean showToolBar) {
        isShowToolBar = showToolBar;
    }

    @Override
    public String toString() {
        return "DynamicInfo{" +
                "dId='" + dId + '\'' +
                ", time='" + time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", content='" + content + '\'' +
                ", imageArray=" + imageArray +
                ", thumArray=" + thumArray +
                ", location='" + location + '\'' +
                ", regulater_id='" + regulater_id + '\'' +
                ", sort=" + sort +
                ", isPraise=" + isPraise +
                ", l_lng=" + l_lng +
                ", l_lat=" + l_lat +
                ", likeNum='" + likeNum + '\'' +
                ", shareImage='" + shareImage + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", isTop=" + isTop +
                ", isShowToolBar=" + isShowToolBar +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are stored, so the content bitmask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dId);
        dest.writeString(time);
        dest.writeString(update_time);
        dest.writeString(content);
        dest.writeStringList(imageArray);
        dest.writeStringList(thumArray);
        dest.writeString(location);
        dest.writeString(regulater_id);
        dest.writeInt(sort);
        dest.writeByte((byte) (isPraise ? 1 : 0));
        dest.writeFloat(l_lng);
        dest.writeFloat(l_lat);
        dest.writeInt(likeNum);
        dest.writeString(shareImage);
        dest.writeString(shareTitle);
        dest.writeString(shareUrl);

        dest.writeByte((byte) (isTop ? 1 : 0));
        dest.writeByte((byte) (isShowToolBar ? 1 : 0));
    }
}
