/*
 * Turns a JSON object into a display entry holding a title, images, colour, looping settings and a
 * nested list of HomeSubInfo items, and carries that entry between Android components as a
 * Parcelable. fillThis and fillSearch read two different key sets into the same fields. fillList
 * and fillSearchList build lists by running those methods on fresh instances. dealWithDispatch
 * hands the filled type, sysobjKey and title to GoUtils.JumpDispatch. writeToParcel and the Parcel
 * constructor must keep one shared field order, and the nested list goes through
 * HomeSubInfo.CREATOR.
 */
package com.minezo.yonghu.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.utils.GoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:用于主页数据展示
 */

public class HomeDataInfo extends BaseModel implements Parcelable {

    /**
     * Values stored in skip; the no-argument constructor starts every instance at SKIP_0_SEARCH.
     */
    public static int SKIP_0_SEARCH = 0;
    public static int SKIP_1_LINK = 1;

    /**
     * String fields start as empty strings, so getters return "" rather than null until JSON or a
     * Parcel sets them.
     */
    private String id = "";
    private String title = "";
    private String subTitle = "";
    private String cornerImg = "";
    private String color = "";
    private boolean isSplit;
    private boolean isLoop;
    /**
     * fillThis replaces this whenever the loop_time key is present, passing 0 as the third
     * argument of json2Int, independently of whether is_loop is set.
     */
    private int loopTime = 3000;


    private int type;
    private String imgUrl = "";
    private String sysobjKey = "";
    private boolean isClose;
    /**
     * Starts empty rather than null. fillThis replaces the whole list when the img key exists, and
     * the Parcel constructor replaces it with a list rebuilt through HomeSubInfo.CREATOR.
     */
    private List<HomeSubInfo> imgList = new ArrayList<>();

    /*是否可移动*/
    private boolean isMove = true;

    /**
     * 单图查看上滑退出
     */
    @Deprecated
    private boolean isUpDismiss = true;

    /**
     * 0：搜索  1：链接
     */
    private int skip;

    //位置统计
    private String statisticsId;


    /**
     * 搜索的实体类的type
     */
    private String searchType;

    public String getStatisticsId() {
        return statisticsId;
    }

