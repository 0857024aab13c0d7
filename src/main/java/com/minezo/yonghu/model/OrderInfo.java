/*
 * Holds one order parsed from server JSON. It can be written to and rebuilt from a Parcel, and it
 * serves as a multi-item list entry whose view type is its sourceType. Parsing runs from fillList
 * to fillThis (or fillStore or dianFillThis), then to fillBase and fillOlderKeys. Each step copies
 * only the keys that are present, so missing keys leave the earlier or default values in place.
 * Project, masseur and combo data sit on a main child order: the first element of childOrderList,
 * or the standalone childOrderInfo field while that list is empty. Many helpers reach it through
 * getMainOrderInfo. The static getBtnsList and getOrderBtnStr turn the order's flags into button
 * codes and then into button labels.
 */
package com.minezo.yonghu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The per-key readers json2String, json2Int, json2Float and json2Int_Boolean are not declared
 * here, so they come from BaseModel. getItemType hands sourceType to the multi-item adapter, so
 * the SOURCE_TYPE_* values also act as view types. Any field added to this class has to be added
 * to writeToParcel and to the Parcel constructor at the same position.
 */
public class OrderInfo extends BaseModel implements Parcelable ,MultiItemEntity {
    //订单类型 0 普通订单  53 套餐
    public static final int ORDER_TYPE_COMMON = 0;
    /**
     * orderType is read from order_type with ORDER_TYPE_COMMON as the fallback passed to json2Int,
     * and it defaults to that value before any parsing.
     */
    public static final int ORDER_TYPE_COMBO = 53;

    /**
     * These are the values fillThis may copy from order_label into orderLabel. Before parsing,
     * orderLabel holds ORDER_LABEL_TYPE_1.
     */
    public static final int ORDER_LABEL_TYPE_50 = 50;
    public static final int ORDER_LABEL_TYPE_4 = 4;
    public static final int ORDER_LABEL_TYPE_1 = 1;
    public static final int ORDER_LABEL_TYPE_GROUP_BUY_3 = 3;
    //支付方式
    public final static int PAY_TYPE_NULL = 0; //无
    // 支付方法：1微信、2支付宝、3账户余额、4优惠券，6现场支付，22组合支付，23银联卡
    public final static int PAY_TYPE_WEIXIN = 1;
    /**
     * payType is set from paytype in fillBase and stays PAY_TYPE_NULL when that key never arrives.
     * PAY_TYPE_OTHER and PAY_TYPE_BANK_TAG are negative, so they are distinct from every positive
     * code listed above.
     */
    public final static int PAY_TYPE_ALIPAY = 2;
    public final static int PAY_TYPE_ACCOUNT = 3;
    public final static int PAY_TYPE_COUPON = 4;
    public final static int PAY_TYPE_CASH = 6;
    public final static int PAY_TYPE_COMBO = 22;
    public final static int PAY_TYPE_BANK = 23;
    public final static int PAY_TYPE_OTHER = -1;
    public final static int PAY_TYPE_BANK_TAG = -2; //标识银行卡支付
    //订单状态：0初始，1已付款，2服务人员已就绪，3取消订单，9服务人员出发，10用户取消
    // 11系统超时取消，12管理员取消，40安排技师,50服务中，6用户开始服务，7已评论
    // 20 族长开团状态，21 订单开团中，30 团内订单/自取未兑换  ，31 自取已兑换/团长归集中，32 自取已归集 ，33团队自取状态
    public static final int ORDER_STATUS_INIT = 0; //初始
    /**
     * status holds ORDER_STATUS_UNKNOW until order_status is parsed. isOrderStatusCancel treats
     * only 10, 11 and 12 as cancelled, so 3 and 19 do not count. getOrderBtnStr uses
     * ORDER_STATUS_INIT to choose between cancel and refund wording.
     */
    public static final int ORDER_STATUS_PAIED = 1; //已付款
    public static final int ORDER_STATUS_READY = 2; //服务人员已就绪
    public static final int ORDER_STATUS_UNCHANGED = 3; //取消订单
    public static final int ORDER_STATUS_SERVICED = 6; //用户开始服务
    public static final int ORDER_STATUS_COMMENTED = 7; //已评论
    public static final int ORDER_STATUS_USER_CANCEL = 10; //用户取消
    public static final int ORDER_STATUS_TIMEOUT = 11; //系统超时取消
    public static final int ORDER_STATUS_ADMIN_CENCEL = 12;
    public static final int ORDER_STATUS_CLOSED = 19;
    public static final int ORDER_STATUS_UNKNOW = -1; //未知
    //1 O2O订单；5 套餐订单；11 门店订单；15 商城订单
    public static final int SOURCE_TYPE_O2O = 1;
    /**
     * sourceType comes from order_category. Besides being the adapter item type, it decides where
     * fillThis puts the detail array: SOURCE_TYPE_MALL goes to mallChildOrderInfo and every other
     * value goes to childOrderList. getOrderBtnStr and getBtnsList also branch on
     * SOURCE_TYPE_MALL.
     */
    public static final int SOURCE_TYPE_COMBO = 5;
    public static final int SOURCE_TYPE_STORE = 11;
    public static final int SOURCE_TYPE_MALL = 15;


    //创建订单方式 0 规划-项目；1 技师-创建新订单；2 搜索-创建订单
    public static final int CREATE_TYPE_PROJECT = 0;
    /**
     * createType is never read from JSON. Only setCreateType changes it from the
     * CREATE_TYPE_PROJECT default, and the value survives a Parcel round trip.
     */
    public static final int CREATE_TYPE_MASSEUR = 1;
    public static final int CREATE_TYPE_SEARCH = 2;
    /**
     * 1 微信，2 支付宝，3 账号，4 优惠券 , 6 现金（前端）, 22 组合支付,23 银联卡
     */
    private int payType = PAY_TYPE_NULL;
    /**
     * 支付方式描述
     */
    private String payTypeStr = "";
    /**
     * Stays ORDER_TYPE_COMMON unless order_type is present in the parsed JSON.
     */
    private int orderType = ORDER_TYPE_COMMON;
    /**
     * 订单id
     */
    private String orderId = "";
    /**
     * 订单号
     */
    private String orderNo = "";
    /**
     * fillThis resets this to empty before reading batch_order_no, so a reused instance never
     * keeps a previous batch number. A non-empty value makes isMultiProjectOrder return true.
     */
    private String batchOrderNo = "";
    /**
     * 商城子订单id
     */
    private String mallOrderNo = "";
    /**
     * 订单状态
     */
    private int status = ORDER_STATUS_UNKNOW;
    /**
     * stateStr comes from order_status_title and stateDesc from order_status_remark, both in
     * fillBase.
     */
    private String stateStr = "";
    private String stateDesc = "";
    /**
     * 预约时间
     */
    private String beginTime = "";
    /**
     * 预约时间显示字符串
     */
    private String beginTimeShow = "";
    /**
     * 是否最近日期
     */
    private boolean isNearestTime = false;
    /**
     * 预约时间描述
     */
    private String beginTimeDes = "";
    /**
     * 下单时间
     */
    private String createTime = "";
    /**
     * 备注
     */
    private String remark = "";
    /**
     * Filled in place from addressDetail. fillThis also passes that same JSON object to
     * storeUserInfo.fillStore. getCityInfo builds a city from this address whenever cityInfo is
     * null.
     */
    private AddressInfo addressInfo = new AddressInfo();
    /**
     * 二维码分享图片地址
     */
    private String shareUrl = "";
    /**
     * 原价总金额
     */
    private float allPrice = 0f;
    /**
     * 实付总金额
     */
    private float realPay = 0f;
    /**
     * 子订单优惠总金额
     */
    private float discountPrice = 0f;
    /**
     *项目券
     */
    private CouponInfo coupon = new CouponInfo();
    /**
     *技师卡券
     */
    private CouponInfo masseurCoupon = new CouponInfo();
    /**
     * 子订单（部分信息和主订单相同 ：不会返回）
     */
    private ChildOrderInfo childOrderInfo = new ChildOrderInfo();
    /**
     * 子项目列表， 注意：第一个即为 主项目信息，后续为套餐内项目
     */
    private List<ChildOrderInfo> childOrderList = new ArrayList<>();
    /**
     * 商城子订单列表
     */
    private List<ChildOrderInfo> mallChildOrderInfo = new ArrayList<>();
    /**
     * 折合信息
     */
    private String subtractionStr = "";
    /**
     * 抵增值
     */
    private float subtraction = 0f;
    /**
     * 加增值
     */
    private float addition = 0f;
    /**
     * 是否查看上次订单
     */
    private boolean isFastOrder = false;
    /**
     * 订单展示、操作状态(订单：0显示支付，1不显示支付；预约界面：1显示我更改时间，0显示更改时间)
     */
    private String showStatus = "0";
    /**
     * 0 规划-项目；1 技师-新订单；2 搜索-创建订单
     */
    private int createType = CREATE_TYPE_PROJECT;

    /**
     * 是否混合支付
     */
    private boolean isMixUp = false;
    /**
     * Not read from JSON; the isMixedPay key goes to isMixUp instead. This flag changes only
     * through setSupportMixedPay or the Parcel.
     */
    @Deprecated
    private boolean isSupportMixedPay = false;
    /**
     * 混合支付--现金支付
     */
    private float by_cash = 0f;
    /**
     * 混合支付--其他支付
     */
    private float by_other = 0f;
    /**
     * 是否福利单
     */
    private boolean isGift = false;
    /**
     * giftUrl and giftTitle are copied verbatim from the giftUrl and giftTitle keys in fillThis.
     */
    private String giftUrl = "";
    private String giftTitle = "";
    /**
     * Never parsed from JSON. It is a String that starts as "0" and changes only through setSort
     * or the Parcel.
     */
    private String sort = "0";
    /**
     * 是否是追加订单
     */
    private boolean isAddOrder = false;
    /**
     * 是否显示分享
     */
    private boolean showShare = false;
    /**
     * 主订单
     */
    private String mainOrderNo = "";
    /**
     * 是否继续预约
     */
    private boolean isEditMasseur = false;
    /**
     * 是否退款订单
     */
    private boolean isOrderRefund = false;
    /**
     * 拼团分享
     */
    private boolean isGroupBuyOrderShare = false;
    /**
     * 更改时间订单
     */
    private boolean isChangeTimeOrder = false;
    /**
     * 再来一单
     */
    private boolean isAgainOrder = false;

    /**
     * 订单展示栏位分类特征,1 O2O订单；5 套餐订单；11 门店订单；15 商城订单
     */
    private int sourceType = SOURCE_TYPE_O2O;
    /**
     * 再来一单：是否显示
     */
    private boolean showOrderAgain = false;
    /**
     * 评论按钮：是否显示(1-显示 其他值-不显示)
     */
    private int showComment = 0;
    /**
     * 是否可以补加项目(0-不可以补加)
     */
    private boolean canAddProject = false;
    /**
     * 补加项目：标题（已经补加多少钟）
     */
    private String addProjectTitle = "";
    /**
     * 是否显示立即支付(0-不显示 1-显示)
     */
    private boolean isOrderPay = false;
    /**
     * 是否可取消订单(0-不可以取消 1-可以取消)
     */
    private boolean isOrderCancel = false;
    /**
     * 是否可以删除订单(0-不可以删除 1-可以删除)
     */
    private boolean isOrderDelete = false;
    /**
     * 是否显示取消订单弹窗提示
     */
    private boolean showCancelAlert = false;
    /**
     * 是否可以更改时间
     */
    private boolean canChangeTime = false;
    /**
     * 申请修改时间返回的code, 前端无需知道
     */
    private String changeTimeCode = "";
    /**
     * 是否取消订单
     */
    private boolean isCancelOrder = false;
    /**
     * 技师卡分享
     */
    private boolean isMasseurShare = false;
    /**
     *预约   1 等待确认预约时间；2 等待服务平台安排时间(0是正常状态)
     */
    private int isWaitAppointment = 0;
    /**
     * 是否显示以下按钮
     * 是否显示 再次购买
     */
    private boolean isShowMallBuyAgain = false;
    /**
     * 1-查看物流
     */
    private boolean isShowExpress = false;
    /**
     * 1-确认收货
     */
    private boolean isShowReceipt = false;
    /**
     * 1-查看券码
     */
    private boolean isShowCode = false;
    /**
     * 1-展示中奖动画
     */
    private boolean isLuckyOrder = false;

