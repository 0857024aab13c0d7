/*
 * Models one place, filled from server JSON, a map POI, a location-SDK fix, a platform location
 * fix named by reverse geocoding, or the LBS proxy, and carried between screens as a Parcelable.
 * Fill methods overwrite only the fields their source supplies, so one object can be filled in
 * layers; setTitle keeps title and name equal. Display helpers join place, house number, contact
 * and gender into single lines while skipping empty parts, and getJson writes the editable fields
 * back under the server keys. The parcel constructor reads fields in the order writeToParcel
 * writes them.
 */
package com.minezo.yonghu.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.minezo.yonghu.utils.location.NativeLocationUtils;

import java.util.ArrayList;

/**
 * A place: a saved service/shipping address of the user (id, contact, gender, default state), or a
 * located point / POI (title = place name, location = street address). Server keys: id, city_id,
 * city_name, title, location, address (house number), l_lng, l_lat, contact_name, contact_phone,
 * gander, state (1 default), province_id, town_id, is_out_service (1: the booking in hand cannot be
 * served there), available_title (why), selected.
 */
public class AddressInfo extends BaseModel implements Parcelable {

    /**
     * String fields start as "" so the display helpers work on a fresh object. Only sources that
     * supply null can make them null, and nonNull covers that in the helpers.
     */
    private String id = "";
    private String cityId = "";
    public String cityName = "";
    private String provinceId = "";
    private String townId = "";
    /** Place name; name holds the same value for the older screens. */
    public String title = "";
    /**
     * Kept equal to title only through setTitle; writing the public title field directly leaves
     * name stale.
     */
    public String name = "";
    /** Street address of the place. */
    public String location = "";
    /** House number / detail typed by the user. */
    public String detailAddress = "";
    /**
     * Both coordinates stay 0 when no source gives a point, for example a server address without
     * l_lat and l_lng.
     */
    public double lat = 0;
    public double lng = 0;
    /**
     * The city point is touched by no fill method and by getJson; it moves only through its
     * setters and the parcel.
     */
    private double cityLat = 0;
    private double cityLng = 0;
    private String userName = "";
    private String mobile = "";
    /** 1 male, 2 female. */
    private int gender = 0;
    /** 1 default address, 0 not. */
    private int state = 0;
    /**
     * Starts true and becomes false only when json2Int_Boolean reads is_out_service as true. It
     * goes into the parcel but not into getJson.
     */
    private boolean available = true;
    /**
     * Filled from available_title separately from available, so this class does not keep the two
     * in step.
     */
    private String disAvailableReason = "";
    private boolean selected = false;
    /**
     * Set by no fill method and left out of getJson; it travels only through its setter and the
     * parcel.
     */
    private boolean selectAddress = false;

    public AddressInfo() {
    }

    /** From a JSON text; an empty text gives an empty address. */
    public AddressInfo(String json) {
        // A null or empty text leaves every field at its default instead of being parsed.
        if (!TextUtils.isEmpty(json)) fillThis(JSON.parseObject(json));
    }

    public AddressInfo(JSONObject json) {
        fillThis(json);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new field must go in at
     * the same position in both methods. The title goes through setTitle, which restores name as
     * well.
     */
    protected AddressInfo(Parcel in) {
        id = in.readString();
        cityId = in.readString();
        cityName = in.readString();
        provinceId = in.readString();
        townId = in.readString();
        setTitle(in.readString());
        location = in.readString();
        detailAddress = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        cityLat = in.readDouble();
        cityLng = in.readDouble();
        userName = in.readString();
        mobile = in.readString();
        gender = in.readInt();
        state = in.readInt();
        available = in.readByte() != 0;
        disAvailableReason = in.readString();
        selected = in.readByte() != 0;
        selectAddress = in.readByte() != 0;
    }

    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel in) {
            return new AddressInfo(in);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };

    @Override
    public void fillThis(JSONObject json) {
        // Each key is applied only when present, so a partial object such as {"state":1} changes
        // only state; a null object changes nothing.
        if (json == null) return;
        if (json.containsKey("id")) id = json2String(json, "id");
        if (json.containsKey("city_id")) cityId = json2String(json, "city_id");
        if (json.containsKey("city_name")) cityName = json2String(json, "city_name");
        if (json.containsKey("province_id")) provinceId = json2String(json, "province_id");
        if (json.containsKey("town_id")) townId = json2String(json, "town_id");
        if (json.containsKey("title")) setTitle(json2String(json, "title"));
        if (json.containsKey("location")) location = json2String(json, "location");
        if (json.containsKey("address")) detailAddress = json2String(json, "address");
        if (json.containsKey("l_lng")) lng = json2Double(json, "l_lng");
        if (json.containsKey("l_lat")) lat = json2Double(json, "l_lat");
        if (json.containsKey("contact_name")) userName = json2String(json, "contact_name");
        if (json.containsKey("contact_phone")) mobile = json2String(json, "contact_phone");
        // The gender arrives under the key "gander", the same key getJson writes.
        if (json.containsKey("gander")) gender = json2Int(json, "gander");
        if (json.containsKey("state")) state = json2Int(json, "state");
        // Inverted: is_out_service read as true makes available false.
        if (json.containsKey("is_out_service")) available = !json2Int_Boolean(json, "is_out_service");
        if (json.containsKey("available_title")) disAvailableReason = json2String(json, "available_title");
        // selected comes from JSON, while selectAddress never does; the two flags are separate.
        if (json.containsKey("selected")) selected = json2Int_Boolean(json, "selected");
    }

