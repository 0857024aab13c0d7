/*
 * Keeps one store record of a merchant, built from server JSON by fillThis or, for a whole array,
 * by fillList, which creates one record per element. Besides the server fields it carries sendNum
 * and selected, which the JSON never supplies; the app sets them, and getPostData turns each
 * store's id and sendNum into the request body. The record moves between Android components as a
 * Parcelable, whose constructor and writeToParcel must keep the same field order, including these
 * two local fields. Most server fields also have setters, so an edited store can be written back
 * before it is posted.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * A store of an AJ merchant. Keys: the Robot.storeEdit fields (id, name, manager_name,
 * manager_mobile, province/city/district _id and _title, address, establishment_year …
 * regulater_num, image) plus image_url, device_num (bound devices) and ignite_surplus_num (the
 * store's ignition quota). sendNum and selected are the user's choice when handing out quota. The
 * getter/setter pairs are also its fastjson bean form (the draft cache).
 */
public class AjStoreInfo extends BaseModel implements Parcelable {

    /**
     * All text fields default to "", so an unfilled store never returns null from a getter. The
     * store figures that look numeric are kept as text, exactly as the JSON or a setter supplied
     * them.
     */
    private String id = "";
    private String name = "";
    private String manager_name = "";
    private String manager_mobile = "";
    private String provinceId = "";
    private String provinceTitle = "";
    private String cityId = "";
    private String cityTitle = "";
    private String districtId = "";
    private String districtTitle = "";
    private String address = "";
    private String establishment_year = "";
    private String business_volume = "";
    private String passenger_flow = "";
    private String area = "";
    private String room_num = "";
    private String bed_num = "";
    private String activity_member_num = "";
    private String establish_member_num = "";
    private String staff_num = "";
    private String regulater_num = "";
    private String imagePath = "";
    private String imageUrl = "";
    /**
     * The bound device count is kept as text from device_num, is not parsed, and has no setter.
     */
    private String deviceNum = "";
    /**
     * Filled from ignite_surplus_num through json2Int; it stays 0 until that key arrives, and a
     * present null also gives 0.
     */
    private int storeDhNum = 0;
    /**
     * The amount the user gives this store. fillThis never touches it, so refilling the store from
     * JSON keeps the user's choice.
     */
    private int sendNum = 0;
    /**
     * Like sendNum, this is local state: it survives parcelling but is never read from JSON.
     */
    private boolean selected = false;

    public AjStoreInfo() {
    }

