/*
 * Holds one combo offer and is filled either from a JSON object via fillThis or from an Android
 * Parcel. fillThis reads many alternative keys, and where two keys target one field the later
 * check wins. Nested lists, project data and gifts are built by their own model classes.
 * writeToParcel and the Parcel constructor must keep exactly the same field order, including the
 * selection flag that is declared further down the class.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐实体
 */
public class ComboInfo extends BaseModel implements Parcelable {
    /**
     * Set from "id" or, when present, overwritten by "recuperate_plan_id".
     */
    public String id = "";//套餐id
    public String name = "";//套餐名称
    public String comboType = "";// 收费类型
    private boolean isSaleOut = false;// 是否已售罄
    public int projectNum = 0;// 项目数量
    public int timesNum = 0;// 总次数
    public String detailId = "";//套餐档位详情id
    public int number = 0;//数量
    public float convertPrice = 0;//换算单价
    public float price = 0;//套餐价格
    public String rankId = "";//档位id
    /**
     * Filled from "rank_title" or "rank_desc", and the second one wins when both are sent.
     */
    public String rankTitle = "";//档位标题/档位描述
    public String img = "";//套餐配图
    public int status = 0;//状态
    public String instruction = "";//使用说明
    public List<ComboRankInfo> rankList = new ArrayList<>();//档位信息
    public List<ComboRankDetail> comboDetailList = new ArrayList<>();//组成套餐的项目详情列表
    /**
     * Starts non-null so fillThis can push image, duration and online price into it even when the
     * JSON has no "project" object.
     */
    public ProjectInfo projectInfo = new ProjectInfo();//项目详情
    public List<ComboGroupDetailInfo> groupDetailList = new ArrayList<>();//组成套餐的分组详情

    /**
     * Filled only through fillGifts or the setter, never by fillThis.
     */
    public ComboGiftInfo comboGiftInfo = new ComboGiftInfo();// 该套餐的赠送内容

    public ComboInfo() {

    }

