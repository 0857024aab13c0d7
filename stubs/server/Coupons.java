// Stand-in server: coupon templates, the user's coupons, claiming and redeeming.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

final class Coupons extends Area {

    Coupons(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
        on("/my/coupon/list", r -> mineList(r, false));
        on("/my/coupon/reglist", r -> mineList(r, true));
        on("UserCoupon.getUserCoupon", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : of(st, r.uid())) {
                if (matches(r, c) && ofTab(r.s("type"), st.find("coupons", c.getString("coupon_id")).getString("source_type"))) {
                    l.add(view(st, c));
                }
            }
            return list(r, l);
        });
        on("/my/coupon/redeem", this::redeem);
        on("/my/coupon/project/list", this::projects);
        on("/activity/new-region", this::newRegion);
        on("/project/activity-coupon", this::projectCoupons);
        on("/project/coupon-collect", r -> claim(r, r.s("coupon_id"), "领券中心"));
        on("UserCoupon.receiveRegulaterCoupon", r -> claim(r, r.s("id"), "调理师券"));
        on("Order.payGiftDraw", this::payGiftDraw);
    }

    /** Gives a user a coupon of a template; returns its view. */
    static JSONObject grant(State st, String uid, String templateId, String source) {
        JSONObject t = st.find("coupons", templateId);
        LocalDateTime now = LocalDateTime.now();
        JSONObject c = o("id", st.nextId(), "user_id", uid, "coupon_id", templateId, "status", 0, "source", source,
                "expire_start_time", now.format(TIME), "expire_end_time", now.plusDays(t.getIntValue("valid_days")).format(TIME),
                "order_no", "");
        st.userCoupons.add(c);
        return view(st, c);
    }

    /** The user's coupons, expired ones marked (status 0 usable, 1 used, 2 expired). */
    static List<JSONObject> of(State st, String uid) {
        List<JSONObject> l = new ArrayList<>();
        String now = now();
        for (JSONObject c : st.userCoupons) {
            if (uid.equals(c.getString("user_id"))) {
                if (c.getIntValue("status") == 0 && c.getString("expire_end_time").compareTo(now) < 0) {
                    c.put("status", 2);
                }
                l.add(c);
            }
        }
        return l;
    }

    static int usableCount(State st, String uid) {
        int n = 0;
        for (JSONObject c : of(st, uid)) {
            if (c.getIntValue("status") == 0) {
                n++;
            }
        }
        return n;
    }

    static String ruleText(JSONObject t) {
        if (t.getIntValue("coupon_type") == 3) {
            return (t.getDoubleValue("limit_money") > 0 ? "满" + fmt(t.getDoubleValue("limit_money")) + "元" : "无门槛")
                    + fmt(t.getDoubleValue("discount_percent") * 10) + "折";
        }
        return (t.getDoubleValue("limit_money") > 0 ? "满" + fmt(t.getDoubleValue("limit_money")) + "减" : "立减") + fmt(t.getDoubleValue("coupon_money"));
    }

    static String fmt(double d) {
        return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(money(d));
    }

    /** A template as CouponInfo reads it, with whether the user already holds it. */
    static JSONObject templateView(State st, JSONObject t, JSONObject u) {
        boolean has = false;
        if (u != null) {
            for (JSONObject c : of(st, u.getString("id"))) {
                has |= eq(c.get("coupon_id"), t.get("id"));
            }
        }
        return o("id", t.getString("id"), "coupon_id", t.getString("id"), "name", t.getString("name"), "coupon_name", t.getString("name"),
                "coupon_type", t.getIntValue("coupon_type"), "type", t.getIntValue("coupon_type"), "coupon_money", t.getDoubleValue("coupon_money"),
                "discount_percent", t.getDoubleValue("discount_percent"), "limit_money", t.getDoubleValue("limit_money"),
                "source_type", t.getString("source_type"), "coupon_str", ruleText(t), "expire_where_des", ruleText(t),
                "time_expire_des", "领取后" + t.getIntValue("valid_days") + "天内有效", "is_collect", has ? 1 : 0, "coupon_receive", has ? 1 : 0,
                "status", 0, "regulater_id", t.getString("regulater_id"));
    }

    /** A user's coupon as CouponInfo reads it. */
    static JSONObject view(State st, JSONObject c) {
        JSONObject t = st.find("coupons", c.getString("coupon_id"));
        JSONObject v = templateView(st, t, null);
        int status = c.getIntValue("status");
        v.put("id", c.getString("id"));
        v.put("status", status);
        v.put("coupon_status", status);
        v.put("overdue", status == 2 ? 1 : 0);
        v.put("expire_type", status);
        v.put("coupon_status_des", status == 0 ? "可使用" : status == 1 ? "已使用" : "已过期");
        v.put("expire_start_time", c.getString("expire_start_time"));
        v.put("expire_end_time", c.getString("expire_end_time"));
        v.put("expire_time", c.getString("expire_end_time"));
        v.put("project_expire_des", "有效期至" + c.getString("expire_end_time").substring(0, 10));
        JSONObject m = t.getString("regulater_id").isEmpty() ? null : st.find("masseurs", t.getString("regulater_id"));
        v.put("regulater", m == null ? new JSONObject() : o("id", m.getString("id"), "name", m.getString("name"), "image_head", m.getString("image_head")));
        return v;
    }

    /** Why a coupon can't pay an amount for these projects with this masseur, or null if it can. */
    static String unusable(State st, JSONObject c, double total, JSONArray items, String masseurId) {
        JSONObject t = st.find("coupons", c.getString("coupon_id"));
        if (c.getIntValue("status") != 0) {
            return c.getIntValue("status") == 1 ? "已使用" : "已过期";
        }
        if (total < t.getDoubleValue("limit_money")) {
            return "未满" + fmt(t.getDoubleValue("limit_money")) + "元";
        }
        if (!t.getString("regulater_id").isEmpty() && !t.getString("regulater_id").equals(masseurId)) {
            return "仅限指定调理师使用";
        }
        JSONArray only = t.getJSONArray("project_ids");
        if (!only.isEmpty()) {
            boolean any = false;
            for (JSONObject it : rows(items)) {
                any |= in(only, it.getString("pro_id"));
            }
            if (!any) {
                return "仅限指定项目使用";
            }
        }
        return null;
    }

    /** The amount a coupon takes off a total. */
    static double discount(State st, JSONObject c, double total) {
        JSONObject t = st.find("coupons", c.getString("coupon_id"));
        if (t.getIntValue("coupon_type") == 3) {
            return money(total * (1 - t.getDoubleValue("discount_percent")));
        }
        return Math.min(total, t.getDoubleValue("coupon_money"));
    }

    static JSONObject owned(State st, String uid, String id) {
        for (JSONObject c : of(st, uid)) {
            if (eq(c.get("id"), id)) {
                return c;
            }
        }
        return null;
    }

    /** The tabs of the coupon screen: "2" exclusive (masseur), "4" in-store (shop), "3" at home (the rest); other types take all. */
    private static boolean ofTab(String type, String source) {
        return "2".equals(type) || "4".equals(type) ? type.equals(source) : !"3".equals(type) || !"2".equals(source) && !"4".equals(source);
    }

    private static boolean matches(Req r, JSONObject c) {
        int status = c.getIntValue("status");
        if (r.i("overdue", 0) == 0) {
            return status == 0;
        }
        return status != 0 && (!r.has("expire_type") || r.i("expire_type", 0) == 0 || r.i("expire_type", 0) == status);
    }

    private JSONObject mineList(Req r, boolean masseur) throws Fail {
        String uid = r.uid();
        List<JSONObject> l = new ArrayList<>();
        int plat = 0, reg = 0;
        for (JSONObject c : of(st, uid)) {
            boolean isReg = "2".equals(st.find("coupons", c.getString("coupon_id")).getString("source_type"));
            if (c.getIntValue("status") == 0) {
                if (isReg) {
                    reg++;
                } else {
                    plat++;
                }
            }
            if (isReg == masseur && matches(r, c)) {
                l.add(view(st, c));
            }
        }
        JSONObject d = list(r, l);
        d.put("coupon_num", plat);
        d.put("reg_coupon_num", reg);
        return d;
    }

    private JSONObject redeem(Req r) throws Fail {
        String uid = r.uid();
        String code = r.s("coupon_passwd");
        for (JSONObject rc : rows(st.cat("redeem_codes"))) {
            if (rc.getString("code").equalsIgnoreCase(code)) {
                JSONArray used = rc.getJSONArray("used_by");
                if (used == null) {
                    used = new JSONArray();
                    rc.put("used_by", used);
                }
                if (used.contains(uid)) {
                    throw fail("您已兑换过该兑换码");
                }
                used.add(uid);
                grant(st, uid, rc.getString("coupon_id"), "兑换码");
                return msg("兑换成功");
            }
        }
        throw fail("兑换码无效");
    }

    private JSONObject projects(Req r) throws Fail {
        JSONObject c = owned(st, r.uid(), r.s("user_coupon_id"));
        if (c == null) {
            throw fail("优惠券不存在");
        }
        JSONObject t = st.find("coupons", c.getString("coupon_id"));
        List<JSONObject> yes = new ArrayList<>(), no = new ArrayList<>();
        for (JSONObject p : Projects.inCity(st, r.cityId(), "", "")) {
            boolean ok = t.getJSONArray("project_ids").isEmpty() || in(t.getJSONArray("project_ids"), p.get("id"));
            (ok ? yes : no).add(Projects.view(st, p, null));
        }
        return o("list", arr(yes), "not_list", arr(no), "city_limit_desc", "全部城市可用", "expire_where_des", ruleText(t));
    }

    private JSONObject newRegion(Req r) {
        JSONObject u = r.userOrNull();
        boolean can = u == null || u.getIntValue("new_region_received") == 0;
        JSONArray coupons = new JSONArray();
        for (Object id : st.config().getJSONArray("new_user_coupon_ids")) {
            coupons.add(templateView(st, st.find("coupons", String.valueOf(id)), null));
        }
        List<JSONObject> ps = Projects.inCity(st, r.cityId(), "", "");
        Projects.sort(ps, 2);
        return o("is_project", ps.isEmpty() ? "0" : "1", "is_coupon", can ? "1" : "0", "coupon_button_image", "", "coupon_button_clicked_image", "",
                "project", ps.isEmpty() ? new JSONObject() : Projects.view(st, ps.get(0), null), "coupon", can ? coupons : new JSONArray());
    }

    private JSONObject projectCoupons(Req r) {
        JSONObject u = r.userOrNull();
        JSONArray l = new JSONArray();
        for (JSONObject t : rows(st.cat("coupons"))) {
            if (t.getIntValue("claimable") == 1 && (in(t.getJSONArray("project_ids"), r.s("id"))
                    || (!t.getString("regulater_id").isEmpty() && t.getString("regulater_id").equals(r.s("xrid"))))) {
                l.add(templateView(st, t, u));
            }
        }
        return o("coupon_list", l, "vip_desc", "");
    }

    private JSONObject claim(Req r, String templateId, String source) throws Fail {
        JSONObject u = r.user();
        JSONObject t = st.find("coupons", templateId);
        if (t == null || t.getIntValue("claimable") != 1) {
            throw fail("优惠券不存在或已领完");
        }
        if (templateView(st, t, u).getIntValue("is_collect") == 1) {
            throw fail("您已领取过该优惠券").with("coupon_receive", 1);
        }
        grant(st, u.getString("id"), templateId, source);
        return msg("领取成功");
    }

    private JSONObject payGiftDraw(Req r) throws Fail {
        JSONObject u = r.user();
        JSONObject o = st.order(r.s("order_no"));
        if (o == null || !eq(o.get("user_id"), u.get("id")) || o.getIntValue("is_pay") != 1) {
            throw fail("订单未支付");
        }
        if (o.getIntValue("gift_drawn") == 1) {
            throw fail("已领取");
        }
        JSONObject t = st.find("coupons", r.s("id"));
        if (t == null || t.getIntValue("pay_gift") != 1) {
            throw fail("礼品不存在");
        }
        o.put("gift_drawn", 1);
        grant(st, u.getString("id"), t.getString("id"), "支付有礼");
        return msg("领取成功");
    }
}
