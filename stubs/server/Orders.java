// Stand-in server: service orders: quote, create, lists, detail, cancel, reschedule, add-on, combos, comments,
// refunds, and the combo purchase.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

final class Orders extends Area {

    Orders(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
        on("/create-order/time", this::timeTable);
        on("/create-order/regulater/list", this::masseurList);
        on("/create-order/regulater-superzone", this::zone);
        on("/create-order/affiche", r -> o("list", arr(java.util.Arrays.asList(
                o("id", "1", "title", "服务前2小时可免费取消或改约"), o("id", "2", "title", "调理师出发后取消需支付车费")))));
        on("/create-order/service-info", r -> quoteInfo(quote(r, existing(r))));
        on("/create-order/service-create", this::create);
        on("OrderUser.createOrderInfo", r -> legacyQuote(quote(r, existing(r))));
        on("OrderUser.alreadyOrderInfo", r -> legacyQuote(quote(r, existing(r))));
        on("OrderUser.createOrderApi", r -> {
            r.p.put("pay_type", r.s("paytype"));
            r.p.put("is_mixed_pay", r.s("isMixedPay"));
            JSONObject d = create(r);
            d.put("weixin", d.get("wx_pay"));
            d.put("alipay", d.get("ali_pay"));
            return d;
        });
        on("Order.getOrder", this::orderList);
        on("Shop.getUserOrderList", this::orderList);
        on("Shop.getOrderList", this::orderList);
        on("Order.getOrderNum", this::counts);
        on("Order.getOrderInfo", r -> view(st, mine(r)));
        on("Order.getAgainInfo", this::again);
        on("Order.getAddOrderProjects", this::addProjects);
        on("OrderUser.getOrderOvertimeProjects", this::overtimeProjects);
        on("Order.orderDel", r -> {
            JSONObject o = mine(r);
            int s = o.getIntValue("order_status");
            if (s == 0 || s == 1 || s == 2 || s == 6) {
                throw fail("进行中的订单不能删除");
            }
            o.put("deleted", 1);
            return msg("删除成功");
        });
        on("/create-order/cancel/remind", r -> remind(mine(r)));
        on("/create-order/cancel/info", this::refundInfo);
        on("Order.getOrderCancelRefundInfo", this::refundInfo);
        on("/create-order/cancel/create", this::cancel);
        on("Order.cancelOrderNoPay", this::cancel);
        on("/create-order/modify/remind", this::modifyRemind);
        on("/create-order/modify/create", r -> modify(r, r.s("time")));
        on("OrderUser.modifyTimeNoPay", r -> modify(r, r.s("modify_time")));
        on("/create-order/modify/pay", r -> {
            JSONObject fee = mine(r);
            if (fee.getIntValue("order_category") != 40) {
                throw fail("费用订单不存在");
            }
            return Payments.pay(st, r, fee);
        });
        on("Order.refundSchedule", this::refundSchedule);
        on("OrderRate.getRateLabel", r -> {
            JSONArray l = new JSONArray();
            for (JSONObject x : rows(st.cat("rate_labels"))) {
                JSONArray labels = new JSONArray(); // LabelInfo: id and title
                for (Object t : x.getJSONArray("label")) {
                    labels.add(o("id", x.getIntValue("rank") + "-" + labels.size(), "title", t));
                }
                l.add(o("rank", x.getIntValue("rank"), "title", x.getString("title"), "random_str", st.nextId(), "label", labels));
            }
            return o("list", l);
        });
        on("OrderRate.create", this::rate);
        on("/create-order/recuperate-info", this::comboQuote);
        on("/create-order/recuperate-create", this::comboCreate);
        on("Order.recuperateSubscribeInfo", this::comboSubscribe);
        on("Order.getUserRecuperate", r -> {
            JSONArray items = new JSONArray();
            items.add(o("pro_id", r.s("project_id"), "num", 1));
            return o("list", arr(combos(st, r.uid(), items, true)));
        });
        on("Order.getOrderUserVip", r -> {
            JSONObject u = r.user();
            JSONObject vip = Accounts.vip(st, u);
            return o("cash", st.balance(u), "credit", u.getIntValue("credit"), "level_id", vip.getString("id"), "level_icon", "",
                    "level_desc", vip.getString("level_name"), "recuperate_info", new JSONObject());
        });
        on("Order.getPayGift", this::payGift);
        on("Order.payGiftLuckyOk", r -> {
            mine(r);
            return msg("ok");
        });
        on("OrderUser.company", r -> {
            if (!r.has("name") || !r.s("mobile").matches("1\\d{10}")) {
                throw fail("请填写企业名称和联系电话");
            }
            st.events.add(o("type", "company_booking", "name", r.s("name"), "number", r.s("number"), "mobile", r.s("mobile"),
                    "address", r.s("address"), "email", r.s("email"), "time", now()));
            return msg("提交成功，我们会尽快与您联系");
        });
        for (String k : new String[]{"Presell.createInfo", "Presell.createOrderApi", "Presell.createOrderInfo"}) {
            on(k, r -> {
                throw fail("预售活动已结束");
            });
        }
    }

    // ---- shared ----

    private JSONObject mine(Req r) throws Fail {
        JSONObject o = Payments.mine(st, r, r.has("order_no") ? r.s("order_no") : r.s("order_id"));
        refresh(st, o);
        return o;
    }

    private JSONObject existing(Req r) throws Fail {
        String key = r.has("order_id") ? r.s("order_id") : "";
        if (key.isEmpty()) {
            return null;
        }
        JSONObject o = st.order(key);
        return o != null && eq(o.get("user_id"), r.uid()) && o.getIntValue("order_category") == 1 ? o : null;
    }

    /** Closes an unpaid order after 30 minutes (status 11) and gives its coupon or combo service back. */
    static void refresh(State st, JSONObject o) {
        if (o.getIntValue("order_status") == 0 && o.getIntValue("is_pay") == 0 && secs() - o.getLongValue("create_ts") > 30 * 60) {
            o.put("order_status", 11);
            Payments.refund(st, o, "订单超时取消");
        }
    }

    static String statusTitle(JSONObject o) {
        int cat = o.getIntValue("order_category");
        switch (o.getIntValue("order_status")) {
            case 0: return "待支付";
            case 1: return cat == 5 ? (o.getIntValue("remaining") > 0 ? "待预约" : "已用完") : cat == 15 ? "待发货" : "待服务";
            case 2: return cat == 15 ? "待收货" : "调理师已出发";
            case 3: return "已取消";
            case 6: return cat == 15 ? "已收货" : "待评价";
            case 7: return "已完成";
            case 10: return "已取消";
            case 11: return "超时取消";
            case 12: return "已取消";
            default: return "已关闭";
        }
    }