    /**
     * Reads fields in the exact order writeToParcel writes them; adding, removing or reordering a
     * field on one side without the other shifts every later read.
     */
    protected ComboInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        comboType = in.readString();
        isSaleOut = in.readByte() != 0;
        projectNum = in.readInt();
        timesNum = in.readInt();
        detailId = in.readString();
        number = in.readInt();
        convertPrice = in.readFloat();
        price = in.readFloat();
        rankId = in.readString();
        rankTitle = in.readString();
        img = in.readString();
        status = in.readInt();
        instruction = in.readString();
        // Each typed list is rebuilt with its element class's CREATOR, matching the writeTypedList
        // calls.
        rankList = in.createTypedArrayList(ComboRankInfo.CREATOR);
        comboDetailList = in.createTypedArrayList(ComboRankDetail.CREATOR);
        projectInfo = in.readParcelable(ProjectInfo.class.getClassLoader());
        groupDetailList = in.createTypedArrayList(ComboGroupDetailInfo.CREATOR);
        comboGiftInfo = in.readParcelable(ComboGiftInfo.class.getClassLoader());
        // Read last because writeToParcel writes it last, even though the field is declared below
        // the accessors.
        isSelect = in.readByte() != 0;
    }

    /**
     * Default field values stay in place for any key the JSON lacks.
     */
    public ComboInfo(JSONObject json) {
        fillThis(json);
    }

    /**
     * A null or empty array yields an empty list rather than null, so callers can iterate the
     * result directly.
     */
    public static ArrayList<ComboInfo> fillList(JSONArray json) {
        ArrayList<ComboInfo> ret = new ArrayList<>();
        if(json != null && json.size() > 0) {
            for(int i = 0; i < json.size(); i++) {
                ret.add(new ComboInfo(json.getJSONObject(i)));
            }
        }
        return ret;
    }

    @Override
    public void fillThis(JSONObject json) {
        // A null object leaves every field at its default.
        if(json == null) { return; }
        // Keys are only applied when present, so a second call merges onto the current values
        // instead of resetting them.
        if(json.containsKey("id")) { id = json2String(json,"id"); }
        // Checked after "id", so {"id":"5","recuperate_plan_id":"9"} leaves id as "9".
        if(json.containsKey("recuperate_plan_id")) { id = json2String(json,"recuperate_plan_id"); }
        if(json.containsKey("recuperate_plan_spec_id")) { detailId = json2String(json,"recuperate_plan_spec_id"); }
        if(json.containsKey("name")) { name = json2String(json,"name");}
        if(json.containsKey("img_url")) { img = json2String(json,"img_url");}
        if(json.containsKey("unit_price")) { convertPrice = json2Float(json,"unit_price");}
        if(json.containsKey("number")) { number = json2Int(json,"number");}
        if(json.containsKey("rank")) { rankId = json2String(json,"rank");}
        if(json.containsKey("rank_title")) { rankTitle = json2String(json,"rank_title");}
        if(json.containsKey("rank_desc")) { rankTitle = json2String(json,"rank_desc");}
        if(json.containsKey("instruction")) { instruction = json2String(json,"instruction");}
        if(json.containsKey("rank_list")) { rankList = ComboRankInfo.fillList(json.getJSONArray("rank_list")); }
        // The "projects" array feeds groupDetailList, not comboDetailList.
        if(json.containsKey("projects")) { fillGroupDetail(json.getJSONArray("projects")); }
        if(json.containsKey("recuperate_price")) { price = json2Float(json,"recuperate_price");}
        // Checked after "recuperate_price", so {"recuperate_price":100,"price":80} ends with price
        // 80.
        if(json.containsKey("price")) { price = json2Float(json,"price");}
        if(json.containsKey("status")) { status = json2Int(json,"status");}
        // Converted by the base-class helper with 0 as its fallback argument.
        if(json.containsKey("is_sale")) { isSaleOut = json2Int_Boolean(json,"is_sale",0);}
        if(json.containsKey("type")) { comboType = json2String(json,"type");}
        if(json.containsKey("project_num")) { projectNum = json2Int(json,"project_num");}
        if(json.containsKey("all_num")) { timesNum = json2Int(json,"all_num");}
        // Replaces projectInfo before the lines below, so the image, duration and online price
        // that follow are written into this new object.
        if(json.containsKey("project")) { projectInfo = new ProjectInfo((json.getJSONObject("project"))); }
        // Overrides any "img_url" value for img and also copies the same image into projectInfo.
        if(json.containsKey("surface_plot")) {
            img = json2String(json,"surface_plot");
            projectInfo.setProjectImage(json2String(json,"surface_plot"));
        }
        if(json.containsKey("service_minutes")) { projectInfo.setTimeLen(json2String(json,"service_minutes"));}
        if(json.containsKey("online_price")) { projectInfo.setRealPrice(json2Float(json,"online_price"));}

        // The spec list becomes the combo's detail list, and it replaces any earlier list
        // outright.
        if(json.containsKey("recuperate_spec_list")) { comboDetailList = ComboRankDetail.fillList(json.getJSONArray("recuperate_spec_list")); }
    }

    /**
     * Replaces the whole group list, so it is not appended to the old one.
     */
    public void fillGroupDetail(JSONArray p) {
        groupDetailList = ComboGroupDetailInfo.fillList(p);
    }

    /**
     * Recreates the gift holder if a setter cleared it, then fills it in place from the JSON.
     */
    public void fillGifts(JSONObject json) {
        if(comboGiftInfo == null) { comboGiftInfo = new ComboGiftInfo(); }
        comboGiftInfo.fillThis(json);
    }

    public List<ComboGroupDetailInfo> getGroupDetailList() {
        return groupDetailList;
    }

    public void setGroupDetailList(List<ComboGroupDetailInfo> groupDetailList) {
        this.groupDetailList = groupDetailList;
    }

    public ComboGiftInfo getComboGiftInfo() {
        return comboGiftInfo;
    }

    public void setComboGiftInfo(ComboGiftInfo comboGiftInfo) {
        this.comboGiftInfo = comboGiftInfo;
    }

    /**
     * Selection flag set only through setSelect or a Parcel, never from JSON.
     */
    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
    public String getComboType() {
        return comboType;
    }

    public void setComboType(String comboType) {
        this.comboType = comboType;
    }

    public boolean isSaleOut() {
        return isSaleOut;
    }

    public void setSaleOut(boolean saleOut) {
        isSaleOut = saleOut;
    }

    public int getProjectNum() {
        return projectNum;
    }

    public void setProjectNum(int projectNum) {
        this.projectNum = projectNum;
    }

    public int getTimesNum() {
        return timesNum;
    }

    public void setTimesNum(int timesNum) {
        this.timesNum = timesNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getRankId() {
        return rankId;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public String getRankTitle() {
        return rankTitle;
    }

    public void setRankTitle(String rankTitle) {
        this.rankTitle = rankTitle;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public List<ComboRankInfo> getRankList() {
        return rankList;
    }

    public void setRankList(List<ComboRankInfo> rankList) {
        this.rankList = rankList;
    }

    public ProjectInfo getProjectInfo() {
        return projectInfo;
    }

    public void setProjectInfo(ProjectInfo projectInfo) {
        this.projectInfo = projectInfo;
    }

    public float getConvertPrice() {
        return convertPrice;
    }

    public void setConvertPrice(float convertPrice) {
        this.convertPrice = convertPrice;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public List<ComboRankDetail> getComboDetailList() {
        return comboDetailList;
    }

    public void setComboDetailList(List<ComboRankDetail> comboDetailList) {
        this.comboDetailList = comboDetailList;
    }

    @Override
    public String toString() {
        // Nested lists and objects print through their own toString, so the output can be long for
        // combos with many ranks or projects.
        return "ComboInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", comboType='" + comboType + '\'' +
                ", isSaleOut=" + isSaleOut +
                ", projectNum=" + projectNum +
                ", timesNum=" + timesNum +
                ", detailId='" + detailId + '\'' +
                ", number=" + number +
                ", convertPrice=" + convertPrice +
                ", price=" + price +
                ", rankId='" + rankId + '\'' +
                ", rankTitle='" + rankTitle + '\'' +
                ", img='" + img + '\'' +
                ", status=" + status +
                ", instruction='" + instruction + '\'' +
                ", rankList=" + rankList +
                ", comboDetailList=" + comboDetailList +
                ", projectInfo=" + projectInfo +
                ", groupDetailList=" + groupDetailList +
                ", comboGiftInfo=" + comboGiftInfo +
                ", isSelect=" + isSelect +
                '}';
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be mirrored in the Parcel constructor above.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(comboType);
        dest.writeByte((byte) (isSaleOut ? 1 : 0));
        dest.writeInt(projectNum);
        dest.writeInt(timesNum);
        dest.writeString(detailId);
        dest.writeInt(number);
        dest.writeFloat(convertPrice);
        dest.writeFloat(price);
        dest.writeString(rankId);
        dest.writeString(rankTitle);
        dest.writeString(img);
        dest.writeInt(status);
        dest.writeString(instruction);
        dest.writeTypedList(rankList);
        dest.writeTypedList(comboDetailList);
        // Nested objects are written with the same flags passed in, and the constructor reads them
        // back with each class's own class loader.
        dest.writeParcelable(projectInfo, flags);
        dest.writeTypedList(groupDetailList);
        dest.writeParcelable(comboGiftInfo, flags);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
    /**
     * Android uses this to rebuild instances and arrays when a ComboInfo is passed through an
     * Intent or Bundle.
     */
    public static final Creator<ComboInfo> CREATOR = new Creator<ComboInfo>() {
        @Override
        public ComboInfo createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the fields in writeToParcel order.
            return new ComboInfo(in);
        }

        @Override
        public ComboInfo[] newArray(int size) {
            // Returns an array of nulls that the framework then fills.
            return new ComboInfo[size];
        }
    };
}
