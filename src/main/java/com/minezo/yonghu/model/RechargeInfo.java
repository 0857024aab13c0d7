/*
 * Holds one recharge option: an id, a title, the amount as a float, two lists of strings and a
 * selection flag. fillThis reads the first five from fastjson, parsing the string lists from the
 * list and list_first keys. The selection flag is never read from JSON; it is set through
 * setSelect or restored from a Parcel. The Parcel constructor reads fields in the order
 * writeToParcel writes them, flag included, so a selected option stays selected after being passed
 * on.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RechargeInfo extends BaseModel implements Parcelable {

    /**
     * Filled from the id key. Its accessors are named getrId and setrId.
     */
    private String rId = "";
    private String title = "";
    /**
     * Parsed from the money key, with 0f passed to json2Float as the fallback.
     */
    private float recharge = 0f;
    private List<String> list = new ArrayList<>();
    private List<String> listFirst = new ArrayList<>();

    private boolean isSelect = false ; // 是否被选择了

    public RechargeInfo() {
    }

    protected RechargeInfo(Parcel in) {
        rId = in.readString();
        title = in.readString();
        recharge = in.readFloat();
        // createStringArrayList pairs with writeStringList, so list and listFirst must keep the
        // same order on both sides.
        list = in.createStringArrayList();
        listFirst = in.createStringArrayList();
        isSelect = in.readByte() != 0;
    }

    public static final Creator<RechargeInfo> CREATOR = new Creator<RechargeInfo>() {
        @Override
        public RechargeInfo createFromParcel(Parcel in) {
            return new RechargeInfo(in);
        }

        @Override
        public RechargeInfo[] newArray(int size) {
            return new RechargeInfo[size];
        }
    };

    /**
     * Returns an empty list for a null or empty array. Otherwise it creates one option per
     * element, in array order.
     */
    public static ArrayList<RechargeInfo> fillList(JSONArray jsonArray) {
        ArrayList<RechargeInfo> list = new ArrayList<>() ;
        if (jsonArray != null && jsonArray.size() > 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                RechargeInfo info = new RechargeInfo() ;
                info.fillThis(jsonArray.getJSONObject(i));
                list.add(info) ;
            }
        }
        return list ;
    }

    @Override
    public void fillThis(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.containsKey("id")) {
            this.rId = json2String(jsonObject, "id");
        }
        if (jsonObject.containsKey("title")) {
            this.title = json2String(jsonObject, "title");
        }
        if (jsonObject.containsKey("money")) {
            this.recharge = json2Float(jsonObject, "money",0f);
        }
        if (jsonObject.containsKey("list")) {
            // The value is taken as a string and parsed again as an array of strings, so each
            // element of the JSON array becomes one entry. The result replaces the default empty
            // list.
            this.list = JSON.parseArray(jsonObject.getString("list"),String.class) ;
        }
        if (jsonObject.containsKey("list_first")) {
            // Parsed the same way as list, but from the list_first key.
            this.listFirst = JSON.parseArray(jsonObject.getString("list_first"),String.class) ;
        }
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public String toString() {
        return "RechargeInfo{" +
                "rId='" + rId + '\'' +
                ", title='" + title + '\'' +
                ", recharge=" + recharge +
                ", list=" + list +
                ", listFirst=" + listFirst +
                ", isSelect=" + isSelect +
                '}';
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getrId() {
        return rId;
    }

    public void setrId(String rId) {
        this.rId = rId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getRecharge() {
        return recharge;
    }

    public void setRecharge(float recharge) {
        this.recharge = recharge;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public List<String> getListFirst() {
        return listFirst;
    }

    public void setListFirst(List<String> listFirst) {
        this.listFirst = listFirst;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rId);
        dest.writeString(title);
        dest.writeFloat(recharge);
        dest.writeStringList(list);
        dest.writeStringList(listFirst);
        // The selection flag is the last value written, and the Parcel constructor reads it last.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
}
