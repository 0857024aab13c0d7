/*
 * Holds one coupon as the app uses it. It is filled from a fastjson object and passed between
 * Android components as a Parcelable. fillList and both JSON constructors feed fillThis, which
 * copies only the keys present, so unset fields keep their declared defaults; where several keys
 * write the same field, the later check wins. The Parcel constructor and writeToParcel must handle
 * the same fields in the same order, because a Parcel carries no field names. getProjectInfo and
 * getStoreInfo create an empty object on first use, so they never return null.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.utils.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field is a string, a primitive, a boxed value or a nested Parcelable object, so the whole
 * coupon can be flattened into a Parcel by writeToParcel.
 */
public class CouponInfo extends BaseModel implements Parcelable {
    // 系统优惠券
    public static final String COUPON_SOURCE_TYPE_SYSTEM = "1";
    // 师傅优惠券
    public static final String COUPON_SOURCE_TYPE_MASSEUR = "2";
    // 项目优惠券来源类型
    public static final String COUPON_SOURCET_TYPE_PROJECT = "3";
    // 店铺优惠券来源类型
    public static final String COUPON_SOURCET_TYPE_DIAN = "4";

    // 优惠券类型
    /**
     * 0无类型
     */
    public static final int COUPON_TYPE_NULL = 0;
    /**
     * 1免费
     */
    public static final int COUPON_TYPE_FREE = 1;
    /**
     * 2减现金
     */
    public static final int COUPON_TYPE_MONEY = 2;
    /**
     * 3打折
     */
    public static final int COUPON_TYPE_DISCOUNT = 3;

    /**
     * Read from "id" and returned by both getId and getcId; couponId is a separate value read from
     * "coupon_id".
     */
    private String id = "";             // 记录id
    private String couponId = "";       // 优惠券id
    private String title = "";          // 优惠券标题
    /**
     * Set from "status", then overwritten by "coupon_receive" when a payload carries both keys.
     */
    private int status = 0;             // 领取状态
    /**
     * Holds one of the COUPON_TYPE_ values; getCouponUnit derives its unit text from this field.
     */
    private int type = COUPON_TYPE_NULL;               // 优惠券类型
    private float value = 0.0f;         // 优惠数值
    private String getTime = "";        // 领取时间
    private String loseTime = "";       // 失效时间
    private String couponStr = "";      // 优惠券说明
    /**
     * Only toString and the Parcel read this field; getCouponUnit ignores it and derives the unit
     * from type instead.
     */
    private String couponUnit = "";     // 单位
    /**
     * Boxed so it travels through writeValue and readValue, which carry null as well as true and
     * false.
     */
    private Boolean isLose = false;     // 是否失效
    private float limitMoney = 0.0f;    // 订单金额达到多少可以使用
    private float orderMoney = 0.0f;    // 订单金额
    private boolean isSelect = false;   // 订单中的优惠券使用状态
    private float discountPercent = 0.0f;// 折扣百分比
    private String number = "1";        // 数量
    private String canUseNumber = "0";  // 可用优惠券数量
    private MasseurInfo masseurInfo = null; // 师傅信息
    private ProjectInfo projectInfo = null; // 项目信息
    private StoreInfo storeInfo = null; // 店铺信息
    private String sourceType = COUPON_SOURCE_TYPE_SYSTEM;// 来源类型 1系统优惠券 2师傅优惠券 3项目 4店铺
    private int couponStatus = 0;       // 当前优惠券状态
    private String startUseTime = "";
    private String endUseTime = "";
    /**
     * Epoch milliseconds derived from endUseTime inside fillThis, or 0 when the end time is empty;
     * setEndUseTime does not recompute it.
     */
    private Long endUseTimeStamp = 0L;
    private String couponTag= "";            // 优惠券标签
    private String couponUseRangeDes= "";   // 适用范围描述
    private String expireTipDaysDes= "";    // 过期提醒天数描述
    private String projectUseRange= "";        // 优惠券的适用项目范围
    private String projectUseRangeDes= "";  // 优惠券适用项目范围描述
    private String platRange= "";           // 优惠券的适用平台范围
    private String timeExpireDes= "";       // 有效期描述
    private String lockReason= "";           // 锁定原因，多条以换行分隔
    private String expireReason= "";        // 失效原因，多条以换行分隔
    private String loseTitle= "";           // 失效标题，多条以换行分隔
    private int sendNumber = 0;           // 发放数量
    private int expTimeType = 1;        // 优惠券过期模式
    private boolean isCollect = false;        // 是否已领取

