/*
 * Holds one bookable service project parsed from several server JSON shapes, and carries it
 * between Android components as a Parcel. Three fill paths write into the same fields: fillThis
 * for the general project payload, fillStore for projects inside a store list, and fillDian, which
 * runs fillThis and then adds store-flow extras. The static list builders pick one path for every
 * element of an array. Almost every field is written only when its key is present, so filling one
 * object twice layers the values, and where two keys feed one field the key read later wins. The
 * parcel constructor and writeToParcel must keep the same field order, and the purchase-quantity
 * setters and fillThis keep 1 ≤ min ≤ max.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseModel, whose fillThis and isValid this class overrides and whose json2String,
 * json2Float, json2Int and json2Int_Boolean helpers every fill method here uses to read keys.
 * Parcelable lets an instance travel in Intents and Bundles through the constructor and
 * writeToParcel pair. MultiItemEntity lets a multi-type list adapter ask getItemType which layout
 * to use for each row.
 */
public class ProjectInfo extends BaseModel implements Parcelable , MultiItemEntity {
    /**
     * Leaves every field at its declared default. fillStore and fillDian are called on such an
     * instance by the list builders below, so these defaults are what a key missing from the JSON
     * leaves behind.
     */
    public ProjectInfo() {
    }
    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Parcel has no field names, only
     * positions, so each read here must match the write at the same position in both type and
     * order. When adding a field, add it at the same place in both methods, or every later value
     * is read from the wrong bytes.
     */
    protected ProjectInfo(Parcel in) {
        projectId = in.readString();
        projectName = in.readString();
        timeLen = in.readString();
        offlinePrice = in.readFloat();
        realPrice = in.readFloat();
        projectImage = in.readString();
        projectImageWater = in.readString();
        fuwuzishiStr = in.readString();
        shortSuit = in.readString();
        method = in.readString();
        fwbz = in.readString();
        recharge = in.readString();
        projectDetail = in.readString();
        recommendReason = in.readString();
        type = in.readInt();
        // Booleans travel as one byte written as 1 or 0, and are read back as true for any
        // non-zero byte.
        increase = in.readByte() != 0;
        couponName = in.readString();
        // createStringArrayList builds a new ArrayList from the parcel data, so the rebuilt object
        // has its own list.
        coverList = in.createStringArrayList();
        serveTimes = in.readString();
        canAppointment = in.readByte() != 0;
        isSelect = in.readByte() != 0;
        xOldPid = in.readString();
        isHgProject = in.readByte() != 0;
        isHaveHgProject = in.readByte() != 0;
        // readParcelable needs the class loader of the nested type to find its CREATOR. A null
        // written by writeParcelable comes back as null, which is how the null defaults of
        // groupBuyInfo, secKillInfo and storeInfo survive the round trip.
        shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        videoInfo = in.readParcelable(DataInfo.class.getClassLoader());
        cityIds = in.createStringArrayList();
        citysDes = in.readString();
        // Typed lists are rebuilt through the CREATOR of the element type, the mirror of
        // writeTypedList in writeToParcel.
        tags = in.createTypedArrayList(DataInfo.CREATOR);
        isAvailable = in.readByte() != 0;
        disAvailableReason = in.readString();
        discount = in.readFloat();
        hgDiscount = in.readFloat();
        isPintuan = in.readByte() != 0;
        syAge = in.readString();
        syGander = in.readString();
        syPeople = in.readString();
        syIll = in.readString();
        syAtt = in.readString();
        groupBuyInfo = in.readParcelable(GroupBuyInfo.class.getClassLoader());
        secKillInfo = in.readParcelable(SecKillInfo.class.getClassLoader());
        boughtNum = in.readInt();
        allNum = in.readInt();
        isRecommend = in.readByte() != 0;
        storeInfo = in.readParcelable(StoreInfo.class.getClassLoader());
        isStore = in.readByte() != 0;
        categoryId = in.readString();
        categoryTitle = in.readString();
        storeDiscountType = in.readInt();
        discountAmount = in.readFloat();
        endTime = in.readString();
        canSale = in.readByte() != 0;
        expTime = in.readString();
        discountStr = in.readString();
        noticeList = in.createTypedArrayList(DataInfo.CREATOR);
        discountRule = in.createStringArrayList();
        rankList=in.createTypedArrayList(DataInfo.CREATOR);
        comboList=in.createTypedArrayList(DataInfo.CREATOR);
        activityLabelList=in.createTypedArrayList(ProjectLabelInfo.CREATOR);
        recuperateNum=in.readInt();
        recuperatePrice=in.readFloat();
        convertPrice=in.readFloat();
        isRecuperate=in.readByte() != 0;
        priority=in.readInt();
        createTime=in.readInt();
        sortSales=in.readInt();
        sortPrice=in.readInt();
        instruction=in.readString();
        isRegulaterDiscount=in.readByte() != 0;
        firstAmountPrice=in.readFloat();
        item_project_id1=in.readString();
        recuperatePlanId=in.readString();
        differencePrice = in.readFloat();
        waitAppointmentNumber = in.readString();
        projectComboType = in.readString();
        itemType=in.readInt();
        commentNum=in.readInt();
        isGift=in.readByte() != 0;
        // The activity group-buy and seckill objects sit after isGift in the stream, not beside
        // groupBuyInfo and secKillInfo, because that is where writeToParcel puts them.
        tmpGroupBuyInfo = in.readParcelable(GroupBuyInfo.class.getClassLoader());
        tmpSecKillInfo = in.readParcelable(SecKillInfo.class.getClassLoader());
        redu=in.readString();
        vipPrice=in.readString();
        vipTitle=in.readString();
        // The purchase limits are read back raw, with no clamping. They hold 1 ≤ min ≤ max when
        // the parcelled object was filled through fillThis or the setters, because both of those
        // clamp.
        discountNumber = in.readInt();
        minPurchaseQuantity = in.readInt();
        maxPurchaseQuantity = in.readInt();
        saleNumber = in.readString();
        shopId = in.readString();
        effect = in.readString();
        equipment = in.readString();
        highOpinion = in.readString();
        subPrice = in.readFloat();
        subMoney = in.readString();
        subMoneyStr = in.readString();
        subtractionStr = in.readString();
        // commentList is the last value in the stream. New fields go after it here and after
        // writeTypedList(commentList) in writeToParcel.
        commentList = in.createTypedArrayList(CommentInfo.CREATOR);
    }

    /**
     * Parses at once through fillThis. A null object returns from fillThis straight away and
     * leaves every default, and the result then fails isValid because projectId stays empty.
     */
    public ProjectInfo(JSONObject obj) {
        fillThis(obj);
    }

