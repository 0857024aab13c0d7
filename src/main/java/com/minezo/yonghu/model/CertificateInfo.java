/*
 * Holds one certificate entry parsed from a server JSON object and carries it between Android
 * components as a Parcelable. fillList builds one entry per array element through fillThis.
 * getStrList flattens a list back to its pic values for the picture viewer. The parcel constructor
 * reads the three strings in the same order writeToParcel writes them, so the two must change
 * together.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A certificate of a masseur or store: name, logo and the certificate picture (keys name, logo,
 * pic).
 */
public class CertificateInfo extends BaseModel implements Parcelable {

    /**
     * Each field starts as an empty string, and a key absent from the JSON leaves that empty
     * string in place.
     */
    private String name = "";
    private String logo = "";
    private String pic = "";

    public CertificateInfo() {
    }

    protected CertificateInfo(Parcel in) {
        name = in.readString();
        logo = in.readString();
        pic = in.readString();
    }

    public static final Creator<CertificateInfo> CREATOR = new Creator<CertificateInfo>() {
        @Override
        public CertificateInfo createFromParcel(Parcel in) {
            return new CertificateInfo(in);
        }

        @Override
        public CertificateInfo[] newArray(int size) {
            return new CertificateInfo[size];
        }
    };

    @Override
    public void fillThis(JSONObject json) {
        if (json == null) return;
        // Only keys that are present overwrite a field, so calling fillThis on an already filled
        // object merges values rather than resetting them.
        if (json.containsKey("name")) name = json2String(json, "name");
        if (json.containsKey("logo")) logo = json2String(json, "logo");
        if (json.containsKey("pic")) pic = json2String(json, "pic");
    }

    @Override
    public boolean isValid() {
        // A certificate counts as valid only when it has a picture; name and logo may be empty.
        return pic != null && pic.length() > 0;
    }

    public static ArrayList<CertificateInfo> fillList(JSONArray array) {
        ArrayList<CertificateInfo> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.size(); i++) {
            CertificateInfo info = new CertificateInfo();
            // If an element yields null, fillThis returns at once and a blank entry is still
            // added, so list positions stay aligned with the array.
            info.fillThis(array.getJSONObject(i));
            list.add(info);
        }
        return list;
    }

    /** The pictures, in order, e.g. for the photo preview. */
    public static ArrayList<String> getStrList(List<CertificateInfo> list) {
        ArrayList<String> pics = new ArrayList<>();
        if (list == null) return pics;
        for (CertificateInfo info : list) {
            // Invalid entries are not skipped, so an empty pic string can appear at its position
            // in the result.
            pics.add(info.getPic());
        }
        return pics;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPic() {
        return pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in CertificateInfo(Parcel).
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(pic);
    }
}