    /**
     * Leaves every field at its declared default; nothing is parsed.
     */
    public CouponInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a single mismatch makes every
     * later read land in the wrong field.
     */
    protected CouponInfo(Parcel in) {
        id = in.readString();
        couponId = in.readString();
        title = in.readString();
        status = in.readInt();
        type = in.readInt();
        value = in.readFloat();
        getTime = in.readString();
        loseTime = in.readString();
        couponStr = in.readString();
        couponUnit = in.readString();
        // readValue pairs with writeValue, so a null written for isLose comes back as null rather
        // than false.
        isLose = (Boolean) in.readValue(Boolean.class.getClassLoader());
        limitMoney = in.readFloat();
        orderMoney = in.readFloat();
        // Booleans travel as one byte, 1 for true and 0 for false, matching writeToParcel.
        isSelect = in.readByte() != 0;
        discountPercent = in.readFloat();
        number = in.readString();
        canUseNumber = in.readString();
        // Any of the three nested objects may come back null, because writeToParcel writes the raw
        // fields rather than the lazily created getter results.
        masseurInfo = in.readParcelable(MasseurInfo.class.getClassLoader());
        projectInfo = in.readParcelable(ProjectInfo.class.getClassLoader());
        storeInfo = in.readParcelable(StoreInfo.class.getClassLoader());
        sourceType = in.readString();
        couponStatus = in.readInt();
        startUseTime = in.readString();
        endUseTime = in.readString();
        // Boxed Long through readValue, matching the writeValue call for endUseTimeStamp.
        endUseTimeStamp = (Long) in.readValue(Long.class.getClassLoader());
        couponTag = in.readString();
        couponUseRangeDes = in.readString();
        expireTipDaysDes = in.readString();
        projectUseRange = in.readString();
        projectUseRangeDes = in.readString();
        platRange = in.readString();
        timeExpireDes = in.readString();
        lockReason = in.readString();
        expireReason = in.readString();
        loseTitle = in.readString();
        sendNumber = in.readInt();
        expTimeType = in.readInt();
        isCollect = in.readByte() != 0;
    }

