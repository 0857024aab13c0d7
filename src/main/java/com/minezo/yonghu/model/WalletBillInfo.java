/*
 * Represents one wallet bill row: id, a status-like type and its description, a bill type and its
 * description, an amount, a creation time and a failure reason. Rows are built from fastjson
 * objects one at a time or through fillList, and move between components as a Parcel. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, with amount as a
 * float in sixth position.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class WalletBillInfo extends BaseModel implements Parcelable {

    private String id = "";
    private String type = "";
    private String type_desc = "";
    private String bill_type = "";
    private String bill_type_desc = "";
    private float amount = 0.0f;
    private String create_time = "";
    private String fail_reason = "";

    public WalletBillInfo() {

    }

    /**
     * The order here must match writeToParcel: five strings, one float, then two strings. Reading
     * amount with readString, or at another position, would shift every later field.
     */
    protected WalletBillInfo(Parcel in) {
        id = in.readString();
        type = in.readString();
        type_desc = in.readString();
        bill_type = in.readString();
        bill_type_desc = in.readString();
        amount = in.readFloat();
        create_time = in.readString();
        fail_reason = in.readString();
    }

    public static final Creator<WalletBillInfo> CREATOR = new Creator<WalletBillInfo>() {
        @Override
        public WalletBillInfo createFromParcel(Parcel in) {
            return new WalletBillInfo(in);
        }

        @Override
        public WalletBillInfo[] newArray(int size) {
            return new WalletBillInfo[size];
        }
    };

    public WalletBillInfo(JSONObject jo) {
        fillThis(jo);
    }

    /**
     * Returns a new list in every case. It is empty when the array is null or has no elements;
     * otherwise it holds one row per element, in array order.
     */
    public static List<WalletBillInfo> fillList(JSONArray ja) {
        List<WalletBillInfo> list = new ArrayList<>();
        if (ja != null && ja.size() > 0) {
            for (int i = 0; i < ja.size(); i++) {
                list.add(new WalletBillInfo(ja.getJSONObject(i)));
            }
        } else {
            return list;
        }

        return list;
    }

    @Override
    public void fillThis(JSONObject jo) {
        if (jo == null)
            return;

        if (jo.containsKey("id")) {
            id = json2String(jo, "id");
        }
        if (jo.containsKey("type")) {
            type = json2String(jo, "type");
        }
        // type can come from either the type key or the status key. Because status is checked
        // second, it wins when both exist: {"type":"1","status":"2"} leaves type as "2".
        if (jo.containsKey("status")) {
            type = json2String(jo, "status");
        }
        if (jo.containsKey("type_desc")) {
            type_desc = json2String(jo, "type_desc");
        }
        // The description follows the same precedence: status_desc overrides type_desc when both
        // keys are present, so type and its description come from the same source.
        if (jo.containsKey("status_desc")) {
            type_desc = json2String(jo, "status_desc");
        }
        if (jo.containsKey("bill_type")) {
            bill_type = json2String(jo, "bill_type");
        }
        if (jo.containsKey("bill_type_desc")) {
            bill_type_desc = json2String(jo, "bill_type_desc");
        }
        // amount is kept as a float and stays 0.0 when the key is absent.
        if (jo.containsKey("amount")) {
            amount = json2Float(jo, "amount");
        }
        if (jo.containsKey("create_time")) {
            create_time = json2String(jo, "create_time");
        }
        if (jo.containsKey("fail_reason")) {
            fail_reason = json2String(jo, "fail_reason");
        }

    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public String toString() {
        return "WalletBillInfo{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", type_desc='" + type_desc + '\'' +
                ", bill_type='" + bill_type + '\'' +
                ", bill_type_desc='" + bill_type_desc + '\'' +
                ", amount='" + amount + '\'' +
                ", create_time='" + create_time + '\'' +
                ", fail_reason='" + fail_reason + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_desc() {
        return type_desc;
    }

    public void setType_desc(String type_desc) {
        this.type_desc = type_desc;
    }

    public String getBill_type() {
        return bill_type;
    }

    public void setBill_type(String bill_type) {
        this.bill_type = bill_type;
    }

    public String getBill_type_desc() {
        return bill_type_desc;
    }

    public void setBill_type_desc(String bill_type_desc) {
        this.bill_type_desc = bill_type_desc;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(type_desc);
        dest.writeString(bill_type);
        dest.writeString(bill_type_desc);
        dest.writeFloat(amount);
        dest.writeString(create_time);
        dest.writeString(fail_reason);
    }
}
