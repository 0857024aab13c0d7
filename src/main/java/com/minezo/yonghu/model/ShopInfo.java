/*
 * Models a shop built from fastjson data, with nested address, rating, project and masseur
 * objects, and sends it between Android components through Parcel. fillList makes one instance per
 * array element and fills it with fillThis. fillThis copies each scalar only when its key exists
 * and hands nested objects to their own fill methods. isValid accepts a shop once its id is
 * non-empty, and getShopAddress joins two parts of the nested AddressInfo.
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

public class ShopInfo extends BaseModel implements Parcelable {

    /**
     * logo : 门店LOGO
     * id : 门店ID
     * work_begin : 门店营业时间开始 09:00
     * work_end : 门店营业时间结束18:00
     * phone : 联系电话
     * name : 门店名称
     * rate_cnt : 点评数
     */
    public String shopId = "";//	门店id
    public String shopName = "";//	门店名称
    public String logo = "";//	门店logo
    public List<String> bannerImages = new ArrayList<String>();//	门店缩略图列表
    public String startTime = "";//	门店营业开始时间 09:00
    public String endTime = "";//	门店营业结束时间 18:00
    public String phone = "";//	电话
    /**
     * Starts as "0", but a "rate_cnt" key that is present and empty sets it to "", not "0".
     */
    public String commentCount = "0";//	点评数
    public String highOpinion = "";//	好评率
    /**
     * This and the comment object below are filled in place by fillThis rather than replaced.
     */
    public AddressInfo addressInfo = new AddressInfo();
    public CommentInfo commentInfo = new CommentInfo();
    /**
     * This and the masseur list below only grow during parsing; fillThis appends to them and never
     * clears them.
     */
    public List<ProjectInfo> projectList = new ArrayList<ProjectInfo>();
    public List<MasseurInfo> masseurList = new ArrayList<>();


    public ShopInfo() {
    }

    public static ArrayList<ShopInfo> fillList(JSONArray shopArray) {
        // A null array gives an empty list, the same result as an array with no elements.
        if (shopArray == null) {
            return new ArrayList<>();
        }

        ArrayList<ShopInfo> shopInfos = new ArrayList<>();

        for (int i = 0; i < shopArray.size(); i++) {
            ShopInfo info = new ShopInfo();
            // A null element still yields a shop, left with default values, because fillThis
            // returns at once on null.
            info.fillThis(shopArray.getJSONObject(i));
            shopInfos.add(info);
        }

        return shopInfos;
    }

    @Override
    public void fillThis(JSONObject info) {
        if (info == null)
            return;

        // Three cases: a missing key keeps the current value, a key that is present but null or
        // empty sets "", and any other value is copied. The fields below follow the same rule.
        if (info.containsKey("id")) {
            shopId = TextUtils.isEmpty(info.getString("id")) ? "" : info.getString("id");
        }
        if (info.containsKey("name")) {
            shopName = TextUtils.isEmpty(info.getString("name")) ? "" : info.getString("name");
        }
        if (info.containsKey("logo")) {
            logo = TextUtils.isEmpty(info.getString("logo")) ? "" : info.getString("logo");
        }
        if (info.containsKey("work_begin")) {
            startTime = TextUtils.isEmpty(info.getString("work_begin")) ? "" : info.getString("work_begin");
        }
        if (info.containsKey("work_end")) {
            endTime = TextUtils.isEmpty(info.getString("work_end")) ? "" : info.getString("work_end");
        }
        if (info.containsKey("phone")) {
            phone = TextUtils.isEmpty(info.getString("phone")) ? "" : info.getString("phone");
        }
        if (info.containsKey("rate_cnt")) {
            // For example "rate_cnt":"" sets "", "rate_cnt":"12" sets "12", and no "rate_cnt" key
            // leaves the starting "0".
            commentCount = TextUtils.isEmpty(info.getString("rate_cnt")) ? "" : info.getString("rate_cnt");
        }
        if (info.containsKey("highOpinion")) {
            highOpinion = TextUtils.isEmpty(info.getString("highOpinion")) ? "" : info.getString("highOpinion");
        }
        if (info.containsKey("images")) {
            // The whole list is replaced with the parsed strings, not merged with earlier images.
            bannerImages = JSON.parseArray(info.getString("images"), String.class);
        }

        if (info.containsKey("address")) {
            // The address uses fillThis, while the rating, projects and masseurs below use their
            // own fillDian and fillDians methods.
            addressInfo.fillThis(info.getJSONObject("address"));
        }

        if (info.containsKey("ratelist")) {
            commentInfo.fillDian(info.getJSONObject("ratelist"));
        }

        if (info.containsKey("projectlist")) {
            // Entries are added to the existing list, so calling fillThis twice with the same data
            // lists each project twice.
            JSONArray projectArray = info.getJSONArray("projectlist");
            for (int i = 0; i < projectArray.size(); i++) {
                ProjectInfo projectInfo = new ProjectInfo();
                projectInfo.fillDian(projectArray.getJSONObject(i));
                this.projectList.add(projectInfo);
            }
        }

        if (info.containsKey("regulaterlist")) {
            // Built the same way as the project list: one new MasseurInfo per element, appended
            // without clearing.
            JSONArray masseurArray = info.getJSONArray("regulaterlist");
            for (int i = 0; i < masseurArray.size(); i++) {
                MasseurInfo masseurInfo = new MasseurInfo();
                masseurInfo.fillDians(masseurArray.getJSONObject(i));
                masseurList.add(masseurInfo);
            }
        }
    }

    @Override
    public boolean isValid() {
        // Only the id is checked; a shop with a name but no id is not valid.
        return !TextUtils.isEmpty(shopId);
    }

    public String getShopAddress() {
        // The two parts are joined with one space, so an empty address gives " ", not an empty
        // string.
        return addressInfo.getLocation() + " " + addressInfo.getDetailAddress();
    }

    //----------------------------get/setter----------------------------------------------


    public List<String> getBannerImages() {
        // Unlike the goods model, these getters return the raw field, which can be null after a
        // Parcel read or a null setter call.
        return bannerImages;
    }

    public void setBannerImages(List<String> bannerImages) {
        this.bannerImages = bannerImages;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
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
        return "ShopInfo{" +
                "shopId='" + shopId + '\'' +
                ", shopName='" + shopName + '\'' +
                ", logo='" + logo + '\'' +
                ", bannerImages=" + bannerImages +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", phone='" + phone + '\'' +
                ", commentCount='" + commentCount + '\'' +
                ", highOpinion='" + highOpinion + '\'' +
                ", addressInfo=" + addressInfo +
                ", commentInfo=" + commentInfo +
                ", projectList=" + projectList +
                ", masseurList=" + masseurList +
                '}';
    }

    //------------------------******  下面是序列化相关的代码******* ------------------------------


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor below; a new field
        // must be added at the same position in both.
        dest.writeString(this.shopId);
        dest.writeString(this.shopName);
        dest.writeString(this.logo);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.phone);
        dest.writeString(this.commentCount);
        dest.writeString(this.highOpinion);
        dest.writeStringList(this.bannerImages);
        dest.writeParcelable(this.addressInfo, flags);
        dest.writeParcelable(this.commentInfo, flags);
        // writeTypedList needs Parcelable elements, and the reader rebuilds them through each
        // element class's CREATOR.
        dest.writeTypedList(this.projectList);
        dest.writeTypedList(this.masseurList);
    }

    /**
     * Each read takes the next value in the order writeToParcel wrote it, so the order of these
     * lines matters.
     */
    protected ShopInfo(Parcel in) {
        this.shopId = in.readString();
        this.shopName = in.readString();
        this.logo = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.phone = in.readString();
        this.commentCount = in.readString();
        this.highOpinion = in.readString();
        this.bannerImages = in.createStringArrayList();
        // Class loaders are passed so the nested Parcelable objects can be rebuilt as their own
        // classes.
        this.addressInfo = in.readParcelable(AddressInfo.class.getClassLoader());
        this.commentInfo = in.readParcelable(CommentInfo.class.getClassLoader());
        this.projectList = in.createTypedArrayList(ProjectInfo.CREATOR);
        this.masseurList = in.createTypedArrayList(MasseurInfo.CREATOR);
    }

    /**
     * Android uses this creator to rebuild single shops and arrays of shops from a Parcel.
     */
    public static final Parcelable.Creator<ShopInfo> CREATOR = new Parcelable.Creator<ShopInfo>() {
        @Override
        public ShopInfo createFromParcel(Parcel source) {
            return new ShopInfo(source);
        }

        @Override
        public ShopInfo[] newArray(int size) {
            return new ShopInfo[size];
        }
    };
}
