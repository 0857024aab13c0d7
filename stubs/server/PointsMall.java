// Stand-in server: the points (integral) mall and the points ledger.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class PointsMall extends Area {

    PointsMall(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
        on("Mall.skuList", r -> {
            JSONObject u = r.userOrNull();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject k : rows(st.cat("integral_skus"))) {
                if ((!r.has("isvip") || k.getIntValue("isvip") == r.i("isvip", 0))
                        && (k.getJSONArray("city_ids").isEmpty() || in(k.getJSONArray("city_ids"), r.cityId()))) {
                    l.add(sku(k, u));
                }
            }
            JSONObject d = list(r, l);
            d.put("credit", u == null ? 0 : u.getIntValue("credit"));
            return d;
        });
        on("Mall.skuDetail", r -> sku(find(r.s("id")), r.userOrNull()));
        on("Mall.createOrderInfo", r -> {
            JSONObject u = r.user();
            JSONObject k = find(r.s("sku_id"));
            JSONObject preview = r.has("order_id") ? view(order(r)) : o("number", 1, "price_money", k.getDoubleValue("price_money"),
                    "price_credit", k.getDoubleValue("price_credit"), "total_money", k.getDoubleValue("price_money"),
                    "total_credit", k.getDoubleValue("price_credit"), "buy_max_number", k.getIntValue("buy_max_number"), "sku", sku(k, u));
            JSONArray payTypes = new JSONArray();
            for (int t : new int[]{Payments.BALANCE, Payments.WECHAT, Payments.ALIPAY}) {
                payTypes.add(o("paytype", t, "pay_type", t, "name", Payments.payTitle(t), "title", Payments.payTitle(t)));
            }
            return o("credit", u.getIntValue("credit"), "order", preview, "payTypeList", payTypes);
        });
        on("Mall.getRegulaterReduction", r -> {
            JSONObject k = find(r.s("sku_id"));
            for (JSONObject m : rows(st.cat("masseurs"))) {
                if (m.getString("empcode").equalsIgnoreCase(r.s("empcode"))) {
                    return o("regulater_id", m.getString("id"), "regulater_name", m.getString("name"), "price", k.getDoubleValue("regulater_discount"));
                }
            }
            throw fail("调理师工号不存在");
        });
        on("Mall.createOrder", this::create);
        on("Mall.orderCancel", r -> {
            JSONObject o = order(r);
            if (o.getIntValue("order_status") != 0) {
                throw fail("该订单不能取消");
            }
            o.put("order_status", 10);
            JSONObject k = find(o.getString("sku_id"));
            k.put("stock", k.getIntValue("stock") + o.getIntValue("number"));
            st.addCredit(st.users.get(o.getString("user_id")), o.getIntValue("total_credit"), "积分订单取消退还", o.getString("order_no"));
            return msg("订单已取消");
        });
        on("Mall.orderDetail", r -> view(order(r)));
        on("Mall.orderList", r -> {
            String uid = r.uid();
            List<JSONObject> l = new ArrayList<>();
            for (int i = st.orders.size() - 1; i >= 0; i--) {
                JSONObject o = st.orders.get(i);
                if (uid.equals(o.getString("user_id")) && o.getIntValue("order_category") == 20) {
                    l.add(view(o));
                }
            }
            return list(r, l);
        });
        on("Mall.orderExpressage", r -> {
            JSONObject o = st.order(r.s("order_id"));
            StringBuilder b = new StringBuilder();
            if (o == null || o.getIntValue("order_category") != 20) {
                b.append("<p>订单不存在</p>");
            } else if (o.getIntValue("order_status") >= 2 && o.getIntValue("order_status") < 10) {
                b.append("<p>").append(CoreMisc.esc(o.getString("shipment_title"))).append(" ").append(CoreMisc.esc(o.getString("shipment_no")))
                        .append("</p><p>").append(o.getIntValue("order_status") == 6 ? "已签收" : "运输中").append("</p>");
            } else {
                b.append("<p>").append(CoreMisc.esc(state(o))).append("，暂无物流信息</p>");
            }
            r.rawBody = CoreMisc.page("物流信息", b.toString());
            return null;
        });
        on("UserAccount.credit", r -> {
            JSONObject u = r.user();
            List<JSONObject> l = new ArrayList<>();
            int add = 0, sub = 0;
            for (JSONObject c : st.credits) {
                if (eq(c.get("user_id"), u.get("id"))) {
                    int v = Integer.parseInt(c.getString("credit").replace("+", ""));
                    add += Math.max(0, v);
                    sub += Math.max(0, -v);
                    if (!r.has("type") || "0".equals(r.s("type")) || eq(c.get("type"), r.s("type"))) {
                        JSONObject x = copy(c);
                        x.remove("user_id");
                        x.put("title", c.getString("reason"));
                        x.put("credit", c.getString("credit").replace("+", ""));
                        x.put("content", x.getString("credit"));
                        x.put("time", c.getString("create_time"));
                        l.add(x);
                    }
                }
            }
            JSONObject d = list(r, l);
            d.put("credit", u.getIntValue("credit"));
            d.put("credit_expired", "");
            d.put("add_credit", add);
            d.put("subtract_credit", sub);
            return d;
        });
    }

    private JSONObject find(String id) throws Fail {
        JSONObject k = st.find("integral_skus", id);
        if (k == null) {
            throw fail("商品不存在");
        }
        return k;
    }

    private JSONObject sku(JSONObject k, JSONObject u) {
        JSONObject v = copy(k);
        v.put("is_buy", u != null && u.getIntValue("credit") >= k.getIntValue("price_credit") && k.getIntValue("stock") > 0 ? 1 : 0);
        v.put("is_regulater_discounts", k.getDoubleValue("regulater_discount") > 0 ? 1 : 0);
        v.put("sale_totle", String.valueOf(k.getIntValue("sale_total")));
        v.put("stock", String.valueOf(k.getIntValue("stock")));
        v.put("share", new JSONObject());
        return v;
    }

    private JSONObject order(Req r) throws Fail {
        JSONObject o = Payments.mine(st, r, r.s("order_id"));
        if (o.getIntValue("order_category") != 20) {
            throw fail("订单不存在");
        }
        return o;
    }

    private static String state(JSONObject o) {
        switch (o.getIntValue("order_status")) {
            case 0: return "待支付";
            case 1: return "待发货";
            case 2: return "已发货";
            case 6: return "已完成";
            default: return "已取消";
        }
    }

    private JSONObject view(JSONObject o) {
        JSONObject k = st.find("integral_skus", o.getString("sku_id"));
        JSONArray pay = new JSONArray();
        pay.add(o("name", "积分", "price_title", o.getIntValue("total_credit") + "积分", "price", o.getIntValue("total_credit"), "show", 1));
        pay.add(o("name", "现金", "price_title", "￥" + Coupons.fmt(o.getDoubleValue("price_final_total")), "price", o.getDoubleValue("price_final_total"), "show", 1));
        return o("id", o.getString("id"), "order_no", o.getString("order_no"), "create_time", o.getString("create_time"),
                "total_credit", o.getIntValue("total_credit"), "total_money", o.getDoubleValue("price_final_total"),
                "price_money", k.getDoubleValue("price_money"), "price_credit", k.getDoubleValue("price_credit"),
                "pay_type", String.valueOf(o.getIntValue("pay_type")), "user_note", o.getString("user_note"), "state", o.getIntValue("order_status"),
                "state_name", state(o), "shipment_title", o.getString("shipment_title"), "shipment_no", o.getString("shipment_no"),
                "exchange_code", o.getString("exchange_code"), "number", o.getIntValue("number"), "buy_max_number", k.getIntValue("buy_max_number"),
                "deduction_credit", 0, "deduction_money", 0, "deduction_title", "", "regulater_discounts", o.getDoubleValue("regulater_discounts"),
                "address", o.getJSONObject("address"), "sku", sku(k, null), "payList", pay);
    }

    private JSONObject create(Req r) throws Fail {
        JSONObject u = r.user();
        if (r.has("order_id")) {
            JSONObject o = order(r);
            if (o.getIntValue("order_status") != 0) {
                throw fail("订单已支付或已取消");
            }
            return payInfo(Payments.pay(st, r, o));
        }
        JSONObject k = find(r.s("sku_id"));
        int n = Math.max(1, r.i("number", 1));
        if (n > k.getIntValue("buy_max_number") || n > k.getIntValue("stock")) {
            throw fail(n > k.getIntValue("stock") ? "库存不足" : "超出限购数量");
        }
        int credit = k.getIntValue("price_credit") * n;
        if (u.getIntValue("credit") < credit) {
            throw fail("积分不足");
        }
        JSONObject address = new JSONObject();
        if (k.getIntValue("type") == 1) {
            try {
                address = JSON.parseObject(r.s("address", "{}"));
            } catch (RuntimeException e) {
                address = null;
            }
            if (address == null || address.isEmpty()) {
                throw fail("请填写收货地址");
            }
        }
        double discount = 0;
        if (r.has("regulater_id")) {
            for (JSONObject m : rows(st.cat("masseurs"))) {
                if (eq(m.get("id"), r.s("regulater_id")) || m.getString("empcode").equalsIgnoreCase(r.s("regulater_id"))) {
                    discount = k.getDoubleValue("regulater_discount") * n;
                }
            }
        }
        double money = money(Math.max(0, k.getDoubleValue("price_money") * n - discount));
        k.put("stock", k.getIntValue("stock") - n);
        k.put("sale_total", k.getIntValue("sale_total") + n);
        st.addCredit(u, -credit, "积分兑换 " + k.getString("name"), null);
        JSONObject o = o("id", st.nextId(), "order_no", st.orderNo(), "order_category", 20, "user_id", u.getString("id"), "sku_id", k.getString("id"),
                "title", k.getString("name"), "number", n, "total_credit", credit, "price_original_total", money, "price_final_total", money,
                "regulater_discounts", discount, "address", address, "user_note", r.s("user_note"), "shipment_title", "", "shipment_no", "",
                "exchange_code", "", "is_pay", 0, "order_status", 0, "pay_type", 0, "pay_cash", 0, "create_time", now(), "create_ts", secs());
        st.orders.add(o);
        if (k.getIntValue("type") == 2) {
            o.put("exchange_code", "EX" + o.getString("id"));
        }
        if (money <= 0) {
            Payments.settle(st, o.getString("order_no"), 0);
            return payInfo(Payments.finalInfo(st, o, st.config().getString("paycenter_payee_type")));
        }
        try {
            r.p.put("pay_type", r.s("paytype"));
            return payInfo(Payments.pay(st, r, o));
        } catch (Fail f) {
            st.orders.remove(o);
            k.put("stock", k.getIntValue("stock") + n);
            st.addCredit(u, credit, "积分订单取消退还", o.getString("order_no"));
            throw f;
        }
    }

    /** A coupon sku is delivered when paid: the coupon goes to the user and the order is done. */
    static void pointsPaid(State st, JSONObject o) {
        JSONObject k = st.find("integral_skus", o.getString("sku_id"));
        if (k != null && k.getIntValue("type") == 2 && k.getString("coupon_id") != null) {
            for (int i = 0; i < o.getIntValue("number"); i++) {
                Coupons.grant(st, o.getString("user_id"), k.getString("coupon_id"), "积分兑换");
            }
            o.put("order_status", 6);
        }
    }

    private static JSONObject payInfo(JSONObject f) {
        f.put("code", 1);
        f.put("weixin", f.get("wx_pay"));
        f.put("alipay", f.get("ali_pay"));
        return f;
    }
}
