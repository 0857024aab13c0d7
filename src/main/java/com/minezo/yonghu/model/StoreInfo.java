/*
 * Models a store and builds it either from JSON through fillThis and fillList or from a Parcel.
 * fillList turns a JSON array into one StoreInfo per element, and fillThis copies only the keys
 * that are present. fillThis hands nested parts to AddressInfo, ProjectInfo, CertificateInfo,
 * StoreTemaiInfo and IconInfo parsing. Comments, masseurs, room count, rating, comment count, week
 * times and project categories are never read from JSON here, so they keep their defaults unless
 * changed through setters or a Parcel. Share data is assembled last, from the share keys plus the
 * logo and name that the same call has already parsed.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店信息:StoreInfo
 */
public class StoreInfo extends BaseModel implements Parcelable {
    public String storeId = "";//门店id
    public String storeName = "";//门店名
    /**
     * status and statusDes start at 1 and "1" and change only when the JSON has status or
     * status_des.
     */
    public int status = 1;
    public String statusDes = "1";
    public String content = "";//描述
    public String logo = "";//门店logo
    public String startTime = "";//营业时间
    /**
     * Defaults to true; fillThis overwrites it only when is_business is present.
     */
    public boolean isWork = true;//门店是否营业
    public String phone = "";//门店联系电话
    public String highOpinion = "";//评价:好评率
    public String distance = "";//距离
    public String commentCount = "0";//评论的总条数
    public String roomNum = "";//包房数量
    public String timeWeeks = "";
    /**
     * Both corner icons stay null unless the JSON carries down_corner or up_corner, so readers
     * must null-check them.
     */
    public IconInfo upCorner = null;//头像上角图片
    public IconInfo downCorner = null;//头像下角图片
    /**
     * Created up front so fillThis can fill it in place when share_url is present; otherwise it
     * stays an unfilled ShareInfo.
     */
    public ShareInfo shareInfo = new ShareInfo();//分享信息

    public List<String> bannerImages = new ArrayList<>();//图片
    /**
     * fillThis fills this object in place from location rather than replacing it, so after JSON
     * parsing alone getShopAddress always has a non-null address to read.
     */
    public AddressInfo addressInfo = new AddressInfo();//门店地址
    public List<CommentInfo> commentList = new ArrayList<>();//评论列表
    public List<ProjectInfo> projectList = new ArrayList<>();//项目列表
    /**
     * fillThis never touches this list; only the setter and the Parcel constructor change it.
     */
    public List<DataInfo> projectTagLsit = new ArrayList<>();//服务分类
    public List<MasseurInfo> masseurList = new ArrayList<>();//按摩师列表
    public ArrayList<CertificateInfo> certificateList = new ArrayList<>();//证书列表
    public List<DataInfo> tags = new ArrayList<>();//标签列表
    /**
     * Null unless the JSON has a storeSpecial key.
     */
    public StoreTemaiInfo storeTemaiInfo = null; //特卖的门店信息

    /**
     * Sets only id and name, so every other field keeps its initializer and isValid depends on the
     * id passed here.
     */
    public StoreInfo(String storeId, String storeName) {
        this.storeId = storeId;
        this.storeName = storeName;
    }

   /*
    填充：从Json数据中获取门店信息
     */

    public static ArrayList<StoreInfo> fillList(JSONArray data2) {
        // A null array yields a new empty list, never null. Otherwise the method builds one store
        // per element in array order through the no-argument constructor and fillThis, so a
        // three-element array gives three stores.
        if (null == data2) {
            return new ArrayList<>();
        }

        ArrayList<StoreInfo> data1 = new ArrayList<>();
        for (int i = 0; i < data2.size(); i++) {
            StoreInfo item = new StoreInfo();
            item.fillThis(data2.getJSONObject(i));
            data1.add(item);
        }
        return data1;
    }

