// Stand-in server: the two endpoints of the upsdk update service, answered from the versions held.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class UpdateService extends Area {

    UpdateService(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
        on("/appresource/v1/sdk/updater/appdetaillist", this::appDetailList);
        on("/distapi/updatersdkapi/v1/detail/base/query", this::baseQuery);
    }

    private JSONObject pkg(String name) {
        for (JSONObject p : rows(st.cat("packages"))) {
            if (eq(p.get("pkgName"), name)) {
                return p;
            }
        }
        return null;
    }

    /** {code, message, data:[app]}: an entry for each asked package whose held version is newer. */
    private JSONObject appDetailList(Req r) {
        JSONArray data = new JSONArray();
        JSONArray asked = r.json == null ? null : r.json.getJSONArray("paramList");
        for (JSONObject q : rows(asked)) {
            JSONObject p = pkg(q.getString("packageName"));
            long have = parse(q.getString("versionCode"));
            if (p != null && p.getLongValue("versionCode") > have) {
                JSONObject a = copy(p);
                a.put("versionCode", p.getString("versionCode"));
                a.put("needUpdate", "Y");
                a.put("warnForIcon", false);
                a.put("inAppMarket", false);
                a.put("appType", "0");
                data.add(a);
            }
        }
        r.rawType = "application/json;charset=utf-8";
        r.rawBody = JSON.toJSONString(o("code", "0", "message", data.isEmpty() ? "no update" : "success", "data", data));
        return null;
    }

    /** {errorCode, errorMessage, data}: the held app when it is newer than oldVercode. */
    private JSONObject baseQuery(Req r) {
        JSONObject p = r.json == null ? null : pkg(r.json.getString("packageName"));
        JSONObject reply;
        if (p != null && p.getLongValue("versionCode") > (r.json == null ? 0 : r.json.getLongValue("oldVercode"))) {
            reply = o("errorCode", "0", "errorMessage", "success", "data", o("appName", p.getString("appName"), "packageName", p.getString("pkgName"),
                    "iconUrl", p.getString("iconAddr"), "fileSize", p.getLongValue("apkSize"), "forced", p.getString("forced"),
                    "pkgChannel", p.getString("pkgChannel"), "subChannel", p.getString("subChannel"),
                    "versionCode", p.getString("versionCode"), "versionName", p.getString("versionName")));
        } else {
            reply = o("errorCode", p == null ? "1" : "0", "errorMessage", p == null ? "app not found" : "no update");
        }
        r.rawType = "application/json;charset=utf-8";
        r.rawBody = JSON.toJSONString(reply);
        return null;
    }

    private static long parse(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
