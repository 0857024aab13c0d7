/*
 * Holds one category with a title and an id. It is built from server JSON by fillThis, built for a
 * whole array by getCategoryList, or made locally with the two-argument constructor. getTitleArray
 * turns a list into its titles in the same order, so index i of the titles matches index i of the
 * list. The pair also passes through a Parcel, title first, then categoryId.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A category tab: title and category id (server keys title and category_id, else id).
 */
public class CategoryInfo extends BaseModel implements Parcelable {

    private String title = "";
    private String categoryId = "";

    public CategoryInfo() {
    }

    public CategoryInfo(String title, String categoryId) {
        this.title = title;
        this.categoryId = categoryId;
    }

    protected CategoryInfo(Parcel in) {
        title = in.readString();
        categoryId = in.readString();
    }

    public static final Creator<CategoryInfo> CREATOR = new Creator<CategoryInfo>() {
        @Override
        public CategoryInfo createFromParcel(Parcel in) {
            return new CategoryInfo(in);
        }

        @Override
        public CategoryInfo[] newArray(int size) {
            return new CategoryInfo[size];
        }
    };

    /**
     * When both keys are present, category_id wins and id is ignored; with neither, categoryId
     * keeps its earlier value.
     */
    @Override
    public void fillThis(JSONObject json) {
        if (json == null) return;
        if (json.containsKey("title")) title = json2String(json, "title");
        if (json.containsKey("category_id")) categoryId = json2String(json, "category_id");
        else if (json.containsKey("id")) categoryId = json2String(json, "id");
    }

    /**
     * Only the id counts, so a category with an empty title is still valid.
     */
    @Override
    public boolean isValid() {
        return categoryId != null && categoryId.length() > 0;
    }

    /**
     * A null array gives an empty list. Each element adds one entry, even one that fills nothing
     * and is therefore invalid.
     */
    public static ArrayList<CategoryInfo> getCategoryList(JSONArray array) {
        ArrayList<CategoryInfo> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.size(); i++) {
            CategoryInfo info = new CategoryInfo();
            info.fillThis(array.getJSONObject(i));
            list.add(info);
        }
        return list;
    }

    /**
     * A null list gives a zero-length array rather than null.
     */
    public static String[] getTitleArray(List<CategoryInfo> list) {
        if (list == null) return new String[0];
        String[] titles = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            titles[i] = list.get(i).getTitle();
        }
        return titles;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(categoryId);
    }
}
