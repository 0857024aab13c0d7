/*
 * Holds the new-customer block of the home page: whether projects and coupons exist, a list of
 * each, and two coupon button images. fillThis fills it from JSON, copying only keys that are
 * present and handing the two arrays to ProjectInfo.fillList and CouponInfo.fillList.
 * writeToParcel and the Parcel constructor carry the same six fields in the same order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

//首页的新用户下单  项目和优惠券
public class FirstPageNewCustomerInfo extends BaseModel implements Parcelable {

    /**
     * Both flags keep the raw strings from is_project and is_coupon; nothing in this class turns
     * them into booleans.
     */
    String isProject = ""; //是否有项目
    String isCoupon = ""; //是否有优惠券
    /**
     * Both lists start empty, and fillThis replaces each of them whole from the project and coupon
     * arrays.
     */
    List<ProjectInfo> projectList = new ArrayList<>();
    List<CouponInfo> couponList = new ArrayList<>();
    String couponButtonImage = ""; //优惠券按钮图 圆角
    String couponButtonClickedImage = ""; //优惠券已领取 按钮图 圆角

    /**
     * Leaves every field at its initialiser, which means empty strings and empty lists.
     */
    public FirstPageNewCustomerInfo() {
    }

    /**
     * Reads in the order writeToParcel writes, rebuilding each list with its element type's
     * CREATOR; a list written as null comes back as null.
     */
    protected FirstPageNewCustomerInfo(Parcel in) {
        this.isProject = in.readString();
        this.isCoupon = in.readString();
        this.projectList = in.createTypedArrayList(ProjectInfo.CREATOR);
        this.couponList = in.createTypedArrayList(CouponInfo.CREATOR);
        this.couponButtonImage = in.readString();
        this.couponButtonClickedImage = in.readString();
    }

    public static final Creator<FirstPageNewCustomerInfo> CREATOR = new Creator<FirstPageNewCustomerInfo>() {
        @Override
        public FirstPageNewCustomerInfo createFromParcel(Parcel in) {
            return new FirstPageNewCustomerInfo(in);
        }

        @Override
        public FirstPageNewCustomerInfo[] newArray(int size) {
            return new FirstPageNewCustomerInfo[size];
        }
    };

    /**
     * A null json leaves the initial defaults, because fillThis returns at once.
     */
    public FirstPageNewCustomerInfo(JSONObject json) {
        fillThis(json);
    }

    /**
     * Only keys present in detailInfo overwrite a field, so applying it again merges the new
     * values over the old ones. The keys project and coupon fill projectList and couponList.
     */
    @Override
    public void fillThis(JSONObject detailInfo) {
        if (detailInfo == null) {
            return;
        }

        if (detailInfo.containsKey("is_project")) {
            this.isProject = json2String(detailInfo, "is_project");
        }
        if (detailInfo.containsKey("is_coupon")) {
            this.isCoupon = json2String(detailInfo, "is_coupon");
        }
        if (detailInfo.containsKey("project")) {
            this.projectList = ProjectInfo.fillList(detailInfo.getJSONArray("project"));
        }
        if (detailInfo.containsKey("coupon")) {
            this.couponList = CouponInfo.fillList(detailInfo.getJSONArray("coupon"));
        }
        if (detailInfo.containsKey("coupon_button_image")) {
            this.couponButtonImage = json2String(detailInfo, "coupon_button_image");
        }
        if (detailInfo.containsKey("coupon_button_clicked_image")) {
            this.couponButtonClickedImage = json2String(detailInfo, "coupon_button_clicked_image");
        }
    }

    public String getIsProject() {
        return isProject;
    }

    public void setIsProject(String isProject) {
        this.isProject = isProject;
    }

    public String getIsCoupon() {
        return isCoupon;
    }

    public void setIsCoupon(String isCoupon) {
        this.isCoupon = isCoupon;
    }

    public List<ProjectInfo> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<ProjectInfo> projectList) {
        this.projectList = projectList;
    }

    public List<CouponInfo> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponInfo> couponList) {
        this.couponList = couponList;
    }

    public String getCouponButtonImage() {
        return couponButtonImage;
    }

    public void setCouponButtonImage(String couponButtonImage) {
        this.couponButtonImage = couponButtonImage;
    }

    public String getCouponButtonClickedImage() {
        return couponButtonClickedImage;
    }

    public void setCouponButtonClickedImage(String couponButtonClickedImage) {
        this.couponButtonClickedImage = couponButtonClickedImage;
    }

    /**
     * Labels the fields by their JSON key names rather than by their field names.
     */
    @Override
    public String toString() {
        return "FirstPageNewCustomerInfo{" +
                "is_project='" + isProject + '\'' +
                ", is_coupon='" + isCoupon + '\'' +
                ", projectList=" + projectList +
                ", couponList=" + couponList +
                ", coupon_button_image='" + couponButtonImage + '\'' +
                ", coupon_button_clicked_image='" + couponButtonClickedImage + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor exactly, and flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.isProject);
        dest.writeString(this.isCoupon);
        dest.writeTypedList(this.projectList);
        dest.writeTypedList(this.couponList);
        dest.writeString(this.couponButtonImage);
        dest.writeString(this.couponButtonClickedImage);
    }

    @Override
    public boolean isValid() {
        return false;
    }
}