    /**
     * 订单支付详情(旧版)
     */
    private List<PayDetailsInfo> payList = new ArrayList<>();
    /**
     * 订单支付详情（新版）
     */
    private List<PayDetailsInfo> orderInfoList = new ArrayList<>();
    /**
     * 详情状态
     */
    private String orderStateStr = "";
    /**
     * 详情状态描述
     */
    private String orderStateDesStr = "";
    /**
     * CDK 到店抵用金
     */
    private float byOndoor = 0.0f;
    /**
     * cdk消费项目名
     */
    private String searchWords = "";
    /**
     * cdk消费门店排序
     */
    private String rankIndex = "";
    /**
     * 拼团信息
     */
    private GroupBuyInfo groupBuyInfo = null;
    /**
     * 秒杀信息
     */
    private SecKillInfo secKillInfo = null;

    /**
     * 订单标签
     */
    private int orderLabel = ORDER_LABEL_TYPE_1;
    /**
     * 门店订单信息
     */
    private StoreInfo storeInfo = new StoreInfo();
    /**
     * 优惠券到期时间
     */
    private String expTime = "";
    /**
     * 活动标题
     */
    private String storeActivityType = "";
    /**
     * 活动描述
     */
    private String storeActivityDes = "";
    /**
     * 门店用户信息
     */
    private UserInfo storeUserInfo = new UserInfo();
    /**
     * 是否已支付
     */
    private boolean isPaied;
    /**
     * 组合支付中未支付的金额
     */
    private String credit = "";

    /**
     * Written by setActiveOrder, parcelled and printed. The isActiveOrder() method does not return
     * this field; it computes its answer from the group-buy and seckill data.
     */
    private boolean isActiveOrder = false;
    /**
     * 组合支付时创建的 组合订单id
     */
    @Deprecated
    private String comboOrderId = "";
    /**
     * 组合订单 编号，用于删除组合订单
     */
    @Deprecated
    private String comboOrderNo = "";
    /**
     * 待支付过期时间 分钟
     */
    private int payExpirationDuration = 0;

    /**
     * 套餐购买记录
     */
    private ComboOrderDetail comboOrderDetail = null;
    /**
     * Read from number and then overwritten by total_number when both keys arrive, because
     * total_number is parsed later in fillThis.
     */
    private String buyNumber = "";
    /**
     * Copied from buy_service_num and kept as the String the server sent.
     */
    private String buyServiceNum = "";
    /**
     * 恢复计划id
     */
    private String recuperatePlanId = "";
    /**
     * 原单价
     */
    private String unitPrice = "";
    /**
     * 过期
     */
    private String expire = "";
    /**
     * These counters (wait_appointment_number, residue_days, wait_service_number,
     * complete_service_number) are stored as Strings exactly as received, with no numeric parsing.
     */
    private String waitAppointmentNumber = "";
    private String residueDays = "";
    private String waitServiceNumber = "";
    private String completeServiceNumber = "";
    /**
     * 排队数量
     */
    private int waitNumber = 0;
    /**
     * 核销列表
     */
    private List<ComboServiceInfo> serviceList = new ArrayList<>();
    /**
     * Copied from refund_status_title. It is separate from orderStateDesStr, which fillThis fills
     * from refund_title.
     */
    private String refundStatusTitle = "";
    /**
     * 差价
     */
    private float priceModifyTotal = 0;
    /**
     * true恢复订单 false市集点的订单
     */
    private boolean isAddRecuperateOrder = false;
    /**
     * 是否是优惠券订单（优惠券订单：没有退款，没有再来一单）
     */
    private boolean isCouponOrder;
    /**
     *支付完成页面 套餐信息
     */
    private PayFinishComboInfo payFinishComboInfo = new PayFinishComboInfo();
    /**
     * 订单赠送积分总数
     */
    private int creditTotal = 0;
    /**
     * 里程费
     */
    private List<TrafficCostInfo> trafficList = new ArrayList<>();

    /**
     * 组合支付id
     */
    private String paymentCombinationId = "";
    /**
     * 组合支付类型
     */
    private String paymentCombinationType = "";
    /**
     * isReceiveCredit comes from is_receive_credit. isSend, on the next line, is kept as the raw
     * int from is_send instead of being turned into a boolean.
     */
    private boolean isReceiveCredit;
    private int isSend;
    // Older order screens: contact of a store order, store, hospital, pre-sale and pending-order
    // data, tips of the cancel / change-time / pending dialogs.
    private String userName = "";
    /**
     * userName and mobile are filled only by dianFillThis (keys name and mobile) or by their
     * setters; fillThis never touches them.
     */
    private String mobile = "";
    private String masseurLevel = "";
    /**
     * Filled in place by dianFillThis from shop. setShopId writes into this object, so it must be
     * non-null when setShopId is called.
     */
    private ShopInfo shopInfo = new ShopInfo();
    /**
     * fillOlderKeys replaces this object with a new HospitalInfo built from hospital, instead of
     * filling the existing one.
     */
    private HospitalInfo hospitalInfo = new HospitalInfo();
    private String cancelOrderTipsContent = "";
    private String changeOrderTipsContent = "";
    private String pendingOrderTipsContent = "";
    private String changeOrderDialog = "";
    private String pendingOrderDialog = "";
    private String cancelOrderStateStr = "";
    private String cancelOrderInfoStr = "";
    private String oldServiceTime = "";
    /**
     * These pending-order, change-time and pre-sale flags are set only through fillOlderKeys, each
     * from an int key converted by json2Int_Boolean.
     */
    private boolean isPendingOrder = false;
    private boolean isPendingOrderNeedPay = false;
    private boolean isChangeTimeNeedPay = false;
    private boolean isPresellBtn = false;
    private String presaleOrderId = "";
    private String presaleOrderNo = "";
    private String presaleActiveId = "";
    private String presellTip = "";
    private String presaleStep1StateStr = "";
    /**
     * preSaleDeduction is the only numeric pre-sale field and is read with json2Float from
     * presell_deduction.
     */
    private float preSaleDeduction = 0f;
    private String preSaleFinalPayBeginTime = "";
    private String preSaleFinalPayEndTime = "";
    /**
     * Replaced as a whole from presell_pay_list through PayDetailsInfo.getPayDetails.
     */
    private List<PayDetailsInfo> presellPayList = new ArrayList<>();
    /**
     * Starts as null. While it stays null, getCityInfo derives a fresh CityInfo from addressInfo
     * on every call.
     */
    private CityInfo cityInfo = null;

    /**
     * Leaves every field at its declared default, including status ORDER_STATUS_UNKNOW and
     * sourceType SOURCE_TYPE_O2O, until fillThis or the setters supply data.
     */
    public OrderInfo() {

    }


    /**
     * Builds the main child order from a project and masseur, skipping either one when it is null.
     * The child list is empty on a new instance, so setChildOrderInfo stores the child in the
     * standalone childOrderInfo field and not in the list.
     */
    public OrderInfo(ProjectInfo project, MasseurInfo masseur) {
        ChildOrderInfo orderInfo = new ChildOrderInfo();
        if (project != null) {
            orderInfo.setProject(project);
        }
        if (masseur != null) {
            orderInfo.setMasseur(masseur);
        }
        setChildOrderInfo(orderInfo);
    }

    public OrderInfo(ProjectInfo project) {
        // Same as the two-argument form with no masseur attached.
        this(project, null);
    }

    @Override
    public int getItemType() {
        // Returning sourceType lets the adapter choose one layout per order category; for example,
        // a mall order reports 15.
        return sourceType;
    }

    /**
     * @description 订单列表
     */
    public static List<OrderInfo> fillList(JSONArray array) {
        // Parses with the non-store path.
        return fillList(array, false);
    }

    /**
     * Returns an empty, non-null list for a null array, so callers never have to check for null.
     */
    public static List<OrderInfo> fillList(JSONArray JSONArray, boolean isStore) {
        List<OrderInfo> list = new ArrayList<>();
        if (JSONArray == null) {
            return list;
        }
        for (int i = 0; i < JSONArray.size(); i++) {
            OrderInfo item = new OrderInfo();
            // A null element still adds a default OrderInfo, so the result keeps the same size and
            // order as the array. isStore only changes the entry point, and fillStore delegates to
            // fillThis.
            if (JSONArray.getJSONObject(i) != null) {
                if (isStore) {
                    item.fillStore(JSONArray.getJSONObject(i));
                } else {
                    item.fillThis(JSONArray.getJSONObject(i));
                }
            }
            list.add(item);
        }
        return list;
    }

    /**
     * @description 首页数据格式化
     */
    public void fillFirstpage(JSONObject jobj) {
        // Home-page summary parse: a null object leaves the instance untouched.
        if (jobj == null) {
            return;
        }
        if (jobj.containsKey("id")) {
            orderId = json2String(jobj, "id");
        }
        if (jobj.containsKey("order_no")) {
            orderNo = json2String(jobj, "order_no");
        }
        // Only when image_head is present does this build a masseur with face URL and distance and
        // attach it to the main child order. Otherwise id and order_no are the only fields set.
        if (jobj.containsKey("image_head")) {
            MasseurInfo masseurInfo = new MasseurInfo();
            masseurInfo.setFaceUrl(json2String(jobj, "image_head"));
            masseurInfo.setDistance(json2String(jobj, "distance"));
            setOrderMasseur(masseurInfo);
        }
    }


    /**
     * Kept as the store entry point of fillList and currently the same as fillThis.
     */
    private void fillStore(JSONObject jobj) {
        fillThis(jobj);
    }

