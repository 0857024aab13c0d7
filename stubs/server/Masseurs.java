// Stand-in server: masseurs (regulater): lists, detail, schedule, follows, posts.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Masseurs extends Area {

    Masseurs(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
        on("/regulater/list/new", this::listNew);
        on("/regulater/list/ajax", this::listAjax);
        on("/regulater/list", this::search);
        on("Jsselect.search", r -> {
            r.p.put("words", r.s("keyword"));
            JSONObject d = search(r);
            d.remove("nearby");
            return d;
        });
        on("/regulater/info", this::info);
        on("/regulater/project", this::projects);
        on("/regulater/speed-up/list", this::speedUp);
        on("/regulater/speed-up/project", this::projects);
        on("/regulater/recently-reducible", this::nearest);
        on("/regulater/collect", this::collect);
        on("/regulater/collect/list", this::collectList);
        on("Regulater.collectList", this::collectList);
        on("Jsselect.collectList", this::collectList);
        on("Jsselect.getProjectRegulater", this::forProject);
        on("Regulater.getProjectRegulater", this::forProject);
        on("Regulater.getRegulater", this::forProject);
        on("Regulater.getRegulaterList", this::forOrder);
        on("Regulater.advertisingList", r -> {
            JSONObject d = o("list", arr(views(r, filter(r, null, null))), "img", "");
            return d;
        });
        on("Regulater.credentialsList", r -> {
            JSONObject m = st.find("masseurs", r.s("id"));
            return o("list", m == null ? new JSONArray() : m.getJSONArray("certificates"));
        });
        on("Regulater.getRateList", r -> Projects.commentPage(st, r, null, r.s("id")));
        on("Regulater.regulaterStyle", this::style);
        on("Regulater.stylePraise", r -> {
            JSONObject d = st.find("dynamics", r.s("id"));
            if (d == null) {
                throw fail("动态不存在");
            }
            d.put("praise", Math.max(0, d.getIntValue("praise") + (r.i("type", 1) == -1 ? -1 : 1)));
            return msg("ok");
        });
    }

    // ---- schedule ----

    static LocalDateTime parseTime(String s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        try {
            if (s.matches("\\d{9,}")) {
                long v = Long.parseLong(s);
                return LocalDateTime.ofEpochSecond(v > 10000000000L ? v / 1000 : v, 0,
                        java.time.ZoneId.systemDefault().getRules().getOffset(java.time.Instant.now()));
            }
            return LocalDateTime.parse(s.length() > 16 ? s.substring(0, 16) : s, MINUTE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static long epoch(LocalDateTime t) {
        return t.atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    /** Minutes of service a project_json ([{pro_id,num}]) or a single project id asks for. */
    static int minutes(State st, JSONArray items) {
        int m = 0;
        for (JSONObject it : rows(items)) {
            JSONObject p = st.find("projects", it.getString("pro_id"));
            if (p != null) {
                m += p.getIntValue("service_minutes") * Math.max(1, it.getIntValue("num"));
            }
        }
        return m == 0 ? 60 : m;
    }

    /** The project lines of a request: project_json, else project_id (one of it). */
    static JSONArray items(Req r) {
        if (r.has("project_json")) {
            try {
                return JSON.parseArray(r.s("project_json"));
            } catch (RuntimeException e) {
                return new JSONArray();
            }
        }
        JSONArray a = new JSONArray();
        if (r.has("project_id")) {
            a.add(o("pro_id", r.s("project_id"), "num", "1"));
        }
        return a;
    }

    static boolean activeBooking(JSONObject o) {
        int s = o.getIntValue("order_status");
        return o.getIntValue("order_category") == 1 && (s == 1 || s == 2 || s == 6
                || (s == 0 && secs() - o.getLongValue("create_ts") < 30 * 60));
    }

    /** Whether a masseur can serve [start, start+minutes): inside working hours, after the lead time, no overlap. */
    static boolean free(State st, JSONObject m, LocalDateTime start, int minutes, String exceptOrderNo) {
        if (start == null || start.isBefore(LocalDateTime.now().plusMinutes(60))) {
            return false;
        }
        LocalTime from = LocalTime.parse(m.getJSONArray("work").getString(0));
        LocalTime to = LocalTime.parse(m.getJSONArray("work").getString(1));
        if (start.toLocalTime().isBefore(from) || start.toLocalTime().isAfter(to.minusMinutes(Math.min(minutes, 60)))) {
            return false;
        }
        LocalDateTime end = start.plusMinutes(minutes);
        for (JSONObject o : st.orders) {
            if (eq(o.get("regulater_id"), m.get("id")) && activeBooking(o) && !eq(o.get("order_no"), exceptOrderNo)) {
                LocalDateTime os = parseTime(o.getString("begin_time"));
                if (os != null && start.isBefore(os.plusMinutes(o.getIntValue("minutes"))) && os.isBefore(end)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The first bookable half hour of a masseur in the next 7 days, or null. */
    static LocalDateTime earliest(State st, JSONObject m, int minutes) {
        LocalDateTime t = LocalDateTime.now().plusMinutes(60).withSecond(0).withNano(0);
        t = t.plusMinutes((30 - t.getMinute() % 30) % 30);
        LocalDateTime limit = LocalDate.now().plusDays(7).atStartOfDay();
        for (; t.isBefore(limit); t = t.plusMinutes(30)) {
            if (free(st, m, t, minutes, null)) {
                return t;
            }
        }
        return null;
    }

    static String dayTitle(LocalDate d) {
        long diff = d.toEpochDay() - LocalDate.now().toEpochDay();
        if (diff == 0) {
            return "今天";
        }
        if (diff == 1) {
            return "明天";
        }
        if (diff == 2) {
            return "后天";
        }
        return "周" + "一二三四五六日".charAt(d.getDayOfWeek().getValue() - 1);
    }

    // ---- views and filters ----

    /** A masseur as MasseurInfo.fillThis reads it, with distance from the request's point and follow state. */
    static JSONObject view(State st, JSONObject m, Req r) {
        JSONObject v = copy(m);
        v.remove("project_ids");
        v.remove("work");
        v.remove("label");
        v.put("regulater_id", m.getString("id"));
        v.put("xid", m.getString("id"));
        v.put("rank_id", m.getString("rank"));
        v.put("regulater_rank", m.getString("rank"));
        v.put("type_rank", m.getString("rank_title"));
        JSONObject rank = st.find("ranks", m.getString("rank"));
        v.put("work_type", rank == null ? "" : rank.getString("title")); // read as the level name
        v.put("highOpinion", Projects.highOpinion(Projects.comments(st, null, m.getString("id"), 0, false, false)));
        double lat = r == null ? 0 : r.d("l_lat", 0), lng = r == null ? 0 : r.d("l_lng", 0);
        v.put("nice_distance", lat == 0 && lng == 0 ? "" : distanceText(km(lat, lng, m.getDoubleValue("l_lat"), m.getDoubleValue("l_lng"))));
        JSONObject u = r == null ? null : r.userOrNull();
        v.put("is_collect", u != null && st.collects.contains(u.getString("id") + ":" + m.getString("id")) ? 1 : 0);
        v.put("is_service", m.getIntValue("state"));
        LocalDateTime first = earliest(st, m, 60);
        v.put("is_available", first == null ? 0 : 1);
        v.put("available_title", first == null ? "近7天已约满" : "最早可约 " + dayTitle(first.toLocalDate()) + " " + first.toLocalTime());
        v.put("recently_time", first == null ? 0 : epoch(first));
        boolean far = (lat != 0 || lng != 0) && km(lat, lng, m.getDoubleValue("l_lat"), m.getDoubleValue("l_lng")) > st.config().getDoubleValue("service_radius_km");
        // the card's corner: 1 not bookable, 2 out of the service range, 0 bookable
        v.put("label", o("list_right_top", o("title", v.getString("available_title"),
                "type", m.getIntValue("state") != 1 || first == null ? 1 : far ? 2 : 0)));
        double min = 0;
        JSONArray projects = new JSONArray();
        for (Object id : m.getJSONArray("project_ids")) {
            JSONObject p = st.find("projects", String.valueOf(id));
            if (p != null) {
                double price = Projects.price(p, m.getString("rank"));
                min = min == 0 ? price : Math.min(min, price);
                projects.add(o("id", p.getString("id"), "name", p.getString("name"), "online_price", price, "service_minutes", p.getString("service_minutes")));
            }
        }
        v.put("price", min);
        v.put("projects", projects);
        v.put("project_list", projects);
        JSONArray coupons = new JSONArray();
        for (JSONObject c : rows(st.cat("coupons"))) {
            if (eq(c.get("regulater_id"), m.get("id")) && c.getIntValue("claimable") == 1) {
                coupons.add(Coupons.templateView(st, c, u));
            }
        }
        if (!coupons.isEmpty()) {
            v.put("coupon", coupons.get(0));
        }
        return v;
    }

    List<JSONObject> views(Req r, List<JSONObject> ms) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : ms) {
            l.add(view(st, m, r));
        }
        return l;
    }

    /**
     * Masseurs of the request's city matching its filters (rank, sex, age, type/tag_id/show_type, words), offering all
     * the given projects and, with a begin time, free then; sorted by {@code sort}.
     */
    static List<JSONObject> filter(State st, Req r, JSONArray items, LocalDateTime at) {
        List<JSONObject> l = new ArrayList<>();
        int year = LocalDate.now().getYear();
        String type = r.s("tag_id", r.s("show_type", r.s("regulater_type", "0")));
        int minutes = items == null ? 60 : minutes(st, items);
        for (JSONObject m : rows(st.cat("masseurs"))) {
            if (!eq(m.get("city_id"), r.cityId()) || m.getIntValue("state") != 1) {
                continue;
            }
            if (r.i("rank", 0) != 0 && !eq(m.get("rank"), r.s("rank"))) {
                continue;
            }
            if (r.i("sex", 0) != 0 && m.getIntValue("sex") != r.i("sex", 0)) {
                continue;
            }
            int born = year - m.getIntValue("age");
            int age = r.i("age", 0);
            if (age != 0 && (born < 1970 + age * 10 || born >= 1980 + age * 10)) {
                continue;
            }
            if (!"0".equals(type) && !type.isEmpty() && !eq(m.get("type"), type)) {
                continue;
            }
            String words = r.s("words");
            if (!words.isEmpty() && !m.getString("name").contains(words) && !m.getString("title").contains(words)) {
                continue;
            }
            boolean offers = true;
            for (JSONObject it : rows(items)) {
                offers &= in(m.getJSONArray("project_ids"), it.getString("pro_id"));
            }
            if (!offers || (at != null && !free(st, m, at, minutes, null))) {
                continue;
            }
            l.add(m);
        }
        double lat = r.d("l_lat", 0), lng = r.d("l_lng", 0);
        int sort = r.i("sort", 0);
        if (sort == 1) {
            l.sort((a, b) -> b.getIntValue("service_times") - a.getIntValue("service_times"));
        } else if (sort == 2) {
            l.sort((a, b) -> Double.compare(b.getDoubleValue("rate"), a.getDoubleValue("rate")));
        } else if (sort == 3) {
            l.sort((a, b) -> a.getIntValue("service_times") - b.getIntValue("service_times"));
        } else if (lat != 0 || lng != 0) {
            l.sort((a, b) -> Double.compare(km(lat, lng, a.getDoubleValue("l_lat"), a.getDoubleValue("l_lng")),
                    km(lat, lng, b.getDoubleValue("l_lat"), b.getDoubleValue("l_lng"))));
        }
        return l;
    }

    private List<JSONObject> filter(Req r, JSONArray items, LocalDateTime at) {
        return filter(st, r, items, at);
    }

    // ---- endpoints ----

    private JSONObject listNew(Req r) {
        List<JSONObject> l = filter(r, null, null);
        JSONArray ids = new JSONArray();
        for (JSONObject m : l) {
            ids.add(m.getString("id"));
        }
        return o("list", ids, "data_list", arr(views(r, l.subList(0, Math.min(20, l.size())))));
    }

    private JSONObject listAjax(Req r) {
        List<JSONObject> l = new ArrayList<>();
        for (String id : r.s("ids").split(",")) {
            JSONObject m = st.find("masseurs", id.trim());
            if (m != null) {
                l.add(m);
            }
        }
        return o("data_list", arr(views(r, l)));
    }

    private JSONObject search(Req r) {
        List<JSONObject> hits = filter(r, null, null);
        Map<String, String> rest = new LinkedHashMap<>(r.p);
        rest.remove("words");
        Req all = new Req();
        all.p.putAll(rest);
        all.caller = r.caller;
        List<JSONObject> nearby = new ArrayList<>();
        for (JSONObject m : filter(st, all, null, null)) {
            if (!hits.contains(m)) {
                nearby.add(m);
            }
        }
        return o("list", page(r, views(r, hits)), "nearby", arr(views(r, nearby)));
    }

    private JSONObject info(Req r) throws Fail {
        JSONObject m = null;
        if (r.has("id")) {
            m = st.find("masseurs", r.s("id"));
        } else if (r.has("empcode")) {
            for (JSONObject x : rows(st.cat("masseurs"))) {
                if (r.s("empcode").equalsIgnoreCase(x.getString("empcode"))) {
                    m = x;
                }
            }
        }
        if (m == null) {
            throw fail("调理师不存在");
        }
        JSONObject v = view(st, m, r);
        v.put("share_title", "推荐调理师：" + m.getString("name"));
        v.put("share_content", m.getString("title"));
        v.put("share_url", st.config().getString("share_url") + "?regulater_id=" + m.getString("id"));
        return v;
    }

    private JSONObject projects(Req r) throws Fail {
        JSONObject m = st.find("masseurs", r.s("id"));
        if (m == null) {
            throw fail("调理师不存在");
        }
        List<JSONObject> l = new ArrayList<>();
        JSONArray cats = new JSONArray();
        for (Object id : m.getJSONArray("project_ids")) {
            JSONObject p = st.find("projects", String.valueOf(id));
            if (p != null) {
                l.add(Projects.view(st, p, m));
                JSONObject c = st.find("categories", p.getString("category_id"));
                if (c != null && !cats.contains(c)) {
                    cats.add(c);
                }
            }
        }
        return o("list", arr(l), "category", cats);
    }

    private JSONObject speedUp(Req r) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : filter(r, null, null)) {
            LocalDateTime t = m.getIntValue("speed_up") == 1 ? earliest(st, m, 60) : null;
            if (t != null && t.isBefore(LocalDateTime.now().plusHours(3))) {
                l.add(view(st, m, r));
            }
        }
        return o("list", arr(l));
    }

    private JSONObject nearest(Req r) throws Fail {
        JSONObject m = st.find("masseurs", r.s("regulater_id"));
        if (m == null) {
            throw fail("调理师不存在");
        }
        LocalDateTime t = earliest(st, m, minutes(st, items(r)));
        if (t == null) {
            return o("status", 1, "recently_time", 0, "id", "", "title", "近7天已约满");
        }
        long mins = java.time.Duration.between(LocalDateTime.now(), t).toMinutes();
        return o("status", 0, "recently_time", mins, "id", t.format(MINUTE),
                "title", t.format(java.time.format.DateTimeFormatter.ofPattern("MM-dd")) + " (" + dayTitle(t.toLocalDate()) + ") " + t.toLocalTime());
    }

    private JSONObject collect(Req r) throws Fail {
        String uid = r.uid();
        if (st.find("masseurs", r.s("id")) == null) {
            throw fail("调理师不存在");
        }
        String key = uid + ":" + r.s("id");
        if (r.i("type", 1) == 2) {
            st.collects.remove(key);
            return msg("已取消关注");
        }
        st.collects.add(key);
        return msg("关注成功");
    }

    private JSONObject collectList(Req r) throws Fail {
        String uid = r.uid();
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : rows(st.cat("masseurs"))) {
            if (st.collects.contains(uid + ":" + m.getString("id"))) {
                l.add(view(st, m, r));
            }
        }
        return list(r, l);
    }

    private JSONObject forProject(Req r) throws Fail {
        JSONObject a = r.has("address_id") && r.userOrNull() != null ? Addresses.get(st, r.uid(), r.s("address_id")) : null;
        if (a != null) {
            r.p.put("city_id", a.getString("city_id"));
            r.p.put("l_lat", a.getString("l_lat"));
            r.p.put("l_lng", a.getString("l_lng"));
        }
        JSONArray items = items(r);
        LocalDateTime at = parseTime(r.s("begin_time"));
        List<JSONObject> l = views(r, filter(r, items, at));
        List<JSONObject> served = new ArrayList<>();
        JSONObject u = r.userOrNull();
        for (JSONObject o : st.orders) {
            if (u != null && eq(o.get("user_id"), u.get("id")) && o.getIntValue("order_category") == 1 && o.getIntValue("order_status") >= 6) {
                JSONObject m = st.find("masseurs", o.getString("regulater_id"));
                if (m != null) {
                    served.add(view(st, m, r));
                }
            }
        }
        return o("list", arr(l), "recommend", arr(l.subList(0, Math.min(2, l.size()))), "servedRegulaterList", arr(served),
                "rank_list", st.cat("ranks"), "regulater_rank", st.cat("ranks"), "tips", l.isEmpty() ? "该时间暂无可约调理师" : "",
                "rand_key", (int) (secs() % 100000));
    }

    private JSONObject forOrder(Req r) throws Fail {
        JSONObject o = st.order(r.s("order_no"));
        if (o == null || !eq(o.get("user_id"), r.uid())) {
            throw fail("订单不存在");
        }
        r.p.put("city_id", o.getJSONObject("addressDetail").getString("city_id"));
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : filter(r, o.getJSONArray("items"), null)) {
            if (!eq(m.get("id"), o.get("regulater_id"))
                    && free(st, m, parseTime(o.getString("begin_time")), o.getIntValue("minutes"), o.getString("order_no"))) {
                l.add(view(st, m, r));
            }
        }
        return o("list", arr(l));
    }

    private JSONObject style(Req r) {
        JSONArray top = new JSONArray();
        Map<String, JSONArray> byDate = new LinkedHashMap<>();
        for (JSONObject d : rows(st.cat("dynamics"))) {
            if (!eq(d.get("regulater_id"), r.s("rid"))) {
                continue;
            }
            JSONObject v = copy(d);
            v.put("praise_number", d.getIntValue("praise"));
            v.put("update_time", d.getString("create_time"));
            if (d.getIntValue("top") == 1) {
                top.add(v);
            }
            String day = d.getString("create_time").substring(0, 10);
            if (r.s("date").isEmpty() || day.compareTo(r.s("date")) < 0) {
                byDate.computeIfAbsent(day, k -> new JSONArray()).add(v);
            }
        }
        JSONObject list = new JSONObject(true);
        list.putAll(byDate);
        return o("top", r.s("date").isEmpty() ? top : new JSONArray(), "list", list);
    }
}
