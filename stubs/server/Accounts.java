// Stand-in server: accounts, login, profile.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

final class Accounts extends Area {

    private static final SecureRandom RANDOM = new SecureRandom();

    Accounts(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
        on("Core.getCode", this::getCode);
        on("Core.codeLogin", this::codeLogin);
        on("Core.oneclickLogin", this::oneclickLogin);
        on("/activity/new-region-receive", this::newRegionReceive);
        on("Core.doLogout", r -> {
            st.tokens.remove(r.caller.getString("token"));
            return msg("已退出登录");
        });
        on("User.index", r -> userInfo(st, r.user()));
        on("/my/info", r -> userInfo(st, r.user()));
        on("/my/edit", this::edit);
        on("/my/tags", this::tags);
        // What still blocks the deletion: the conditions not met yet (2: an order in progress)
        on("/my/write-off/info", r -> {
            boolean busy = busy(r.user());
            JSONArray list = new JSONArray();
            for (JSONObject g : rows(st.cat("write_off_info"))) {
                JSONArray open = new JSONArray();
                for (JSONObject c : rows(g.getJSONArray("list"))) {
                    if (busy && "2".equals(c.getString("id"))) open.add(c);
                }
                if (!open.isEmpty()) list.add(o("title", g.getString("title"), "list", open));
            }
            return o("list", list);
        });
        on("/my/write-off", this::writeOff);
        on("User.editMobile", this::editMobile);
        on("User.editProFile", r -> {
            r.user().put("is_recommend", r.i("is_recommend", 1));
            return msg("设置成功");
        });
        on("User.getProFile", r -> o("is_recommend", r.user().getIntValue("is_recommend")));
        on("User.getAccessToken", r -> {
            JSONObject u = r.user();
            String t = UUID.randomUUID().toString().replace("-", "");
            u.put("access_token", t);
            return o("token", t);
        });
        on("User.authUserCode", r -> {
            JSONObject u = r.user();
            // No authorization takes place here. The request parameters are only appended to the
            // event log, and the reply reports success for any input.
            st.events.add(o("type", "auth_user_code", "user_id", u.getString("id"), "params", new JSONObject(new java.util.HashMap<String, Object>(r.p)), "time", now()));
            return msg("授权成功");
        });
    }

    private JSONObject getCode(Req r) throws Fail {
        String mobile = r.s("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        st.smsCodes.put(mobile, code);
        System.err.println("[stand-in] " + (r.i("voice", 0) == 1 ? "voice" : "SMS") + " code for " + mobile + ": " + code);
        return msg("验证码已发送");
    }

    private void checkCode(String mobile, String code) throws Fail {
        String sent = st.smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw fail("验证码错误");
        }
        st.smsCodes.remove(mobile);
    }

    private JSONObject codeLogin(Req r) throws Fail {
        String mobile = r.s("mobile");
        checkCode(mobile, r.s("code"));
        return login(r, mobile);
    }

    /** One-key login: the operator token can't be checked here, so it logs in the seeded one-key mobile. */
    private JSONObject oneclickLogin(Req r) throws Fail {
        if (!r.has("token") || !r.has("accessCode")) {
            throw fail("一键登录失败，请使用验证码登录");
        }
        String mobile = st.config().getString("one_key_mobile");
        if (mobile == null || mobile.isEmpty()) {
            throw fail("一键登录不可用，请使用验证码登录");
        }
        return login(r, mobile);
    }

    private JSONObject newRegionReceive(Req r) throws Fail {
        JSONObject u = r.user();
        if (u.getIntValue("new_region_received") == 1) {
            throw fail("您已领取过新人礼包");
        }
        u.put("new_region_received", 1);
        JSONArray granted = new JSONArray();
        for (Object id : st.config().getJSONArray("new_user_coupon_ids")) {
            granted.add(Coupons.grant(st, u.getString("id"), String.valueOf(id), "新人礼包"));
        }
        JSONObject d = login(u, r.caller.getString("token"));
        d.put("coupon", granted);
        d.put("msg", "领取成功");
        return d;
    }

