/*
 * Holds one masseur's profile, booking and display data, built from server JSON and passed between
 * Android components as a Parcelable. Data arrives three ways: fillThis copies whichever known
 * keys a JSON object contains, the MasseurLiteInfo constructor copies a small subset, and the
 * Parcel constructor restores what writeToParcel wrote. fillThis only assigns fields whose key is
 * present, so calling it again on the same instance merges new values over old ones. Inherited
 * fields such as uid, userName, faceUrl and mobile live in UserInfo, whose share of the parcel is
 * written and read first through super. Most getters return fields as stored; a few map null to an
 * empty string or turn a stored string into a number or a title.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends UserInfo, so identity fields and their parcel layout come from the parent and must stay
 * in step with it.
 */
public class MasseurInfo extends UserInfo implements Parcelable {

    /**
     * Set only through setmState and the parcel; it is separate from masseurState, which fillThis
     * reads from the "state" key.
     */
    public int mState;

    /**
     * fillThis writes this from "title" and then from "work_type", so when both keys are present
     * the work_type value is kept.
     */
    public String levelName = "";
    public String rankTitle = "";
    public String levelId = "";//技工等级
    public String typeRank = "";
    public String shopId = "";
    public String introduce = "";
    /**
     * Boxed Boolean, parcelled with writeValue and readValue so that a null set through
     * setIsSelect survives the round trip.
     */
    public Boolean isSelect = false;
    public String serviceNum = "";
    public String workYears = "";//工作年限
    public float rate = 0f;
    /**
     * Replaced as a whole by fillThis; setProjectList can store null, which getSkillString handles
     * by returning an empty string.
     */
    public List<ProjectInfo> projectList = new ArrayList<>();
    public Boolean hasServe = false;   //是否有服务
    public String distance = "";
    public String highOpinion = "0";
    public boolean collect = false;
    /**
     * Filled from the same "work_type" key as levelName, so the two hold the same text after a
     * fill that includes that key.
     */
    public String masseurTypeStr = "";//技师类型名称
    public ArrayList<CertificateInfo> certificates = new ArrayList<>();

    /**
     * Only changed when is_available is present; both isCanOrder and isAvailable read this one
     * flag.
     */
    private boolean isAvailable = true;   //默认都是正常的
    private String disAvailableReason = "";     //如果是故障，这里就会显示异常原因信息
    private String empcode = ""; //工号
    private float tempPrice = 0f;
    private String profession = "";
    /**
     * Starts at 1 and keeps that value when the JSON has no "state" key.
     */
    private int masseurState = 1;
    private float diffPrice = 0f;
    /**
     * Boxed Long written with writeValue, so a null stored through setRecentlyTime is restored as
     * null rather than failing.
     */
    private Long recentlyTime = 0l;
    private String couponId = "";
    //优惠券信息
    private CouponInfo couponInfo = null;//优惠劵详情
    /**
     * Created eagerly because fillThis fills it in place from an object "label" and the icon
     * getters call it directly; the lite constructor and the setter replace the instance.
     */
    private MasseurLabelInfo masseurLabelInfo = new MasseurLabelInfo();
    /**
     * Package-private view state that no JSON key sets, yet it is kept in the parcel.
     */
    boolean isExpan = false;
    // Older masseur screens: last booking with the user, badges, reductions, home page data.
    public int age = 0;
    private String IDCard = "";
    private boolean isVip = false;
    private String lastOrderId = "";
    private String lastProjectId = "";
    private String lastProjectName = "";
    private String masseurType = "";
    private String secondType = "";
    private String zuizaoTime = "";
    private String label = "";
    /**
     * Filled from the "sub_money" key.
     */
    private float sbuMoney = 0f;
    private float firstAmount = 0f;
    private float discountAmount = 0f;
    private int allCommentNum = 0;
    private int credentialsNumber = 0;
    private int fansNum = 0;
    private String homePageHeadBg = "";
    private CommentInfo commentInfo = null;

