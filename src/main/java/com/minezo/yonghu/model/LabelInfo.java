/*
 * Holds a label parsed from JSON, plus a selection flag that is set only on the client, and passes
 * it between components as a Parcelable. fillList makes one label per array element. The UI
 * toggles the flag through setSelect and reads it back with isSelect.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * A selectable label (comment tag, question option): keys id and title.
 */
public class LabelInfo extends BaseModel implements Parcelable {

    private String id = "";
    private String title = "";
    /**
     * fillThis reads no key for this flag, so it starts false and keeps whatever the caller set.
     * It survives parceling as one byte.
     */
    private boolean select = false;

    public LabelInfo() {
    }

    protected LabelInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        select = in.readByte() != 0;
    }

    public static final Creator<LabelInfo> CREATOR = new Creator<LabelInfo>() {
        @Override
        public LabelInfo createFromParcel(Parcel in) {
            return new LabelInfo(in);
        }

        @Override
        public LabelInfo[] newArray(int size) {
            return new LabelInfo[size];
        }
    };

    @Override
    public void fillThis(JSONObject json) {
        if (json == null) return;
        if (json.containsKey("id")) id = json2String(json, "id");
        if (json.containsKey("title")) title = json2String(json, "title");
    }

    @Override
    public boolean isValid() {
        // A label without an id is invalid even if it has a title.
        return id != null && id.length() > 0;
    }

    public static ArrayList<LabelInfo> fillList(JSONArray array) {
        ArrayList<LabelInfo> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.size(); i++) {
            LabelInfo info = new LabelInfo();
            // A null element still adds a blank label, keeping positions aligned with the array.
            info.fillThis(array.getJSONObject(i));
            list.add(info);
        }
        return list;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        // The flag is stored as 1 or 0 and read back with != 0 in the parcel constructor.
        dest.writeByte((byte) (select ? 1 : 0));
    }
}
