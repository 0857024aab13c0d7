/*
 * Pairs a section title with a list of ProjectInfo items. Instances are built with the
 * two-argument constructor and passed on as a Parcel: the title is written first and the list
 * follows as a typed list, which is read back through ProjectInfo.CREATOR.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SearchHotInfo extends BaseModel implements Parcelable {

    String title = "";
    List<ProjectInfo> projectList = new ArrayList<>();

    protected SearchHotInfo(Parcel in) {
        title = in.readString();
        projectList = in.createTypedArrayList(ProjectInfo.CREATOR);
    }

    public static final Creator<SearchHotInfo> CREATOR = new Creator<SearchHotInfo>() {
        @Override
        public SearchHotInfo createFromParcel(Parcel in) {
            return new SearchHotInfo(in);
        }

        @Override
        public SearchHotInfo[] newArray(int size) {
            return new SearchHotInfo[size];
        }
    };

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void fillThis(JSONObject jsonObject) {

    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * up here.
     */
    public SearchHotInfo(String title, List<ProjectInfo> projectList) {
        this.title = title;
        this.projectList = projectList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ProjectInfo> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<ProjectInfo> projectList) {
        this.projectList = projectList;
    }

    @Override
    public String toString() {
        return "SearchHotInfo{" +
                "title='" + title + '\'' +
                ", ProjectList=" + projectList +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        // writeTypedList stores a count and then each ProjectInfo's own fields; a null list is
        // written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(projectList);
    }

    /**
     * Refills an existing instance from a parcel, reading the title and then the list in the order
     * writeToParcel writes them.
     */
    public void readFromParcel(Parcel in) {
        title = in.readString();
        projectList = in.createTypedArrayList(ProjectInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