    /**
     * 用于商户列表中返回的项目赋值
     * @param obj 数据源，为空时不处理
     */
    public void fillStore(JSONObject obj) {
        if (obj == null) {
            return;
        }

        // Only the id key is read for the identifier here. Unlike fillThis, this path has no
        // project_id override.
        if(obj.containsKey("id")){
            projectId = json2String(obj, "id");
        }
        if (obj.containsKey("name")) {
            projectName = json2String(obj, "name");
        }
        if (obj.containsKey("is_saled")) {
            canSale = json2Int_Boolean(obj, "is_saled", 1);
        }
        if (obj.containsKey("surface_plot")) {
            projectImage = json2String(obj, "surface_plot");
        }
        if (obj.containsKey("watermark_image")) {
            projectImageWater = json2String(obj, "watermark_image");
        }
        if (obj.containsKey("underline_price")) {
            // Store lists send the list price as underline_price and the selling price under a
            // separate key, unlike the offline_price and online_price keys read by fillThis.
            offlinePrice = json2Float(obj, "underline_price");
        }
        if (obj.containsKey("minezo_price")) {
            realPrice = json2Float(obj, "minezo_price");
        }
        if (obj.containsKey("service_minutes")) {
            // Kept as a string. The share title below appends it before the minute suffix.
            timeLen = json2String(obj, "service_minutes");
        }
        if (obj.containsKey("details")) {
            projectDetail = json2String(obj, "details");
        }
        if (obj.containsKey("tab")) {
            // tab is read with 11 as the third argument of json2Int_Boolean, not the 1 used for
            // is_saled, and is_recommend below passes no third argument at all. Keep each argument
            // with its key when moving these lines.
            isStore = json2Int_Boolean(obj, "tab", 11);
        }
        if (obj.containsKey("saled_number")) {
            boughtNum = json2Int(obj, "saled_number");
        }
        if (obj.containsKey("total_account")) {
            allNum = json2Int(obj, "total_account");
        }
        if (obj.containsKey("discount_type")) {
            storeDiscountType = json2Int(obj, "discount_type");
        }
        if (obj.containsKey("department")) {
            // Each call builds a fresh StoreInfo that replaces any earlier one, filled through its
            // own fillThis from the nested department object.
            JSONObject stoObj = obj.getJSONObject("department");
            storeInfo = new StoreInfo();
            storeInfo.fillThis(stoObj);
        }
        if (obj.containsKey("discount_price")) {
            // In this path discount_price is a single number that goes into discount. In fillThis
            // the same key is an array that feeds rankList instead, so what the key means depends
            // on which fill method reads it.
            discount = json2Float(obj, "discount_price");
        }
        if (obj.containsKey("discount_amount")) {
            discountAmount = json2Float(obj, "discount_amount");
        }
        if (obj.containsKey("discount_tag")) {
            discountStr = json2String(obj, "discount_tag");
        }
        if (obj.containsKey("is_recommend")) {
            isRecommend = json2Int_Boolean(obj, "is_recommend");
        }
        if (obj.containsKey("category_id")) {
            categoryId = json2String(obj, "category_id");
        }
        if (obj.containsKey("category_title")) {
            categoryTitle = json2String(obj, "category_title");
        }
        if(obj.containsKey("images")){
            // The images value is taken as text and parsed again into a list of strings. This
            // replaces coverList with a new list rather than adding to the old one.
            coverList= JSON.parseArray(obj.getString("images"),String.class);
        }
        // The share block is keyed on share_url but also reads share_type, share_path and
        // share_wx_path. It writes into the existing shareInfo object instead of creating one, so
        // a ShareInfo set earlier through setShareInfo is the one that gets updated.
        if (obj.containsKey("share_url")) {
            shareInfo.setShareType(json2String(obj, "share_type"));
            shareInfo.setSharePath(json2String(obj, "share_path"));
            shareInfo.setTargetUrl(json2String(obj, "share_url"));
            // The image, name, price and time are read back through getters, so this block must
            // stay after the surface_plot, name, price and service_minutes reads above, or it
            // would pick up the defaults.
            shareInfo.setImageUrl(getProjectImage());
            shareInfo.setShareUrl(json2String(obj, "share_wx_path"));
            // The content is a fixed promotional sentence, not taken from the JSON.
            shareInfo.setContent("我在悦享到家发现了一个超值按摩项目，点击立即预约体验。");
            // For example, name "Foot Care", realPrice 98f and timeLen "60" give the title "Foot
            // Care ¥98.0/60分钟", because a float concatenates with one decimal place.
            shareInfo.setTitle(getProjectName() + " ¥" + getRealPrice() + "/" + getTimeLen() + "分钟");
        }
    }

    /**
     * Filled from id and then project_id in fillThis, so project_id wins when both are present.
     * isValid treats an empty value or "0" as no project.
     */
    public String projectId = "";
    public String projectName = "";
    public String timeLen = "";
    public float offlinePrice = 0;
    /**
     * In fillThis, deduction_price overrides online_price when both are sent. fillStore fills it
     * from its own price key.
     */
    public float realPrice = 0;
    /**
     * getProjectImageWater falls back to this when no watermark image is set. The head, list,
     * recommend and hg image getters all return it directly.
     */
    public String projectImage = "";
    public String projectImageWater = "";// 带水印图片，和cover互斥
    public String fuwuzishiStr = "";
    public String shortSuit = "";
    public String method = "";
    public String fwbz = "";// 服务保证
    public String recharge = "";// 整体预约项目 余额类型充值说明
    public String projectDetail = "";// 用于分享的详细描述
    public String recommendReason = "";// 用于分享的简介描述
    public int type = 0;  // 项目类型
    public boolean increase = false;// 是否自动加钟：默认否
    public String couponName = "";// 优惠券名字，如无优惠券则为空
    /**
     * Replaced as a whole by banner in fillThis and by images in fillStore, never merged.
     */
    public List<String> coverList = new ArrayList<>();// 项目的封面
    /**
     * A count kept as text. count_times overwrites the "0" default in fillThis.
     */
    public String serveTimes = "0";// 服务了多少次
    /**
     * Defaults to true. is_appointment is read with 0 as the json2Int_Boolean argument, unlike the
     * 1 used for is_clock, is_hg and is_available.
     */
    private boolean canAppointment = true;//是否可预约
    private boolean isSelect = false;// 用于自己记录当前按钮是否被点击
    private String xOldPid = "";// 弹框用
    private boolean isHgProject = false;// 是否是还原项目
    private boolean isHaveHgProject = false;// 是否有还原项目：true:有 false:无
    /**
     * Created up front because both fill paths call its setters directly, without a null check.
     */
    private ShareInfo shareInfo = new ShareInfo();
    /**
     * Starts as an empty DataInfo and is replaced in fillThis when the video key is present.
     */
    private DataInfo videoInfo = new DataInfo();
    private List<String> cityIds = new ArrayList<>();// 可以使用的城市id
    private String citysDes = "";//可使用的城市的描述
    /**
     * Replaced by the list from DataInfo.fillProjectTagList when the tags key is present.
     */
    private List<DataInfo> tags = new ArrayList<>();
    private boolean isAvailable = true;// 项目可用性
    private String disAvailableReason = "";// 如果不可预定则为其原因
    /**
     * fillThis reads discount and then discounts, so discounts wins. fillStore fills it from
     * discount_price instead.
     */
    private float discount = 0.00f;// 享受折扣的价格，如果为0则标识没有享受折扣
    private float hgDiscount = 0.00f;// 搜索用，还原项目可节省金额等活动信息
    private boolean isPintuan = false;// 是否是拼团项目
    // 搜索项目页面筛选入口相关字段
    private String syAge = "";// 年龄主要包括:幼儿, 儿童, 成人, 老人等
    private String syGander = "";// 性别: 0,男;1,女;2,通用
    private String syPeople = "";// 人群主要包括:怀孕人群, 病人人群, 老人, 特殊人群, 残疾人群
    private String syIll = "";// 特殊疾病主要包括:糖尿病人群, 高血压, 颈椎病, 感冒人群
    private String syAtt = "";// 按摩注意事项

    /**
     * Built from the spell object and left null when the key is missing, so readers must check for
     * null.
     */
    private GroupBuyInfo groupBuyInfo = null;// 拼团信息
    /**
     * Built from spell_new and kept apart from groupBuyInfo, so parsing the activity data leaves
     * the regular group-buy data as it was.
     */
    private GroupBuyInfo tmpGroupBuyInfo = null;// 活动拼团信息
    private SecKillInfo secKillInfo = null;// 秒杀信息
    private SecKillInfo tmpSecKillInfo = null;// 活动秒杀信息