    /**
     * Created eagerly; fillThis recreates it when a setter or parcel has left it null before
     * writing share data into it.
     */
    private ShareInfo shareInfo = new ShareInfo();

    public MasseurInfo() {
    }

    /**
     * Builds a partial masseur from a lite record, copying only uid, labels, price, rank, work
     * years, rating, introduction, face URL and name; every other field keeps its default.
     */
    public MasseurInfo(MasseurLiteInfo masseurLiteInfo){

        // A null source leaves the instance entirely at its field defaults.
        if(masseurLiteInfo == null)
            return;

        uid = masseurLiteInfo.getUid();
        // Takes the lite record's label object itself rather than filling the existing one, so
        // later fills of either object through fillThis affect both.
        this.masseurLabelInfo = masseurLiteInfo.getMasseurLabelInfo();
        this.tempPrice = masseurLiteInfo.getTempPrice();
        this.typeRank = masseurLiteInfo.getTypeRank();
        // Read straight from the public field, unlike the neighbouring values that go through
        // getters.
        this.workYears = masseurLiteInfo.workYears;
        this.highOpinion = masseurLiteInfo.getHighOpinion();
        this.introduce = masseurLiteInfo.getIntroduce();
        this.faceUrl = masseurLiteInfo.getFaceUrl();
        this.userName = masseurLiteInfo.getUserName();

    }

    /**
     * Same as calling the no-argument constructor and then fillThis; a null object yields an
     * all-default instance.
     */
    public MasseurInfo(JSONObject json) {
        fillThis(json);
    }

