// Stand-in server: the health product mall (ysmall): products, cart, checkout, orders, packages.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class ProductMall extends Area {

    ProductMall(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
        on("Ysmall.getProductInfo", r -> product(r));
        on("Ysmall.getSpecList", r -> product(r));
        on("Ysmall.getCart", this::cart);
        on("Ysmall.saveCart", this::saveCart);
        on("Ysmall.delCart", r -> {
            String uid = r.uid();
            st.cart.removeIf(c -> uid.equals(c.getString("user_id")) && eq(c.get("id"), r.s("id")));
            return msg("已删除");
        });
        on("Ysmall.clearCart", r -> {
            String uid = r.uid();
            st.cart.removeIf(c -> uid.equals(c.getString("user_id")) && invalid(c) != null);
            return msg("已清空");
        });
        on("Ysmall.getYsmallCartNumberByUserId", r -> {
            JSONObject u = r.user();
            return o("ysmall_cart_number", cartCount(st, u.getString("id")), "user_credit", String.valueOf(u.getIntValue("credit")));
        });
        on("Ysmall.checkOrderPro", r -> {
            JSONObject p = st.find("products", r.s("product_id"));
            if (p == null) {
                throw fail("商品不存在");
            }
            int bought = bought(r.uid(), p.getString("id"));
            return o("msg", bought >= p.getIntValue("max_buy_number") ? "该商品限购" + p.getIntValue("max_buy_number") + "件，您已达上限" : "");
        });
        on("/create-order/ysmall/info-list", this::preview);
        on("/create-order/ysmall/create", this::create);
        on("/create-order/ysmall/send-pay", r -> {
            JSONObject o = mall(r);
            if (o.getIntValue("order_status") != 0) {
                throw new Fail(5100, "订单已超时或已取消");
            }
            return Payments.pay(st, r, o);
        });
        on("/create-order/ysmall/info-pay", r -> payInfo(mall(r)));
        on("Ysmall.getOrderConcise", r -> payInfo(mall(r)));
        on("Ysmall.getOrderInfo", r -> orderView(st, mall(r)));
        on("Ysmall.getOrderList", this::orders);
        on("Ysmall.confirmReceipt", r -> {
            JSONObject o = mall(r);
            if (o.getIntValue("order_status") != 2) {
                throw fail("订单未发货");
            }
            o.put("order_status", 6);
            return msg("已确认收货");
        });
        on("Ysmall.getPackageList", r -> {
            JSONObject o = mall(r);
            return o("list", o.getIntValue("order_status") >= 2 && o.getIntValue("order_status") <= 7 ? packages(o) : new JSONArray());
        });
        on("Ysmall.getExpressProgress", this::express);
        on("Ysmall.getProductCodeList", r -> {
            JSONObject o = mall(r);
            JSONArray codes = new JSONArray();
            if (o.getIntValue("is_pay") == 1) {
                int i = 0;
                for (JSONObject l : rows(o.getJSONArray("lines"))) {
                    if (l.getIntValue("product_type") == 2) {
                        for (int n = 0; n < l.getIntValue("num"); n++) {
                            codes.add(o("id", String.valueOf(++i), "code", o.getString("order_no").substring(2) + i, "title", l.getString("product_name"),
                                    "status", o.getIntValue("order_status") == 6 ? 1 : 0, "status_des", o.getIntValue("order_status") == 6 ? "已使用" : "未使用"));
                        }
                    }
                }
            }
            return list(r, rows(codes));
        });
        on("Ysmall.getRecommendList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : rows(st.cat("products"))) {
                l.add(HomeContent.mix(st, p, 3));
            }
            return list(r, l);
        });
        on("Ysmall.creditCouponList", r -> creditList(r, false));
        on("Ysmall.creditSupervaluList", r -> creditList(r, true));
        on("Ysmall.getAddress", r -> o("list", arr(Addresses.of(st, r.uid(), "mall"))));
        on("Ysmall.saveAddress", this::saveAddress);
        on("Ysmall.delAddress", r -> {
            String uid = r.uid();
            if (!st.addresses.removeIf(a -> uid.equals(a.getString("user_id")) && eq(a.get("id"), r.s("id")) && "mall".equals(a.getString("kind")))) {
                throw fail("地址不存在");
            }
            return msg("已删除");
        });
    }

    static int cartCount(State st, String uid) {
        int n = 0;
        for (JSONObject c : st.cart) {
            if (uid.equals(c.getString("user_id"))) {
                n += c.getIntValue("num");
            }
        }
        return n;
    }

    private JSONObject spec(JSONObject p, String specId) {
        for (JSONObject s : rows(p.getJSONArray("specs"))) {
            if (eq(s.get("id"), specId)) {
                return s;
            }
        }
        return null;
    }

    private int bought(String uid, String productId) {
        int n = 0;
        for (JSONObject o : st.orders) {
            if (eq(o.get("user_id"), uid) && o.getIntValue("order_category") == 15 && o.getIntValue("order_status") != 10 && o.getIntValue("order_status") != 11) {
                for (JSONObject l : rows(o.getJSONArray("lines"))) {
                    n += eq(l.get("product_id"), productId) ? l.getIntValue("num") : 0;
                }
            }
        }
        return n;
    }

    private JSONObject product(Req r) throws Fail {
        JSONObject p = st.find("products", r.s("id"));
        if (p == null) {
            throw fail("商品不存在");
        }
        JSONObject u = r.userOrNull();
        JSONObject spec = new JSONObject(true);
        JSONArray options = new JSONArray();
        int stock = 0, i = 0;
        for (JSONObject s : rows(p.getJSONArray("specs"))) {
            JSONObject d = o("id", s.getString("id"), "price", s.getDoubleValue("price"), "credit", s.getDoubleValue("credit"),
                    "offset_price", s.getDoubleValue("offset_price"), "stock", s.getIntValue("stock"), "is_sale", s.getIntValue("is_sale"),
                    "max_buy_number", s.getIntValue("max_buy_number"), "product_specs", o("规格", s.getString("product_specs")));
            spec.put(String.valueOf(i++), d);
            spec.put(s.getString("id"), d);
            options.add(o("id", s.getString("id"), "title", s.getString("product_specs")));
            stock += s.getIntValue("stock");
        }
        JSONObject v = copy(p);
        v.remove("specs");
        v.put("share_title", p.getString("name"));
        v.put("share_content", "");
        v.put("share_type", "1");
        v.put("share_url", st.config().getString("share_url"));
        v.put("video_image", "");
        v.put("video_url", "");
        v.put("ysmall_cart_number", u == null ? 0 : cartCount(st, u.getString("id")));
        v.put("product_model", options.size() > 1 ? 2 : 1);
        v.put("all_stock", stock);
        v.put("product_specs_id", p.getJSONArray("specs").getJSONObject(0).getString("id"));
        v.put("purchase_title", "每人限购" + p.getIntValue("max_buy_number") + "件");
        v.put("user_credit", u == null ? "0" : String.valueOf(u.getIntValue("credit")));
        v.put("spec", spec);
        v.put("attribute_list", arr(java.util.Collections.singletonList(o("title", "规格", "list", options))));
        return v;
    }

    private String invalid(JSONObject c) {
        JSONObject p = st.find("products", c.getString("product_id"));
        JSONObject s = p == null ? null : spec(p, c.getString("product_specs_id"));
        if (s == null || s.getIntValue("is_sale") != 1) {
            return "商品已下架";
        }
        return s.getIntValue("stock") < c.getIntValue("num") ? "库存不足" : null;
    }

    /** A cart or order line as MallCarInfo reads it. */
    private JSONObject line(String id, String productId, String specId, int num) {
        JSONObject p = st.find("products", productId);
        JSONObject s = spec(p, specId);
        return o("id", id, "product_id", productId, "product_specs_id", specId, "product_type", String.valueOf(p.getIntValue("type")),
                "product_name", p.getString("name"), "name", p.getString("name"), "image_main", p.getString("surface_plot"),
                "surface_plot", p.getString("surface_plot"), "product_specs", s.getString("product_specs"), "product_specs_name", s.getString("product_specs"),
                "product_specs_list", arr(java.util.Collections.singletonList(o("id", specId, "title", s.getString("product_specs")))),
                "num", num, "number", num, "unit_price", s.getDoubleValue("price"), "online_price", s.getDoubleValue("price"),
                "buy_price", money(s.getDoubleValue("price") * num), "price_final_total", money(s.getDoubleValue("price") * num),
                "unit_credit", s.getDoubleValue("credit"), "offset_price", s.getDoubleValue("offset_price"), "clear_msg", "");
    }

    private JSONObject cart(Req r) throws Fail {
        String uid = r.uid();
        JSONArray ok = new JSONArray(), bad = new JSONArray();
        for (JSONObject c : st.cart) {
            if (uid.equals(c.getString("user_id"))) {
                JSONObject l = line(c.getString("id"), c.getString("product_id"), c.getString("product_specs_id"), c.getIntValue("num"));
                String why = invalid(c);
                l.put("clear_msg", why == null ? "" : why);
                (why == null ? ok : bad).add(l);
            }
        }
        return o("list_cart", ok, "clear_cart", bad);
    }

    private JSONObject saveCart(Req r) throws Fail {
        String uid = r.uid();
        JSONObject c = null;
        for (JSONObject x : st.cart) {
            if (uid.equals(x.getString("user_id")) && (eq(x.get("id"), r.s("cart_id"))
                    || (!r.has("cart_id") && eq(x.get("product_specs_id"), r.s("product_specs_id"))))) {
                c = x;
            }
        }
        JSONObject p = st.find("products", c == null ? r.s("product_id") : c.getString("product_id"));
        String specId = r.s("product_specs_id", c == null ? "" : c.getString("product_specs_id"));
        JSONObject s = p == null ? null : spec(p, specId);
        if (s == null) {
            throw fail("请选择商品规格");
        }
        int num = r.i("num", 1) + (c != null && !r.has("cart_id") ? c.getIntValue("num") : 0);
        if (num < 1 || num > s.getIntValue("stock") || num > s.getIntValue("max_buy_number")) {
            throw fail(num > s.getIntValue("stock") ? "库存不足" : "超出限购数量");
        }
        if (c == null) {
            c = o("id", st.nextId(), "user_id", uid);
            st.cart.add(c);
        }
        c.put("product_id", p.getString("id"));
        c.put("product_specs_id", specId);
        c.put("num", num);
        JSONObject l = line(c.getString("id"), p.getString("id"), specId, num);
        l.put("msg", "已加入购物车");
        return l;
    }

    /** The lines a checkout names: cart ids, else product_json [{product_id, product_specs_id, num}]. */
    private List<JSONObject> lines(Req r, String uid) throws Fail {
        List<JSONObject> l = new ArrayList<>();
        if (r.has("cart_id")) {
            for (String id : r.s("cart_id").split(",")) {
                for (JSONObject c : st.cart) {
                    if (uid.equals(c.getString("user_id")) && eq(c.get("id"), id.trim())) {
                        if (invalid(c) != null) {
                            throw fail(invalid(c));
                        }
                        l.add(line(c.getString("id"), c.getString("product_id"), c.getString("product_specs_id"), c.getIntValue("num")));
                    }
                }
            }
        } else {
            JSONArray a;
            try {
                a = JSON.parseArray(r.s("product_json", "[]"));
            } catch (RuntimeException e) {
                a = new JSONArray();
            }
            for (JSONObject x : rows(a)) {
                JSONObject p = st.find("products", x.getString("product_id"));
                String specId = x.getString("product_specs_id") != null ? x.getString("product_specs_id") : x.getString("spec_id");
                if (p == null || spec(p, specId) == null) {
                    throw fail("商品不存在");
                }
                int num = Math.max(1, x.containsKey("num") ? x.getIntValue("num") : x.getIntValue("number"));
                if (spec(p, specId).getIntValue("stock") < num) {
                    throw fail("库存不足");
                }
                l.add(line("", p.getString("id"), specId, num));
            }
        }
        if (l.isEmpty()) {
            throw fail("请选择商品");
        }
        return l;
    }

    private double[] sums(List<JSONObject> lines, JSONObject u, boolean useCredit) {
        double price = 0, maxOffset = 0;
        boolean physical = false;
        for (JSONObject l : lines) {
            price += l.getDoubleValue("buy_price");
            maxOffset += l.getDoubleValue("offset_price") * l.getIntValue("num");
            physical |= "1".equals(l.getString("product_type"));
        }
        double freight = physical && price < st.config().getDoubleValue("mall_freight_free") ? st.config().getDoubleValue("mall_freight") : 0;
        int rate = st.config().getIntValue("credit_offset_rate");
        double offset = useCredit ? Math.min(maxOffset, Math.floor(u.getIntValue("credit") / (double) rate)) : 0;
        return new double[]{money(price), freight, offset, offset * rate, physical ? 1 : 0};
    }

    private JSONObject preview(Req r) throws Fail {
        JSONObject u = r.user();
        List<JSONObject> lines = lines(r, u.getString("id"));
        double[] s = sums(lines, u, true);
        return o("list_cart", arr(lines), "credit", (int) s[3], "credit_offset", s[2], "product_price", s[0], "freight_price", s[1],
                "confirm", 1, "is_address", (int) s[4], "msg", "");
    }

    private JSONObject create(Req r) throws Fail {
        JSONObject u = r.user();
        List<JSONObject> lines = lines(r, u.getString("id"));
        double[] s = sums(lines, u, r.i("credit", 0) > 0);
        JSONObject a = null;
        if (s[4] == 1) {
            for (JSONObject x : st.addresses) {
                if (eq(x.get("id"), r.s("address_id")) && eq(x.get("user_id"), u.get("id"))) {
                    a = x;
                }
            }
            if (a == null) {
                throw fail("请选择收货地址").with("type", 1);
            }
        }
        for (JSONObject l : lines) {
            JSONObject sp = spec(st.find("products", l.getString("product_id")), l.getString("product_specs_id"));
            sp.put("stock", sp.getIntValue("stock") - l.getIntValue("num"));
        }
        if (s[3] > 0) {
            st.addCredit(u, -(int) s[3], "商城积分抵扣", null);
        }
        if (r.has("cart_id")) {
            List<String> ids = java.util.Arrays.asList(r.s("cart_id").split(","));
            st.cart.removeIf(c -> eq(c.get("user_id"), u.get("id")) && ids.contains(c.getString("id")));
        }
        JSONObject o = o("id", st.nextId(), "order_no", st.orderNo(), "order_category", 15, "user_id", u.getString("id"),
                "lines", arr(lines), "title", lines.get(0).getString("product_name"), "addressDetail", a == null ? new JSONObject() : copy(a),
                "price_original_total", money(s[0] + s[1]), "freight", s[1], "credit_used", (int) s[3], "credit_off", s[2],
                "price_final_total", money(s[0] + s[1] - s[2]), "is_pay", 0, "order_status", 0, "pay_type", 0, "pay_cash", 0,
                "regulater_id", r.s("regulater_id"), "user_note", r.s("remark"), "create_time", now(), "create_ts", secs());
        st.orders.add(o);
        return o("id", o.getString("id"), "order_no", o.getString("order_no"), "status", 0, "price_final_total", o.getDoubleValue("price_final_total"), "msg", "下单成功");
    }

    private JSONObject mall(Req r) throws Fail {
        JSONObject o = Payments.mine(st, r, r.has("order_no") ? r.s("order_no") : r.has("order_id") ? r.s("order_id") : r.s("id"));
        if (o.getIntValue("order_category") != 15) {
            throw fail("订单不存在");
        }
        if (o.getIntValue("order_status") == 0 && secs() - o.getLongValue("create_ts") > 30 * 60) {
            o.put("order_status", 11);
            restock(st, o);
        }
        return o;
    }

    static void restock(State st, JSONObject o) {
        for (JSONObject l : rows(o.getJSONArray("lines"))) {
            for (JSONObject sp : rows(st.find("products", l.getString("product_id")).getJSONArray("specs"))) {
                if (eq(sp.get("id"), l.get("product_specs_id"))) {
                    sp.put("stock", sp.getIntValue("stock") + l.getIntValue("num"));
                }
            }
        }
        if (o.getIntValue("credit_used") > 0) {
            st.addCredit(st.users.get(o.getString("user_id")), o.getIntValue("credit_used"), "订单取消退还积分", o.getString("order_no"));
            o.put("credit_used", 0);
        }
    }

    private JSONObject payInfo(JSONObject o) {
        JSONObject u = st.users.get(o.getString("user_id"));
        int n = 0;
        for (JSONObject l : rows(o.getJSONArray("lines"))) {
            n += l.getIntValue("num");
        }
        double bal = st.balance(u);
        return o("id", o.getString("id"), "order_no", o.getString("order_no"), "msg", o.getIntValue("is_pay") == 1 ? "支付成功" : "待支付",
                "price_original_total", o.getDoubleValue("price_original_total"), "price_final_total", o.getDoubleValue("price_final_total"),
                "online_price", o.getDoubleValue("price_final_total"), "total_number", n, "all_number", n, "status", o.getIntValue("is_pay"),
                "pay_time", o.getString("pay_time") == null ? "" : o.getString("pay_time"), "create_time", o.getString("create_time"),
                "account", bal, "is_cash", bal > 0 ? 1 : 0, "max_cash", Math.min(bal, o.getDoubleValue("price_final_total")), "cash_rate", 100,
                "is_ondoor", 0, "car_fare", 0, "coupon_list", new JSONArray(), "coupon_lose", new JSONArray(), "regulater_coupon_list", new JSONArray(),
                "regulater_coupon_lose", new JSONArray(), "recuperate_new_list", new JSONArray(), "recuperate_new_lose", new JSONArray(),
                "recuperate_sale", new JSONArray(), "recharge_list", new JSONArray(), "buy_product_list", o.getJSONArray("lines"), "addition_list", new JSONArray());
    }

    /** A mall order as OrderInfo reads it (order_category 15, detail = the product lines). */
    static JSONObject orderView(State st, JSONObject o) {
        int s = o.getIntValue("order_status");
        JSONArray detail = new JSONArray();
        boolean codes = false;
        for (JSONObject l : rows(o.getJSONArray("lines"))) {
            codes |= l.getIntValue("product_type") == 2;
            detail.add(o("id", o.getString("id") + "-" + l.getString("product_specs_id"), "order_no", o.getString("order_no"),
                    "price_original", l.getDoubleValue("unit_price"), "price_final", l.getDoubleValue("unit_price"),
                    "price_original_total", l.getDoubleValue("buy_price"), "price_final_total", l.getDoubleValue("buy_price"),
                    "number", l.getIntValue("num"), "order_status", s, "order_status_title", Orders.statusTitle(o), "remark", l.getString("product_specs"),
                    "create_time", o.getString("create_time"), "is_show_refund", 0, "refund_status", 0, "refund_status_title", "",
                    "project", o("id", l.getString("product_id"), "name", l.getString("product_name"), "img_url", l.getString("image_main"),
                            "surface_plot", l.getString("image_main"), "online_price", l.getDoubleValue("unit_price")), "regulater", new JSONObject()));
        }
        return o("id", o.getString("id"), "order_no", o.getString("order_no"), "ysmall_order_no", o.getString("order_no"), "order_category", 15,
                "order_status", s, "order_status_title", Orders.statusTitle(o), "show_status", Orders.statusTitle(o), "is_pay", o.getIntValue("is_pay"),
                "paytype", o.getIntValue("pay_type"), "paytype_title", Payments.payTitle(o.getIntValue("pay_type")),
                "price_original_total", o.getDoubleValue("price_original_total"), "price_final_total", o.getDoubleValue("price_final_total"),
                "credit_total", o.getIntValue("credit_used"), "create_time", o.getString("create_time"), "user_note", o.getString("user_note"),
                "is_order_pay", s == 0 ? 1 : 0, "is_order_cancel", s == 0 ? 1 : 0, "is_order_del", s >= 6 && s != 6 || s == 10 || s == 11 ? 1 : 0,
                "is_show_express", s == 2 || s == 6 ? 1 : 0, "is_show_buy_again", s == 6 || s == 7 || s >= 10 ? 1 : 0, "payment_combination_id", "0", "is_show_receipt", s == 2 ? 1 : 0, "is_show_code", codes && o.getIntValue("is_pay") == 1 ? 1 : 0,
                "pay_expiration_duration", s == 0 ? Math.max(0, 1800 - (secs() - o.getLongValue("create_ts"))) : 0,
                "addressDetail", o.getJSONObject("addressDetail"), "detail", detail, "coupon", new JSONObject(), "regcoupon", new JSONObject());
    }

    private JSONObject orders(Req r) throws Fail {
        String uid = r.uid();
        int status = r.i("status", -1);
        List<JSONObject> l = new ArrayList<>();
        for (int i = st.orders.size() - 1; i >= 0; i--) {
            JSONObject o = st.orders.get(i);
            if (eq(o.get("user_id"), uid) && o.getIntValue("order_category") == 15 && o.getIntValue("deleted") == 0
                    && (status == -1 || o.getIntValue("order_status") == status)) {
                l.add(orderView(st, o));
            }
        }
        return list(r, l);
    }

    private JSONArray packages(JSONObject o) {
        JSONArray products = new JSONArray();
        for (JSONObject l : rows(o.getJSONArray("lines"))) {
            if ("1".equals(l.getString("product_type"))) {
                products.add(l);
            }
        }
        if (products.isEmpty()) {
            return new JSONArray();
        }
        return arr(java.util.Collections.singletonList(o("id", o.getString("order_no") + "-1", "title", "包裹1", "type", "1",
                "shipment", "顺丰速运", "shipment_no", "SF" + o.getString("order_no").substring(2),
                "status", o.getIntValue("order_status") == 6 ? "已签收" : "运输中", "product_list", products)));
    }

    private JSONObject express(Req r) throws Fail {
        String id = r.s("package_id");
        int cut = id.lastIndexOf('-');
        JSONObject o = cut < 0 ? null : st.order(id.substring(0, cut));
        if (o == null || !eq(o.get("user_id"), r.uid()) || o.getIntValue("order_status") < 2) {
            throw fail("包裹不存在");
        }
        JSONObject p = packages(o).getJSONObject(0);
        JSONArray progress = new JSONArray();
        if (o.getIntValue("order_status") == 6) {
            progress.add(o("id", "3", "title", "已签收", "content", "包裹已签收", "time", now()));
        }
        progress.add(o("id", "2", "title", "运输中", "content", "包裹正在运输途中", "time", o.getString("pay_time")));
        progress.add(o("id", "1", "title", "已发货", "content", "商家已发货", "time", o.getString("pay_time")));
        return o("last_status_desc", progress.getJSONObject(0).getString("title"), "shipment", p.getString("shipment"),
                "shipment_no", p.getString("shipment_no"), "progress_list", progress, "product_list", p.getJSONArray("product_list"));
    }

    private JSONObject creditList(Req r, boolean superValue) throws Fail {
        JSONObject u = r.userOrNull();
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : rows(st.cat("products"))) {
            if (p.getIntValue("open_credit_offset") == 1 || superValue) {
                l.add(HomeContent.mix(st, p, 3));
            }
        }
        return o("list", page(r, l), "credit", u == null ? 0 : u.getIntValue("credit"),
                "ysmall_cart_number", u == null ? 0 : cartCount(st, u.getString("id")), "credit_expired", "");
    }

    private JSONObject saveAddress(Req r) throws Fail {
        String uid = r.uid();
        JSONObject a = null;
        for (JSONObject x : st.addresses) {
            if (eq(x.get("id"), r.s("id")) && uid.equals(x.getString("user_id")) && "mall".equals(x.getString("kind"))) {
                a = x;
            }
        }
        if (r.s("contact_name").isEmpty() || !r.s("contact_phone").matches("1\\d{10}") || r.s("address").isEmpty()) {
            throw fail("请填写完整的收货信息");
        }
        if (a == null) {
            a = o("id", st.nextId(), "user_id", uid, "kind", "mall", "state", Addresses.of(st, uid, "mall").isEmpty() ? 1 : 0, "create_time", now());
            st.addresses.add(a);
        }
        for (String k : new String[]{"province_id", "city_id", "town_id", "location", "title", "address", "contact_name", "contact_phone"}) {
            a.put(k, r.s(k));
        }
        JSONObject d = copy(a);
        d.put("msg", "保存成功");
        return d;
    }
}
