// Stand-in server: the user's service addresses.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class Addresses extends Area {

    Addresses(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
        on("/address/list", this::list);
        on("Jsselect.addressList", this::list);
        on("/address/edit", this::edit);
        on("Cart.updateAddress", this::edit);
        on("/address/del", this::del);
        on("Jsselect.addressDel", this::del);
        on("Jsselect.addressDefault", r -> {
            JSONObject a = mine(r);
            makeDefault(a);
            return msg("已设为默认地址");
        });
    }

    /** The user's addresses of a kind ("service" or "mall"), the default first. */
    static List<JSONObject> of(State st, String uid, String kind) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject a : st.addresses) {
            if (uid.equals(a.getString("user_id")) && kind.equals(a.getString("kind"))) {
                l.add(a);
            }
        }
        l.sort((a, b) -> b.getIntValue("state") - a.getIntValue("state"));
        return l;
    }

    static JSONObject defaultOf(State st, String uid) {
        List<JSONObject> l = of(st, uid, "service");
        return l.isEmpty() ? null : l.get(0);
    }

    /** The user's address with this id (the booking context names it by address_id). */
    static JSONObject get(State st, String uid, String id) {
        for (JSONObject a : st.addresses) {
            if (eq(a.get("id"), id) && uid.equals(a.getString("user_id"))) {
                return a;
            }
        }
        return null;
    }

    private JSONObject mine(Req r) throws Fail {
        JSONObject a = get(st, r.uid(), r.s("id"));
        if (a == null) {
            throw fail("地址不存在");
        }
        return a;
    }

    private void makeDefault(JSONObject a) {
        for (JSONObject x : st.addresses) {
            if (eq(x.get("user_id"), a.get("user_id")) && eq(x.get("kind"), a.get("kind"))) {
                x.put("state", 0);
            }
        }
        a.put("state", 1);
    }

    private JSONObject list(Req r) throws Fail {
        String uid = r.uid();
        JSONObject m = r.has("regulater_id") ? st.find("masseurs", r.s("regulater_id")) : null;
        JSONArray list = new JSONArray();
        for (JSONObject a : of(st, uid, "service")) {
            if (r.has("city_id") && !r.s("city_id").equals(a.getString("city_id"))) {
                continue;
            }
            JSONObject v = copy(a);
            v.put("is_out_service", outOfService(st, a, m) ? 1 : 0);
            list.add(v);
        }
        return o("list", list);
    }

    /** Whether an address lies outside the open cities, or too far from the chosen masseur. */
    static boolean outOfService(State st, JSONObject a, JSONObject masseur) {
        JSONObject city = st.find("cities", a.getString("city_id"));
        if (city == null || city.getIntValue("is_open") != 1) {
            return true;
        }
        if (masseur == null) {
            return false;
        }
        return !eq(masseur.get("city_id"), a.get("city_id")) || km(a.getDoubleValue("l_lat"), a.getDoubleValue("l_lng"),
                masseur.getDoubleValue("l_lat"), masseur.getDoubleValue("l_lng")) > st.config().getDoubleValue("service_radius_km");
    }

    private JSONObject edit(Req r) throws Fail {
        String uid = r.uid();
        JSONObject a = r.has("id") ? get(st, uid, r.s("id")) : null;
        if (r.has("id") && a == null) {
            throw fail("地址不存在");
        }
        if (!r.has("l_lat") || !r.has("l_lng")) {
            throw fail("请选择服务地址");
        }
        if (a == null) {
            a = o("id", st.nextId(), "user_id", uid, "kind", "service", "state", 0, "create_time", now());
            st.addresses.add(a);
        }
        String cityId = r.s("city_id");
        JSONObject city = st.find("cities", cityId);
        if (city == null) {
            city = Cities.nearestCity(st, r.d("l_lat", 0), r.d("l_lng", 0));
            cityId = city.getString("id");
        }
        a.put("city_id", cityId);
        a.put("city_name", r.s("city_name", city.getString("name")));
        a.put("title", r.s("title", r.s("location")));
        a.put("location", r.s("location"));
        a.put("address", r.s("address"));
        a.put("l_lat", r.d("l_lat", 0));
        a.put("l_lng", r.d("l_lng", 0));
        a.put("contact_name", r.s("contact_name", a.getString("contact_name") == null ? "" : a.getString("contact_name")));
        a.put("contact_phone", r.s("contact_phone", a.getString("contact_phone") == null ? "" : a.getString("contact_phone")));
        a.put("gander", r.i("gander", a.getIntValue("gander")));
        if (r.i("state", 0) == 1 || of(st, uid, "service").size() == 1) {
            makeDefault(a);
        }
        JSONObject d = copy(a);
        d.put("msg", "保存成功");
        return d;
    }

    private JSONObject del(Req r) throws Fail {
        JSONObject a = mine(r);
        st.addresses.remove(a);
        if (a.getIntValue("state") == 1) {
            List<JSONObject> rest = of(st, a.getString("user_id"), a.getString("kind"));
            if (!rest.isEmpty()) {
                makeDefault(rest.get(0));
            }
        }
        return msg("删除成功");
    }
}
