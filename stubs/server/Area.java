// Stand-in server: shared helpers of the area classes (envelope, JSON building, paging, time, distance).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Base of one area of the stand-in server: registers its routes and shares the helpers. */
abstract class Area {

    /** A business failure: the app gets {@code status 0} and {@code data.code}/{@code data.msg}. */
    static final class Fail extends Exception {
        final int code;
        JSONObject data;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail with(Object... kv) {
            data = o(kv);
            return this;
        }
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    final StandInServer srv;
    final State st;

    Area(StandInServer srv) {
        this.srv = srv;
        this.st = srv.state;
        routes();
    }

    abstract void routes();

    void on(String key, StandInServer.Handler h) {
        srv.routes.put(key, h);
    }

    static JSONObject envelope(int status, String msg, JSONObject data) {
        JSONObject e = new JSONObject(true);
        e.put("status", status);
        e.put("msg", msg);
        e.put("data", data);
        return e;
    }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            j.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return j;
    }

    static JSONObject msg(String m) {
        return o("msg", m);
    }

    static JSONArray arr(Collection<?> c) {
        return new JSONArray(new ArrayList<Object>(c));
    }

    /** The rows of the page the request asks for. */
    static JSONArray page(Req r, List<?> all) {
        int from = Math.min(r.offset(), all.size());
        int to = Math.min(all.size(), from + r.size());
        return arr(all.subList(from, to));
    }

    static JSONObject list(Req r, List<?> all) {
        return o("list", page(r, all));
    }

    static List<JSONObject> rows(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        if (a != null) {
            for (int i = 0; i < a.size(); i++) {
                l.add(a.getJSONObject(i));
            }
        }
        return l;
    }

    static JSONObject copy(JSONObject j) {
        return j == null ? null : JSON.parseObject(j.toJSONString());
    }

    static boolean eq(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    static boolean in(JSONArray a, Object v) {
        if (a == null) {
            return false;
        }
        for (Object x : a) {
            if (eq(x, v)) {
                return true;
            }
        }
        return false;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static long secs() {
        return System.currentTimeMillis() / 1000;
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static Fail fail(String m) {
        return new Fail(3, m);
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180;
        double a = Math.sin((lat2 - lat1) * r / 2);
        double b = Math.sin((lng2 - lng1) * r / 2);
        double h = a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b;
        return 12742 * Math.asin(Math.sqrt(Math.min(1, h)));
    }

    static String distanceText(double km) {
        return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
    }
}
