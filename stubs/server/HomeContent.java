// Stand-in server: home page, CMS content, the list/search engine.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class HomeContent extends Area {

    HomeContent(StandInServer s) {
        super(s);
    }

    private JSONObject home() {
        return st.seed.getJSONObject("home");
    }

    @Override
    void routes() {
        on("/home/info", this::info);
        on("/home/regulater", r -> o("list", arr(viewsOf(r, Masseurs.filter(st, r, null, null)))));
        on("/home/no-cache", this::noCache);
        on("/home/popup-list", this::popups);
        on("/home/popup-open", r -> {
            String who = r.userOrNull() != null ? r.uid() : r.device();
            st.popupsShown.add(who + ":" + r.s("id"));
            return msg("ok");
        });
        on("/home/project", this::navTab);
        on("/home/banner", r -> o("list", home().getJSONArray(r.i("type", 2) == 3 ? "order_banner" : "mine_banner")));
        on("/project/hot-list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : Projects.inCity(st, r.cityId(), "", "")) {
                if (p.getIntValue("hot") == 1) {
                    l.add(Projects.view(st, p, null));
                }
            }
            return o("list", arr(l));
        });
        on("Activity.getAppDisplayInfo", r -> copy(st.config().getJSONObject("christmas")));
        on("Core.getVideoList", r -> copy(st.config().getJSONObject("video")));
        on("Project.categoryNav", this::categoryNav);
        on("Project.getMapHeadline", this::headlines);
        on("Project.getPicture", this::legacyHome);
        on("Project.homePage", this::legacyHome);
        on("Project.serviceList", this::serviceList);
        on("Project.serviceSearch", this::serviceSearch);
        on("Project.wordsAddLog", this::wordsAddLog);
        on("Project.wordsAddclicks", r -> {
            for (JSONObject l : st.searchLog) {
                if (eq(l.get("id"), r.s("search_statistics_id"))) {
                    l.put("clicks", l.getIntValue("clicks") + 1);
                }
            }
            return msg("ok");
        });
        on("Project.wordsDel", r -> {
            String uid = r.uid();
            st.searchLog.removeIf(l -> uid.equals(l.getString("user_id")));
            return msg("已清空");
        });
        on("Project.wordsSearch", this::wordsSearch);
        on("User.getActivityList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject a : rows(st.cat("activities"))) {
                if (a.getJSONArray("city_ids").isEmpty() || in(a.getJSONArray("city_ids"), r.cityId())) {
                    l.add(a);
                }
            }
            return list(r, l);
        });
        on("User.getArticleList", r -> {
            List<JSONObject> top = new ArrayList<>(), rest = new ArrayList<>();
            for (JSONObject a : rows(st.cat("articles"))) {
                (a.getIntValue("is_top") == 1 ? top : rest).add(a);
            }
            return o("list", page(r, rest), "top", arr(top));
        });
    }

    private List<JSONObject> viewsOf(Req r, List<JSONObject> ms) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : ms) {
            l.add(Masseurs.view(st, m, r));
        }
        return l;
    }

    private int unread(Req r) {
        JSONObject u = r.userOrNull();
        int n = 0;
        for (JSONObject m : st.messages) {
            if (u != null && eq(m.get("user_id"), u.get("id")) && m.getIntValue("is_read") == 0) {
                n++;
            }
        }
        return n;
    }

    private JSONObject info(Req r) {
        JSONObject city = st.find("cities", r.cityId());
        List<JSONObject> projects = new ArrayList<>();
        for (JSONObject p : Projects.inCity(st, r.cityId(), "", "")) {
            projects.add(Projects.view(st, p, null));
        }
        JSONObject u = r.userOrNull();
        return o("banner", home().getJSONArray("banner"), "navigation", home().getJSONArray("navigation"),
                "categoryNav", home().getJSONArray("categoryNav"), "image_text", home().getJSONObject("image_text"),
                "search", home().getJSONArray("search"), "home_search", st.cat("hot_words"), "list", arr(projects),
                "is_sign", u != null && now().substring(0, 10).equals(u.getString("sign_day")) ? 1 : 0,
                "is_city_open", city == null ? 0 : city.getIntValue("is_open"), "notify_number", unread(r));
    }

    private JSONObject noCache(Req r) {
        JSONObject u = r.userOrNull();
        int combos = 0;
        JSONObject going = new JSONObject();
        if (u != null) {
            for (JSONObject o : st.orders) {
                if (!eq(o.get("user_id"), u.get("id"))) {
                    continue;
                }
                if (o.getIntValue("order_category") == 5 && o.getIntValue("order_status") == 1 && o.getIntValue("remaining") > 0) {
                    combos++;
                }
                if (o.getIntValue("order_category") == 1 && o.getIntValue("order_status") == 2) {
                    JSONObject m = st.find("masseurs", o.getString("regulater_id"));
                    JSONObject a = o.getJSONObject("addressDetail");
                    going = o("id", o.getString("id"), "order_no", o.getString("order_no"), "image_head", m.getString("image_head"),
                            "distance", distanceText(km(a.getDoubleValue("l_lat"), a.getDoubleValue("l_lng"), m.getDoubleValue("l_lat"), m.getDoubleValue("l_lng"))));
                }
            }
        }
        return o("recuperate_number", combos, "regulaterGo", going, "user_vip", u == null ? new JSONObject() : Accounts.vip(st, u));
    }

    private JSONObject popups(Req r) {
        JSONObject u = r.userOrNull();
        String who = u != null ? u.getString("id") : r.device();
        String page = r.s("page", "1");
        JSONArray pop = new JSONArray(), floats = new JSONArray();
        for (JSONObject p : rows(home().getJSONArray("popups"))) {
            if (page.equals(p.getString("page")) && !st.popupsShown.contains(who + ":" + p.getString("id"))) {
                pop.add(p);
            }
        }
        for (JSONObject p : rows(home().getJSONArray("floats"))) {
            if (page.equals(p.getString("page"))) {
                floats.add(p);
            }
        }
        return o("user_vip", u == null ? new JSONObject() : Accounts.vip(st, u), "popup_view", pop, "float_view", floats);
    }

    /** A project, store project or product as FirstPageMixInfo reads it (data_type 1, 2, 3). */
    static JSONObject mix(State st, JSONObject x, int type) {
        if (type == 3) {
            return o("id", x.getString("id"), "data_type", 3, "name", x.getString("name"), "thumb", x.getString("surface_plot"),
                    "surface_plot", x.getString("surface_plot"), "price", x.getDoubleValue("price"), "online_price", x.getDoubleValue("price"),
                    "underline_price", x.getDoubleValue("underline_price"), "credit", x.getDoubleValue("credit"),
                    "offset_price", x.getDoubleValue("offset_price"), "open_credit_offset", x.getIntValue("open_credit_offset"),
                    "type", x.getIntValue("type"), "category_id", x.getString("category_id"), "category_title", x.getString("category_title"),
                    "count_times", String.valueOf(x.getIntValue("sale_number")), "tags", new JSONArray());
        }
        if (type == 2) {
            JSONObject s = st.find("stores", x.getString("department_id"));
            return o("id", x.getString("id"), "data_type", 2, "name", x.getString("name"), "shop_id", x.getString("department_id"),
                    "shop_name", s == null ? "" : s.getString("name"), "online_price", x.getDoubleValue("minezo_price"),
                    "offline_price", x.getDoubleValue("underline_price"), "surface_plot", x.getString("surface_plot"),
                    "service_minutes", x.getString("service_minutes"), "count_times", String.valueOf(x.getIntValue("saled_number")), "tags", new JSONArray());
        }
        JSONObject c = st.find("categories", x.getString("category_id"));
        JSONObject v = Projects.view(st, x, null);
        return o("id", x.getString("id"), "data_type", 1, "name", x.getString("name"), "online_price", x.getDoubleValue("online_price"),
                "offline_price", x.getDoubleValue("offline_price"), "surface_plot", x.getString("surface_plot"),
                "service_minutes", x.getString("service_minutes"), "category_id", x.getString("category_id"),
                "category_title", c == null ? "" : c.getString("title"), "count_times", x.getString("sale_number"),
                "recuperate_num", v.getIntValue("recuperate_num"), "recuperate_price", v.getDoubleValue("recuperate_price"),
                "is_recuperate", x.getIntValue("is_recuperate"), "is_appointment", v.getIntValue("is_appointment"), "tags", x.getJSONArray("tags"));
    }

    private List<JSONObject> navItems(Req r, String navId, boolean asMix) {
        JSONObject nav = null;
        for (JSONObject n : rows(home().getJSONArray("categoryNav"))) {
            if (eq(n.get("id"), navId)) {
                nav = n;
            }
        }
        List<JSONObject> l = new ArrayList<>();
        if (nav != null && nav.getIntValue("type") == 2) {
            for (JSONObject p : rows(st.cat("products"))) {
                l.add(mix(st, p, 3));
            }
            return l;
        }
        String cat = nav == null || nav.getString("category_id") == null ? "" : nav.getString("category_id");
        for (JSONObject p : Projects.inCity(st, r.cityId(), cat, "")) {
            l.add(asMix ? mix(st, p, 1) : Projects.view(st, p, null));
        }
        return l;
    }

    private JSONObject navTab(Req r) {
        return o("list", arr(navItems(r, r.s("id"), false)), "search", home().getJSONArray("search"));
    }

    private JSONObject categoryNav(Req r) {
        return list(r, navItems(r, r.s("id"), true));
    }

    private JSONObject headlines(Req r) {
        JSONArray list = new JSONArray();
        for (JSONObject o : st.orders) {
            if (o.getIntValue("order_category") == 1 && o.getIntValue("order_status") >= 1 && o.getIntValue("order_status") <= 7) {
                JSONObject a = o.getJSONObject("addressDetail");
                JSONObject u = st.users.get(o.getString("user_id"));
                String nick = u == null ? "用户" : u.getString("nickname");
                list.add(o("id", o.getString("id"), "title", nick.charAt(0) + "**预约了" + o.getString("title"), "content", o.getString("title"),
                        "pic", u == null ? "" : u.getString("headimg"), "time", o.getString("create_time"),
                        "lat", a.getDoubleValue("l_lat"), "lng", a.getDoubleValue("l_lng")));
            }
        }
        return o("list", list);
    }

    private JSONObject legacyHome(Req r) {
        List<JSONObject> projects = new ArrayList<>();
        for (JSONObject p : Projects.inCity(st, r.cityId(), "", "")) {
            projects.add(Projects.view(st, p, null));
        }
        JSONArray notices = new JSONArray();
        for (JSONObject a : rows(st.cat("activities"))) {
            notices.add(o("id", a.getString("id"), "type", 0, "title", a.getString("title"), "pic", a.getString("pic"), "url", a.getString("url")));
        }
        return o("list", home().getJSONArray("banner"), "banner", home().getJSONArray("banner"), "notice", notices,
                "headlines", headlines(r).getJSONArray("list"), "icon", home().getJSONArray("navigation"), "obm", "",
                "project_category", Projects.categories(st), "discounts", new JSONArray(), "project", arr(projects),
                "project_recommend", arr(projects.subList(0, Math.min(3, projects.size()))));
    }

    /** The main list engine: type 0 projects, 1 masseurs, 2 mall products, 11 stores. */
    private JSONObject serviceList(Req r) {
        int type = r.i("type", 0);
        List<JSONObject> l = new ArrayList<>();
        String words = r.s("words");
        if (type == 1) {
            l = viewsOf(r, Masseurs.filter(st, r, null, null));
        } else if (type == 2) {
            for (JSONObject p : rows(st.cat("products"))) {
                if ((!r.has("category_id") || "0".equals(r.s("category_id")) || eq(p.get("category_id"), r.s("category_id")))
                        && (words.isEmpty() || p.getString("name").contains(words))) {
                    l.add(mix(st, p, 3));
                }
            }
        } else if (type == 11) {
            for (JSONObject s : Stores.inCity(st, r)) {
                boolean hit = words.isEmpty() || s.getString("name").contains(words) || s.getString("minezo_category_des").contains(words);
                for (JSONObject sp : rows(st.cat("store_projects"))) {
                    hit |= eq(sp.get("department_id"), s.get("id")) && sp.getString("name").contains(words);
                }
                if (hit) {
                    l.add(Stores.view(st, s, r));
                }
            }
        } else {
            List<JSONObject> ps = Projects.inCity(st, r.cityId(), r.s("category_id"), words);
            Projects.sort(ps, r.i("sort", 0));
            for (JSONObject p : ps) {
                if (r.i("is_recuperate_only", 0) == 0 || p.getIntValue("is_recuperate") == 1) {
                    l.add(Projects.view(st, p, null));
                }
            }
        }
        return list(r, l);
    }

    private JSONObject serviceSearch(Req r) {
        int type = r.i("type", 0);
        JSONObject d = o("search", home().getJSONArray("search"));
        JSONObject reg = st.config().getJSONObject("regulater");
        if (type == 1) {
            d.put("type", reg.getJSONArray("type"));
            d.put("rank", reg.getJSONArray("rank"));
            d.put("sort", reg.getJSONArray("sort"));
        } else if (type == 2) {
            JSONArray cats = new JSONArray();
            cats.add(o("id", "0", "title", "全部"));
            cats.addAll(st.cat("product_categories"));
            d.put("category", cats);
            d.put("banner", home().getJSONArray("banner"));
            JSONObject u = r.userOrNull();
            d.put("ysmall_cart_number", u == null ? 0 : ProductMall.cartCount(st, u.getString("id")));
        } else if (type == 11) {
            d.put("category", Projects.categories(st));
            d.put("distance", arr(java.util.Arrays.asList(o("id", "0", "title", "不限"), o("id", "3", "title", "3km"), o("id", "5", "title", "5km"), o("id", "10", "title", "10km"))));
            d.put("sort", arr(java.util.Arrays.asList(o("id", "0", "title", "距离最近"), o("id", "1", "title", "人气最高"))));
        } else {
            d.put("category", Projects.categories(st));
            d.put("sort", arr(java.util.Arrays.asList(o("id", "0", "title", "综合"), o("id", "1", "title", "销量"), o("id", "2", "title", "价格从低到高"), o("id", "3", "title", "价格从高到低"))));
            d.put("recuperate_only", arr(java.util.Arrays.asList(o("id", "0", "title", "全部"), o("id", "1", "title", "可买套餐"))));
        }
        return d;
    }

    private JSONObject wordsAddLog(Req r) {
        if (r.s("words").isEmpty()) { // an empty search is no history
            return o("search_statistics_id", "");
        }
        JSONObject u = r.userOrNull();
        String id = st.nextId();
        String uid = u == null ? "device:" + r.device() : u.getString("id");
        st.searchLog.removeIf(l -> uid.equals(l.getString("user_id")) && eq(l.get("title"), r.s("words")));
        st.searchLog.add(0, o("id", id, "user_id", uid, "title", r.s("words"), "type", r.i("words_type", 0), "skip", r.i("skip", 0),
                "sysobj_key", "", "clicks", 0, "create_time", now()));
        return o("search_statistics_id", id);
    }

    private JSONObject wordsSearch(Req r) {
        JSONObject u = r.userOrNull();
        String uid = u == null ? "device:" + r.device() : u.getString("id");
        JSONArray mine = new JSONArray();
        for (JSONObject l : st.searchLog) {
            if (uid.equals(l.getString("user_id")) && mine.size() < 10) {
                mine.add(o("id", l.getString("id"), "type", l.getIntValue("type"), "title", l.getString("title"), "skip", l.getIntValue("skip"), "sysobj_key", ""));
            }
        }
        List<JSONObject> top = new ArrayList<>();
        List<JSONObject> ps = Projects.inCity(st, r.cityId(), "", "");
        Projects.sort(ps, 1);
        for (JSONObject p : ps) {
            top.add(Projects.view(st, p, null));
        }
        List<JSONObject> zy = new ArrayList<>(), bj = new ArrayList<>();
        for (JSONObject p : top) {
            ("1".equals(p.getString("category_id")) ? zy : bj).add(p);
        }
        return o("user", mine, "hot", st.cat("hot_words"), "top_all", arr(top), "top_zy", arr(zy), "top_bj", arr(bj));
    }
}
