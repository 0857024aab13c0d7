/*
 * Holds a record of string details: id, title, location, address, house number, coordinates,
 * phone, a note and a header. It also carries time, apartment and doctor strings and a nested
 * UserInfo. The JSON constructor and fillThis fill ten of the fifteen string fields from server
 * keys. Time and the apartment and doctor fields are set only through setters or a parcel, and
 * customerInfo starts as a new UserInfo. Every string getter turns null into "", so callers get a
 * non-null string even after a null was set or read back from a parcel. The Parcel constructor and
 * writeToParcel share one field order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class HospitalInfo extends BaseModel implements Parcelable {

    /**
     * Fields are package-private with no modifier, so classes in the same package can read and
     * change them without the getters' null guard.
     */
    String id = "";
    String title = "";
    String location = "";
    String address = "";
    String houseNum = "";
    /**
     * Coordinates are kept as text and are never parsed in this class.
     */
    String lng = "";
    String lat = "";
    String phone = "";
    String oppiontmentNote = "";
    String header = "";
    String time = "";
    String apartmentId = "";
    String apartmentName = "";
    String doctorId = "";
    String doctorName = "";

    /**
     * setCustomerInfo can replace this object, including with null. Its getter returns it without
     * the "" style guard the string getters use.
     */
    UserInfo customerInfo = new UserInfo();

    public HospitalInfo() {
    }

    /**
     * Delegates to fillThis, so a null item yields an object with all default values.
     */
    public HospitalInfo(JSONObject item) {
        fillThis(item);
    }

    /**
     * Reads the fifteen strings in writeToParcel's order, then the nested UserInfo. It passes
     * UserInfo's class loader so that the nested Parcelable's CREATOR can be found.
     */
    protected HospitalInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        location = in.readString();
        address = in.readString();
        houseNum = in.readString();
        lng = in.readString();
        lat = in.readString();
        phone = in.readString();
        oppiontmentNote = in.readString();
        header = in.readString();
        time = in.readString();
        apartmentId = in.readString();
        apartmentName = in.readString();
        doctorId = in.readString();
        doctorName = in.readString();
        customerInfo = in.readParcelable(UserInfo.class.getClassLoader());
    }

    public static final Creator<HospitalInfo> CREATOR = new Creator<HospitalInfo>() {
        @Override
        public HospitalInfo createFromParcel(Parcel in) {
            return new HospitalInfo(in);
        }

        @Override
        public HospitalInfo[] newArray(int size) {
            return new HospitalInfo[size];
        }
    };

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void fillThis(JSONObject item) {
        if (item == null) {
            return;
        }

        if (item.containsKey("id")) {
            id = json2String(item, "id");
        }

        if (item.containsKey("title")) {
            title = json2String(item, "title");
        }

        if (item.containsKey("location")) {
            location = json2String(item, "location");
        }

        if (item.containsKey("address")) {
            address= json2String(item, "address");
        }
        // The server keys use snake case: house_num maps to houseNum, and oppiontment_note further
        // down maps to oppiontmentNote.
        if (item.containsKey("house_num")) {
            houseNum = json2String(item, "house_num");
        }
        if (item.containsKey("lng")) {
            lng= json2String(item, "lng");
        }
        if (item.containsKey("lat")) {
            lat = json2String(item, "lat");
        }
        if (item.containsKey("phone")) {
            phone = json2String(item, "phone");
        }
        if (item.containsKey("oppiontment_note")) {
            oppiontmentNote= json2String(item, "oppiontment_note");
        }
        if (item.containsKey("header")) {
            header = json2String(item, "header");
        }
    }

    public UserInfo getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(UserInfo customerInfo) {
        this.customerInfo = customerInfo;
    }

    public String getId() {
        // Null becomes "", for example after readString returned null for a field that was written
        // as null. Every string getter below uses the same guard.
        return id==null ? "":id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title==null ? "":title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location==null ? "":location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address==null ? "":address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHouseNum() {
        return houseNum==null ? "":houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public String getLng() {
        return lng==null ? "":lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat==null ? "":lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getPhone() {
        return phone==null ? "":phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOppiontmentNote() {
        return oppiontmentNote==null ? "":oppiontmentNote;
    }

    public void setOppiontmentNote(String oppiontmentNote) {
        this.oppiontmentNote = oppiontmentNote;
    }

    public String getHeader() {
        return header==null ? "":header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getApartmentId() {
        return apartmentId==null ? "":apartmentId;
    }

    public void setApartmentId(String apartmentId) {
        this.apartmentId = apartmentId;
    }

    public String getApartmentName() {
        return apartmentName==null ? "":apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    public String getDoctorId() {
        return doctorId==null ? "":doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName==null ? "":doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getTime() {
        return time==null ? "":time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "HospitalInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", location='" + location + '\'' +
                ", address='" + address + '\'' +
                ", houseNum='" + houseNum + '\'' +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", phone='" + phone + '\'' +
                ", oppiontmentNote='" + oppiontmentNote + '\'' +
                ", header='" + header + '\'' +
                ", time='" + time + '\'' +
                ", apartmentId='" + apartmentId + '\'' +
                ", apartmentName='" + apartmentName + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", doctorName='" + doctorName + '\'' +
                ", customerInfo=" + customerInfo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(location);
        dest.writeString(address);
        dest.writeString(houseNum);
        dest.writeString(lng);
        dest.writeString(lat);
        dest.writeString(phone);
        dest.writeString(oppiontmentNote);
        dest.writeString(header);
        dest.writeString(time);
        dest.writeString(apartmentId);
        dest.writeString(apartmentName);
        dest.writeString(doctorId);
        dest.writeString(doctorName);
        dest.writeParcelable(customerInfo, flags);
    }
}
