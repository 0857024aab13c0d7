// Stand-in server: AJ smart devices (Robot module): merchants, stores, devices, ignition quota, remote commands.
// A plain stand-in: commands are recorded and reported as sent (no device is reached), settings are saved.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class AjDevices extends Area {

    AjDevices(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
        on("Robot.getStoreListByMobile", r -> {
            r.user();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject s : rows(st.cat("aj_stores"))) {
                JSONObject m = st.find("aj_merchants", s.getString("merchant_id"));
                if (r.s("mobile").equals(s.getString("manager_mobile")) || (m != null && r.s("mobile").equals(m.getString("contract_mobile")))) {
                    l.add(storeView(s));
                }
            }
            return o("list", arr(l));
        });
        on("Robot.bindStore", r -> {
            JSONObject u = r.user();
            JSONObject s = st.find("aj_stores", r.s("store_id"));
            JSONObject m = s == null ? null : st.find("aj_merchants", s.getString("merchant_id"));
            if (s == null || (!r.s("mobile").equals(s.getString("manager_mobile")) && !r.s("mobile").equals(m.getString("contract_mobile")))) {
                throw fail("该手机号不是门店负责人");
            }
            JSONArray bound = u.getJSONArray("aj_store_ids");
            if (bound == null) {
                bound = new JSONArray();
                u.put("aj_store_ids", bound);
            }
            if (!bound.contains(s.getString("id"))) {
                bound.add(s.getString("id"));
            }
            JSONObject id = identity(st, u);
            return o("merchant_type", id.get("merchant_type"), "merchant_id", s.getString("merchant_id"), "store_id", s.getString("id"), "msg", "绑定成功");
        });
        on("Robot.getDeviceBindInfo", r -> {
            JSONObject u = r.user();
            JSONObject d = device(r.s("uuid"));
            JSONObject s = d == null ? null : st.find("aj_stores", d.getString("store_id"));
            JSONObject id = identity(st, u);
            boolean may = s != null && mayStore(u, s);
            return o("merchant_type", id.get("merchant_type"), "merchant_id", s == null ? "" : s.getString("merchant_id"),
                    "store_id", s == null ? "" : s.getString("id"), "uuid", r.s("uuid"),
                    "tips_msg", d == null ? "设备未绑定门店" : may ? "" : "您没有该设备的管理权限");
        });
        on("Robot.getMerchantInfo", r -> merchantView(merchant(r, r.s("id"))));
        on("Robot.getMerchantBasicInfo", r -> merchantView(merchant(r, r.s("id"))));
        on("Robot.merchantEdit", r -> {
            JSONObject m = merchant(r, r.s("id"));
            for (String k : new String[]{"contract_name", "contract_mobile", "province_id", "city_id", "district_id", "address_brief", "address", "l_lng", "l_lat", "image"}) {
                if (r.p.containsKey(k)) {
                    m.put(k, r.s(k));
                }
            }
            return msg("保存成功");
        });
        on("Robot.getStoreList", r -> {
            JSONObject m = merchant(r, r.s("id"));
            List<JSONObject> l = new ArrayList<>();
            int devices = 0;
            for (JSONObject s : rows(st.cat("aj_stores"))) {
                if (eq(s.get("merchant_id"), m.get("id"))) {
                    JSONObject v = storeView(s);
                    devices += v.getIntValue("device_num");
                    l.add(v);
                }
            }
            JSONObject d = list(r, l);
            d.put("store_num", l.size());
            d.put("device_num", devices);
            return d;
        });
        on("Robot.getStoreInfo", r -> storeView(store(r, r.s("id"))));
        on("Robot.igniteGetStoreInfo", r -> storeView(store(r, r.s("store_id"))));
        on("Robot.storeEdit", this::storeEdit);
        on("Robot.storeDel", r -> {
            JSONObject s = store(r, r.s("id"));
            if (storeView(s).getIntValue("device_num") > 0) {
                throw fail("请先解绑门店下的设备");
            }
            st.cat("aj_stores").remove(s);
            return msg("已删除");
        });
        on("Robot.getDeviceList", r -> {
            JSONObject s = store(r, r.s("id"));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject d : rows(st.cat("aj_devices"))) {
                if (eq(d.get("store_id"), s.get("id"))) {
                    l.add(deviceView(d));
                }
            }
            return list(r, l);
        });
        on("Robot.deviceBind", this::bind);
        on("Robot.deviceUnbind", r -> {
            JSONObject d = mineDevice(r);
            st.cat("aj_devices").remove(d);
            return msg("解绑成功");
        });
        on("Robot.deviceEdit", r -> {
            JSONObject d = mineDevice(r);
            d.put("alias_name", r.s("alias_name"));
            return msg("修改成功");
        });
        on("Robot.deviceSetWifi", r -> {
            JSONObject d = mineDevice(r);
            d.put("wifi_name", r.s("wifi_name"));
            d.put("is_set_wifi", r.has("wifi_name") ? 1 : 0);
            return msg("保存成功");
        });
        on("Robot.deviceGetDeviceInfo", r -> deviceView(mineDevice(r)));
        on("Robot.getMqttUuidInfo", r -> {
            JSONObject d = mineDevice(r);
            if (d.getIntValue("online") != 1 || d.getIntValue("is_set_wifi") != 1) {
                throw fail("设备未联网");
            }
            return msg("设备在线");
        });
        on("Robot.report", r -> {
            JSONObject d = device(r.s("uuid"));
            if (d == null) {
                if (!r.has("store_id")) {
                    throw fail("设备未绑定");
                }
                d = bindNew(r, store(r, r.s("store_id")));
            }
            for (String k : r.p.keySet()) {
                if (!k.equals("caller") && !k.equals("module") && !k.equals("method") && !k.equals("client") && !k.equals("version") && !k.equals("uuid")) {
                    d.put(k, r.s(k));
                }
            }
            d.put("last_time", now());
            d.put("update_time", now());
            return msg("上报成功");
        });
        command("Robot.ignition", "ignition", "mode", "temp", "laser");
        command("Robot.shutdown", "shutdown");
        command("Robot.reportInfo", "report_info");
        command("Robot.changeModel", "change_model", "mode", "temp", "laser");
        command("Robot.headSet", "head_set", "status");
        command("Robot.headStop", "head_stop");
        command("Robot.temperature", "temperature", "temp");
        command("Robot.editTitle", "edit_title", "title");
        command("Robot.laserSet", "laser_set", "status");
        on("Robot.checkCmdStatus", r -> {
            for (JSONObject c : st.commands) {
                if (eq(c.get("cmd_id"), r.s("cmd_id")) && eq(c.get("uuid"), r.s("uuid"))) {
                    return o("status", 1, "cmd_result", 1, "msg", "指令已发送");
                }
            }
            throw fail("指令不存在");
        });
        on("Robot.igniteMerchantIssue", this::merchantIssue);
        on("Robot.igniteStoreIssueRecoverLock", this::lock);
        on("Robot.igniteStoreIssueRecoverConfirm", this::confirm);
    }

    /** merchant_type (0 none, 1 merchant owner, 2 store operator), merchant_id and store_id of a user. */
    static JSONObject identity(State st, JSONObject u) {
        for (JSONObject m : rows(st.cat("aj_merchants"))) {
            if (eq(m.get("contract_mobile"), u.get("mobile")) || eq(m.get("boss_mobile"), u.get("mobile"))) {
                return o("merchant_type", 1, "merchant_id", m.getString("id"), "store_id", "");
            }
        }
        JSONArray bound = u.getJSONArray("aj_store_ids");
        if (bound != null && !bound.isEmpty()) {
            JSONObject s = st.find("aj_stores", bound.getString(0));
            if (s != null) {
                return o("merchant_type", 2, "merchant_id", s.getString("merchant_id"), "store_id", s.getString("id"));
            }
        }
        return o("merchant_type", 0, "merchant_id", "", "store_id", "");
    }

    private boolean mayStore(JSONObject u, JSONObject s) {
        JSONObject id = identity(st, u);
        JSONArray bound = u.getJSONArray("aj_store_ids");
        return (id.getIntValue("merchant_type") == 1 && eq(id.get("merchant_id"), s.get("merchant_id"))) || (bound != null && bound.contains(s.getString("id")));
    }

    private JSONObject merchant(Req r, String id) throws Fail {
        JSONObject u = r.user();
        JSONObject m = st.find("aj_merchants", id);
        JSONObject me = identity(st, u);
        if (m == null || me.getIntValue("merchant_type") != 1 || !eq(me.get("merchant_id"), id)) {
            throw new Fail(30000, "您没有该商户的管理权限");
        }
        return m;
    }

    private JSONObject store(Req r, String id) throws Fail {
        JSONObject u = r.user();
        JSONObject s = st.find("aj_stores", id);
        if (s == null || !mayStore(u, s)) {
            throw new Fail(30000, "您没有该门店的管理权限");
        }
        return s;
    }

    private JSONObject device(String uuid) {
        for (JSONObject d : rows(st.cat("aj_devices"))) {
            if (uuid.equalsIgnoreCase(d.getString("uuid")) || uuid.replace(":", "").equalsIgnoreCase(d.getString("mac").replace(":", ""))) {
                return d;
            }
        }
        return null;
    }

    private JSONObject mineDevice(Req r) throws Fail {
        JSONObject d = device(r.s("uuid"));
        if (d == null) {
            for (JSONObject x : rows(st.cat("aj_devices"))) {
                if (eq(x.get("id"), r.s("id"))) {
                    d = x;
                }
            }
        }
        if (d == null) {
            throw fail("设备不存在");
        }
        store(r, d.getString("store_id"));
        return d;
    }

    private JSONObject merchantView(JSONObject m) {
        JSONObject v = copy(m);
        int stores = 0, devices = 0;
        for (JSONObject s : rows(st.cat("aj_stores"))) {
            if (eq(s.get("merchant_id"), m.get("id"))) {
                stores++;
                devices += storeView(s).getIntValue("device_num");
            }
        }
        v.put("store_num", stores);
        v.put("device_num", devices);
        v.put("image_url", m.getString("image"));
        return v;
    }

    private JSONObject storeView(JSONObject s) {
        JSONObject v = copy(s);
        int n = 0;
        for (JSONObject d : rows(st.cat("aj_devices"))) {
            n += eq(d.get("store_id"), s.get("id")) ? 1 : 0;
        }
        v.put("device_num", String.valueOf(n));
        v.put("image_url", s.getString("image"));
        return v;
    }

    private JSONObject deviceView(JSONObject d) {
        JSONObject v = copy(d);
        v.put("ignite_num_not_enough", d.getIntValue("balance") < 10 ? 1 : 0);
        v.put("ignite_day_avg_num", 0);
        v.put("ignite_day_avg_num_not_enough", 0);
        v.put("run_duration_desc", d.getString("run_duration") + "小时");
        v.put("run_service_duration_desc", d.getString("run_service_duration") + "小时");
        v.put("run_duration_hour", d.getDoubleValue("run_duration"));
        v.put("is_can_unbind", 1);
        v.putIfAbsent("update_time", "");
        v.putIfAbsent("last_time", "");
        return v;
    }

    private JSONObject storeEdit(Req r) throws Fail {
        JSONObject s;
        if (r.has("id")) {
            s = store(r, r.s("id"));
        } else {
            JSONObject m = merchant(r, r.s("merchant_id"));
            if (r.s("name").isEmpty()) {
                throw fail("请填写门店名称");
            }
            s = o("id", st.nextId(), "merchant_id", m.getString("id"), "ignite_surplus_num", 0, "ignite_total_num", 0);
            st.cat("aj_stores").add(s);
        }
        for (String k : new String[]{"name", "manager_mobile", "manager_name", "province_id", "city_id", "district_id", "address_brief", "address",
                "l_lng", "l_lat", "establishment_year", "business_volume", "passenger_flow", "area", "room_num", "bed_num", "activity_member_num",
                "establish_member_num", "staff_num", "regulater_num", "image"}) {
            if (r.p.containsKey(k)) {
                s.put(k, r.s(k));
            }
        }
        return o("msg", "保存成功", "id", s.getString("id"));
    }

    private JSONObject bindNew(Req r, JSONObject s) {
        JSONObject d = o("id", st.nextId(), "uuid", r.s("uuid", r.s("mac")), "mac", r.s("mac"), "store_id", s.getString("id"),
                "alias_name", r.s("alias_name", "新设备"), "balance", r.i("ignite_tests_num", 0), "total", 0, "is_set_wifi", 0, "wifi_name", "",
                "wifi_pass", "", "run_duration", 0, "run_service_duration", 0, "qzj_total", 0, "xdj_total", 0, "online", 0, "laser", "0",
                "cur_fire_mode", "0", "sendible_temperature", "", "bind_time", now());
        st.cat("aj_devices").add(d);
        return d;
    }

    private JSONObject bind(Req r) throws Fail {
        JSONObject s = store(r, r.s("store_id"));
        if (!r.has("uuid") && !r.has("mac")) {
            throw fail("请扫描设备二维码");
        }
        JSONObject d = device(r.s("uuid", r.s("mac")));
        if (d != null) {
            throw fail(eq(d.get("store_id"), s.get("id")) ? "设备已绑定本门店" : "设备已绑定其他门店");
        }
        bindNew(r, s);
        return msg("绑定成功");
    }

    /** A remote command: its settings are saved on the device and the command is recorded as sent. */
    private void command(String key, String cmd, String... params) {
        on(key, r -> {
            JSONObject d = mineDevice(r);
            JSONObject args = new JSONObject(true);
            for (String p : params) {
                args.put(p, r.s(p));
            }
            switch (cmd) {
                case "ignition": d.put("device_fire_status", "2"); d.put("cur_fire_mode", r.s("mode")); d.put("laser", r.s("laser")); d.put("sendible_temperature", r.s("temp")); break; // "2": firing
                case "shutdown": d.put("device_fire_status", "0"); break;
                case "change_model": d.put("cur_fire_mode", r.s("mode")); d.put("laser", r.s("laser")); d.put("sendible_temperature", r.s("temp")); break;
                case "head_set": d.put("lift", r.s("status")); break;
                case "temperature": d.put("sendible_temperature", r.s("temp")); break;
                case "edit_title": d.put("alias_name", r.s("title")); break;
                case "laser_set": d.put("laser", r.s("status")); break;
                default: break;
            }
            String id = st.nextId();
            st.commands.add(o("cmd_id", id, "uuid", d.getString("uuid"), "cmd", cmd, "params", args, "status", "sent", "create_time", now()));
            return o("cmd_id", id, "msg", "指令已发送");
        });
    }

    private JSONObject merchantIssue(Req r) throws Fail {
        JSONObject m = merchant(r, r.s("merchant_id"));
        JSONArray info = JSON.parseArray(r.s("info", "[]"));
        int total = 0;
        for (JSONObject x : rows(info)) {
            JSONObject s = st.find("aj_stores", x.getString("store_id"));
            if (s == null || !eq(s.get("merchant_id"), m.get("id")) || x.getIntValue("number") < 0) {
                throw fail("门店不存在");
            }
            total += x.getIntValue("number");
        }
        if (total > m.getIntValue("ignite_surplus_num")) {
            throw fail("商户剩余点火次数不足");
        }
        for (JSONObject x : rows(info)) {
            JSONObject s = st.find("aj_stores", x.getString("store_id"));
            s.put("ignite_surplus_num", s.getIntValue("ignite_surplus_num") + x.getIntValue("number"));
            s.put("ignite_total_num", s.getIntValue("ignite_total_num") + x.getIntValue("number"));
        }
        m.put("ignite_surplus_num", m.getIntValue("ignite_surplus_num") - total);
        return msg("下发成功");
    }

    /** Reserves a quota move: type 1 store to device, type 2 device back to the store (or the merchant). */
    private JSONObject lock(Req r) throws Fail {
        JSONObject s = store(r, r.s("store_id"));
        JSONArray out = new JSONArray();
        for (JSONObject x : rows(JSON.parseArray(r.s("info", "[]")))) {
            JSONObject d = device(x.getString("uuid"));
            int n = x.getIntValue("number");
            if (d == null || !eq(d.get("store_id"), s.get("id")) || n <= 0) {
                throw fail("设备不存在");
            }
            boolean recycle = "2".equals(r.s("type"));
            if (recycle ? d.getIntValue("balance") < n : s.getIntValue("ignite_surplus_num") < n) {
                throw fail(recycle ? "设备剩余次数不足" : "门店剩余点火次数不足");
            }
            String tid = st.nextId();
            st.commands.add(o("cmd_id", tid, "uuid", d.getString("uuid"), "cmd", recycle ? "recycle" : "issue", "status", "locked",
                    "params", o("number", n, "store_id", s.getString("id"), "to_merchant", "1".equals(r.s("recycle_merchant"))), "create_time", now()));
            out.add(o("tid", tid, "uuid", d.getString("uuid"), "number", n, "lock", 1));
        }
        return o("list", out, "msg", "请在设备上确认");
    }

    private JSONObject confirm(Req r) throws Fail {
        r.user();
        for (JSONObject c : st.commands) {
            if (eq(c.get("cmd_id"), r.s("tid")) && "locked".equals(c.getString("status"))) {
                JSONObject p = c.getJSONObject("params");
                if (!"1".equals(r.s("status"))) {
                    c.put("status", "cancelled");
                    return o("status", 0, "cmd_id", c.getString("cmd_id"), "msg", "已取消");
                }
                JSONObject d = device(c.getString("uuid"));
                JSONObject s = st.find("aj_stores", p.getString("store_id"));
                int n = p.getIntValue("number");
                if ("issue".equals(c.getString("cmd"))) {
                    s.put("ignite_surplus_num", s.getIntValue("ignite_surplus_num") - n);
                    d.put("balance", d.getIntValue("balance") + n);
                } else {
                    d.put("balance", d.getIntValue("balance") - n);
                    JSONObject to = p.getBooleanValue("to_merchant") ? st.find("aj_merchants", s.getString("merchant_id")) : s;
                    to.put("ignite_surplus_num", to.getIntValue("ignite_surplus_num") + n);
                }
                c.put("status", "sent");
                return o("status", 1, "cmd_id", c.getString("cmd_id"), "msg", "操作成功");
            }
        }
        throw fail("操作已失效");
    }
}
