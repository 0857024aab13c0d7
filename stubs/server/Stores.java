// Stand-in server: stores (Department / DepOrder) and the legacy shop flow (Shop) on the same stores.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

final class Stores extends Area {

    Stores(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
        on("Department.departmentInfo", r -> view(st, store(r.s("department_id")), r));
        on("Department.projectDetail", r -> projectView(st, project(r.s("project_id"), r.s("department_id"))));
        on("Department.projectList", r -> {
            JSONObject s = store(r.s("department_id"));
            List<JSONObject> l = new ArrayList<>();
            JSONArray cats = new JSONArray();
            for (JSONObject p : projects(s.getString("id"))) {
                l.add(projectView(st, p));
                JSONObject c = o("id", p.getString("category_id"), "title", p.getString("category_title"));
                if (!cats.contains(c)) {
                    cats.add(c);
                }
            }
            return o("category", cats, "list", arr(l));
        });
        on("Department.regulaterList", r -> masseurs(r, store(r.s("department_id"))));
        on("DepOrder.createOrder", this::create);
        on("Shop.getStoreList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject s : inCity(st, r)) {
                if (!r.has("name") || s.getString("name").contains(r.s("name"))) {
                    l.add(shop(s, r));
                }
            }
            return o("list", page(r, l), "banner", st.seed.getJSONObject("home").getJSONArray("banner"));
        });
        on("Shop.getStoreInfo", r -> shop(store(r.s("store_id")), r));
        on("Shop.getProjectInfo", r -> projectView(st, project(r.s("project_id"), r.s("store_id"))));
        on("Shop.getTimeLine", this::timeLine);
        on("Shop.getOrderPayInfo", r -> {
            JSONObject u = r.user();
            JSONObject p = project(r.s("project_id"), r.s("store_id"));
            return o("price_final_total", p.getDoubleValue("minezo_price"), "noCouponMoney", p.getDoubleValue("minezo_price"), "account", st.balance(u),
                    "title", p.getString("name"), "coupon_number", 0, "coupon", new JSONArray(), "payTypeList", new JSONArray(), "isSupportMixedPay", 0,
                    "project", projectView(st, p), "addressDetail", new JSONObject());
        });
        on("Shop.createOrder", r -> {
            r.p.put("department_id", r.s("store_id"));
            r.p.put("link_name", r.s("contact_name"));
            r.p.put("link_phone", r.s("contact_phone"));
            r.p.put("user_remark", r.s("user_note"));
            r.p.put("pay_type", r.s("paytype"));
            r.p.put("is_mixed_pay", r.s("isMixedPay"));
            JSONObject d = create(r);
            d.put("weixin", d.get("wx_pay"));
            d.put("alipay", d.get("ali_pay"));
            d.put("order_id", d.getString("id"));
            return d;
        });
        on("Shop.getOrderInfo", r -> orderView(st, Payments.mine(st, r, r.has("order_no") ? r.s("order_no") : r.s("order_id"))));
        on("Shop.getStoreRate", r -> {
            JSONObject s = store(r.s("store_id"));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : st.comments) {
                if (eq(c.get("store_id"), s.get("id"))) {
                    l.add(Projects.commentView(st, c));
                }
            }
            return o("list", page(r, l), "synthesize", o("rate_ratio", s.getString("highOpinion"), "rate_env", "5.0", "rate_service", "5.0"));
        });
        on("Shop.getRegulaterRate", r -> o("list", page(r, Projects.comments(st, null, r.s("regulater_id"), 0, false, false))));
        on("Shop.orderRate", this::rate);
    }

    static List<JSONObject> inCity(State st, Req r) {
        List<JSONObject> l = new ArrayList<>();
        double lat = r.d("l_lat", 0), lng = r.d("l_lng", 0), max = r.d("distance", 0);
        String cat = r.s("minezo_category_id", "0");
        for (JSONObject s : rows(st.cat("stores"))) {
            if (eq(s.get("city_id"), r.cityId()) && ("0".equals(cat) || eq(s.get("minezo_category_id"), cat))
                    && (max == 0 || lat == 0 || km(lat, lng, s.getDoubleValue("l_lat"), s.getDoubleValue("l_lng")) <= max)) {
                l.add(s);
            }
        }
        if (lat != 0 || lng != 0) {
            l.sort((a, b) -> Double.compare(km(lat, lng, a.getDoubleValue("l_lat"), a.getDoubleValue("l_lng")),
                    km(lat, lng, b.getDoubleValue("l_lat"), b.getDoubleValue("l_lng"))));
        }
        return l;
    }

    private JSONObject store(String id) throws Fail {
        JSONObject s = st.find("stores", id);
        if (s == null) {
            throw fail("门店不存在");
        }
        return s;
    }

    private List<JSONObject> projects(String storeId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : rows(st.cat("store_projects"))) {
            if (eq(p.get("department_id"), storeId)) {
                l.add(p);
            }
        }
        return l;
    }

    private JSONObject project(String id, String storeId) throws Fail {
        JSONObject p = st.find("store_projects", id);
        if (p == null || (!storeId.isEmpty() && !eq(p.get("department_id"), storeId))) {
            throw fail("项目不存在");
        }
        return p;
    }

    static boolean open(JSONObject s) {
        LocalTime now = LocalTime.now();
        JSONArray h = s.getJSONArray("open_hour");
        return s.getIntValue("status") == 1 && !now.isBefore(LocalTime.parse(h.getString(0))) && now.isBefore(LocalTime.parse(h.getString(1)));
    }

    /** A store as StoreInfo.fillThis reads it. */
    static JSONObject view(State st, JSONObject s, Req r) {
        double lat = r == null ? 0 : r.d("l_lat", 0), lng = r == null ? 0 : r.d("l_lng", 0);
        JSONArray projects = new JSONArray();
        for (JSONObject p : rows(st.cat("store_projects"))) {
            if (eq(p.get("department_id"), s.get("id"))) {
                projects.add(projectView(st, p));
            }
        }
        return o("id", s.getString("id"), "department_id", s.getString("id"), "name", s.getString("name"), "status", s.getIntValue("status"),
                "status_des", open(s) ? "营业中" : "休息中", "minezo_category_des", s.getString("minezo_category_des"), "logo", s.getString("logo"),
                "distance", lat == 0 && lng == 0 ? "" : distanceText(km(lat, lng, s.getDoubleValue("l_lat"), s.getDoubleValue("l_lng"))),
                "business_time", s.getString("business_time"), "is_business", open(s) ? 1 : 0, "phone", s.getString("phone"),
                "share_type", "1", "share_path", "", "share_url", st.config().getString("share_url"), "share_wx_path", "",
                "images", s.getJSONArray("images"), "tag", s.getJSONArray("tag"), "project_list", projects, "down_corner", "", "up_corner", "",
                "location", o("id", "", "city_id", s.getString("city_id"), "city_name", s.getString("city_name"), "title", s.getString("title"),
                        "location", s.getString("address"), "address", "", "l_lat", s.getDoubleValue("l_lat"), "l_lng", s.getDoubleValue("l_lng")),
                "certificates", new JSONArray(), "storeSpecial", new JSONObject());
    }

    /** A store project as ProjectInfo.fillStore reads it. */
    static JSONObject projectView(State st, JSONObject p) {
        JSONObject s = st.find("stores", p.getString("department_id"));
        JSONObject v = copy(p);
        v.put("is_saled", 1);
        v.put("watermark_image", "");
        v.put("tab", 0);
        v.put("total_account", p.getIntValue("saled_number"));
        v.put("discount_type", 0);
        v.put("discount_amount", 0);
        v.put("discount_tag", "");
        v.put("is_recommend", 0);
        v.put("share_type", "1");
        v.put("share_url", st.config().getString("share_url"));
        v.put("images", arr(java.util.Collections.singletonList(p.getString("surface_plot"))));
        v.put("department", s == null ? new JSONObject() : o("id", s.getString("id"), "department_id", s.getString("id"), "name", s.getString("name"),
                "logo", s.getString("logo"), "business_time", s.getString("business_time"), "phone", s.getString("phone")));
        return v;
    }

    private JSONObject masseurs(Req r, JSONObject s) {
        JSONArray l = new JSONArray();
        for (Object id : s.getJSONArray("regulater_ids")) {
            JSONObject m = st.find("masseurs", String.valueOf(id));
            if (m != null) {
                l.add(Masseurs.view(st, m, r));
            }
        }
        return o("list", l);
    }

    /** A store as the legacy ShopInfo reads it. */
    private JSONObject shop(JSONObject s, Req r) {
        JSONArray projects = new JSONArray();
        for (JSONObject p : projects(s.getString("id"))) {
            projects.add(projectView(st, p));
        }
        JSONArray hours = s.getJSONArray("open_hour");
        return o("id", s.getString("id"), "name", s.getString("name"), "logo", s.getString("logo"), "work_begin", hours.getString(0),
                "work_end", hours.getString(1), "phone", s.getString("phone"), "rate_cnt", s.getIntValue("rate_cnt"), "highOpinion", s.getString("highOpinion"),
                "images", s.getJSONArray("images"), "address", view(st, s, r).getJSONObject("location"), "ratelist", latestComment(s), "projectlist", projects,
                "regulaterlist", masseurs(r, s).getJSONArray("list"));
    }

    /** The store's latest comment (ShopInfo reads one object), or an empty one. */
    private JSONObject latestComment(JSONObject s) {
        for (int i = st.comments.size() - 1; i >= 0; i--) {
            JSONObject c = st.comments.get(i);
            if (eq(c.get("store_id"), s.get("id"))) {
                return o("id", c.getString("id"), "comment", c.getString("content"), "content", c.getString("content"), "rank", c.getIntValue("rank"),
                        "create_time", c.getString("create_time"), "user", o("nickname", c.getString("nickname"), "headimg", c.getString("headimg")));
            }
        }
        return new JSONObject();
    }

    private JSONObject timeLine(Req r) throws Fail {
        JSONObject s = store(r.s("store_id"));
        JSONObject p = project(r.s("project_id"), s.getString("id"));
        JSONArray hours = s.getJSONArray("open_hour");
        JSONArray days = new JSONArray();
        for (int i = 0; i < 7; i++) {
            LocalDate d = LocalDate.now().plusDays(i);
            JSONArray slots = new JSONArray();
            for (LocalTime t = LocalTime.parse(hours.getString(0)); t.isBefore(LocalTime.parse(hours.getString(1)).minusMinutes(p.getIntValue("service_minutes") - 1)); t = t.plusMinutes(30)) {
                LocalDateTime at = d.atTime(t);
                int taken = 0;
                for (JSONObject o : st.orders) {
                    if (o.getIntValue("order_category") == 11 && eq(o.get("department_id"), s.get("id")) && at.format(MINUTE).equals(o.getString("begin_time"))
                            && o.getIntValue("order_status") != 10) {
                        taken++;
                    }
                }
                boolean busy = at.isBefore(LocalDateTime.now().plusMinutes(30)) || taken >= s.getJSONArray("regulater_ids").size();
                slots.add(o("id", at.format(MINUTE), "title", t.toString(), "reason", busy ? "已约满" : "", "isbusy", busy ? 1 : 0, "is_late", 0,
                        "type", busy ? "busy" : "available", "showtip", ""));
            }
            days.add(o("title", Masseurs.dayTitle(d), "dt", d.toString(), "short_date", d.format(java.time.format.DateTimeFormatter.ofPattern("MM-dd")),
                    "is_subscribe", 1, "tmlist", slots));
        }
        return o("list", days);
    }

    private JSONObject create(Req r) throws Fail {
        JSONObject u = r.user();
        if (r.has("order_id")) {
            JSONObject o = Payments.mine(st, r, r.s("order_id"));
            if (o.getIntValue("order_category") == 11 && o.getIntValue("order_status") == 0) {
                return storePay(r, o);
            }
        }
        JSONObject s = store(r.s("department_id"));
        JSONObject p = project(r.s("project_id"), s.getString("id"));
        if (r.s("link_name").isEmpty() || !r.s("link_phone").matches("1\\d{10}")) {
            throw fail("请填写联系人和手机号");
        }
        JSONObject o = o("id", st.nextId(), "order_no", st.orderNo(), "order_category", 11, "user_id", u.getString("id"),
                "department_id", s.getString("id"), "store_project_id", p.getString("id"), "title", p.getString("name"),
                "link_name", r.s("link_name"), "link_phone", r.s("link_phone"), "link_gender", r.s("link_gender"), "user_note", r.s("user_remark"),
                "begin_time", r.s("begin_time"), "price_original_total", p.getDoubleValue("underline_price"), "price_final_total", p.getDoubleValue("minezo_price"),
                "is_pay", 0, "order_status", 0, "pay_type", 0, "pay_cash", 0, "create_time", now(), "create_ts", secs(), "items", new JSONArray());
        st.orders.add(o);
        return storePay(r, o);
    }

    private JSONObject storePay(Req r, JSONObject o) throws Fail {
        JSONObject f = Payments.pay(st, r, o);
        f.put("title", o.getString("title"));
        f.put("order_status", String.valueOf(o.getIntValue("order_status")));
        f.put("order_status_title", Orders.statusTitle(o));
        f.put("price_original_total", o.getDoubleValue("price_original_total"));
        f.put("pay_type_des", Payments.payTitle(o.getIntValue("pay_type")));
        f.put("activity_type", "");
        f.put("activity_type_des", "");
        f.put("activity_id", "");
        return f;
    }

    /** A store order as OrderInfo reads it (order_category 11). */
    static JSONObject orderView(State st, JSONObject o) {
        int s = o.getIntValue("order_status");
        JSONObject store = st.find("stores", o.getString("department_id"));
        JSONObject p = st.find("store_projects", o.getString("store_project_id"));
        JSONArray detail = new JSONArray();
        detail.add(o("id", o.getString("id"), "order_no", o.getString("order_no"), "number", 1, "price_original", o.getDoubleValue("price_original_total"),
                "price_final", o.getDoubleValue("price_final_total"), "price_original_total", o.getDoubleValue("price_original_total"),
                "price_final_total", o.getDoubleValue("price_final_total"), "order_status", s, "order_status_title", Orders.statusTitle(o),
                "create_time", o.getString("create_time"), "is_show_refund", 0, "refund_status", 0, "refund_status_title", "",
                "project", p == null ? new JSONObject() : projectView(st, p), "regulater", new JSONObject()));
        return o("id", o.getString("id"), "order_no", o.getString("order_no"), "order_category", 11, "order_status", s,
                "order_status_title", Orders.statusTitle(o), "show_status", Orders.statusTitle(o), "is_pay", o.getIntValue("is_pay"),
                "paytype", o.getIntValue("pay_type"), "paytype_title", Payments.payTitle(o.getIntValue("pay_type")),
                "price_original_total", o.getDoubleValue("price_original_total"), "price_final_total", o.getDoubleValue("price_final_total"),
                "begin_time", o.getString("begin_time"), "create_time", o.getString("create_time"), "user_note", o.getString("user_note"),
                "user_remark", o.getString("user_note"), "is_order_pay", s == 0 ? 1 : 0, "is_order_cancel", s == 0 || s == 1 ? 1 : 0,
                "is_order_del", s >= 7 ? 1 : 0, "is_order_comment", s == 6 ? 1 : s == 7 ? 2 : 0, "payment_combination_id", "0",
                "pay_expiration_duration", s == 0 ? Math.max(0, 1800 - (secs() - o.getLongValue("create_ts"))) : 0,
                "department", store == null ? new JSONObject() : view(st, store, null), "detail", detail,
                "addressDetail", o("contact_name", o.getString("link_name"), "contact_phone", o.getString("link_phone"), "gander", o.getString("link_gender")),
                "coupon", new JSONObject(), "regcoupon", new JSONObject());
    }

    private JSONObject rate(Req r) throws Fail {
        if (!r.has("order_id")) { // the legacy settings screen calls this with "state" only
            throw fail("参数错误");
        }
        JSONObject o = Payments.mine(st, r, r.s("order_id"));
        if (o.getIntValue("order_category") != 11 || o.getIntValue("order_status") != 6) {
            throw fail("到店服务完成后才能评价");
        }
        JSONObject u = r.user();
        st.comments.add(o("id", st.nextId(), "store_id", o.getString("department_id"), "project_id", "", "regulater_id", "",
                "user_id", u.getString("id"), "nickname", u.getString("nickname").charAt(0) + "**", "headimg", u.getString("headimg"),
                "rank", r.i("rate", 5), "content", r.s("comment"), "label", new JSONArray(), "images", new JSONArray(), "anonymous", 0,
                "order_no", o.getString("order_no"), "create_time", now()));
        o.put("order_status", 7);
        return o("msg", "评价成功", "mysteryUrl", "", "shareUrl", "", "mysteryTitle", "", "mysteryContent", "");
    }
}
