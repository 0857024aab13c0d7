/*
 * Describes one payment option: a numeric type, a name and a title read from JSON, plus a
 * selection flag and an availability flag that only code sets. getPayTypeList turns a JSON array
 * into a list of these, one per element. Instances also travel as a Parcel, as items of PayInfo's
 * pay type list.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PayTypeInfo extends BaseModel implements Parcelable {

    private int pay_type = 0;
    private String name = "";
    private String title = "";
    private boolean isSel = false;
    /**
     * Starts true for every new instance and is carried across a Parcel.
     */
    private boolean useAble = true;// 是否可用，不从json解析
    /**
     * Set only through the four-argument constructor or setBankCardInfo.
     */
    private BankCardInfo bankCardInfo;

    public PayTypeInfo() {
    }

    public PayTypeInfo(JSONObject object) {
        fillThis(object);
    }

    public PayTypeInfo(int pay_type, String name, boolean isSel) {
        this.pay_type = pay_type;
        this.name = name;
        this.isSel = isSel;
    }

    public PayTypeInfo(int pay_type, String name, boolean isSel, BankCardInfo bankCardInfo) {
        this.pay_type = pay_type;
        this.name = name;
        this.isSel = isSel;
        this.bankCardInfo = bankCardInfo;
    }

    /**
     * Never returns null: a null or empty array gives an empty list; otherwise it builds one
     * PayTypeInfo per element, in array order, each parsed by fillThis.
     */
    public static List<PayTypeInfo> getPayTypeList(JSONArray jsonArray) {
        List<PayTypeInfo> list = new ArrayList<PayTypeInfo>();
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                PayTypeInfo payTypeInfo = new PayTypeInfo(jsonArray.getJSONObject(i));
                list.add(payTypeInfo);
            }
        }
        return list;
    }

    @Override
    public void fillThis(JSONObject object) {
        if (object == null) {
            return;
        }
        // paytype and pay_type both feed pay_type, each passing -1 as the third argument. pay_type
        // is read second, so {paytype:1, pay_type:3} ends at 3. A key absent from the object
        // leaves the current value, which is 0 by default.
        if (object.containsKey("paytype")) {
            this.pay_type = json2Int(object, "paytype", -1);
        }
        if (object.containsKey("pay_type")) {
            this.pay_type = json2Int(object, "pay_type", -1);
        }

        if (object.containsKey("name")) {
            this.name = json2String(object, "name");
        }
        if (object.containsKey("title")) {
            this.title = json2String(object, "title");
        }
    }

    public BankCardInfo getBankCardInfo() {
        return bankCardInfo;
    }

    public void setBankCardInfo(BankCardInfo bankCardInfo) {
        this.bankCardInfo = bankCardInfo;
    }

    public boolean isUseAble() {
        return useAble;
    }

    public void setUseAble(boolean useAble) {
        this.useAble = useAble;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    @Override
    public String toString() {
        return "PayTypeInfo{" +
                "pay_type=" + pay_type +
                ", name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", isSel=" + isSel +
                ", useAble=" + useAble +
                ", bankCardInfo=" + bankCardInfo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes pay_type, name, title and the two flags, in the order the Parcel constructor reads
     * them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pay_type);
        dest.writeString(this.name);
        dest.writeString(this.title);
        // Each boolean goes out as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.isSel ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useAble ? (byte) 1 : (byte) 0);
    }

    protected PayTypeInfo(Parcel in) {
        this.pay_type = in.readInt();
        this.name = in.readString();
        this.title = in.readString();
        this.isSel = in.readByte() != 0;
        this.useAble = in.readByte() != 0;
    }

    /**
     * Used by PayInfo's createTypedArrayList to rebuild the pay type list from a Parcel.
     */
    public static final Parcelable.Creator<PayTypeInfo> CREATOR = new Parcelable.Creator<PayTypeInfo>() {
        @Override
        public PayTypeInfo createFromParcel(Parcel source) {
            return new PayTypeInfo(source);
        }

        @Override
        public PayTypeInfo[] newArray(int size) {
            return new PayTypeInfo[size];
        }
    };

    @Override
    public boolean isValid() {
        return false;
    }
}
