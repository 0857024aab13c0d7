/*
 * Holds one price rank of a combo, built from a JSON object by fillThis or from a whole array by
 * fillList, and carried between Android components as a Parcelable. fillThis copies the rank id,
 * title and price, and passes the nested spec and project arrays to ComboRankDetail.fillList and
 * ComboGroupDetailInfo.fillList. toDataList flattens a list of ranks into DataInfo id and title
 * pairs. The parcel constructor and writeToParcel must keep the same field order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ComboRankInfo extends BaseModel implements Parcelable {

    public String comboRankId = "";
    public String rankTitle = "";
    public float rankPrice = 0;
    public float oldPrice = 0;
    /**
     * Both lists start empty rather than null, so callers can iterate them before fillThis runs;
     * fillThis replaces a list whole only when its key is present.
     */
    public List<ComboRankDetail> rankList = new ArrayList<>();
    public List<ComboGroupDetailInfo> groupDetailList = new ArrayList<>();

    /**
     * The selection flag is kept only through setSelect and the parcel; fillThis never reads or
     * clears it.
     */
    private boolean isSelect = false;

    public ComboRankInfo() {

    }

    public ComboRankInfo(JSONObject jsonObject) {
        fillThis(jsonObject);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value, for example rankPrice would be read from oldPrice's slot.
     */
    protected ComboRankInfo(Parcel in) {
        comboRankId = in.readString();
        rankTitle = in.readString();
        rankPrice = in.readFloat();
        oldPrice = in.readFloat();
        rankList = in.createTypedArrayList(ComboRankDetail.CREATOR);
        groupDetailList = in.createTypedArrayList(ComboGroupDetailInfo.CREATOR);
        isSelect = in.readByte() != 0;
    }

    public static final Creator<ComboRankInfo> CREATOR = new Creator<ComboRankInfo>() {
        @Override
        public ComboRankInfo createFromParcel(Parcel in) {
            return new ComboRankInfo(in);
        }

        @Override
        public ComboRankInfo[] newArray(int size) {
            return new ComboRankInfo[size];
        }
    };

    /**
     * A null or empty array yields a new empty list; otherwise there is one ComboRankInfo per
     * element in array order, so three objects give a three-item list.
     */
    public static List<ComboRankInfo> fillList(JSONArray comboRankInfoArray) {
        List<ComboRankInfo> comboRankList = new ArrayList<>();
        if (comboRankInfoArray != null && comboRankInfoArray.size() > 0) {
            for (int i = 0; i < comboRankInfoArray.size(); i++) {
                ComboRankInfo info = new ComboRankInfo(comboRankInfoArray.getJSONObject(i));
                comboRankList.add(info);
            }
        }
        return comboRankList;
    }

    /**
     * Keeps only the id and title of each rank, dropping prices, lists and the selection flag; an
     * input that ListUtils reports as empty gives an empty list.
     */
    public static List<DataInfo> toDataList(List<ComboRankInfo> comboRankList) {
        List<DataInfo> dataList = new ArrayList<>();
        if (!ListUtils.isEmpty(comboRankList)) {
            for (int i = 0; i < comboRankList.size(); i++) {
                DataInfo temp = new DataInfo();
                temp.setId(comboRankList.get(i).getComboRankId());
                temp.setTitle(comboRankList.get(i).getRankTitle());
                dataList.add(temp);
            }
        }
        return dataList;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void fillThis(JSONObject jsonObject) {
        // Only keys present in the object overwrite fields, so missing keys keep their defaults or
        // earlier values; a null object changes nothing.
        if (jsonObject == null) {
            return;
        }

        // The rank key supplies the value stored in comboRankId.
        if (jsonObject.containsKey("rank")) {
            comboRankId = json2String(jsonObject, "rank");
        }

        if (jsonObject.containsKey("rank_title")) {
            rankTitle = json2String(jsonObject, "rank_title");
        }

        if (jsonObject.containsKey("rank_price")) {
            rankPrice = json2Float(jsonObject, "rank_price");
        }

        // Nested arrays replace the current lists rather than appending to them, so refilling from
        // a new object does not duplicate entries.
        if (jsonObject.containsKey("recuperate_spec_list")) {
            JSONArray rankListArray = jsonObject.getJSONArray("recuperate_spec_list");
            rankList = ComboRankDetail.fillList(rankListArray);
        }

        if (jsonObject.containsKey("projects")) {
            JSONArray groupListArray = jsonObject.getJSONArray("projects");
            groupDetailList = ComboGroupDetailInfo.fillList(groupListArray);
        }
    }

    public List<ComboGroupDetailInfo> getGroupDetailList() {
        return groupDetailList;
    }

    public void setGroupDetailList(List<ComboGroupDetailInfo> groupDetailList) {
        this.groupDetailList = groupDetailList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }


    public String getComboRankId() {
        return comboRankId;
    }

    public void setComboRankId(String comboRankId) {
        this.comboRankId = comboRankId;
    }

    public String getRankTitle() {
        return rankTitle;
    }

    public void setRankTitle(String rankTitle) {
        this.rankTitle = rankTitle;
    }

    public List<ComboRankDetail> getRankList() {
        return rankList;
    }

    public void setRankList(List<ComboRankDetail> rankList) {
        this.rankList = rankList;
    }

    public float getRankPrice() {
        return rankPrice;
    }

    public void setRankPrice(float rankPrice) {
        this.rankPrice = rankPrice;
    }

    public float getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(float oldPrice) {
        this.oldPrice = oldPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ComboRankInfo{" +
                "comboRankId='" + comboRankId + '\'' +
                ", rankTitle='" + rankTitle + '\'' +
                ", rankPrice=" + rankPrice +
                ", oldPrice=" + oldPrice +
                ", rankList=" + rankList +
                ", groupDetailList=" + groupDetailList +
                ", isSelect=" + isSelect +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(comboRankId);
        dest.writeString(rankTitle);
        dest.writeFloat(rankPrice);
        dest.writeFloat(oldPrice);
        // writeTypedList records the list size and then each element in turn, matching
        // createTypedArrayList with the same CREATOR in the parcel constructor.
        dest.writeTypedList(rankList);
        dest.writeTypedList(groupDetailList);
        // The boolean travels as the byte 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
}
