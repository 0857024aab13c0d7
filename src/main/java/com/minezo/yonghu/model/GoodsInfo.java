package com.minezo.yonghu.model;

import android.os.Parcel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods item of the points mall as the older points screens name it: the same item as
 * IntegralGoodsInfo, whose keys and members it uses.
 */
public class GoodsInfo extends IntegralGoodsInfo {
    public String data_type = "";
    public GoodsInfo() {

    }

    public GoodsInfo(JSONObject obj) {
        fillThis(obj);
    }

    protected GoodsInfo(Parcel in) {
        super(in);
    }

    public static final Creator<GoodsInfo> CREATOR = new Creator<GoodsInfo>() {
        @Override
        public GoodsInfo createFromParcel(Parcel source) {
            return new GoodsInfo(source);
        }

        @Override
        public GoodsInfo[] newArray(int size) {
            return new GoodsInfo[size];
        }
    };

    /** The points-mall goods of a list, as GoodsInfo (raw List: it hides IntegralGoodsInfo's). */
    public static List getIntegralGoodsList(JSONArray array) {
        return fillList(array);
    }

    /**
     * Null input yields an empty mutable list rather than null, so callers can iterate or append
     * without a check.
     */
    public static List<GoodsInfo> fillList(JSONArray jsonArray){
        if (jsonArray == null){
            return new ArrayList<GoodsInfo>();
        }
        List<GoodsInfo> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            list.add(new GoodsInfo(jsonArray.getJSONObject(i)));
        }
        return  list;
    }

}
