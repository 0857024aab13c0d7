package com.minezo.yonghu.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfo extends BaseModel {
    public String data_type = "";
    public GoodsInfo() {

    }

    /**
     * Fields stay at defaults here, since fillThis reads nothing from obj.
     */
    public GoodsInfo(JSONObject obj) {
        fillThis(obj);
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


    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void fillThis(JSONObject obj) {

    }
}