    private int boughtNum = 0;// 已购买人数
    private int allNum = 0;// 总数
    private boolean isRecommend = false;// 是否推荐
    /**
     * Null until fillStore sees a department key.
     */
    private StoreInfo storeInfo = null;// 商户信息，搜索主页Adapter使用
    private boolean isStore = false;// 是商品还是商户，主页搜索页面使用
    private String categoryId = "";// 商品种类id
    private String categoryTitle = "";// 商品种类名称
    private int storeDiscountType = 1;// 商品优惠形式，1折扣，2减价
    private float discountAmount = 0.0f;// 满减金额
    private String endTime = "";// 结束时间
    /**
     * Default true; is_saled sets it in fillStore.
     */
    private boolean canSale = true;// 是否可以商品(加入购物车或者直接下单)
    private String expTime = "";// 到期时间
    private String discountStr = "";// 优惠额
    /**
     * Filled through setNoticeList or the parcel. getNotice joins its entries into one string.
     */
    List<DataInfo> noticeList = new ArrayList<>();// 预定须知
    List<String> discountRule = new ArrayList<>();// 优惠规则
    /**
     * 护理师级别及对应等级价格
    */
    List<DataInfo> rankList=new ArrayList<>();
    /**
     * 疗养项目
     */
    List<DataInfo> comboList=new ArrayList<>();
    /**
     * 获评多个自定义标签
     */
    List<ProjectLabelInfo> activityLabelList=new ArrayList<>();

    /**
     * 疗养项目数量
     */
    int recuperateNum=0;
    /**
     * 原价
     */
    float recuperatePrice=0;
    /**
     * 转换单价
     */
    float convertPrice=0;
    /**
     * 是否是疗养项目
     */
    public boolean isRecuperate=false;
    /**排序字段*/
    int priority=0;
    /**
     * Like priority, createTime, sortSales and sortPrice are plain ints copied from create_time,
     * sort_sales and sort_price for list sorting, and each is read only when its key is present.
     */
    int createTime=0;
    int sortSales=0;
    int sortPrice=0;
    /**
     * 项目说明
     */
    String instruction="";
    /**
     * 会员价是否为有规定的会员价格
     */
    boolean isRegulaterDiscount=false;
    /**
     * 会员首充金额
     */
    float firstAmountPrice=0f;
    // Older project screens: store project details, rating, comments and the reduction amounts.
    private String shopId = "";
    /**
     * shopId, effect and equipment are set only by fillDian. highOpinion and the four reduction
     * fields are read at the end of fillThis.
     */
    private String effect = "";
    private String equipment = "";
    private String highOpinion = "";
    private float subPrice = 0f;
    private String subMoney = "";
    private String subMoneyStr = "";
    private String subtractionStr = "";
    /**
     * Replaced by the list that CommentInfo.fillDianList builds from the comments array in
     * fillDian.
     */
    private List<CommentInfo> commentList = new ArrayList<>();
    /**
     * Not read from JSON. A list sets it through setCategory, and getCategory builds a fallback
     * when it is null.
     */
    private ProjectCategory category = null;

    /**
     * 还原项目id
     */
    String item_project_id1="";

    /**
     * 疗理计划id
     */
    String recuperatePlanId="";

    /**
     * 升级疗理计划用到的项目差价
     */
    float differencePrice = 0.0f;

    /**
     * 待预约
     */
    String waitAppointmentNumber = "";

    /**
     * 项目组合类型
     */
    String projectComboType = "";

    /**
     * 推荐语
     */
    String redu = "";

    /**
     * 列表多条目展示类型，默认为1
     */
    int itemType=1;

    public int commentNum = 0;

    boolean isGift = false;

    String vipPrice= "";

    String vipTitle= "";

    /**
     * Kept at zero or above, because both setDiscountNumber and fillThis clamp with Math.max(0,
     * …). A value of -3 from the server becomes 0.
     */
    int discountNumber = 0;

    /**
     * Purchase limits with the rule 1 ≤ minPurchaseQuantity ≤ maxPurchaseQuantity, kept by
     * fillThis and the two setters. Both start at 1, so a fresh project allows exactly one unit.
     */
    int minPurchaseQuantity = 1;
    int maxPurchaseQuantity = 1;
    /**
     * setSaleNumber stores "" and getSaleNumber returns "" in place of null, so callers can use
     * the text without a null check.
     */
    String saleNumber = "";

    public String getRedu() {
        return redu;
    }

