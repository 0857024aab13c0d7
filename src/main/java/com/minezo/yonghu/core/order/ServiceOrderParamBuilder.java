/*
 * Builds sorted request parameter maps for service order quotes and for order creation. Both
 * builders copy the caller's parameters into a TreeMap, then rewrite the address, technician,
 * start time and coupon fields from the OrderInfo. They then strip old project, quote, activity
 * and combo keys, write project_json from the child orders, and add the group-buy or seckill ids
 * from the order project. Each step removes the keys it owns before writing, so a caller's values
 * for those keys are dropped. The one exception is begin_time during creation, which can be filled
 * from CreateOrderInfo6 as a fallback.
 */
package com.minezo.yonghu.core.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.model.ChildOrderInfo;
import com.minezo.yonghu.model.CreateOrderInfo6;
import com.minezo.yonghu.model.GroupBuyInfo;
import com.minezo.yonghu.model.OrderInfo;
import com.minezo.yonghu.model.ProjectInfo;
import com.minezo.yonghu.model.SecKillInfo;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 服务订单新链路请求参数组装器
 *
 * <p>项目以 JSON 提交：
 * {@code project_json=[{"pro_id":"281","num":"1"}]}</p>
 */
public final class ServiceOrderParamBuilder {

    /**
     * Key for the JSON array from buildProjectJson, which takes the place of the single
     * project_id.
     */
    private static final String PROJECT_JSON = "project_json";

    private static final String PROJECT_ID = "project_id";
    private static final String COMBO_ORDER_ID = "combo_order_id";
    /**
     * Quotes always drop this key, while creation sets it from addId when addId is non-empty.
     */
    private static final String RECUPERATE_ORDER_ID = "recuperate_order_id";

    /**
     * No instances; every method is static.
     */
    private ServiceOrderParamBuilder() {
    }

    /**
     * Builds a JSON array with one entry per child order that has a project. The entry's num is
     * the child's effective quantity, raised to 1 when it is 0 or less. For example, quantities 2
     * and 0 become "2" and "1". Throws if the order is null or has no child orders.
     */
    public static String buildProjectJson(OrderInfo orderInfo) {
        if (orderInfo == null) {
            throw new IllegalArgumentException("orderInfo must not be null");
        }
        List<ChildOrderInfo> childOrderList = orderInfo.getAllChildOrderList();
        // A missing or empty list throws, but a list in which no child has a project yields "[]".
        if (childOrderList == null || childOrderList.isEmpty()) {
            throw new IllegalArgumentException("childOrderList must contain at least one project");
        }

        JSONArray projectArray = new JSONArray();
        for (int i = 0; i < childOrderList.size(); i++) {
            ChildOrderInfo childOrder = childOrderList.get(i);
            // Null child orders, and child orders without a project, are skipped.
            ProjectInfo project = childOrder == null ? null : childOrder.getProject();
            if (project == null) {
                continue;
            }
            int quantity = childOrder.getEffectiveQuantity();
            if (quantity <= 0) {
                quantity = 1;
            }
            // true 表示保持插入顺序，字段顺序为 pro_id -> num。
            JSONObject item = new JSONObject(true);
            item.put("pro_id", project.getProjectId());
            item.put("num", String.valueOf(quantity));
            projectArray.add(item);
        }
        return projectArray.toJSONString();
    }

    /**
     * 写入项目 JSON，并移除旧的 project_id。
     */
    public static void putProjectJson(Map<String, String> params, OrderInfo orderInfo) {
        if (params == null) {
            return;
        }
        // project_id is removed so that the request carries only the JSON form. A null map returns
        // before buildProjectJson runs, so a null order goes unchecked in that case.
        params.remove(PROJECT_ID);
        params.put(PROJECT_JSON, buildProjectJson(orderInfo));
    }

    /**
     * 服务报价参数。
     */
    public static TreeMap<String, String> buildQuoteParams(OrderInfo orderInfo) {
        // Same as the two-argument form with no caller parameters, so the map comes only from the
        // order.
        return buildQuoteParams(orderInfo, null);
    }

    /**
     * 服务报价参数。
     *
     * @param additionalParams 调用方附加的请求参数；复制后会清洗
     *                         旧项目字段和旧组合字段。
     */
    public static TreeMap<String, String> buildQuoteParams(OrderInfo orderInfo, Map<String, String> additionalParams) {
        // The copy is a TreeMap, so keys are sorted and the caller's map is left unmodified.
        TreeMap<String, String> params = copyAdditionalParams(additionalParams);
        putServiceContext(params, orderInfo);
        // A quote carries neither the combo id nor the recuperate id, whatever the caller passed.
        params.remove(COMBO_ORDER_ID);
        params.remove(RECUPERATE_ORDER_ID);
        sanitizeNewServiceParams(params);
        // This throws IllegalArgumentException when the order has no child orders, so a quote
        // needs at least one.
        putProjectJson(params, orderInfo);
        putLegacyActivityParams(params, orderInfo);
        return params;
    }

    /**
     * 创建服务订单参数。
     */
    public static TreeMap<String, String> buildCreateParams(OrderInfo orderInfo,
                                                            CreateOrderInfo6 createOrderInfo,
                                                            String addId) {
        // Same as the four-argument form with no caller parameters.
        return buildCreateParams(orderInfo, createOrderInfo, addId, null);
    }