    /** A POI of the map search. */
    public void fillThis(PoiInfo poiInfo) {
        if (poiInfo == null) return;
        // Fields a POI lacks, such as id, contact and house number, keep their previous values.
        setTitle(poiInfo.name);
        location = poiInfo.address;
        cityName = poiInfo.city;
        // A POI without a point keeps the old lat and lng.
        if (poiInfo.location != null) {
            lat = poiInfo.location.latitude;
            lng = poiInfo.location.longitude;
        }
    }

    /** A fix of the location SDK: its point, city and street address (street as place name). */
    public void fillBdLocation(BDLocation bdLocation) {
        if (bdLocation == null) return;
        lat = bdLocation.getLatitude();
        lng = bdLocation.getLongitude();
        cityName = bdLocation.getCity();
        location = bdLocation.getAddrStr();
        // The street names the place when the SDK gives one; otherwise the full address string
        // does, so title and location can end up equal.
        setTitle(TextUtils.isEmpty(bdLocation.getStreet()) ? bdLocation.getAddrStr() : bdLocation.getStreet());
    }

    /** A fix of the platform location service, named through the platform geocoder. */
    public void fillNativeLocation(Location nativeLocation) {
        if (nativeLocation == null) return;
        lat = nativeLocation.getLatitude();
        lng = nativeLocation.getLongitude();
        // When the geocoder gives no address, the new point is kept but the city, street address
        // and place name from before remain.
        android.location.Address address = NativeLocationUtils.getAddress(lat, lng);
        if (address == null) return;
        cityName = address.getLocality();
        // The first address line is preferred; when the address has no lines (max index -1), the
        // thoroughfare is used.
        location = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getThoroughfare();
        // The feature name wins; otherwise the street address just set becomes the place name.
        setTitle(TextUtils.isEmpty(address.getFeatureName()) ? location : address.getFeatureName());
    }

    /**
     * A place answered by the LBS proxy (/V2/home/getLocationByLngLat, lbsLocationList): title,
     * location, city_id, city_name, l_lat, l_lng. It is a place, not a saved address: no house
     * number or contact.
     */
    public void fillBaiDuServiceInfo(JSONObject data) {
        // Only these six keys are read, so id, contact and house number keep whatever the object
        // held.
        if (data == null) return;
        if (data.containsKey("title")) setTitle(json2String(data, "title"));
        if (data.containsKey("location")) location = json2String(data, "location");
        if (data.containsKey("city_id")) cityId = json2String(data, "city_id");
        if (data.containsKey("city_name")) cityName = json2String(data, "city_name");
        if (data.containsKey("l_lat")) lat = json2Double(data, "l_lat");
        if (data.containsKey("l_lng")) lng = json2Double(data, "l_lng");
    }

    public static ArrayList<AddressInfo> fillBaiDuServicePoiList(JSONArray array) {
        ArrayList<AddressInfo> list = new ArrayList<>();
        // A null array gives an empty list, never null.
        if (array == null) return list;
        for (int i = 0; i < array.size(); i++) {
            AddressInfo info = new AddressInfo();
            // A null element still yields an empty AddressInfo in its slot, so the list size
            // always equals the array size.
            info.fillBaiDuServiceInfo(array.getJSONObject(i));
            list.add(info);
        }
        return list;
    }

