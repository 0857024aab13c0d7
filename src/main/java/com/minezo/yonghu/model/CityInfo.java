/*
 * Represents a city built from a server JSON object, from an AddressInfo, or from a parcel.
 * getList turns a JSON array into cities through fillThis. isAvCity checks a city name against a
 * list using CommonUtils.isSameCity. The setters and toString let the object round-trip as a plain
 * bean, alongside its Parcelable form.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * An open service city: server keys id, name, l_lng, l_lat. Also stored as a fastjson bean list
 * (AddressDb), so the getter/setter pairs are its saved form.
 */
public class CityInfo extends BaseModel implements Parcelable {

    /**
     * Coordinates default to 0 and strings to empty, so a sparse JSON object still gives non-null
     * names.
     */
    private String cityId = "";
    private String cityName = "";
    private double lat = 0;
    private double lng = 0;

    public CityInfo() {
    }

    /** The city of an address; the address's own point stands in when the city point is unset. */
    public CityInfo(AddressInfo addressInfo) {
        // A null address leaves the defaults: empty id and name and coordinates 0,0, which isValid
        // rejects.
        if (addressInfo == null) return;
        cityId = addressInfo.getCityId();
        cityName = addressInfo.getCityName();
        // A city coordinate of 0.001 or less counts as unset. For example, a cityLat of 0 with an
        // address lat of 31.2 gives a lat of 31.2. A negative city coordinate also falls back to
        // the address point.
        lat = addressInfo.getCityLat() > 0.001 ? addressInfo.getCityLat() : addressInfo.getLat();
        lng = addressInfo.getCityLng() > 0.001 ? addressInfo.getCityLng() : addressInfo.getLng();
    }

    protected CityInfo(Parcel in) {
        cityId = in.readString();
        cityName = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
    }

    public static final Creator<CityInfo> CREATOR = new Creator<CityInfo>() {
        @Override
        public CityInfo createFromParcel(Parcel in) {
            return new CityInfo(in);
        }

        @Override
        public CityInfo[] newArray(int size) {
            return new CityInfo[size];
        }
    };

    @Override
    public void fillThis(JSONObject json) {
        if (json == null) return;
        if (json.containsKey("id")) cityId = json2String(json, "id");
        if (json.containsKey("name")) cityName = json2String(json, "name");
        // The server keys l_lng and l_lat map to lng and lat. A missing key leaves that coordinate
        // at its previous value.
        if (json.containsKey("l_lng")) lng = json2Double(json, "l_lng");
        if (json.containsKey("l_lat")) lat = json2Double(json, "l_lat");
    }

    @Override
    public boolean isValid() {
        // Only the id decides validity; the name and coordinates may be blank or zero.
        return !TextUtils.isEmpty(cityId);
    }

    /** One city per element, in order; a null array gives an empty list. */
    public static ArrayList<CityInfo> getList(JSONArray array) {
        ArrayList<CityInfo> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.size(); i++) {
            CityInfo info = new CityInfo();
            info.fillThis(array.getJSONObject(i));
            list.add(info);
        }
        return list;
    }

    /** Whether the named city is one of the list's cities (loose name match). */
    public static boolean isAvCity(List<CityInfo> cityList, String cityName) {
        if (cityList == null) return false;
        for (CityInfo info : cityList) {
            // Null entries are skipped and the first match returns true. A null list or no match
            // gives false.
            if (info != null && CommonUtils.isSameCity(info.getCityName(), cityName)) return true;
        }
        return false;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public String toString() {
        return "CityInfo{cityId='" + cityId + "', cityName='" + cityName + "', lat=" + lat + ", lng=" + lng + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, name, lat, lng, the same order CityInfo(Parcel) reads them in.
        dest.writeString(cityId);
        dest.writeString(cityName);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }
}
