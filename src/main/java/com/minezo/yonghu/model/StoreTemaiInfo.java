/*
 * Holds one store promotion block read from a fastjson object: several strings, a nested share
 * object and a list of ProjectInfo items. Data comes in through the JSONObject constructor, which
 * hands off to fillThis, or from a Parcel. It goes out through writeToParcel. The Parcel
 * constructor must read the fields in exactly the order writeToParcel writes them. Every field
 * starts as an empty string or an empty container, so a missing key still leaves a usable value.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class StoreTemaiInfo extends BaseModel implements Parcelable {
    String id = "";
    String tag = "";
    String url = "";
    String img = "";
    String endTime = "";
    String endTimeInt = "";

    /**
     * Created up front because fillThis fills this existing object in place rather than replacing
     * it. A Parcel round trip, by contrast, replaces it with whatever readParcelable returns.
     */
    ShareInfo shareInfo = new ShareInfo();
    List<ProjectInfo> temaiList = new ArrayList<>();

    public StoreTemaiInfo() {
    }

    /**
     * Reads the six strings, then the share object, then the list, matching writeToParcel step for
     * step. A new field must go in the same position on both sides, or every later value is read
     * from the wrong slot.
     */
    protected StoreTemaiInfo(Parcel in) {
        id = in.readString();
        tag = in.readString();
        url = in.readString();
        img = in.readString();
        endTime = in.readString();
        endTimeInt = in.readString();
        shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        temaiList = in.createTypedArrayList(ProjectInfo.CREATOR);
    }

    public static final Creator<StoreTemaiInfo> CREATOR = new Creator<StoreTemaiInfo>() {
        @Override
        public StoreTemaiInfo createFromParcel(Parcel in) {
            return new StoreTemaiInfo(in);
        }

        @Override
        public StoreTemaiInfo[] newArray(int size) {
            return new StoreTemaiInfo[size];
        }
    };

    public StoreTemaiInfo(JSONObject jo) {
        fillThis(jo);
    }

    @Override
    public void fillThis(JSONObject jo) {
        if (jo == null)
            return;

        if (jo.containsKey("id")) {
            id = json2String(jo, "id");
        }
        if (jo.containsKey("tag")) {
            tag = json2String(jo, "tag");
        }
        if (jo.containsKey("url")) {
            url = json2String(jo, "url");
        }
        // The image comes from the image_index key, not from a key named img.
        if (jo.containsKey("image_index")) {
            img = json2String(jo, "image_index");
        }
        if (jo.containsKey("end_time")) {
            endTime = json2String(jo, "end_time");
        }
        if (jo.containsKey("end_time_int")) {
            endTimeInt = json2String(jo, "end_time_int");
        }
        // The share object is updated in place through its own fillThis, so share fields missing
        // from this JSON keep their earlier values.
        if (jo.containsKey("share_info")) {
            shareInfo.fillThis(jo.getJSONObject("share_info"));
        }
        // The list is replaced as a whole by ProjectInfo.fillList. This differs from shareInfo,
        // which is merged in place.
        if (jo.containsKey("list")) {
            temaiList = ProjectInfo.fillList(jo.getJSONArray("list"));
        }
    }

    @Override
    public boolean isValid() {
        return false;
    }

    public List<ProjectInfo> getTemaiList() {
        return temaiList;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTimeInt() {
        return endTimeInt;
    }

    public void setEndTimeInt(String endTimeInt) {
        this.endTimeInt = endTimeInt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public String toString() {
        return "StoreTemaiInfo{" +
                "id='" + id + '\'' +
                ", tag='" + tag + '\'' +
                ", url='" + url + '\'' +
                ", img='" + img + '\'' +
                ", endTime='" + endTime + '\'' +
                ", endTimeInt='" + endTimeInt + '\'' +
                ", shareInfo=" + shareInfo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(tag);
        dest.writeString(url);
        dest.writeString(img);
        dest.writeString(endTime);
        dest.writeString(endTimeInt);
        dest.writeParcelable(shareInfo, flags);
        // Pairs with createTypedArrayList(ProjectInfo.CREATOR) in the Parcel constructor, so
        // ProjectInfo must write and read itself symmetrically too.
        dest.writeTypedList(temaiList);
    }
}