    /**
     * Copies each recognised key into its field, leaving fields whose key is missing untouched.
     * Where several keys feed one field the later check wins: with both "id" and "regulater_id",
     * uid ends up as the regulater_id value; for levelId the priority is rank_id, then rank, then
     * regulater_rank.
     */
    @Override
    public void fillThis(JSONObject json) {
        // Null input changes nothing, which fillList relies on for null array elements.
        if (json == null) {
            return;
        }
        if (json.containsKey("mobile")) {
            mobile = json2String(json, "mobile");
        }
        if (json.containsKey("state")) {
            masseurState = json2Int(json, "state");
        }
        if (json.containsKey("id")) {
            uid = json2String(json, "id");
        }
        // Checked after "id" so a regulater_id, when present, overrides it.
        if (json.containsKey("regulater_id")) {
            uid = json2String(json, "regulater_id");
        }

        if (json.containsKey("xid")) {
            xid = json2String(json, "xid");
        }

        if (json.containsKey("age")) {
            age = json2Int(json, "age");
        }
        if (json.containsKey("name")) {
            userName = json2String(json, "name");
        }
        if (json.containsKey("image_head")) {
            faceUrl = json2String(json, "image_head");
        }

        if (json.containsKey("nice_distance")) {
            distance = json2String(json, "nice_distance");
        }

        if (json.containsKey("highOpinion")) {
            highOpinion = json2String(json, "highOpinion");
        }

        if (json.containsKey("title")) {
            levelName = json2String(json, "title");
        }

        // Runs after the "title" check; with {"title":"A","work_type":"B"} levelName ends as "B".
        if (json.containsKey("work_type")) {
            levelName = json2String(json, "work_type");
        }

        if (json.containsKey("rank_title")) {
            rankTitle = json2String(json, "rank_title");
        }
        if (json.containsKey("type_rank")) {
            typeRank = json2String(json,"type_rank");
        }
        if (json.containsKey("rate")) {
            rate = json2Float(json, "rate", 5.0f);
        }
        if (json.containsKey("l_lng")) {
            lng = json2Float(json, "l_lng");
        }
        if (json.containsKey("l_lat")) {
            lat = json2Float(json, "l_lat");
        }
        if (json.containsKey("work_years")) {
            workYears = json2String(json, "work_years");
        }
        if (json.containsKey("service_times")) {
            serviceNum = json2String(json, "service_times");
        }
        if (json.containsKey("sex")) {
            gender = json2Int(json, "sex");
        }
        if (json.containsKey("is_collect")) {
            collect = json2Int_Boolean(json, "is_collect", 1);
        }
        if (json.containsKey("is_service")) {
            hasServe = json2Int_Boolean(json, "is_service", 1);
        }

        if (json.containsKey("projects")) {
            projectList = ProjectInfo.fillList(json.getJSONArray("projects"));
        }

        // Checked after "projects"; when both arrays are present the project_list array replaces
        // the one just built.
        if (json.containsKey("project_list")) {
            projectList = ProjectInfo.fillList(json.getJSONArray("project_list"));
        }

        if(json.containsKey("certificates")){
            // The list built here is discarded on the next line, where fillList's result is
            // assigned instead.
            certificates = new ArrayList<>();
            certificates = CertificateInfo.fillList(json.getJSONArray("certificates"));
        }

        if(json.containsKey("work_type")){
            masseurTypeStr = json2String(json, "work_type");
        }

        if (json.containsKey("is_available")){
            isAvailable = json2Int_Boolean(json, "is_available", 1);
        }

        if(json.containsKey("available_title")){
            disAvailableReason = json2String(json,"available_title");
        }

        if(json.containsKey("empcode")){
            empcode = json2String(json,"empcode");
        }

        if(json.containsKey("price")){
            tempPrice = json2Float(json,"price");
        }

        // These three checks run in order, so with regulater_rank "1" and rank_id "3" both
        // present, levelId ends as "3".
        if(json.containsKey("regulater_rank"))
            levelId = json2String(json,"regulater_rank");

        if(json.containsKey("rank"))
            levelId = json2String(json,"rank");

        if(json.containsKey("rank_id"))
            levelId = json2String(json,"rank_id");

        if(json.containsKey("identity_card"))
            IDCard = json2String(json,"identity_card");

        if(json.containsKey("work_experience")){
            introduce = json2String(json,"work_experience");
        }
        if(json.containsKey("profession")) {
            profession = json2String(json,"profession");
        }

        if(json.containsKey("coupon_id")) {
            couponId = json2String(json,"coupon_id");
        }

        if(json.containsKey("coupon")) {
            // Builds a fresh CouponInfo each time the key is present; without the key the previous
            // coupon, possibly null, stays.
            couponInfo = new CouponInfo(json.getJSONObject("coupon"));
        }

        if(json.containsKey("difference_price")) {  //包含差额
            diffPrice = json2Float(json,"difference_price",0f);
        }

        if(json.containsKey("recently_time")) {
            recentlyTime = json2Long(json,"recently_time",0L);
        }

        // Fields shown by the older masseur screens, each assigned only when its key is present.
        if (json.containsKey("is_vip")) isVip = json2Int_Boolean(json, "is_vip");
        if (json.containsKey("last_order_id")) lastOrderId = json2String(json, "last_order_id");
        if (json.containsKey("last_project_id")) lastProjectId = json2String(json, "last_project_id");
        if (json.containsKey("last_project_name")) lastProjectName = json2String(json, "last_project_name");
        if (json.containsKey("type")) masseurType = json2String(json, "type");
        if (json.containsKey("second_type")) secondType = json2String(json, "second_type");
        if (json.containsKey("earliest_time")) zuizaoTime = json2String(json, "earliest_time");
        if (json.containsKey("sub_money")) sbuMoney = json2Float(json, "sub_money");
        if (json.containsKey("first_amount")) firstAmount = json2Float(json, "first_amount");
        if (json.containsKey("discount_amount")) discountAmount = json2Float(json, "discount_amount");
        if (json.containsKey("comment_num")) allCommentNum = json2Int(json, "comment_num");
        if (json.containsKey("credentials_number")) credentialsNumber = json2Int(json, "credentials_number");
        if (json.containsKey("fans_num")) fansNum = json2Int(json, "fans_num");
        if (json.containsKey("home_page_head_bg")) homePageHeadBg = json2String(json, "home_page_head_bg");
        // A new CommentInfo replaces any earlier one, so comment data from a previous fill is not
        // merged.
        if (json.containsKey("comment")) {
            commentInfo = new CommentInfo();
            commentInfo.fillThis(json.getJSONObject("comment"));
        }
        // "label" is the badge object; the older store lists send a text label instead.
        if (json.get("label") instanceof String) {
            label = json2String(json, "label");
        } else if(json.containsKey("label")){
            masseurLabelInfo.fillThis(json.getJSONObject("label"));
        }

        // Guards against a null left by setShareInfo or by a parcel that held no share object.
        if(shareInfo == null){
            shareInfo = new ShareInfo();
        }
        // getFaceUrl reflects any "image_head" value already copied above, so the image is set
        // before the share fields are read from the same JSON.
        shareInfo.setImageUrl(getFaceUrl());
        shareInfo.fillThis(json);

    }

