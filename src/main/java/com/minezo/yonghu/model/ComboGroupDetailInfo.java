/*
 * Represents one group of projects inside a combo, with its type, total, usable and
 * awaiting-service counts, and the project details. fillList turns a JSON array into instances in
 * array order, each built by the JSONObject constructor, which delegates to fillThis. fillThis
 * copies only the keys that are present. Instances cross components as Parcelables, written and
 * read in the same field order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**套餐组内项目*/
public class ComboGroupDetailInfo extends BaseModel implements Parcelable {
    private String id = "";
    private String type = "";
    private String type_des = "";
    private int number = 0;// 项目数量
    private int canUseNumber = 0;// 可用项目数量
    private int waitServiceNumber = 0;// 待服务项目数量
    /**
     * Stays null until "project_detail" is parsed or the setter runs, so callers of getProjectList
     * must handle null; a null list written by writeTypedList also reads back as null.
     */
    private List<ProjectInfo> projectList = null;

    public ComboGroupDetailInfo() {
    }

    protected ComboGroupDetailInfo(Parcel in) {
        id = in.readString();
        type = in.readString();
        type_des = in.readString();
        number = in.readInt();
        canUseNumber = in.readInt();
        waitServiceNumber = in.readInt();
        projectList = in.createTypedArrayList(ProjectInfo.CREATOR);
    }

    /**
     * Delegates to fillThis, so a null object yields an instance with all default values.
     */
    public ComboGroupDetailInfo(JSONObject jo) {
        fillThis(jo);
    }

    /**
     * A null array gives a new empty list, never null. Otherwise it creates one instance per
     * element, keeping the array order; an element that comes back null still adds an instance
     * with defaults, because fillThis returns early.
     */
    public static List<ComboGroupDetailInfo> fillList(JSONArray ja) {
        if(null==ja){
            return new ArrayList<>();
        }
        List<ComboGroupDetailInfo> projectList = new ArrayList<>();
        for (int index = 0; index < ja.size(); index++) {
            projectList.add(new ComboGroupDetailInfo(ja.getJSONObject(index)));
        }
        return projectList;
    }

    @Override
    public boolean isValid() {
        // Reports every instance as invalid, whatever its fields hold.
        return false;
    }

    @Override
    public void fillThis(JSONObject jo) {
        if(null == jo){
            return;
        }
        if(jo.containsKey("id")){this.id=json2String(jo,"id");}
        if(jo.containsKey("type")){this.type=json2String(jo,"type");}
        if(jo.containsKey("type_des")){this.type_des=json2String(jo,"type_des");}
        if(jo.containsKey("number")){this.number=json2Int(jo,"number");}
        if(jo.containsKey("can_use_number")){this.canUseNumber=json2Int(jo,"can_use_number");}
        if(jo.containsKey("wait_service_number")){this.waitServiceNumber=json2Int(jo,"wait_service_number");}
        // The detail list is built by ProjectInfo.fillList and replaces any earlier list.
        if(jo.containsKey("project_detail")){this.projectList=ProjectInfo.fillList(jo.getJSONArray("project_detail"));}
    }

    public int getWaitServiceNumber() {
        return waitServiceNumber;
    }

    public void setWaitServiceNumber(int waitServiceNumber) {
        this.waitServiceNumber = waitServiceNumber;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_des() {
        return type_des;
    }

    public void setType_des(String type_des) {
        this.type_des = type_des;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getCanUseNumber() {
        return canUseNumber;
    }

    public void setCanUseNumber(int canUseNumber) {
        this.canUseNumber = canUseNumber;
    }

    public List<ProjectInfo> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<ProjectInfo> projectList) {
        this.projectList = projectList;
    }

    @Override
    public String toString() {
        return "ComboGroupDetailInfo{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", type_des='" + type_des + '\'' +
                ", number='" + number + '\'' +
                ", canUseNumber=" + canUseNumber +
                ", waitServiceNumber=" + waitServiceNumber +
                ", projectList=" + projectList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor, with the typed project list written last.
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(type_des);
        dest.writeInt(number);
        dest.writeInt(canUseNumber);
        dest.writeInt(waitServiceNumber);
        dest.writeTypedList(projectList);
    }

    public static final Creator<ComboGroupDetailInfo> CREATOR = new Creator<ComboGroupDetailInfo>() {
        @Override
        public ComboGroupDetailInfo createFromParcel(Parcel in) {
            return new ComboGroupDetailInfo(in);
        }

        @Override
        public ComboGroupDetailInfo[] newArray(int size) {
            return new ComboGroupDetailInfo[size];
        }
    };
}
