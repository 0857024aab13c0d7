// Stand-in server: cities, area tree and the LBS proxy.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class Cities extends Area {

    Cities(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
        on("City.getCities", r -> o("list", st.cat("cities")));
        on("Shop.getCityList", r -> o("list", st.cat("cities")));
        on("City.setCity", r -> {
            if (st.find("cities", r.s("city_id")) == null) {
                throw fail("城市不存在");
            }
            JSONObject u = r.userOrNull();
            if (u != null) {
                u.put("city_id", r.s("city_id"));
            }
            return msg("ok");
        });
        on("Core.getArea", r -> o("list", st.cat("areas")));
        on("Core.getNextArea", this::nextArea);
        on("/home/getLocationByLngLat", this::reverse);
        on("/home/lbsLocationList", this::poiSearch);
    }

    private JSONObject nextArea(Req r) {
        JSONObject city = st.find("cities", r.s("id"));
        JSONArray kids = children(st.cat("areas"), city == null ? r.s("id") : city.getString("area_id"));
        JSONArray list = new JSONArray();
        for (JSONObject a : rows(kids)) {
            list.add(o("id", a.getString("id"), "title", a.getString("name"), "name", a.getString("name")));
        }
        return o("list", list);
    }

    private static JSONArray children(JSONArray nodes, String id) {
        if (id.isEmpty() || "0".equals(id)) {
            return nodes;
        }
        for (JSONObject n : rows(nodes)) {
            if (id.equals(n.getString("id"))) {
                return n.getJSONArray("list");
            }
            JSONArray k = children(n.getJSONArray("list"), id);
            if (k != null && !k.isEmpty()) {
                return k;
            }
        }
        return new JSONArray();
    }

    /** The city nearest to a point. */
    static JSONObject nearestCity(State st, double lat, double lng) {
        JSONObject best = null;
        double bd = Double.MAX_VALUE;
        for (JSONObject c : rows(st.cat("cities"))) {
            double d = km(lat, lng, c.getDoubleValue("l_lat"), c.getDoubleValue("l_lng"));
            if (d < bd) {
                bd = d;
                best = c;
            }
        }
        return best;
    }

    /** A POI as the address screens read it (both the address keys and the map keys). */
    static JSONObject poi(JSONObject p) {
        return o("id", p.getString("id"), "title", p.getString("title"), "name", p.getString("title"),
                "location", p.getString("location"), "address", p.getString("location"), "city_id", p.getString("city_id"),
                "city_name", p.getString("city_name"), "city", p.getString("city_name"), "province", p.getString("province"),
                "district", p.getString("district"), "l_lat", p.getDoubleValue("l_lat"), "l_lng", p.getDoubleValue("l_lng"),
                "lat", p.getDoubleValue("l_lat"), "lng", p.getDoubleValue("l_lng"));
    }

    private JSONObject reverse(Req r) throws Fail {
        double lat = r.d("lat", 0), lng = r.d("lng", 0);
        if (lat == 0 && lng == 0) {
            throw fail("定位失败");
        }
        // No map service is asked, unlike a real location lookup. The city is the seeded city
        // nearest by great-circle distance, and the places offered are that city's seeded POIs,
        // sorted by distance from the point.
        JSONObject city = nearestCity(st, lat, lng);
        List<JSONObject> pois = new ArrayList<>();
        for (JSONObject p : rows(st.cat("pois"))) {
            if (eq(p.get("city_id"), city.get("id"))) {
                pois.add(p);
            }
        }
        pois.sort((a, b) -> Double.compare(km(lat, lng, a.getDoubleValue("l_lat"), a.getDoubleValue("l_lng")),
                km(lat, lng, b.getDoubleValue("l_lat"), b.getDoubleValue("l_lng"))));
        JSONArray list = new JSONArray();
        for (JSONObject p : pois) {
            list.add(poi(p));
        }
        JSONObject first = pois.isEmpty() ? null : pois.get(0);
        return o("city_id", city.getString("id"), "city_name", city.getString("name"), "city", city.getString("name"),
                "province", first == null ? "" : first.getString("province"), "district", first == null ? "" : first.getString("district"),
                "title", first == null ? city.getString("name") : first.getString("title"),
                "location", first == null ? city.getString("name") : first.getString("location"),
                "address", first == null ? "" : first.getString("location"), "l_lat", lat, "l_lng", lng, "lat", lat, "lng", lng,
                "is_open", city.getIntValue("is_open"), "pois", list);
    }

    private JSONObject poiSearch(Req r) {
        String region = r.s("region"), q = r.s("query");
        List<JSONObject> hits = new ArrayList<>();
        // The search runs over the seeded POIs only, by plain substring match on city name, title
        // and location, rather than querying a map search service.
        for (JSONObject p : rows(st.cat("pois"))) {
            boolean inRegion = region.isEmpty() || region.contains(p.getString("city_name")) || p.getString("city_name").contains(region);
            boolean match = q.isEmpty() || p.getString("title").contains(q) || p.getString("location").contains(q);
            if (inRegion && match) {
                hits.add(poi(p));
            }
        }
        int limit = Math.max(1, r.i("limit", 10)); // callers send the result count in "limit", page 0
        int from = Math.min(hits.size(), r.i("page", 0) * limit);
        return o("list", arr(hits.subList(from, Math.min(hits.size(), from + limit))));
    }
}