    /**
     * Reads 24 strings, then storeDhNum and sendNum as ints, then selected as one byte, in the
     * order writeToParcel writes them. Changing either side alone misaligns every later value.
     */
    protected AjStoreInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        manager_name = in.readString();
        manager_mobile = in.readString();
        provinceId = in.readString();
        provinceTitle = in.readString();
        cityId = in.readString();
        cityTitle = in.readString();
        districtId = in.readString();
        districtTitle = in.readString();
        address = in.readString();
        establishment_year = in.readString();
        business_volume = in.readString();
        passenger_flow = in.readString();
        area = in.readString();
        room_num = in.readString();
        bed_num = in.readString();
        activity_member_num = in.readString();
        establish_member_num = in.readString();
        staff_num = in.readString();
        regulater_num = in.readString();
        imagePath = in.readString();
        imageUrl = in.readString();
        deviceNum = in.readString();
        storeDhNum = in.readInt();
        sendNum = in.readInt();
        // Any non-zero byte means true; writeToParcel writes 1 or 0.
        selected = in.readByte() != 0;
    }

    public static final Creator<AjStoreInfo> CREATOR = new Creator<AjStoreInfo>() {
        @Override
        public AjStoreInfo createFromParcel(Parcel in) {
            return new AjStoreInfo(in);
        }

        @Override
        public AjStoreInfo[] newArray(int size) {
            return new AjStoreInfo[size];
        }
    };

    /**
     * Copies only the keys present in the object, so a partial object updates just those fields,
     * and a null object changes nothing. A present key holding JSON null resets a text field to ""
     * and storeDhNum to 0.
     */
    @Override
    public void fillThis(JSONObject json) {
        if (json == null) return;
        if (json.containsKey("id")) id = json2String(json, "id");
        if (json.containsKey("name")) name = json2String(json, "name");
        if (json.containsKey("manager_name")) manager_name = json2String(json, "manager_name");
        if (json.containsKey("manager_mobile")) manager_mobile = json2String(json, "manager_mobile");
        if (json.containsKey("province_id")) provinceId = json2String(json, "province_id");
        if (json.containsKey("province_title")) provinceTitle = json2String(json, "province_title");
        if (json.containsKey("city_id")) cityId = json2String(json, "city_id");
        if (json.containsKey("city_title")) cityTitle = json2String(json, "city_title");
        if (json.containsKey("district_id")) districtId = json2String(json, "district_id");
        if (json.containsKey("district_title")) districtTitle = json2String(json, "district_title");
        if (json.containsKey("address")) address = json2String(json, "address");
        if (json.containsKey("establishment_year")) establishment_year = json2String(json, "establishment_year");
        if (json.containsKey("business_volume")) business_volume = json2String(json, "business_volume");
        if (json.containsKey("passenger_flow")) passenger_flow = json2String(json, "passenger_flow");
        if (json.containsKey("area")) area = json2String(json, "area");
        if (json.containsKey("room_num")) room_num = json2String(json, "room_num");
        if (json.containsKey("bed_num")) bed_num = json2String(json, "bed_num");
        if (json.containsKey("activity_member_num")) activity_member_num = json2String(json, "activity_member_num");
        if (json.containsKey("establish_member_num")) establish_member_num = json2String(json, "establish_member_num");
        if (json.containsKey("staff_num")) staff_num = json2String(json, "staff_num");
        if (json.containsKey("regulater_num")) regulater_num = json2String(json, "regulater_num");
        if (json.containsKey("image")) imagePath = json2String(json, "image");
        if (json.containsKey("image_url")) imageUrl = json2String(json, "image_url");
        if (json.containsKey("device_num")) deviceNum = json2String(json, "device_num");
        // For a store the quota key ignite_surplus_num fills storeDhNum, and no total count is
        // read.
        if (json.containsKey("ignite_surplus_num")) storeDhNum = json2Int(json, "ignite_surplus_num");
    }

    /**
     * Valid means a non-empty id; getPostData does not consult this check.
     */
    @Override
    public boolean isValid() {
        return id != null && id.length() > 0;
    }

    /**
     * Builds one store per array element, in array order; a null array gives an empty list, never
     * null. When getJSONObject gives null for an element, fillThis returns at once, and a default
     * store whose isValid is false is still added.
     */
    public static ArrayList<AjStoreInfo> fillList(JSONArray array) {
        ArrayList<AjStoreInfo> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.size(); i++) {
            AjStoreInfo info = new AjStoreInfo();
            info.fillThis(array.getJSONObject(i));
            list.add(info);
        }
        return list;
    }

    /** The quota handed to each store, as [{"store_id", "number"}]. */
    public static String getPostData(ArrayList<AjStoreInfo> storeList) {
        // Every store in the list is included, whether or not it is selected and even when sendNum
        // is 0, so only the stores placed in the list are posted. For two stores with ids "5" and
        // "8" and sendNum 3 and 0, the result is an array of two objects: store_id "5" with number
        // 3, and store_id "8" with number 0.
        JSONArray array = new JSONArray();
        // A null list yields the text "[]" rather than null.
        if (storeList != null) {
            for (AjStoreInfo info : storeList) {
                JSONObject item = new JSONObject();
                item.put("store_id", info.getId());
                // number is written as a JSON integer, and store_id as whatever text getId holds.
                item.put("number", info.getSendNum());
                array.add(item);
            }
        }
        return array.toJSONString();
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

    public void setName(String name) {
        this.name = name;
    }

    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public String getManager_mobile() {
        return manager_mobile;
    }

    public void setManager_mobile(String manager_mobile) {
        this.manager_mobile = manager_mobile;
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

    public String getEstablishment_year() {
        return establishment_year;
    }

    public void setEstablishment_year(String establishment_year) {
        this.establishment_year = establishment_year;
    }

    public String getBusiness_volume() {
        return business_volume;
    }

    public void setBusiness_volume(String business_volume) {
        this.business_volume = business_volume;
    }

    public String getPassenger_flow() {
        return passenger_flow;
    }

    public void setPassenger_flow(String passenger_flow) {
        this.passenger_flow = passenger_flow;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRoom_num() {
        return room_num;
    }

    public void setRoom_num(String room_num) {
        this.room_num = room_num;
    }

    public String getBed_num() {
        return bed_num;
    }

    public void setBed_num(String bed_num) {
        this.bed_num = bed_num;
    }

    public String getActivity_member_num() {
        return activity_member_num;
    }

    public void setActivity_member_num(String activity_member_num) {
        this.activity_member_num = activity_member_num;
    }

    public String getEstablish_member_num() {
        return establish_member_num;
    }

    public void setEstablish_member_num(String establish_member_num) {
        this.establish_member_num = establish_member_num;
    }

    public String getStaff_num() {
        return staff_num;
    }

    public void setStaff_num(String staff_num) {
        this.staff_num = staff_num;
    }

    public String getRegulater_num() {
        return regulater_num;
    }

    public void setRegulater_num(String regulater_num) {
        this.regulater_num = regulater_num;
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

    public String getDeviceNum() {
        return deviceNum;
    }

    /**
     * The remaining ignition quota from the last fillThis. Having no setter, it changes only
     * through JSON or parcelling.
     */
    public int getStoreDhNum() {
        return storeDhNum;
    }

    public int getSendNum() {
        return sendNum;
    }

    /**
     * Stored as given, with no bound against storeDhNum; getPostData posts exactly this value.
     */
    public void setSendNum(int sendNum) {
        this.sendNum = sendNum;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the reads in the Parcel constructor: 24 strings, two ints, then selected as byte 1
     * or 0. flags are not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(manager_name);
        dest.writeString(manager_mobile);
        dest.writeString(provinceId);
        dest.writeString(provinceTitle);
        dest.writeString(cityId);
        dest.writeString(cityTitle);
        dest.writeString(districtId);
        dest.writeString(districtTitle);
        dest.writeString(address);
        dest.writeString(establishment_year);
        dest.writeString(business_volume);
        dest.writeString(passenger_flow);
        dest.writeString(area);
        dest.writeString(room_num);
        dest.writeString(bed_num);
        dest.writeString(activity_member_num);
        dest.writeString(establish_member_num);
        dest.writeString(staff_num);
        dest.writeString(regulater_num);
        dest.writeString(imagePath);
        dest.writeString(imageUrl);
        dest.writeString(deviceNum);
        dest.writeInt(storeDhNum);
        dest.writeInt(sendNum);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
