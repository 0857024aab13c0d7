// Stand-in server: app config and version check, H5 pages, uploads, analytics.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

final class CoreMisc extends Area {

    CoreMisc(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
        on("Core.communal", this::communal);
        on("Core.introduce", this::introduce);
        on("Core.uploadPic", this::upload);
        on("/upload/", r -> {
            r.rawType = "application/octet-stream";
            byte[] b = st.uploads.get(r.s("name"));
            r.rawBytes = b == null ? new byte[0] : b;
            return null;
        });
        on("Core.buriedPoint", r -> event(r, "buried_point"));
        on("Core.buriedPointV2", r -> event(r, "buried_point_v2"));
    }

    /** Compares dotted version names by number ("6.10.0" > "6.9.1"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    private JSONObject communal(Req r) {
        String device = r.s("deviceid", r.device());
        if (!device.isEmpty()) {
            st.events.add(o("type", "device", "deviceid", device, "device_token", r.s("device_token"), "channel", r.s("channel"),
                    "os_version", r.s("os_version"), "phone_model", r.s("phone_model"), "manufacturer", r.s("manufacturer"), "time", now()));
        }
        JSONObject u = r.userOrNull();
        if (u != null && r.has("device_token")) {
            u.put("device_token", r.s("device_token"));
        }
        JSONObject c = st.config();
        JSONObject d = o("uniapp_app_id", c.getString("uniapp_app_id"), "paycenter_payee_type", c.getString("paycenter_payee_type"),
                "sign_icon_url", c.getString("sign_icon_url"), "new_user_sub", c.getJSONObject("new_user_sub"),
                "android_service", c.getString("android_service"));
        JSONObject reg = new JSONObject(true);
        for (String k : new String[]{"icon", "sort", "rank", "type", "age"}) {
            reg.put(k, JSON.toJSONString(c.getJSONObject("regulater").getJSONArray(k)));
        }
        d.put("regulater", reg);
        String current = r.s("version");
        JSONObject versions = st.seed.getJSONObject("versions");
        for (String ch : versions.keySet()) {
            JSONObject v = copy(versions.getJSONObject(ch));
            int focus = 0;
            if (!current.isEmpty()) {
                if (compareVersions(current, v.getString("lowestversion")) < 0) {
                    focus = 2;
                } else if (compareVersions(current, v.getString("latestversion")) < 0) {
                    focus = v.getIntValue("isfocusupdate");
                }
            }
            v.put("isfocusupdate", focus);
            d.put("upgrade_" + ch, v);
        }
        return d;
    }

    private JSONObject introduce(Req r) {
        JSONObject pages = st.seed.getJSONObject("pages");
        JSONObject p = pages.getJSONObject(r.s("type"));
        if (p == null) {
            p = pages.getJSONObject("default");
        }
        r.rawBody = page(p.getString("title"), "<p>" + esc(p.getString("body")) + "</p>");
        return null;
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private JSONObject upload(Req r) throws Fail {
        r.user();
        byte[] b = r.files.get("pic");
        if (b == null || b.length == 0) {
            throw fail("请选择图片");
        }
        String name = st.nextId() + "_" + r.fileNames.get("pic").replaceAll("[^A-Za-z0-9._-]", "");
        st.uploads.put(name, b);
        String path = "upload/" + name;
        return o("url", "http://" + r.host + "/" + path, "path", path);
    }

    private JSONObject event(Req r, String type) {
        JSONObject e = new JSONObject(new java.util.HashMap<String, Object>(r.p));
        e.remove("caller");
        e.put("type", type);
        e.put("time", now());
        // Analytics events are only appended to the in-memory event log. Nothing is forwarded
        // anywhere.
        st.events.add(e);
        return msg("ok");
    }
}
