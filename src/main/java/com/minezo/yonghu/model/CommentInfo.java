/*
 * Represents one user comment with its text, time, ratings, order link, anonymity flag, nested
 * customer, project and masseur objects, labels and image strings. fillThis reads the general
 * comment keys; fillDian runs fillThis and then adds the s_star and t_star ratings.
 * fillCommentList and fillDianList apply those two fillers over a JSON array. The nested objects
 * are filled in place through their own fillThis, so they start non-null. The object crosses
 * Android components as a Parcelable whose write and read orders match field by field.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CommentInfo extends BaseModel implements Parcelable {
    public String commentId = "";
    public String content = "";
    public String storeContent = "";
    public String createTime = "";
    /**
     * pStarNum and eStarNum are boxed so setters and the parcel can carry null; fillThis never
     * sets them or storeContent, so they keep their initial values unless changed through setters
     * or the parcel.
     */
    public Integer pStarNum = 5;
    public Float eStarNum = 5.0f;
    // Store and technician stars of a store comment (older store flow).
    public Float sStarNum = 5.0f;
    public Float tStarNum = 5.0f;
    /**
     * totalRank is filled from the rank key and stays 5 when that key is absent.
     */
    public float totalRank = 5.0f;
    public String rankTitle = "";
    public String rateId = "";
    public String orderId = "";
    public String orderNo = "";
    public boolean isAnonymous = false;
    /**
     * The nested objects are created up front because fillThis fills them in place rather than
     * assigning new ones.
     */
    public CustomerInfo customer = new CustomerInfo();
    public ProjectInfo project = new ProjectInfo();
    public MasseurInfo masseur = new MasseurInfo();
    public List<LabelInfo> labelList = new ArrayList<>();
    /**
     * imgList is declared as an ArrayList so it can be written with writeStringList and handed out
     * directly by getImgList.
     */
    public ArrayList<String> imgList = new ArrayList<>();

    public CommentInfo() {
    }

    /**
     * Field order mirrors writeToParcel, including sStarNum and tStarNum last; readValue restores
     * the nulls that writeValue allows for the boxed ratings.
     */
    protected CommentInfo(Parcel in) {
        commentId = in.readString();
        content = in.readString();
        storeContent = in.readString();
        createTime = in.readString();
        pStarNum = (Integer) in.readValue(Integer.class.getClassLoader());
        eStarNum = (Float) in.readValue(Float.class.getClassLoader());
        totalRank = in.readFloat();
        rankTitle = in.readString();
        rateId = in.readString();
        orderId = in.readString();
        orderNo = in.readString();
        isAnonymous = in.readByte() != 0;
        customer = in.readParcelable(CustomerInfo.class.getClassLoader());
        project = in.readParcelable(ProjectInfo.class.getClassLoader());
        masseur = in.readParcelable(MasseurInfo.class.getClassLoader());
        labelList = in.createTypedArrayList(LabelInfo.CREATOR);
        imgList = in.createStringArrayList();
        sStarNum = (Float) in.readValue(Float.class.getClassLoader());
        tStarNum = (Float) in.readValue(Float.class.getClassLoader());
    }

    public static final Creator<CommentInfo> CREATOR = new Creator<CommentInfo>() {
        @Override
        public CommentInfo createFromParcel(Parcel in) {
            return new CommentInfo(in);
        }

        @Override
        public CommentInfo[] newArray(int size) {
            return new CommentInfo[size];
        }
    };

    /** A comment of the older store flow: the comment keys plus s_star and t_star. */
    public void fillDian(JSONObject jsonObject) {
        // fillThis runs first, so s_star and t_star are applied on top of a fully filled comment;
        // each is read with 5 as the extra argument, which matches the field defaults.
        if (jsonObject == null) return;
        fillThis(jsonObject);
        if (jsonObject.containsKey("s_star")) sStarNum = json2Float(jsonObject, "s_star", 5f);
        if (jsonObject.containsKey("t_star")) tStarNum = json2Float(jsonObject, "t_star", 5f);
    }

    /**
     * Unlike fillCommentList, each element goes through fillDian, so the two extra ratings are
     * read; a null array gives an empty list.
     */
    public static List<CommentInfo> fillDianList(JSONArray jsonArray) {
        List<CommentInfo> commentList = new ArrayList<>();
        if (jsonArray == null) return commentList;
        for (int i = 0; i < jsonArray.size(); i++) {
            CommentInfo info = new CommentInfo();
            info.fillDian(jsonArray.getJSONObject(i));
            commentList.add(info);
        }
        return commentList;
    }

    /**
     * Alias for setOrderNo that writes the same orderNo field.
     */
    public void setOrderCode(String orderCode) {
        this.orderNo = orderCode;
    }

    public Float getsStarNum() {
        return sStarNum;
    }

    public Float gettStarNum() {
        return tStarNum;
    }

    /**
     * Each element goes through fillThis only, so sStarNum and tStarNum keep their default of 5.
     */
    public static List<CommentInfo> fillCommentList(JSONArray jsonArray) {
        if (jsonArray == null) {
            return new ArrayList<>();
        }
        List<CommentInfo> commentList = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            CommentInfo info = new CommentInfo();
            info.fillThis(jsonArray.getJSONObject(i));
            commentList.add(info);
        }
        return commentList;
    }

    public ArrayList<String> getImgList() {
        // Setters may store null, and in that case the getter returns a new empty list, so items
        // added to it are not kept on this object.
        return imgList == null ? new ArrayList<>() : imgList;
    }

    public String getRankTitle() {
        // A null rankTitle is reported as an empty string.
        return rankTitle == null ? "" : rankTitle;
    }

    public void setRankTitle(String rankTitle) {
        this.rankTitle = rankTitle;
    }

    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }

    public float getTotalRank() {
        return totalRank;
    }

    public void setTotalRank(float totalRank) {
        this.totalRank = totalRank;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Float geteStarNum() {
        return eStarNum;
    }

    public void seteStarNum(Float eStarNum) {
        this.eStarNum = eStarNum;
    }

    public CustomerInfo getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerInfo customer) {
        this.customer = customer;
    }

    public ProjectInfo getProject() {
        return project;
    }

    public void setProject(ProjectInfo project) {
        this.project = project;
    }

    public MasseurInfo getMasseur() {
        return masseur;
    }

    public void setMasseur(MasseurInfo masseur) {
        this.masseur = masseur;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    public String getRateId() {
        return rateId;
    }

    public void setRateId(String rateId) {
        this.rateId = rateId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Integer getpStarNum() {
        return pStarNum;
    }

    public void setpStarNum(Integer pStarNum) {
        this.pStarNum = pStarNum;
    }

    @Override
    public void fillThis(JSONObject jsonObject) {
        // A null object leaves the comment unchanged, and each later key is applied only when
        // present.
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.containsKey("id")) {
            commentId = json2String(jsonObject, "id");
        }
        // Both comment and content feed the content field; content is read second, so it wins when
        // an object has both keys.
        if (jsonObject.containsKey("comment")) {
            content = json2String(jsonObject, "comment");
        }
        if (jsonObject.containsKey("content")) {
            content = json2String(jsonObject, "content");
        }
        if (jsonObject.containsKey("create_time")) {
            createTime = json2String(jsonObject, "create_time");
        }
        if (jsonObject.containsKey("rate_id")) {
            rateId = json2String(jsonObject, "rate_id");
        }
        // orderId is taken from the order_detail_id key.
        if (jsonObject.containsKey("order_detail_id")) {
            orderId = json2String(jsonObject, "order_detail_id");
        }
        if (jsonObject.containsKey("order_no")) {
            orderNo = json2String(jsonObject, "order_no");
        }
        if (jsonObject.containsKey("rank")) {
            totalRank = json2Float(jsonObject, "rank");
        }
        if (jsonObject.containsKey("rank_title")) {
            rankTitle = json2String(jsonObject, "rank_title");
        }
        if (jsonObject.containsKey("anonymous")) {
            isAnonymous = json2Int_Boolean(jsonObject, "anonymous");
        }
        // Nested fills merge into the existing objects, so any field they do not receive keeps its
        // earlier value.
        if (jsonObject.containsKey("user")) {
            customer.fillThis(jsonObject.getJSONObject("user"));
        }
        if (jsonObject.containsKey("regulater")) {
            masseur.fillThis(jsonObject.getJSONObject("regulater"));
        }
        if (jsonObject.containsKey("project")) {
            project.fillThis(jsonObject.getJSONObject("project"));
        }
        // The label array replaces labelList as a whole through LabelInfo.fillList.
        if (jsonObject.containsKey("label")) {
            JSONArray labelArray = jsonObject.getJSONArray("label");
            labelList = LabelInfo.fillList(labelArray);
        }
        if (jsonObject.containsKey("images")) {
            // getString returns the value as JSON text, and parseArray turns that text into a list
            // of strings.
            String pictureArrayStr = jsonObject.getString("images");
            List<String> pictureList = JSON.parseArray(pictureArrayStr, String.class);
            if (pictureList != null) {
                // Parsed images are appended rather than replacing the list, so filling the same
                // object twice lists each image twice; a null parse result adds nothing.
                imgList.addAll(pictureList);
            }
        }
    }

    public String getStoreContent() {
        return storeContent;
    }

    public void setStoreContent(String storeContent) {
        this.storeContent = storeContent;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public List<LabelInfo> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelInfo> labelList) {
        this.labelList = labelList;
    }

    @Override
    public String toString() {
        // The shopContent label prints storeContent, and sStarNum and tStarNum are left out of
        // this text.
        return "CommentInfo{" +
                "commentId='" + commentId + '\'' +
                ", content='" + content + '\'' +
                ", shopContent='" + storeContent + '\'' +
                ", createTime='" + createTime + '\'' +
                ", pStarNum=" + pStarNum +
                ", eStarNum=" + eStarNum +
                ", totalRank=" + totalRank +
                ", rankTitle='" + rankTitle + '\'' +
                ", rateId='" + rateId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", isAnonymous=" + isAnonymous +
                ", customer=" + customer +
                ", project=" + project +
                ", masseur=" + masseur +
                ", labelList=" + labelList +
                ", imgList=" + imgList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commentId);
        dest.writeString(content);
        dest.writeString(storeContent);
        dest.writeString(createTime);
        // writeValue tags the type and allows null for the boxed ratings; the matching readValue
        // in the constructor must sit at the same position.
        dest.writeValue(pStarNum);
        dest.writeValue(eStarNum);
        dest.writeFloat(totalRank);
        dest.writeString(rankTitle);
        dest.writeString(rateId);
        dest.writeString(orderId);
        dest.writeString(orderNo);
        dest.writeByte((byte) (isAnonymous ? 1 : 0));
        dest.writeParcelable(customer, flags);
        dest.writeParcelable(project, flags);
        dest.writeParcelable(masseur, flags);
        dest.writeTypedList(labelList);
        dest.writeStringList(imgList);
        // The store ratings are written last, so any new field placed before them must also be
        // read before them.
        dest.writeValue(sStarNum);
        dest.writeValue(tStarNum);
    }
}
