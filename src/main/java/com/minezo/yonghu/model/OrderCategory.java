/*
 * Serves two shapes with one type. One is an order-list tab built locally from a title and a
 * CATEGORYTYPE constant. The other is an entry parsed from JSON with id, title and type. fillList
 * maps each array element through fillThis, and the object moves between components as a
 * Parcelable of id, title and type.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * A tab of an order list (title and the list type sent as "type") or a parcel of a mall order
 * (keys id, title, type).
 */
public class OrderCategory extends BaseModel implements Parcelable {

    /** List types of the older order tabs (the values sent as "type"). */
    public static final int CATEGORYTYPE_ALLORDER = 0;
    /**
     * The constants jump from 4 to 7, so 5 and 6 are not defined here.
     */
    public static final int CATEGORYTYPE_NOPAYORDER = 1;
    public static final int CATEGORYTYPE_NOFINISH = 2;
    public static final int CATEGORYTYPE_PENDINGORDER = 3;
    public static final int CATEGORYTYPE_NOCOMMENT = 4;
    public static final int CATEGORYTYPE_HOSPITAL = 7;
    public static final int CATEGORYTYPE_CANCEL = 8;

    private String id = "";
    private String title = "";
    private int type = 0;

    public OrderCategory() {
    }

    /**
     * Local tab constructor; the id stays empty and the tab is told apart by its type.
     */
    public OrderCategory(String title, int type) {
        this.title = title;
        this.type = type;
    }

    protected OrderCategory(Parcel in) {
        id = in.readString();
        title = in.readString();
        type = in.readInt();
    }

    public static final Creator<OrderCategory> CREATOR = new Creator<OrderCategory>() {
        @Override
        public OrderCategory createFromParcel(Parcel in) {
            return new OrderCategory(in);
        }

        @Override
        public OrderCategory[] newArray(int size) {
            return new OrderCategory[size];
        }
    };

    @Override
    public void fillThis(JSONObject json) {
        if (json == null) return;
        if (json.containsKey("id")) id = json2String(json, "id");
        if (json.containsKey("title")) title = json2String(json, "title");
        // Parsed entries keep their server type in the same field the tab constants use.
        if (json.containsKey("type")) type = json2Int(json, "type");
    }

    @Override
    public boolean isValid() {
        // Only the title decides validity, so a tab from the two-argument constructor with a
        // non-empty title is valid with an empty id.
        return title != null && title.length() > 0;
    }

    public static ArrayList<OrderCategory> fillList(JSONArray array) {
        ArrayList<OrderCategory> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.size(); i++) {
            OrderCategory category = new OrderCategory();
            // A null element still adds a blank category, keeping positions aligned with the
            // array.
            category.fillThis(array.getJSONObject(i));
            list.add(category);
        }
        return list;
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

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in OrderCategory(Parcel): id, title, type.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(type);
    }
}
