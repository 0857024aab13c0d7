// Stand-in server: the state it keeps (seeded catalogue plus users, orders, balances... changed by the app).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All data of the server. The catalogue comes from the seed file: {@code stubs/server/seed.json} relative to the
 * working directory, or the path in the system property {@code standin.seed} (else the class path resource
 * {@code /server/seed.json}). Entities are fastjson objects in the keys the app reads.
 */
public final class State {

    public final JSONObject seed;
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** login token to user id */
    public final Map<String, String> tokens = new HashMap<>();
    /** mobile to the last SMS code sent */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final List<JSONObject> addresses = new ArrayList<>();
    /** every order: service (order_category 1), combo (5), store (11), mall (15), points (20), recharge (30), fee (40) */
    public final List<JSONObject> orders = new ArrayList<>();
    public final List<JSONObject> userCoupons = new ArrayList<>();
    /** balance ledger lines {user_id, reason, money, create_time} */
    public final List<JSONObject> ledger = new ArrayList<>();
    public final List<JSONObject> credits = new ArrayList<>();
    public final List<JSONObject> walletBills = new ArrayList<>();
    public final List<JSONObject> messages = new ArrayList<>();
    public final List<JSONObject> comments = new ArrayList<>();
    public final List<JSONObject> cart = new ArrayList<>();
    public final List<JSONObject> bankCards = new ArrayList<>();
    public final List<JSONObject> searchLog = new ArrayList<>();
    public final List<JSONObject> events = new ArrayList<>();
    /** AJ device commands {cmd_id, uuid, cmd, params, status, create_time} */
    public final List<JSONObject> commands = new ArrayList<>();
    /** user id + ":" + masseur id */
    public final Set<String> collects = new HashSet<>();
    /** device or user id + ":" + popup id */
    public final Set<String> popupsShown = new HashSet<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    private long seq = 1000;

    private State(JSONObject seed) {
        this.seed = seed;
        for (JSONObject c : Area.rows(seed.getJSONArray("comments"))) {
            comments.add(c);
        }
    }

    static State load() {
        try {
            String path = System.getProperty("standin.seed", "stubs/server/seed.json");
            File f = new File(path);
            String text;
            if (f.isFile()) {
                text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            } else {
                InputStream in = State.class.getResourceAsStream("/server/seed.json");
                if (in == null) {
                    throw new IllegalStateException("seed file not found: " + f.getAbsolutePath());
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                int n;
                while ((n = in.read(b)) > 0) {
                    out.write(b, 0, n);
                }
                in.close();
                text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
            return new State(JSON.parseObject(text));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A seeded catalogue list (never null). */
    public JSONArray cat(String key) {
        JSONArray a = seed.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            seed.put(key, a);
        }
        return a;
    }

    public JSONObject config() {
        return seed.getJSONObject("config");
    }

    /** The catalogue entry with this id, or null. */
    public JSONObject find(String key, String id) {
        for (JSONObject j : Area.rows(cat(key))) {
            if (Area.eq(j.get("id"), id)) {
                return j;
            }
        }
        return null;
    }

    public String nextId() {
        return String.valueOf(++seq);
    }

    public String orderNo() {
        return "YS" + (System.currentTimeMillis() / 1000) + (++seq);
    }

    /** The order with this order number or id, or null. */
    public JSONObject order(String noOrId) {
        for (JSONObject o : orders) {
            if (Area.eq(o.get("order_no"), noOrId) || Area.eq(o.get("id"), noOrId)) {
                return o;
            }
        }
        return null;
    }

    /** Balance of a user: recharged money plus given money. */
    public double balance(JSONObject u) {
        return Area.money(u.getDoubleValue("recharge") + u.getDoubleValue("give"));
    }

    /** Moves money into (positive) or out of (negative) a user's balance and writes the ledger line. */
    void addBalance(JSONObject u, double money, String reason) {
        if (money >= 0) {
            u.put("recharge", Area.money(u.getDoubleValue("recharge") + money));
        } else {
            double give = u.getDoubleValue("give");
            double fromGive = Math.min(give, -money);
            u.put("give", Area.money(give - fromGive));
            u.put("recharge", Area.money(u.getDoubleValue("recharge") + money + fromGive));
        }
        ledger.add(0, Area.o("user_id", u.getString("id"), "reason", reason,
                "money", (money >= 0 ? "+" : "") + Area.money(money), "create_time", Area.now()));
    }

    void addCredit(JSONObject u, int credit, String reason, String orderNo) {
        u.put("credit", u.getIntValue("credit") + credit);
        credits.add(0, Area.o("id", nextId(), "user_id", u.getString("id"), "credit", (credit >= 0 ? "+" : "") + credit,
                "type", credit >= 0 ? "1" : "2", "reason", reason, "order_no", orderNo == null ? "" : orderNo,
                "create_time", Area.now()));
    }

    /** A message of a type (MessageActivity routes by it: 0 notice, 7/8 coupons, 9/10 account...). */
    void message(String uid, int type, String title, String content) {
        messages.add(0, Area.o("id", nextId(), "user_id", uid, "type", type, "title", title, "content", content,
                "url", "", "pic", "", "is_read", 0, "create_time", Area.now()));
    }

    /**
     * A message about an order, typed as it opens from the list: a service order (and its fee orders) 1, opening the
     * order's detail; a store order 30, its store order detail; a recharge 9 and other payments 10, the account. It
     * carries the order's id and number.
     */
    void orderMessage(JSONObject o, String title, String content) {
        int cat = o.getIntValue("order_category");
        JSONObject about = cat == 40 && order(o.getString("main_order_no")) != null ? order(o.getString("main_order_no")) : o;
        message(o.getString("user_id"), cat == 1 || cat == 40 ? 1 : cat == 11 ? 30 : cat == 30 ? 9 : 10, title, content);
        messages.get(0).fluentPut("order_id", about.getString("id")).fluentPut("order_no", about.getString("order_no"))
                .fluentPut("source_type", about.getIntValue("order_category"));
    }
}