    /**
     * 创建服务订单参数。
     */
    public static TreeMap<String, String> buildCreateParams(OrderInfo orderInfo,
                                                            CreateOrderInfo6 createOrderInfo,
                                                            String addId,
                                                            Map<String, String> additionalParams) {
        TreeMap<String, String> params = copyAdditionalParams(additionalParams);
        putServiceContext(params, orderInfo);
        // begin_time has just been cleared and refilled from the order. CreateOrderInfo6's begin
        // time is used only when the order supplied none.
        if (TextUtils.isEmpty(params.get("begin_time")) && createOrderInfo != null
                && !TextUtils.isEmpty(createOrderInfo.getBeginTime())) {
            params.put("begin_time", createOrderInfo.getBeginTime());
        }
        // 移除 combo_order_id，有值时写入 recuperate_order_id。
        putRecuperateOrderId(params, addId);
        // 创建服务订单只保留 project_json，移除旧单项目字段。
        sanitizeNewServiceParams(params);
        putProjectJson(params, orderInfo);
        putLegacyActivityParams(params, orderInfo);
        return params;
    }

    /**
     * 写入订单项目上的拼团/秒杀活动标识。
     */
    public static void putLegacyActivityParams(Map<String, String> params, OrderInfo orderInfo) {
        if (params == null) {
            return;
        }
        // The three activity keys are cleared first, so they can come only from the order project,
        // not from the caller.
        params.remove("spell_group_id");
        params.remove("spell_order_id");
        params.remove("seckill_activity_id");

        ProjectInfo projectInfo = orderInfo == null ? null : orderInfo.getOrderProject();
        if (projectInfo == null) {
            return;
        }

        GroupBuyInfo groupBuyInfo = projectInfo.getGroupBuyInfo();
        if (groupBuyInfo != null) {
            // Each id is written only when non-empty, so a group-buy with an empty order id sends
            // just spell_group_id.
            putIfNotEmpty(params, "spell_group_id", groupBuyInfo.getGroupId());
            putIfNotEmpty(params, "spell_order_id", groupBuyInfo.getGroupOrderId());
        }

        SecKillInfo secKillInfo = projectInfo.getSecKillInfo();
        if (secKillInfo != null) {
            putIfNotEmpty(params, "seckill_activity_id", secKillInfo.getSeckillId());
        }
    }

    /**
     * Throws on a null order before touching params; both builders call this before any step that
     * reads the order.
     */
    private static void putServiceContext(Map<String, String> params, OrderInfo orderInfo) {
        if (orderInfo == null) {
            throw new IllegalArgumentException("orderInfo must not be null");
        }
        // 先清除上下文字段，再按当前订单写入。
        params.remove("address_id");
        params.remove("regulater_id");
        params.remove("begin_time");
        params.remove("coupon_id");
        params.remove("coupon_regulater_id");
        if (orderInfo.getAddress() != null) {
            putIfNotEmpty(params, "address_id", orderInfo.getAddress().getId());
        }
        if (orderInfo.getOrderMasseur() != null) {
            putIfNotEmpty(params, "regulater_id", orderInfo.getOrderMasseur().getUid());
        }
        putIfNotEmpty(params, "begin_time", orderInfo.getBeginTime());
        // 只写入有效的平台/技师优惠券。
        if (orderInfo.getCoupon() != null && orderInfo.getCoupon().isValid()) {
            putIfNotEmpty(params, "coupon_id", orderInfo.getCoupon().getId());
        }
        if (orderInfo.getMasseurCoupon() != null && orderInfo.getMasseurCoupon().isValid()) {
            putIfNotEmpty(params, "coupon_regulater_id", orderInfo.getMasseurCoupon().getId());
        }
    }

    /**
     * Used only by the create builders; an empty or null addId leaves neither combo_order_id nor
     * recuperate_order_id in the map.
     */
    private static void putRecuperateOrderId(Map<String, String> params, String addId) {
        params.remove(COMBO_ORDER_ID);
        if (TextUtils.isEmpty(addId)) {
            params.remove(RECUPERATE_ORDER_ID);
        } else {
            params.put(RECUPERATE_ORDER_ID, addId);
        }
    }

    /**
     * A null map gives an empty TreeMap.
     */
    private static TreeMap<String, String> copyAdditionalParams(Map<String, String> additionalParams) {
        TreeMap<String, String> params = new TreeMap<>();
        if (additionalParams != null) {
            params.putAll(additionalParams);
        }
        return params;
    }

    /**
     * Both builders run this after the context step and before putProjectJson, so none of these
     * keys reaches the request.
     */
    private static void sanitizeNewServiceParams(Map<String, String> params) {
        // 移除旧单项目字段及新服务链路不使用的报价/活动/组合字段。
        params.remove(PROJECT_ID);
        params.remove("quote_token");
        params.remove("quote_expire_at");
        params.remove("request_id");
        params.remove("selected_combo_item_ids");
        params.remove("activity_type");
        params.remove("activity_id");
        params.remove("activity_order_id");
        params.remove("relation_id");
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, and either one leaves the map unchanged; callers
     * remove a key beforehand when it must be absent.
     */
    private static void putIfNotEmpty(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * Throws IllegalArgumentException for a null map.
     */
    private static void requireParams(Map<String, String> params) {
        if (params == null) {
            throw new IllegalArgumentException("params must not be null");
        }
    }
}