    @Override
    public void fillThis(JSONObject jobj) {
        // A null object leaves every field as it was.
        if (jobj == null) {
            return;
        }
        //订单类型
        if (jobj.containsKey("order_category")) {
            // Read before fillBase and before detail, because the detail branch below and each
            // child's setSourceType depend on this value. A missing key keeps the current
            // sourceType; a present key falls back to SOURCE_TYPE_O2O through json2Int.
            sourceType = json2Int(jobj, "order_category", SOURCE_TYPE_O2O);
        }
        //基本信息
        fillBase(jobj);
        //批量订单号
        batchOrderNo = "";
        // Reset just before this check, so the batch number from a previous parse never survives a
        // response that omits it.
        if (jobj.containsKey("batch_order_no")) {
            batchOrderNo = json2String(jobj, "batch_order_no");
        }
        //是否已支付
        if (jobj.containsKey("is_pay")) {
            // is_pay goes into isPaied. The extra argument 1 is passed through to
            // json2Int_Boolean.
            isPaied = json2Int_Boolean(jobj, "is_pay", 1);
        }
        //是否已领取积分
        if (jobj.containsKey("is_receive_credit")) {
            isReceiveCredit = json2Int_Boolean(jobj, "is_receive_credit", 1);
        }

        //原单价（总）
        if (jobj.containsKey("price_original_total")) {
            // A price sent with a yen sign is stripped of both the full-width and half-width forms
            // before parsing. For example, "¥12.50" becomes "12.50" and then 12.5f. Values without
            // the sign go through json2Float.
            String value = jobj.getString("price_original_total");
            if (value.contains("￥") || value.contains("¥")) {
                allPrice = Float.parseFloat(value.replace("￥", "").replace("¥",""));
            } else {
                allPrice = json2Float(jobj, "price_original_total");
            }
        }
        //最终支付单价
        if (jobj.containsKey("price_final_total")) {
            // Same currency handling as the original total, applied to price_final_total and
            // stored in realPay.
            String value = jobj.getString("price_final_total");
            if (value.contains("￥") || value.contains("¥")) {
                realPay = Float.parseFloat(value.replace("￥", "").replace("¥",""));
            } else {
                realPay = json2Float(jobj, "price_final_total");
            }
        }
        //预约时间
        if (jobj.containsKey("begin_time")) {
            beginTime = json2String(jobj, "begin_time");
        }
        //预约时间描述
        if (jobj.containsKey("begin_time_des")) {
            beginTimeDes = json2String(jobj, "begin_time_des");
        }
        //下单时间
        if (jobj.containsKey("create_time")) {
            createTime = json2String(jobj, "create_time");
        }
        //订单类型
        if (jobj.containsKey("order_type")) {
            orderType = json2Int(jobj, "order_type", ORDER_TYPE_COMMON);
        }
        // coupon and masseurCoupon are filled in place, so they keep any values that a later
        // response does not resend.
        if (jobj.containsKey("coupon")) {
            coupon.fillThis(jobj.getJSONObject("coupon"));
        }
        if (jobj.containsKey("regcoupon")) {
            masseurCoupon.fillThis(jobj.getJSONObject("regcoupon"));
        }
        // Parsed before detail on purpose: the normal child loop marks each child as a store order
        // when this storeInfo has a non-empty store id.
        if (jobj.containsKey("department")) {
            storeInfo.fillThis(jobj.getJSONObject("department"));
        }
        //子订单列表detail和套餐里项目detail
        if (jobj.containsKey("detail")) {
            // A mall order fills mallChildOrderInfo and every other source fills childOrderList.
            // The chosen list is cleared first, so a repeated parse replaces the children instead
            // of appending duplicates.
            JSONArray jsonDetail = jobj.getJSONArray("detail");
            if (sourceType == SOURCE_TYPE_MALL) {
                //商城子订单列表
                mallChildOrderInfo.clear();
                // Each mall child receives the parent's sourceType before it parses its own JSON.
                for (int i = 0; i < jsonDetail.size(); i++) {
                    ChildOrderInfo childOrderInfo = new ChildOrderInfo();
                    childOrderInfo.setSourceType(sourceType);
                    childOrderInfo.fillThis(jsonDetail.getJSONObject(i));
                    mallChildOrderInfo.add(childOrderInfo);
                }
            } else {
                //普通子订单列表
                childOrderList.clear();
                // After this loop, element 0 becomes the main child order that getMainOrderInfo,
                // getOrderProject and setOrderComboInfo read. That is why recuperate_info, spell
                // and seckill are handled after it.
                for (int i = 0; i < jsonDetail.size(); i++) {
                    ChildOrderInfo childOrderInfo = new ChildOrderInfo();
                    childOrderInfo.setSourceType(sourceType);
                    //有门店id即为门店订单
                    childOrderInfo.setIsStore(storeInfo != null && !TextUtils.isEmpty(storeInfo.getStoreId()));
                    // setSourceType and setIsStore run before the child's fillThis, so the child's
                    // parse can already see both values.
                    childOrderInfo.fillThis(jsonDetail.getJSONObject(i));
                    childOrderList.add(childOrderInfo);
                }
            }
        }
        //套餐信息
        if (jobj.containsKey("recuperate_info")) {
            // The combo info goes onto the main child order, which is the first detail element
            // when detail was present and the standalone childOrderInfo otherwise.
            ComboInfo comboInfo = new ComboInfo(jobj.getJSONObject("recuperate_info"));
            setOrderComboInfo(comboInfo);
        }
        //二维码分享图片地址
        if (jobj.containsKey("shareUrl")) {
            shareUrl = json2String(jobj, "shareUrl");
        }
        // subtraction, addition and subtractionStr are copied as sent; nothing here combines them
        // with the prices.
        if (jobj.containsKey("subtraction")) {
            subtraction = json2Float(jobj, "subtraction");
        }
        if (jobj.containsKey("addition")) {
            addition = json2Float(jobj, "addition");
        }
        if (jobj.containsKey("subtractionStr")) {
            subtractionStr = json2String(jobj, "subtractionStr");
        }
        if (jobj.containsKey("giftTitle")) {
            giftTitle = json2String(jobj, "giftTitle");
        }
        if (jobj.containsKey("giftUrl")) {
            giftUrl = json2String(jobj, "giftUrl");
        }
        if (jobj.containsKey("by_cash")) {
            by_cash = json2Float(jobj, "by_cash");
        }
        if (jobj.containsKey("by_other")) {
            by_other = json2Float(jobj, "by_other");
        }
        // isGift and isMixUp (from isMixedPay) are converted from ints by json2Int_Boolean.
        if (jobj.containsKey("isGift")) {
            isGift = json2Int_Boolean(jobj, "isGift");
        }
        if (jobj.containsKey("isMixedPay")) {
            isMixUp = json2Int_Boolean(jobj, "isMixedPay");
        }
        //评论按钮：是否显示(1-显示 其他值-不显示)
        if (jobj.containsKey("is_order_comment")) {
            // Kept as the raw int. isShowComment treats only 1 as visible, so 2 or -1 hide the
            // comment button.
            showComment = json2Int(jobj, "is_order_comment");
        }
        //分享按钮：是否显示(1显示，0不显示)
        if (jobj.containsKey("is_shareUrl")) {
            showShare = json2Int_Boolean(jobj, "is_shareUrl");
        }
        //是否可以补加项目
        if (jobj.containsKey("is_add_project")) {
            canAddProject = json2Int_Boolean(jobj, "is_add_project");
        }
        if (jobj.containsKey("is_order_edit")) {
            // The is_order_edit key controls canChangeTime, which in turn adds button 6 in list
            // mode in getBtnsList.
            canChangeTime = json2Int_Boolean(jobj, "is_order_edit");
        }
        if (jobj.containsKey("is_regulater_share")) {
            isMasseurShare = json2Int_Boolean(jobj, "is_regulater_share");
        }
        //补加项目标题
        if (jobj.containsKey("add_project_title")) {
            addProjectTitle = json2String(jobj, "add_project_title");
        }
        if (jobj.containsKey("addressDetail")) {
            // The same addressDetail object is read twice: once here into addressInfo, and again
            // further down into storeUserInfo.
            addressInfo.fillThis(jobj.getJSONObject("addressDetail"));
        }
        if (jobj.containsKey("pay_info")) {
            // pay_info replaces payList and order_info replaces orderInfoList, each built by
            // PayDetailsInfo.getPayDetails.
            payList = PayDetailsInfo.getPayDetails(jobj.getJSONArray("pay_info"));
        }
        if (jobj.containsKey("order_info")) {
            orderInfoList = PayDetailsInfo.getPayDetails(jobj.getJSONArray("order_info"));
        }
        if (jobj.containsKey("modify_time_code")) {
            changeTimeCode = json2String(jobj, "modify_time_code");
        }
        if (jobj.containsKey("by_ondoor")) {
            byOndoor = json2Float(jobj, "by_ondoor");
        }
        if (jobj.containsKey("discounts")) {
            // The discounts key goes into discountPrice. getOrderPrice does not read it; it uses
            // the discount from CreateOrderInfo.
            discountPrice = json2Float(jobj, "discounts");
        }
        if (jobj.containsKey("refund_title")) {
            // refund_title is stored as orderStateDesStr. orderStateStr has no JSON key in this
            // class.
            orderStateDesStr = json2String(jobj, "refund_title");
        }
        if (jobj.containsKey("order_label")) {
            orderLabel = json2Int(jobj, "order_label");
        }
        if (jobj.containsKey("spell")) {
            // The group-buy info is kept on the order and also copied onto the main project. This
            // happens after detail so that it reaches the first child's project.
            groupBuyInfo = new GroupBuyInfo(jobj.getJSONObject("spell"));
            getOrderProject().setGroupBuyInfo(groupBuyInfo);
        }
        if (jobj.containsKey("seckill")) {
            // The seckill info is mirrored onto the main project in the same way, so isActiveOrder
            // sees it at either level.
            secKillInfo = new SecKillInfo(jobj.getJSONObject("seckill"));
            getOrderProject().setSecKillInfo(secKillInfo);
        }
        if (jobj.containsKey("expiry_time")) {
            expTime = json2String(jobj, "expiry_time");
        }
        if (jobj.containsKey("activity_type")) {
            storeActivityType = json2String(jobj, "activity_type");
        }
        if (jobj.containsKey("activity_type_des")) {
            storeActivityDes = json2String(jobj, "activity_type_des");
        }
        if (jobj.containsKey("addressDetail")) {
            // storeUserInfo is filled through fillStore from the same addressDetail object used
            // for addressInfo.
            storeUserInfo.fillStore(jobj.getJSONObject("addressDetail"));
        }
        if (jobj.containsKey("credit")) {
            credit = json2String(jobj, "credit");
        }
        //预约   1 等待确认预约时间；2 等待服务平台安排时间
        if (jobj.containsKey("is_wait_appointment")) {
            // 0 means no appointment is pending. Any other value adds button 10 in getBtnsList.
            isWaitAppointment = json2Int(jobj, "is_wait_appointment");
        }
        if (jobj.containsKey("number")) {
            buyNumber = json2String(jobj, "number");
        }
        if (jobj.containsKey("buy_service_num")) {
            buyServiceNum = json2String(jobj, "buy_service_num");
        }
        if (jobj.containsKey("wait_appointment_number")) {
            waitAppointmentNumber = json2String(jobj, "wait_appointment_number");
        }
        if (jobj.containsKey("expire")) {
            expire = json2String(jobj, "expire");
        }
        if (jobj.containsKey("unit_price")) {
            unitPrice = json2String(jobj, "unit_price");
        }
        if (jobj.containsKey("recuperate_plan_id")) {
            recuperatePlanId = json2String(jobj, "recuperate_plan_id");
        }
        if (jobj.containsKey("residue_days")) {
            residueDays = json2String(jobj, "residue_days");
        }
        if (jobj.containsKey("wait_service_number")) {
            waitServiceNumber = json2String(jobj, "wait_service_number");
        }
        if (jobj.containsKey("complete_service_number")) {
            completeServiceNumber = json2String(jobj, "complete_service_number");
        }
        if (jobj.containsKey("wait_number")) {
            // Stored as an int with 0 as the fallback passed to json2Int, unlike the String
            // counters above.
            waitNumber = json2Int(jobj, "wait_number", 0);
        }
        if (jobj.containsKey("refund_status_title")) {
            refundStatusTitle = json2String(jobj, "refund_status_title");
        }
        if (jobj.containsKey("price_modify_total")) {
            // When both keys are present, difference_price, read on the next check, overwrites
            // price_modify_total.
            priceModifyTotal = json2Float(jobj, "price_modify_total");
        }
        if (jobj.containsKey("difference_price")) {
            priceModifyTotal = json2Float(jobj, "difference_price");
        }
        if (jobj.containsKey("service_list")) {
            // Replaced as a whole list built by ComboServiceInfo.fillList.
            serviceList = ComboServiceInfo.fillList(jobj.getJSONArray("service_list"));
        }
        if (jobj.containsKey("recuperate")) {
            // A present recuperate key replaces payFinishComboInfo with a new object; a missing
            // key keeps the previous one.
            payFinishComboInfo = new PayFinishComboInfo(jobj.getJSONObject("recuperate"));
        }
        if (jobj.containsKey("total_number")) {
            // Overrides any value taken from number earlier in this method.
            buyNumber = json2String(jobj, "total_number");
        }
        if (jobj.containsKey("credit_total")) {
            creditTotal = json2Int(jobj, "credit_total");
        }
        if (jobj.containsKey("is_show_buy_again")) {
            isShowMallBuyAgain = json2Int_Boolean(jobj, "is_show_buy_again");
        }
        if (jobj.containsKey("is_show_express")) {
            isShowExpress = json2Int_Boolean(jobj, "is_show_express");
        }
        if (jobj.containsKey("is_show_receipt")) {
            isShowReceipt = json2Int_Boolean(jobj, "is_show_receipt");
        }
        if (jobj.containsKey("is_show_code")) {
            isShowCode = json2Int_Boolean(jobj, "is_show_code");
        }
        if (jobj.containsKey("is_lucky_order")) {
            isLuckyOrder = json2Int_Boolean(jobj, "is_lucky_order");
        }
        if (jobj.containsKey("car_fee_list")) {
            // The car_fee_list key replaces trafficList through TrafficCostInfo.fillList.
            trafficList = TrafficCostInfo.fillList(jobj.getJSONArray("car_fee_list"));
        }
        //组合支付id
        if (jobj.containsKey("payment_combination_id")) {
            paymentCombinationId = json2String(jobj, "payment_combination_id");
        }
        //组合支付类型
        if (jobj.containsKey("payment_combination_type")) {
            paymentCombinationType = json2String(jobj, "payment_combination_type");
        }
        if (jobj.containsKey("ysmall_order_no")) {
            // ysmall_order_no fills mallOrderNo and leaves orderNo unchanged.
            mallOrderNo = json2String(jobj, "ysmall_order_no");
        }
    }

