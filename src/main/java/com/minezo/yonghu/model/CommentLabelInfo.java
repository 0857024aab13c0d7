/*
 * Groups comment labels under one rating rank, with a title and a random string, filled from JSON
 * and carried between Android components as a Parcelable. fillList builds one instance per array
 * element through fillThis. compareTo orders instances by commentRank ascending, so a list of them
 * can be sorted by rank. The class has its own fillThis and does not extend BaseModel, reading
 * values with getString and TextUtils.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CommentLabelInfo implements Parcelable, Comparable<CommentLabelInfo> {
    /**
     * commentRank stays 1 when the rank key is missing, but becomes 0 when the key holds empty
     * text.
     */
    int commentRank = 1;
    String title = "";
    String randomStr = "";
    List<LabelInfo> labelList = new ArrayList<>();

    public CommentLabelInfo() {
    }

    protected CommentLabelInfo(Parcel in) {
        commentRank = in.readInt();
        title = in.readString();
        randomStr = in.readString();
        labelList = in.createTypedArrayList(LabelInfo.CREATOR);
    }

    public static final Creator<CommentLabelInfo> CREATOR = new Creator<CommentLabelInfo>() {
        @Override
        public CommentLabelInfo createFromParcel(Parcel in) {
            return new CommentLabelInfo(in);
        }

        @Override
        public CommentLabelInfo[] newArray(int size) {
            return new CommentLabelInfo[size];
        }
    };

    /**
     * A null array gives an empty list; otherwise each element is filled by fillThis in array
     * order.
     */
    public static List<CommentLabelInfo> fillList(JSONArray commentLabelInfoArray) {
        if (commentLabelInfoArray == null) {
            return new ArrayList<>();
        }
        List<CommentLabelInfo> commentLabelInfoList = new ArrayList<>();
        for (int i = 0; i < commentLabelInfoArray.size(); i++) {
            CommentLabelInfo info = new CommentLabelInfo();
            info.fillThis(commentLabelInfoArray.getJSONObject(i));
            commentLabelInfoList.add(info);
        }
        return commentLabelInfoList;
    }

    public void fillThis(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.containsKey("rank")) {
            // For example, rank "4" gives 4 and rank "" gives 0; text that is not an integer makes
            // Integer.parseInt throw NumberFormatException out of fillThis.
            commentRank = TextUtils.isEmpty(jsonObject.getString("rank")) ? 0 : Integer.parseInt(jsonObject.getString("rank"));
        }

        if (jsonObject.containsKey("title")) {
            // A null or empty title becomes an empty string, never null, and random_str below is
            // handled the same way.
            title = TextUtils.isEmpty(jsonObject.getString("title")) ? "" : jsonObject.getString("title");
        }

        if (jsonObject.containsKey("random_str")) {
            randomStr = TextUtils.isEmpty(jsonObject.getString("random_str")) ? "" : jsonObject.getString("random_str");
        }

        if (jsonObject.containsKey("label")) {
            JSONArray labelArray = jsonObject.getJSONArray("label");
            // Labels are appended to the current list, so calling fillThis twice on one instance
            // repeats them.
            for (int i = 0; i < labelArray.size(); i++) {
                JSONObject itemObject = labelArray.getJSONObject(i);
                LabelInfo info = new LabelInfo();
                info.fillThis(itemObject);
                labelList.add(info);
            }
        }
    }

    public int getCommentRank() {
        return commentRank;
    }

    public void setCommentRank(int commentRank) {
        this.commentRank = commentRank;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<LabelInfo> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelInfo> labelList) {
        this.labelList = labelList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CommentLabelInfo{" +
                "commentRank=" + commentRank +
                ", title='" + title + '\'' +
                ", randomStr='" + randomStr + '\'' +
                ", labelList=" + labelList +
                '}';
    }

    public String getRandomStr() {
        return randomStr;
    }

    public void setRandomStr(String randomStr) {
        this.randomStr = randomStr;
    }

    @Override
    public int compareTo(CommentLabelInfo comparestu) {
        // Sorts ascending by commentRank: ranks 3 and 1 return 1, so sorting puts rank 1 first;
        // equal ranks return 0, and a stable sort keeps their order.
        if (this.getCommentRank() > comparestu.getCommentRank()) {
            return 1;
        } else if (this.getCommentRank() < comparestu.getCommentRank()) {
            return -1;
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of rank, title, randomStr and labels must match the reads in the parcel
        // constructor.
        dest.writeInt(commentRank);
        dest.writeString(title);
        dest.writeString(randomStr);
        dest.writeTypedList(labelList);
    }
}