    /**
     * Copies each present key into its field and leaves the rest unchanged, so the method can also
     * refresh an existing store from a partial reply.
     */
    @Override
    public void fillThis(JSONObject data) {
        if (data == null) {
            return;
        }


        // When both department_id and id are present, id wins because it is applied second:
        // department_id 7 with id 12 leaves storeId as "12".
        if (data.containsKey("department_id")) {
            setStoreId(json2String(data, "department_id"));
        }


        if (data.containsKey("id")) {
            setStoreId(json2String(data, "id"));
        }

        if (data.containsKey("name")) {
            setStoreName(json2String(data, "name"));
        }

        if (data.containsKey("status_des")) {
            setStatusDes(json2String(data, "status_des"));
        }
        if (data.containsKey("status")) {
            setStatus(json2Int(data, "status"));
        }

        // The description shown as content comes from minezo_category_des.
        if (data.containsKey("minezo_category_des")) {
            setContent(json2String(data, "minezo_category_des"));
        }

        if (data.containsKey("logo")) {
            setLogo(json2String(data, "logo"));
        }

        // The images value is read as text and parsed as a string array, and the result replaces
        // bannerImages outright instead of being appended.
        if (data.containsKey("images")) {
            List<String> bannerImages = JSON.parseArray(data.getString("images"), String.class);
            setBannerImages(bannerImages);
        }

        if (data.containsKey("distance")) {
            setDistance(json2String(data, "distance"));
        }


        // The old tags are cleared first, then each string becomes an unselected DataInfo:
        // ["quiet","parking"] gives two entries with false. The null check in the loop leaves the
        // list empty when parsing yields nothing.
        if (data.containsKey("tag")) {
            List<String> tags = JSON.parseArray(data.getString("tag"), String.class);
            this.tags.clear();
            for (int i = 0; tags != null && i < tags.size(); i++) {
                this.tags.add(new DataInfo(tags.get(i), false));
            }

        }

        // Parsing is handed to ProjectInfo.fillStoreProjectList, and the list it returns replaces
        // the current one.
        if (data.containsKey("project_list")) {
            setProjectList(ProjectInfo.fillStoreProjectList(data.getJSONArray("project_list")));
        }

        // fastjson maps the value's text straight onto IconInfo.
        if (data.containsKey("down_corner")) {
            this.downCorner = JSON.parseObject(data.getString("down_corner"), IconInfo.class);
        }

        if (data.containsKey("up_corner")) {
            this.upCorner = JSON.parseObject(data.getString("up_corner"), IconInfo.class);
        }

        if (data.containsKey("business_time")) {
            setStartTime(json2String(data, "business_time"));
        }


        // json2Int_Boolean turns is_business into the work flag, with 1 passed as its extra
        // argument.
        if (data.containsKey("is_business")) {
            setWork(json2Int_Boolean(data, "is_business", 1));
        }

        // Fills the existing AddressInfo instead of creating a new one, so the object returned by
        // getAddressInfo stays the same instance.
        if (data.containsKey("location")) {
            addressInfo.fillThis(data.getJSONObject("location"));
        }

        if (data.containsKey("phone")) {
            setPhone(json2String(data, "phone"));
        }

        if (data.containsKey("certificates")) {
            certificateList = new ArrayList<>();
            setCertificateList(CertificateInfo.fillList(data.getJSONArray("certificates")));
        }

        // Builds a new StoreTemaiInfo from storeSpecial each time the key is present, replacing
        // any earlier one.
        if (data.containsKey("storeSpecial")) {
            this.storeTemaiInfo = new StoreTemaiInfo(data.getJSONObject("storeSpecial"));
        }


        // Share data is filled only when share_url exists, and share_type, share_path and
        // share_wx_path are then read without checks of their own. The block runs after logo and
        // name are parsed, so the share image and title use the values from this same call; moving
        // it earlier would pick up stale or empty ones. The share content is a fixed text.
        if (data.containsKey("share_url")) {
            shareInfo.setShareType(json2String(data, "share_type"));
            shareInfo.setSharePath(json2String(data, "share_path"));
            shareInfo.setTargetUrl(json2String(data, "share_url"));
            shareInfo.setImageUrl(getLogo());
            shareInfo.setShareUrl(json2String(data, "share_wx_path"));
            shareInfo.setContent("我在安和馆发现了一家养生好店，快来主页看看吧！");
            shareInfo.setTitle(getStoreName());

        }


    }