    public void setStatisticsId(String statisticsId) {
        this.statisticsId = statisticsId;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public boolean isMove() {
        return isMove;
    }

    public void setMove(boolean move) {
        isMove = move;
    }


    public boolean isLoop() {
        return isLoop;
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    public int getLoopTime() {
        return loopTime;
    }

    public void setLoopTime(int loopTime) {
        this.loopTime = loopTime;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    /**
     * searchType and statisticsId have no field initializer, so this constructor gives them empty
     * strings. The Parcel constructor does not call it and takes whatever was written.
     */
    public HomeDataInfo() {
        skip = SKIP_0_SEARCH;
        searchType = "";
        statisticsId = "";
    }

    /**
     * Runs the no-argument constructor first so its defaults hold, then sets only the title.
     */
    public HomeDataInfo(String title) {
        this();
        this.title = title;
    }

    /** From the home page (position 1; the mine, order and mall pages pass 2, 3 and 4). */
    public void dealWithDispatch(Context context) {
        dealWithDispatch(context, 1);
    }

    /**
     * Reads type, sysobjKey and title at call time and passes position through unchanged, so the
     * object must be filled before it is dispatched.
     */
    public void dealWithDispatch(Context context, int position) {
        GoUtils.JumpDispatch(context, getType(), getSysobjKey(), getTitle(), position);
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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getCornerImg() {
        return cornerImg;
    }

    public void setCornerImg(String cornerImg) {
        this.cornerImg = cornerImg;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isSplit() {
        return isSplit;
    }

    public void setSplit(boolean split) {
        isSplit = split;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSysobjKey() {
        return sysobjKey;
    }

    public void setSysobjKey(String sysobjKey) {
        this.sysobjKey = sysobjKey;
    }

    /**
     * Only keys present in o overwrite a field, and absent keys leave the current values. A null o
     * changes nothing. When both img_url and image exist, image wins because it is read second.
     * skip, searchType and statisticsId are never read here.
     */
    @Override
    public void fillThis(JSONObject o) {
        if (null == o) return;
        if (o.containsKey("id")) id = json2String(o, "id");
        if (o.containsKey("title")) title = json2String(o, "title");
        if (o.containsKey("title_assist")) subTitle = json2String(o, "title_assist");
        if (o.containsKey("corner_img")) cornerImg = json2String(o, "corner_img");
        if (o.containsKey("color")) color = json2String(o, "color");
        // Flags go through json2Int_Boolean. is_split passes 0 as its third argument, while
        // is_close, is_loop and is_move pass 1.
        if (o.containsKey("is_split")) isSplit = json2Int_Boolean(o, "is_split", 0);
        if (o.containsKey("type")) type = json2Int(o, "type", 0);
        if (o.containsKey("img_url")) imgUrl = json2String(o, "img_url");
        if (o.containsKey("image")) imgUrl = json2String(o, "image");
        if (o.containsKey("sysobj_key")) sysobjKey = json2String(o, "sysobj_key");

        if (o.containsKey("is_close")) isClose = json2Int_Boolean(o, "is_close", 1);
        // HomeSubInfo.fillList returns a new empty list for a null array, so a null img value
        // still leaves imgList non-null.
        if (o.containsKey("img")) imgList = HomeSubInfo.fillList(o.getJSONArray("img"));
        if (o.containsKey("is_loop")) isLoop = json2Int_Boolean(o, "is_loop", 1);
        if (o.containsKey("loop_time")) loopTime = json2Int(o, "loop_time", 0);
        if (o.containsKey("is_move")) isMove = json2Int_Boolean(o, "is_move", 1);

    }

    /**
     * Reads the smaller key set of a search result, including skip, which fillThis ignores. For id
     * it passes "0" as a third argument to json2String, where fillThis passes none. As in
     * fillThis, image overrides img_url when both are present.
     */
    public void fillSearch(JSONObject o) {

        if (null == o) return;
        if (o.containsKey("id")) id = json2String(o, "id", "0");
        if (o.containsKey("type")) type = json2Int(o, "type", 0);
        if (o.containsKey("title")) title = json2String(o, "title");
        if (o.containsKey("sysobj_key")) sysobjKey = json2String(o, "sysobj_key");
        if (o.containsKey("skip")) skip = json2Int(o, "skip", 0);
        if (o.containsKey("img_url")) imgUrl = json2String(o, "img_url");
        if (o.containsKey("image")) imgUrl = json2String(o, "image");
    }

    /**
     * Builds one entry per array slot, keeping the order. A null array gives a new empty list. A
     * null slot still adds an entry with default values, because fillThis returns at once on null.
     */
    public static ArrayList<HomeDataInfo> fillList(JSONArray a) {
        if (null == a) return new ArrayList<>();
        ArrayList<HomeDataInfo> list = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            HomeDataInfo info = new HomeDataInfo();
            info.fillThis(a.getJSONObject(i));
            list.add(info);
        }
        return list;
    }


    /**
     * Works like fillList but through fillSearch. The empty-array check returns the same empty
     * result the loop would give.
     */
    public static ArrayList<HomeDataInfo> fillSearchList(JSONArray a) {
        if (null == a || a.size() == 0) return new ArrayList<>();
        ArrayList<HomeDataInfo> list = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            HomeDataInfo info = new HomeDataInfo();
            info.fillSearch(a.getJSONObject(i));
            list.add(info);
        }
        return list;
    }


    /**
     * Maps each entry to a DataInfo built from its title and false, keeping order and size. list
     * must not be null, since its size is read directly.
     */
    public static List<DataInfo> convertDataList(List<HomeDataInfo> list) {
        List<DataInfo> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DataInfo dataInfo = new DataInfo(list.get(i).getTitle(), false);
            list1.add(dataInfo);
        }
        return list1;
    }

    public List<HomeSubInfo> getImgList() {
        return imgList;
    }

    public void setImgList(List<HomeSubInfo> imgList) {
        this.imgList = imgList;
    }

    @Override
    public String toString() {
        return "HomeDataInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", cornerImg='" + cornerImg + '\'' +
                ", color='" + color + '\'' +
                ", isSplit=" + isSplit +
                ", isLoop=" + isLoop +
                ", loopTime=" + loopTime +
                ", type=" + type +
                ", imgUrl='" + imgUrl + '\'' +
                ", sysobjKey='" + sysobjKey + '\'' +
                ", isClose=" + isClose +
                ", imgList=" + imgList +
                ", isMove=" + isMove +
                ", isUpDismiss=" + isUpDismiss +
                ", skip=" + skip +
                ", searchType='" + searchType + '\'' +
                ", statisticsId='" + statisticsId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * This sequence is the Parcel layout, and the Parcel constructor reads it back in the same
     * order. Each boolean takes one byte, 1 or 0. A field added or moved here must change in both
     * methods, or later values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.cornerImg);
        dest.writeString(this.color);
        dest.writeByte(this.isSplit ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLoop ? (byte) 1 : (byte) 0);
        dest.writeInt(this.loopTime);
        dest.writeInt(this.type);
        dest.writeString(this.imgUrl);
        dest.writeString(this.sysobjKey);
        dest.writeByte(this.isClose ? (byte) 1 : (byte) 0);
        dest.writeTypedList(imgList);
        dest.writeByte(this.isMove ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUpDismiss ? (byte) 1 : (byte) 0);
        dest.writeInt(this.skip);
        dest.writeString(this.searchType);
        dest.writeString(this.statisticsId);
    }

    /**
     * Mirrors writeToParcel step by step, and any nonzero byte reads back as true. Field
     * initializers still run first, but every field is then overwritten.
     */
    protected HomeDataInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.cornerImg = in.readString();
        this.color = in.readString();
        this.isSplit = in.readByte() != 0;
        this.isLoop = in.readByte() != 0;
        this.loopTime = in.readInt();
        this.type = in.readInt();
        this.imgUrl = in.readString();
        this.sysobjKey = in.readString();
        this.isClose = in.readByte() != 0;
        // Rebuilds the items written by writeTypedList, using HomeSubInfo.CREATOR for each one.
        this.imgList = in.createTypedArrayList(HomeSubInfo.CREATOR);
        this.isMove = in.readByte() != 0;
        this.isUpDismiss = in.readByte() != 0;
        this.skip = in.readInt();
        this.searchType = in.readString();
        this.statisticsId = in.readString();
    }

    @Override
    public boolean isValid() {
        return false;
    }


    /**
     * Parcelable lookup point. createFromParcel delegates to the protected Parcel constructor, and
     * newArray only allocates.
     */
    public static final Creator<HomeDataInfo> CREATOR = new Creator<HomeDataInfo>() {
        @Override
        public HomeDataInfo createFromParcel(Parcel source) {
            return new HomeDataInfo(source);
        }

        @Override
        public HomeDataInfo[] newArray(int size) {
            return new HomeDataInfo[size];
        }
    };
}