    /**
     * Turns an array of masseur objects into a new list; a null array gives an empty list rather
     * than null.
     */
    public static ArrayList<MasseurInfo> fillList(JSONArray json) {
        if (json == null) {
            return new ArrayList<MasseurInfo>();
        }
        ArrayList<MasseurInfo> list = new ArrayList<MasseurInfo>();
        for (int i = 0; i < json.size(); i++) {
            MasseurInfo ns = new MasseurInfo();
            // A null element makes fillThis return at once, so a default masseur is still added
            // and the list size always equals the array size.
            ns.fillThis(json.getJSONObject(i));
            list.add(ns);
        }
        return list;
    }

    /**
     * Restores an instance from a parcel. Reads must follow exactly the order of writes in
     * writeToParcel, after UserInfo's part read by super; adding a field means adding it at the
     * same position in both methods.
     */
    protected MasseurInfo(Parcel in) {
        super(in);
        mState = in.readInt();
        levelName = in.readString();
        rankTitle = in.readString();
        levelId = in.readString();
        typeRank = in.readString();
        shopId = in.readString();
        introduce = in.readString();
        // Cast from readValue, so a Boolean that was written as null comes back as null.
        isSelect = (Boolean) in.readValue(Boolean.class.getClassLoader());
        serviceNum = in.readString();
        workYears = in.readString();
        rate = in.readFloat();
        // createTypedArrayList builds a new list with ProjectInfo.CREATOR, matching writeTypedList
        // on the writing side.
        projectList = in.createTypedArrayList(ProjectInfo.CREATOR);
        hasServe = (Boolean) in.readValue(Boolean.class.getClassLoader());
        distance = in.readString();
        highOpinion = in.readString();
        collect = in.readByte() != 0;
        certificates = in.createTypedArrayList(CertificateInfo.CREATOR);
        masseurTypeStr = in.readString();
        isAvailable = in.readByte() != 0;
        disAvailableReason = in.readString();
        empcode = in.readString();
        tempPrice = in.readFloat();
        profession = in.readString();
        masseurState = in.readInt();
        diffPrice = in.readFloat();
        recentlyTime = (Long) in.readValue(Long.class.getClassLoader());
        // readParcelable yields null when a null coupon was written, so getCouponInfo can return
        // null after a round trip.
        couponInfo = in.readParcelable(CouponInfo.class.getClassLoader());
        masseurLabelInfo = in.readParcelable(MasseurLabelInfo.class.getClassLoader());
        isExpan = in.readByte() != 0;
        shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        couponId = in.readString();
        age = in.readInt();
        IDCard = in.readString();
        isVip = in.readByte() != 0;
        lastOrderId = in.readString();
        lastProjectId = in.readString();
        lastProjectName = in.readString();
        masseurType = in.readString();
        secondType = in.readString();
        zuizaoTime = in.readString();
        label = in.readString();
        sbuMoney = in.readFloat();
        firstAmount = in.readFloat();
        discountAmount = in.readFloat();
        allCommentNum = in.readInt();
        credentialsNumber = in.readInt();
        fansNum = in.readInt();
        homePageHeadBg = in.readString();
        commentInfo = in.readParcelable(CommentInfo.class.getClassLoader());
    }