    /** The user's combos (paid, services left) that cover one of the projects; with {@code usable} false, the others. */
    static List<JSONObject> combos(State st, String uid, JSONArray items, boolean usable) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : st.orders) {
            if (!eq(o.get("user_id"), uid) || o.getIntValue("order_category") != 5 || o.getIntValue("is_pay") != 1) {
                continue;
            }
            boolean covers = false;
            for (JSONObject it : rows(items)) {
                covers |= eq(it.get("pro_id"), o.get("project_id"));
            }
            boolean ok = covers && o.getIntValue("remaining") > 0 && o.getString("expire").compareTo(LocalDate.now().toString()) >= 0;
            if (ok == usable) {
                JSONObject cd = comboDetail(st, o);
                for (JSONObject it : rows(items)) { // what the combo takes off this booking (one session of its project)
                    if (eq(it.get("pro_id"), o.get("project_id"))) cd.put("total_deduction_price", it.getDoubleValue("price"));
                }
                l.add(cd);
            }
        }
        return l;
    }

    /** A bought combo as ComboOrderDetail reads it. */
    static JSONObject comboDetail(State st, JSONObject o) {
        JSONObject p = st.find("projects", o.getString("project_id"));
        long days = Math.max(0, LocalDate.parse(o.getString("expire")).toEpochDay() - LocalDate.now().toEpochDay());
        return o("id", o.getString("id"), "recuperate_order_id", o.getString("id"), "type", "1", "name", o.getString("title"),
                "order_no", o.getString("order_no"), "recuperate_plan_id", o.getString("recuperate_plan_id"),
                "recuperate_plan_spec_id", o.getString("recuperate_plan_spec_id"), "project_id", o.getString("project_id"),
                "project_name", p == null ? "" : p.getString("name"), "expire", o.getString("expire"), "unit_price", o.getDoubleValue("unit_price"),
                "price", o.getDoubleValue("price_final_total"), "online_price", o.getDoubleValue("price_final_total"),
                "deduction_price", o.getDoubleValue("unit_price"), "residue_days", String.valueOf(days),
                "buy_service_num", String.valueOf(o.getIntValue("total_number")), "wait_appointment_number", String.valueOf(o.getIntValue("remaining")),
                "rank", o.getString("rank"), "rank_desc", "", "can_user_number", o.getIntValue("remaining"),
                "total_can_use_number", o.getIntValue("remaining"), "total_number", o.getIntValue("total_number"),
                "project_detail", arr(java.util.Collections.singletonList(p == null ? new JSONObject() : Projects.view(st, p, null))),
                "projects", arr(java.util.Collections.singletonList(o("id", o.getString("recuperate_plan_spec_id"), "type", "1", "number", o.getIntValue("total_number"),
                        "can_use_number", o.getIntValue("remaining"), "project_detail", arr(java.util.Collections.singletonList(p == null ? new JSONObject() : Projects.view(st, p, null)))))), "lose_title", arr(o.getIntValue("remaining") > 0 ? java.util.Collections.emptyList() : java.util.Collections.singletonList("次数已用完")));
    }

    // ---- quote ----

    /**
     * Prices a booking: the project lines at the masseur's rank, the traffic fee by distance, the chosen coupon and
     * combo, and the balance. Used by the quote endpoints and by create.
     */
    private JSONObject quote(Req r, JSONObject existing) throws Fail {
        JSONObject u = r.user();
        String uid = u.getString("id");
        JSONObject main = r.has("order_no") ? st.order(r.s("order_no")) : null;
        if (main != null && (!eq(main.get("user_id"), uid) || main.getIntValue("order_category") != 1)) {
            main = null;
        }
        JSONArray items = Masseurs.items(r);
        if (items.isEmpty() && existing != null) {
            items = existing.getJSONArray("items");
        }
        String mid = r.s("regulater_id", existing != null ? existing.getString("regulater_id") : main != null ? main.getString("regulater_id") : "");
        JSONObject m = st.find("masseurs", mid);
        String addrId = r.s("address_id", existing != null ? existing.getJSONObject("addressDetail").getString("id") : "");
        JSONObject a = main != null ? main.getJSONObject("addressDetail") : Addresses.get(st, uid, addrId);
        JSONArray lines = new JSONArray();
        double online = 0;
        int count = 0;
        StringBuilder title = new StringBuilder();
        for (JSONObject it : rows(items)) {
            JSONObject p = st.find("projects", it.getString("pro_id"));
            if (p == null) {
                throw fail("项目不存在");
            }
            int num = Math.max(1, it.getIntValue("num"));
            double price = m == null ? p.getDoubleValue("online_price") : Projects.price(p, m.getString("rank"));
            online += price * num;
            count += num;
            title.append(title.length() == 0 ? "" : "+").append(p.getString("name"));
            lines.add(o("pro_id", p.getString("id"), "num", num, "price", price, "name", p.getString("name")));
        }
        double fare = 0;
        if (m != null && a != null && main == null) {
            JSONObject t = st.config().getJSONObject("traffic");
            double d = km(a.getDoubleValue("l_lat"), a.getDoubleValue("l_lng"), m.getDoubleValue("l_lat"), m.getDoubleValue("l_lng"));
            fare = Math.min(t.getDoubleValue("max"), Math.max(0, Math.ceil(d - t.getDoubleValue("free_km"))) * t.getDoubleValue("per_km"));
        }
        // combo
        JSONObject combo = null;
        double comboOff = 0;
        List<JSONObject> comboOk = combos(st, uid, lines, true);
        if (r.has("recuperate_order_id")) {
            for (JSONObject c : comboOk) {
                if (eq(c.get("id"), r.s("recuperate_order_id"))) {
                    combo = st.order(c.getString("id"));
                }
            }
            if (combo == null && existing == null) {
                throw fail("套餐不可用");
            }
            if (combo != null) {
                for (JSONObject l : rows(lines)) {
                    if (eq(l.get("pro_id"), combo.get("project_id")) && comboOff == 0) {
                        comboOff = l.getDoubleValue("price");
                    }
                }
            }
        }
        // coupons
        JSONArray plat = new JSONArray(), platLose = new JSONArray(), reg = new JSONArray(), regLose = new JSONArray();
        JSONObject coupon = null;
        double couponOff = 0;
        String chosen = r.s("coupon_id", r.s("coupon_regulater_id"));
        for (JSONObject c : Coupons.of(st, uid)) {
            if (c.getIntValue("status") == 1 && (existing == null || !eq(c.get("order_no"), existing.get("order_no")))) {
                continue;
            }
            if (c.getIntValue("status") == 2) {
                continue;
            }
            boolean isReg = "2".equals(st.find("coupons", c.getString("coupon_id")).getString("source_type"));
            String why = c.getIntValue("status") == 1 ? null : Coupons.unusable(st, c, online - comboOff, lines, mid);
            JSONObject v = Coupons.view(st, c);
            if (why == null) { // what the coupon takes off this booking (the app subtracts it)
                v.put("coupon_money", Coupons.discount(st, c, online - comboOff));
            }
            v.put("selected", eq(c.get("id"), chosen) && why == null ? 1 : 0);
            v.put("plat_err", why == null ? "" : why);
            v.put("lock_reason", arr(why == null ? java.util.Collections.emptyList() : java.util.Collections.singletonList(why)));
            (why == null ? (isReg ? reg : plat) : (isReg ? regLose : platLose)).add(v);
            if (why == null && eq(c.get("id"), chosen)) {
                coupon = c;
                couponOff = Coupons.discount(st, c, online - comboOff);
            }
        }
        if (!chosen.isEmpty() && coupon == null && existing == null) {
            throw fail("优惠券不可用");
        }
        double fin = money(Math.max(0, online - comboOff - couponOff) + fare);
        JSONObject q = o("user", u, "masseur", m, "address", a, "main", main, "items", lines, "title", title.toString(), "count", count,
                "online", money(online), "fare", fare, "combo", combo, "combo_off", comboOff, "coupon", coupon, "coupon_off", couponOff,
                "final", fin, "plat", plat, "plat_lose", platLose, "reg", reg, "reg_lose", regLose,
                "combo_ok", arr(comboOk), "combo_lose", arr(combos(st, uid, lines, false)),
                "begin_time", main == null ? r.s("begin_time") : Masseurs.parseTime(main.getString("begin_time")).plusMinutes(main.getIntValue("minutes")).format(MINUTE));
        if (r.i("speed_up", 0) == 1 && m != null) {
            LocalDateTime t = Masseurs.earliest(st, m, Masseurs.minutes(st, lines));
            q.put("speed_up_time", t == null ? "" : t.format(MINUTE));
        }
        return q;
    }

    /** CreateOrderInfo6 of a quote. */
    private JSONObject quoteInfo(JSONObject q) {
        JSONObject u = q.getJSONObject("user");
        double bal = st.balance(u);
        double fin = q.getDoubleValue("final");
        String begin = q.getString("begin_time");
        LocalDateTime bt = Masseurs.parseTime(begin);
        JSONArray recharge = new JSONArray();
        for (JSONObject g : rows(st.cat("recharge_gears"))) {
            recharge.add(o("id", g.getString("id"), "title", g.getString("title"), "money", g.getDoubleValue("money"), "list", new JSONArray(), "list_first", new JSONArray()));
        }
        String speed = q.getString("speed_up_time") == null ? "" : q.getString("speed_up_time");
        return o("reserve_time", speed, "show_speed_up_time", speed.isEmpty() ? "" : speed.substring(11), "begin_time", bt == null ? "" : bt.format(MINUTE),
                "show_begin_time", bt == null ? "" : bt.format(java.time.format.DateTimeFormatter.ofPattern("MM-dd")) + " (" + Masseurs.dayTitle(bt.toLocalDate()) + ") " + bt.toLocalTime(),
                "online_price", q.getDoubleValue("online"), "hg_amount", q.getDoubleValue("combo_off"), "first_amount", 0, "vip_day_discount", 0,
                "add_discount", 0, "no_select_price", q.getDoubleValue("online"),
                "coupon_number", q.getJSONArray("plat").size(), "coupon_lose_number", q.getJSONArray("plat_lose").size(),
                "regulater_coupon_number", q.getJSONArray("reg").size(), "regulater_coupon_lose_number", q.getJSONArray("reg_lose").size(),
                "car_fare", q.getDoubleValue("fare"), "car_fare_desc", st.config().getJSONObject("traffic").getString("desc"),
                "account", bal, "cash_rate", 100, "all_number", q.getIntValue("count"), "recharge_desc", st.config().getString("recharge_desc"),
                "is_ondoor", 1, "is_cash", bal > 0 ? 1 : 0, "max_cash", money(Math.min(bal, fin)), "price_final_total", fin,
                "recuperate_new_list", q.getJSONArray("combo_ok"), "recuperate_new_lose", q.getJSONArray("combo_lose"), "recuperate_sale", new JSONArray(),
                "coupon_list", q.getJSONArray("plat"), "coupon_lose", q.getJSONArray("plat_lose"),
                "regulater_coupon_list", q.getJSONArray("reg"), "regulater_coupon_lose", q.getJSONArray("reg_lose"),
                "recharge_list", recharge, "buy_product_list", new JSONArray(), "addition_list", new JSONArray());
    }

    /** The legacy CreateOrderInfo of a quote (OrderPayActivity5/6). */
    private JSONObject legacyQuote(JSONObject q) {
        JSONObject p = rows(q.getJSONArray("items")).isEmpty() ? null : st.find("projects", q.getJSONArray("items").getJSONObject(0).getString("pro_id"));
        JSONArray payTypes = new JSONArray();
        for (int t : new int[]{Payments.BALANCE, Payments.WECHAT, Payments.ALIPAY}) {
            payTypes.add(o("paytype", t, "pay_type", t, "name", Payments.payTitle(t), "title", Payments.payTitle(t)));
        }
        return o("coupon_number", q.getJSONArray("plat").size(), "coupon_expire_number", q.getJSONArray("plat_lose").size(),
                "regcoupon_number", q.getJSONArray("reg").size(), "regcoupon_expire_number", q.getJSONArray("reg_lose").size(),
                "noCouponMoney", q.getDoubleValue("online") + q.getDoubleValue("fare"), "order_discount_money", q.getDoubleValue("coupon_off"),
                "account", st.balance(q.getJSONObject("user")), "title", q.getString("title"), "price_final_total", q.getDoubleValue("final"),
                "coupon", q.getJSONArray("plat"), "coupon_expire", q.getJSONArray("plat_lose"), "regcoupon", q.getJSONArray("reg"),
                "regcoupon_expire", q.getJSONArray("reg_lose"), "storeCouponList", new JSONArray(), "payTypeList", payTypes,
                "pay_info", new JSONArray(), "isSupportMixedPay", 1, "addressDetail", q.getJSONObject("address") == null ? new JSONObject() : q.getJSONObject("address"),
                "project", p == null ? new JSONObject() : Projects.view(st, p, q.getJSONObject("masseur")), "night_fee", 0);
    }

    // ---- create ----

    private JSONObject create(Req r) throws Fail {
        JSONObject existing = existing(r);
        if (existing != null) {
            refresh(st, existing);
            if (existing.getIntValue("order_status") != 0) {
                throw new Fail(5100, "订单已超时或已取消");
            }
            return Payments.pay(st, r, existing);
        }
        Payments.checkPayee(st, r, "");
        JSONObject q = quote(r, null);
        JSONObject m = q.getJSONObject("masseur");
        JSONObject a = q.getJSONObject("address");
        JSONObject main = q.getJSONObject("main");
        if (q.getJSONArray("items").isEmpty()) {
            throw fail("请选择服务项目");
        }
        if (m == null) {
            throw fail("请选择调理师");
        }
        if (a == null) {
            throw fail("请选择服务地址");
        }
        for (JSONObject it : rows(q.getJSONArray("items"))) {
            if (!in(m.getJSONArray("project_ids"), it.get("pro_id"))) {
                throw fail("该调理师不提供" + it.getString("name"));
            }
        }
        int minutes = Masseurs.minutes(st, q.getJSONArray("items"));
        LocalDateTime begin;
        if (main != null) {
            int s = main.getIntValue("order_status");
            if (s != 1 && s != 2 && s != 6) {
                throw fail("该订单不能加单");
            }
            begin = Masseurs.parseTime(main.getString("begin_time")).plusMinutes(main.getIntValue("minutes"));
        } else {
            begin = Masseurs.parseTime(r.s("begin_time"));
            if (begin == null && r.i("speed_up", 0) == 1) {
                begin = Masseurs.earliest(st, m, minutes);
            }
            if (begin == null) {
                throw fail("请选择服务时间");
            }
            if (Addresses.outOfService(st, a, m)) {
                throw fail("该地址不在调理师服务范围内");
            }
            if (!Masseurs.free(st, m, begin, minutes, null)) {
                throw fail("该时间调理师已被预约，请重新选择时间");
            }
        }
        JSONObject u = q.getJSONObject("user");
        JSONObject coupon = q.getJSONObject("coupon");
        JSONObject combo = q.getJSONObject("combo");
        String no = st.orderNo();
        JSONObject o = o("id", st.nextId(), "order_no", no, "order_category", 1, "user_id", u.getString("id"), "regulater_id", m.getString("id"),
                "addressDetail", copy(a), "begin_time", begin.format(MINUTE), "minutes", minutes, "items", q.getJSONArray("items"),
                "title", q.getString("title"), "price_original_total", q.getDoubleValue("online") + q.getDoubleValue("fare"),
                "car_fare", q.getDoubleValue("fare"), "coupon_id", coupon == null ? "" : coupon.getString("id"),
                "coupon_off", q.getDoubleValue("coupon_off"), "combo_off", q.getDoubleValue("combo_off"),
                "recuperate_order_id", combo == null ? "" : combo.getString("id"), "price_final_total", q.getDoubleValue("final"),
                "is_pay", 0, "order_status", 0, "pay_type", 0, "pay_cash", 0, "is_mixed_pay", 0, "create_time", now(), "create_ts", secs(),
                "user_note", r.s("user_note"), "main_order_no", main == null ? "" : main.getString("order_no"),
                "order_source", r.s("order_source"));
        st.orders.add(o);
        if (coupon != null) {
            coupon.put("status", 1);
            coupon.put("order_no", no);
        }
        if (combo != null) {
            combo.put("remaining", combo.getIntValue("remaining") - 1);
        }
        try {
            return Payments.pay(st, r, o);
        } catch (Fail f) { // nothing is booked when the payment can't start
            st.orders.remove(o);
            Payments.refund(st, o, "");
            throw f;
        }
    }

    // ---- booking helpers ----

    private JSONObject timeTable(Req r) throws Fail {
        JSONObject reschedule = r.has("order_no") ? st.order(r.s("order_no")) : null;
        JSONArray items = Masseurs.items(r);
        if (items.isEmpty() && reschedule != null) {
            items = reschedule.getJSONArray("items");
        }
        String mid = r.s("regulater_id", reschedule == null ? "" : reschedule.getString("regulater_id"));
        List<JSONObject> ms = new ArrayList<>();
        if (!mid.isEmpty()) {
            JSONObject m = st.find("masseurs", mid);
            if (m == null) {
                throw fail("调理师不存在");
            }
            ms.add(m);
        } else {
            ms = Masseurs.filter(st, r, items, null);
        }
        int minutes = Masseurs.minutes(st, items);
        String except = reschedule == null ? null : reschedule.getString("order_no");
        JSONArray days = new JSONArray();
        for (int i = 0; i < 7; i++) {
            LocalDate d = LocalDate.now().plusDays(i);
            JSONArray slots = new JSONArray();
            for (LocalDateTime t = d.atTime(8, 0); t.toLocalDate().equals(d) && t.getHour() < 23; t = t.plusMinutes(30)) {
                boolean ok = false;
                for (JSONObject m : ms) {
                    ok |= Masseurs.free(st, m, t, minutes, except);
                }
                slots.add(o("id", t.format(MINUTE), "title", t.toLocalTime().toString(), "type", ok ? "available" : "unavailable",
                        "is_late", t.getHour() >= 22 ? 1 : 0, "tmlist_detail", new JSONArray()));
            }
            days.add(o("title", Masseurs.dayTitle(d), "dt", d.toString(), "short_date", d.format(java.time.format.DateTimeFormatter.ofPattern("MM-dd")),
                    "is_subscribe", 1, "late_alert", "22:00后为夜间服务", "title_desc", "", "tmlist", slots));
        }
        return o("list", days, "is_late_alert", 0);
    }

    private void addressContext(Req r) throws Fail {
        if (r.has("address_id") && r.userOrNull() != null) {
            JSONObject a = Addresses.get(st, r.uid(), r.s("address_id"));
            if (a != null) {
                r.p.put("city_id", a.getString("city_id"));
                r.p.put("l_lat", a.getString("l_lat"));
                r.p.put("l_lng", a.getString("l_lng"));
            }
        }
    }

    private JSONObject masseurList(Req r) throws Fail {
        addressContext(r);
        JSONArray items = Masseurs.items(r);
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : Masseurs.filter(st, r, items, Masseurs.parseTime(r.s("begin_time")))) {
            JSONObject v = Masseurs.view(st, m, r);
            double total = 0;
            for (JSONObject it : rows(items)) {
                JSONObject p = st.find("projects", it.getString("pro_id"));
                total += Projects.price(p, m.getString("rank")) * Math.max(1, it.getIntValue("num"));
            }
            if (!items.isEmpty()) {
                v.put("price", total);
            }
            l.add(v);
        }
        boolean relation = false;
        for (JSONObject it : rows(items)) {
            JSONObject p = st.find("projects", it.getString("pro_id"));
            relation |= p != null && !p.getJSONArray("relation_ids").isEmpty();
        }
        return o("list", page(r, l), "project_regulater_discount", 0, "is_have_relation", relation ? 1 : 0);
    }

    private JSONObject zone(Req r) throws Fail {
        JSONObject a = Addresses.get(st, r.uid(), r.s("address_id"));
        JSONObject m = st.find("masseurs", r.s("regulater_id"));
        if (a == null || m == null) {
            throw fail("地址或调理师不存在");
        }
        return o("appointment_status", Addresses.outOfService(st, a, m) ? 1 : 0);
    }

    // ---- lists and detail ----

    /** An order as OrderInfo.fillThis/fillBase read it. */
    static JSONObject view(State st, JSONObject o) {
        int cat = o.getIntValue("order_category");
        if (cat == 15) {
            return ProductMall.orderView(st, o);
        }
        if (cat == 11) {
            return Stores.orderView(st, o);
        }
        int s = o.getIntValue("order_status");
        JSONObject m = st.find("masseurs", o.getString("regulater_id"));
        JSONObject v = o("id", o.getString("id"), "order_no", o.getString("order_no"), "order_category", cat, "order_type", 0,
                "order_status", s, "order_status_title", statusTitle(o), "show_status", statusTitle(o), "order_status_remark", "",
                "is_pay", o.getIntValue("is_pay"), "paytype", o.getIntValue("pay_type"), "paytype_title", Payments.payTitle(o.getIntValue("pay_type")),
                "isMixedPay", o.getIntValue("is_mixed_pay"), "by_cash", o.getDoubleValue("pay_cash"),
                "by_other", money(o.getDoubleValue("price_final_total") - o.getDoubleValue("pay_cash")),
                "price_original_total", o.getDoubleValue("price_original_total"), "price_final_total", o.getDoubleValue("price_final_total"),
                "discounts", money(o.getDoubleValue("coupon_off") + o.getDoubleValue("combo_off")), "subtraction", o.getDoubleValue("coupon_off"),
                "begin_time", o.getString("begin_time") == null ? "" : o.getString("begin_time"),
                "begin_time_des", o.getString("begin_time") == null ? "" : o.getString("begin_time"), "create_time", o.getString("create_time"),
                "user_note", o.getString("user_note"), "user_remark", "",
                "is_order_pay", s == 0 ? 1 : 0, "is_order_cancel", cat == 1 && (s == 0 || s == 1 || s == 2) ? 1 : 0,
                "is_cancel_alert", s == 2 ? 1 : 0, "is_order_del", s == 3 || s == 7 || s >= 10 ? 1 : 0, "is_order_refund", o.getJSONObject("refund") == null ? 0 : 1,
                "is_order_continue", cat == 1 && (s == 6 || s == 7) ? 1 : 0, "is_order_comment", s == 6 ? 1 : s == 7 ? 2 : 0,
                "is_add_project", cat == 1 && (s == 1 || s == 2 || s == 6) && o.getString("main_order_no").isEmpty() ? 1 : 0,
                "is_order_edit", cat == 1 && (s == 1 || s == 2) ? 1 : 0, "is_show_buy_again", 0,
                "is_regulater_share", cat == 1 && m != null && (s == 6 || s == 7) ? 1 : 0,
                "payment_combination_id", o.getString("payment_combination_id") == null ? "0" : o.getString("payment_combination_id"),
                "pay_expiration_duration", s == 0 ? Math.max(0, 1800 - (secs() - o.getLongValue("create_ts"))) : 0,
                "is_appointment", cat == 1 && (s == 3 || s == 6 || s == 7 || s >= 10) ? 1 : 0, // "再来一单" for finished or cancelled services
                "addressDetail", o.getJSONObject("addressDetail") == null ? new JSONObject() : o.getJSONObject("addressDetail"),
                "coupon", new JSONObject(), "regcoupon", new JSONObject(),
                "car_fee_list", timeChangeFares(st, o),
                "pay_info", arr(java.util.Arrays.asList(
                        o("name", "项目金额", "price_title", "￥" + Coupons.fmt(o.getDoubleValue("price_original_total") - o.getDoubleValue("car_fare")), "price", o.getDoubleValue("price_original_total") - o.getDoubleValue("car_fare"), "show", 1),
                        o("name", "车费", "price_title", "￥" + Coupons.fmt(o.getDoubleValue("car_fare")), "price", o.getDoubleValue("car_fare"), "show", 1),
                        o("name", "优惠", "price_title", "-￥" + Coupons.fmt(o.getDoubleValue("coupon_off") + o.getDoubleValue("combo_off")), "price", o.getDoubleValue("coupon_off") + o.getDoubleValue("combo_off"), "show", 1))),
                "order_info", arr(java.util.Arrays.asList(o("name", "订单编号", "price_title", o.getString("order_no"), "show", 1),
                        o("name", "下单时间", "price_title", o.getString("create_time"), "show", 1))),
                "refund_status_title", refundTitle(o), "is_lucky_order", 0, "credit", "0");
        if (o.getString("coupon_id") != null && !o.getString("coupon_id").isEmpty()) {
            JSONObject c = Coupons.owned(st, o.getString("user_id"), o.getString("coupon_id"));
            if (c != null) {
                v.put("coupon", Coupons.view(st, c));
            }
        }
        JSONArray detail = new JSONArray();
        if (cat == 5) {
            JSONObject p = st.find("projects", o.getString("project_id"));
            JSONObject cd = comboDetail(st, o);
            v.put("number", String.valueOf(o.getIntValue("total_number")));
            v.put("buy_service_num", String.valueOf(o.getIntValue("total_number")));
            v.put("wait_appointment_number", String.valueOf(o.getIntValue("remaining")));
            v.put("wait_number", o.getIntValue("remaining"));
            v.put("is_wait_appointment", o.getIntValue("remaining") > 0 ? 1 : 0);
            v.put("expire", o.getString("expire") == null ? "" : o.getString("expire"));
            v.put("unit_price", String.valueOf(o.getDoubleValue("unit_price")));
            v.put("recuperate_plan_id", o.getString("recuperate_plan_id"));
            v.put("residue_days", o.getIntValue("is_pay") == 1 ? cd.getString("residue_days") : "");
            v.put("recuperate", o("recuperate_order_id", o.getString("id"), "recuperate_order_no", o.getString("order_no"),
                    "recuperate_plan_id", o.getString("recuperate_plan_id"), "recuperate_plan_spec_id", o.getString("recuperate_plan_spec_id"),
                    "expiry_time", o.getString("expire") == null ? "" : o.getString("expire"), "residue_days", v.getString("residue_days"),
                    "recuperate_name", o.getString("title"), "recuperate_img_url", o.getString("img_url"),
                    "buy_service_num", v.getString("buy_service_num"), "wait_appointment_number", v.getString("wait_appointment_number"),
                    "is_subscribe", o.getIntValue("remaining") > 0 ? "1" : "0", "recuperate_discounts", "0"));
            detail.add(o("id", o.getString("id"), "order_no", o.getString("order_no"), "number", o.getIntValue("total_number"),
                    "price_original", o.getDoubleValue("price_final_total"), "price_final", o.getDoubleValue("price_final_total"),
                    "price_original_total", o.getDoubleValue("price_final_total"), "price_final_total", o.getDoubleValue("price_final_total"),
                    "order_status", s, "order_status_title", statusTitle(o), "create_time", o.getString("create_time"),
                    "project", p == null ? new JSONObject() : Projects.view(st, p, null), "regulater", new JSONObject(),
                    "recuperate_info", cd, "is_show_refund", 0, "refund_status", 0, "refund_status_title", ""));
        } else {
            for (JSONObject it : rows(o.getJSONArray("items"))) {
                JSONObject p = st.find("projects", it.getString("pro_id"));
                double line = it.getDoubleValue("price") * it.getIntValue("num");
                detail.add(o("id", o.getString("id") + "-" + it.getString("pro_id"), "order_no", o.getString("order_no"),
                        "begin_time", o.getString("begin_time"), "create_time", o.getString("create_time"), "remark", o.getString("user_note"),
                        "price_original", it.getDoubleValue("price"), "price_final", it.getDoubleValue("price"),
                        "price_original_total", line, "price_final_total", line, "number", it.getIntValue("num"), "refund_number", 0,
                        "order_status", s, "order_status_title", statusTitle(o), "refund_status", o.getJSONObject("refund") == null ? 0 : o.getJSONObject("refund").getIntValue("status"),
                        "refund_status_title", refundTitle(o), "is_show_refund", 0, "regulater", m == null ? new JSONObject() : Masseurs.view(st, m, null),
                        "project", p == null ? new JSONObject() : Projects.view(st, p, m)));
            }
        }
        v.put("detail", detail);
        return v;
    }

    static String refundTitle(JSONObject o) {
        return o.getJSONObject("refund") == null ? "" : o.getJSONObject("refund").getIntValue("status") == 2 ? "退款成功" : "退款中";
    }

    /** The fares paid for changing the order's time (TrafficCostInfo: type 1 paid in addition). */
    static JSONArray timeChangeFares(State st, JSONObject o) {
        JSONArray l = new JSONArray();
        for (JSONObject f : st.orders) {
            if (f.getIntValue("order_category") == 40 && "modify".equals(f.getString("fee_kind")) && f.getIntValue("is_pay") == 1
                    && eq(f.get("main_order_no"), o.get("order_no"))) {
                l.add(o("type", "1", "modify_car_fee", f.getDoubleValue("price_final_total"), "modify_car_fee_show", "￥" + Coupons.fmt(f.getDoubleValue("price_final_total"))));
            }
        }
        return l;
    }

    private boolean inTab(JSONObject o, int type) {
        int cat = o.getIntValue("order_category");
        int s = o.getIntValue("order_status");
        if (o.getIntValue("deleted") == 1 || (cat != 1 && cat != 5 && cat != 11 && cat != 15)) {
            return false;
        }
        switch (type) {
            case 1: return s == 0;
            case 2: return (cat == 1 || cat == 11) && (s == 1 || s == 2);
            case 4: return (cat == 1 || cat == 11) && s == 6;
            case 5: return cat == 5 && s == 1 && o.getIntValue("remaining") > 0;
            case 6: return cat == 15 && s == 1;
            default: return true;
        }
    }

    private JSONObject orderList(Req r) throws Fail {
        String uid = r.uid();
        int type = r.i("type", 0);
        List<JSONObject> l = new ArrayList<>();
        for (int i = st.orders.size() - 1; i >= 0; i--) {
            JSONObject o = st.orders.get(i);
            if (eq(o.get("user_id"), uid)) {
                refresh(st, o);
                if (inTab(o, type)) {
                    l.add(view(st, o));
                }
            }
        }
        if (r.has("num")) {
            r.p.put("total", r.s("num"));
        }
        return list(r, l);
    }

    private JSONObject counts(Req r) throws Fail {
        String uid = r.uid();
        int all = 0, noPay = 0, noService = 0, underway = 0, noRate = 0, wait = 0, mallPay = 0, mallSend = 0, mallReceive = 0;
        for (JSONObject o : st.orders) {
            if (!eq(o.get("user_id"), uid)) {
                continue;
            }
            refresh(st, o);
            if (!inTab(o, 0)) {
                continue;
            }
            int cat = o.getIntValue("order_category"), s = o.getIntValue("order_status");
            all++;
            noPay += s == 0 ? 1 : 0;
            noService += (cat == 1 || cat == 11) && s == 1 ? 1 : 0;
            underway += (cat == 1 || cat == 11) && s == 2 ? 1 : 0;
            noRate += (cat == 1 || cat == 11) && s == 6 ? 1 : 0;
            wait += inTab(o, 5) ? 1 : 0;
            mallPay += cat == 15 && s == 0 ? 1 : 0;
            mallSend += cat == 15 && s == 1 ? 1 : 0;
            mallReceive += cat == 15 && s == 2 ? 1 : 0;
        }
        return o("all_num", all, "no_pay_num", noPay, "no_service_num", noService, "underway_num", underway, "no_rate_num", noRate,
                "wait_appointment", wait, "pending_pay_num", mallPay, "pending_send_num", mallSend, "pending_receive_num", mallReceive);
    }

    private JSONObject again(Req r) throws Fail {
        JSONObject o = mine(r);
        JSONObject v = view(st, o);
        JSONObject m = st.find("masseurs", o.getString("regulater_id"));
        boolean ok = m != null && m.getIntValue("state") == 1 && Masseurs.earliest(st, m, o.getIntValue("minutes")) != null;
        v.put("is_appointment", ok ? 1 : 0);
        v.put("no_appointment_title", ok ? "" : "该调理师近期已约满");
        return v;
    }

    private JSONObject addProjects(Req r) throws Fail {
        JSONObject o = mine(r);
        JSONObject m = st.find("masseurs", o.getString("regulater_id"));
        List<JSONObject> l = new ArrayList<>();
        for (Object id : m.getJSONArray("project_ids")) {
            JSONObject p = st.find("projects", String.valueOf(id));
            if (p != null) {
                l.add(Projects.view(st, p, m));
            }
        }
        LocalDateTime end = Masseurs.parseTime(o.getString("begin_time")).plusMinutes(o.getIntValue("minutes"));
        return o("list", arr(l), "begin_time", end.format(MINUTE), "addressDetail", o.getJSONObject("addressDetail"),
                "regulater", Masseurs.view(st, m, null), "discount_amount", 0);
    }

    private JSONObject overtimeProjects(Req r) throws Fail {
        JSONObject o = mine(r);
        JSONObject m = st.find("masseurs", o.getString("regulater_id"));
        List<JSONObject> l = new ArrayList<>();
        for (Object id : m.getJSONArray("project_ids")) {
            JSONObject p = st.find("projects", String.valueOf(id));
            if (p != null && p.getIntValue("is_append") == 1) {
                l.add(Projects.view(st, p, m));
            }
        }
        return o("list", arr(l), "order", o("begin_time", o.getString("begin_time")));
    }

    // ---- cancel, reschedule, fees ----

    private double fee(JSONObject o) {
        return o.getIntValue("order_status") == 2 ? Math.max(20, o.getDoubleValue("car_fare")) : 0;
    }

    private JSONObject remind(JSONObject o) {
        double fee = fee(o);
        if (fee == 0) {
            return new JSONObject();
        }
        JSONArray rep = new JSONArray();
        rep.add(o("type", 1, "price", fee, "desc", "调理师已出发，需承担往返车费", "is_charge", 1));
        return o("total", fee, "remind", "调理师已出发，取消或改约需支付" + Coupons.fmt(fee) + "元车费", "reparation", rep, "traffic", new JSONArray());
    }

    private JSONObject refundInfo(Req r) throws Fail {
        JSONObject o = mine(r);
        double fee = fee(o);
        JSONArray causes = new JSONArray();
        for (JSONObject c : rows(st.cat("cancel_reasons"))) {
            causes.add(c.getString("title")); // RefundInfo reads plain reason texts
        }
        double back = o.getIntValue("is_pay") == 1 ? o.getDoubleValue("price_final_total") : 0;
        return o("id", o.getString("id"), "order_no", o.getString("order_no"), "refund_limit_time", o.getIntValue("order_status") <= 2 ? 1 : 0, "order_category", o.getIntValue("order_category"),
                "refund_remind", back > 0 ? "退款将原路退回，预计1-3个工作日到账" : "", "refund_traffic_remind", fee > 0 ? "调理师已出发，需支付车费" : "",
                "link_traffic_remind", "", "link_title", fee > 0 ? "车费" : "", "refund_remind_two", "", "link_amount", fee,
                "refund_cause_list", causes, "refund_pay_list", arr(java.util.Collections.singletonList(o("id", "1",
                        "title", Payments.payTitle(o.getIntValue("pay_type")), "amount", back))), "link_list", new JSONArray());
    }

    /** A fee order (category 40) for cancelling or rescheduling a started order; applied when paid. */
    private JSONObject feeOrder(JSONObject o, String kind, String newTime, double fee) {
        for (JSONObject x : st.orders) {
            if (x.getIntValue("order_category") == 40 && x.getIntValue("is_pay") == 0 && eq(x.get("main_order_no"), o.get("order_no"))) {
                st.orders.remove(x);
                break;
            }
        }
        JSONObject f = o("id", st.nextId(), "order_no", st.orderNo(), "order_category", 40, "user_id", o.getString("user_id"),
                "main_order_no", o.getString("order_no"), "fee_kind", kind, "new_time", newTime, "title", "cancel".equals(kind) ? "取消订单车费" : "改约车费",
                "price_original_total", fee, "price_final_total", fee, "is_pay", 0, "order_status", 0, "pay_type", 0, "pay_cash", 0,
                "create_time", now(), "create_ts", secs());
        st.orders.add(f);
        JSONObject u = st.users.get(o.getString("user_id"));
        return o("is_pay", 1, "msg", "需支付" + Coupons.fmt(fee) + "元车费", "return_refund", 0, "id", f.getString("id"),
                "order_no", f.getString("order_no"), "rel_order_no", o.getString("order_no"), "is_cash", 1, "account", st.balance(u),
                "is_ondoor", 1, "price_final_total", fee);
    }

    /** A fee order was paid: cancel or move its order. */
    static void feePaid(State st, JSONObject fee) {
        JSONObject o = st.order(fee.getString("main_order_no"));
        if (o == null) {
            return;
        }
        if ("cancel".equals(fee.getString("fee_kind"))) {
            o.put("order_status", 10);
            Payments.refund(st, o, "取消订单退款");
        } else {
            o.put("begin_time", fee.getString("new_time"));
            o.put("order_status", 1);
        }
    }

    private JSONObject cancel(Req r) throws Fail {
        JSONObject o = mine(r);
        int s = o.getIntValue("order_status");
        if (o.getIntValue("order_category") != 1 && o.getIntValue("order_category") != 11) {
            if (o.getIntValue("order_category") == 15 || o.getIntValue("order_category") == 5) {
                if (s != 0) {
                    throw fail("已支付的订单请联系客服退款");
                }
                o.put("order_status", 10);
                if (o.getIntValue("order_category") == 15) {
                    ProductMall.restock(st, o);
                }
                return o("is_pay", 0, "return_refund", 0, "msg", "订单已取消");
            }
            throw fail("该订单不能取消");
        }
        if (s != 0 && s != 1 && s != 2) {
            throw fail(s == 3 || s >= 10 ? "订单已取消" : "服务已开始，无法取消");
        }
        o.put("cancel_reason", r.s("refund_cause") + " " + r.s("refund_reason"));
        double fee = fee(o);
        if (fee > 0) {
            return feeOrder(o, "cancel", "", fee);
        }
        boolean paid = o.getIntValue("is_pay") == 1;
        o.put("order_status", 10);
        Payments.refund(st, o, "取消订单退款");
        st.orderMessage(o, "订单已取消", "订单 " + o.getString("order_no") + " 已取消" + (paid ? "，款项将原路退回" : ""));
        return o("is_pay", 0, "return_refund", paid ? 1 : 0, "msg", paid ? "订单已取消，款项将原路退回" : "订单已取消");
    }

    private LocalDateTime checkNewTime(JSONObject o, String time) throws Fail {
        int s = o.getIntValue("order_status");
        if (o.getIntValue("order_category") != 1 || (s != 0 && s != 1 && s != 2)) {
            throw fail("该订单不能改约");
        }
        LocalDateTime t = Masseurs.parseTime(time);
        JSONObject m = st.find("masseurs", o.getString("regulater_id"));
        if (t == null || !Masseurs.free(st, m, t, o.getIntValue("minutes"), o.getString("order_no"))) {
            throw fail("该时间调理师不可约，请重新选择");
        }
        return t;
    }

    private JSONObject modifyRemind(Req r) throws Fail {
        JSONObject o = mine(r);
        checkNewTime(o, r.s("time"));
        return remind(o);
    }

    private JSONObject modify(Req r, String time) throws Fail {
        JSONObject o = mine(r);
        if (time.isEmpty()) {
            throw fail("请选择新的服务时间");
        }
        LocalDateTime t = checkNewTime(o, time);
        double fee = fee(o);
        if (fee > 0) {
            return feeOrder(o, "modify", t.format(MINUTE), fee);
        }
        o.put("begin_time", t.format(MINUTE));
        st.orderMessage(o, "改约成功", "订单 " + o.getString("order_no") + " 服务时间已改为 " + t.format(MINUTE));
        return o("is_pay", 0, "msg", "改约成功", "order_no", o.getString("order_no"), "return_refund", 0);
    }

    private JSONObject refundSchedule(Req r) throws Fail {
        JSONObject o = mine(r);
        JSONObject f = o.getJSONObject("refund");
        if (f == null) {
            throw fail("该订单没有退款记录");
        }
        return o("status", f.getIntValue("status"), "schedule", f.getJSONArray("schedule"), "list", arr(java.util.Collections.singletonList(
                o("id", "1", "title", f.getString("pay_title"), "amount", f.getDoubleValue("money")))), "launch_type", 1, "is_handle", 0,
                "surplus_time", 0, "reject_desc", "", "reject_reason", "", "reject_image_list", new JSONArray());
    }

    // ---- comments, gifts ----

    private JSONObject rate(Req r) throws Fail {
        JSONObject o = mine(r);
        if (o.getIntValue("order_status") != 6) {
            throw fail(o.getIntValue("order_status") == 7 ? "该订单已评价" : "服务完成后才能评价");
        }
        int rank = r.i("rank", 5);
        if (rank < 1 || rank > 5) {
            throw fail("请选择评分");
        }
        JSONObject u = r.user();
        JSONArray labels = new JSONArray();
        for (String l : r.s("label").split(",")) {
            if (!l.trim().isEmpty()) {
                labels.add(l.trim());
            }
        }
        JSONArray images = new JSONArray();
        if (r.has("images")) {
            try {
                images = com.alibaba.fastjson.JSON.parseArray(r.s("images"));
            } catch (RuntimeException e) {
                images.add(r.s("images"));
            }
        }
        String nick = u.getString("nickname");
        for (JSONObject it : rows(o.getJSONArray("items"))) {
            st.comments.add(o("id", st.nextId(), "project_id", it.getString("pro_id"), "regulater_id", o.getString("regulater_id"),
                    "user_id", u.getString("id"), "nickname", nick.charAt(0) + "**", "headimg", u.getString("headimg"), "rank", rank,
                    "content", r.s("content"), "label", labels, "images", images, "anonymous", r.i("anonymous", 0),
                    "order_no", o.getString("order_no"), "create_time", now()));
        }
        o.put("order_status", 7);
        st.addCredit(u, 10, "评价订单", o.getString("order_no"));
        return o("msg", "评价成功", "mysteryUrl", "", "shareUrl", st.config().getString("share_url"), "mysteryTitle", "", "mysteryContent", "",
                "shareButton", "", "mysteryButton", "");
    }

    private JSONObject payGift(Req r) throws Fail {
        JSONObject o = mine(r);
        JSONObject popup = new JSONObject();
        if (o.getIntValue("is_pay") == 1 && o.getIntValue("gift_drawn") == 0) {
            for (JSONObject t : rows(st.cat("coupons"))) {
                if (t.getIntValue("pay_gift") == 1) {
                    popup = o("id", t.getString("id"), "content_type", 1, "url", "", "image_url", "", "float_image_url", "", "sysobj_key", "",
                            "is_draw", 0, "is_popup", 1, "coupon", Coupons.templateView(st, t, null), "project", new JSONObject());
                }
            }
        }
        return o("banner_list", new JSONArray(), "popup_view", popup, "lucky_order", o("is_lucky", 0, "lucky_id", "", "corpId", "", "url", "", "img_url", ""));
    }

    // ---- combos ----

    private JSONObject spec(String specId) throws Fail {
        for (JSONObject c : rows(st.cat("combos"))) {
            for (JSONObject s : rows(c.getJSONArray("specs"))) {
                if (eq(s.get("id"), specId)) {
                    JSONObject x = copy(s);
                    x.put("combo", c);
                    return x;
                }
            }
        }
        throw fail("套餐规格不存在");
    }

    private JSONObject comboQuote(Req r) throws Fail {
        JSONObject u = r.user();
        JSONObject s = spec(r.s("recuperate_plan_spec_id"));
        double price = s.getDoubleValue("price");
        double bal = st.balance(u);
        JSONArray recharge = new JSONArray();
        for (JSONObject g : rows(st.cat("recharge_gears"))) {
            recharge.add(o("id", g.getString("id"), "title", g.getString("title"), "money", g.getDoubleValue("money"), "list", new JSONArray(), "list_first", new JSONArray()));
        }
        return o("online_price", price, "price_final_total", price, "account", bal, "is_cash", bal > 0 ? 1 : 0, "max_cash", Math.min(bal, price),
                "cash_rate", 100, "all_number", s.getIntValue("number"), "is_ondoor", 1, "car_fare", 0, "hg_amount", 0, "first_amount", 0,
                "vip_day_discount", 0, "add_discount", 0, "no_select_price", price, "coupon_number", 0, "coupon_lose_number", 0,
                "regulater_coupon_number", 0, "regulater_coupon_lose_number", 0, "recharge_desc", st.config().getString("recharge_desc"),
                "recuperate_new_list", new JSONArray(), "recuperate_new_lose", new JSONArray(),
                "recuperate_sale", arr(java.util.Collections.singletonList(Projects.combo(st, s.getJSONObject("combo"), s.getString("rank")))),
                "coupon_list", new JSONArray(), "coupon_lose", new JSONArray(), "regulater_coupon_list", new JSONArray(),
                "regulater_coupon_lose", new JSONArray(), "recharge_list", recharge, "buy_product_list", new JSONArray(), "addition_list", new JSONArray());
    }

    private JSONObject comboCreate(Req r) throws Fail {
        JSONObject u = r.user();
        if (r.has("order_id")) {
            JSONObject o = Payments.mine(st, r, r.s("order_id"));
            refresh(st, o);
            if (o.getIntValue("order_category") == 5 && o.getIntValue("order_status") == 0) {
                return Payments.pay(st, r, o);
            }
        }
        JSONObject s = spec(r.s("recuperate_plan_spec_id"));
        JSONObject c = s.getJSONObject("combo");
        if (c.getIntValue("is_sale") != 1) {
            throw fail("该套餐已下架");
        }
        JSONObject o = o("id", st.nextId(), "order_no", st.orderNo(), "order_category", 5, "user_id", u.getString("id"),
                "title", c.getString("name"), "img_url", c.getString("img_url"), "recuperate_plan_id", c.getString("id"),
                "recuperate_plan_spec_id", s.getString("id"), "project_id", c.getString("project_id"), "rank", s.getString("rank"),
                "total_number", s.getIntValue("number"), "remaining", 0, "unit_price", s.getDoubleValue("unit_price"),
                "expire_day", s.getIntValue("expire_day"), "expire", "", "price_original_total", s.getDoubleValue("price"),
                "price_final_total", s.getDoubleValue("price"), "is_pay", 0, "order_status", 0, "pay_type", 0, "pay_cash", 0,
                "regulater_id", r.s("regulater_id"), "create_time", now(), "create_ts", secs(), "items", new JSONArray());
        st.orders.add(o);
        return Payments.pay(st, r, o);
    }

    private JSONObject comboSubscribe(Req r) throws Fail {
        JSONObject o = mine(r);
        if (o.getIntValue("order_category") != 5 || o.getIntValue("is_pay") != 1) {
            throw fail("套餐不存在");
        }
        if (o.getIntValue("remaining") <= 0) {
            throw fail("套餐次数已用完");
        }
        JSONObject v = view(st, o);
        v.getJSONArray("detail").getJSONObject(0).put("number", 1); // one session is booked at a time
        JSONObject a = Addresses.defaultOf(st, o.getString("user_id"));
        v.put("addressDetail", a == null ? new JSONObject() : a);
        return v;
    }
}
