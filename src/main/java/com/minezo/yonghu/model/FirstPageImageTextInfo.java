/*
 * Holds one home-page image-text block: an id, two titles that each have a type and a specs type,
 * and two lists of HomeDataInfo entries. The block is filled from a fastjson object whose keys are
 * copied only when present, and the two arrays go through HomeDataInfo.fillList. It is Parcelable:
 * the strings are written first, then the two lists as typed lists, and the Parcel constructor
 * reads them back in that order.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

// 首页图文
public class FirstPageImageTextInfo extends BaseModel implements Parcelable
{

	String id = "";//	String	id
	String firstTitleType = "";//	String	第一标题类型
	String firstTitle = "";//	String	第一标题内容
	String firstSpecsType = "";//	String	第一标题规格类型
	String secondTitleType = "";//	String	第二标题类型
	String secondTitle = "";//	String	第二标题内容
	String secondSpecsType = "";//	String	第二标题规格类型
	/**
	 * Starts as an empty list, so the getter returns a list rather than null until fillThis or the
	 * setter replaces it.
	 */
	ArrayList<HomeDataInfo> firstImg = new ArrayList<>();//	Array[HomeDataInfo]	第一标题列表
	ArrayList<HomeDataInfo> secondImg = new ArrayList<>();//	Array[HomeDataInfo]	第二标题列表

	public FirstPageImageTextInfo()
	{
	}

	public FirstPageImageTextInfo(com.alibaba.fastjson.JSONObject jo)
	{
		fillThis(jo);
	}

	@Override
	public void fillThis(com.alibaba.fastjson.JSONObject jo)
	{
		if(jo == null){
			return;
		}
		// A missing key leaves the field untouched, so absent titles stay "" rather than being
		// reset.
		if(jo.containsKey("id")){
			this.id = json2String(jo,"id");
		}
		if(jo.containsKey("first_title_type")){
			this.firstTitleType = json2String(jo,"first_title_type");
		}
		if(jo.containsKey("first_title")){
			this.firstTitle = json2String(jo,"first_title");
		}
		if(jo.containsKey("first_specs_type")){
			this.firstSpecsType = json2String(jo,"first_specs_type");
		}
		if(jo.containsKey("second_title_type")){
			this.secondTitleType = json2String(jo,"second_title_type");
		}
		if(jo.containsKey("second_title")){
			this.secondTitle = json2String(jo,"second_title");
		}
		if(jo.containsKey("second_specs_type")){
			this.secondSpecsType = json2String(jo,"second_specs_type");
		}
		if(jo.containsKey("first_img")){
			// The whole list is replaced with the result of fillList, not appended to. A key that
			// is present but holds null is passed to fillList as getJSONArray returns it.
			this.firstImg = HomeDataInfo.fillList(jo.getJSONArray("first_img"));
		}
		if(jo.containsKey("second_img")){
			this.secondImg = HomeDataInfo.fillList(jo.getJSONArray("second_img"));
		}
	}

	@Override
	public boolean isValid()
	{
		// An object counts as valid only when it has an id. The two titles and the image lists are
		// not checked, so a block with an id of "12" and no images is still valid.
		return !TextUtils.isEmpty(getId());
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getFirstTitleType()
	{
		return firstTitleType;
	}

	public void setFirstTitleType(String firstTitleType)
	{
		this.firstTitleType = firstTitleType;
	}

	public String getFirstTitle()
	{
		return firstTitle;
	}

	public void setFirstTitle(String firstTitle)
	{
		this.firstTitle = firstTitle;
	}

	public String getFirstSpecsType()
	{
		return firstSpecsType;
	}

	public void setFirstSpecsType(String firstSpecsType)
	{
		this.firstSpecsType = firstSpecsType;
	}

	public String getSecondTitleType()
	{
		return secondTitleType;
	}

	public void setSecondTitleType(String secondTitleType)
	{
		this.secondTitleType = secondTitleType;
	}

	public String getSecondTitle()
	{
		return secondTitle;
	}

	public void setSecondTitle(String secondTitle)
	{
		this.secondTitle = secondTitle;
	}

	public String getSecondSpecsType()
	{
		return secondSpecsType;
	}

	public void setSecondSpecsType(String secondSpecsType)
	{
		this.secondSpecsType = secondSpecsType;
	}

	public ArrayList<HomeDataInfo> getFirstImg()
	{
		return firstImg;
	}

	public void setFirstImg(ArrayList<HomeDataInfo> firstImg)
	{
		this.firstImg = firstImg;
	}

	public ArrayList<HomeDataInfo> getSecondImg()
	{
		return secondImg;
	}

	public void setSecondImg(ArrayList<HomeDataInfo> secondImg)
	{
		this.secondImg = secondImg;
	}

	@Override
	public String toString()
	{
		return "FirstPageImageTextInfo{" +
				"id='" + id + '\'' +
				", firstTitleType='" + firstTitleType + '\'' +
				", firstTitle='" + firstTitle + '\'' +
				", firstSpecsType='" + firstSpecsType + '\'' +
				", secondTitleType='" + secondTitleType + '\'' +
				", secondTitle='" + secondTitle + '\'' +
				", secondSpecsType='" + secondSpecsType + '\'' +
				", firstImg=" + firstImg +
				", secondImg=" + secondImg +
				'}';
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(this.id);
		dest.writeString(this.firstTitleType);
		dest.writeString(this.firstTitle);
		dest.writeString(this.firstSpecsType);
		dest.writeString(this.secondTitleType);
		dest.writeString(this.secondTitle);
		dest.writeString(this.secondSpecsType);
		// Written as typed lists so that createTypedArrayList with HomeDataInfo.CREATOR can
		// rebuild them. The first list must stay before the second on both sides.
		dest.writeTypedList(this.firstImg);
		dest.writeTypedList(this.secondImg);
	}

	/**
	 * Restores the fields in the same order writeToParcel used: the seven strings, then firstImg,
	 * then secondImg.
	 */
	protected FirstPageImageTextInfo(Parcel in)
	{
		this.id = in.readString();
		this.firstTitleType = in.readString();
		this.firstTitle = in.readString();
		this.firstSpecsType = in.readString();
		this.secondTitleType = in.readString();
		this.secondTitle = in.readString();
		this.secondSpecsType = in.readString();
		this.firstImg = in.createTypedArrayList(HomeDataInfo.CREATOR);
		this.secondImg = in.createTypedArrayList(HomeDataInfo.CREATOR);
	}

	/**
	 * Required by Parcelable. It delegates to the protected Parcel constructor above.
	 */
	public static final Creator<FirstPageImageTextInfo> CREATOR = new Creator<FirstPageImageTextInfo>()
	{
		@Override
		public FirstPageImageTextInfo createFromParcel(Parcel source)
		{
			return new FirstPageImageTextInfo(source);
		}

		@Override
		public FirstPageImageTextInfo[] newArray(int size)
		{
			return new FirstPageImageTextInfo[size];
		}
	};
}
