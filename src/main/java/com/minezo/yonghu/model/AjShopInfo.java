/*
 * Keeps one merchant record received from the server. fillThis copies each JSON key that is
 * present into a field through the BaseModel helpers, so a null or unreadable value gives "" for
 * text and 0 for the two quota counts. The record moves between Android components as a
 * Parcelable: the Parcel constructor reads back exactly what writeToParcel wrote, field by field,
 * in one fixed order. isValid checks only that an id arrived. Setters exist for the id, contract
 * contact, location and image fields, but not for the name, boss fields or quota counts.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

/**
 * A merchant of the AJ devices. Keys: id, name, contract_name, contract_mobile, boss_name,
 * boss_mobile, province/city/district _id and _title, address, image (stored path), image_url,
 * ignite_surplus_num and ignite_total_num (ignition quota left / in all).
 */
public class AjShopInfo extends BaseModel implements Parcelable {

    /**
     * Every text field starts as "" rather than null, so a record that is never filled still
     * returns non-null values from its getters.
     */
    private String id = "";
    private String name = "";
    private String contractName = "";
    private String contractMobile = "";
    private String bossName = "";
    private String bossMobile = "";
    private String provinceId = "";
    private String provinceTitle = "";
    private String cityId = "";
    private String cityTitle = "";
    private String districtId = "";
    private String districtTitle = "";
    private String address = "";
    private String imagePath = "";
    private String imageUrl = "";
    /**
     * The ignition quota counts stay 0 until fillThis reads ignite_surplus_num and
     * ignite_total_num, and no setter changes them afterwards.
     */
    private int igniteSurplusNum = 0;
    private int igniteTotalNum = 0;

    public AjShopInfo() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: 15 strings, then the two
     * ints. Changing the order on one side only shifts every later value, for example reading an
     * int where a string was written.
     */
    protected AjShopInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        contractName = in.readString();
        contractMobile = in.readString();
        bossName = in.readString();
        bossMobile = in.readString();
        provinceId = in.readString();
        provinceTitle = in.readString();
        cityId = in.readString();
        cityTitle = in.readString();
        districtId = in.readString();
        districtTitle = in.readString();
        address = in.readString();
        imagePath = in.readString();
        imageUrl = in.readString();
        igniteSurplusNum = in.readInt();
        igniteTotalNum = in.readInt();
    }

    /**
     * Lets a Parcel rebuild instances through the protected constructor; newArray only allocates
     * an array of nulls.
     */
    public static final Creator<AjShopInfo> CREATOR = new Creator<AjShopInfo>() {
        @Override
        public AjShopInfo createFromParcel(Parcel in) {
            return new AjShopInfo(in);
        }

        @Override
        public AjShopInfo[] newArray(int size) {
            return new AjShopInfo[size];
        }
    };

    /**
     * Fills the record in place from one server object; a null object leaves everything unchanged.
     * Only keys present in the object overwrite a field, so calling it again with a partial object
     * updates just those fields.
     */
    @Override
    public void fillThis(JSONObject json) {
        if (json == null) return;
        // A key that is present but holds JSON null still overwrites the field, because
        // json2String then returns "" instead of null.
        if (json.containsKey("id")) id = json2String(json, "id");
        if (json.containsKey("name")) name = json2String(json, "name");
        if (json.containsKey("contract_name")) contractName = json2String(json, "contract_name");
        if (json.containsKey("contract_mobile")) contractMobile = json2String(json, "contract_mobile");
        if (json.containsKey("boss_name")) bossName = json2String(json, "boss_name");
        if (json.containsKey("boss_mobile")) bossMobile = json2String(json, "boss_mobile");
        if (json.containsKey("province_id")) provinceId = json2String(json, "province_id");
        if (json.containsKey("province_title")) provinceTitle = json2String(json, "province_title");
        if (json.containsKey("city_id")) cityId = json2String(json, "city_id");
        if (json.containsKey("city_title")) cityTitle = json2String(json, "city_title");
        if (json.containsKey("district_id")) districtId = json2String(json, "district_id");
        if (json.containsKey("district_title")) districtTitle = json2String(json, "district_title");
        if (json.containsKey("address")) address = json2String(json, "address");
        // The server's image key goes into imagePath and image_url goes into imageUrl; they are
        // two separate values, and both are carried through the Parcel.
        if (json.containsKey("image")) imagePath = json2String(json, "image");
        if (json.containsKey("image_url")) imageUrl = json2String(json, "image_url");
        // json2Int accepts a JSON number or numeric text and truncates decimals, so "12", 12 and
        // 12.7 all give 12, while empty or non-numeric text gives 0.
        if (json.containsKey("ignite_surplus_num")) igniteSurplusNum = json2Int(json, "ignite_surplus_num");
        if (json.containsKey("ignite_total_num")) igniteTotalNum = json2Int(json, "ignite_total_num");
    }

    /**
     * A record is valid once it has a non-empty id; an id set to null through setId, or read back
     * as null from a Parcel, makes it invalid instead of throwing.
     */
    @Override
    public boolean isValid() {
        return id != null && id.length() > 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getContractMobile() {
        return contractMobile;
    }

    public void setContractMobile(String contractMobile) {
        this.contractMobile = contractMobile;
    }

    public String getBossName() {
        return bossName;
    }

    public String getBossMobile() {
        return bossMobile;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceTitle() {
        return provinceTitle;
    }

    public void setProvinceTitle(String provinceTitle) {
        this.provinceTitle = provinceTitle;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityTitle() {
        return cityTitle;
    }

    public void setCityTitle(String cityTitle) {
        this.cityTitle = cityTitle;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDistrictTitle() {
        return districtTitle;
    }

    public void setDistrictTitle(String districtTitle) {
        this.districtTitle = districtTitle;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIgniteSurplusNum() {
        return igniteSurplusNum;
    }

    public int getIgniteTotalNum() {
        return igniteTotalNum;
    }

    /**
     * Returns 0 because the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the reads in the Parcel constructor, and flags are not used. A null string is
     * written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(contractName);
        dest.writeString(contractMobile);
        dest.writeString(bossName);
        dest.writeString(bossMobile);
        dest.writeString(provinceId);
        dest.writeString(provinceTitle);
        dest.writeString(cityId);
        dest.writeString(cityTitle);
        dest.writeString(districtId);
        dest.writeString(districtTitle);
        dest.writeString(address);
        dest.writeString(imagePath);
        dest.writeString(imageUrl);
        dest.writeInt(igniteSurplusNum);
        dest.writeInt(igniteTotalNum);
    }
}