    /** A masseur of a store of the older store flow. */
    public void fillDians(JSONObject json) {
        fillThis(json);
    }

    public String getIDCard() {
        return IDCard;
    }

    /** Bookable now (is_available). */
    public boolean isCanOrder() {
        return isAvailable;
    }

    public String getDisavailableReason() {
        return disAvailableReason;
    }

    public boolean isVip() {
        return isVip;
    }

    public String getLastOrderId() {
        return lastOrderId;
    }

    public void setLastOrderId(String lastOrderId) {
        this.lastOrderId = lastOrderId;
    }

    public String getLastProjectId() {
        return lastProjectId;
    }

    public String getLastProjectName() {
        return lastProjectName;
    }

    /**
     * Returns the same lastProjectName field as getLastProjectName.
     */
    public String getLastProject() {
        return lastProjectName;
    }

    public String getMasseurType() {
        return masseurType;
    }

    public String getSecondType() {
        return secondType;
    }

    /** The earliest bookable time. */
    public String getZuizaoTime() {
        return zuizaoTime;
    }

    public String getLabel() {
        return label;
    }

    public float getSbuMoney() {
        return sbuMoney;
    }

    public float getFirstAmount() {
        return firstAmount;
    }

    public float getDiscountAmount() {
        return discountAmount;
    }

    public String getWorkType() {
        return masseurTypeStr;
    }

    /**
     * Exposes the boolean as 1 or 0 for callers that work with the numeric form of is_collect.
     */
    public int getCollect() {
        return collect ? 1 : 0;
    }

    /**
     * Only 1 means collected; setCollect(2) or setCollect(0) both store false.
     */
    public void setCollect(int collect) {
        this.collect = collect == 1;
    }