    /**
     * description：基础信息
     */
    public void fillBase(JSONObject jobj) {
        // Shared base parse used by fillThis. It can also be called alone, and a null object is
        // ignored.
        if (jobj == null) {
            return;
        }
        if (jobj.containsKey("id")) {
            orderId = json2String(jobj, "id");
        }
        if (jobj.containsKey("order_no")) {
            orderNo = json2String(jobj, "order_no");
        }
        if (jobj.containsKey("user_note")) {
            // user_note and user_remark both feed remark. When both arrive, user_remark wins
            // because it is read second.
            remark = json2String(jobj, "user_note");
        }
        if (jobj.containsKey("user_remark")) {
            remark = json2String(jobj, "user_remark");
        }
        //再来一单：是否显示(0-不显示 1-显示)
        if (jobj.containsKey("is_appointment")) {
            // is_appointment sets showOrderAgain, which isAppointment and the order-again button
            // 11 read.
            showOrderAgain = json2Int_Boolean(jobj, "is_appointment");
        }
        //是否显示立即支付(0-不显示 1-显示)
        if (jobj.containsKey("is_order_pay")) {
            isOrderPay = json2Int_Boolean(jobj, "is_order_pay");
        }
        //是否可取消订单(0-不可以取消 1-可以取消)
        if (jobj.containsKey("is_order_cancel")) {
            isOrderCancel = json2Int_Boolean(jobj, "is_order_cancel");
        }
        //是否显示取消订单弹窗提示
        if (jobj.containsKey("is_cancel_alert")) {
            showCancelAlert = json2Int_Boolean(jobj, "is_cancel_alert");
        }
        //是否可以删除订单(0-不可以删除 1-可以删除)
        if (jobj.containsKey("is_order_del")) {
            isOrderDelete = json2Int_Boolean(jobj, "is_order_del");
        }
        //是否发货
        if (jobj.containsKey("is_send")) {
            // Kept as an int, unlike the boolean flags around it.
            isSend = json2Int(jobj, "is_send");
        }
        //是否退款订单
        if (jobj.containsKey("is_order_refund")) {
            isOrderRefund = json2Int_Boolean(jobj, "is_order_refund");
        }
        //是否继续本次预约
        if (jobj.containsKey("is_order_continue")) {
            isEditMasseur = json2Int_Boolean(jobj, "is_order_continue");
        }
        //拼团分享
        if (jobj.containsKey("is_spell_invite")) {
            isGroupBuyOrderShare = json2Int_Boolean(jobj, "is_spell_invite");
        }
        //订单状态
        if (jobj.containsKey("order_status")) {
            // Once the key exists, ORDER_STATUS_INIT is the fallback passed to json2Int, instead
            // of the field's starting ORDER_STATUS_UNKNOW.
            status = json2Int(jobj, "order_status", ORDER_STATUS_INIT);
        }
        if (jobj.containsKey("order_status_title")) {
            stateStr = json2String(jobj, "order_status_title");
        }
        if (jobj.containsKey("order_status_remark")) {
            stateDesc = json2String(jobj, "order_status_remark");
        }
        if (jobj.containsKey("paytype")) {
            // paytype holds the numeric code matching the PAY_TYPE_* constants, and paytype_title
            // holds its display text.
            payType = json2Int(jobj, "paytype");
        }
        if (jobj.containsKey("paytype_title")) {
            payTypeStr = json2String(jobj, "paytype_title");
        }

        //订单展示、操作状态(订单：0显示支付，1不显示支付；预约界面：1显示我更改时间，0显示更改时间)
        if (jobj.containsKey("show_status")) {
            // show_status is kept as a String such as "0" or "1". Its meaning depends on the
            // screen, as the comment above describes.
            showStatus = json2String(jobj, "show_status");
        }
        //支付有效时间 分钟
        if (jobj.containsKey("pay_expiration_duration")) {
            // pay_expiration_duration is a whole number of minutes.
            payExpirationDuration = json2Int(jobj, "pay_expiration_duration");
        }
        // Runs last, so these older keys are read whenever fillBase runs, including from fillThis
        // and dianFillThis.
        fillOlderKeys(jobj);
    }

    /** The keys of the older order screens (pre-sale, pending order, hospital, dialog tips). */
    private void fillOlderKeys(JSONObject jobj) {
        // Each line checks its own key, so a response carrying only some of these keys leaves the
        // rest of the fields unchanged.
        if (jobj.containsKey("hospital")) hospitalInfo = new HospitalInfo(jobj.getJSONObject("hospital"));
        if (jobj.containsKey("cancel_order_tips")) cancelOrderTipsContent = json2String(jobj, "cancel_order_tips");
        if (jobj.containsKey("change_order_tips")) changeOrderTipsContent = json2String(jobj, "change_order_tips");
        if (jobj.containsKey("pending_order_tips")) pendingOrderTipsContent = json2String(jobj, "pending_order_tips");
        if (jobj.containsKey("change_order_dialog")) changeOrderDialog = json2String(jobj, "change_order_dialog");
        if (jobj.containsKey("pending_order_dialog")) pendingOrderDialog = json2String(jobj, "pending_order_dialog");
        if (jobj.containsKey("cancel_order_state")) cancelOrderStateStr = json2String(jobj, "cancel_order_state");
        if (jobj.containsKey("cancel_order_info")) cancelOrderInfoStr = json2String(jobj, "cancel_order_info");
        if (jobj.containsKey("old_begin_time")) oldServiceTime = json2String(jobj, "old_begin_time");
        // These flags use json2Int_Boolean with its default form, like the newer flags in
        // fillThis.
        if (jobj.containsKey("is_pending_order")) isPendingOrder = json2Int_Boolean(jobj, "is_pending_order");
        if (jobj.containsKey("is_pending_pay")) isPendingOrderNeedPay = json2Int_Boolean(jobj, "is_pending_pay");
        if (jobj.containsKey("is_change_time_pay")) isChangeTimeNeedPay = json2Int_Boolean(jobj, "is_change_time_pay");
        if (jobj.containsKey("is_presell_btn")) isPresellBtn = json2Int_Boolean(jobj, "is_presell_btn");
        if (jobj.containsKey("presell_order_id")) presaleOrderId = json2String(jobj, "presell_order_id");
        if (jobj.containsKey("presell_order_no")) presaleOrderNo = json2String(jobj, "presell_order_no");
        if (jobj.containsKey("presell_activity_id")) presaleActiveId = json2String(jobj, "presell_activity_id");
        if (jobj.containsKey("presell_tip")) presellTip = json2String(jobj, "presell_tip");
        if (jobj.containsKey("presell_step1_state")) presaleStep1StateStr = json2String(jobj, "presell_step1_state");
        if (jobj.containsKey("presell_deduction")) preSaleDeduction = json2Float(jobj, "presell_deduction");
        if (jobj.containsKey("presell_pay_begin_time")) preSaleFinalPayBeginTime = json2String(jobj, "presell_pay_begin_time");
        if (jobj.containsKey("presell_pay_end_time")) preSaleFinalPayEndTime = json2String(jobj, "presell_pay_end_time");
        // presell_pay_list goes through the same PayDetailsInfo.getPayDetails parser as pay_info.
        if (jobj.containsKey("presell_pay_list")) presellPayList = PayDetailsInfo.getPayDetails(jobj.getJSONArray("presell_pay_list"));
    }

    /** A store order of the older store flow: the order plus its contact (name, mobile) and store. */
    public void dianFillThis(JSONObject jobj) {
        // Runs the full fillThis first, then adds contact and shop. So name, mobile and shop are
        // the only extras over a normal parse.
        if (jobj == null) return;
        fillThis(jobj);
        if (jobj.containsKey("name")) userName = json2String(jobj, "name");
        if (jobj.containsKey("mobile")) mobile = json2String(jobj, "mobile");
        // shopInfo is filled in place and keeps earlier values for keys the shop object omits.
        if (jobj.containsKey("shop")) shopInfo.fillThis(jobj.getJSONObject("shop"));
    }


    public void setCouponOrder(boolean couponOrder) {
        isCouponOrder = couponOrder;
    }

    public boolean isCouponOrder() {
        return isCouponOrder;
    }

    /**
     * Returns true when group-buy or seckill data sits on the order itself or on the main project.
     * For example, a project whose getSecKillInfo is non-null makes this true even when the
     * order's own secKillInfo is null.
     */
    public boolean isActiveOrder() {
        //拼团，秒杀
        ProjectInfo project = getOrderProject();
        return groupBuyInfo != null || secKillInfo != null ||
                (project != null && (project.getGroupBuyInfo() != null || project.getSecKillInfo() != null));
    }

