/*
 * Groups the label data parsed from one JSON object: single icons from the image_head_right_top,
 * image_head_down and name_right keys, one data entry from list_right_top, an age icon, and lists
 * of image and word tags. fillThis reads these keys, and the Parcel constructor and writeToParcel
 * move the same seven fields across Android parcels in one fixed order. The no-arg constructor
 * creates every member, so fillThis can fill the single objects in place and the getters have
 * objects to return before any JSON is read.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MasseurLabelInfo extends BaseModel implements Parcelable{
    IconInfo imgTopRight;
    IconInfo imgBottom;
    IconInfo nameRight;
    DataInfo listRightTop;
    List<IconInfo> imageList;
    List<DataInfo> wordList;
    IconInfo ageImg;// 年龄

    /**
     * Creates every field up front because fillThis calls fillThis or fillMasseurLabel on
     * imgTopRight, imgBottom, nameRight and listRightTop, and a null member there would throw
     * NullPointerException.
     */
    public MasseurLabelInfo(){
        imgTopRight = new IconInfo();
        imgBottom = new IconInfo();
        nameRight = new IconInfo();
        listRightTop = new DataInfo();
        imageList = new ArrayList<>();
        wordList = new ArrayList<>();
        ageImg = new IconInfo();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side without
     * the other misaligns every field that follows.
     */
    protected MasseurLabelInfo(Parcel in) {
        imgTopRight = in.readParcelable(IconInfo.class.getClassLoader());
        imgBottom = in.readParcelable(IconInfo.class.getClassLoader());
        nameRight = in.readParcelable(IconInfo.class.getClassLoader());
        listRightTop = in.readParcelable(DataInfo.class.getClassLoader());
        // createTypedArrayList rebuilds each element through the element type's CREATOR, pairing
        // with the writeTypedList calls in writeToParcel.
        imageList = in.createTypedArrayList(IconInfo.CREATOR);
        wordList = in.createTypedArrayList(DataInfo.CREATOR);
        ageImg = in.readParcelable(IconInfo.class.getClassLoader());
    }

    public static final Creator<MasseurLabelInfo> CREATOR = new Creator<MasseurLabelInfo>() {
        @Override
        public MasseurLabelInfo createFromParcel(Parcel in) {
            return new MasseurLabelInfo(in);
        }

        @Override
        public MasseurLabelInfo[] newArray(int size) {
            return new MasseurLabelInfo[size];
        }
    };

    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * A missing key leaves the current value untouched, so calling this on an already filled
     * object merges the new data over the old. The four single objects are filled in place, while
     * the two lists and ageImg are replaced with newly built objects.
     */
    @Override
    public void fillThis(JSONObject jsonObject) {
        if(jsonObject == null){
            return;
        }
        if(jsonObject.containsKey("image_head_right_top")){
            imgTopRight.fillThis(jsonObject.getJSONObject("image_head_right_top"));
        }
        if(jsonObject.containsKey("image_head_down")){
            imgBottom.fillThis(jsonObject.getJSONObject("image_head_down"));
        }
        if(jsonObject.containsKey("name_right")){
            nameRight.fillThis(jsonObject.getJSONObject("name_right"));
        }
        if(jsonObject.containsKey("list_right_top")){
            listRightTop.fillMasseurLabel(jsonObject.getJSONObject("list_right_top"));
        }
        if(jsonObject.containsKey("list_image")){
            imageList = IconInfo.fillMasseurLabelList(jsonObject.getJSONArray("list_image"));
        }
        if(jsonObject.containsKey("age_tag")){
            ageImg = new IconInfo(jsonObject.getJSONObject("age_tag"));
        }
        if(jsonObject.containsKey("list_word")){
            wordList = DataInfo.fillMasseurLabelList(jsonObject.getJSONArray("list_word"));
        }
    }

    public IconInfo getAgeImg() {
        return ageImg;
    }

    public void setAgeImg(IconInfo ageImg) {
        this.ageImg = ageImg;
    }

    public IconInfo getImgBottom() {
        return imgBottom;
    }

    public void setImgBottom(IconInfo imgBottom) {
        this.imgBottom = imgBottom;
    }

    public IconInfo getImgTopRight() {
        return imgTopRight;
    }

    public void setImgTopRight(IconInfo imgTopRight) {
        this.imgTopRight = imgTopRight;
    }

    public IconInfo getNameRight() {
        return nameRight;
    }

    public void setNameRight(IconInfo nameRight) {
        this.nameRight = nameRight;
    }

    public DataInfo getListRightTop() {
        return listRightTop;
    }

    public void setListRightTop(DataInfo listRightTop) {
        this.listRightTop = listRightTop;
    }

    public List<IconInfo> getImageList() {
        return imageList;
    }

    public void setImageList(List<IconInfo> imageList) {
        this.imageList = imageList;
    }

    public List<DataInfo> getWordList() {
        return wordList;
    }

    public void setWordList(List<DataInfo> wordList) {
        this.wordList = wordList;
    }

    @Override
    public String toString() {
        return "MasseurLabelInfo{" +
                "imgBottom=" + imgBottom +
                ", imgTopRight=" + imgTopRight +
                ", nameRight=" + nameRight +
                ", listRightTop=" + listRightTop +
                ", imageList=" + imageList +
                ", wordList=" + wordList +
                ", ageImg=" + ageImg +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads: the four single objects, then the two
     * lists, then ageImg last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(imgTopRight, flags);
        dest.writeParcelable(imgBottom, flags);
        dest.writeParcelable(nameRight, flags);
        dest.writeParcelable(listRightTop, flags);
        dest.writeTypedList(imageList);
        dest.writeTypedList(wordList);
        dest.writeParcelable(ageImg, flags);
    }
}
