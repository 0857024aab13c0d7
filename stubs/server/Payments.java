// Stand-in server: payments: balance, coupon, combo and cash settle here; WeChat, Alipay,
// CPCN and bank card are stand-ins that stay unpaid until a test calls StandInServer.markPaid.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class Payments extends Area {

    static final int WECHAT = 1, ALIPAY = 2, BALANCE = 3, COUPON = 4, CASH = 6, COMBO = 22, BANK_CARD = 23;

    Payments(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
        on("Order.getOrderPayState", r -> {
            JSONObject o = mine(st, r, r.s("order_no"));
            boolean paid = o.getIntValue("is_pay") == 1;
            return o("is_success", paid ? 1 : 0, "msg", paid ? "支付成功" : "等待支付结果");
        });
        on("/create-order/bankPayCode", r -> {
            JSONObject o = null;
            for (JSONObject x : st.orders) {
                if (eq(x.get("ncountOrderId"), r.s("ncountOrderId"))) {
                    o = x;
                }
            }
            if (o == null || !eq(o.get("user_id"), r.uid())) {
                throw fail("支付订单不存在");
            }
            if (o.getIntValue("is_pay") != 1) {
                throw fail("银行卡支付未完成");
            }
            return msg("支付成功");
        });
        on("Order.payOrderInfo", this::payExisting);
        on("Order.payActivityOrderInfo", this::payExisting);
        on("Presell.payOrderInfo", r -> {
            throw fail("预售活动已结束");
        });
        on("OrderUser.clearOrderAccpay", r -> {
            JSONObject o = st.order(r.s("id"));
            JSONObject u = o == null ? null : st.users.get(o.getString("user_id"));
            if (o != null && o.getIntValue("is_pay") == 0) {
                o.put("pay_cash", 0);
                o.put("is_mixed_pay", 0);
            }
            return o("account", u == null ? 0 : st.balance(u));
        });
        on("User.bankCardList", r -> {
            String uid = r.uid();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : st.bankCards) {
                if (uid.equals(c.getString("user_id"))) {
                    l.add(c);
                }
            }
            return o("list", arr(l));
        });
        on("User.bankCardAdd", this::addCard);
        on("User.bankCardDel", r -> {
            String uid = r.uid();
            if (!st.bankCards.removeIf(c -> uid.equals(c.getString("user_id")) && eq(c.get("id"), r.s("user_bank_id")))) {
                throw fail("银行卡不存在");
            }
            return msg("删除成功");
        });
        on("User.bankPaymentList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject b : rows(st.cat("banks"))) {
                if (!r.has("bank_type") || eq(b.get("type"), r.s("bank_type"))) {
                    l.add(b);
                }
            }
            return o("list", arr(l));
        });
    }

    static JSONObject mine(State st, Req r, String noOrId) throws Fail {
        JSONObject o = st.order(noOrId);
        if (o == null || !eq(o.get("user_id"), r.uid())) {
            throw fail("订单不存在");
        }
        return o;
    }

    static String payTitle(int t) {
        switch (t) {
            case WECHAT: return "微信支付";
            case ALIPAY: return "支付宝支付";
            case BALANCE: return "余额支付";
            case COUPON: return "优惠券抵扣";
            case CASH: return "现金支付";
            case COMBO: return "套餐抵扣";
            case BANK_CARD: return "银行卡支付";
            default: return "";
        }
    }

    /**
     * Starts paying an order: checks the payee type (code 1200), then settles balance (3), coupon (4), cash (6) and
     * combo (22) payments, and for WeChat (1), Alipay (2) and bank card (23) hands out a provider payload and leaves
     * the order unpaid. A mixed payment takes {@code pay_cash} from the balance when the provider part is paid.
     * Returns FinalPayInfo(6).
     */
    static JSONObject pay(State st, Req r, JSONObject o) throws Fail {
        JSONObject u = st.users.get(o.getString("user_id"));
        int type = r.i("pay_type", r.i("paytype", 0));
        double total = o.getDoubleValue("price_final_total");
        String payee = st.config().getString("paycenter_payee_type");
        if (o.getIntValue("is_pay") == 1) {
            throw new Fail(10003, "订单已支付，请勿重复提交付款");
        }
        checkPayee(st, r, o.getString("order_no"));
        boolean mixed = r.i("is_mixed_pay", r.i("isMixedPay", 0)) == 1;
        o.put("pay_type", type);
        o.put("paytype", type);
        o.put("paytype_title", payTitle(type));
        if (total <= 0 || type == CASH || type == COUPON || type == COMBO) {
            if (total > 0 && type != CASH) {
                if (st.balance(u) < total) {
                    throw fail(type == COUPON ? "优惠券不足以抵扣订单金额" : "套餐不足以抵扣订单金额");
                }
                o.put("pay_cash", total); // the rest (e.g. the traffic fee) comes from the balance
            }
            settle(st, o.getString("order_no"), type);
        } else if (type == BALANCE) {
            if (st.balance(u) < total) {
                throw fail("余额不足，请充值或选择其他支付方式");
            }
            o.put("pay_cash", total);
            settle(st, o.getString("order_no"), type);
        } else if (type == WECHAT || type == ALIPAY || type == BANK_CARD) {
            double cash = mixed ? Math.min(st.balance(u), r.d("pay_cash", st.balance(u))) : 0;
            o.put("is_mixed_pay", mixed ? 1 : 0);
            o.put("pay_cash", money(Math.min(cash, total)));
            if (type == BANK_CARD) {
                JSONObject card = card(st, r, u);
                o.put("ncountOrderId", "NC" + o.getString("order_no"));
                o.put("bank_card_id", card.getString("id"));
            }
        } else {
            throw fail("不支持的支付方式");
        }
        return finalInfo(st, o, payee);
    }

    /** Code 1200 when the app pays a provider through a payee type (payment centre) other than the current one. */
    static void checkPayee(State st, Req r, String orderNo) throws Fail {
        int type = r.i("pay_type", r.i("paytype", 0));
        String payee = st.config().getString("paycenter_payee_type");
        if ((type == WECHAT || type == ALIPAY || type == BANK_CARD) && r.has("paycenter_payee_type") && !payee.equals(r.s("paycenter_payee_type"))) {
            throw new Fail(1200, "支付方式已更新，请重新支付").with("paycenter_payee_type", payee, "order_no", orderNo);
        }
    }

    /** FinalPayInfo(6): the order, its pay type and, while unpaid, the provider payload. */
    static JSONObject finalInfo(State st, JSONObject o, String payee) {
        int type = o.getIntValue("pay_type");
        double due = money(o.getDoubleValue("price_final_total") - o.getDoubleValue("pay_cash"));
        JSONObject d = o("order_id", o.getString("id"), "order_no", o.getString("order_no"), "id", o.getString("id"),
                "create_time", o.getString("create_time"), "price_final_total", o.getDoubleValue("price_final_total"),
                "paytype_title", payTitle(type), "is_mixed_pay", o.getIntValue("is_mixed_pay"), "isMixedPay", o.getIntValue("is_mixed_pay"),
                "paytype", type, "pay_type", type, "xs_app_wx_type", payee, "cpcn_wx", "", "ali_pay", "", "wx_pay", new JSONObject(),
                "yhk_pay", new JSONObject(), "is_pay", o.getIntValue("is_pay"));
        if (o.getIntValue("is_pay") == 1) {
            return d;
        }
        String no = o.getString("order_no");
        if (type == WECHAT) {
            if ("4".equals(payee)) {
                d.put("cpcn_wx", "cpcn_order=" + no + "&amount=" + due);
            }
            d.put("wx_pay", o("appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", "wx" + no, "package", "Sign=WXPay",
                    "noncestr", Long.toHexString(no.hashCode() & 0xffffffffL), "timestamp", String.valueOf(secs()), "sign", ""));
        } else if (type == ALIPAY) {
            d.put("ali_pay", "out_trade_no=" + no + "&total_amount=" + due + "&subject=" + o.getString("title"));
        } else if (type == BANK_CARD) {
            d.put("yhk_pay", o("merId", "stand-in", "merOrderId", no, "ncountOrderId", o.getString("ncountOrderId"), "resultCode", "0000",
                    "errorCode", "", "errorMsg", "", "submitTime", now(), "tranCode", "PAY", "version", "1.0", "charset", "UTF-8",
                    "signType", "", "signValue", "", "merAttach", ""));
        }
        return d;
    }

    private static JSONObject card(State st, Req r, JSONObject u) throws Fail {
        for (JSONObject c : st.bankCards) {
            if (eq(c.get("id"), r.s("user_bank_id")) && eq(c.get("user_id"), u.get("id"))) {
                return c;
            }
        }
        if (r.has("cardNo") && r.has("holderName")) {
            return saveCard(st, u.getString("id"), r.s("bank_type", "1"), r.s("cardNo"), r.s("holderName"), r.s("mobileNo"),
                    r.s("identityCode"), r.s("cardAvailableDate"), r.s("cvv2"));
        }
        throw fail("请选择银行卡");
    }

    static JSONObject saveCard(State st, String uid, String type, String no, String holder, String mobile, String idCode, String date, String cvv2) throws Fail {
        if (!no.matches("\\d{12,19}")) {
            throw fail("银行卡号不正确");
        }
        String last = no.substring(no.length() - 4);
        JSONObject c = o("id", st.nextId(), "user_id", uid, "bank_type", type, "bank_type_desc", "2".equals(type) ? "信用卡" : "储蓄卡",
                "card_no", "**** **** **** " + last, "card_last", last, "card_md5", Integer.toHexString(no.hashCode()),
                "card_title", ("2".equals(type) ? "信用卡" : "储蓄卡") + "(" + last + ")", "holder_name", holder, "mobile_no", mobile,
                "mobile_no_title", mobile.length() >= 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile,
                "identity_code", idCode, "identity_title", idCode.length() > 4 ? "****" + idCode.substring(idCode.length() - 4) : idCode,
                "card_available_date", date, "cvv2", "", "status", "1", "admin_id", "", "ncountOrderId", "", "errorMsg", "");
        st.bankCards.add(c);
        return c;
    }

    private JSONObject addCard(Req r) throws Fail {
        JSONObject u = r.user();
        if (r.s("holder_name").isEmpty() || !r.s("mobile_no").matches("1\\d{10}")) {
            throw fail("请填写完整的银行卡信息");
        }
        if ("2".equals(r.s("bank_type")) && (r.s("card_available_date").isEmpty() || r.s("cvv2").isEmpty())) {
            throw fail("请填写信用卡有效期和CVV2");
        }
        JSONObject c = saveCard(st, u.getString("id"), r.s("bank_type", "1"), r.s("card_no"), r.s("holder_name"), r.s("mobile_no"),
                r.s("identity_code"), r.s("card_available_date"), r.s("cvv2"));
        return o("user_bank_id", c.getString("id"), "msg", "添加成功");
    }

    private JSONObject payExisting(Req r) throws Fail {
        JSONObject o = mine(st, r, r.s("order_id"));
        Orders.refresh(st, o);
        if (o.getIntValue("order_status") != 0) {
            throw new Fail(5100, "订单已超时或已取消");
        }
        return pay(st, r, o);
    }

    /**
     * Marks an order paid (the provider's confirmation, or an in-server payment) and does what paying it means:
     * takes a mixed payment's balance part, activates combos, credits recharges, applies fee orders, gives points.
     */
    static boolean settle(State st, String orderNo, int payType) {
        JSONObject o = st.order(orderNo);
        if (o == null || o.getIntValue("is_pay") == 1) {
            return false;
        }
        JSONObject u = st.users.get(o.getString("user_id"));
        double cash = Math.min(o.getDoubleValue("pay_cash"), st.balance(u));
        if (cash > 0) {
            st.addBalance(u, -cash, "支付订单 " + orderNo);
        }
        o.put("pay_cash", money(cash));
        o.put("is_pay", 1);
        o.put("pay_time", now());
        if (payType > 0) {
            o.put("pay_type", payType);
            o.put("paytype", payType);
            o.put("paytype_title", payTitle(payType));
        }
        int cat = o.getIntValue("order_category");
        if (cat == 30) {
            Wallet.rechargePaid(st, o, u);
        } else if (cat == 40) {
            Orders.feePaid(st, o);
        } else if (cat == 20) {
            PointsMall.pointsPaid(st, o);
        } else if (cat == 5) {
            o.put("remaining", o.getIntValue("total_number"));
            o.put("expire", java.time.LocalDate.now().plusDays(o.getIntValue("expire_day")).toString());
        }
        if (o.getIntValue("order_status") == 0) {
            o.put("order_status", cat == 40 || cat == 30 ? 7 : 1);
        }
        int points = (int) (o.getDoubleValue("price_final_total") * st.config().getDoubleValue("points_per_yuan"));
        if (points > 0 && cat != 30 && cat != 40 && cat != 20) {
            st.addCredit(u, points, "消费赠送积分", orderNo);
            o.put("points_given", points);
        }
        st.orderMessage(o, "支付成功", "订单 " + orderNo + " 已支付 " + Coupons.fmt(o.getDoubleValue("price_final_total")) + " 元");
        return true;
    }

    /** Gives a paid order's money back the way it came: balance part to the balance, coupon and combo restored. */
    static void refund(State st, JSONObject o, String reason) {
        JSONObject u = st.users.get(o.getString("user_id"));
        if (o.getIntValue("is_pay") == 1) {
            double cash = o.getDoubleValue("pay_cash");
            if (cash > 0) {
                st.addBalance(u, cash, reason + " " + o.getString("order_no"));
            }
            double other = money(o.getDoubleValue("price_final_total") - cash);
            int type = o.getIntValue("pay_type");
            boolean external = other > 0 && (type == WECHAT || type == ALIPAY || type == BANK_CARD);
            JSONArray schedule = new JSONArray();
            schedule.add(o("title", "提交退款申请", "time", now()));
            schedule.add(o("title", external ? "退款处理中，原路退回" : "退款已到账", "time", now()));
            if (o.getIntValue("points_given") > 0) {
                st.addCredit(u, -o.getIntValue("points_given"), "订单退款扣回积分", o.getString("order_no"));
                o.put("points_given", 0);
            }
            o.put("refund", o("status", external ? 1 : 2, "money", o.getDoubleValue("price_final_total"), "create_time", now(),
                    "reason", reason, "schedule", schedule, "pay_title", payTitle(type)));
        }
        if (o.getString("coupon_id") != null && !o.getString("coupon_id").isEmpty()) {
            JSONObject c = Coupons.owned(st, o.getString("user_id"), o.getString("coupon_id"));
            if (c != null && c.getIntValue("status") == 1) {
                c.put("status", 0);
                c.put("order_no", "");
            }
        }
        if (o.getString("recuperate_order_id") != null && !o.getString("recuperate_order_id").isEmpty()) {
            JSONObject combo = st.order(o.getString("recuperate_order_id"));
            if (combo != null) {
                combo.put("remaining", combo.getIntValue("remaining") + 1);
            }
        }
    }
}