    public static ArrayList<AddressInfo> getAddressList(JSONArray array) {
        ArrayList<AddressInfo> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.size(); i++) {
            // A null element goes through fillThis's null check and leaves an empty address in its
            // slot.
            list.add(new AddressInfo(array.getJSONObject(i)));
        }
        return list;
    }

    /** A saved address: it has an id. */
    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(id);
    }

    /** A saved address the user can be served at: id, contact name and mobile are present. */
    public boolean isFullAddress() {
        return isValid() && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(mobile);
    }

    /** The place name, or its street address when it has none. */
    public String getShowAddress() {
        // Title "" with location "X Road" gives "X Road"; both empty gives "".
        return TextUtils.isEmpty(title) ? nonNull(location) : title;
    }

    /** Place and house number, as in order details. */
    public String getOrderShowAddress() {
        // With no house number this is just the place; with no place, just the house number.
        return join(getShowAddress(), detailAddress);
    }

    /** Contact name, form of address and mobile. */
    public String getOrderShowName() {
        // Name A, gender 1 and mobile M give "A 先生 M"; gender 0 drops the middle part and gives "A
        // M".
        return join(join(userName, getGenderStr()), mobile);
    }

    /** The detail line of a shipping address. */
    public String getIntegralAddress() {
        return nonNull(detailAddress);
    }

    public static String getFullAddress(AddressInfo info) {
        // A null info gives "" instead of throwing.
        return info == null ? "" : info.getOrderShowAddress();
    }

    /** Place name, else street address, else city: for the short address bars. */
    public static String getShortAddress(AddressInfo info) {
        if (info == null) return "";
        String show = info.getShowAddress();
        // Falls back to the city when both place name and street address are empty.
        return TextUtils.isEmpty(show) ? nonNull(info.cityName) : show;
    }

    public static String getAddressCity(AddressInfo info) {
        return info == null ? "" : nonNull(info.cityName);
    }

    /** The address as the JSON object of its server keys. */
    public String getJson() {
        // Only editable fields go out; state, availability, selection flags and the city point are
        // left out.
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("province_id", provinceId);
        json.put("city_id", cityId);
        json.put("town_id", townId);
        json.put("city_name", cityName);
        json.put("title", title);
        json.put("location", location);
        json.put("address", detailAddress);
        json.put("l_lng", lng);
        json.put("l_lat", lat);
        json.put("contact_name", userName);
        json.put("contact_phone", mobile);
        json.put("gander", gender);
        return json.toJSONString();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Joins with one space and skips an empty side: join("A", "") gives "A", and join("", null)
     * gives "".
     */
    private static String join(String a, String b) {
        if (TextUtils.isEmpty(a)) return nonNull(b);
        if (TextUtils.isEmpty(b)) return a;
        return a + " " + b;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        // Sets name as well, so getName and getTitle agree after any setter or fill call.
        this.title = title;
        this.name = title;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /** The street address (older screens' name for location). */
    public String getAddress() {
        return location;
    }

    public void setAddress(String address) {
        // Writes location, the street address, not detailAddress.
        this.location = address;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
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

    public double getCityLat() {
        return cityLat;
    }

    public void setCityLat(double cityLat) {
        this.cityLat = cityLat;
    }

    public double getCityLng() {
        return cityLng;
    }

    public void setCityLng(double cityLng) {
        this.cityLng = cityLng;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /** "先生" for 1, "女士" for 2, else "". */
    public String getGenderStr() {
        return gender == 1 ? "先生" : gender == 2 ? "女士" : "";
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isDefault() {
        // Default means state is exactly 1; any other value counts as not default.
        return state == 1;
    }

    public void setDefault(boolean isDefault) {
        // Writes only 1 or 0, so any other state value is lost.
        state = isDefault ? 1 : 0;
    }

    /** Whether the booking in hand can be served at this address. */
    public boolean isAvailable() {
        return available;
    }

    public boolean isOutOfService() {
        return !available;
    }

    public String getDisAvailableReason() {
        return disAvailableReason;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Chosen by the user (rather than located). */
    public boolean isSelectAddress() {
        return selectAddress;
    }

    public void setSelectAddress(boolean selectAddress) {
        this.selectAddress = selectAddress;
    }

    @Override
    public String toString() {
        // Leaves out province, town, the city point, availability and the selection flags.
        return "AddressInfo{id='" + id + "', cityId='" + cityId + "', cityName='" + cityName
                + "', title='" + title + "', location='" + location + "', detailAddress='" + detailAddress
                + "', lat=" + lat + ", lng=" + lng + ", userName='" + userName + "', mobile='" + mobile
                + "', gender=" + gender + ", state=" + state + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(cityId);
        dest.writeString(cityName);
        dest.writeString(provinceId);
        dest.writeString(townId);
        // Only title is written; name is rebuilt from it when the parcel is read.
        dest.writeString(title);
        dest.writeString(location);
        dest.writeString(detailAddress);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeDouble(cityLat);
        dest.writeDouble(cityLng);
        dest.writeString(userName);
        dest.writeString(mobile);
        dest.writeInt(gender);
        dest.writeInt(state);
        // Each boolean goes out as one byte, 1 for true, and reads back as true for any nonzero
        // byte.
        dest.writeByte((byte) (available ? 1 : 0));
        dest.writeString(disAvailableReason);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (selectAddress ? 1 : 0));
    }
}