    private JSONObject login(Req r, String mobile) {
        JSONObject u = null;
        for (JSONObject x : st.users.values()) {
            if (mobile.equals(x.getString("mobile")) && x.getIntValue("deregistered") == 0) {
                u = x;
            }
        }
        if (u == null) {
            u = newUser(mobile, r);
        } else {
            u.put("is_new", 0);
        }
        for (String k : new String[]{"channel", "device_token", "deviceid", "phone_model", "os_version", "popularize_id"}) {
            if (r.has(k)) {
                u.put(k, r.s(k));
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(token, u.getString("id"));
        return login(u, token);
    }

    private JSONObject login(JSONObject u, String token) {
        JSONObject d = userInfo(st, u);
        d.put("token", token);
        d.put("name", u.getString("nickname"));
        d.put("city", cityName(u.getString("city_id")));
        JSONObject def = Addresses.defaultOf(st, u.getString("id"));
        if (def != null) {
            d.put("addressDetail", def);
        }
        d.put("msg", "登录成功");
        return d;
    }

    private JSONObject newUser(String mobile, Req r) {
        String id = st.nextId();
        JSONObject u = o("id", id, "xid", UUID.randomUUID().toString().replace("-", ""), "mobile", mobile,
                "nickname", "用户" + mobile.substring(7), "headimg", "", "gander", 0, "birth", "", "tags", new JSONArray(),
                "city_id", r.cityId(), "l_lat", 0, "l_lng", 0, "is_new", 1, "is_recommend", 1, "deregistered", 0,
                "recharge", 0, "give", 0, "recharged_total", 0, "credit", 0, "wallet_balance", 0, "wallet_award_total", 0,
                "wallet_withdrawed_total", 0, "is_bind_wx", 0, "create_time", now());
        st.users.put(id, u);
        for (Object cid : st.config().getJSONArray("new_user_coupon_ids")) {
            Coupons.grant(st, id, String.valueOf(cid), "新人注册");
        }
        for (JSONObject m : rows(st.cat("welcome_messages"))) {
            st.message(id, m.getIntValue("type"), m.getString("title"), m.getString("content"));
        }
        return u;
    }

    private String cityName(String cityId) {
        JSONObject c = st.find("cities", cityId);
        return c == null ? "" : c.getString("name");
    }

    /** The user as the mine page and the login read it (CustomerInfo.fillUserInfo / fillThis). */
    static JSONObject userInfo(State st, JSONObject u) {
        String uid = u.getString("id");
        double bal = st.balance(u);
        int unread = 0;
        for (JSONObject m : st.messages) {
            if (uid.equals(m.getString("user_id")) && m.getIntValue("is_read") == 0) {
                unread++;
            }
        }
        JSONObject aj = AjDevices.identity(st, u);
        JSONObject d = o("id", uid, "xid", u.getString("xid"), "nickname", u.getString("nickname"), "name", u.getString("nickname"),
                "mobile", u.getString("mobile"), "headimg", u.getString("headimg"), "show_headimg", 1, "gander", u.getIntValue("gander"),
                "birth", u.getString("birth"), "tags", u.getJSONArray("tags"), "city_id", u.getString("city_id"),
                "l_lng", u.get("l_lng"), "l_lat", u.get("l_lat"), "is_new", u.getIntValue("is_new"),
                "credit", String.valueOf(u.getIntValue("credit")), "free_amount", bal, "cash", bal, "cash_total", bal,
                "recharge", u.getDoubleValue("recharge"), "give", u.getDoubleValue("give"), "account", bal,
                "coupon", Coupons.usableCount(st, uid), "store_card", 0, "no_read_message", unread,
                "store_account", "", "store_url", "", "store_order_url", "", "store_coupon_url", "", "saler_type", 0, "saler_url", "",
                "merchant_type", aj.getIntValue("merchant_type"), "merchant_id", aj.getString("merchant_id"),
                "store_id", aj.getString("store_id"), "store_name", "",
                "shop_card_number", "", "shop_card_url", "", "partner_url", "", "enchashment_url", "",
                "wallet_balance", String.valueOf(money(u.getDoubleValue("wallet_balance"))), "wallet_status", 1,
                "partner", o("total_split_amt", "0", "residue_amt", "0", "is_show", 0),
                "user_vip", vip(st, u));
        return d;
    }

    /** UserVipInfo of a user: the level its total recharge reaches. */
    static JSONObject vip(State st, JSONObject u) {
        JSONObject level = null;
        for (JSONObject l : rows(st.cat("vip_levels"))) {
            if (u.getDoubleValue("recharged_total") >= l.getDoubleValue("min_recharge")) {
                level = l;
            }
        }
        if (level == null) {
            return new JSONObject();
        }
        return o("id", level.getString("id"), "identity_status", "1", "level_icon", "", "level_name", level.getString("title"),
                "collect_expired_date", "", "expired_date", "", "accompany_days", "", "save_discounts", "0", "collect_days", "",
                "expired_time", "", "perks_list", new JSONArray());
    }

    private JSONObject edit(Req r) throws Fail {
        JSONObject u = r.user();
        if (r.p.containsKey("headimg")) {
            u.put("headimg", r.s("headimg"));
        }
        if (r.has("nickname")) {
            u.put("nickname", r.s("nickname"));
        }
        if (r.has("gander")) {
            u.put("gander", r.i("gander", 0));
        }
        if (r.has("birth")) {
            u.put("birth", r.s("birth"));
        }
        if (r.has("tags")) {
            JSONArray tags = new JSONArray();
            if (!"-1".equals(r.s("tags"))) {
                for (String t : r.s("tags").split(",")) {
                    if (st.find("user_tags", t.trim()) != null) {
                        tags.add(t.trim());
                    }
                }
            }
            u.put("tags", tags);
        }
        return msg("保存成功");
    }

    private JSONObject tags(Req r) throws Fail {
        JSONObject u = r.user();
        JSONArray list = new JSONArray();
        for (JSONObject t : rows(st.cat("user_tags"))) {
            list.add(o("id", t.getString("id"), "title", t.getString("title"), "is_select", in(u.getJSONArray("tags"), t.get("id")) ? 1 : 0));
        }
        return o("list", list);
    }

    private boolean busy(JSONObject u) {
        for (JSONObject o : st.orders) {
            int s = o.getIntValue("order_status");
            if (eq(o.get("user_id"), u.get("id")) && o.getIntValue("order_category") == 1 && (s == 1 || s == 2 || s == 6)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject writeOff(Req r) throws Fail {
        JSONObject u = r.user();
        if (busy(u)) {
            throw fail("您还有进行中的订单，暂不能注销");
        }
        u.put("deregistered", 1);
        return msg("账号已注销");
    }

    private JSONObject editMobile(Req r) throws Fail {
        JSONObject u = r.user();
        String mobile = r.s("mobile");
        if (r.i("step", 1) == 1) {
            if (!mobile.equals(u.getString("mobile"))) {
                throw fail("请使用当前绑定的手机号");
            }
            checkCode(mobile, r.s("code"));
            u.put("mobile_verified_at", secs());
            return msg("验证成功");
        }
        if (secs() - u.getLongValue("mobile_verified_at") > 600) {
            throw fail("请先验证原手机号");
        }
        for (JSONObject x : st.users.values()) {
            if (mobile.equals(x.getString("mobile")) && x.getIntValue("deregistered") == 0) {
                throw fail("该手机号已被绑定");
            }
        }
        checkCode(mobile, r.s("code"));
        u.put("mobile", mobile);
        u.remove("mobile_verified_at");
        st.tokens.values().removeIf(uid -> uid.equals(u.getString("id")));
        return msg("手机号已更换，请重新登录");
    }
}
