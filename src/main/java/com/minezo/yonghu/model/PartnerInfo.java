/*
 * Holds partner split figures: a total split amount, a residue amount, and whether to show them.
 * The two amounts stay as strings from JSON, and isShow comes from an is_show flag. fillThis fills
 * only keys that are present. The three fields cross a Parcel in one shared order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class PartnerInfo extends BaseModel implements Parcelable {
    /**
     * Both amounts are kept as the strings json2String returns, with no numeric parsing, so no
     * rounding happens here.
     */
    String total_split_amt = "";
    String residue_amt = "";
    boolean isShow = false;
    public PartnerInfo(){}
    public PartnerInfo(JSONObject json) {
        this.fillThis(json);
    }

    @Override
    public void fillThis(JSONObject json) {
        // Returns before any lookup, so a null json leaves both amounts empty and isShow false.
        if (json == null) return;
        if (json.containsKey("total_split_amt")) {
            total_split_amt = json2String(json,"total_split_amt");
        }
        if (json.containsKey("residue_amt")) {
            residue_amt = json2String(json,"residue_amt");
        }
        if (json.containsKey("is_show")) {
            // The key is is_show, while the field is isShow.
            isShow = json2Int_Boolean(json,"is_show",1);
        }

    }

    /**
     * Reads the two strings and then the flag byte, which is the order writeToParcel uses.
     */
    protected PartnerInfo(Parcel in) {
        total_split_amt = in.readString();
        residue_amt = in.readString();
        isShow = in.readByte() != 0;
    }

    public static final Creator<PartnerInfo> CREATOR = new Creator<PartnerInfo>() {
        @Override
        public PartnerInfo createFromParcel(Parcel in) {
            return new PartnerInfo(in);
        }

        @Override
        public PartnerInfo[] newArray(int size) {
            return new PartnerInfo[size];
        }
    };

    @Override
    public boolean isValid() {
        return false;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getTotal_split_amt() {
        return total_split_amt;
    }

    public void setTotal_split_amt(String total_split_amt) {
        this.total_split_amt = total_split_amt;
    }

    public String getResidue_amt() {
        return residue_amt;
    }

    public void setResidue_amt(String residue_amt) {
        this.residue_amt = residue_amt;
    }

    @Override
    public String toString() {
        return "PartnerInfo{" +
                "total_split_amt='" + total_split_amt + '\'' +
                ", residue_amt='" + residue_amt + '\'' +
                ", is_show=" + isShow +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The byte cast yields 1 or 0, and the Parcel constructor reads it back with readByte() !=
        // 0.
        dest.writeString(total_split_amt);
        dest.writeString(residue_amt);
        dest.writeByte((byte) (isShow ? 1 : 0));
    }
}
