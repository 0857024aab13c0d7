package com.minezo.yonghu.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of health tags the user can pick: title and its tags (keys title and list, each tag a
 * DataInfo {id, title, is_select}).
 */
public class UserHealthInfo extends BaseModel {

    private String title = "";
    private List<DataInfo> dataList = new ArrayList<>();

    @Override
    public void fillThis(JSONObject json) {
        if (json == null) return;
        if (json.containsKey("title")) title = json2String(json, "title");
        if (json.containsKey("list")) dataList = DataInfo.fillCategoryList(json.getJSONArray("list"));
    }

    @Override
    public boolean isValid() {
        return !dataList.isEmpty();
    }

    public static List<UserHealthInfo> fillList(JSONArray array) {
        List<UserHealthInfo> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.size(); i++) {
            UserHealthInfo info = new UserHealthInfo();
            info.fillThis(array.getJSONObject(i));
            list.add(info);
        }
        return list;
    }

    public String getTitle() {
        return title;
    }

    public List<DataInfo> getDataList() {
        return dataList;
    }
}