    public void setRedu(String redu) {
        this.redu = redu;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getVipTitle() {
        return vipTitle;
    }

    public void setVipTitle(String vipTitle) {
        this.vipTitle = vipTitle;
    }

    public int getDiscountNumber() {
        return discountNumber;
    }

    public void setDiscountNumber(int discountNumber) {
        // Negative input is clamped to 0; for example, setDiscountNumber(-2) stores 0.
        this.discountNumber = Math.max(0, discountNumber);
    }

    public int getMinPurchaseQuantity() {
        return minPurchaseQuantity;
    }

    public void setMinPurchaseQuantity(int minPurchaseQuantity) {
        // A minimum of 0 or less becomes 1, and raising the minimum also lifts the maximum when
        // needed. With max 2, setMinPurchaseQuantity(5) stores min 5 and max 5.
        this.minPurchaseQuantity = Math.max(1, minPurchaseQuantity);
        this.maxPurchaseQuantity = Math.max(this.minPurchaseQuantity, this.maxPurchaseQuantity);
    }

    public int getMaxPurchaseQuantity() {
        return maxPurchaseQuantity;
    }

    public void setMaxPurchaseQuantity(int maxPurchaseQuantity) {
        // The maximum never drops below the current minimum: with min 3, setMaxPurchaseQuantity(1)
        // stores 3. To change both from min 5 to the range 2 to 3, set the minimum first. Calling
        // setMax(3) first would clamp to the old 5 and leave max at 5.
        this.maxPurchaseQuantity = Math.max(this.minPurchaseQuantity, maxPurchaseQuantity);
    }

    public String getSaleNumber() {
        return saleNumber == null ? "" : saleNumber;
    }

    public void setSaleNumber(String saleNumber) {
        this.saleNumber = saleNumber == null ? "" : saleNumber;
    }

    public float getDifferencePrice() {
        return differencePrice;
    }

    public void setDifferencePrice(float differencePrice) {
        this.differencePrice = differencePrice;
    }

    public String getWaitAppointmentNumber() {
        return waitAppointmentNumber;
    }

    public void setWaitAppointmentNumber(String waitAppointmentNumber) {
        this.waitAppointmentNumber = waitAppointmentNumber;
    }

    public String getProjectComboType() {
        return projectComboType;
    }

    public void setProjectComboType(String projectComboType) {
        this.projectComboType = projectComboType;
    }

    public boolean isGift() {
        return isGift;
    }

    public void setGift(boolean gift) {
        isGift = gift;
    }

    /**
     * Changes which layout the multi-item adapter picks for this row through getItemType. The
     * parcel carries the value.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getRecuperatePlanId() {
        return recuperatePlanId;
    }

    public void setRecuperatePlanId(String recuperatePlanId) {
        this.recuperatePlanId = recuperatePlanId;
    }

    /**
     * True only when item_project_id1 is non-empty and differs from projectId. With projectId
     * "12", an item_project_id1 of "15" gives true, "12" gives false and "" gives false.
     */
    public boolean isProjectHgItem(){// 是否为还原项目
        return !TextUtils.isEmpty(getItem_project_id1()) && !getProjectId().equals(getItem_project_id1());
    }

    public String getItem_project_id1() {
        return item_project_id1;
    }

    public void setItem_project_id1(String item_project_id1) {
        this.item_project_id1 = item_project_id1;
    }

    public boolean isRegulaterDiscount() {
        return isRegulaterDiscount;
    }

    public void setRegulaterDiscount(boolean regulaterDiscount) {
        isRegulaterDiscount = regulaterDiscount;
    }

    public float getFirstAmountPrice() {
        return firstAmountPrice;
    }

    public void setFirstAmountPrice(float firstAmountPrice) {
        this.firstAmountPrice = firstAmountPrice;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public boolean isRecuperate() {
        return isRecuperate;
    }

    public void setRecuperate(boolean recuperate) {
        isRecuperate = recuperate;
    }

    public float getConvertPrice() {
        return convertPrice;
    }

    public void setConvertPrice(float convertPrice) {
        this.convertPrice = convertPrice;
    }

    public int getRecuperateNum() {
        return recuperateNum;
    }

    public void setRecuperateNum(int recuperateNum) {
        this.recuperateNum = recuperateNum;
    }

    public float getRecuperatePrice() {
        return recuperatePrice;
    }

    public void setRecuperatePrice(float recuperatePrice) {
        this.recuperatePrice = recuperatePrice;
    }

    public List<DataInfo> getRankList() {
        return rankList;
    }

    public void setRankList(List<DataInfo> rankList) {
        this.rankList = rankList;
    }

    public List<DataInfo> getComboList() {
        return comboList;
    }

    public void setComboList(List<DataInfo> comboList) {
        this.comboList = comboList;
    }

    public List<ProjectLabelInfo> getActivityLabelList() {
        return activityLabelList;
    }

    public void setActivityLabelList(List<ProjectLabelInfo> activityLabelList) {
        this.activityLabelList = activityLabelList;
    }

    public boolean isCanSale() {
        return canSale;
    }

    public void setCanSale(boolean canSale) {
        this.canSale = canSale;
    }

    public String getExpTime() {
        return expTime;
    }

    public void setExpTime(String expTime) {
        this.expTime = expTime;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<DataInfo> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<DataInfo> noticeList) {
        this.noticeList = noticeList;
    }

    public List<String> getDiscountRule() {
        return discountRule;
    }

    public void setDiscountRule(List<String> discountRule) {
        this.discountRule = discountRule;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getStoreDiscountType() {
        return storeDiscountType;
    }

    public void setStoreDiscountType(int storeDiscountType) {
        this.storeDiscountType = storeDiscountType;
    }

    public float getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(float discountAmount) {
        this.discountAmount = discountAmount;
    }

    public boolean isStore() {
        return isStore;
    }

    public void setStore(boolean store) {
        isStore = store;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public StoreInfo getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
    }

    public GroupBuyInfo getGroupBuyInfo() {
        return groupBuyInfo;
    }

    public void setGroupBuyInfo(GroupBuyInfo groupBuyInfo) {
        this.groupBuyInfo = groupBuyInfo;
    }

    public GroupBuyInfo getTmpGroupBuyInfo() {
        return tmpGroupBuyInfo;
    }

    public void setTmpGroupBuyInfo(GroupBuyInfo tmpGroupBuyInfo) {
        this.tmpGroupBuyInfo = tmpGroupBuyInfo;
    }

    public SecKillInfo getSecKillInfo() {
        return secKillInfo;
    }

    public void setSecKillInfo(SecKillInfo secKillInfo) {
        this.secKillInfo = secKillInfo;
    }

    public SecKillInfo getTmpSecKillInfo() {
        return tmpSecKillInfo;
    }

    public void setTmpSecKillInfo(SecKillInfo tmpSecKillInfo) {
        this.tmpSecKillInfo = tmpSecKillInfo;
    }

    public String getSyAge() {
        return syAge;
    }

    public void setSyAge(String syAge) {
        this.syAge = syAge;
    }

    public String getSyGander() {
        return syGander;
    }

    public void setSyGander(String syGander) {
        this.syGander = syGander;
    }

    public String getSyPeople() {
        return syPeople;
    }

    public void setSyPeople(String syPeople) {
        this.syPeople = syPeople;
    }

    public String getSyIll() {
        return syIll;
    }

    public void setSyIll(String syIll) {
        this.syIll = syIll;
    }

    public String getSyAtt() {
        return syAtt;
    }

    public void setSyAtt(String syAtt) {
        this.syAtt = syAtt;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getFwbz() {
        return fwbz;
    }

    public void setFwbz(String fwbz) {
        this.fwbz = fwbz;
    }

    public String getRecharge() {
        return recharge;
    }

    public void setRecharge(String recharge) {
        this.recharge = recharge;
    }

    public String getProjectDetail() {
        return projectDetail;
    }

    public void setProjectDetail(String projectDetail) {
        this.projectDetail = projectDetail;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public List<DataInfo> getTags() {
        return tags;
    }

    public void setTags(List<DataInfo> tags) {
        this.tags = tags;
    }

    public String getProjectImage() {
        return projectImage;
    }

    public void setProjectImage(String projectImage) {
        this.projectImage = projectImage;
    }

    public String getProjectImageWater() {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing watermark returns
        // projectImage instead. For example, watermark "" and image "a.jpg" give "a.jpg".
        if (TextUtils.isEmpty(projectImageWater)) {
            return projectImage;
        } else {
            return projectImageWater;
        }
    }

    public void setProjectImageWater(String projectImageWater) {
        this.projectImageWater = projectImageWater;
    }

    public boolean isHgProject() {
        return isHgProject;
    }

    public void setHgProject(boolean hgProject) {
        isHgProject = hgProject;
    }

    public String getxOldPid() {
        // Maps a null field to "" for callers. The setter stores null as given.
        return xOldPid == null ? "" : xOldPid;
    }

    public void setxOldPid(String xOldPid) {
        this.xOldPid = xOldPid;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(String timeLen) {
        this.timeLen = timeLen;
    }

    public float getOfflinePrice() {
        return offlinePrice;
    }

    public void setOfflinePrice(float offlinePrice) {
        this.offlinePrice = offlinePrice;
    }

    public float getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(float realPrice) {
        this.realPrice = realPrice;
    }

    public DataInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(DataInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public boolean isIncrease() {
        return increase;
    }

    public void setIncrease(boolean increase) {
        this.increase = increase;
    }

    public String getFuwuzishiStr() {
        return fuwuzishiStr;
    }

    public void setFuwuzishiStr(String fuwuzishiStr) {
        this.fuwuzishiStr = fuwuzishiStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShortSuit() {
        return shortSuit;
    }

    public void setShortSuit(String shortSuit) {
        this.shortSuit = shortSuit;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getServeTimes() {
        return serveTimes;
    }

    public void setServeTimes(String serveTimes) {
        this.serveTimes = serveTimes;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public List<String> getCoverList() {
        return coverList;
    }

    public void setCoverList(List<String> coverList) {
        this.coverList = coverList;
    }

    public boolean canAppointment() {
        return canAppointment;
    }

    public void setCanAppointment(boolean canAppointment) {
        this.canAppointment = canAppointment;
    }

    public boolean isHaveHgProject() {
        return isHaveHgProject;
    }

    public void setHaveHgProject(boolean isHaveHgProject) {
        this.isHaveHgProject = isHaveHgProject;
    }

    public List<String> getCityIds() {
        return cityIds;
    }

    public void setCityIds(List<String> cityIds) {
        this.cityIds = cityIds;
    }

    public String getCitysDes() {
        return citysDes;
    }

    public void setCitysDes(String citysDes) {
        this.citysDes = citysDes;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        this.isAvailable = available;
    }

    public String getDisAvailableReason() {
        return disAvailableReason;
    }

    public void setDisAvailableReason(String disAvailableReason) {
        this.disAvailableReason = disAvailableReason;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public float getHgDiscount() {
        return hgDiscount;
    }

    public void setHgDiscount(float hgDiscount) {
        this.hgDiscount = hgDiscount;
    }

    public String getDiscountStr() {
        return discountStr;
    }

    public void setDiscountStr(String discountStr) {
        this.discountStr = discountStr;
    }

    public int getBoughtNum() {
        return boughtNum;
    }

    public void setBoughtNum(int boughtNum) {
        this.boughtNum = boughtNum;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getSortSales() {
        return sortSales;
    }

    public void setSortSales(int sortSales) {
        this.sortSales = sortSales;
    }

    public int getSortPrice() {
        return sortPrice;
    }

    public void setSortPrice(int sortPrice) {
        this.sortPrice = sortPrice;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of most fields for logs. Nested objects and lists print through
        // their own toString, and the store-flow fields such as shopId, effect and commentList are
        // not included.
        return "ProjectInfo{" +
                "projectId='" + projectId + '\'' +
                ", projectName='" + projectName + '\'' +
                ", timeLen='" + timeLen + '\'' +
                ", offlinePrice=" + offlinePrice +
                ", realPrice=" + realPrice +
                ", projectImage='" + projectImage + '\'' +
                ", projectImageWater='" + projectImageWater + '\'' +
                ", fuwuzishiStr='" + fuwuzishiStr + '\'' +
                ", shortSuit='" + shortSuit + '\'' +
                ", method='" + method + '\'' +
                ", fwbz='" + fwbz + '\'' +
                ", recharge='" + recharge + '\'' +
                ", projectDetail='" + projectDetail + '\'' +
                ", recommendReason='" + recommendReason + '\'' +
                ", type=" + type +
                ", increase=" + increase +
                ", couponName='" + couponName + '\'' +
                ", coverList=" + coverList +
                ", serveTimes='" + serveTimes + '\'' +
                ", canAppointment=" + canAppointment +
                ", isSelect=" + isSelect +
                ", xOldPid='" + xOldPid + '\'' +
                ", isHgProject=" + isHgProject +
                ", isHaveHgProject=" + isHaveHgProject +
                ", shareInfo=" + shareInfo +
                ", videoInfo=" + videoInfo +
                ", cityIds=" + cityIds +
                ", citysDes='" + citysDes + '\'' +
                ", tags=" + tags +
                ", isAvailable=" + isAvailable +
                ", disAvailableReason='" + disAvailableReason + '\'' +
                ", discount=" + discount +
                ", hgDiscount=" + hgDiscount +
                ", isPintuan=" + isPintuan +
                ", syAge='" + syAge + '\'' +
                ", syGander='" + syGander + '\'' +
                ", syPeople='" + syPeople + '\'' +
                ", syIll='" + syIll + '\'' +
                ", syAtt='" + syAtt + '\'' +
                ", groupBuyInfo=" + groupBuyInfo +
                ", tmpGroupBuyInfo=" + tmpGroupBuyInfo +
                ", secKillInfo=" + secKillInfo +
                ", tmpSecKillInfo=" + tmpSecKillInfo +
                ", boughtNum=" + boughtNum +
                ", allNum=" + allNum +
                ", isRecommend=" + isRecommend +
                ", storeInfo=" + storeInfo +
                ", isStore=" + isStore +
                ", categoryId='" + categoryId + '\'' +
                ", categoryTitle='" + categoryTitle + '\'' +
                ", storeDiscountType=" + storeDiscountType +
                ", discountAmount=" + discountAmount +
                ", endTime='" + endTime + '\'' +
                ", canSale=" + canSale +
                ", expTime='" + expTime + '\'' +
                ", discountStr='" + discountStr + '\'' +
                ", noticeList=" + noticeList +
                ", discountRule=" + discountRule +
                ", rankList=" + rankList +
                ", comboList=" + comboList +
                ", activityLabelList=" + activityLabelList +
                ", recuperateNum=" + recuperateNum +
                ", recuperatePrice=" + recuperatePrice +
                ", convertPrice=" + convertPrice +
                ", isRecuperate=" + isRecuperate +
                ", priority=" + priority +
                ", createTime=" + createTime +
                ", sortSales=" + sortSales +
                ", sortPrice=" + sortPrice +
                ", instruction='" + instruction + '\'' +
                ", isRegulaterDiscount=" + isRegulaterDiscount +
                ", firstAmountPrice=" + firstAmountPrice +
                ", item_project_id1='" + item_project_id1 + '\'' +
                ", recuperatePlanId='" + recuperatePlanId + '\'' +
                ", differencePrice=" + differencePrice +
                ", waitAppointmentNumber='" + waitAppointmentNumber + '\'' +
                ", projectComboType='" + projectComboType + '\'' +
                ", itemType=" + itemType +
                ", commentNum=" + commentNum +
                ", isGift=" + isGift +
                ", redu=" + redu +
                ", vipPrice=" + vipPrice +
                ", vipTitle=" + vipTitle +
                ", discountNumber=" + discountNumber +
                ", minPurchaseQuantity=" + minPurchaseQuantity +
                ", maxPurchaseQuantity=" + maxPurchaseQuantity +
                ", saleNumber='" + saleNumber + '\'' +
                '}';
    }

    /**
     * Fills this project from the general project JSON. Each key is read only when present, so the
     * method can run again on the same object to layer a second payload. Where two keys feed one
     * field the later read wins: id then project_id, online_price then deduction_price, discount
     * then discounts, rank_price then discount_price, and name then project_name.
     */
    @Override
    public void fillThis(JSONObject obj) {
        // A null payload changes nothing, including the purchase limits that are otherwise always
        // rewritten near the end.
        if (obj == null) {
            return;
        }
        if(obj.containsKey("id")){
            projectId = json2String(obj, "id");
        }
        if(obj.containsKey("project_id")){
            projectId = json2String(obj, "project_id");
        }
        if(obj.containsKey("xpid_first")){
            xOldPid = json2String(obj, "xpid_first");
        }
        if(obj.containsKey("city_id")){
            // city_id is taken as text and parsed again into a new list of strings that replaces
            // cityIds.
            cityIds=JSON.parseArray(obj.getString("city_id"),String.class);
        }
        if(obj.containsKey("city_des")){
            citysDes=json2String(obj, "city_des");
        }
        if(obj.containsKey("name")){
            projectName=json2String(obj, "name");
        }
        if(obj.containsKey("banner")){
            coverList= JSON.parseArray(obj.getString("banner"),String.class);
        }
        if(obj.containsKey("online_price")){
            realPrice=json2Float(obj, "online_price");
        }
        // deduction_price is read after online_price, so a payload with both ends with the
        // deduction price. For example, online 128 and deduction 98 leave realPrice at 98.
        if(obj.containsKey("deduction_price")){
            realPrice=json2Float(obj, "deduction_price");
        }
        if(obj.containsKey("wait_appointment_number")){
            waitAppointmentNumber=json2String(obj, "wait_appointment_number");
        }
        if(obj.containsKey("project_type")){
            projectComboType=json2String(obj, "project_type");
        }
        if(obj.containsKey("is_gift")){
            isGift=json2Int_Boolean(obj, "is_gift", 1);
        }

        if(obj.containsKey("difference_price")){
            differencePrice=json2Float(obj, "difference_price");
        }

        if(obj.containsKey("offline_price")){
            offlinePrice=json2Float(obj, "offline_price");
        }
        if(obj.containsKey("service_minutes")){
            timeLen=json2String(obj, "service_minutes");
        }
        if(obj.containsKey("tags")){
            tags= DataInfo.fillProjectTagList(obj.getJSONArray("tags"));
        }
        if(obj.containsKey("service_assurance")){
            fwbz=json2String(obj, "service_assurance");
        }
        if(obj.containsKey("recharge_title")){
            recharge=json2String(obj, "recharge_title");
        }
        if(obj.containsKey("content")){
            projectDetail=json2String(obj, "content");
        }
        if(obj.containsKey("recommend")){
            recommendReason=json2String(obj, "recommend");
        }
        if(obj.containsKey("discount")){
            discount=json2Float(obj, "discount");
        }
        if(obj.containsKey("discounts")){
            // discounts is read after discount, so with discount 10 and discounts 15 the field
            // ends at 15.
            discount=json2Float(obj, "discounts");
        }
        if(obj.containsKey("hg_discounts")){
            hgDiscount=json2Float(obj, "hg_discounts", 0.00f);
        }
        if (obj.containsKey("discount_str")) {
            discountStr = json2String(obj, "discount_str");
        }
        if(obj.containsKey("is_clock")){
            increase=json2Int_Boolean(obj, "is_clock", 1);
        }
        if(obj.containsKey("is_hg")){
            isHgProject=json2Int_Boolean(obj, "is_hg", 1);
        }
        if(obj.containsKey("is_have_alert")){
            isHaveHgProject=json2Int_Boolean(obj, "is_have_alert", 1);
        }
        if(obj.containsKey("video")){
            // The video object is unpacked into a new DataInfo: title holds the video URL, content
            // holds the cover image URL, and type is set to 1. Code that reads getVideoInfo must
            // use that layout.
            JSONObject obj1=obj.getJSONObject("video");
            String videoUrl=json2String(obj1,"video_url");
            String img=json2String(obj1,"img_url");
            DataInfo dataInfo=new DataInfo();
            dataInfo.setTitle(videoUrl);
            dataInfo.setContent(img);
            dataInfo.setType(1);
            videoInfo=dataInfo;
        }
        if(obj.containsKey("surface_plot")){
            projectImage=json2String(obj, "surface_plot");
        }
        if(obj.containsKey("watermark_image")){
            projectImageWater=json2String(obj, "watermark_image");
        }
        if(obj.containsKey("show_fuwuzishi")){
            fuwuzishiStr=json2String(obj, "show_fuwuzishi");
        }
        if(obj.containsKey("show_fangfa")){
            method=json2String(obj,"show_fangfa");
        }
        if(obj.containsKey("show_jianjie")){
            shortSuit =json2String(obj,"show_jianjie");
        }
        if(obj.containsKey("discount_coupon")){
            couponName =json2String(obj,"discount_coupon");
        }
        if(obj.containsKey("is_appointment")){
            // Passes 0 as the json2Int_Boolean argument where the neighbouring flags pass 1. Keep
            // that argument when editing this line.
            canAppointment =json2Int_Boolean(obj,"is_appointment",0);
        }
        if(obj.containsKey("category_id")){
            categoryId = json2String(obj, "category_id");
        }
        if(obj.containsKey("is_available")){
            isAvailable = json2Int_Boolean(obj,"is_available",1);
        }
        if(obj.containsKey("available_title")){
            disAvailableReason = json2String(obj,"available_title");
        }
        if(obj.containsKey("limit_age")){
            syAge = json2String(obj,"limit_age");
        }
        if(obj.containsKey("limit_gander")){
            syGander = json2String(obj,"limit_gander");
        }
        if(obj.containsKey("limit_special_crowd")){
            syPeople = json2String(obj,"limit_special_crowd");
        }
        if(obj.containsKey("limit_special_disease")){
            syIll = json2String(obj,"limit_special_disease");
        }
        if(obj.containsKey("massage_attention")){
            syAtt = json2String(obj,"massage_attention");
        }
        if(obj.containsKey("spell")) {
            // Each object is parsed through its own constructor. The activity copies from
            // spell_new and seckill_new are kept apart from the regular ones, and a missing key
            // leaves the field at its earlier value, which is null by default.
            groupBuyInfo = new GroupBuyInfo(obj.getJSONObject("spell"));
        }
        if(obj.containsKey("spell_new")) {
            tmpGroupBuyInfo = new GroupBuyInfo(obj.getJSONObject("spell_new"));
        }
        if(obj.containsKey("seckill")) {
            secKillInfo = new SecKillInfo(obj.getJSONObject("seckill"));
        }
        if(obj.containsKey("seckill_new")) {
            tmpSecKillInfo = new SecKillInfo(obj.getJSONObject("seckill_new"));
        }

        //分享数据
        if(obj.containsKey("share_type")) {
            // Runs only when share_type is present and writes into the existing shareInfo.
            // share_wx_path is set as both the target URL and the share URL.
            shareInfo.setShareType(json2String(obj, "share_type"));
            shareInfo.setSharePath(json2String(obj,"share_uniapp_path"));
            shareInfo.setTargetUrl(json2String(obj, "share_wx_path"));
            // The share image is the surface_plot value when that key is present, else the value
            // of the image key.
            if (obj.containsKey("surface_plot")){
                shareInfo.setImageUrl(json2String(obj,"surface_plot"));
            }else {
                shareInfo.setImageUrl(json2String(obj, "image"));
            }
            shareInfo.setShareUrl(json2String(obj, "share_wx_path"));
            // Content and title start from recommendReason and projectName as they stand at this
            // point. A project_name key, read further down, therefore does not reach the share
            // title. share_title and share_content below replace both when sent.
            shareInfo.setContent(getRecommendReason());
            shareInfo.setTitle(getProjectName());
            shareInfo.setDialogShowTitle(json2String(obj, "share_title_show"));
            shareInfo.setDialogShowContent(json2String(obj, "share_content_show"));
            shareInfo.setActivityInviteId(json2String(obj, "activity_invite_id"));
            if (obj.containsKey("share_title")) {
                shareInfo.setTitle(json2String(obj, "share_title"));
            }
            if (obj.containsKey("share_content")) {
                shareInfo.setContent(json2String(obj, "share_content"));
            }
        }
        if(obj.containsKey("rank_price")){
            rankList= DataInfo.fillMasseurRankList(obj.getJSONArray("rank_price"));
        }
        // In this payload discount_price is an array. It is read after rank_price, so its list
        // replaces the rank_price list when both are sent. fillStore reads the same key as a
        // number instead.
        if(obj.containsKey("discount_price")){ // 集团项目列表
            rankList= DataInfo.fillMasseurRankList(obj.getJSONArray("discount_price"));
        }
        if(obj.containsKey("recuperate_spec_list")){//疗养项目
            // recuperate_spec_list replaces comboList with the list built by
            // DataInfo.fillComboList.
            comboList=DataInfo.fillComboList(obj.getJSONArray("recuperate_spec_list"));
        }
        if(obj.containsKey("activity_label")){//活动标签
            activityLabelList=ProjectLabelInfo.fillList(obj.getJSONArray("activity_label"));
        }
        if(obj.containsKey("recuperate_num")){//疗养项目数量
            recuperateNum=json2Int(obj,"recuperate_num");
        }
        if(obj.containsKey("recuperate_price")){//疗养项目原价
            recuperatePrice=json2Float(obj,"recuperate_price");
        }
        if(obj.containsKey("unit_price")){//疗养项目转换单价，均价
            convertPrice=json2Float(obj,"unit_price");
        }
        if(obj.containsKey("is_recuperate")){//是否是疗养项目
            isRecuperate=json2Int_Boolean(obj,"is_recuperate",1);
        }
        if(obj.containsKey("priority")){//排序权重
            priority=json2Int(obj,"priority");
        }
        if(obj.containsKey("create_time")){//创建时间
            createTime=json2Int(obj,"create_time");
        }
        if(obj.containsKey("count_times")){//服务了多少次
            serveTimes=json2String(obj,"count_times");
        }
        if(obj.containsKey("sort_sales")){//销量
            sortSales=json2Int(obj,"sort_sales");
        }
        if(obj.containsKey("sort_price")){//价格
            sortPrice=json2Int(obj,"sort_price");
        }
        if(obj.containsKey("project_instruction")){//项目说明
            instruction=json2String(obj,"project_instruction");
        }
        if(obj.containsKey("item_project_id1")){//还原项目id
            item_project_id1 = json2String(obj,"item_project_id1");
        }
        if (obj.containsKey("first_amount_price")){
            firstAmountPrice = json2Float(obj,"first_amount_price");
        }
        if (obj.containsKey("is_regulater_discount")){
            isRegulaterDiscount = json2Int_Boolean(obj,"is_regulater_discount");
        }
        if(obj.containsKey("project_name")){
            // Read after name, so project_name wins for projectName.
            projectName=json2String(obj, "project_name");
        }
        if (obj.containsKey("redu")){ // 推荐语
            redu = json2String(obj,"redu");
        }
        if (obj.containsKey("vip_price")){
            vipPrice = json2String(obj,"vip_price");
        }
        if (obj.containsKey("vip_title")){
            vipTitle = json2String(obj,"vip_title");
        }
        if (obj.containsKey("discount_number")) {
            discountNumber = Math.max(0, json2Int(obj, "discount_number"));
        }

        if (obj.containsKey("sale_number")){
            saleNumber = json2String(obj,"sale_number");
        }

        // When a limit key is missing, its current value is used as the input. A second fillThis
        // without limits therefore keeps the limits set earlier instead of resetting them to 1.
        int defaultMinPurchaseQuantity = minPurchaseQuantity;
        int defaultMaxPurchaseQuantity = maxPurchaseQuantity;

        int parsedMinPurchaseQuantity = obj.containsKey("limit_min_number") ? json2Int(obj, "limit_min_number") : defaultMinPurchaseQuantity;
        int parsedMaxPurchaseQuantity = obj.containsKey("limit_max_number") ? json2Int(obj, "limit_max_number") : defaultMaxPurchaseQuantity;

        // The minimum is clamped first and the maximum is then raised to it. With defaults 1 and 1
        // and only limit_min_number 3 sent, min becomes 3 and max becomes max(3, 1) = 3. With
        // limit_min_number 0 and limit_max_number 5, min becomes 1 and max 5.
        minPurchaseQuantity = Math.max(1, parsedMinPurchaseQuantity);
        maxPurchaseQuantity = Math.max(minPurchaseQuantity, parsedMaxPurchaseQuantity);

        // These five keys feed the older store-flow getters near the end of the class.
        if (obj.containsKey("high_opinion")) highOpinion = json2String(obj, "high_opinion");
        if (obj.containsKey("sub_price")) subPrice = json2Float(obj, "sub_price");
        if (obj.containsKey("sub_money")) subMoney = json2String(obj, "sub_money");
        if (obj.containsKey("sub_money_str")) subMoneyStr = json2String(obj, "sub_money_str");
        if (obj.containsKey("subtraction_str")) subtractionStr = json2String(obj, "subtraction_str");
    }

    @Override
    public boolean isValid() {
        // Only the identifier decides validity. Prices, names and the other fields are not
        // checked, so a project with an id but no name still passes.
        return !TextUtils.isEmpty(projectId) && !"0".equals(projectId);
    }

    /** Projects of the older screens; isDian reads them as store (daodian) projects. */
    public static ArrayList<ProjectInfo> fillList(JSONArray json, boolean isDian) {
        // With isDian false this is the same as fillList(json), which parses each element with
        // fillThis only.
        if (!isDian) return fillList(json);
        ArrayList<ProjectInfo> list = new ArrayList<>();
        // A null array gives an empty list, not null.
        if (json == null) return list;
        for (int i = 0; i < json.size(); i++) {
            ProjectInfo project = new ProjectInfo();
            // Each element goes through fillDian. When getJSONObject yields null, its null guard
            // leaves a default project that is still added, so the list keeps the size and order
            // of the array.
            project.fillDian(json.getJSONObject(i));
            list.add(project);
        }
        return list;
    }

    /**
     * A project of a store of the older store flow: the project keys plus shop_id, suit, effect,
     * equipment, high_opinion and comments.
     */
    public void fillDian(JSONObject obj) {
        if (obj == null) return;
        // fillThis runs first so the store-flow keys below overwrite it. suit therefore replaces
        // the show_jianjie text in shortSuit.
        fillThis(obj);
        if (obj.containsKey("shop_id")) shopId = json2String(obj, "shop_id");
        if (obj.containsKey("suit")) shortSuit = json2String(obj, "suit");
        if (obj.containsKey("effect")) effect = json2String(obj, "effect");
        if (obj.containsKey("equipment")) equipment = json2String(obj, "equipment");
        // comments is parsed by CommentInfo.fillDianList into a new list that replaces
        // commentList.
        if (obj.containsKey("comments")) commentList = CommentInfo.fillDianList(obj.getJSONArray("comments"));
    }

    public String getItemId() {
        // getItemId and setItemId are another name for projectId, so setItemId also changes what
        // isValid and isProjectHgItem see.
        return projectId;
    }

    public void setItemId(String itemId) {
        this.projectId = itemId;
    }

    public String getItemName() {
        return projectName;
    }

    public String getProjectHeadImage() {
        // The head, list and recommend image getters all return projectImage, without the
        // watermark fallback of getProjectImageWater.
        return projectImage;
    }

    public String getProjectListImage() {
        return projectImage;
    }

    public String getProjectRecommendImage() {
        return projectImage;
    }

    /** The service posture text (show_fuwuzishi). */
    public String getPosture() {
        return fuwuzishiStr;
    }

    /** 0 sitting, 1 lying (the posture text names 卧). */
    public int getFuwuzishi() {
        // Returns 1 when the posture text contains 卧, else 0, including for null or empty text.
        // For example, "卧位" gives 1 and "坐位" gives 0.
        return fuwuzishiStr != null && fuwuzishiStr.contains("卧") ? 1 : 0;
    }

    public boolean getIncrease() {
        return increase;
    }

    public String getSuit() {
        return shortSuit;
    }

    public String getEffect() {
        return effect;
    }

    public String getEquipment() {
        return equipment;
    }

    /** The booking notes, one per line. */
    public String getNotice() {
        StringBuilder sb = new StringBuilder();
        for (DataInfo notice : noticeList) {
            if (sb.length() > 0) sb.append("\n");
            // Each note contributes its content, or its title when the content is empty, with a
            // newline between notes and none at the end. Notes ("A", any title) and ("", "B") give
            // "A\nB", and an empty list gives "".
            sb.append(TextUtils.isEmpty(notice.getContent()) ? notice.getTitle() : notice.getContent());
        }
        return sb.toString();
    }

    public String getHighOpinion() {
        return highOpinion;
    }

    public List<CommentInfo> getCommentList() {
        return commentList;
    }

    public String getShopId() {
        return shopId;
    }

    /** The project's category: the one set by the list, else its own category id and title. */
    public ProjectCategory getCategory() {
        // With no category set, each call builds a new ProjectCategory from categoryTitle and
        // categoryId, so changes made to the returned object are lost. setCategory makes one
        // object stay.
        return category != null ? category : new ProjectCategory(categoryTitle, categoryId);
    }

    public void setCategory(ProjectCategory category) {
        this.category = category;
    }

    /** For an add-on (hg) project: its name, price, image and saving text. */
    public String getHgName() {
        // Returns the project's own name. Like the three hg getters below, it reads the regular
        // field rather than separate hg data.
        return projectName;
    }

    public float getHgRealPrice() {
        return realPrice;
    }

    public String getHgImage() {
        return projectImage;
    }

    public String getHgYouhuiStr() {
        return discountStr;
    }

    /** Reductions: amount (sub_price), amount text (sub_money, sub_money_str), label (subtraction_str). */
    public float getSubPrice() {
        // subPrice is a number from sub_price. The three text getters below return server strings
        // and are not derived from it.
        return subPrice;
    }

    public String getSubMoney() {
        return subMoney;
    }

    public String getSubMoneyStr() {
        return subMoneyStr;
    }

    public String getSubtractionStr() {
        return subtractionStr;
    }

    /**
     * Builds each project through the JSON constructor, so every element goes through fillThis
     * alone. A null array gives an empty list.
     */
    public static ArrayList<ProjectInfo> fillList(JSONArray json){
        if(json==null){
            return new ArrayList<>();
        }else{
            ArrayList<ProjectInfo> list=new ArrayList<>();
            for(int i=0;i<json.size();i++){
                list.add(new ProjectInfo(json.getJSONObject(i)));
            }
            return list;
        }
    }

    /**
     * 用于商户列表中返回的项目
     * @param json 数据源
     */
    public static ArrayList<ProjectInfo> fillStoreProjectList(JSONArray json) {
        // Same shape as fillList, but runs fillStore on a blank project. Only the store-list keys
        // are read, and fields such as cityIds and tags keep their defaults.
        if(json==null){
            return new ArrayList<>();
        }else{
            ArrayList<ProjectInfo> list=new ArrayList<>();
            for(int i=0;i<json.size();i++){
                ProjectInfo project = new ProjectInfo();
                project.fillStore(json.getJSONObject(i));
                list.add(project);
            }
            return list;
        }
    }

    @Override
    public int getItemType() {
        // Defaults to 1. Since the parcel carries it, a row keeps its layout after being passed
        // between screens.
        return itemType;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the read order of the Parcel constructor. Change both together.
        dest.writeString(projectId);
        dest.writeString(projectName);
        dest.writeString(timeLen);
        dest.writeFloat(offlinePrice);
        dest.writeFloat(realPrice);
        dest.writeString(projectImage);
        dest.writeString(projectImageWater);
        dest.writeString(fuwuzishiStr);
        dest.writeString(shortSuit);
        dest.writeString(method);
        dest.writeString(fwbz);
        dest.writeString(recharge);
        dest.writeString(projectDetail);
        dest.writeString(recommendReason);
        dest.writeInt(type);
        // Booleans are written as single bytes of 1 or 0, matching the readByte() != 0 reads.
        dest.writeByte((byte)(this.increase ? 1 : 0));
        dest.writeString(couponName);
        dest.writeStringList(coverList);
        dest.writeString(serveTimes);
        dest.writeByte((byte)(this.canAppointment ? 1 : 0));
        dest.writeByte((byte)(this.isSelect ? 1 : 0));
        dest.writeString(xOldPid);
        dest.writeByte((byte)(this.isHgProject ? 1 : 0));
        dest.writeByte((byte) (this.isHaveHgProject ? 1 : 0));
        // writeParcelable records the class name before the data and records null as null, so the
        // nullable group-buy, seckill and store objects need no separate presence flag.
        dest.writeParcelable(shareInfo, flags);
        dest.writeParcelable(videoInfo, flags);
        dest.writeStringList(cityIds);
        dest.writeString(citysDes);
        dest.writeTypedList(tags);
        dest.writeByte((byte) (this.isAvailable ? 1 : 0));
        dest.writeString(disAvailableReason);
        dest.writeFloat(discount);
        dest.writeFloat(hgDiscount);
        dest.writeByte((byte) (this.isPintuan ? 1 : 0));
        dest.writeString(syAge);
        dest.writeString(syGander);
        dest.writeString(syPeople);
        dest.writeString(syIll);
        dest.writeString(syAtt);
        dest.writeParcelable(groupBuyInfo, flags);
        dest.writeParcelable(secKillInfo, flags);
        dest.writeInt(boughtNum);
        dest.writeInt(allNum);
        dest.writeByte((byte) (this.isRecommend ? 1 : 0));
        dest.writeParcelable(storeInfo, flags);
        dest.writeByte((byte) (this.isStore ? 1 : 0));
        dest.writeString(categoryId);
        dest.writeString(categoryTitle);
        dest.writeInt(storeDiscountType);
        dest.writeFloat(discountAmount);
        dest.writeString(endTime);
        dest.writeByte((byte) (this.canSale ? 1 : 0));
        dest.writeString(expTime);
        dest.writeString(discountStr);
        dest.writeTypedList(noticeList);
        dest.writeStringList(discountRule);
        dest.writeTypedList(rankList);
        dest.writeTypedList(comboList);
        dest.writeTypedList(activityLabelList);
        dest.writeInt(recuperateNum);
        dest.writeFloat(recuperatePrice);
        dest.writeFloat(convertPrice);
        dest.writeByte((byte) (this.isRecuperate ? 1 : 0));
        dest.writeInt(priority);
        dest.writeInt(createTime);
        dest.writeInt(sortSales);
        dest.writeInt(sortPrice);
        dest.writeString(instruction);
        dest.writeByte((byte) (this.isRegulaterDiscount ? 1 : 0));
        dest.writeFloat(firstAmountPrice);
        dest.writeString(item_project_id1);
        dest.writeString(recuperatePlanId);
        dest.writeFloat(differencePrice);
        dest.writeString(waitAppointmentNumber);
        dest.writeString(projectComboType);
        dest.writeInt(itemType);
        dest.writeInt(commentNum);
        dest.writeByte((byte) (this.isGift ? 1 : 0));
        // These two follow isGift here because the constructor reads them at that point.
        dest.writeParcelable(tmpGroupBuyInfo, flags);
        dest.writeParcelable(tmpSecKillInfo, flags);
        dest.writeString(redu);
        dest.writeString(vipPrice);
        dest.writeString(vipTitle);
        dest.writeInt(discountNumber);
        dest.writeInt(minPurchaseQuantity);
        dest.writeInt(maxPurchaseQuantity);
        dest.writeString(saleNumber);
        dest.writeString(shopId);
        dest.writeString(effect);
        dest.writeString(equipment);
        dest.writeString(highOpinion);
        dest.writeFloat(subPrice);
        dest.writeString(subMoney);
        dest.writeString(subMoneyStr);
        dest.writeString(subtractionStr);
        // Last item in the stream.
        dest.writeTypedList(commentList);
    }

    /**
     * Android finds this static field by name when unmarshalling. createFromParcel hands the
     * parcel to the constructor above, and newArray sizes arrays for typed-array reads.
     */
    public static final Creator<ProjectInfo> CREATOR = new Creator<ProjectInfo>() {
        @Override
        public ProjectInfo createFromParcel(Parcel in) {
            return new ProjectInfo(in);
        }

        @Override
        public ProjectInfo[] newArray(int size) {
            return new ProjectInfo[size];
        }
    };
}