    /**
     * Android uses this factory to rebuild a coupon, or an array of them, from a Parcel.
     */
    public static final Creator<CouponInfo> CREATOR = new Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel in) {
            return new CouponInfo(in);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            return new CouponInfo[size];
        }
    };

    public CouponInfo(JSONObject jsonObject) {
        // Passes false, so a nested "project" object in the payload is parsed.
        fillThis(jsonObject, false);
    }

    public CouponInfo(JSONObject jsonObject, boolean needFill) {
        // When needFill is true, a "project" key is skipped, and any id-only ProjectInfo built
        // from "project_id" is kept.
        fillThis(jsonObject, needFill);
    }

    public static ArrayList<CouponInfo> fillList(JSONArray jsonArray) {
        // A null array yields an empty list rather than null, so callers can iterate without a
        // check.
        if(jsonArray == null) {
            return new ArrayList<>();
        }
        ArrayList<CouponInfo> couponInfoList = new ArrayList<>();
        for(int i=0; i<jsonArray.size(); i++) {
            // Each element goes through the one-argument constructor, so nested projects are
            // parsed; a three-element array gives three coupons in the same order.
            CouponInfo couponInfo = new CouponInfo(jsonArray.getJSONObject(i));
            couponInfoList.add(couponInfo);
        }
        return couponInfoList;
    }

    @Override
    public void fillThis(JSONObject jsonObject) {
        // A null input leaves the object unchanged; otherwise the fill runs with "project" parsing
        // on.
        if(null == jsonObject){
            return;
        }
        fillThis(jsonObject, false);
    }

    // 第二个参数为 true 时不解析 "project" 字段
    public void fillThis(JSONObject jsonObject, boolean needProject) {
        // Keys are read one by one and a missing key leaves its field as it was, so calling this
        // again on an existing coupon merges new values in rather than resetting.
        if(null == jsonObject){
            return;
        }
        if(jsonObject.containsKey("id")) {
            this.id = json2String(jsonObject, "id");
        }
        if(jsonObject.containsKey("coupon_id")) {
            this.couponId = json2String(jsonObject, "coupon_id");
        }
        if(jsonObject.containsKey("coupon_name")) {
            this.title = json2String(jsonObject, "coupon_name");
        }
        // When both "coupon_name" and "name" are present, "name" wins because it is read second.
        if(jsonObject.containsKey("name")) {
            this.title = json2String(jsonObject, "name");
        }
        if(jsonObject.containsKey("project_expire")) {
            this.projectUseRange = json2String(jsonObject, "project_expire");
        }
        if(jsonObject.containsKey("project_expire_des")) {
            this.projectUseRangeDes = json2String(jsonObject, "project_expire_des");
        }
        if(jsonObject.containsKey("coupon_str")) {
            this.couponStr = json2String(jsonObject, "coupon_str");
        }
        if(jsonObject.containsKey("status")) {
            this.status = json2Int(jsonObject, "status");
        }
        if(jsonObject.containsKey("coupon_receive")) {
            this.status = json2Int(jsonObject, "coupon_receive");
        }
        if(jsonObject.containsKey("coupon_type")) {
            this.type = json2Int(jsonObject, "coupon_type");
        }
        if(jsonObject.containsKey("type")) {
            // Same order rule as the title: "type" overrides "coupon_type" when both keys arrive.
            this.type = json2Int(jsonObject, "type");
        }
        if(jsonObject.containsKey("coupon_money")) {
            this.value = json2Float(jsonObject, "coupon_money");
        }
        if(jsonObject.containsKey("expire_time")) {
            this.loseTime = json2String(jsonObject, "expire_time");
        }
        if(jsonObject.containsKey("overdue")) {
            this.isLose = json2Int_Boolean(jsonObject, "overdue",1);
        }
        if(jsonObject.containsKey("limit_money")) {
            this.limitMoney = json2Float(jsonObject, "limit_money");
        }
        if(jsonObject.containsKey("order_money")) {
            this.orderMoney = json2Float(jsonObject, "order_money");
        }
        if(jsonObject.containsKey("number")) {
            // Passes "1" as the fallback argument, the same value as the field default.
            this.number = json2String(jsonObject, "number", "1");
        }
        if(jsonObject.containsKey("can_use_number")) {
            this.canUseNumber = json2String(jsonObject, "can_use_number");
        }
        if(jsonObject.containsKey("expire_start_time")) {
            this.startUseTime = json2String(jsonObject, "expire_start_time");
        }
        if(jsonObject.containsKey("send_number")) {
            // Passes 1 as the fallback, while a coupon without the key keeps the field default of
            // 0.
            this.sendNumber = json2Int(jsonObject, "send_number", 1);
        }
        if(jsonObject.containsKey("expire_end_time")) {
            this.endUseTime = json2String(jsonObject, "expire_end_time");
            // An empty end time resets the stamp to 0 instead of attempting a parse.
            if(!TextUtils.isEmpty(this.endUseTime)) {
                try {
                    // The pattern needs a full date and time down to seconds, and the text is
                    // interpreted in the device's default time zone.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    this.endUseTimeStamp = formatter.parse(endUseTime).getTime();
                    LogUtils.d("endUseTimeStamp " + this.endUseTimeStamp);
                } catch (ParseException e) {
                    // A malformed end time aborts the whole fill with an unchecked exception.
                    // Fields read before this key keep their new values, and keys after it are
                    // never read.
                    throw new RuntimeException(e);
                }
            } else {
                this.endUseTimeStamp = 0L;
            }
        }
        if(jsonObject.containsKey("coupon_status_des")) {
            this.couponTag = json2String(jsonObject, "coupon_status_des");
        }
        if(jsonObject.containsKey("expire_where_des")) {
            this.couponUseRangeDes = json2String(jsonObject, "expire_where_des");
        }
        if(jsonObject.containsKey("expire_tip_days_des")) {
            this.expireTipDaysDes = json2String(jsonObject, "expire_tip_days_des");
        }
        if(jsonObject.containsKey("plat_err")) {
            this.platRange = json2String(jsonObject, "plat_err");
        }
        if(jsonObject.containsKey("time_expire_des")) {
            this.timeExpireDes = json2String(jsonObject, "time_expire_des");
        }
        if(jsonObject.containsKey("expire_type")) {
            // Fallback 1 equals the field default, so the expiry mode is the same whether or not
            // the key resolves.
            this.expTimeType = json2Int(jsonObject, "expire_type", 1);
        }
        if(jsonObject.containsKey("discount_percent")) {
            this.discountPercent = json2Float(jsonObject, "discount_percent");
        }
        if(jsonObject.containsKey("selected")) {
            this.isSelect = json2Int_Boolean(jsonObject, "selected",1);
        }
        if(jsonObject.containsKey("source_type")) {
            // Fallback "1" equals COUPON_SOURCE_TYPE_SYSTEM, the field default.
            this.sourceType = json2String(jsonObject, "source_type", "1");
        }
        if(jsonObject.containsKey("project_id")){
            String projectId = json2String(jsonObject, "project_id");
            // A blank id or "0" creates no project and leaves projectInfo as it was.
            if (!TextUtils.isEmpty(projectId) && !"0".equals(projectId)) {
                projectInfo = new ProjectInfo();
                projectInfo.setProjectId(projectId);
            }
        }
        if(jsonObject.containsKey("coupon_status")) {
            this.couponStatus = json2Int(jsonObject, "coupon_status", 0);
        }
        if(jsonObject.containsKey("regulater")) {
            // Each fill replaces any earlier masseur with a freshly created and filled object.
            this.masseurInfo = new MasseurInfo();
            masseurInfo.fillThis(jsonObject.getJSONObject("regulater"));
        }
        // Runs after the project_id step, so a full "project" object replaces the id-only
        // ProjectInfo built above.
        if(!needProject && jsonObject.containsKey("project")) {
            this.projectInfo = new ProjectInfo();
            projectInfo.fillThis(jsonObject.getJSONObject("project"));
        }
        if(jsonObject.containsKey("store")) {
            // Like the masseur, the store object is replaced, not merged, whenever the key is
            // present.
            this.storeInfo = new StoreInfo();
            storeInfo.fillThis(jsonObject.getJSONObject("store"));
        }
        if(jsonObject.containsKey("lock_reason")) {
            // The key holds a JSON array of strings that is joined with newlines. For example,
            // ["a","b"] becomes "a\nb", and an empty array gives an empty string.
            List<String> lockReason = JSONObject.parseArray(jsonObject.getString("lock_reason"), String.class);
            StringBuilder lockSB = new StringBuilder();
            for(int i=0; i<lockReason.size(); i++) {
                if(i != 0) {
                    lockSB.append("\n");
                }
                lockSB.append(lockReason.get(i));
            }
            this.lockReason = lockSB.toString();
        }
        if(jsonObject.containsKey("expire_title")) {
            // Same newline join as lock_reason, written to expireReason.
            List<String> expReason = JSONObject.parseArray(jsonObject.getString("expire_title"), String.class);
            StringBuilder expSB = new StringBuilder();
            for(int i=0; i<expReason.size(); i++) {
                if(i != 0) {
                    expSB.append("\n");
                }
                expSB.append(expReason.get(i));
            }
            this.expireReason = expSB.toString();
        }
        if(jsonObject.containsKey("lose_title")) {
            // Same newline join again, written to loseTitle.
            List<String> lossReason = JSONObject.parseArray(jsonObject.getString("lose_title"), String.class);
            StringBuilder lossSB = new StringBuilder();
            for(int i=0; i<lossReason.size(); i++) {
                if(i != 0) {
                    lossSB.append("\n");
                }
                lossSB.append(lossReason.get(i));
            }
            this.loseTitle = lossSB.toString();
        }
        if(jsonObject.containsKey("is_collect")) {
            this.isCollect = json2Int_Boolean(jsonObject, "is_collect",1);
        }
    }

    public String getCouponUnit() {
        // The unit comes from type alone: a money coupon gives "元", a discount coupon gives "折",
        // and free or untyped coupons get an empty string.
        if(getType() == COUPON_TYPE_MONEY) {
            return "元";
        }
        if(getType() == COUPON_TYPE_DISCOUNT) {
            return "折";
        }
        return "";
    }

    public int getSendNumber() {
        // Filled from "send_number", or 1 when that key's value falls back; 0 for a coupon built
        // without the key.
        return sendNumber;
    }

    public void setSendNumber(int sendNumber) {
        this.sendNumber = sendNumber;
    }

    public String getCanUseNumber() {
        return canUseNumber;
    }

    public void setCanUseNumber(String canUseNumber) {
        this.canUseNumber = canUseNumber;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public String getPlatRange() {
        return platRange;
    }

    public void setPlatRange(String platRange) {
        this.platRange = platRange;
    }

    public String getTimeExpireDes() {
        return timeExpireDes;
    }

    public void setTimeExpireDes(String timeExpireDes) {
        this.timeExpireDes = timeExpireDes;
    }

    public String getCouponUseRangeDes() {
        return couponUseRangeDes;
    }

    public void setCouponUseRangeDes(String couponUseRangeDes) {
        this.couponUseRangeDes = couponUseRangeDes;
    }

    public String getExpireTipDaysDes() {
        return expireTipDaysDes;
    }

    public void setExpireTipDaysDes(String expireTipDaysDes) {
        this.expireTipDaysDes = expireTipDaysDes;
    }

    public String getCouponTag() {
        return couponTag;
    }

    public void setCouponTag(String couponTag) {
        this.couponTag = couponTag;
    }

    public int getExpTimeType() {
        return expTimeType;
    }

    public void setExpTimeType(int expTimeType) {
        this.expTimeType = expTimeType;
    }

    public String getStartUseTime() {
        return startUseTime;
    }

    public void setStartUseTime(String startUseTime) {
        this.startUseTime = startUseTime;
    }

    public String getEndUseTime() {
        return endUseTime;
    }

    public void setEndUseTime(String endUseTime) {
        this.endUseTime = endUseTime;
    }

    public Long getEndUseTimeStamp() {
        return endUseTimeStamp;
    }

    public void setEndUseTimeStamp(Long endUseTimeStamp) {
        this.endUseTimeStamp = endUseTimeStamp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCouponUnit(String couponUnit) {
        // The stored value only shows up in toString and the Parcel; getCouponUnit never returns
        // it.
        this.couponUnit = couponUnit;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public float getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(float discountPercent) {
        this.discountPercent = discountPercent;
    }

    public String getExpireReason() {
        return expireReason;
    }

    public void setExpireReason(String expireReason) {
        this.expireReason = expireReason;
    }

    public String getLoseTitle() {
        return loseTitle;
    }

    public void setLoseTitle(String loseTitle) {
        this.loseTitle = loseTitle;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public boolean isValid() {
        // A coupon counts as valid whenever its title is non-empty; id, type and value are not
        // checked.
        return !TextUtils.isEmpty(title);
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getProjectUseRange() {
        return projectUseRange;
    }

    public void setProjectUseRange(String projectUseRange) {
        this.projectUseRange = projectUseRange;
    }

    public String getProjectUseRangeDes() {
        return projectUseRangeDes;
    }

    public void setProjectUseRangeDes(String projectUseRangeDes) {
        this.projectUseRangeDes = projectUseRangeDes;
    }

    public String getGetTime() {
        return getTime;
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    public String getLoseTime() {
        return loseTime;
    }

    public void setLoseTime(String loseTime) {
        this.loseTime = loseTime;
    }

    public Boolean getLose() {
        return isLose;
    }

    public void setLose(Boolean lose) {
        isLose = lose;
    }

    /** The id of the user's coupon record (sent as user_coupon_id). */
    public String getcId() {
        // Same field as getId; both return the record id, not couponId.
        return id;
    }

    /** Where the coupon can be used (expire_where_des). */
    public String getUseRange() {
        // Same field as getCouponUseRangeDes, filled from "expire_where_des".
        return couponUseRangeDes;
    }

    public float getLimitMoney() {
        return limitMoney;
    }

    public void setLimitMoney(float limitMoney) {
        this.limitMoney = limitMoney;
    }

    public float getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(float orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLockReason() {
        return lockReason;
    }

    public void setLockReason(String lockReason) {
        this.lockReason = lockReason;
    }

    public MasseurInfo getMasseurInfo() {
        return masseurInfo;
    }

    public void setMasseurInfo(MasseurInfo masseurInfo) {
        this.masseurInfo = masseurInfo;
    }

    public ProjectInfo getProjectInfo() {
        // Created on demand so callers can chain getters without a null check; the new empty
        // object stays attached and is written to the Parcel from then on.
        if(projectInfo == null){
            projectInfo = new ProjectInfo();
        }
        return projectInfo;
    }

    public void setProjectInfo(ProjectInfo projectInfo) {
        this.projectInfo = projectInfo;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getCouponStr() {
        return couponStr;
    }

    public void setCouponStr(String couponStr) {
        this.couponStr = couponStr;
    }

    public StoreInfo getStoreInfo() {
        // Same lazy creation as getProjectInfo: the empty store stays attached once requested.
        if (storeInfo == null) {
            storeInfo = new StoreInfo();
        }
        return storeInfo;
    }

    public void setStoreInfo(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
    }

    public boolean isAvailable(CouponInfo couponInfo) {
        // Checks the coupon passed in, not this instance; a null argument gives false, as does one
        // whose getLose is true.
        return (couponInfo != null && !couponInfo.getLose());
    }

    @Override
    public String toString() {
        // Builds debug text for logging from the stored fields, including the nested objects' own
        // toString output.
        return "CouponInfo{" +
                "id='" + id + '\'' +
                ", couponId='" + couponId + '\'' +
                ", title='" + title + '\'' +
                ", status=" + status +
                ", type=" + type +
                ", value=" + value +
                ", getTime='" + getTime + '\'' +
                ", loseTime='" + loseTime + '\'' +
                ", couponStr='" + couponStr + '\'' +
                ", couponUnit='" + couponUnit + '\'' +
                ", isLose=" + isLose +
                ", limitMoney=" + limitMoney +
                ", orderMoney=" + orderMoney +
                ", isSelect=" + isSelect +
                ", discountPercent=" + discountPercent +
                ", number='" + number + '\'' +
                ", canUseNumber='" + canUseNumber + '\'' +
                ", masseurInfo=" + masseurInfo +
                ", projectInfo=" + projectInfo +
                ", storeInfo=" + storeInfo +
                ", sourceType='" + sourceType + '\'' +
                ", couponStatus=" + couponStatus +
                ", startUseTime='" + startUseTime + '\'' +
                ", endUseTime='" + endUseTime + '\'' +
                ", endUseTimeStamp=" + endUseTimeStamp +
                ", couponTag='" + couponTag + '\'' +
                ", couponUseRangeDes='" + couponUseRangeDes + '\'' +
                ", expireTipDaysDes='" + expireTipDaysDes + '\'' +
                ", projectUseRange='" + projectUseRange + '\'' +
                ", projectUseRangeDes='" + projectUseRangeDes + '\'' +
                ", platRange='" + platRange + '\'' +
                ", timeExpireDes='" + timeExpireDes + '\'' +
                ", lockReason='" + lockReason + '\'' +
                ", expireReason='" + expireReason + '\'' +
                ", loseTitle='" + loseTitle + '\'' +
                ", expTimeType=" + expTimeType +
                ", isCollect=" + isCollect +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor, so a new field has to be added at
        // the same position in both.
        dest.writeString(id);
        dest.writeString(couponId);
        dest.writeString(title);
        dest.writeInt(status);
        dest.writeInt(type);
        dest.writeFloat(value);
        dest.writeString(getTime);
        dest.writeString(loseTime);
        dest.writeString(couponStr);
        dest.writeString(couponUnit);
        // writeValue keeps the boxed Boolean, including a possible null, intact for readValue.
        dest.writeValue(isLose);
        dest.writeFloat(limitMoney);
        dest.writeFloat(orderMoney);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeFloat(discountPercent);
        dest.writeString(number);
        dest.writeString(canUseNumber);
        // Nested objects go through their own writeToParcel; the raw fields are written here, so a
        // project or store that was never requested stays null.
        dest.writeParcelable(masseurInfo, flags);
        dest.writeParcelable(projectInfo, flags);
        dest.writeParcelable(storeInfo, flags);
        dest.writeString(sourceType);
        dest.writeInt(couponStatus);
        dest.writeString(startUseTime);
        dest.writeString(endUseTime);
        dest.writeValue(endUseTimeStamp);
        dest.writeString(couponTag);
        dest.writeString(couponUseRangeDes);
        dest.writeString(expireTipDaysDes);
        dest.writeString(projectUseRange);
        dest.writeString(projectUseRangeDes);
        dest.writeString(platRange);
        dest.writeString(timeExpireDes);
        dest.writeString(lockReason);
        dest.writeString(expireReason);
        dest.writeString(loseTitle);
        dest.writeInt(sendNumber);
        dest.writeInt(expTimeType);
        // Last field written; the Parcel constructor reads isCollect last as a single byte.
        dest.writeByte((byte) (isCollect ? 1 : 0));
    }

}
