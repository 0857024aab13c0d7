/*
 * Holds the shipment tracking for an order: the latest status text, the carrier, the tracking
 * number, a list of progress entries and the products in the parcel. An instance is filled from a
 * server JSON object through fillThis, or from the JSON constructor. It is passed between Android
 * components through the Parcel constructor and writeToParcel, which must keep their field order
 * in step.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递详情
 */
public class MallExpressInfo extends BaseModel implements Parcelable {

    private String lastStatusDesc = "";
    private String expressCompany = "";
    private String expressCode = "";
    private List<DataInfo> progressList = new ArrayList<>();
    private List<MallCarInfo> productList = new ArrayList<>();//商品列表

    public MallExpressInfo() {
    }

    /**
     * Delegates to fillThis, so a null object leaves every field at its empty default.
     */
    public MallExpressInfo(JSONObject json) {
        fillThis(json);
    }

    @Override
    public void fillThis(JSONObject json) {
        if (json == null) return;

        // Each key is copied only when it is present, so absent keys keep the current value;
        // calling fillThis on an object that is already filled merges into it rather than
        // resetting it.
        if(json.containsKey("last_status_desc"))lastStatusDesc = json2String(json, "last_status_desc");
        if(json.containsKey("shipment"))expressCompany = json2String(json, "shipment");
        if(json.containsKey("shipment_no"))expressCode = json2String(json, "shipment_no");
        if (json.containsKey("progress_list")) {
            // The list is replaced by the one DataInfo builds from the array, not appended to.
            progressList = DataInfo.fillMallExpressList(json.getJSONArray("progress_list"));
        }
        if (json.containsKey("product_list")){
            productList = MallCarInfo.fillList(json.getJSONArray("product_list"));
        }

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any change to one order
     * must be mirrored in the other, or values shift into the wrong fields.
     */
    protected MallExpressInfo(Parcel in) {
        lastStatusDesc = in.readString();
        expressCompany = in.readString();
        expressCode = in.readString();
        progressList = in.createTypedArrayList(DataInfo.CREATOR);
        productList = in.createTypedArrayList(MallCarInfo.CREATOR);
    }

    public static final Creator<MallExpressInfo> CREATOR = new Creator<MallExpressInfo>() {
        @Override
        public MallExpressInfo createFromParcel(Parcel in) {
            return new MallExpressInfo(in);
        }

        @Override
        public MallExpressInfo[] newArray(int size) {
            return new MallExpressInfo[size];
        }
    };

    @Override
    public boolean isValid() {
        return false;
    }

    public String getLastStatusDesc() {
        return lastStatusDesc;
    }

    public void setLastStatusDesc(String lastStatusDesc) {
        this.lastStatusDesc = lastStatusDesc;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public List<DataInfo> getProgressList() {
        return progressList;
    }

    public void setProgressList(List<DataInfo> progressList) {
        this.progressList = progressList;
    }

    public List<MallCarInfo> getProductList() {
        return productList;
    }

    public void setProductList(List<MallCarInfo> productList) {
        this.productList = productList;
    }

    @Override
    public String toString() {
        return "MallExpressInfo{" +
                "lastStatusDesc='" + lastStatusDesc + '\'' +
                ", expressCompany='" + expressCompany + '\'' +
                ", expressCode='" + expressCode + '\'' +
                ", progressList=" + progressList +
                ", productList=" + productList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings are written, then two typed lists; the constructor that takes a Parcel
        // reads them back in this sequence.
        dest.writeString(lastStatusDesc);
        dest.writeString(expressCompany);
        dest.writeString(expressCode);
        dest.writeTypedList(progressList);
        dest.writeTypedList(productList);
    }
}
