/*
 * Models one question with its options and turns the options the user picked back into a JSON
 * answer string. fillList and fillThis build questions from fastjson data and take the options
 * through LabelInfo.fillList. list2json later reads each option's selection flag and maps each
 * question id to the ids of its chosen options. Parceling writes the id, title, type, required
 * flag and options in a fixed order, and the Parcel constructor reads them back in that order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 问题 Model
 */
public class QuestionInfo extends BaseModel implements Parcelable {

    /**
     * Question type codes. qtype starts at QTYPE_1 when the JSON has no qtype key.
     */
    public static final int QTYPE_1 = 1 ;
    public static final int QTYPE_2 = 2 ;
    public static final int QTYPE_3 = 3 ;

    /**
     * 问题ID
     */
    public String id = "";

    /**
     * 问题
     */
    public String title = "";

    /**
     * 问题类型
     */
    public int qtype = QTYPE_1;
    /**
     * Read from the must key through the base class helper, which is given 1 as its third
     * argument.
     */
    public boolean must = false;
    public List<LabelInfo> answerList = new ArrayList<>();

    protected QuestionInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        qtype = in.readInt();
        must = in.readByte() != 0;
        // readList appends into the list it is given, so a fresh list must be in place before the
        // options are read.
        answerList = new ArrayList<>();
        in.readList(answerList, LabelInfo.class.getClassLoader());
    }

    public static final Creator<QuestionInfo> CREATOR = new Creator<QuestionInfo>() {
        @Override
        public QuestionInfo createFromParcel(Parcel in) {
            return new QuestionInfo(in);
        }

        @Override
        public QuestionInfo[] newArray(int size) {
            return new QuestionInfo[size];
        }
    };

    /**
     * Returns an empty list for a null or empty array. Otherwise it creates one question per
     * element, in array order.
     */
    public static List<QuestionInfo> fillList(JSONArray jsonArray) {
        List<QuestionInfo> list = new ArrayList<>() ;
        if (jsonArray != null && jsonArray.size() != 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                QuestionInfo questionInfo = new QuestionInfo() ;
                questionInfo.fillThis(jsonArray.getJSONObject(i));
                list.add(questionInfo) ;
            }
        }
        return list ;
    }

    /**
     * Builds one JSON object with a key for each question that has at least one selected option.
     * The value is those option ids joined by commas in list order: for options a, b and c with a
     * and c selected, it is "a,c". Questions with nothing selected are left out. When ListUtils
     * reports the list empty, the result is an empty object. If two questions share an id, only
     * the later one is kept, because put replaces the earlier value.
     */
    public static String list2json(List<QuestionInfo> list) {
        // {"id":"选项id","id":"选项id"}
        JSONObject object = new JSONObject() ;
        if (!ListUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                QuestionInfo questionInfo = list.get(i) ;
                StringBuilder optionBuilder = new StringBuilder();
                List<LabelInfo> labels = questionInfo.getAnswerList() ;
                for (int j = 0; j < labels.size(); j++) {
                    LabelInfo labelInfo = labels.get(j) ;
                    if (labelInfo.isSelect()) {
                        // A comma is added only after something has been appended, so the joined
                        // string never starts with a comma.
                        if (!TextUtils.isEmpty(optionBuilder.toString())) {
                            optionBuilder.append(",") ;
                        }
                        optionBuilder.append(labelInfo.getId()) ;
                    }
                }

                // Leaving out questions with no selection keeps unanswered ids out of the result.
                if (!TextUtils.isEmpty(optionBuilder.toString())) {
                    // 添加到JSON中
                    object.put(questionInfo.getId(),optionBuilder.toString()) ;
                }
            }
        }
        return object.toString() ;
    }


    public QuestionInfo() {
    }

    @Override
    public void fillThis(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.containsKey("id")) {
            this.id = json2String(jsonObject, "id");
        }

        if (jsonObject.containsKey("title")) {
            this.title = json2String(jsonObject, "title");
        }

        if (jsonObject.containsKey("qtype")) {
            this.qtype = json2Int(jsonObject, "qtype");
        }

        if (jsonObject.containsKey("must")) {
            this.must = json2Int_Boolean(jsonObject, "must",1);
        }

        // Replaces the whole answer list. LabelInfo.fillList decides how each option is parsed.
        if (jsonObject.containsKey("options")) {
            this.answerList = LabelInfo.fillList(jsonObject.getJSONArray("options"));
        }
    }

    @Override
    public boolean isValid() {
        return false;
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

    public int getQtype() {
        return qtype;
    }

    public void setQtype(int qtype) {
        this.qtype = qtype;
    }

    public boolean isMust() {
        return must;
    }

    public void setMust(boolean must) {
        this.must = must;
    }

    public List<LabelInfo> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<LabelInfo> answerList) {
        this.answerList = answerList;
    }

    @Override
    public String toString() {
        return "QuestionInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", qtype=" + qtype +
                ", must=" + must +
                ", answerList=" + answerList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(qtype);
        dest.writeByte((byte) (must ? 1 : 0));
        // Pairs with readList in the Parcel constructor, which needs LabelInfo's class loader to
        // rebuild the options.
        dest.writeList(answerList);
    }
}
