// Stand-in server: balance, recharge, prepaid cards and the reward wallet.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class Wallet extends Area {

    Wallet(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
        on("/recharge/gear", this::gear);
        on("/recharge/list", r -> {
            JSONObject u = r.user();
            JSONArray l = new JSONArray();
            for (JSONObject g : rows(st.cat("recharge_gears"))) {
                l.add(o("id", g.getString("id"), "title", g.getString("title"), "money", g.getDoubleValue("money"), "list", gifts(g), "list_first", new JSONArray()));
            }
            return o("cash", st.balance(u), "list", l);
        });
        on("UserAccount.cardList", r -> o("list", items()));
        on("/recharge/create-info", r -> {
            JSONObject u = r.user();
            JSONObject g = gearOf(r.s("id"));
            return o("id", g.getString("id"), "title", g.getString("title"), "money", Coupons.fmt(g.getDoubleValue("money")),
                    "cash", String.valueOf(st.balance(u)), "coupon_number", String.valueOf(g.getJSONArray("give_coupon_ids").size()),
                    "is_address", g.getString("is_address"), "coupon", gifts(g), "good", new JSONArray());
        });
        on("/recharge/create", r -> create(r, r.i("pay_type", 0)));
        on("UserAccount.createCardOrder", r -> {
            r.p.put("pay_type", r.s("paytype"));
            JSONObject d = create(r, r.i("paytype", 0));
            return o("id", d.getString("order_id"), "order_no", d.getString("order_no"), "total", d.getDoubleValue("price_final_total"),
                    "weixin", d.get("wx_pay"), "payinfo", d.getString("ali_pay"));
        });
        on("UserAccount.account", r -> {
            JSONObject u = r.user();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject x : st.ledger) {
                if (eq(x.get("user_id"), u.get("id"))) {
                    l.add(o("reason", x.getString("reason"), "money", x.getString("money"), "create_time", x.getString("create_time")));
                }
            }
            double bal = st.balance(u);
            return o("recharge", u.getDoubleValue("recharge"), "give", u.getDoubleValue("give"), "account", bal, "cash_total", bal,
                    "coupon", Coupons.usableCount(st, u.getString("id")), "xid", u.getString("xid"), "list", page(r, l));
        });
        on("YsCard.charge", this::card);
        on("/my/wallet/info", this::info);
        on("/my/wallet/bind-wx", r -> {
            JSONObject u = r.user();
            if (!r.has("open_id") && !r.has("unionid")) {
                throw fail("微信授权失败");
            }
            u.put("is_bind_wx", 1);
            u.put("wx_open_id", r.s("open_id"));
            u.put("wx_nickname", r.s("nickname"));
            u.put("wx_headimgurl", r.s("header_img"));
            return msg("绑定成功");
        });
        on("/my/wallet/bill", r -> bills(r, false));
        on("/my/wallet/enchashment-list", r -> bills(r, true));
        on("UserWallet.enchashment", this::withdraw);
        on("UserWallet.enchashmentAgain", r -> {
            JSONObject b = bill(r);
            if (!"0".equals(b.getString("status"))) {
                throw fail("该提现不能重试");
            }
            return transfer(b);
        });
        on("UserWallet.enchashmentCancel", r -> {
            JSONObject b = bill(r);
            if (!"0".equals(b.getString("status"))) {
                throw fail("该提现不能取消");
            }
            JSONObject u = st.users.get(b.getString("user_id"));
            u.put("wallet_balance", money(u.getDoubleValue("wallet_balance") + b.getDoubleValue("amount")));
            u.put("wallet_withdrawed_total", money(u.getDoubleValue("wallet_withdrawed_total") - b.getDoubleValue("amount")));
            b.put("status", "3");
            b.put("status_desc", "已取消");
            return msg("已取消提现");
        });
        on("UserWallet.enchashmentCash", r -> {
            JSONObject u = r.user();
            double amount = money(r.d("amount", 0));
            if (amount <= 0 || amount > u.getDoubleValue("wallet_balance")) {
                throw fail("转入金额不正确");
            }
            u.put("wallet_balance", money(u.getDoubleValue("wallet_balance") - amount));
            st.addBalance(u, amount, "奖励金转入余额");
            addBill(u, "2", "1", "转入余额", "成功", amount);
            return msg("已转入余额");
        });
    }

    private JSONObject gearOf(String id) throws Fail {
        JSONObject g = st.find("recharge_gears", id);
        if (g == null) {
            throw fail("充值档位不存在");
        }
        return g;
    }

    private JSONArray gifts(JSONObject g) {
        JSONArray l = new JSONArray();
        for (Object id : g.getJSONArray("give_coupon_ids")) {
            JSONObject t = st.find("coupons", String.valueOf(id));
            l.add(o("gift_type", "1", "icon", "", "title", t.getString("name"), "description", Coupons.ruleText(t), "coupon", new JSONArray(Collections.singletonList(Coupons.templateView(st, t, null)))));
        }
        return l;
    }

    private JSONArray items() {
        JSONArray l = new JSONArray();
        for (JSONObject g : rows(st.cat("recharge_gears"))) {
            l.add(o("id", g.getString("id"), "title", g.getString("title"), "money", Coupons.fmt(g.getDoubleValue("money")), "is_first", g.getString("is_first"),
                    "is_give", g.getString("is_give"), "is_address", g.getString("is_address"), "give_money", Coupons.fmt(g.getDoubleValue("give_money")),
                    "give_gift", gifts(g), "give_project", o("price", "0", "list", new JSONArray())));
        }
        return l;
    }

    private JSONObject gear(Req r) throws Fail {
        JSONObject u = r.user();
        JSONObject vip = Accounts.vip(st, u);
        JSONArray levels = new JSONArray();
        for (JSONObject l : rows(st.cat("vip_levels"))) {
            levels.add(o("id", l.getString("id"), "title", l.getString("title"), "content", l.getString("desc")));
        }
        return o("cash", String.valueOf(st.balance(u)), "is_ondoor", "1", "level_id", vip.getString("id"), "level_name", vip.getString("level_name"),
                "level_desc", "", "level_list", levels, "list", items());
    }

    private JSONObject create(Req r, int type) throws Fail {
        JSONObject u = r.user();
        if (r.has("order_no")) {
            JSONObject o = st.order(r.s("order_no"));
            if (o != null && o.getIntValue("order_category") == 30 && eq(o.get("user_id"), u.get("id"))) {
                if (o.getIntValue("is_pay") == 1) {
                    throw new Fail(10003, "订单已支付，请勿重复提交付款");
                }
                return pay(r, o, type);
            }
        }
        JSONObject g = gearOf(r.s("id"));
        JSONObject o = o("id", st.nextId(), "order_no", st.orderNo(), "order_category", 30, "user_id", u.getString("id"), "gear_id", g.getString("id"),
                "title", g.getString("title"), "money", g.getDoubleValue("money"), "give", g.getDoubleValue("give_money"),
                "price_original_total", g.getDoubleValue("money"), "price_final_total", g.getDoubleValue("money"), "is_pay", 0, "order_status", 0,
                "pay_type", 0, "pay_cash", 0, "regulater_id", r.s("regulater_id"), "create_time", now(), "create_ts", secs());
        st.orders.add(o);
        return pay(r, o, type);
    }

    private JSONObject pay(Req r, JSONObject o, int type) throws Fail {
        if (type == Payments.CASH) { // paid in cash to the masseur: stays unpaid until confirmed
            o.put("pay_type", type);
            return Payments.finalInfo(st, o, st.config().getString("paycenter_payee_type"));
        }
        if (type != Payments.WECHAT && type != Payments.ALIPAY && type != Payments.BANK_CARD) {
            throw fail("不支持的支付方式");
        }
        r.p.put("is_mixed_pay", "0");
        return Payments.pay(st, r, o);
    }

    /** A recharge order was paid: money and gift money into the balance, gift coupons to the user. */
    static void rechargePaid(State st, JSONObject o, JSONObject u) {
        st.addBalance(u, o.getDoubleValue("money"), "充值 " + o.getString("title"));
        if (o.getDoubleValue("give") > 0) {
            u.put("give", money(u.getDoubleValue("give") + o.getDoubleValue("give")));
            st.ledger.add(0, o("user_id", u.getString("id"), "reason", "充值赠送", "money", "+" + o.getDoubleValue("give"), "create_time", now()));
        }
        u.put("recharged_total", money(u.getDoubleValue("recharged_total") + o.getDoubleValue("money")));
        JSONObject g = st.find("recharge_gears", o.getString("gear_id"));
        if (g != null) {
            for (Object id : g.getJSONArray("give_coupon_ids")) {
                Coupons.grant(st, u.getString("id"), String.valueOf(id), "充值赠送");
            }
        }
    }

    private JSONObject card(Req r) throws Fail {
        JSONObject u = r.user();
        for (JSONObject c : rows(st.cat("ys_cards"))) {
            if (c.getString("password").equalsIgnoreCase(r.s("password"))) {
                if (c.getString("used_by") != null) {
                    throw fail("该卡已被使用");
                }
                c.put("used_by", u.getString("id"));
                st.addBalance(u, c.getDoubleValue("money"), "充值卡充值");
                u.put("recharged_total", money(u.getDoubleValue("recharged_total") + c.getDoubleValue("money")));
                return msg("充值成功，" + Coupons.fmt(c.getDoubleValue("money")) + "元已到账");
            }
        }
        throw fail("卡密错误");
    }

    private JSONObject info(Req r) throws Fail {
        JSONObject u = r.user();
        JSONObject w = st.config().getJSONObject("wallet");
        JSONObject pending = null;
        for (JSONObject b : st.walletBills) {
            if (eq(b.get("user_id"), u.get("id")) && "3".equals(b.getString("type")) && "0".equals(b.getString("status"))) {
                pending = b;
            }
        }
        return o("wallet_balance", money(u.getDoubleValue("wallet_balance")), "wallet_award_total", money(u.getDoubleValue("wallet_award_total")),
                "wallet_withdrawed_total", money(u.getDoubleValue("wallet_withdrawed_total")), "is_bind_wx", u.getIntValue("is_bind_wx"),
                "wx_nickname", u.getString("wx_nickname") == null ? "" : u.getString("wx_nickname"),
                "wx_headimgurl", u.getString("wx_headimgurl") == null ? "" : u.getString("wx_headimgurl"),
                "record_id", pending == null ? "" : pending.getString("id"), "record_amount", pending == null ? 0 : pending.getDoubleValue("amount"),
                "reminder", w.getString("reminder"), "max_amount", w.getDoubleValue("max_amount"), "min_amount", w.getDoubleValue("min_amount"));
    }

    private JSONObject addBill(JSONObject u, String type, String status, String typeDesc, String statusDesc, double amount) {
        JSONObject b = o("id", st.nextId(), "user_id", u.getString("id"), "type", type, "status", status, "type_desc", typeDesc,
                "status_desc", statusDesc, "bill_type", "3".equals(type) || "2".equals(type) ? "2" : "1",
                "bill_type_desc", "3".equals(type) || "2".equals(type) ? "支出" : "收入", "amount", amount, "create_time", now(), "fail_reason", "");
        st.walletBills.add(0, b);
        return b;
    }

    private JSONObject bills(Req r, boolean withdrawals) throws Fail {
        String uid = r.uid();
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject b : st.walletBills) {
            if (uid.equals(b.getString("user_id")) && (!withdrawals || "3".equals(b.getString("type")))) {
                l.add(b);
            }
        }
        return list(r, l);
    }

    private JSONObject bill(Req r) throws Fail {
        String uid = r.uid();
        for (JSONObject b : st.walletBills) {
            if (uid.equals(b.getString("user_id")) && eq(b.get("id"), r.s("id"))) {
                return b;
            }
        }
        throw fail("提现记录不存在");
    }

    /** The WeChat merchant-transfer confirmation the app hands to WeChat; the transfer stays pending here. */
    private JSONObject transfer(JSONObject b) {
        // The mchid and appid are fixed strings here, and the package is built from the bill id,
        // whereas a WeChat Pay merchant transfer is issued under the merchant's own registered
        // mchid and appid. WeChat cannot confirm what this returns, so the bill keeps status 0
        // until the user retries or cancels it.
        return o("msg", "请在微信中确认收款", "packages", "transfer_" + b.getString("id"), "mchid", "stand-in", "appid", "wx-stand-in", "id", b.getString("id"));
    }

    private JSONObject withdraw(Req r) throws Fail {
        JSONObject u = r.user();
        JSONObject w = st.config().getJSONObject("wallet");
        double amount = money(r.d("amount", 0));
        if (u.getIntValue("is_bind_wx") != 1) {
            throw fail("请先绑定微信");
        }
        if (amount < w.getDoubleValue("min_amount") || amount > w.getDoubleValue("max_amount")) {
            throw fail("提现金额需在" + Coupons.fmt(w.getDoubleValue("min_amount")) + "-" + Coupons.fmt(w.getDoubleValue("max_amount")) + "元之间");
        }
        if (amount > u.getDoubleValue("wallet_balance")) {
            throw fail("奖励金余额不足");
        }
        if (r.s("true_name").isEmpty()) {
            throw fail("请填写真实姓名");
        }
        u.put("wallet_balance", money(u.getDoubleValue("wallet_balance") - amount));
        u.put("wallet_withdrawed_total", money(u.getDoubleValue("wallet_withdrawed_total") + amount));
        return transfer(addBill(u, "3", "0", "提现到微信", "待确认收款", amount));
    }
}