    /**
     * A store is valid only with a non-empty storeId. A store parsed from JSON without id or
     * department_id keeps "" and is therefore invalid.
     */
    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(storeId);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public void setStatusDes(String statusDes) {
        this.statusDes = statusDes;
    }

    public ArrayList<CertificateInfo> getCertificateList() {
        return certificateList;
    }

    public void setCertificateList(ArrayList<CertificateInfo> certificateList) {
        this.certificateList = certificateList;
    }

    public StoreTemaiInfo getStoreTemaiInfo() {
        return storeTemaiInfo;
    }

    public void setStoreTemaiInfo(StoreTemaiInfo storeTemaiInfo) {
        this.storeTemaiInfo = storeTemaiInfo;
    }

    public boolean isWork() {
        return isWork;
    }

    public void setWork(boolean work) {
        isWork = work;
    }

    public List<CommentInfo> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentInfo> commentList) {
        this.commentList = commentList;
    }

    /**
     * Joins the location and the detail address with one space; it dereferences addressInfo, so
     * that field must be non-null here.
     */
    public String getShopAddress() {
        return addressInfo.getLocation() + " " + addressInfo.getDetailAddress();
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public IconInfo getUpCorner() {
        return upCorner;
    }

    public void setUpCorner(IconInfo upCorner) {
        this.upCorner = upCorner;
    }

    public IconInfo getDownCorner() {
        return downCorner;
    }

    public void setDownCorner(IconInfo downCorner) {
        this.downCorner = downCorner;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getTimeWeeks() {
        return timeWeeks;
    }

    public void setTimeWeeks(String timeWeeks) {
        this.timeWeeks = timeWeeks;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public List<DataInfo> getProjectTagLsit() {
        return projectTagLsit;
    }

    public void setProjectTagLsit(List<DataInfo> projectTagLsit) {
        this.projectTagLsit = projectTagLsit;
    }

    public List<DataInfo> getTags() {
        return tags;
    }

    public void setTags(List<DataInfo> tags) {
        this.tags = tags;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getBannerImages() {
        return bannerImages;
    }

    public void setBannerImages(List<String> bannerImages) {
        this.bannerImages = bannerImages;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getHighOpinion() {
        return highOpinion;
    }

    public void setHighOpinion(String highOpinion) {
        this.highOpinion = highOpinion;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public List<ProjectInfo> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<ProjectInfo> projectList) {
        this.projectList = projectList;
    }

    public List<MasseurInfo> getMasseurList() {
        return masseurList;
    }

    public void setMasseurList(List<MasseurInfo> masseurList) {
        this.masseurList = masseurList;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }


    @Override
    public String toString() {
        return "StoreInfo{" +
                "storeId='" + storeId + '\'' +
                ", storeName='" + storeName + '\'' +
                ", status=" + status +
                ", statusDes='" + statusDes + '\'' +
                ", content='" + content + '\'' +
                ", logo='" + logo + '\'' +
                ", startTime='" + startTime + '\'' +
                ", isWork=" + isWork +
                ", phone='" + phone + '\'' +
                ", highOpinion='" + highOpinion + '\'' +
                ", distance='" + distance + '\'' +
                ", commentCount='" + commentCount + '\'' +
                ", roomNum='" + roomNum + '\'' +
                ", timeWeeks='" + timeWeeks + '\'' +
                ", upCorner=" + upCorner +
                ", downCorner=" + downCorner +
                ", shareInfo=" + shareInfo +
                ", bannerImages=" + bannerImages +
                ", addressInfo=" + addressInfo +
                ", commentList=" + commentList +
                ", projectList=" + projectList +
                ", projectTagLsit=" + projectTagLsit +
                ", masseurList=" + masseurList +
                ", certificateList=" + certificateList +
                ", tags=" + tags +
                ", storeTemaiInfo=" + storeTemaiInfo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the Parcel layout and must match the Parcel constructor field
        // for field.
        dest.writeString(this.storeId);
        dest.writeString(this.storeName);
        dest.writeInt(this.status);
        dest.writeString(this.statusDes);
        dest.writeString(this.content);
        dest.writeString(this.logo);
        dest.writeString(this.startTime);
        // isWork is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isWork ? (byte) 1 : (byte) 0);
        dest.writeString(this.phone);
        dest.writeString(this.highOpinion);
        dest.writeString(this.distance);
        dest.writeString(this.commentCount);
        dest.writeString(this.roomNum);
        dest.writeString(this.timeWeeks);
        dest.writeParcelable(this.upCorner, flags);
        dest.writeParcelable(this.downCorner, flags);
        dest.writeParcelable(this.shareInfo, flags);
        // Lists go through writeStringList and writeTypedList so the reader can rebuild them with
        // createStringArrayList and createTypedArrayList using each element type's CREATOR.
        dest.writeStringList(this.bannerImages);
        dest.writeParcelable(this.addressInfo, flags);
        dest.writeTypedList(this.commentList);
        dest.writeTypedList(this.projectList);
        // projectTagLsit and tags both hold DataInfo and are written back to back, so their
        // relative order alone decides which list each block is read into.
        dest.writeTypedList(this.projectTagLsit);
        dest.writeTypedList(this.masseurList);
        dest.writeTypedList(this.certificateList);
        dest.writeTypedList(this.tags);
        dest.writeParcelable(this.storeTemaiInfo, flags);
    }

    /**
     * Used by fillList; all fields keep their initializers until fillThis runs.
     */
    public StoreInfo() {
    }

    /**
     * Restores fields in writeToParcel's order; a nested Parcelable written as null comes back as
     * null.
     */
    protected StoreInfo(Parcel in) {
        this.storeId = in.readString();
        this.storeName = in.readString();
        this.status = in.readInt();
        this.statusDes = in.readString();
        this.content = in.readString();
        this.logo = in.readString();
        this.startTime = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written for isWork.
        this.isWork = in.readByte() != 0;
        this.phone = in.readString();
        this.highOpinion = in.readString();
        this.distance = in.readString();
        this.commentCount = in.readString();
        this.roomNum = in.readString();
        this.timeWeeks = in.readString();
        this.upCorner = in.readParcelable(IconInfo.class.getClassLoader());
        this.downCorner = in.readParcelable(IconInfo.class.getClassLoader());
        this.shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        this.bannerImages = in.createStringArrayList();
        this.addressInfo = in.readParcelable(AddressInfo.class.getClassLoader());
        this.commentList = in.createTypedArrayList(CommentInfo.CREATOR);
        this.projectList = in.createTypedArrayList(ProjectInfo.CREATOR);
        this.projectTagLsit = in.createTypedArrayList(DataInfo.CREATOR);
        this.masseurList = in.createTypedArrayList(MasseurInfo.CREATOR);
        this.certificateList = in.createTypedArrayList(CertificateInfo.CREATOR);
        this.tags = in.createTypedArrayList(DataInfo.CREATOR);
        this.storeTemaiInfo = in.readParcelable(StoreTemaiInfo.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild stores through the protected Parcel constructor and to allocate
     * arrays of them, including the typed lists that hold StoreInfo.
     */
    public static final Creator<StoreInfo> CREATOR = new Creator<StoreInfo>() {
        @Override
        public StoreInfo createFromParcel(Parcel source) {
            return new StoreInfo(source);
        }

        @Override
        public StoreInfo[] newArray(int size) {
            return new StoreInfo[size];
        }
    };
}
