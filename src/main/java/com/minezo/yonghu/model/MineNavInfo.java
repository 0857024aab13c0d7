/*
 * Holds the display data for one entry: an id, a title, an integer icon value and a type code. The
 * type constants 0 to 11 are the codes the type field is compared against. Entries are built in
 * code through the three-argument constructor or the setters, and they pass between Android
 * components as parcels through the Parcel constructor and writeToParcel, which use one shared
 * field order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class MineNavInfo extends BaseModel implements Parcelable {

    /**
     * Codes for the type field. Each constant is a distinct value from 0 to 11, so a new code must
     * not reuse an existing number.
     */
    public static final int MINE_NAV_SALER = 0;
    public static final int MINE_NAV_AJY = 1;
    public static final int MINE_NAV_COMPANY = 2;
    public final static int MINE_NAV_COLLECT = 3;
    public final static int MINE_NAV_ADDRESS = 4;
    public final static int MINE_NAV_HEALTHY= 5;
    public final static int MINE_NAV_SERVICE = 6;
    public final static int MINE_NAV_HISTORY = 7;
    public final static int MINE_NAV_SIGN = 8;
    public final static int MINE_NAV_INVITE = 9;
    public final static int MINE_NAV_GIFT_CARD = 10;
    public final static int MINE_NAV_STORE = 11;

    private String id = "";
    private String title = "";
    private int drawableImg = 0;//图标
    private int type = 0;

    public MineNavInfo() {
    }

    /**
     * id is not set here, so it stays an empty string until setId is called.
     */
    public MineNavInfo(String title, int drawableImg, int type){
        this.title = title;
        this.drawableImg = drawableImg;
        this.type = type;
    }

    /**
     * Reads id, title, drawableImg and type in the same order writeToParcel writes them.
     */
    protected MineNavInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        drawableImg = in.readInt();
        type = in.readInt();
    }

    public static final Creator<MineNavInfo> CREATOR = new Creator<MineNavInfo>() {
        @Override
        public MineNavInfo createFromParcel(Parcel in) {
            return new MineNavInfo(in);
        }

        @Override
        public MineNavInfo[] newArray(int size) {
            return new MineNavInfo[size];
        }
    };

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void fillThis(JSONObject jsonObject) {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDrawableImg() {
        return drawableImg;
    }

    public void setDrawableImg(int drawableImg) {
        this.drawableImg = drawableImg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MineNaviInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", drawableImg=" + drawableImg +
                ", type=" + type +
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
        dest.writeInt(drawableImg);
        dest.writeInt(type);
    }
}
