// Stand-in server: service projects, comments, combos for sale, group-buy checks, history.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Projects extends Area {

    Projects(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
        on("/project/list", this::list);
        on("Project.projectList", this::list);
        on("/project/detail", this::detail);
        on("Project.projectDetails", r -> {
            JSONObject d = detail(r);
            List<JSONObject> c = comments(st, r.s("id"), null, 0, false, false);
            d.put("rate_list", c.isEmpty() ? new JSONObject() : c.get(0));
            return d;
        });
        on("/project/criticize", r -> {
            List<JSONObject> c = comments(st, r.s("id"), null, 0, false, false);
            return o("rate_list", page(r, c), "rate_times", c.size(), "highOpinion", highOpinion(c));
        });
        on("Project.commentList", r -> commentPage(st, r, r.s("id"), null));
        on("/project/relation", this::relation);
        on("/project/append", this::append);
        on("Project.getHgProjectList", this::hgList);
        on("Project.recommendList", this::recommend);
        on("Project.remarkLabel", this::remarkLabel);
        on("User.historyList", r -> {
            String uid = r.uid();
            List<JSONObject> l = new ArrayList<>();
            for (Object id : history(r.user())) {
                JSONObject p = st.find("projects", String.valueOf(id));
                if (p != null) {
                    l.add(view(st, p, null));
                }
            }
            return list(r, l);
        });
        on("/recuperate/list", this::comboList);
        on("/regulater/recuperate-list", r -> {
            JSONObject m = st.find("masseurs", r.s("regulater_id"));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : rows(st.cat("combos"))) {
                if (m != null && in(m.getJSONArray("project_ids"), c.get("project_id"))) {
                    l.add(combo(st, c, m.getString("rank")));
                }
            }
            return list(r, l);
        });
        on("/recuperate/info", r -> {
            JSONObject c = st.find("combos", r.s("id"));
            if (c == null) {
                throw fail("套餐不存在");
            }
            return combo(st, c, null);
        });
        on("/recuperate/is-sale", r -> {
            JSONObject c = st.find("combos", r.s("id"));
            if (c == null || c.getIntValue("is_sale") != 1) {
                throw fail("该套餐已下架");
            }
            return msg("ok");
        });
        on("Spell.isCreateOrder", r -> {
            throw fail("拼团活动已结束");
        });
        on("Spell.isSeckillCreateOrder", r -> {
            throw fail("秒杀活动已结束");
        });
        on("Spell.seckillSubscribe", r -> {
            throw fail("秒杀活动已结束");
        });
    }

    // ---- views ----

    /** Price of a project at a masseur rank (the rank's price, else the online price). */
    static double price(JSONObject p, String rank) {
        for (JSONObject rp : rows(p.getJSONArray("rank_price"))) {
            if (eq(rp.get("id"), rank)) {
                return rp.getDoubleValue("price");
            }
        }
        return p.getDoubleValue("online_price");
    }

    /** A project as ProjectInfo.fillThis reads it, priced for the masseur's rank when one is given. */
    static JSONObject view(State st, JSONObject p, JSONObject masseur) {
        JSONObject v = copy(p);
        v.remove("append_ids");
        v.remove("relation_ids");
        v.put("project_id", p.getString("id"));
        v.put("project_name", p.getString("name"));
        v.put("image", p.getString("img_url"));
        if (masseur != null) {
            v.put("online_price", price(p, masseur.getString("rank")));
        }
        v.put("count_times", p.getString("sale_number"));
        v.put("is_available", 1);
        v.put("is_appointment", bookable(st, p, masseur) ? 0 : 1); // the app reads 0 as bookable
        v.put("project_instruction", instruction(st, p));
        JSONArray labels = new JSONArray();
        for (JSONObject t : rows(st.cat("coupons"))) {
            if (t.getIntValue("claimable") == 1 && (in(t.getJSONArray("project_ids"), p.get("id"))
                    || (masseur != null && eq(t.get("regulater_id"), masseur.get("id"))))) {
                labels.add(o("id", t.getString("id"), "type", "coupon", "title", Coupons.ruleText(t), "activity_des", t.getString("name"), "is_collect", 0));
            }
        }
        v.put("activity_label", labels);
        v.put("share_title", p.getString("name"));
        v.put("share_content", p.getString("recommend"));
        JSONArray specs = new JSONArray();
        double min = 0;
        for (JSONObject c : rows(st.cat("combos"))) {
            if (eq(c.get("project_id"), p.get("id"))) {
                for (JSONObject s : rows(c.getJSONArray("specs"))) {
                    specs.add(spec(c, s));
                    min = min == 0 ? s.getDoubleValue("price") : Math.min(min, s.getDoubleValue("price"));
                }
            }
        }
        v.put("recuperate_num", specs.size());
        v.put("recuperate_price", min);
        v.put("recuperate_spec_list", specs);
        return v;
    }

    /** Whether a serving masseur (the given one, else any) offers the project. */
    static boolean bookable(State st, JSONObject p, JSONObject masseur) {
        for (JSONObject m : rows(st.cat("masseurs"))) {
            if ((masseur == null || eq(m.get("id"), masseur.get("id"))) && m.getIntValue("state") == 1 && in(m.getJSONArray("project_ids"), p.get("id"))) {
                return true;
            }
        }
        return false;
    }

    /** The order notes of a project: its duration and limits, then the fare, rescheduling and refund rules. */
    static String instruction(State st, JSONObject p) {
        StringBuilder b = new StringBuilder("服务时长：" + p.getString("service_minutes") + "分钟");
        if (p.getString("limit_age") != null) {
            b.append("\n适用年龄：").append(p.getString("limit_age"));
        }
        if (p.getString("limit_gander") != null) {
            b.append("\n仅限").append(p.getString("limit_gander")).append("性");
        }
        for (String k : new String[]{"22", "23", "24"}) {
            JSONObject page = st.seed.getJSONObject("pages").getJSONObject(k);
            b.append("\n").append(page.getString("title")).append("：").append(page.getString("body"));
        }
        return b.toString();
    }

    static JSONObject spec(JSONObject combo, JSONObject s) {
        return o("id", s.getString("id"), "recuperate_plan_id", combo.getString("id"), "recuperate_plan_spec_id", s.getString("id"),
                "title", s.getString("title"), "name", combo.getString("name"), "rank", s.getString("rank"), "number", s.getIntValue("number"),
                "expire_day", s.getString("expire_day"), "price", s.getDoubleValue("price"), "online_price", s.getDoubleValue("price"),
                "unit_price", s.getDoubleValue("unit_price"), "gift_list", new JSONObject());
    }

    /** A combo plan as ComboInfo.fillThis reads it; with a rank, its spec for that rank is the current one. */
    static JSONObject combo(State st, JSONObject c, String rank) {
        JSONArray specs = c.getJSONArray("specs");
        JSONObject cur = specs.getJSONObject(0);
        for (JSONObject s : rows(specs)) {
            if (eq(s.get("rank"), rank)) {
                cur = s;
            }
        }
        JSONObject p = st.find("projects", c.getString("project_id"));
        JSONArray rankList = new JSONArray();
        JSONArray specList = new JSONArray();
        for (JSONObject s : rows(specs)) {
            JSONObject rk = st.find("ranks", s.getString("rank"));
            specList.add(spec(c, s));
            rankList.add(o("rank", s.getString("rank"), "rank_title", rk == null ? "" : rk.getString("title"),
                    "rank_price", s.getDoubleValue("unit_price"), "recuperate_spec_list", arr(java.util.Collections.singletonList(spec(c, s))),
                    "projects", arr(java.util.Collections.singletonList(o("id", s.getString("id"), "type", "1", "number", s.getIntValue("number"),
                            "can_use_number", s.getIntValue("number"), "project_detail", arr(java.util.Collections.singletonList(p == null
                                    ? new JSONObject() : view(st, p, null).fluentPut("recuperate_price", s.getDoubleValue("unit_price")))))))));
        }
        JSONObject rk = st.find("ranks", cur.getString("rank"));
        return o("id", c.getString("id"), "recuperate_plan_id", c.getString("id"), "recuperate_plan_spec_id", cur.getString("id"),
                "name", c.getString("name"), "img_url", c.getString("img_url"), "surface_plot", c.getString("img_url"),
                "unit_price", cur.getDoubleValue("unit_price"), "number", cur.getIntValue("number"), "rank", cur.getString("rank"),
                "rank_title", rk == null ? "" : rk.getString("title"), "rank_desc", rk == null ? "" : rk.getString("desc"),
                "instruction", c.getString("instruction"), "recuperate_price", cur.getDoubleValue("price"), "price", cur.getDoubleValue("price"),
                "online_price", cur.getDoubleValue("price"), "status", 1, "is_sale", c.getIntValue("is_sale"), "type", "1",
                "project_num", 1, "all_num", cur.getIntValue("number"),
                "service_minutes", p == null ? "" : p.getString("service_minutes"),
                "project", p == null ? new JSONObject() : view(st, p, null), "rank_list", rankList, "recuperate_spec_list", specList);
    }

    /** Comments on a project and/or a masseur, newest first; rate 1..5 filters by stars. */
    static List<JSONObject> comments(State st, String projectId, String masseurId, int rate, boolean withText, boolean withImages) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = st.comments.size() - 1; i >= 0; i--) {
            JSONObject c = st.comments.get(i);
            if ((projectId == null || eq(c.get("project_id"), projectId)) && (masseurId == null || eq(c.get("regulater_id"), masseurId))
                    && (rate == 0 || c.getIntValue("rank") == rate) && (!withText || !c.getString("content").isEmpty())
                    && (!withImages || !c.getJSONArray("images").isEmpty())) {
                l.add(commentView(st, c));
            }
        }
        return l;
    }

    static JSONObject commentView(State st, JSONObject c) {
        JSONObject m = st.find("masseurs", c.getString("regulater_id"));
        JSONObject p = st.find("projects", c.getString("project_id"));
        JSONArray labels = new JSONArray();
        int i = 0;
        for (Object t : c.getJSONArray("label")) {
            labels.add(o("id", String.valueOf(++i), "title", t));
        }
        boolean anon = c.getIntValue("anonymous") == 1;
        return o("id", c.getString("id"), "comment", c.getString("content"), "content", c.getString("content"),
                "create_time", c.getString("create_time"), "rate_id", c.getString("id"), "order_no", c.getString("order_no"),
                "rank", c.getIntValue("rank"), "rank_title", c.getIntValue("rank") >= 4 ? "好评" : c.getIntValue("rank") == 3 ? "中评" : "差评",
                "anonymous", anon ? 1 : 0,
                "user", o("nickname", anon ? "匿名用户" : c.getString("nickname"), "headimg", anon ? "" : c.getString("headimg")),
                "regulater", m == null ? new JSONObject() : o("id", m.getString("id"), "name", m.getString("name"), "image_head", m.getString("image_head")),
                "project", p == null ? new JSONObject() : o("id", p.getString("id"), "name", p.getString("name")),
                "label", labels, "images", c.getJSONArray("images"));
    }

    /** The share of good comments in percent (the app adds the "%"). */
    static long highOpinion(List<JSONObject> c) {
        if (c.isEmpty()) {
            return 100;
        }
        int good = 0;
        for (JSONObject x : c) {
            if (x.getIntValue("rank") >= 4) {
                good++;
            }
        }
        return Math.round(good * 100.0 / c.size());
    }

    /** A page of comments with the star counts (Project.commentList, Regulater.getRateList). */
    static JSONObject commentPage(State st, Req r, String projectId, String masseurId) {
        List<JSONObject> all = comments(st, projectId, masseurId, 0, false, false);
        List<JSONObject> l = comments(st, projectId, masseurId, r.i("rate", 0), r.i("comment", 0) == 1, r.i("img", 0) == 1);
        int[] n = new int[6];
        for (JSONObject c : all) {
            n[Math.max(1, Math.min(5, c.getIntValue("rank")))]++;
        }
        return o("list", page(r, l), "number", o("one", n[1], "two", n[2], "three", n[3], "four", n[4], "five", n[5], "all", all.size()),
                "highOpinion", highOpinion(all));
    }

    static JSONArray history(JSONObject u) {
        JSONArray h = u.getJSONArray("history");
        if (h == null) {
            h = new JSONArray();
            u.put("history", h);
        }
        return h;
    }

    /** Projects sold in a city, optionally of one category or matching words. */
    static List<JSONObject> inCity(State st, String cityId, String categoryId, String words) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : rows(st.cat("projects"))) {
            if (p.getIntValue("is_append") == 1 && words.isEmpty() && categoryId.isEmpty()) {
                continue;
            }
            if (in(p.getJSONArray("city_id"), cityId) && (categoryId.isEmpty() || "0".equals(categoryId) || eq(p.get("category_id"), categoryId))
                    && (words.isEmpty() || p.getString("name").contains(words) || p.getString("content").contains(words))) {
                l.add(p);
            }
        }
        return l;
    }

    static void sort(List<JSONObject> l, int sort) {
        if (sort == 1) {
            l.sort((a, b) -> b.getIntValue("sale_number") - a.getIntValue("sale_number"));
        } else if (sort == 2) {
            l.sort((a, b) -> Double.compare(a.getDoubleValue("online_price"), b.getDoubleValue("online_price")));
        } else if (sort == 3) {
            l.sort((a, b) -> Double.compare(b.getDoubleValue("online_price"), a.getDoubleValue("online_price")));
        }
    }

    static JSONArray categories(State st) {
        JSONArray a = new JSONArray();
        a.add(o("id", "0", "title", "全部", "type", 0));
        for (JSONObject c : rows(st.cat("categories"))) {
            a.add(o("id", c.getString("id"), "title", c.getString("title"), "type", 0));
        }
        return a;
    }

    // ---- endpoints ----

    private JSONObject list(Req r) {
        List<JSONObject> l = inCity(st, r.cityId(), r.s("category_id"), r.s("words"));
        sort(l, r.i("sort", 0));
        List<JSONObject> v = new ArrayList<>();
        for (JSONObject p : l) {
            v.add(view(st, p, null));
        }
        JSONObject city = st.find("cities", r.cityId());
        return o("list", page(r, v), "category", categories(st), "is_city_open", city == null ? 0 : city.getIntValue("is_open"),
                "search", st.seed.getJSONObject("home").getJSONArray("search"));
    }

    private JSONObject detail(Req r) throws Fail {
        JSONObject p = st.find("projects", r.s("id"));
        if (p == null) {
            throw fail("项目不存在");
        }
        JSONObject m = r.has("xrid") ? st.find("masseurs", r.s("xrid")) : null;
        JSONObject u = r.userOrNull();
        if (u != null) {
            JSONArray h = history(u);
            h.remove(p.getString("id"));
            h.add(0, p.getString("id"));
        }
        JSONObject v = view(st, p, m);
        v.put("is_available", m == null || in(m.getJSONArray("project_ids"), p.get("id")) ? 1 : 0);
        for (JSONObject l : rows(v.getJSONArray("activity_label"))) {
            l.put("is_collect", Coupons.templateView(st, st.find("coupons", l.getString("id")), u).getIntValue("is_collect"));
        }
        return v;
    }

    private JSONObject relation(Req r) {
        JSONObject p = st.find("projects", r.s("project_id"));
        JSONObject m = st.find("masseurs", r.s("regulater_id"));
        List<JSONObject> l = new ArrayList<>();
        if (p != null) {
            l.add(view(st, p, m)); // the asked project comes first: the pairing dialog preselects it
            for (Object id : p.getJSONArray("relation_ids")) {
                JSONObject x = st.find("projects", String.valueOf(id));
                if (x != null && (m == null || in(m.getJSONArray("project_ids"), id))) {
                    l.add(view(st, x, m));
                }
            }
        }
        return o("is_have_relation", l.size() > 1 ? "1" : "0", "limit_min_number", p == null ? 1 : p.getIntValue("limit_min_number"), "list", arr(l));
    }

    private JSONObject append(Req r) {
        JSONObject p = st.find("projects", r.s("project_id"));
        JSONObject m = st.find("masseurs", r.s("regulater_id"));
        List<JSONObject> l = new ArrayList<>();
        if (p != null) {
            for (Object id : p.getJSONArray("append_ids")) {
                JSONObject x = st.find("projects", String.valueOf(id));
                if (x != null && (m == null || in(m.getJSONArray("project_ids"), id))) {
                    l.add(view(st, x, m));
                }
            }
        }
        return o("list", arr(l));
    }

    private JSONObject hgList(Req r) {
        JSONObject m = st.find("masseurs", r.s("xrid"));
        List<JSONObject> l = new ArrayList<>();
        if (m != null) {
            for (Object id : m.getJSONArray("project_ids")) {
                JSONObject x = st.find("projects", String.valueOf(id));
                if (x != null && !eq(id, r.s("xpid"))) {
                    l.add(view(st, x, m));
                }
            }
        }
        return o("code", 1, "list", arr(l));
    }

    private JSONObject recommend(Req r) {
        List<JSONObject> l = new ArrayList<>();
        if (r.has("department_id")) {
            for (JSONObject sp : rows(st.cat("store_projects"))) {
                if (eq(sp.get("department_id"), r.s("department_id"))) {
                    l.add(Stores.projectView(st, sp));
                }
            }
            return o("list", arr(l));
        }
        List<JSONObject> ps = inCity(st, r.cityId(), "", "");
        Projects.sort(ps, 1);
        for (JSONObject p : ps) {
            if (!eq(p.get("id"), r.s("type"))) {
                l.add(view(st, p, null));
            }
        }
        return o("list", page(r, l));
    }

    private JSONObject remarkLabel(Req r) {
        boolean project = r.i("type", 1) == 1;
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject c : st.comments) {
            if (eq(project ? c.get("project_id") : c.get("regulater_id"), r.s("id"))) {
                for (Object t : c.getJSONArray("label")) {
                    counts.merge(String.valueOf(t), 1, Integer::sum);
                }
            }
        }
        JSONArray list = new JSONArray();
        int i = 0;
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            list.add(o("id", String.valueOf(++i), "title", e.getKey(), "number", e.getValue()));
        }
        return o("list", list);
    }

    private JSONObject comboList(Req r) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : rows(st.cat("combos"))) {
            if (c.getIntValue("is_sale") == 1 && in(c.getJSONArray("city_ids"), r.cityId())
                    && (!r.has("pro_id") || eq(c.get("project_id"), r.s("pro_id")))) {
                l.add(combo(st, c, null));
            }
        }
        return o("list", page(r, l), "share_url", st.config().getString("share_url"));
    }
}