    public int getAllCommentNum() {
        return allCommentNum;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public int getCredentials_number() {
        return credentialsNumber;
    }

    public int getFansNum() {
        return fansNum;
    }

    public String getHomePageHeadBg() {
        return homePageHeadBg;
    }

    public List<ProjectInfo> getSkillProjects() {
        return projectList;
    }

    /** The badge images of the masseur card. */
    public List<IconInfo> getIconList() {
        return masseurLabelInfo.getImageList();
    }

    /**
     * Returns the same image list as getIconList.
     */
    public List<IconInfo> getRegulaterLabel() {
        return masseurLabelInfo.getImageList();
    }

    public IconInfo getNewIcon() {
        return masseurLabelInfo.getImgTopRight();
    }

    public IconInfo getServicedIcon() {
        return masseurLabelInfo.getImgBottom();
    }

    /**
     * Returns an empty string when shareInfo is null, as do the title and writer getters below.
     */
    public String getShare_url() {
        return shareInfo == null ? "" : shareInfo.getShareUrl();
    }

    public String getShare_title() {
        return shareInfo == null ? "" : shareInfo.getTitle();
    }

    public String getShare_writer() {
        return shareInfo == null ? "" : shareInfo.getContent();
    }

    public boolean isExpan() {
        return isExpan;
    }

    public void setExpan(boolean expan) {
        isExpan = expan;
    }

    public CouponInfo getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(CouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }

    public Long getRecentlyTime() {
        return recentlyTime;
    }

    public void setRecentlyTime(Long recentlyTime) {
        this.recentlyTime = recentlyTime;
    }

    public int getMasseurState() {
        return masseurState;
    }

    public void setMasseurState(int masseurState) {
        this.masseurState = masseurState;
    }

    /**
     * Maps a null set through the setter to an empty string; getRankTitle, getServiceNum and
     * getLevelId do the same.
     */
    public String getMasseurTypeStr() {
        return masseurTypeStr == null ? "" : masseurTypeStr;
    }

    public void setMasseurTypeStr(String masseurTypeStr) {
        this.masseurTypeStr = masseurTypeStr;
    }

    public String getRankTitle() {
        return rankTitle == null ? "" : rankTitle;
    }

    public void setRankTitle(String rankTitle) {
        this.rankTitle = rankTitle;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public float getTempPrice() {
        return tempPrice;
    }

    public void setTempPrice(float tempPrice) {
        this.tempPrice = tempPrice;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public int getmState() {
        return mState;
    }

    public void setmState(int mState) {
        this.mState = mState;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getHighOpinion() {
        return highOpinion;
    }

    public void setHighOpinion(String highOpinion) {
        this.highOpinion = highOpinion;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public Boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(Boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getServiceNum() {
        return serviceNum == null ? "" : serviceNum;
    }

    public void setServiceNum(String serviceNum) {
        this.serviceNum = serviceNum;
    }

    /**
     * Parses the stored text: null or "" gives 0 and "5" gives 5; text that is not a whole number,
     * such as "5.5", makes Integer.parseInt throw NumberFormatException.
     */
    public int getWorkYears() {
        return TextUtils.isEmpty(workYears) ? 0 : Integer.parseInt(workYears);
    }

    public void setWorkYears(String workYears) {
        this.workYears = workYears;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public List<ProjectInfo> getProjectList() {


        return projectList;
    }

    public void setProjectList(List<ProjectInfo> projectList) {
        this.projectList = projectList;
    }

    /**
     * Joins project names with a space after each one, so names "A" and "B" give "A B " with a
     * trailing space; an empty or null list gives "".
     */
    public String getSkillString() {
        if(projectList == null){
            return "";
        }
        String skillStr = "";
        for (ProjectInfo p : projectList) {
            skillStr += p.getProjectName() + " ";
        }
        return skillStr;
    }

    public Boolean getHasServe() {
        return hasServe;
    }

    public void setHasServe(Boolean hasServe) {
        this.hasServe = hasServe;
    }

    public List<CertificateInfo> getCertificates() {
        return certificates;
    }

    public void setCertificates(ArrayList<CertificateInfo> certificates) {
        this.certificates = certificates;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getDisAvailableReason() {
        return disAvailableReason;
    }

    public void setDisAvailableReason(String disAvailableReason) {
        this.disAvailableReason = disAvailableReason;
    }

    public String getEmpcode() {
        return empcode;
    }

    public void setEmpcode(String empcode) {
        this.empcode = empcode;
    }

    public String getLevelId() {
        return levelId == null ? "" : levelId;
    }

    /**
     * Maps the level code "11", "21" or "31" to its title text; any other code, including the
     * empty string from a null levelId, gives "".
     */
    public String getLevelStr(){
        return getLevelId().equals("11") ? "资深调理师" : getLevelId().equals("21") ? "金牌调理师" : getLevelId().equals("31") ? "专家调理师" : "";
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public float getDiffPrice() {
        return diffPrice;
    }

    public void setDiffPrice(float diffPrice) {
        this.diffPrice = diffPrice;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(uid) && !"0".equals(uid);
    }

    @Override
    public String toString() {
        return "MasseurInfo{" +
                "mState=" + mState +
                ", levelName='" + levelName + '\'' +
                ", rankTitle='" + rankTitle + '\'' +
                ", levelId='" + levelId + '\'' +
                ", typeRank='" + typeRank + '\'' +
                ", shopId='" + shopId + '\'' +
                ", introduce='" + introduce + '\'' +
                ", isSelect=" + isSelect +
                ", serviceNum='" + serviceNum + '\'' +
                ", workYears='" + workYears + '\'' +
                ", rate=" + rate +
                ", projectList=" + projectList +
                ", hasServe=" + hasServe +
                ", distance='" + distance + '\'' +
                ", highOpinion='" + highOpinion + '\'' +
                ", collect=" + collect +
                ", certificates=" + certificates +
                ", masseurTypeStr='" + masseurTypeStr + '\'' +
                ", isAvailable=" + isAvailable +
                ", disavailableReason='" + disAvailableReason + '\'' +
                ", empcode='" + empcode + '\'' +
                ", tempPrice=" + tempPrice +
                ", profession='" + profession + '\'' +
                ", couponId='" + couponId + '\'' +
                ", masseurState=" + masseurState +
                ", diffPrice=" + diffPrice +
                ", recentlyTime=" + recentlyTime +
                ", couponInfo=" + couponInfo +
                ", masseurLabelInfo=" + masseurLabelInfo +
                ", isExpan=" + isExpan +
                ", shareInfo=" + shareInfo +
                '}';
    }

    public String getTypeRank() {
        return typeRank;
    }

    public void setTypeRank(String typeRank) {
        this.typeRank = typeRank;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes UserInfo's fields first so the Parcel constructor's super call reads them back in
        // the same place.
        super.writeToParcel(dest, flags);
        dest.writeInt(mState);
        dest.writeString(levelName);
        dest.writeString(rankTitle);
        dest.writeString(levelId);
        dest.writeString(typeRank);
        dest.writeString(shopId);
        dest.writeString(introduce);
        // writeValue tags the type, which lets a null Boolean be written and read back.
        dest.writeValue(isSelect);
        dest.writeString(serviceNum);
        dest.writeString(workYears);
        dest.writeFloat(rate);
        dest.writeTypedList(projectList);
        dest.writeValue(hasServe);
        dest.writeString(distance);
        dest.writeString(highOpinion);
        dest.writeByte(collect ? (byte) 1 : (byte) 0);
        dest.writeTypedList(certificates);
        dest.writeString(masseurTypeStr);
        dest.writeByte(isAvailable ? (byte) 1 : (byte) 0);
        dest.writeString(disAvailableReason);
        dest.writeString(empcode);
        dest.writeFloat(tempPrice);
        dest.writeString(profession);
        dest.writeInt(masseurState);
        dest.writeFloat(diffPrice);
        dest.writeValue(recentlyTime);
        // Nested objects are written with writeParcelable, which also records null so the reader
        // can restore it.
        dest.writeParcelable(couponInfo, flags);
        dest.writeParcelable(masseurLabelInfo, flags);
        dest.writeByte(isExpan ? (byte) 1 : (byte) 0);
        dest.writeParcelable(shareInfo, flags);
        dest.writeString(couponId);
        dest.writeInt(age);
        dest.writeString(IDCard);
        dest.writeByte(isVip ? (byte) 1 : (byte) 0);
        dest.writeString(lastOrderId);
        dest.writeString(lastProjectId);
        dest.writeString(lastProjectName);
        dest.writeString(masseurType);
        dest.writeString(secondType);
        dest.writeString(zuizaoTime);
        dest.writeString(label);
        dest.writeFloat(sbuMoney);
        dest.writeFloat(firstAmount);
        dest.writeFloat(discountAmount);
        dest.writeInt(allCommentNum);
        dest.writeInt(credentialsNumber);
        dest.writeInt(fansNum);
        dest.writeString(homePageHeadBg);
        // Last field written, matching the last read in the Parcel constructor.
        dest.writeParcelable(commentInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, so both sides
     * share its read order.
     */
    public static final Creator<MasseurInfo> CREATOR = new Creator<MasseurInfo>() {
        @Override
        public MasseurInfo createFromParcel(Parcel in) {
            return new MasseurInfo(in);
        }

        @Override
        public MasseurInfo[] newArray(int size) {
            return new MasseurInfo[size];
        }
    };

    public MasseurLabelInfo getMasseurLabelInfo() {
        return masseurLabelInfo;
    }

    public void setMasseurLabelInfo(MasseurLabelInfo masseurLabelInfo) {
        this.masseurLabelInfo = masseurLabelInfo;
    }
}