    /**
     * Every read here mirrors writeToParcel in the same order and with the same types. Moving,
     * adding or removing one line on either side shifts every later field.
     */
    protected OrderInfo(Parcel in) {
        payType = in.readInt();
        payTypeStr = in.readString();
        orderType = in.readInt();
        orderId = in.readString();
        orderNo = in.readString();
        batchOrderNo = in.readString();
        status = in.readInt();
        stateStr = in.readString();
        stateDesc = in.readString();
        beginTime = in.readString();
        beginTimeShow = in.readString();
        isNearestTime = in.readByte() != 0;
        beginTimeDes = in.readString();
        createTime = in.readString();
        remark = in.readString();
        // readParcelable returns null when null was written, so nested objects that start non-null
        // can come back null after a round trip if they were set to null.
        addressInfo = in.readParcelable(AddressInfo.class.getClassLoader());
        shareUrl = in.readString();
        allPrice = in.readFloat();
        realPay = in.readFloat();
        discountPrice = in.readFloat();
        coupon = in.readParcelable(CouponInfo.class.getClassLoader());
        masseurCoupon = in.readParcelable(CouponInfo.class.getClassLoader());
        // The standalone childOrderInfo is restored separately from childOrderList, so both
        // sources that getMainOrderInfo can use survive.
        childOrderInfo = in.readParcelable(ChildOrderInfo.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList received null.
        // getAllChildOrderList and getMainOrderInfo both cope with a null list.
        childOrderList = in.createTypedArrayList(ChildOrderInfo.CREATOR);
        mallChildOrderInfo = in.createTypedArrayList(ChildOrderInfo.CREATOR);
        subtractionStr = in.readString();
        subtraction = in.readFloat();
        addition = in.readFloat();
        isFastOrder = in.readByte() != 0;
        showStatus = in.readString();
        createType = in.readInt();
        isMixUp = in.readByte() != 0;
        isSupportMixedPay = in.readByte() != 0;
        by_cash = in.readFloat();
        by_other = in.readFloat();
        isGift = in.readByte() != 0;
        giftUrl = in.readString();
        giftTitle = in.readString();
        sort = in.readString();
        isAddOrder = in.readByte() != 0;
        showShare = in.readByte() != 0;
        mainOrderNo = in.readString();
        isEditMasseur = in.readByte() != 0;
        isOrderRefund = in.readByte() != 0;
        isGroupBuyOrderShare = in.readByte() != 0;
        isChangeTimeOrder = in.readByte() != 0;
        isAgainOrder = in.readByte() != 0;
        sourceType = in.readInt();
        showOrderAgain = in.readByte() != 0;
        showComment = in.readInt();
        canAddProject = in.readByte() != 0;
        addProjectTitle = in.readString();
        isOrderPay = in.readByte() != 0;
        isOrderCancel = in.readByte() != 0;
        isOrderDelete = in.readByte() != 0;
        showCancelAlert = in.readByte() != 0;
        canChangeTime = in.readByte() != 0;
        changeTimeCode = in.readString();
        isCancelOrder = in.readByte() != 0;
        isMasseurShare = in.readByte() != 0;
        isWaitAppointment = in.readInt();
        isShowMallBuyAgain = in.readByte() != 0;
        isShowExpress = in.readByte() != 0;
        isShowReceipt = in.readByte() != 0;
        isShowCode = in.readByte() != 0;
        isLuckyOrder = in.readByte() != 0;
        payList = in.createTypedArrayList(PayDetailsInfo.CREATOR);
        orderInfoList = in.createTypedArrayList(PayDetailsInfo.CREATOR);
        orderStateStr = in.readString();
        orderStateDesStr = in.readString();
        byOndoor = in.readFloat();
        searchWords = in.readString();
        rankIndex = in.readString();
        // groupBuyInfo and secKillInfo are null unless parsed, and they come back null the same
        // way.
        groupBuyInfo = in.readParcelable(GroupBuyInfo.class.getClassLoader());
        secKillInfo = in.readParcelable(SecKillInfo.class.getClassLoader());
        orderLabel = in.readInt();
        storeInfo = in.readParcelable(StoreInfo.class.getClassLoader());
        expTime = in.readString();
        storeActivityType = in.readString();
        storeActivityDes = in.readString();
        storeUserInfo = in.readParcelable(UserInfo.class.getClassLoader());
        isPaied = in.readByte() != 0;
        credit = in.readString();
        isActiveOrder = in.readByte() != 0;
        comboOrderId = in.readString();
        comboOrderNo = in.readString();
        payExpirationDuration = in.readInt();
        comboOrderDetail = in.readParcelable(ComboOrderDetail.class.getClassLoader());
        buyNumber = in.readString();
        buyServiceNum = in.readString();
        recuperatePlanId = in.readString();
        unitPrice = in.readString();
        expire = in.readString();
        waitAppointmentNumber = in.readString();
        residueDays = in.readString();
        waitServiceNumber = in.readString();
        completeServiceNumber = in.readString();
        waitNumber = in.readInt();
        serviceList = in.createTypedArrayList(ComboServiceInfo.CREATOR);
        refundStatusTitle = in.readString();
        priceModifyTotal = in.readFloat();
        isAddRecuperateOrder = in.readByte() != 0;
        payFinishComboInfo= in.readParcelable(PayFinishComboInfo.class.getClassLoader());
        creditTotal = in.readInt();
        trafficList = in.createTypedArrayList(TrafficCostInfo.CREATOR);
        paymentCombinationId = in.readString();
        // isReceiveCredit sits between paymentCombinationId and mallOrderNo on both the read and
        // the write side.
        isReceiveCredit = in.readByte() != 0;
        mallOrderNo = in.readString();
        paymentCombinationType = in.readString();
        isSend = in.readInt();
        isCouponOrder = in.readByte() != 0;
        userName = in.readString();
        mobile = in.readString();
        masseurLevel = in.readString();
        shopInfo = in.readParcelable(ShopInfo.class.getClassLoader());
        hospitalInfo = in.readParcelable(HospitalInfo.class.getClassLoader());
        cancelOrderTipsContent = in.readString();
        changeOrderTipsContent = in.readString();
        pendingOrderTipsContent = in.readString();
        changeOrderDialog = in.readString();
        pendingOrderDialog = in.readString();
        cancelOrderStateStr = in.readString();
        cancelOrderInfoStr = in.readString();
        oldServiceTime = in.readString();
        isPendingOrder = in.readByte() != 0;
        isPendingOrderNeedPay = in.readByte() != 0;
        isChangeTimeNeedPay = in.readByte() != 0;
        isPresellBtn = in.readByte() != 0;
        presaleOrderId = in.readString();
        presaleOrderNo = in.readString();
        presaleActiveId = in.readString();
        presellTip = in.readString();
        presaleStep1StateStr = in.readString();
        preSaleDeduction = in.readFloat();
        preSaleFinalPayBeginTime = in.readString();
        preSaleFinalPayEndTime = in.readString();
        presellPayList = in.createTypedArrayList(PayDetailsInfo.CREATOR);
        // cityInfo is the last value read, matching the last write in writeToParcel.
        cityInfo = in.readParcelable(CityInfo.class.getClassLoader());
    }

    public boolean isAddRecuperateOrder() {
        return isAddRecuperateOrder;
    }

    public void setAddRecuperateOrder(boolean addRecuperateOrder) {
        isAddRecuperateOrder = addRecuperateOrder;
    }

    public boolean isNearestTime() {
        return isNearestTime;
    }

    public void setNearestTime(boolean nearestTime) {
        isNearestTime = nearestTime;
    }

    public String getRecuperatePlanId() {
        return recuperatePlanId;
    }

    public void setRecuperatePlanId(String recuperatePlanId) {
        this.recuperatePlanId = recuperatePlanId;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public float getPriceModifyTotal() {
        return priceModifyTotal;
    }

    public void setPriceModifyTotal(float priceModifyTotal) {
        this.priceModifyTotal = priceModifyTotal;
    }

    public void setActiveOrder(boolean activeOrder) {
        isActiveOrder = activeOrder;
    }

    public String getResidueDays() {
        return residueDays;
    }

    public void setResidueDays(String residueDays) {
        this.residueDays = residueDays;
    }

    @Deprecated
    public String getComboOrderId() {
        return comboOrderId;
    }

    @Deprecated
    public void setComboOrderId(String comboOrderId) {
        this.comboOrderId = comboOrderId;
    }


    @Deprecated
    public String getComboOrderNo() {
        return comboOrderNo;
    }

    @Deprecated
    public void setComboOrderNo(String comboOrderNo) {
        this.comboOrderNo = comboOrderNo;
    }

    public ComboOrderDetail getComboOrderDetail() {
        return comboOrderDetail;
    }

    public void setComboOrderDetail(ComboOrderDetail comboOrderDetail) {
        this.comboOrderDetail = comboOrderDetail;
    }

    public String getBuyNumber() {
        return buyNumber;
    }

    public void setBuyNumber(String buyNumber) {
        this.buyNumber = buyNumber;
    }

    public String getBuyServiceNum() {
        return buyServiceNum;
    }

    public void setBuyServiceNum(String buyServiceNum) {
        this.buyServiceNum = buyServiceNum;
    }

    public String getWaitAppointmentNumber() {
        return waitAppointmentNumber;
    }

    public void setWaitAppointmentNumber(String waitAppointmentNumber) {
        this.waitAppointmentNumber = waitAppointmentNumber;
    }

    public String getWaitServiceNumber() {
        return waitServiceNumber;
    }

    public void setWaitServiceNumber(String waitServiceNumber) {
        this.waitServiceNumber = waitServiceNumber;
    }

    public String getCompleteServiceNumber() {
        return completeServiceNumber;
    }

    public void setCompleteServiceNumber(String completeServiceNumber) {
        this.completeServiceNumber = completeServiceNumber;
    }

    public int getWaitNumber() {
        return waitNumber;
    }

    public void setWaitNumber(int waitNumber) {
        this.waitNumber = waitNumber;
    }

    public List<ComboServiceInfo> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<ComboServiceInfo> serviceList) {
        this.serviceList = serviceList;
    }

    public String getRefundStatusTitle() {
        return refundStatusTitle;
    }

    public void setRefundStatusTitle(String refundStatusTitle) {
        this.refundStatusTitle = refundStatusTitle;
    }

    public int getIsWaitAppointment() {
        return isWaitAppointment;
    }

    public void setIsWaitAppointment(int waitAppointment) {
        isWaitAppointment = waitAppointment;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public boolean isPaied() {
        return isPaied;
    }

    public void setPaied(boolean paied) {
        isPaied = paied;
    }

    public boolean isReceiveCredit() {
        return isReceiveCredit;
    }

    public void setReceiveCredit(boolean receiveCredit) {
        isReceiveCredit = receiveCredit;
    }

    public String getExpTime() {
        return expTime;
    }

    public void setExpTime(String expTime) {
        this.expTime = expTime;
    }

    public String getStoreActivityType() {
        return storeActivityType;
    }

    public void setStoreActivityType(String storeActivityType) {
        this.storeActivityType = storeActivityType;
    }

    public String getStoreActivityDes() {
        return storeActivityDes;
    }

    public void setStoreActivityDes(String storeActivityDes) {
        this.storeActivityDes = storeActivityDes;
    }

    public UserInfo getStoreUserInfo() {
        return storeUserInfo;
    }

    public void setStoreUserInfo(UserInfo storeUserInfo) {
        this.storeUserInfo = storeUserInfo;
    }

    public CouponInfo getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponInfo coupon) {
        this.coupon = coupon;
    }

    public CouponInfo getMasseurCoupon() {
        return masseurCoupon;
    }

    public GroupBuyInfo getGroupBuyInfo() {
        return groupBuyInfo;
    }

    public void setGroupBuyInfo(GroupBuyInfo groupBuyInfo) {
        this.groupBuyInfo = groupBuyInfo;
    }

    public SecKillInfo getSecKillInfo() {
        return secKillInfo;
    }

    public void setSecKillInfo(SecKillInfo secKillInfo) {
        this.secKillInfo = secKillInfo;
    }

    public int getOrderLabel() {
        return orderLabel;
    }

    public void setOrderLabel(int orderLabel) {
        this.orderLabel = orderLabel;
    }

    public boolean isOrderStatusCancel() {
        // Only codes 10, 11 and 12 count. ORDER_STATUS_UNCHANGED (3) and ORDER_STATUS_CLOSED (19)
        // return false.
        return getStatus() == ORDER_STATUS_USER_CANCEL
                || getStatus() == ORDER_STATUS_TIMEOUT
                || getStatus() == ORDER_STATUS_ADMIN_CENCEL
                ;
    }

    public float getRealPay() {
        return realPay;
    }

    public void setRealPay(float realPay) {
        this.realPay = realPay;
    }

    public boolean isGroupBuyOrderShare() {
        return isGroupBuyOrderShare;
    }

    public void setGroupBuyOrderShare(boolean groupBuyOrderShare) {
        isGroupBuyOrderShare = groupBuyOrderShare;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public int getPayExpirationDuration() {
        return payExpirationDuration;
    }

    public void setPayExpirationDuration(int payExpirationDuration) {
        this.payExpirationDuration = payExpirationDuration;
    }

    public ChildOrderInfo getChildOrderInfo() {
        // Not a plain field getter: it returns getMainOrderInfo, so it yields list element 0 when
        // the list has one.
        return getMainOrderInfo();
    }

    /**
     * A null argument is replaced by an empty ChildOrderInfo, so the main child is never null.
     */
    public void setChildOrderInfo(ChildOrderInfo first) {
        if (first == null) {
            first = new ChildOrderInfo();
        }
        // With no children yet, the value goes into the standalone field. Otherwise it replaces
        // element 0 and leaves that field as it was.
        if (childOrderList == null || childOrderList.isEmpty()) {
            this.childOrderInfo = first;
        } else {
            childOrderList.set(0, first);
        }
    }


    public List<ChildOrderInfo> getAllChildOrderList() {
        // Creates and keeps an empty list when it is null, so callers can add to the returned
        // list.
        if (childOrderList == null) {
            childOrderList = new ArrayList<>();
        }
        return childOrderList;
    }

    public void setChildOrderList(List<ChildOrderInfo> childOrderList) {
        // null is turned into an empty list, so childOrderList stays non-null after this setter.
        if (childOrderList == null) {
            childOrderList = new ArrayList<>();
        }
        this.childOrderList = childOrderList;
    }

    public ChildOrderInfo getMainOrderInfo() {
        // Element 0 is used only when it exists and is non-null; otherwise the standalone field is
        // the fallback.
        if (childOrderList != null
                && !childOrderList.isEmpty()
                && childOrderList.get(0) != null) {
            return childOrderList.get(0);
        }
        // Lazily creates the standalone child, so this method never returns null.
        if (childOrderInfo == null) {
            childOrderInfo = new ChildOrderInfo();
        }
        return childOrderInfo;
    }

    public boolean isMultiProjectOrder() {
        // Any non-empty batch number counts, so an order parsed with batch_order_no "B1" reports
        // true and one without the key reports false.
        return !TextUtils.isEmpty(batchOrderNo);
    }

    public int calculateTotalDuration() {
        // Sums each child's project timeLen times its effective quantity in a long named
        // totalSeconds. For example, children with "60" × 2 and "30" × 1 give 150.
        long totalSeconds = 0;
        for (ChildOrderInfo child : getAllChildOrderList()) {
            if (child == null || child.getProject() == null) {
                continue;
            }
            int duration;
            try {
                // A null or non-numeric timeLen makes Integer.parseInt throw
                // NumberFormatException, which counts as 0 and skips that child.
                duration = Integer.parseInt(child.getProject().getTimeLen());
            } catch (NumberFormatException ignored) {
                duration = 0;
            }
            // Zero or negative durations are skipped, so one child with "0" or "-5" adds nothing.
            if (duration <= 0) {
                continue;
            }
            // The cast to long happens before the multiplication, so a large duration times
            // quantity cannot overflow int here.
            totalSeconds += (long) duration * child.getEffectiveQuantity();
            // Stops at Integer.MAX_VALUE instead of letting the int cast below wrap to a negative
            // number.
            if (totalSeconds >= Integer.MAX_VALUE) {
                return Integer.MAX_VALUE;
            }
        }
        return (int) totalSeconds;
    }

    public void setMasseurCoupon(CouponInfo masseurCoupon) {
        this.masseurCoupon = masseurCoupon;
    }

    public String getOrderStateStr() {
        // A null set through the setter reads back as empty, so callers can use the result without
        // a null check.
        if (orderStateStr == null) {
            return "";
        }
        return orderStateStr;
    }

    public void setOrderStateStr(String orderStateStr) {
        this.orderStateStr = orderStateStr;
    }

    public String getOrderStateDesStr() {
        if (orderStateDesStr == null) {
            return "";
        }
        return orderStateDesStr;
    }

    public void setOrderStateDesStr(String orderStateDesStr) {
        this.orderStateDesStr = orderStateDesStr;
    }

    public boolean isFastOrder() {
        return isFastOrder;
    }

    public void setFastOrder(boolean fastOrder) {
        isFastOrder = fastOrder;
    }

    public boolean isMixUp() {
        return isMixUp;
    }

    public void setMixUp(boolean mixUp) {
        isMixUp = mixUp;
    }

    public float getBy_cash() {
        return by_cash;
    }

    public void setBy_cash(float by_cash) {
        this.by_cash = by_cash;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public float getBy_other() {
        return by_other;
    }

    public void setBy_other(float by_other) {
        this.by_other = by_other;
    }

    public void setPayTypeStr(String payTypeStr) {
        this.payTypeStr = payTypeStr;
    }

    public MasseurInfo getOrderMasseur() {
        // Masseur, project and combo accessors all go through getMainOrderInfo, so they act on
        // list element 0 when it exists.
        return getMainOrderInfo().getMasseur();
    }

    public void setOrderMasseur(MasseurInfo masseur) {
        getMainOrderInfo().setMasseur(masseur);
    }

    public ProjectInfo getOrderProject() {
        return getMainOrderInfo().getProject();
    }

    public void setOrderProject(ProjectInfo project) {
        // Sets the project on the main child and then fixes its quantity. The ordering matters:
        // isActiveOrder checks the project just set.
        ChildOrderInfo mainOrderInfo = getMainOrderInfo();
        mainOrderInfo.setProject(project);
        // The default is applied only when no positive quantity is set. It is the project's
        // minimum purchase quantity, floored at 1; for example, a minimum of 3 gives 3 and a
        // minimum of 0 gives 1.
        if (mainOrderInfo.getEffectiveQuantity() <= 0) {
            int defaultQuantity = project == null ? 1 : Math.max(1, project.getMinPurchaseQuantity());
            mainOrderInfo.setSelectedQuantity(defaultQuantity);
        }
        // Group-buy and seckill orders are always forced to quantity 1, overriding the default or
        // any earlier choice.
        if (isActiveOrder()) {// 活动订单
            mainOrderInfo.setSelectedQuantity(1);
        }
        if (childOrderList == null) {
            childOrderList = new ArrayList<>();
        }
        // When the list was empty, the main child came from the standalone field. Adding it here
        // puts that same object at element 0, so later calls see it through the list.
        if (childOrderList.isEmpty()) {
            childOrderList.add(mainOrderInfo);
        }
    }

    public ComboInfo getOrderCombo() {
        // Returns the combo set on the main child, for example by the recuperate_info branch of
        // fillThis.
        return getMainOrderInfo().getComboInfo();
    }

    public void setOrderComboInfo(ComboInfo comboInfo) {
        getMainOrderInfo().setComboInfo(comboInfo);
    }

    public List<PayDetailsInfo> getPayList() {
        // For a null list this returns a fresh empty list that is not stored, so anything added to
        // it is lost.
        if (payList == null) {
            return new ArrayList<>();
        }
        return payList;
    }

    public float getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(float discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setPayList(List<PayDetailsInfo> payList) {
        this.payList = payList;
    }

    public boolean isMasseurShare() {
        return isMasseurShare;
    }

    public void setMasseurShare(boolean masseurShare) {
        isMasseurShare = masseurShare;
    }

    public boolean isCancelOrder() {
        return isCancelOrder;
    }

    public void setCancelOrder(boolean cancelOrder) {
        isCancelOrder = cancelOrder;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public String getChangeTimeCode() {
        // A null code reads back as empty.
        if (changeTimeCode == null) {
            return "";
        }
        return changeTimeCode;
    }

    public void setChangeTimeCode(String changeTimeCode) {
        this.changeTimeCode = changeTimeCode;
    }

    public boolean isOrderPay() {
        return isOrderPay;
    }

    public void setOrderPay(boolean orderPay) {
        isOrderPay = orderPay;
    }

    public boolean isOrderCancel() {
        return isOrderCancel;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBatchOrderNo() {
        // Both the getter and setter turn null into empty, which keeps isMultiProjectOrder
        // consistent.
        return batchOrderNo == null ? "" : batchOrderNo;
    }

    public void setBatchOrderNo(String batchOrderNo) {
        this.batchOrderNo = batchOrderNo == null ? "" : batchOrderNo;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }


    public String getBeginTimeShow() {
        return beginTimeShow;
    }

    public void setBeginTimeShow(String beginTimeShow) {
        this.beginTimeShow = beginTimeShow;
    }


    public String getBeginTimeDes() {
        return beginTimeDes;
    }

    public void setBeginTimeDes(String beginTimeDes) {
        this.beginTimeDes = beginTimeDes;
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isSupportMixedPay() {
        return isSupportMixedPay;
    }

    public void setSupportMixedPay(boolean supportMixedPay) {
        isSupportMixedPay = supportMixedPay;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public float getSubtraction() {
        return subtraction;
    }

    public void setSubtraction(float subtraction) {
        this.subtraction = subtraction;
    }

    public float getAddition() {
        return addition;
    }

    public void setAddition(float addition) {
        this.addition = addition;
    }

    public boolean getIsGift() {
        return isGift;
    }

    public void setIsGift(boolean isGift) {
        this.isGift = isGift;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getGiftTitle() {
        return giftTitle;
    }

    public void setGiftTitle(String giftTitle) {
        this.giftTitle = giftTitle;
    }

    public AddressInfo getAddress() {
        return addressInfo;
    }

    public void setAddress(AddressInfo address) {
        this.addressInfo = address;
    }

    public float getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(float allPrice) {
        this.allPrice = allPrice;
    }


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }


    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }


    public int getCreateType() {
        return createType;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public boolean isShowComment() {
        // Only 1 shows the comment button (code 4 in getBtnsList).
        return showComment == 1;
    }

    public void setShowComment(int showComment) {
        this.showComment = showComment;
    }

    public String getSubtractionStr() {
        return subtractionStr;
    }

    public void setSubtractionStr(String subtractionStr) {
        this.subtractionStr = subtractionStr;
    }

    public boolean canAddProject() {
        return canAddProject;
    }

    public void setCanAddProject(boolean canAddProject) {
        this.canAddProject = canAddProject;
    }

    public String getAddProjectTitle() {
        return addProjectTitle;
    }

    public void setAddProjectTitle(String addProjectTitle) {
        this.addProjectTitle = addProjectTitle;
    }

    public boolean isAddOrder() {
        return isAddOrder;
    }

    public void setAddOrder(boolean addOrder) {
        isAddOrder = addOrder;
    }

    public String getMainOrderNo() {
        return mainOrderNo;
    }

    public void setMainOrderNo(String mainOrderNo) {
        this.mainOrderNo = mainOrderNo;
    }

    public boolean isShowShare() {
        return showShare;
    }

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    public boolean canChangeTime() {
        return canChangeTime;
    }

    public void setCanChangeTime(boolean canChangeTime) {
        this.canChangeTime = canChangeTime;
    }

    public boolean isAgainOrder() {
        return isAgainOrder;
    }

    public void setAgainOrder(boolean againOrder) {
        isAgainOrder = againOrder;
    }

    public boolean isChangeTimeOrder() {
        return isChangeTimeOrder;
    }

    public void setChangeTimeOrder(boolean changeTimeOrder) {
        isChangeTimeOrder = changeTimeOrder;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public StoreInfo getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
    }

    public boolean isShowOrderAgain() {
        return showOrderAgain;
    }

    public void setShowOrderAgain(boolean showOrderAgain) {
        this.showOrderAgain = showOrderAgain;
    }

    public boolean isEditMasseur() {
        return isEditMasseur;
    }

    public void setEditMasseur(boolean editMasseur) {
        isEditMasseur = editMasseur;
    }

    public boolean isOrderRefund() {
        return isOrderRefund;
    }

    public void setOrderRefund(boolean orderRefund) {
        isOrderRefund = orderRefund;
    }

    public boolean isShowCancelAlert() {
        return showCancelAlert;
    }

    public void setShowCancelAlert(boolean showCancelAlert) {
        this.showCancelAlert = showCancelAlert;
    }


    public List<PayDetailsInfo> getOrderInfoList() {
        return orderInfoList;
    }

    public void setOrderInfoList(List<PayDetailsInfo> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }

    public float getByOndoor() {
        return byOndoor;
    }

    @Override
    public boolean isValid() {
        // Always reports valid, regardless of field contents.
        return true;
    }

    public void setByOndoor(float byOndoor) {
        this.byOndoor = byOndoor;
    }

    public void setOrderCancel(boolean orderCancel) {
        isOrderCancel = orderCancel;
    }

    public boolean isOrderDelete() {
        return isOrderDelete;
    }

    public void setOrderDelete(boolean orderDelete) {
        isOrderDelete = orderDelete;
    }

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int send) {
        isSend = send;
    }

    public String getSearchWords() {
        return searchWords;
    }

    public void setSearchWords(String searchWords) {
        this.searchWords = searchWords;
    }

    public String getRankIndex() {
        return rankIndex;
    }

    public void setRankIndex(String rankIndex) {
        this.rankIndex = rankIndex;
    }

    public PayFinishComboInfo getPayFinishComboInfo() {
        return payFinishComboInfo;
    }

    public void setPayFinishComboInfo(PayFinishComboInfo payFinishComboInfo) {
        this.payFinishComboInfo = payFinishComboInfo;
    }

    public boolean isShowMallBuyAgain() {
        return isShowMallBuyAgain;
    }

    public void setShowMallBuyAgain(boolean showMallBuyAgain) {
        isShowMallBuyAgain = showMallBuyAgain;
    }

    public boolean isShowExpress() {
        return isShowExpress;
    }

    public void setShowExpress(boolean showExpress) {
        isShowExpress = showExpress;
    }

    public boolean isShowReceipt() {
        return isShowReceipt;
    }

    public void setShowReceipt(boolean showReceipt) {
        isShowReceipt = showReceipt;
    }

    public boolean isShowCode() {
        return isShowCode;
    }

    public void setShowCode(boolean showCode) {
        isShowCode = showCode;
    }

    public boolean isLuckyOrder() {
        return isLuckyOrder;
    }

    public void setLuckyOrder(boolean luckyOrder) {
        isLuckyOrder = luckyOrder;
    }

    public int getCreditTotal() {
        return creditTotal;
    }

    public void setCreditTotal(int creditTotal) {
        this.creditTotal = creditTotal;
    }

    public List<ChildOrderInfo> getMallChildOrderInfo() {
        return mallChildOrderInfo;
    }

    public void setMallChildOrderInfo(List<ChildOrderInfo> mallChildOrderInfo) {
        this.mallChildOrderInfo = mallChildOrderInfo;
    }

    public List<TrafficCostInfo> getTrafficList() {
        return trafficList;
    }

    public void setTrafficList(List<TrafficCostInfo> trafficList) {
        this.trafficList = trafficList;
    }

    public String getPaymentCombinationId() {
        return paymentCombinationId;
    }

    public void setPaymentCombinationId(String paymentCombinationId) {
        this.paymentCombinationId = paymentCombinationId;
    }

    public String getPaymentCombinationType() {
        return paymentCombinationType;
    }

    public void setPaymentCombinationType(String paymentCombinationType) {
        this.paymentCombinationType = paymentCombinationType;
    }

    public String getMallOrderNo() {
        return mallOrderNo;
    }

    public void setMallOrderNo(String mallOrderNo) {
        this.mallOrderNo = mallOrderNo;
    }

    @Override
    public String toString() {
        // Lists fields from payType through isCouponOrder. The older-screen fields and cityInfo
        // are not printed.
        return "OrderInfo{" +
                "payType=" + payType +
                ", payTypeStr='" + payTypeStr + '\'' +
                ", orderType=" + orderType +
                ", orderId='" + orderId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", batchOrderNo='" + batchOrderNo + '\'' +
                ", status=" + status +
                ", stateStr='" + stateStr + '\'' +
                ", stateDesc='" + stateDesc + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", beginTimeShow='" + beginTimeShow + '\'' +
                ", isNearestTime=" + isNearestTime +
                ", beginTimeDes='" + beginTimeDes + '\'' +
                ", createTime='" + createTime + '\'' +
                ", remark='" + remark + '\'' +
                ", addressInfo=" + addressInfo +
                ", shareUrl='" + shareUrl + '\'' +
                ", allPrice=" + allPrice +
                ", realPay=" + realPay +
                ", discountPrice=" + discountPrice +
                ", coupon=" + coupon +
                ", masseurCoupon=" + masseurCoupon +
                ", childOrderInfo=" + childOrderInfo +
                ", childOrderList=" + childOrderList +
                ", mallChildOrderInfo=" + mallChildOrderInfo +
                ", subtractionStr='" + subtractionStr + '\'' +
                ", subtraction=" + subtraction +
                ", addition=" + addition +
                ", isFastOrder=" + isFastOrder +
                ", showStatus='" + showStatus + '\'' +
                ", createType=" + createType +
                ", isMixUp=" + isMixUp +
                ", isSupportMixedPay=" + isSupportMixedPay +
                ", by_cash=" + by_cash +
                ", by_other=" + by_other +
                ", isGift=" + isGift +
                ", giftUrl='" + giftUrl + '\'' +
                ", giftTitle='" + giftTitle + '\'' +
                ", sort='" + sort + '\'' +
                ", isAddOrder=" + isAddOrder +
                ", showShare=" + showShare +
                ", mainOrderNo='" + mainOrderNo + '\'' +
                ", isEditMasseur=" + isEditMasseur +
                ", isOrderRefund=" + isOrderRefund +
                ", isGroupBuyOrderShare=" + isGroupBuyOrderShare +
                ", isChangeTimeOrder=" + isChangeTimeOrder +
                ", isAgainOrder=" + isAgainOrder +
                ", sourceType=" + sourceType +
                ", showOrderAgain=" + showOrderAgain +
                ", showComment=" + showComment +
                ", canAddProject=" + canAddProject +
                ", addProjectTitle='" + addProjectTitle + '\'' +
                ", isOrderPay=" + isOrderPay +
                ", isOrderCancel=" + isOrderCancel +
                ", isOrderDelete=" + isOrderDelete +
                ", showCancelAlert=" + showCancelAlert +
                ", canChangeTime=" + canChangeTime +
                ", changeTimeCode='" + changeTimeCode + '\'' +
                ", isCancelOrder=" + isCancelOrder +
                ", isMasseurShare=" + isMasseurShare +
                ", isWaitAppointment=" + isWaitAppointment +
                ", isShowMallBuyAgain=" + isShowMallBuyAgain +
                ", isShowExpress=" + isShowExpress +
                ", isShowReceipt=" + isShowReceipt +
                ", isShowCode=" + isShowCode +
                ", isLuckyOrder=" + isLuckyOrder +
                ", payList=" + payList +
                ", orderInfoList=" + orderInfoList +
                ", orderStateStr='" + orderStateStr + '\'' +
                ", orderStateDesStr='" + orderStateDesStr + '\'' +
                ", byOndoor=" + byOndoor +
                ", searchWords='" + searchWords + '\'' +
                ", rankIndex='" + rankIndex + '\'' +
                ", groupBuyInfo=" + groupBuyInfo +
                ", secKillInfo=" + secKillInfo +
                ", orderLabel=" + orderLabel +
                ", storeInfo=" + storeInfo +
                ", expTime='" + expTime + '\'' +
                ", storeActivityType='" + storeActivityType + '\'' +
                ", storeActivityDes='" + storeActivityDes + '\'' +
                ", storeUserInfo=" + storeUserInfo +
                ", isPaied=" + isPaied +
                ", isReceiveCredit=" + isReceiveCredit +
                ", credit='" + credit + '\'' +
                ", isActiveOrder=" + isActiveOrder +
                ", comboOrderId='" + comboOrderId + '\'' +
                ", comboOrderNo='" + comboOrderNo + '\'' +
                ", payExpirationDuration=" + payExpirationDuration +
                ", comboOrderDetail=" + comboOrderDetail +
                ", buyNumber='" + buyNumber + '\'' +
                ", buyServiceNum='" + buyServiceNum + '\'' +
                ", recuperatePlanId='" + recuperatePlanId + '\'' +
                ", unitPrice='" + unitPrice + '\'' +
                ", expire='" + expire + '\'' +
                ", waitAppointmentNumber='" + waitAppointmentNumber + '\'' +
                ", residueDays='" + residueDays + '\'' +
                ", waitServiceNumber='" + waitServiceNumber + '\'' +
                ", completeServiceNumber='" + completeServiceNumber + '\'' +
                ", waitNumber=" + waitNumber +
                ", serviceList=" + serviceList +
                ", refundStatusTitle='" + refundStatusTitle + '\'' +
                ", priceModifyTotal=" + priceModifyTotal +
                ", isAddRecuperateOrder=" + isAddRecuperateOrder +
                ", payFinishComboInfo=" + payFinishComboInfo +
                ", creditTotal=" + creditTotal +
                ", trafficList=" + trafficList +
                ", paymentCombinationId='" + paymentCombinationId + '\'' +
                ", mallOrderNo='" + mallOrderNo + '\'' +
                ", paymentCombinationType='" + paymentCombinationType + '\'' +
                ", isSend='" + isSend + '\'' +
                ", isCouponOrder='" + isCouponOrder + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly, field by field and with the
        // same primitive types.
        dest.writeInt(payType);
        dest.writeString(payTypeStr);
        dest.writeInt(orderType);
        dest.writeString(orderId);
        dest.writeString(orderNo);
        dest.writeString(batchOrderNo);
        dest.writeInt(status);
        dest.writeString(stateStr);
        dest.writeString(stateDesc);
        dest.writeString(beginTime);
        dest.writeString(beginTimeShow);
        dest.writeByte(isNearestTime ? (byte) 1 : (byte) 0);
        dest.writeString(beginTimeDes);
        dest.writeString(createTime);
        dest.writeString(remark);
        dest.writeParcelable(addressInfo, flags);
        dest.writeString(shareUrl);
        dest.writeFloat(allPrice);
        dest.writeFloat(realPay);
        dest.writeFloat(discountPrice);
        dest.writeParcelable(coupon, flags);
        dest.writeParcelable(masseurCoupon, flags);
        // Written separately from childOrderList, so whichever holder the main child lives in is
        // preserved.
        dest.writeParcelable(childOrderInfo, flags);
        // writeTypedList accepts a null list by writing -1, which createTypedArrayList reads back
        // as null.
        dest.writeTypedList(childOrderList);
        dest.writeTypedList(mallChildOrderInfo);
        dest.writeString(subtractionStr);
        dest.writeFloat(subtraction);
        dest.writeFloat(addition);
        dest.writeByte(isFastOrder ? (byte) 1 : (byte) 0);
        dest.writeString(showStatus);
        dest.writeInt(createType);
        dest.writeByte(isMixUp ? (byte) 1 : (byte) 0);
        dest.writeByte(isSupportMixedPay ? (byte) 1 : (byte) 0);
        dest.writeFloat(by_cash);
        dest.writeFloat(by_other);
        dest.writeByte(isGift ? (byte) 1 : (byte) 0);
        dest.writeString(giftUrl);
        dest.writeString(giftTitle);
        dest.writeString(sort);
        dest.writeByte(isAddOrder ? (byte) 1 : (byte) 0);
        dest.writeByte(showShare ? (byte) 1 : (byte) 0);
        dest.writeString(mainOrderNo);
        dest.writeByte(isEditMasseur ? (byte) 1 : (byte) 0);
        dest.writeByte(isOrderRefund ? (byte) 1 : (byte) 0);
        dest.writeByte(isGroupBuyOrderShare ? (byte) 1 : (byte) 0);
        dest.writeByte(isChangeTimeOrder ? (byte) 1 : (byte) 0);
        dest.writeByte(isAgainOrder ? (byte) 1 : (byte) 0);
        dest.writeInt(sourceType);
        dest.writeByte(showOrderAgain ? (byte) 1 : (byte) 0);
        dest.writeInt(showComment);
        dest.writeByte(canAddProject ? (byte) 1 : (byte) 0);
        dest.writeString(addProjectTitle);
        dest.writeByte(isOrderPay ? (byte) 1 : (byte) 0);
        dest.writeByte(isOrderCancel ? (byte) 1 : (byte) 0);
        dest.writeByte(isOrderDelete ? (byte) 1 : (byte) 0);
        dest.writeByte(showCancelAlert ? (byte) 1 : (byte) 0);
        dest.writeByte(canChangeTime ? (byte) 1 : (byte) 0);
        dest.writeString(changeTimeCode);
        dest.writeByte(isCancelOrder ? (byte) 1 : (byte) 0);
        dest.writeByte(isMasseurShare ? (byte) 1 : (byte) 0);
        dest.writeInt(isWaitAppointment);
        dest.writeByte(isShowMallBuyAgain ? (byte) 1 : (byte) 0);
        dest.writeByte(isShowExpress ? (byte) 1 : (byte) 0);
        dest.writeByte(isShowReceipt ? (byte) 1 : (byte) 0);
        dest.writeByte(isShowCode ? (byte) 1 : (byte) 0);
        dest.writeByte(isLuckyOrder ? (byte) 1 : (byte) 0);
        dest.writeTypedList(payList);
        dest.writeTypedList(orderInfoList);
        dest.writeString(orderStateStr);
        dest.writeString(orderStateDesStr);
        dest.writeFloat(byOndoor);
        dest.writeString(searchWords);
        dest.writeString(rankIndex);
        // writeParcelable handles null by writing a null marker, which readParcelable turns back
        // into null.
        dest.writeParcelable(groupBuyInfo, flags);
        dest.writeParcelable(secKillInfo, flags);
        dest.writeInt(orderLabel);
        dest.writeParcelable(storeInfo, flags);
        dest.writeString(expTime);
        dest.writeString(storeActivityType);
        dest.writeString(storeActivityDes);
        dest.writeParcelable(storeUserInfo, flags);
        dest.writeByte(isPaied ? (byte) 1 : (byte) 0);
        dest.writeString(credit);
        dest.writeByte(isActiveOrder ? (byte) 1 : (byte) 0);
        dest.writeString(comboOrderId);
        dest.writeString(comboOrderNo);
        dest.writeInt(payExpirationDuration);
        dest.writeParcelable(comboOrderDetail, flags);
        dest.writeString(buyNumber);
        dest.writeString(buyServiceNum);
        dest.writeString(recuperatePlanId);
        dest.writeString(unitPrice);
        dest.writeString(expire);
        dest.writeString(waitAppointmentNumber);
        dest.writeString(residueDays);
        dest.writeString(waitServiceNumber);
        dest.writeString(completeServiceNumber);
        dest.writeInt(waitNumber);
        dest.writeTypedList(serviceList);
        dest.writeString(refundStatusTitle);
        dest.writeFloat(priceModifyTotal);
        dest.writeByte(isAddRecuperateOrder ? (byte) 1 : (byte) 0);
        dest.writeParcelable(payFinishComboInfo, flags);
        dest.writeInt(creditTotal);
        dest.writeTypedList(trafficList);
        dest.writeString(paymentCombinationId);
        dest.writeByte(isReceiveCredit ? (byte) 1 : (byte) 0);
        dest.writeString(mallOrderNo);
        dest.writeString(paymentCombinationType);
        dest.writeInt(isSend);
        // From here on, these fields map to the reads that start at isCouponOrder in the Parcel
        // constructor.
        dest.writeByte(isCouponOrder ? (byte) 1 : 0);
        dest.writeString(userName);
        dest.writeString(mobile);
        dest.writeString(masseurLevel);
        dest.writeParcelable(shopInfo, flags);
        dest.writeParcelable(hospitalInfo, flags);
        dest.writeString(cancelOrderTipsContent);
        dest.writeString(changeOrderTipsContent);
        dest.writeString(pendingOrderTipsContent);
        dest.writeString(changeOrderDialog);
        dest.writeString(pendingOrderDialog);
        dest.writeString(cancelOrderStateStr);
        dest.writeString(cancelOrderInfoStr);
        dest.writeString(oldServiceTime);
        dest.writeByte(isPendingOrder ? (byte) 1 : 0);
        dest.writeByte(isPendingOrderNeedPay ? (byte) 1 : 0);
        dest.writeByte(isChangeTimeNeedPay ? (byte) 1 : 0);
        dest.writeByte(isPresellBtn ? (byte) 1 : 0);
        dest.writeString(presaleOrderId);
        dest.writeString(presaleOrderNo);
        dest.writeString(presaleActiveId);
        dest.writeString(presellTip);
        dest.writeString(presaleStep1StateStr);
        dest.writeFloat(preSaleDeduction);
        dest.writeString(preSaleFinalPayBeginTime);
        dest.writeString(preSaleFinalPayEndTime);
        dest.writeTypedList(presellPayList);
        // Must stay the final write to match the constructor's final read of cityInfo.
        dest.writeParcelable(cityInfo, flags);
    }

    public List<ChildOrderInfo> getChildList() {
        // Same list as getAllChildOrderList, including its lazy creation.
        return getAllChildOrderList();
    }

    public String getOrderCode() {
        // The order code and service time accessors read and write orderNo and beginTime directly.
        return orderNo;
    }

    public void setOrderCode(String orderCode) {
        this.orderNo = orderCode;
    }

    public String getServiceTime() {
        return beginTime;
    }

    public void setServiceTime(String serviceTime) {
        this.beginTime = serviceTime;
    }

    public void setSourceType(String sourceType) {
        // An empty string maps to SOURCE_TYPE_O2O and "15" maps to 15. A non-numeric string such
        // as "abc" makes Integer.parseInt throw NumberFormatException.
        this.sourceType = TextUtils.isEmpty(sourceType) ? SOURCE_TYPE_O2O : Integer.parseInt(sourceType);
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    /** The order's city: the one set, else the city of its address. */
    public CityInfo getCityInfo() {
        // Builds a new CityInfo from addressInfo on each call while cityInfo is null and does not
        // store it, so repeated calls return different objects.
        return cityInfo != null ? cityInfo : new CityInfo(addressInfo);
    }

    public void setCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }

    public void setPresaleOrderId(String presaleOrderId) {
        this.presaleOrderId = presaleOrderId;
    }

    public void setPresaleOrderNo(String presaleOrderNo) {
        this.presaleOrderNo = presaleOrderNo;
    }

    public void setOldServiceTime(String oldServiceTime) {
        this.oldServiceTime = oldServiceTime;
    }

    public String getRealPayTypeStr() {
        // Returns the same payTypeStr as getPayTypeStr, taken from paytype_title.
        return payTypeStr;
    }

    /** Rebooking is offered (is_appointment). */
    public boolean isAppointment() {
        // Reads the same field as isShowOrderAgain.
        return showOrderAgain;
    }

    /**
     * What is left to pay: the amount before coupons (from the order check when given, else the
     * order total) less its discount and the chosen coupon, never below 0.
     */
    public float getOrderPrice(CreateOrderInfo createOrderInfo) {
        // For example, noCouponMoney 100 with discountMoney 20 and a coupon worth 30 gives 50.
        // With no CreateOrderInfo, allPrice 40 and a coupon worth 50 give -10, which is returned
        // as 0.
        float price = createOrderInfo != null
                ? createOrderInfo.getNoCouponMoney() - createOrderInfo.getDiscountMoney() : allPrice;
        if (coupon != null) price -= coupon.getValue();
        return price > 0 ? price : 0;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMasseurLevel(String masseurLevel) {
        this.masseurLevel = masseurLevel;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public void setShopId(String shopId) {
        // Writes into the current shopInfo, so this must not follow setShopInfo(null).
        shopInfo.setShopId(shopId);
    }

    public HospitalInfo getHospitalInfo() {
        return hospitalInfo;
    }

    /**
     * Returns the text parsed from cancel_order_tips in fillOlderKeys.
     */
    public String getanCanelOrderTipsContent() {
        return cancelOrderTipsContent;
    }

    public String getChangeOrderTipsContent() {
        return changeOrderTipsContent;
    }

    public String getPendingOrderTipsContent() {
        return pendingOrderTipsContent;
    }

    public String getChangeOrderDialog() {
        return changeOrderDialog;
    }

    public String getPendingOrderDialog() {
        return pendingOrderDialog;
    }

    public String getCancelOrderStateStr() {
        return cancelOrderStateStr;
    }

    public String getCancelOrderInfoStr() {
        return cancelOrderInfoStr;
    }

    public String getOldServiceTime() {
        return oldServiceTime;
    }

    public boolean isPendingOrder() {
        return isPendingOrder;
    }

    public boolean isPendingOrderNeedPay() {
        return isPendingOrderNeedPay;
    }

    public boolean isChangeTimeNeedPay() {
        return isChangeTimeNeedPay;
    }

    public boolean isPresellBtn() {
        return isPresellBtn;
    }

    public String getPresaleOrderId() {
        return presaleOrderId;
    }

    public String getPresaleOrderNo() {
        return presaleOrderNo;
    }

    public String getPresaleActiveId() {
        return presaleActiveId;
    }

    public String getPresellTip() {
        return presellTip;
    }

    public String getPresaleStep1StateStr() {
        return presaleStep1StateStr;
    }

    public float getPreSaleDeduction() {
        return preSaleDeduction;
    }

    public String getPreSaleFinalPayBeginTime() {
        return preSaleFinalPayBeginTime;
    }

    public String getPreSaleFinalPayEndTime() {
        return preSaleFinalPayEndTime;
    }

    public List<PayDetailsInfo> getPresellPayList() {
        return presellPayList;
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of the requested size.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    /**
     * 订单按钮文字
     */
    public static String getOrderBtnStr(OrderInfo order, int type) {
        // Maps a button code from getBtnsList to its label. Codes not listed, such as 7, 8 or 12,
        // fall through to an empty label.
        String btnText = "";
        switch (type) {
            case 4: // 服务评价
                btnText = "评价";
                break;
            case 5: // 同行邀约
                btnText = "邀请亲友";
                break;
            case 1: // 删除订单
                btnText = "删除订单";
                break;
            case 2: // 技师分享
                btnText = "分享赚积分";
                break;
            case 9: // 补加项目
                btnText = "追加项目";
                break;
            case 6: // 修改时间
                btnText = "修改时间";
                break;
            case 0: // 申请退款/取消订单
                // For code 0, an order still in ORDER_STATUS_INIT gets the cancel label. Any other
                // status, for example 1 (paid), gets the refund label.
                if (order.getStatus() == ORDER_STATUS_INIT) {
                    btnText = "取消订单";
                } else {
                    btnText = "申请退款";
                }
                break;
            case 3: // 查看退款进度
                btnText = "退款进度";
                break;
            case 10: // 预约服务
                btnText = "预约服务";
                break;
            case 11: // 再来一单
                btnText = "再来一单";
                break;
            case 13: // 去支付
                // Mall orders (sourceType 15) get a different pay label from every other source.
                btnText = order.getSourceType() == SOURCE_TYPE_MALL ? "立即支付" : "去支付" ;
                break;
            case 17: // 再次购买
                btnText = "再次购买";
                break;
            case 14: // 查看物流
                btnText = "查看物流";
                break;
            case 15: // 查看券码
                btnText = "查看券码";
                break;
            case 16: // 确认收货
                btnText = "确认收货";
                break;
            default:
                break;
        }
        return btnText;
    }

    /**
     * 在订单管理、订单详情显示哪些按钮
     * @param isFromList 是否是列表样式
     */
    public static List<Integer> getBtnsList(OrderInfo order, boolean isFromList){
        // Collects button codes from the order's flags, then orders them from high to low. For
        // example, delete (1), pay (13) and order again (11) become [13, 11, 1].
        List<Integer> btnsList = new ArrayList<>();
        // In list mode, delete and change time depend only on their flags, and cancel (0) is
        // offered only for mall orders still in ORDER_STATUS_INIT.
        if(isFromList){
            if (order.isOrderDelete()) {
                btnsList.add(1);
            }
            if (SOURCE_TYPE_MALL==order.getSourceType()&&order.getStatus() == OrderInfo.ORDER_STATUS_INIT && order.isOrderCancel()) {
                btnsList.add(0);
            }
            if (order.canChangeTime()) {
                btnsList.add(6);
            }
        }else{
            // In detail mode, cancel (0) needs both the cancel flag and ORDER_STATUS_INIT, for any
            // source type. Delete and change time are not added.
            if(order.isOrderCancel() && order.getStatus() == ORDER_STATUS_INIT){
                btnsList.add(0);
            }
        }
        if(order.canAddProject()){
            btnsList.add(9);
        }
        if(order.isGroupBuyOrderShare()){
            btnsList.add(5);
        }
        if(order.isMasseurShare()){
            btnsList.add(2);
        }
        if(order.isOrderRefund()){
            btnsList.add(3);
        }
        if(order.isShowComment()){
            btnsList.add(4);
        }
        if(order.isOrderPay()){
            btnsList.add(13);
        }
        // 0代表已预约或不需要预约
        if(order.getIsWaitAppointment() != 0){
            // Any non-zero isWaitAppointment, whether 1 or 2, adds the booking button 10.
            btnsList.add(10);
        }
        if(order.isShowOrderAgain()){
            btnsList.add(11);
        }
        if(order.isShowMallBuyAgain()){
            btnsList.add(17);
        }
        if(order.isShowExpress()){
            btnsList.add(14);
        }
        if(order.isShowReceipt()){
            btnsList.add(16);
        }
        if(order.isShowCode()){
            btnsList.add(15);
        }
        // Sorting ascending and then reversing gives descending codes, so the highest code comes
        // first whatever order the flags were checked in.
        Collections.sort(btnsList);
        Collections.reverse(btnsList);
        return btnsList;
    }

}
